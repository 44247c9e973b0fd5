package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the cascading output block for smart modules and builds the {@link CrossRefBlock}.
 */
public class SmartModuleOutputBlockBuilder extends BlockConfig implements BlockBuilder5<CrossRefBlock>
{
    final boolean _isSafe;
    boolean _isAutoReset = false;

    public SmartModuleOutputBlockBuilder(SafetyBlockType blockType, int x, int y, boolean isSafe)
    {
        super(blockType, x, y);
        _isSafe = isSafe;
    }

    public SmartModuleOutputBlockBuilder withAutoReset(boolean value)
    {
        _isAutoReset = value;
        return this;
    }

    @Override
    public CrossRefBlock build()
    {
        return new CrossRefBlock(this);
    }
}
