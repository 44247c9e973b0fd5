/*
 * Adds a wireless remote module to the current workspace, from a module name or from a clone of a
 * given module, and can undo and redo that addition. The constructor flag decides whether execute
 * registers the action with the undo controller. When the flag is false, an owning action such as
 * the wireless base add holds this one and calls its undo and redo itself. Undo removes the last
 * module in the workspace.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

public class UndoRedoAddWirelessRemoteModuleAction extends ModuleAction implements
		IUndoRedo{
	private String _moduleName;
	private Module _mod;
	private boolean _passedModuel = false;
	/**
	 * When false, execute adds the module without pushing this action onto the undo stack.
	 */
	private boolean _addToUndoRedoStack;

	public UndoRedoAddWirelessRemoteModuleAction(boolean addToUndoRedoStack,
			String moduleName) {
		_addToUndoRedoStack = addToUndoRedoStack;
		_moduleName = moduleName;
		_passedModuel = false;
	}

	public UndoRedoAddWirelessRemoteModuleAction(boolean addToUndoRedoStack,
			Module mod) {
		_addToUndoRedoStack = addToUndoRedoStack;
		try {
			_mod = PSSU.clone(mod);
		} catch (PSSUException e) {
			e.printStackTrace();
		}
		configureModule(_mod, mod);
		_passedModuel = true;
	}

	@Override
	public void undo() {
		System.out.println("Dev - wireless - Undo in the AddWirelessRemoteModuleAction is called");
		resetTree();

		// The remote was added with position -1 and is removed here as index moduleCount - 1.
		deleteModule(WorkspaceController.getInstance().getCurrentWorkspace()
				.getModuleCount() - 1);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();
	}

	@Override
	public void redo() {
		resetTree();

		// Same overload choice as execute: the cloned module under the pasting flag, or the name
		// alone.
		if (_passedModuel) {
			ModuleController.getInstance().setIsPasting(true);
			updateModule(_mod, -1, true);
			ModuleController.getInstance().setIsPasting(false);
		} else {
			updateModule(_moduleName, -1);
		}

		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();

	}

	public void execute() {
		if (_passedModuel) {
			if (isAddAllowed(_mod.getName())) {
				if (_addToUndoRedoStack)
					UndoRedoController.getInstance().addAction(this);

				// The pasting flag is set only around the Module overload and cleared right after.
				ModuleController.getInstance().setIsPasting(true);
					updateModule(_mod, -1, true);
				ModuleController.getInstance().setIsPasting(false);

			}
		} else {
			if (isAddAllowed(_moduleName)) {
				if (_addToUndoRedoStack)
					UndoRedoController.getInstance().addAction(this);
				updateModule(_moduleName, -1);
			}
		}
		// Sorting and redraw run even when isAddAllowed refused the add.
		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();

	}
}
