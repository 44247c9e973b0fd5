/*
 * Fluent builder that holds the math function and the absolute-value flag. It passes itself to the
 * AnalogMathBlock constructor and runs the block's shared static validator on the result before
 * returning it.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the analog math block and builds the {@link AnalogMathBlock}.
 */
public class AnalogMathBlockBuilder extends BlockConfig implements BlockBuilder5<AnalogMathBlock>
{
    /**
     * Stays null unless withMathFunctionTypeData is called; absolute value defaults to off.
     */
    AnalogMathFunction mathFunctionTypeData;
    boolean absoluteValueEnabled = false;

    public AnalogMathBlockBuilder(SafetyBlockType blockType, int x, int y)
    {
        super(blockType, x, y);
    }

    public AnalogMathBlockBuilder withMathFunctionTypeData(AnalogMathFunction value)
    {
        mathFunctionTypeData = value;
        return this;
    }

    public AnalogMathBlockBuilder withAbsoluteValueEnabled(boolean value)
    {
        absoluteValueEnabled = value;
        return this;
    }

    @Override
    public AnalogMathBlock build()
    {
        final AnalogMathBlock block = new AnalogMathBlock(this);
        AnalogMathBlock.VALIDATOR.validate(block);
        return block;
    }
}
