package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the RLO input copy block; its RLO type is read from the input name and builds the {@link RLoBlock}.
 */
public class RLOInputBlockBuilder extends BlockConfig implements BlockBuilder5<RLoBlock>
{
    final String _input;
    final RloType _rloType;
    boolean _isSafe = false;

    public RLOInputBlockBuilder(SafetyBlockType safetyBlockType, int x, int y, String input)
    {
        super(safetyBlockType, x, y);
        _input = input;
        _rloType = RLoBlock.parseRloType(input);
    }

    public RLOInputBlockBuilder isSafe(boolean value)
    {
        _isSafe = value;
        return this;
    }

    @Override
    public RLoBlock build()
    {
        return new RLoBlock(this);
    }
}
