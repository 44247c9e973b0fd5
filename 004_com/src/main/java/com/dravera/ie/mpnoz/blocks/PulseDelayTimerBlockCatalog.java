/*
 * Keeps one shared catalog of eight timer and pulse template blocks, each built with module ID -1
 * and position -1 against the default block manager. It also offers two deprecated factories that
 * check the block type before building a timer block.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.PulseGeneratorBlock;
import com.dravera.ie.mpnoz.analog.blocks.SwitchOffDelayNonRetriggerableBlock;
import com.dravera.ie.mpnoz.analog.blocks.SwitchOffDelayRetriggerableBlock;
import com.dravera.ie.mpnoz.analog.blocks.SwitchOnDelayTimerBlock;
import com.dravera.ie.mpnoz.blocks2.OffDelayNonRetriggerableTimerBlock;
import com.dravera.ie.mpnoz.blocks2.OffDelayRetriggerableTimerBlock;
import com.dravera.ie.mpnoz.blocks2.OnDelayTimerBlock;
import com.dravera.ie.mpnoz.blocks2.PulseTimerBlock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PulseDelayTimerBlockCatalog extends AbstractBlock {

    private final static Logger LOG = LoggerFactory
            .getLogger(PulseDelayTimerBlockCatalog.class);

    private static PulseDelayTimerBlockCatalog instance;

    /**
     * Created on the first call and returned on every later call; the constructor is public, so
     * other instances can still be created.
     */
    public static PulseDelayTimerBlockCatalog getInstance() {
        if (instance == null) {
            instance = new PulseDelayTimerBlockCatalog();
        }

        return instance;
    }

    /**
     * Fills _blocks with four blocks2 timers, whose last argument is 30, followed by four analog
     * blocks, whose last argument is -1.
     */
    public PulseDelayTimerBlockCatalog() {
        _blocks = new BlockStream[] {
                new OffDelayRetriggerableTimerBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, 30),
                new OffDelayNonRetriggerableTimerBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, 30),
                new OnDelayTimerBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, 30),
                new PulseTimerBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, 30),
                new SwitchOffDelayRetriggerableBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, -1),
                new SwitchOffDelayNonRetriggerableBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, -1),
                new SwitchOnDelayTimerBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, -1),
                new PulseGeneratorBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, -1) };
    }

    /*
     * Creates a Timer Pulse Block
     */
    @Deprecated
    public AbstractTimeBlock createPulseTimerBlock(SafetyBlockType blockType, int inputsStartIndex, int outputsStartIndex, int timePeriodIndex) {
        // Any type other than TIMER_BLOCK_PULSE is logged and yields null, so callers must check
        // the result.
        if (blockType != SafetyBlockType.TIMER_BLOCK_PULSE) {
            LOG.error("blockType[" + blockType + "] is not valid");
            return null;
        }

        return GenericBlock3.create(blockType, inputsStartIndex, outputsStartIndex, timePeriodIndex).build();
    }

    /*
     * Creates a Timer Delay Block
     */
    @Deprecated
    public AbstractTimeBlock createDelayTimerBlock(SafetyBlockType blockType, DelayType delayType, TriggerType triggerType, int inputsStartIndex, int outputsStartIndex, int timePeriodIndex) {
        // Any type other than TIMER_BLOCK_DELAY is logged and yields null in the same way.
        if (blockType != SafetyBlockType.TIMER_BLOCK_DELAY) {
            LOG.error("blockType[" + blockType + "] is not valid");
            return null;
        }

        // The delay type and trigger type are passed to the builder exactly as given.
        return DelayTimerBlock.newBuilder(blockType, inputsStartIndex, outputsStartIndex, timePeriodIndex).withDelayType(delayType).withTriggerType(triggerType).build();
    }
}
