package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the init value block and builds the {@link GenericInitBlock}.
 */
public class GenericInitBlockBuilder extends BlockConfig implements BlockBuilder5<GenericInitBlock>
{
    final int _initValue;
    final int _initValueDuration;

    public GenericInitBlockBuilder(SafetyBlockType blockType, int x, int y, int initValue, int initValueDuration)
    {
        super(blockType, x, y);
        _initValue = initValue;
        _initValueDuration = initValueDuration;
    }

    @Override
    public GenericInitBlock build()
    {
        return new GenericInitBlock(this);
    }
}
