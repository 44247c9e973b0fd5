/*
 * Updates a block together with a list of output clocks in the current program, using a single
 * block interface call.
 */
package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;

public class UpdateBlockAndClocksAction extends BlockCommand {

    private final List<OutputConfig> _clocksToAdd;

    /**
     * @param block Corresponding Block
     * @param clocksToAdd clocks to be added
     */
    public UpdateBlockAndClocksAction(TableBlock2 block, List<OutputConfig> clocksToAdd) {
        setDataBlock(block);
        this._clocksToAdd = clocksToAdd;
    }

    @Override
    public void execute()
    {
        // The clock list comes first in this call, the reverse of the constructor's order.
        getMiddleInterface().getProject().getCurrentProgram().getBlockInterface().updateBlockAndClocks(_clocksToAdd, getDataBlock());
    }
}
