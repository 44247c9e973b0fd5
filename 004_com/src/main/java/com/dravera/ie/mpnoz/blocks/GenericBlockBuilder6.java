package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the pulse timer block and builds the {@link GenericBlock3}.
 */
public class GenericBlockBuilder6 extends TimerBlockData implements BlockBuilder5<GenericBlock3>
{
    public GenericBlockBuilder6(SafetyBlockType blockType, int x, int y, int timeValue)
    {
        super(blockType, x, y, timeValue);
    }

    @Override
    public GenericBlock3 build()
    {
        final GenericBlock3 block = new GenericBlock3(this);
        GenericBlock3.validator.validate(block);
        return block;
    }
}
