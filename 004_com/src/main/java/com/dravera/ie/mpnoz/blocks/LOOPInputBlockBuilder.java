/*
 * Gathers the input name and two optional flags of a feedback loop input, then builds the block
 * from this builder in one step, with no validation pass.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the feedback loop input block and builds the {@link LoopInputBlock}.
 */
public class LOOPInputBlockBuilder extends BlockConfig implements BlockBuilder5<LoopInputBlock>
{
    final String _input;
    boolean _isOutputNegated = false;
    boolean _isStartupSet = false;

    public LOOPInputBlockBuilder(SafetyBlockType safetyBlockType, int x, int y, String input)
    {
        super(safetyBlockType, x, y);
        _input = input;
    }

    /**
     * Both flags start false and each setter returns this, so calls chain in any order before
     * build.
     */
    public LOOPInputBlockBuilder isOutputNegated(boolean value)
    {
        _isOutputNegated = value;
        return this;
    }

    public LOOPInputBlockBuilder isStartupSet(boolean value)
    {
        _isStartupSet = value;
        return this;
    }

    @Override
    public LoopInputBlock build()
    {
        return new LoopInputBlock(this);
    }
}
