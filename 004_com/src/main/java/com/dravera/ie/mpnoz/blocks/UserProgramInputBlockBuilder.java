package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the user program input copy block and builds the {@link CopyConnectorBlock}.
 */
public class UserProgramInputBlockBuilder extends BlockConfig implements BlockBuilder5<CopyConnectorBlock>
{
    final String _input;
    boolean _isSafe = false;

    public UserProgramInputBlockBuilder(SafetyBlockType blockType, int x, int y, String input)
    {
        super(blockType, x, y);
        _input = input;
    }

    public UserProgramInputBlockBuilder isSafe(boolean value)
    {
        _isSafe = value;
        return this;
    }

    @Override
    public CopyConnectorBlock build()
    {
        return new CopyConnectorBlock(this);
    }
}
