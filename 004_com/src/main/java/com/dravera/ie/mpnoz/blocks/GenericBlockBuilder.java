/*
 * Gathers the tolerance, reset and output-validation settings of an analog plausibility block
 * through chained setters. It then builds the block from itself and runs the block's shared
 * validator on it before returning it.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the analog plausibility block and builds the {@link AnalogPlausibilityBlock}.
 */
public class GenericBlockBuilder extends BlockConfig implements BlockBuilder5<AnalogPlausibilityBlock>
{
    Tolerance _plausibilityToleranceTypeData;
    ToleranceSettings _plausibilityToleranceZone;
    boolean _withAutoReset = true;
    boolean _outputValidationEnabled = false;

    public GenericBlockBuilder(SafetyBlockType blockType, int x, int y)
    {
        super(blockType, x, y);
    }

    public GenericBlockBuilder withToleranceTypeData(Tolerance value)
    {
        _plausibilityToleranceTypeData = value;
        return this;
    }

    public GenericBlockBuilder withToleranceZone(ToleranceSettings value)
    {
        _plausibilityToleranceZone = value;
        return this;
    }

    /**
     * Without automatic reset the block has a reset input besides its default inputs.
     */
    public GenericBlockBuilder withAutoReset(boolean value)
    {
        _withAutoReset = value;
        // Recomputes the input count from the type's default on each call, so repeated calls don't
        // add up; with, say, 2 default inputs, false gives 3 and a later true gives 2 again.
        _numInputs = _blockType.getNumDefaultInputs() + (value ? 0 : 1);
        return this;
    }

    public GenericBlockBuilder withOutputValidationEnabled(boolean value)
    {
        _outputValidationEnabled = value;
        return this;
    }

    @Override
    public AnalogPlausibilityBlock build()
    {
        final AnalogPlausibilityBlock block = new AnalogPlausibilityBlock(this);
        // The validator checks the finished block, not this builder, so the settings are only
        // checked when build is called.
        AnalogPlausibilityBlock.validator.validate(block);
        return block;
    }
}
