package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the copy module output block and builds the {@link CopyOutputBlock}.
 */
public class BlockBuilder3 extends BlockConfig implements BlockBuilder5<CopyOutputBlock>
{
    final String _output;

    public BlockBuilder3(SafetyBlockType blockType, int x, int y, String output)
    {
        super(blockType, x, y);
        _output = output;
    }

    @Override
    public CopyOutputBlock build()
    {
        return new CopyOutputBlock(this);
    }
}
