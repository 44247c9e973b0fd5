package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the fieldbus input copy block and builds the {@link FieldbusCopyBlock}.
 */
public class FieldbusInputBlockBuilder extends BlockConfig implements BlockBuilder5<FieldbusCopyBlock>
{
    final String _input;

    public FieldbusInputBlockBuilder(SafetyBlockType blockType, int x, int y, String input)
    {
        super(blockType, x, y);
        _input = input;
    }

    @Override
    public FieldbusCopyBlock build()
    {
        return new FieldbusCopyBlock(this);
    }
}
