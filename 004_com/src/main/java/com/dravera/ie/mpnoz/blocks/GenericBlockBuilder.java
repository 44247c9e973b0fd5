package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the analog plausibility block and builds the {@link AnalogPlausibilityBlock}.
 */
public class GenericBlockBuilder extends BlockConfig implements BlockBuilder5<AnalogPlausibilityBlock>
{
    Tolerance _plausibilityToleranceTypeData;
    ToleranceSettings _plausibilityToleranceZone;
    boolean _withAutoReset = false;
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

    public GenericBlockBuilder withAutoReset(boolean value)
    {
        _withAutoReset = value;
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
        AnalogPlausibilityBlock.validator.validate(block);
        return block;
    }
}
