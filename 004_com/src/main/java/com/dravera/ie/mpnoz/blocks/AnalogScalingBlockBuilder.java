/*
 * Fluent builder for the four range limits and the unit of the scaling block. build passes the
 * builder to the AnalogScalingBlock constructor and then hands the new block to the static
 * validator, so any check on the limits runs there, after the block exists. The setters themselves
 * accept any float values in any order.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the analog scaling block (the value range mapped onto the scaled range, and its unit) and builds the {@link AnalogScalingBlock}.
 */
public class AnalogScalingBlockBuilder extends BlockConfig implements BlockBuilder5<AnalogScalingBlock>
{
    /**
     * Limits left unset keep the float field default of 0.0f, and the unit starts as an empty
     * string rather than null.
     */
    float _valueRangeLowerLimit;
    float _valueRangeUpperLimit;
    float _scaledRangeLowerLimit;
    float _scaledRangeUpperLimit;
    String _scalingUnit = "";

    public AnalogScalingBlockBuilder(SafetyBlockType blockType, int x, int y)
    {
        super(blockType, x, y);
    }

    public AnalogScalingBlockBuilder withValueRangeLowerLimit(float value)
    {
        _valueRangeLowerLimit = value;
        return this;
    }

    public AnalogScalingBlockBuilder withValueRangeUpperLimit(float value)
    {
        _valueRangeUpperLimit = value;
        return this;
    }

    public AnalogScalingBlockBuilder withScaledRangeLowerLimit(float value)
    {
        _scaledRangeLowerLimit = value;
        return this;
    }

    public AnalogScalingBlockBuilder withScaledRangeUpperLimit(float value)
    {
        _scaledRangeUpperLimit = value;
        return this;
    }

    public AnalogScalingBlockBuilder withScalingUnit(String value)
    {
        _scalingUnit = value;
        return this;
    }

    @Override
    public AnalogScalingBlock build()
    {
        final AnalogScalingBlock block = new AnalogScalingBlock(this);
        AnalogScalingBlock.validator.validate(block);
        return block;
    }
}
