/*
 * Builds one new command object for each editing request (create, update, add or remove blocks,
 * copy, cut, paste, move, add or remove a connection). Each method passes its arguments to the
 * matching command constructor and does no other work. No state is kept between calls, so callers
 * get a fresh command every time. PageDataModel's constructor installs a DefaultCommandFactory2
 * rather than this class.
 */
package com.dravera.ie.mpnoz.model;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.block.AddBlockCommand;
import com.dravera.ie.mpnoz.model.block.AddConnectionCommand;
import com.dravera.ie.mpnoz.model.block.CopyBlocksCommand;
import com.dravera.ie.mpnoz.model.block.CreateBlockAtGridCommand;
import com.dravera.ie.mpnoz.model.block.CutBlocksCommand;
import com.dravera.ie.mpnoz.model.block.MoveBlocksCommand;
import com.dravera.ie.mpnoz.model.block.PasteBlocksCommand;
import com.dravera.ie.mpnoz.model.block.RemoveBlocksCommand;
import com.dravera.ie.mpnoz.model.block.RemoveConnectionCommand;
import com.dravera.ie.mpnoz.model.block.UpdateBlockCommand;

import java.util.List;

public class DefaultCommandFactory implements CommandFactory {

	@Override
	public Command getCreateCommand(int x, int y, Object block) {
		// The interface types the block as Object, so any value that is not a TableBlock2 fails
		// here with a ClassCastException; null passes the cast unchanged.
		return(new CreateBlockAtGridCommand(x, y, (TableBlock2)block));
	}

	@Override
	public Command getUpdateCommand(TableBlock2 block) {
		return(new UpdateBlockCommand(block));
	}

	@Override
	public Command getAddBlockCommand(TableBlock2 block) {
		return(new AddBlockCommand(block));
	}

	@Override
	public Command getRemoveBlockCommand(String moduleID, List<GUICell> guiBlockList, boolean checkPrevSelectionFlag, boolean prgChange) {
		return(new RemoveBlocksCommand(guiBlockList, checkPrevSelectionFlag, prgChange));
	}

	@Override
	public Command getRemoveConnectionCommand(TableBlock2 toBlock, boolean editConnForm, byte connNumOnToBlock) {
		return(new RemoveConnectionCommand(toBlock, editConnForm, connNumOnToBlock));
	}

	@Override
	public Command getCopyCommand(List<GUICell> mappedGUIBlockList) {
		return(new CopyBlocksCommand(mappedGUIBlockList));
	}

	@Override
	public Command getCutCommand(String moduleID, List<GUICell> mappedGUIBlockList) {
		return(new CutBlocksCommand(mappedGUIBlockList));
	}

	@Override
	public Command getPasteCommand(int x, int y) {
		// Paste takes only the target position; unlike copy and cut, no list of cells is given to
		// the command.
		return(new PasteBlocksCommand(x, y));
	}
	
	@Override
	public Command getMoveCommand(List<GUICell> mappedTableBlocks, int newBlockRow, int newBlockCol, int diffSrcPageNum) {
		// The new position is given as row and column of the block, and the source page number
		// goes through unchanged as the last argument.
		return(new MoveBlocksCommand(mappedTableBlocks, newBlockRow, newBlockCol, diffSrcPageNum));
	}

	@Override
	public Command getAddConnectionCommand(TableBlock2 fromBlock, TableBlock2 toBlock, byte drawnSourcePinNum,
	  		byte drawnTargetPinNum) {
		// Pin numbers arrive as bytes, so the command only ever sees values from -128 to 127.
		return(new AddConnectionCommand(fromBlock, toBlock, drawnSourcePinNum, drawnTargetPinNum));
	}

}
