/*
 * Gathers the input count, per-input negation, output negation, edge and pulse settings of a logic
 * block. Build constructs the block from this builder and then validates it.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the logic block with negatable inputs and output and builds the {@link NegatableLogicBlock}.
 */
public class LogicBlockBuilder extends BlockConfig implements BlockBuilder5<NegatableLogicBlock>
{
    boolean _isSafe = true;
    boolean[] _inputNegationData;
    boolean _isOutputNegated = false;
    boolean _isRisingEdge = false;
    int _pulseDuration = 0;

    public LogicBlockBuilder(SafetyBlockType blockType, int numInputs, int x, int y)
    {
        super(blockType, x, y);
        _numInputs = numInputs;
        // One negation flag per input, all false by default, so a new block negates no input.
        _inputNegationData = new boolean[numInputs];
    }

    public LogicBlockBuilder isSafe(boolean value)
    {
        _isSafe = value;
        return this;
    }

    public LogicBlockBuilder inputNegationData(boolean[] value)
    {
        // Keeps the given array by reference in place of the default one, so later edits by the
        // caller show in the builder.
        _inputNegationData = value;
        return this;
    }

    public LogicBlockBuilder isOutputNegated(boolean value)
    {
        _isOutputNegated = value;
        return this;
    }

    public LogicBlockBuilder isRisingEdge(boolean value)
    {
        _isRisingEdge = value;
        return this;
    }

    /**
     * Defaults are safe, output not negated, no rising edge and a pulse duration of 0.
     */
    public LogicBlockBuilder pulseDuration(int value)
    {
        _pulseDuration = value;
        return this;
    }

    @Override
    public NegatableLogicBlock build()
    {
        final NegatableLogicBlock block = new NegatableLogicBlock(this);
        NegatableLogicBlock.VALIDATOR.validate(block);
        return block;
    }
}
