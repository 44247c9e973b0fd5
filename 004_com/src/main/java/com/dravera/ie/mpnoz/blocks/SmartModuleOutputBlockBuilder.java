package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the cross reference block and builds the {@link CrossRefBlock}.
 */
public class SmartModuleOutputBlockBuilder extends BlockConfig implements BlockBuilder5<CrossRefBlock>
{
    final boolean _isAutoReset;
    boolean _isSafe = true;

    public SmartModuleOutputBlockBuilder(SafetyBlockType blockType, int x, int y, boolean isAutoReset)
    {
        super(blockType, x, y);
        _isAutoReset = isAutoReset;
    }

    @Override
    public CrossRefBlock build()
    {
        return new CrossRefBlock(this);
    }
}
