package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the copy module fieldbus output block and builds the {@link FieldbusCopyBlock2}.
 */
public class CopyModuleFieldbusOutputBlockBuilder extends BlockConfig implements BlockBuilder5<FieldbusCopyBlock2>
{
    final String _output;

    public CopyModuleFieldbusOutputBlockBuilder(SafetyBlockType blockType, int x, int y, String output)
    {
        super(blockType, x, y);
        _output = output;
    }

    @Override
    public FieldbusCopyBlock2 build()
    {
        return new FieldbusCopyBlock2(this);
    }
}
