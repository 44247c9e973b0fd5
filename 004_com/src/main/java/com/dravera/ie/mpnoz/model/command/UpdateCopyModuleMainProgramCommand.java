package com.dravera.ie.mpnoz.model.command;

import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;

/**
 * Forwards the call to update a copy module in the
 * main program in the project hierarchy.
 */
public class UpdateCopyModuleMainProgramCommand extends BlockCommand {
	
    private final List<OutputConfig> _clocksToAdd;

    private final String _ioName;
    
    private final String _equipId;
    
    private final String _locationDescription;

  /**
     * Constructor. Stores the block to be updated for later reference.
     */
	public UpdateCopyModuleMainProgramCommand(AbstractCopyBlock block, List<OutputConfig> clocksToAdd,
	                                     String ioName, String equipId, String locationDescription) {
		setDataBlock(block);
		// The clock list and texts are stored as given, null included, and reach the middleware
		// unchanged.
		_clocksToAdd = clocksToAdd;
		_ioName = ioName;
		_equipId = equipId;
		_locationDescription = locationDescription;
	}

	/**
	 * Method overriden.
	 */
	@Override
	public void execute() {
		// The cast always succeeds because the constructor only accepts an AbstractCopyBlock. This
		// targets the main program, resolved at execute time.
		getMiddleInterface().getProject().getMainProgram().getBlockInterface()
                                .updateCopyModuleAndClocksWithIOUserText(_clocksToAdd, (AbstractCopyBlock) getDataBlock(),
		                                                                _ioName, _equipId, _locationDescription);
	}

}
