package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the copy module output block of a user program and builds the {@link GenericOutputBlock}.
 */
public class GenericOutputBlockBuilder2 extends BlockConfig implements BlockBuilder5<GenericOutputBlock>
{
    final String _output;
    boolean _isSafe = false;

    public GenericOutputBlockBuilder2(SafetyBlockType blockType, int x, int y, String output)
    {
        super(blockType, x, y);
        _output = output;
    }

    public GenericOutputBlockBuilder2 isSafe(boolean value)
    {
        _isSafe = value;
        return this;
    }

    @Override
    public GenericOutputBlock build()
    {
        return new GenericOutputBlock(this);
    }
}
