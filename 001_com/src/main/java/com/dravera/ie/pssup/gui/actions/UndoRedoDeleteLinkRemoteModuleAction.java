/*
 * Removes a linked remote module together with the module just before it and, when one follows, a
 * power supply, and keeps what undo needs to restore them and redo needs to remove them again.
 * Compared with the base variant, every index is one lower: deletions use _position - 2, and undo
 * puts the fixed-name module at _position - 1 in front of the remote. execute must run before undo
 * or redo, since it fills in the saved selection and the possible power-supply module. Each
 * operation ends by re-sorting remote ids, selecting a sub unit by position and recalculating draw
 * locations.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

/*
 * This class is for deleting the link remote 
 * when passed a linked base module position
 */

public class UndoRedoDeleteLinkRemoteModuleAction extends ModuleAction
		implements IUndoRedo {
	private String _moduleName;
	private IWorkspaceModule _psModule = null;
	/**
	 * True only after a power supply was removed, which also means _psModule is not null when undo
	 * reads its name.
	 */
	private boolean _deletedPSAlso = false;
	private int _position;
	private Module _mod;
	private int _selectedRemoteId;
	private int _selectedLinkedSubUnit;

	public UndoRedoDeleteLinkRemoteModuleAction(String moduleName, int position) {
		_moduleName = moduleName;
		_position = position;
	}

	@Override
	public void undo() {
		System.out.println("Undoing DeleteLinkRemoteModule");
		resetTree();
		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnit(_selectedRemoteId);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedLinkModuleSubUnit(_selectedLinkedSubUnit);

		// The count equals _position - 2 when the removed modules were the last ones; for example,
		// _position 6 with four modules left takes this branch, and each module is restored with
		// -1 instead of a position.
		if (WorkspaceController.getInstance().getCurrentWorkspace()
				.getModuleCount() == _position - 2) {
			updateModule("PSSu XB F", -1);
			updateModule(_moduleName, -1);
			if (_deletedPSAlso) {
				updateModule(_psModule.getName(), -1);

			}
		} else {
			// Restores them in the order they stood: the fixed-name module, then the named remote,
			// then the power supply.
			updateModule("PSSu XB F", _position - 1);
			updateModule(_moduleName, _position);
			if (_deletedPSAlso) {
				updateModule(_psModule.getName(), _position + 1);
			}
		}

		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnitFromPos(_position);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();
	}

	@Override
	public void redo() {
		System.out.println("Redoing DeleteLinkRemoteModule");
		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnit(_selectedRemoteId);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedLinkModuleSubUnit(_selectedLinkedSubUnit);

		resetTree();
		deleteModule(_position - 2);
		deleteModule(_position - 2);

		// Reuses the module captured by execute instead of reading the workspace, and sets
		// _deletedPSAlso again on that basis.
		if (_psModule != null) {
			if (_psModule.getType().equals(IPSSUP.POWER_SUPPLY)) {
				_deletedPSAlso = true;
				deleteModule(_position - 2);
			}
		}

		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnitFromPos(_position - 2);

		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();
	}

	public void execute() {
		System.out.println("Executing DeleteLinkRemoteModule");
		// The current selection is saved so undo and redo reselect the same sub unit.
		_selectedRemoteId = WorkspaceController.getInstance().getCurrentWorkspace()
				.getSelectedSubUnit();

		_selectedLinkedSubUnit = WorkspaceController.getInstance().getCurrentWorkspace()
				.getSelectedLinkedSubUnit();
		resetTree();
		deleteModule(_position - 2);
		// The same index twice: the second call takes the module that moved into the place of the
		// first.
		deleteModule(_position - 2);
		// Whatever is now at that index is checked for being a power supply and removed too if it
		// is one.
		_psModule = WorkspaceController.getInstance().getCurrentWorkspace()
				.getModule(_position - 2);
		if (_psModule != null) {
			if (_psModule.getType().equals(IPSSUP.POWER_SUPPLY)) {
				_deletedPSAlso = true;
				deleteModule(_position - 2);
			}
		}

		

		WorkspaceController.getInstance().getCurrentWorkspace()
				.sortRemoteIds();

		WorkspaceController.getInstance().getCurrentWorkspace()
				.setSelectedSubUnitFromPos(_position - 2);

		

		WorkspaceController.getInstance().getCurrentWorkspace()
				.recalcModuleDrawLocations();
	}
}
