/*
 * Implements CommandFactory by wrapping each request's arguments in a new command object. The
 * factory keeps no state, so every call returns a fresh command. No work is done until the caller
 * invokes execute() on the returned command.
 */
package com.dravera.ie.mpnoz.model;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.model.command.AddBlockCommand;
import com.dravera.ie.mpnoz.model.command.AddConnectionCommand;
import com.dravera.ie.mpnoz.model.command.BlockRemovalAction;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.CopyBlocksCommand;
import com.dravera.ie.mpnoz.model.command.MoveBlocksAction;
import com.dravera.ie.mpnoz.model.command.PasteBlocksAction;
import com.dravera.ie.mpnoz.model.command.PlaceBlockAction;
import com.dravera.ie.mpnoz.model.command.RemoveBlocksAction;
import com.dravera.ie.mpnoz.model.command.RemoveConnectionAction;
import com.dravera.ie.mpnoz.model.command.UpdateBlockAction;

import java.util.List;

/**
 * Concrete command factory for taking care of the command instantiation.
 */
public class DefaultCommandFactory2 implements CommandFactory {

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getCreateCommand(int, int, java.lang.Object)
     */
    @Override
    public Command getCreateCommand(int row, int col, Object blockType) {
    	// The grid row, column and block type are only stored here; the block is placed when the
    	// returned action is executed.
    	return new PlaceBlockAction(row, col, blockType);
    }

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getUpdateCommand(com.dravera.ie.mpnoz.blocks.TableBlock2)
     */
    @Override
    public Command getUpdateCommand(TableBlock2 block) {
    	// The given block is wrapped as it is; the update is applied when the action executes.
    	return new UpdateBlockAction(block);
    }

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getAddBlockCommand(com.dravera.ie.mpnoz.blocks.TableBlock2)
     */
    @Override
    public Command getAddBlockCommand(TableBlock2 block) {
    	// On execute, AddBlockCommand adds this block to whichever program is current at that
    	// moment, not when the command was built.
    	return new AddBlockCommand(block);
    }

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getRemoveBlockCommand(java.lang.String,
     * 		java.util.List, boolean, boolean)
     */
    @Override
    public Command getRemoveBlockCommand(String blockType, List<GUICell> selGuiBlocks, boolean clearParams, boolean autoapply) {
    	return new RemoveBlocksAction("", selGuiBlocks, clearParams, autoapply);
    }

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getRemoveConnectionCommand(com.dravera.ie.mpnoz.blocks.TableBlock2, boolean, byte)
     */
    @Override
    public Command getRemoveConnectionCommand(TableBlock2 block, boolean isSource, byte lineNo) {
    	// The block, the isSource flag and the line number are passed to the removal action
    	// unchanged.
    	return new RemoveConnectionAction(block, isSource, lineNo);
    }

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getCopyCommand(java.util.List)
     */
    @Override
    public Command getCopyCommand(List<GUICell> blocks) {
    	// CopyBlocksCommand maps these GUI cells to table blocks only when it executes, so the
    	// cells' types at that time decide what gets copied.
    	return new CopyBlocksCommand(blocks);
    }

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getCutCommand(java.lang.String, java.util.List)
     */
    @Override
    public Command getCutCommand(String blockType, List<GUICell> blocks) {
    	// A cut is built as a BlockRemovalAction that receives both the block type and the
    	// selected cells.
    	return new BlockRemovalAction(blockType, blocks);
    }

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getPasteCommand(int, int)
     */
    @Override
    public Command getPasteCommand(int mouseRow, int mouseCol) {
    	// The mouse row and column are handed over as the position for pasting the copied blocks.
    	return new PasteBlocksAction(mouseRow, mouseCol);
    }

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getMoveCommand(java.util.List, int, int, int)
     */
    @Override
    public Command getMoveCommand(List<GUICell> blocks, int deltaX, int deltaY, int cursorOffset) {
    	// The pixel deltas and cursor offset go to the move action unchanged, together with the
    	// selected cells.
    	return new MoveBlocksAction(blocks, deltaX, deltaY, cursorOffset);
    }

    /**
     * @see com.dravera.ie.mpnoz.model.CommandFactory#getAddConnectionCommand(com.dravera.ie.mpnoz.blocks.TableBlock2,
     * 		com.dravera.ie.mpnoz.blocks.TableBlock2, byte, byte)
     */
    @Override
    public Command getAddConnectionCommand(TableBlock2 source, TableBlock2 target, byte targetInCount, byte targetOutCount) {
    	// The values named targetInCount and targetOutCount here fill AddConnectionCommand's
    	// sourceIndex and targetIndex slots, in that order. On execute they go to addConnection on
    	// the current program's block interface.
    	return new AddConnectionCommand(source, target, targetInCount, targetOutCount);
    }
}
