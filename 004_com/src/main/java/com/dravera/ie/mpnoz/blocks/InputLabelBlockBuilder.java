package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the input label (connection point input) block and builds the {@link InputLabelBlock}.
 */
public class InputLabelBlockBuilder extends BlockConfig implements BlockBuilder5<InputLabelBlock>
{
    final int _connectionPointId;

    public InputLabelBlockBuilder(SafetyBlockType blockType, int connectionPointId, int x, int y)
    {
        super(blockType, x, y);
        _connectionPointId = connectionPointId;
    }

    @Override
    public InputLabelBlock build()
    {
        final InputLabelBlock block = new InputLabelBlock(this);
        InputLabelBlock.blockCreator.validate(block);
        return block;
    }
}
