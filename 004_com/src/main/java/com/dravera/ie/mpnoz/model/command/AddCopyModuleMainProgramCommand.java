package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;

/**
 * Forwards the call to add a copy module to the
 * current program in the project hierarchy.
 */
public class AddCopyModuleMainProgramCommand extends BlockCommand {
	
    private final List<OutputConfig> _clocksToAdd;

    private final String _ioName;
    
    private final String _equipId;
    
    private final String _locationDescription;

    /**
     * Constructor. Stores the block to be added for later reference.
     */
	public AddCopyModuleMainProgramCommand(TableBlock2 block, List<OutputConfig> clocksToAdd,
	                                     String ioName, String equipId, String locationDescription) {
		// Any Block is accepted here, but execute() casts it, so it must be an AbstractCopyBlock.
		setDataBlock(block);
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
		// This adds to the current program, resolved at execute time. A block that is not an
		// AbstractCopyBlock fails here with ClassCastException.
		getMiddleInterface().getProject().getCurrentProgram().getBlockInterface()
                                .addCopyModuleAndClocksWithIOUserText(_clocksToAdd, (AbstractCopyBlock) getDataBlock(),
		                                                                _ioName, _equipId, _locationDescription);
	}

}
