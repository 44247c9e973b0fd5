/*
 * Deletes a single module and restores it on undo from a copy taken when the action is built. A
 * constructor clones the module to delete (the selected one or one passed in). execute records the
 * selected sub unit and removes the module. Undo hands the copy back to the workspace controller,
 * and redo removes it again. The index passed to deleteModule is always one less than the position
 * stored in the copy.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

public class UndoRedoDeleteModuleAction extends ModuleAction implements IUndoRedo {
	private Module _module;
	private int _selectedRemoteId;

	/**
	 * Reads the currently selected module, so this must be built while the module to delete is
	 * selected.
	 */
	public UndoRedoDeleteModuleAction() {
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

	public UndoRedoDeleteModuleAction(Module module) {
		try {
			_module = PSSU.clone(module);
		} catch (PSSUException e) {
			e.printStackTrace();
		}
		configureModule(_module, module);
	}

	@Override
	public void undo() {
		System.out.println("Undoing DeleteModule");
		WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(this._selectedRemoteId);
		// The undo-redo and pasting flags are switched on just before undoDelete and cleared right
		// after, so they are set only while the module is restored.
		ModuleController.getInstance().setUndoRedo(true);
		resetTree();
		ModuleController.getInstance().setIsPasting(true);
		WorkspaceController.getInstance().undoDelete(this._module);
		// The workspace is scaled to the current zoom factor after the restore and before remote
		// ids are sorted and draw locations recalculated.
		this._workspace.scale(ZoomObserver.getInstance().getZoomScale());
		ModuleController.getInstance().setUndoRedo(false);
		ModuleController.getInstance().setIsPasting(false);
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();

	}
	
	/**
	 * A reduced undo that restores the module with the undo-redo flag set, but without resetting
	 * the tree, setting the pasting flag, scaling, sorting remote ids or recalculating draw
	 * locations.
	 */
	public void undoHidden() {
		System.out.println("Dev - wireless - Undo in the DeleteModuleAction is called");
		WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(this._selectedRemoteId);
		ModuleController.getInstance().setUndoRedo(true);
		WorkspaceController.getInstance().undoDelete(this._module);
		ModuleController.getInstance().setUndoRedo(false);
	}

	@Override
	public void redo() {
		System.out.println("Redoing DeleteModule");
		resetTree();
		WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(this._selectedRemoteId);
		// The copy's position is one more than the index deleteModule takes; a module at position
		// 3 is removed at index 2.
		deleteModule(_module.getPosition() - 1);
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();

	}

	public void execute() {
		System.out.println("Executing DeleteModule");
		// Saved so undo and redo can reselect the same sub unit.
		this._selectedRemoteId = WorkspaceController.getInstance()
				.getCurrentWorkspace().getSelectedSubUnit();
		deleteModule(_module.getPosition() - 1);
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
	}
}
