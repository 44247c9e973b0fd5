package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the OPC mapping block and builds the {@link GenericBlock2}.
 */
public class GenericBlockBuilder3 extends BlockConfig implements BlockBuilder5<GenericBlock2>
{
    final int _opcValue;

    public GenericBlockBuilder3(SafetyBlockType blockType, int opcValue, int x, int y)
    {
        super(blockType, x, y);
        _opcValue = opcValue;
    }

    @Override
    public GenericBlock2 build()
    {
        final GenericBlock2 block = new GenericBlock2(this);
        GenericBlock2.validator.validate(block);
        return block;
    }
}
