package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the analog constant block and builds the {@link ConstantBlock}.
 */
public class BlockBuilder extends BlockConfig implements BlockBuilder5<ConstantBlock>
{
    final float _constantValue;

    public BlockBuilder(SafetyBlockType blockType, float constantValue, int x, int y)
    {
        super(blockType, x, y);
        _constantValue = constantValue;
    }

    @Override
    public ConstantBlock build()
    {
        final ConstantBlock block = new ConstantBlock(this);
        ConstantBlock.validator.validate(block);
        return block;
    }
}
