package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the feedback loop output block and builds the {@link LoopOutputBlock}.
 */
public class LOOPOutputBlockBuilder extends BlockConfig implements BlockBuilder5<LoopOutputBlock>
{
    final String _output;

    public LOOPOutputBlockBuilder(SafetyBlockType safetyBlockType, int x, int y, String output)
    {
        super(safetyBlockType, x, y);
        _output = output;
    }

    @Override
    public LoopOutputBlock build()
    {
        return new LoopOutputBlock(this);
    }
}
