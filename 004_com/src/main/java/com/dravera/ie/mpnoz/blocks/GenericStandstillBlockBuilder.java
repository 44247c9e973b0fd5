package com.dravera.ie.mpnoz.blocks;

import java.util.List;

/**
 * Collects the settings of the standstill monitoring block; it has one input per given terminal and builds the {@link GenericStandstillBlock}.
 */
public class GenericStandstillBlockBuilder extends BlockConfig implements BlockBuilder5<GenericStandstillBlock>
{
    final List<String> _inputs;
    final double _tMove;
    final double _tStill;
    final boolean _withReset;

    public GenericStandstillBlockBuilder(SafetyBlockType blockType, int x, int y, List<String> inputs, double tMove, double tStill, boolean withReset)
    {
        super(blockType, x, y);
        _inputs = inputs;
        _numInputs = inputs.size();
        _tMove = tMove;
        _tStill = tStill;
        _withReset = withReset;
    }

    @Override
    public GenericStandstillBlock build()
    {
        return new GenericStandstillBlock(this);
    }
}
