/*
 * Deletes the wireless base module and every module with a remote id above 0 as one undoable
 * group. Execute walks the workspace modules from last to first. It wraps each remote module in an
 * UndoRedoDeleteModuleAction with that module's sub-unit selected and runs it at once. It then
 * deletes the wireless base found with sub-unit 0 selected. The child actions are kept in order.
 * Undo calls undoHidden on them in reverse. Redo calls redo on them in forward order. Both then
 * sort remote ids and recompute draw locations.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

import java.util.ArrayList;
import java.util.Vector;

public class UndoRedoDeleteWirelessBaseModuleAction extends ModuleAction
		implements IUndoRedo {
	private Module _module;
	/**
	 * Child delete actions in the order they ran; when a base was found, its action is the last
	 * entry.
	 */
	private ArrayList _attatchedModules = new ArrayList();
	private int _reservedId;

	public UndoRedoDeleteWirelessBaseModuleAction() {
		int moduleIndex = WorkspaceController.getInstance()
				.getCurrentWorkspace().getSelectedModuleIndex();
		Module holdModule = WorkspaceController.getInstance()
				.getCurrentWorkspace().getModule(moduleIndex).getModule();
		try {
			_module = PSSU.clone(holdModule);
		} catch (PSSUException e) {
			e.printStackTrace();
		}
		configureModule(_module, holdModule);
	}

	@Override
	public void undo() {
		System.out.println("Dev - wireless - Undo in the DeleteModuleAction is called");
		// Reverse order restores the base first, then the remotes in the reverse of their deletion
		// order.
		for (int i = _attatchedModules.size() - 1; i >= 0; i--) {
			((UndoRedoDeleteModuleAction) _attatchedModules.get(i))
					.undoHidden();
		}
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
	}

	@Override
	public void redo() {
		// Each child redo re-selects its own stored sub-unit before deleting.
		for (int i = 0; i < _attatchedModules.size(); i++) {
			((UndoRedoDeleteModuleAction) _attatchedModules.get(i)).redo();
		}
		resetTree();
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();

	}

	public void execute() {
		IWorkspaceModule wirelessBaseIWSModule = null, tempIWSModule = null;
		Vector modules = WorkspaceController.getInstance()
				.getCurrentWorkspace().getModules();
		// Walking backward keeps the lower indexes still to be visited from shifting as modules
		// are deleted.
		for (int i = modules.size() - 1; i >= 0; i--) {
			tempIWSModule = (IWorkspaceModule) modules.elementAt(i);
			// Overwritten on each match, so after the loop it holds the wireless base with the
			// lowest index.
			if (tempIWSModule.getType().equals(IPSSUP.WIRELESS_BASE)) {
				//We found the wireless base module
				wirelessBaseIWSModule = tempIWSModule;
			}
			
				// A module with a remote id above 0 is deleted at once, with its own sub-unit
				// selected so the child records it.
				if (tempIWSModule.getRemoteId() > 0) {
					WorkspaceController.getInstance().getCurrentWorkspace()
						.setSelectedSubUnit(tempIWSModule.getRemoteId());
					UndoRedoDeleteModuleAction delete = new UndoRedoDeleteModuleAction(
							tempIWSModule.getModule());
					_attatchedModules.add(delete);
					delete.execute();
				}
		}
		
		// The base is deleted after all remotes, under sub-unit 0, and sub-unit 0 is selected
		// again afterwards.
		if(wirelessBaseIWSModule != null){
			WorkspaceController.getInstance()
			.getCurrentWorkspace().setSelectedSubUnit(0);
			UndoRedoDeleteModuleAction delete = new UndoRedoDeleteModuleAction(
					wirelessBaseIWSModule.getModule());
			_attatchedModules.add(delete);
			delete.execute();
		
			WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnit(0);
		}
		
		resetTree();
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();

	}
}
