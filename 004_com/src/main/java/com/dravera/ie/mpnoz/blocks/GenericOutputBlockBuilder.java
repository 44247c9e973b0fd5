package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the cascading output block and builds the {@link CascadingOutputBlock}.
 */
public class GenericOutputBlockBuilder extends BlockConfig implements BlockBuilder5<CascadingOutputBlock>
{
    final boolean _isSafe;

    public GenericOutputBlockBuilder(SafetyBlockType blockType, int x, int y, boolean isSafe)
    {
        super(blockType, x, y);
        _isSafe = isSafe;
    }

    @Override
    public CascadingOutputBlock build()
    {
        return new CascadingOutputBlock(this);
    }
}
