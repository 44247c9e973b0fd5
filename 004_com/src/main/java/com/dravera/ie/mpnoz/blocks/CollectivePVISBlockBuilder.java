/*
 * Gathers the collective PVIS block's type, position and PVIS configuration, plus an optional
 * switch-off delay and memory flag. It then builds the block and runs its validator on it before
 * returning it.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;

/**
 * Collects the settings of the collective PVIS block and builds the {@link CollectivePVISBlock}.
 */
public class CollectivePVISBlockBuilder extends BlockConfig implements BlockBuilder5<CollectivePVISBlock>
{
    final PvisConfiguration _collectivePVISContent;
    /**
     * Starts at the block's unset marker, so a block built without withSwitchOffDelayTime carries
     * that marker rather than a real delay.
     */
    int _switchOffDelayTime = CollectivePVISBlock.UNSET_SWTCH_OFF_DELAY_TIME;
    boolean _withMemoryActive = false;

    public CollectivePVISBlockBuilder(SafetyBlockType blockType, int x, int y, PvisConfiguration collectivePVISContent)
    {
        super(blockType, x, y);
        _collectivePVISContent = collectivePVISContent;
    }

    public CollectivePVISBlockBuilder withSwitchOffDelayTime(int value)
    {
        _switchOffDelayTime = value;
        return this;
    }

    public CollectivePVISBlockBuilder withMemoryActive(boolean value)
    {
        _withMemoryActive = value;
        return this;
    }

    @Override
    public CollectivePVISBlock build()
    {
        final CollectivePVISBlock block = new CollectivePVISBlock(this);
        CollectivePVISBlock.validator.validate(block);
        return block;
    }
}
