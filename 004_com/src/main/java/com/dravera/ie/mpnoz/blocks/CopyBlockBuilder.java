package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the standard copy module block and builds the {@link StandardCopyModuleBlock}.
 */
public class CopyBlockBuilder extends BlockConfig implements BlockBuilder5<StandardCopyModuleBlock>
{
    final String _input;

    public CopyBlockBuilder(SafetyBlockType blockType, int x, int y, String input)
    {
        super(blockType, x, y);
        _input = input;
    }

    @Override
    public StandardCopyModuleBlock build()
    {
        final StandardCopyModuleBlock block = new StandardCopyModuleBlock(this);
        StandardCopyModuleBlock.VALIDATOR.validate(block);
        return block;
    }
}
