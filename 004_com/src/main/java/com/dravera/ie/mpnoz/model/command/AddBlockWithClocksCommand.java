package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;

/**
 * Forwards the call to add a block to the current program in the
 * project hierarchy.
 */
public class AddBlockWithClocksCommand extends BlockCommand {
	
    private final List<OutputConfig> _clocksToAdd;

    /**
     * Constructor. Stores the block to be added for later reference.
     */
	public AddBlockWithClocksCommand(TableBlock2 block, List<OutputConfig> clocksToAdd) {
		setDataBlock(block);
		// The list is stored as given, null included; the update command replaces null with an
		// empty list, but this one does not.
		_clocksToAdd = clocksToAdd;
	}

	/**
	 * Method overriden.
	 */
	@Override
	public void execute() {
		// The current program is looked up when execute() runs, not at construction.
		getMiddleInterface().getProject().getCurrentProgram().getBlockInterface().addBlockAndClocks(_clocksToAdd, getDataBlock());
	}

}
