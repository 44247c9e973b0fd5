package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the analog range block (upper and lower limits and their switch-off values) and builds the {@link AnalogRangeBlock}.
 */
public class AutoResetBlock extends BlockConfig implements BlockBuilder5<AnalogRangeBlock>
{
    final float _limitHigh;
    final float _limitLow;
    final float _upperOff;
    final float _lowerOff;
    boolean _outputValidationEnabled = false;

    public AutoResetBlock(SafetyBlockType blockType, int x, int y, float limitHigh, float limitLow, float upperOff, float lowerOff)
    {
        super(blockType, x, y);
        _limitHigh = limitHigh;
        _limitLow = limitLow;
        _upperOff = upperOff;
        _lowerOff = lowerOff;
    }

    public AutoResetBlock withOutputValidationEnabled(boolean value)
    {
        _outputValidationEnabled = value;
        return this;
    }

    @Override
    public AnalogRangeBlock build()
    {
        final AnalogRangeBlock block = new AnalogRangeBlock(this);
        AnalogRangeBlock.validator.validate(block);
        return block;
    }
}
