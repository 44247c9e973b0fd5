package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

/**
 * This class is used to handle the add command undo redo for all modules besides: - link / wireless module. These actions have own classes.
 * The class can be passed a module name for a module that has not had its parameters set read as yet. This is the case when the user selects
 * a module from the catalogue on the left This class returns a boolean - _multiSelectContinue - so that the system can handle multi select
 * in the catalogue i.e. Ctrl click on first and last elements thus making up that the user wants a continuous list added to the row of the
 * workspace.
 * 
 * The _autoAddedInsertLinks is an action to be run as well - so that if the module selected is too big to fit into the workspace, then a
 * link Comm Component is added to the row to accommodate it
 */
public class UndoRedoAddModuleAction extends ModuleAction implements IUndoRedo {

	/**
	 * Name used when the module has not been read yet, as when picked from the catalogue.
	 */
	private String _moduleName;
	private Module _mod;
	private boolean _passedModuel;
	/**
	 * Sub unit selected at execute time, restored on redo.
	 */
	private int _selectedRemoteId;
	/**
	 * Set to false when an add is refused so a multi select from the catalogue stops there.
	 */
	private boolean _multiSelectContinue = true;
	private UndoRedoInsertLinkModulesAction _autoAddedInsertLinks;
	private boolean _embedded = false;
	private String _embeddedName;
	private UndoRedoAddModuleAction _autoAddedWirelessRemote;

	/**
	 * Embedded form: the module is added inside the module named embeddedName rather than to the
	 * row.
	 */
	public UndoRedoAddModuleAction(String moduleName, boolean embeddedModule, String embeddedName) {
		_moduleName = moduleName;
		_passedModuel = false;
		_embedded = embeddedModule;
		_embeddedName = embeddedName;
	}
	
	public UndoRedoAddModuleAction(String moduleName) {
		_moduleName = moduleName;
		_passedModuel = false;
	}

	public UndoRedoAddModuleAction(Module mod) {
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
		System.out.println("Pdaly - wireless - Undo in the AddModuleAction is called");
		// reset the tree 'as is' and then delete the added module
		resetTree();
		deleteModule(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount() - 1);

		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();

		// Links inserted to make room are undone after the module itself is removed.
		if (_autoAddedInsertLinks != null) {
			_autoAddedInsertLinks.undo();
		}
	}

	@Override
	public void redo() {
		resetTree();
		/*
		 * re-select the remote that was chosen when the module was first added in execute
		 */

		WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(_selectedRemoteId);
		
		// The inserted links go back before the module so it lands after them as in execute.
		if (_autoAddedInsertLinks != null) {
			_autoAddedInsertLinks.redo();
		}
		
		if (_passedModuel) {
			ModuleController.getInstance().setIsPasting(true);
			updateModule(_mod, -1, true);
			ModuleController.getInstance().setIsPasting(false);
		} else if (_embedded) {
			updateModule(_moduleName, -1, _embeddedName);
		} else {
			updateModule(_moduleName, -1);
		}

		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();

		
	}

	public boolean getMultiSelectContinue() {
		return _multiSelectContinue;
	}

	public void execute() {
		/*
		 * check for embedded 
		 */
		if (_embedded) {
			// Clamps the selected sub unit to the last wireless index. With 3 wireless modules the
			// top index is 2; with none it is 0.
			_selectedRemoteId = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedSubUnit();

			int wirelessInUnitCount = WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount();
			if ( wirelessInUnitCount > 0) {
				// deduct 1 so the selected module is correct
				wirelessInUnitCount = wirelessInUnitCount - 1;
			}
			// is what was selected in the catalogue greater than what is here
			if (_selectedRemoteId > wirelessInUnitCount) {
				WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(wirelessInUnitCount);
				_selectedRemoteId = wirelessInUnitCount;	
			}
			
			UndoRedoController.getInstance().addAction(this);

			// The embedded path skips isAddAllowed and the fit check.
			updateModule(_moduleName, -1, _embeddedName);
			
		} else if (_passedModuel) {
			if (isAddAllowed(_mod.getName())) {
				// When the module does not fit the selected sub unit, a link module is inserted
				// first to open room.
				if (!StatusbarSizeComp.getSoleInstance().doesModuleFit(_mod.getWidth(), _workspace.getSelectedSubUnit(), _workspace.getSelectedLinkedSubUnit())) {
					int deduction = 1;
					// If the module at the current count is wider than 15, the link goes at the
					// count itself; otherwise one position earlier.
					if (_workspace.getUnit().getModule(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount()).getWidth() > 15) {
						deduction = 0;
					}
					_autoAddedInsertLinks = new UndoRedoInsertLinkModulesAction("PSSu XB F", WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount() - deduction);
					_autoAddedInsertLinks.execute();
				}
				_selectedRemoteId = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedSubUnit();
				int wirelessInUnitCount = WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount();
				if ( wirelessInUnitCount > 0) {
					// deduct 1 so the selected module is correct
					wirelessInUnitCount = wirelessInUnitCount - 1;
				}
				// is what was selected in the catalogue greater than what is here
				if (_selectedRemoteId > wirelessInUnitCount) {
					WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(wirelessInUnitCount);
					_selectedRemoteId = wirelessInUnitCount;	
				}
				
				// The action is stacked only after the links are inserted, which push their own
				// action first.
				UndoRedoController.getInstance().addAction(this);
				ModuleController.getInstance().setIsPasting(true);
				updateModule(_mod, -1, true);
				ModuleController.getInstance().setIsPasting(false);
			} else {
				_multiSelectContinue = false;
			}
		} else {
			if (isAddAllowed(_moduleName)) {
				if (!StatusbarSizeComp.getSoleInstance().doesModuleFit(ModuleController.getInstance().getModuleFromName(_moduleName).getWidth(), _workspace.getSelectedSubUnit(), _workspace.getSelectedLinkedSubUnit())) {
					int deduction = 1;
					if (_workspace.getUnit().getModule(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount()).getWidth() > 15) {
						deduction = 0;
					}
					_autoAddedInsertLinks = new UndoRedoInsertLinkModulesAction("PSSu XB F", WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount() - deduction);
					_autoAddedInsertLinks.execute();
				}
				_selectedRemoteId = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedSubUnit();
				System.out.println("I am adding a module from the catalogue " + _selectedRemoteId);
				// only done as part of the execute - not included in the redo
				int wirelessInUnitCount = WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount();
				if ( wirelessInUnitCount > 0) {
					// deduct 1 so the selected module is correct
					wirelessInUnitCount = wirelessInUnitCount - 1;
				}
				// is what was selected in the catalogue greater than what is here
				if (_selectedRemoteId > wirelessInUnitCount) {
					WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(wirelessInUnitCount);
					_selectedRemoteId = wirelessInUnitCount;	
				}
				UndoRedoController.getInstance().addAction(this);
				updateModule(_moduleName, -1);
			} else {
				_multiSelectContinue = false;
			}
		}
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
	}
}
