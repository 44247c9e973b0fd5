/*
 * Builds standstill monitoring blocks for BS generation by constructing them directly from the
 * program's block manager, move and still time values, position and inputs, choosing the reset
 * variant when the program asks for reset, and then filling flag outputs and inputs.
 */
package com.dravera.ie.mpnoz.block.factory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.GenericStandstillBlock;
import com.dravera.ie.mpnoz.blocks2.StandstillMonitoringBlock;
import com.dravera.ie.mpnoz.blocks2.StandstillMonitoringResetBlock;

import java.util.List;

public class MoveStillBlockGenerator<T extends GenericStandstillBlock, L extends AbstractSwitchBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

    @SuppressWarnings("unchecked")
    @Override
    public L generateBlockForBS(T blockProgram) throws BlockCreationException {
        AbstractSwitchBlock block;
        BlockWorkspace blockManager = blockProgram.getBlockManager();

        int x        = blockProgram.getX();
        int y        = blockProgram.getY();

        List inputs = blockProgram.getInputs();
        double mTime = blockProgram.getTMoveValue();
        double sTime = blockProgram.getTStillValue();

        boolean withReset = blockProgram.withReset();

        if (withReset) {
            block = new StandstillMonitoringResetBlock(blockManager, mTime, sTime, (byte) x, y, inputs);
        } else {
            block = new StandstillMonitoringBlock(blockManager, mTime, sTime, (byte) x, y, inputs);
        }

        // The block is cast to L before setIOs, which holds only if L accepts the standstill block
        // classes built here.
        block = setIOs(blockProgram, (L) block);
        return (L) block;
    }

    @Override
    public L setIOs(T blockProgram, L block) {
        // Unlike the switch generator, no reset flag is written here; after the flag outputs,
        // inputs 0 to getNumInputs()-1 are copied by index.
        populateFlagOutputs(blockProgram, block);

        int numInputs = blockProgram.getNumInputs();
        for (byte input = 0; input < numInputs; input++) {
            block.setInput(input, blockProgram.getInput(input));
        }

        return block;
    }
}
