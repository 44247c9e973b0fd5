package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the muting block (muting and synchronisation times) and builds the {@link MutingBlock}.
 */
public class GenericMutingBlockBuilder extends BlockConfig implements BlockBuilder5<MutingBlock>
{
    int muteTime;
    int syncTime;
    boolean mutingActive = false;
    int sensorReleaseTime = MutingBlock.RELEASETIME_UNUSED;

    /**
     * A block of the type with no muting time and the type's default synchronisation time.
     */
    public GenericMutingBlockBuilder(SafetyBlockType blockType, int x, int y)
    {
        this(blockType, x, y, 0, defaultSyncTime(blockType));
    }

    public GenericMutingBlockBuilder(SafetyBlockType blockType, int x, int y, int muteTime, int syncTime)
    {
        super(blockType, x, y);
        this.muteTime = muteTime;
        this.syncTime = syncTime;
    }

    public GenericMutingBlockBuilder withMutingActive(boolean value)
    {
        mutingActive = value;
        return this;
    }

    public GenericMutingBlockBuilder sensorReleaseTime(int value)
    {
        sensorReleaseTime = value;
        return this;
    }

    private static int defaultSyncTime(SafetyBlockType blockType)
    {
        switch (blockType)
        {
            case MUTING_BLOCK_CROSS:
                return MutingBlock.CROSS_SYNC_TIME_DEFAULT;
            case MUTING_BLOCK_PARALLEL:
                return MutingBlock.PARALLEL_SYNC_TIME_DEFAULT;
            case MUTING_BLOCK_SEQUENTIAL:
                return MutingBlock.SEQUENTIAL_SYNC_TIME_DEFAULT;
            case MUTING_BLOCK_LMUTING:
                return MutingBlock.LMUTING_SYNC_TIME_DEFAULT;
            default:
                return MutingBlock.SYNC_TIME_DEFAULT;
        }
    }

    @Override
    public MutingBlock build()
    {
        final MutingBlock block = new MutingBlock(this);
        MutingBlock.CREATOR.validate(block);
        return block;
    }
}
