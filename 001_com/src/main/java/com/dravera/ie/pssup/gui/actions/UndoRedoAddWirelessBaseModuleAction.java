/*
 * Adds a wireless base module to the current workspace as an undoable step, built either from a
 * module name or from a clone of a given module. If the statusbar size check says the module does
 * not fit the selected sub-unit, execute first runs a link-module insert action. On the Module
 * path, if the added module's device id is the wireless base id, execute then runs an
 * add-wireless-remote action. Both helper actions are kept in fields. Undo reverses the remote,
 * then the links, then removes the base. Redo replays links, base and remote in execute's order.
 * Every path ends by re-sorting remote ids and recomputing draw locations.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

public class UndoRedoAddWirelessBaseModuleAction extends ModuleAction implements
		IUndoRedo {
	private String _moduleName;
	private Module _mod;
	/**
	 * True when built from a Module; picks which updateModule overload execute and redo call.
	 */
	private boolean _passedModuel = false;
	/**
	 * Set only when execute had to insert link modules; while it is null, undo and redo skip that
	 * step.
	 */
	private UndoRedoInsertLinkModulesAction _autoAddedInsertLinks;
	/**
	 * Set only when the added module's device id matched the wireless base id; this action undoes
	 * and redoes it.
	 */
	private UndoRedoAddWirelessRemoteModuleAction _autoAddedWirelessRemote;

	public UndoRedoAddWirelessBaseModuleAction(String moduleName) {
		_moduleName = moduleName;
		_passedModuel = false;
	}

	public UndoRedoAddWirelessBaseModuleAction(Module mod) {
		try {
			// If cloning throws, the trace is printed and _mod stays null for configureModule and
			// later calls.
			_mod = PSSU.clone(mod);
		} catch (PSSUException e) {
			e.printStackTrace();
		}
		configureModule(_mod, mod);
		_passedModuel = true;
	}

	@Override
	public void undo() {
		System.out.println("Dev - wireless - Undo in the AddWirelessBaseModuleAction is called");
		if (_autoAddedWirelessRemote != null) {
			_autoAddedWirelessRemote.undo();
		}
		resetTree();
		// undo the link modules if we had created them
		if (_autoAddedInsertLinks != null) {
			_autoAddedInsertLinks.undo();
		}
		// The base was added with position -1 and is taken out here as the last module, index
		// moduleCount - 1.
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
		if (_autoAddedInsertLinks != null) {
			_autoAddedInsertLinks.redo();
		}
		if (_passedModuel) {
			// The pasting flag wraps only the Module overload of updateModule and is cleared right
			// after, as in execute.
			ModuleController.getInstance().setIsPasting(true);
			updateModule(_mod, -1, true);
			ModuleController.getInstance().setIsPasting(false);
		} else {
			updateModule(_moduleName, -1);
		}
		if (_autoAddedWirelessRemote != null) {
			_autoAddedWirelessRemote.redo();
		}
		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();

	}

	public void execute() {
		if (_passedModuel) {
			if (isAddAllowed(_mod.getName())) {
				if (!StatusbarSizeComp.getSoleInstance().doesModuleFit(
						ModuleController.getInstance().getModuleFromName(
								_mod.getName()).getWidth(),
						this._workspace.getSelectedSubUnit(),
						this._workspace.getSelectedLinkedSubUnit())) {

					// Chooses where the link modules go: with 6 modules they are inserted at 6 - 1
					// = 5, or at 6 when the module returned for index 6 is wider than 15.
					int deduction = 1;

					if (this._workspace
							.getUnit()
							.getModule(
									WorkspaceController.getInstance()
											.getCurrentWorkspace()
											.getModuleCount()).getWidth() > 15) {
						deduction = 0;
					}
					this._autoAddedInsertLinks = new UndoRedoInsertLinkModulesAction(
							"PSSu XB F"
							, WorkspaceController.getInstance()
									.getCurrentWorkspace().getModuleCount()
									- deduction);
					this._autoAddedInsertLinks.execute();
				}
				// Registered on the undo stack after any link insert has run and before the base
				// itself is added.
				UndoRedoController.getInstance().addAction(this);

				ModuleController.getInstance().setIsPasting(true);

				updateModule(_mod, -1, true);
				ModuleController.getInstance().setIsPasting(false);

				// The device id is a short, so the wireless base constant is converted to a short
				// before comparing.
				if (_mod.getDeviceId() == Integer.valueOf(IPSSUP.WIRELESS_BASE).shortValue()) {
					// Passing false keeps the remote action off the undo stack; it is undone and
					// redone only through this action.
					this._autoAddedWirelessRemote = new UndoRedoAddWirelessRemoteModuleAction(false,"PSSu WR S IDN");
					this._autoAddedWirelessRemote.execute();
				}

			}
		} else {
			if (isAddAllowed(_moduleName)) {
				if (!StatusbarSizeComp.getSoleInstance().doesModuleFit(
						ModuleController.getInstance().getModuleFromName(
								_moduleName).getWidth(),
						this._workspace.getSelectedSubUnit(),
						this._workspace.getSelectedLinkedSubUnit())) {

					int deduction = 1;

					if (this._workspace
							.getUnit()
							.getModule(
									WorkspaceController.getInstance()
											.getCurrentWorkspace()
											.getModuleCount()).getWidth() > 15) {
						deduction = 0;
					}

					this._autoAddedInsertLinks = new UndoRedoInsertLinkModulesAction(
							"PSSu XB F", WorkspaceController.getInstance()
									.getCurrentWorkspace().getModuleCount() - deduction);
					this._autoAddedInsertLinks.execute();
				}

				UndoRedoController.getInstance().addAction(this);
				// The name path never adds a wireless remote; only the Module path checks the
				// device id.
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
