/*
 * Gathers the comparison type, limit value and upper and lower switch-off values of an analog
 * limit block, all fixed at construction. Output validation is the one optional setting and starts
 * off.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.model.blocks.ComparisonType;

/**
 * Collects the settings of the analog limit block (comparison, limit and switch-off values) and builds the {@link AnalogLimitBlock}.
 */
public class PressValveBlock extends BlockConfig implements BlockBuilder5<AnalogLimitBlock>
{
    final ComparisonType _comparison;
    final float _limit;
    final float _upperOff;
    final float _lowerOff;
    boolean _outputValidationEnabled = false;

    public PressValveBlock(SafetyBlockType blockType, int x, int y, ComparisonType comparison, float limit, float upperOff, float lowerOff)
    {
        super(blockType, x, y);
        _comparison = comparison;
        _limit = limit;
        _upperOff = upperOff;
        _lowerOff = lowerOff;
    }

    /**
     * Returns this so it can be chained before build.
     */
    public PressValveBlock withOutputValidationEnabled(boolean value)
    {
        _outputValidationEnabled = value;
        return this;
    }

    @Override
    public AnalogLimitBlock build()
    {
        final AnalogLimitBlock block = new AnalogLimitBlock(this);
        // Validation runs on the constructed block, so it sees the values taken from this builder.
        AnalogLimitBlock.validator.validate(block);
        return block;
    }
}
