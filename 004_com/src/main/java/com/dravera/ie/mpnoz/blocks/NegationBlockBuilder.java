package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the inverter block, hidden input or output negation of another block and builds the {@link NegationBlock}.
 */
public class NegationBlockBuilder extends BlockConfig implements BlockBuilder5<NegationBlock>
{
    final NegationType _hiddenNegationBlock;

    public NegationBlockBuilder(SafetyBlockType blockType, NegationType negationType, int x, int y)
    {
        super(blockType, x, y);
        _hiddenNegationBlock = negationType;
    }

    @Override
    public NegationBlock build()
    {
        return new NegationBlock(this);
    }
}
