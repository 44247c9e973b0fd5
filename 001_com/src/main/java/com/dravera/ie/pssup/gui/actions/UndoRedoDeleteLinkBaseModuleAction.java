/*
 * Removes a base module, the module following it and, when the next one is a power supply, that
 * too, and keeps what undo needs to put them back and redo needs to remove them again. execute
 * must run first, because it captures the selection and the possible power-supply module that undo
 * and redo rely on. Each operation resets the tree, changes the module list, then re-sorts remote
 * ids, selects a sub unit by position and recalculates draw locations.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

/*
 * This class is for deleting the link remote and the base
 * when passed a base module position
 */

public class UndoRedoDeleteLinkBaseModuleAction extends ModuleAction implements
		IUndoRedo {
	private String _moduleName;
	private IWorkspaceModule _psModule = null;
	/**
	 * Set only when a power supply was removed after the pair, so undo restores _psModule just in
	 * that case and never reads its name while it is null.
	 */
	private boolean _deletedPSAlso = false;
	/**
	 * Used in two ways: execute and redo delete at _position - 1, while undo restores the base at
	 * _position itself.
	 */
	private int _position;
	private Module _mod;
	private int _selectedRemoteId;
	private int _selectedLinkedSubUnit;

	public UndoRedoDeleteLinkBaseModuleAction(String moduleName, int position) {
		_moduleName = moduleName;
		_position = position;
	}

	@Override
	public void undo() {
		System.out.println("Undoing DeleteLinkBaseModule");
		resetTree();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnit(_selectedRemoteId);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedLinkModuleSubUnit(_selectedLinkedSubUnit);

		// When the module count equals _position - 1 after the deletion, the removed modules were
		// the last ones; for example, with _position 5 and four modules left, each is restored
		// with -1 rather than a position.
		if (WorkspaceController.getInstance().getCurrentWorkspace()
				.getModuleCount() == _position - 1) {

			updateModule(_moduleName, -1);
			updateModule("PSSu XR F", -1);
			if (_deletedPSAlso) {
				updateModule(_psModule.getName(), -1);

			}
		} else {
			// The fixed-name module goes right after the base and the power supply after that, the
			// same order execute removed them in.
			updateModule(_moduleName, _position);
			updateModule("PSSu XR F", _position + 1);
			if (_deletedPSAlso) {
				updateModule(_psModule.getName(), _position + 2);
			}
		}

		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnitFromPos(_position + 1);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();
	}

	@Override
	public void redo() {
		System.out.println("Redoing DeleteLinkBaseModule");

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnit(_selectedRemoteId);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedLinkModuleSubUnit(_selectedLinkedSubUnit);

		resetTree();

		deleteModule(_position - 1);

		deleteModule(_position - 1);

		// Uses the module captured in execute rather than reading the workspace again, so redo
		// needs execute to have run.
		if (_psModule != null) {
			if (_psModule.getType().equals(IPSSUP.POWER_SUPPLY)) {
				_deletedPSAlso = true;
				deleteModule(_position - 1);
			}
		}

		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnitFromPos(_position - 1);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();
	}

	public void execute() {
		// The current selection is saved so undo and redo reselect the same sub unit.
		_selectedRemoteId = WorkspaceController.getInstance().getCurrentWorkspace()
				.getSelectedSubUnit();

		_selectedLinkedSubUnit = WorkspaceController.getInstance().getCurrentWorkspace()
				.getSelectedLinkedSubUnit();

		resetTree();

		deleteModule(_position - 1);
		// Both calls use the same index, so the second removes the module that now sits where the
		// base was.
		deleteModule(_position - 1);
		// The module now at that index is kept so undo and redo know whether a power supply
		// followed the pair.
		_psModule = WorkspaceController.getInstance().getCurrentWorkspace()
				.getModule(_position - 1);
		if (_psModule != null) {
			if (_psModule.getType().equals(IPSSUP.POWER_SUPPLY)) {
				_deletedPSAlso = true;
				deleteModule(_position - 1);
			}
		}
		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnitFromPos(_position - 1);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();
	}
}
