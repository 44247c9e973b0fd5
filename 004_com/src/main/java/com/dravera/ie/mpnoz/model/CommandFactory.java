package com.dravera.ie.mpnoz.model;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.model.command.Command;

import java.util.List;

/**
 * <p> Provided to support Factory Method design pattern for commands and allow concrete
 * factories to decouple a client from an application specific command.</p>
 * <p> A factory implementation is provided by {@link DefaultCommandFactory} and is returned
 * as the <code>PageDataModelInterface.getCommandFactory()</code>.</p>
 *
 * @see	<code>PageDataModelInterface.getActionFactory()</code>
 */
public interface CommandFactory {
	
	/**
	 * moduleID is typed Object, but the default factory casts it to Block, so any other type
	 * throws ClassCastException.
	 */
	Command getCreateCommand(int row, int col, Object moduleID);
	Command getUpdateCommand(TableBlock2 block);
	Command getAddBlockCommand(TableBlock2 block);
	Command getRemoveBlockCommand(String moduleID, List<GUICell> guiBlockList, boolean checkPrevSelectionFlag, boolean prgChange);
	Command getRemoveConnectionCommand(TableBlock2 toBlock, boolean editConnForm, byte connNumOnToBlock);
	Command getCopyCommand(List<GUICell> gridBlockList);
	Command getPasteCommand(int row, int col);
	Command getCutCommand(String moduleID, List<GUICell> GUIGridBlockList);
	Command getMoveCommand(List<GUICell> mappedTableBlocks, int newBlockRow, int newBlockCol, int dgSrcPageNum);
	/**
	 * Pin numbers are bytes, matching connNumOnToBlock in the remove-connection command.
	 */
	Command getAddConnectionCommand(TableBlock2 fromBlock, TableBlock2 toBlock, byte drawnSourcePinNum,
	  		byte drawnTargetPinNum);
}
