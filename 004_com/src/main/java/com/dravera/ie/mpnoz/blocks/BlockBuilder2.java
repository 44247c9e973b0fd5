package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the cascading input block and builds the {@link CascadingInputBlock}.
 */
public class BlockBuilder2 extends BlockConfig implements BlockBuilder5<CascadingInputBlock>
{
    public BlockBuilder2(SafetyBlockType blockType, int x, int y)
    {
        super(blockType, x, y);
    }

    @Override
    public CascadingInputBlock build()
    {
        return new CascadingInputBlock(this);
    }
}
