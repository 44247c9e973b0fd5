package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards the call to update a block in the main program in the
 * project hierarchy.
 */
public class UpdateBlockWithClocksCommand extends BlockCommand {
	
	private final List<OutputConfig> _clocksToAdd;
	
	private final ModuleConfigurationStore _configData;

    /**
     * Constructor. Stores the block to be updated for later reference.
     */
	public UpdateBlockWithClocksCommand(TableBlock2 block, List<OutputConfig> clocksToAdd, ModuleConfigurationStore configData) {
		setDataBlock(block);
		// A null list becomes an empty one, so updateBlock never receives null clocks.
		_clocksToAdd = (clocksToAdd != null) ? clocksToAdd : new ArrayList<OutputConfig>();
		_configData = configData;
	}

	/**
	 * Method overriden.
	 */
	@Override
	public void execute() {
		// This targets the main program, not the current program, looked up when execute() runs.
		getMiddleInterface().getProject().getMainProgram().getBlockInterface().updateBlock(_clocksToAdd, getDataBlock(), _configData);
	}

}
