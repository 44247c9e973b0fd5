/*
 * Places a macro connector block at the selected grid cell: column 0 receives an input connector,
 * any other column an output connector. isEnabled adds the macro manager's own output connector
 * limit to the base state checks. run counts the existing output connectors itself and places
 * nothing once six exist.
 */
package com.dravera.ie.mpnoz.gui.actions.popup.macro;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZSelectionController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.BlockFactory;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.block.CreateBlockAtGridCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

public class MacroActivateAction extends MacroBlockAction {

	public MacroActivateAction(ProjectInterface projectInterface) {
		super(projectInterface);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}


	@Override
	public String getDescription() {
		return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_SET_ACTIVE_DLG"); //$NON-NLS-1$
	}
	
	public String getText() {
		return MPNOZResourceManager.instance().getResourceString("CMD_NAME_SET_ACTIVE_DLG"); //$NON-NLS-1$
	}
	
	@Override
	public boolean isEnabled() {
		// drop stays true when nothing is selected or column 0 is selected, so only output
		// connector placement is limited here.
		boolean drop = true;
		PNOZSelectionController ctrl = MPNOZFrame
				.getInstance().getMacroWorkspaceManager()
				.getSelectionController();
		
		// The column is narrowed to byte as in run, so this test matches the case run will pick;
		// for example, column 256 becomes 0 and counts as the input column.
		if(ctrl.getSelectedCell() != null && ((byte) ctrl.getSelectedCell().getGridX() != 0)){
			drop = this._projectInterface.getMacroMgrInterface().canDropAnotherMacroOutputConnectorBlock();
		}
		
		return super.isEnabled() && drop;
	}

	@Override
	public void run() {
		AbstractCopyBlock block = null;
		
		PNOZSelectionController controller = MPNOZFrame
				.getInstance().getMacroWorkspaceManager().getSelectionController();
		// Without a selected cell there is no position to place a block.
		if(controller.getSelectedCell() == null) return;
		
		// The byte column is what CreateBlockAtGridCommand receives, so the cast also decides
		// where the block lands.
		byte gridX = (byte) controller.getSelectedCell().getGridX();
		int gridY = controller.getSelectedCell().getGridY();
		
		if(gridX == 0){
			block = BlockFactory.createMacroInputConnectorBlock();
		} else {
			// Counts the output connectors already in the macro. Five present lets a sixth be
			// placed; with six, run returns without creating anything.
			int dropped = 0;
			List<TableBlock2>blocks = this._projectInterface.getMacroMgrInterface().getBlocks();
			for(TableBlock2 oc : blocks)if(oc instanceof MacroOutputConnector) dropped++;
			if(dropped < 6){
				block = BlockFactory.createMacroOutputConnectorBlock();
			} else return;
		}
		// The chosen connector is placed at the selected column and row through a command object.
		new CreateBlockAtGridCommand(gridX, gridY, block).execute();
	}

}
