package com.dravera.ie.mpnoz.model.command;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

/**
 * Copies the selected blocks through the current program's block interface.
 */
public class CopyBlocksCommand implements Command {
	
    /** A list of GUI-based -model representations of blocks. */
	private final List<GUICell> _selBlocks;

    /**
     * Constructor.
     * @param blocks A list of GUI-based -model representations of blocks.
     */
    public CopyBlocksCommand(List<GUICell> blocks) {
        // The selection list is kept by reference and mapped to blocks only at execute time.
        _selBlocks = blocks;
    }

    /**
     * Maps the blocks before forwarding the call.
     * @see com.dravera.ie.mpnoz.model.command.Command#execute()
     */
	@Override
	public void execute() {
		// Passing false asks the model to leave out empty block types. The mapping uses the cells'
		// state when execute() runs.
		List blockList = MPNOZFrame.getWorkspaceManager().getModelManager().mapGUIBlocksToTableBlocks(_selBlocks, false);
		MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getBlockInterface().copyBlocks(blockList);
	}
}
