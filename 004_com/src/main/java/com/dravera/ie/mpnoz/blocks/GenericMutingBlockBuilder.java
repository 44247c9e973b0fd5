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
     * A block of the type with no muting and no synchronisation time set.
     */
    public GenericMutingBlockBuilder(SafetyBlockType blockType, int x, int y)
    {
        this(blockType, x, y, 0, 0);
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

    @Override
    public MutingBlock build()
    {
        final MutingBlock block = new MutingBlock(this);
        MutingBlock.CREATOR.validate(block);
        return block;
    }
}
