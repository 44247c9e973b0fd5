package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the output label (connection point output) block and builds the {@link DestinationConnectionBlock}.
 */
public class DestinationConnectionBlockBuilder extends BlockConfig implements BlockBuilder5<DestinationConnectionBlock>
{
    final int _connectionPointId;

    public DestinationConnectionBlockBuilder(SafetyBlockType blockType, int connectionPointId, int x, int y)
    {
        super(blockType, x, y);
        _connectionPointId = connectionPointId;
    }

    @Override
    public DestinationConnectionBlock build()
    {
        final DestinationConnectionBlock block = new DestinationConnectionBlock(this);
        DestinationConnectionBlock.validator.validate(block);
        return block;
    }
}
