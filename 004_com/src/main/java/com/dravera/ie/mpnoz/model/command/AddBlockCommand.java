package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Forwards the call to add a block to the current program in the
 * project hierarchy.
 */
public class AddBlockCommand extends BlockCommand {

    /**
     * Constructor. Stores the block to be added for later reference.
     */
	public AddBlockCommand(TableBlock2 block) {
		setDataBlock(block);
	}

	/**
	 * Method overriden.
	 */
	@Override
	public void execute() {
		// The current program is resolved when execute() runs, not when the command is built.
		getMiddleInterface().getProject().getCurrentProgram().getBlockInterface().addBlock(getDataBlock());
	}

}
