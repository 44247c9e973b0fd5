/*
 * Inserts three modules as one undoable step: the named module at the given position, a "PSSu XR
 * F" module after it and a power-supply module after that. The power-supply name is the unit's
 * first module name at construction, with a fixed default when the unit is empty or the lookup
 * throws. execute saves the selected remote and linked sub-units, registers with
 * UndoRedoController and inserts the three. undo restores that selection and deletes three times
 * at one index, and redo reinserts the same three.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

public class UndoRedoInsertLinkModulesAction extends ModuleAction implements IUndoRedo {

	private String _moduleName;
	
	private String _linkModulePowerSupplyName;
	
	private int _position;
	
	private int _selectedRemoteId;
	
	private int _selectedLinkedSubUnit;
	
	public UndoRedoInsertLinkModulesAction(String moduleName, int position){
		_moduleName = moduleName;
		_position = position;
		
		Unit selectedUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
		
		// Default kept when the unit has no modules.
		_linkModulePowerSupplyName = "PSSu E F PS";
		
		// Any exception while reading the first module also falls back to the default.
		try{
			if(selectedUnit.getModuleCount() > 0)
				_linkModulePowerSupplyName = selectedUnit.getModule(0).getName();
		}
		catch(Exception e){
			_linkModulePowerSupplyName = "PSSu E F PS";
		}
	}
	
	// undo -> delete -> redo insert
	public void undo() {
		// Restores the remote and linked sub-unit selection saved in execute before anything is
		// deleted.
		WorkspaceController.getInstance().getCurrentWorkspace()
			.setSelectedSubUnit(_selectedRemoteId);
		
		WorkspaceController.getInstance().getCurrentWorkspace()
			.setSelectedLinkModuleSubUnit(_selectedLinkedSubUnit);
		
		resetTree();
		
		// The same index is used three times because each removal shifts the next module into it;
		// with _position 4, index 3 is cleared three times, removing the modules inserted at
		// positions 4, 5 and 6.
		deleteModule(_position - 1);
		deleteModule(_position - 1);
		deleteModule(_position - 1);
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
		WorkspaceController.getInstance()
			.getCurrentWorkspace().setSelectedSubUnitFromPos(_position);
	}

	// redo -> reinsert after delete
	public void redo() {
		resetTree();		
		
		WorkspaceController.getInstance().getCurrentWorkspace()
			.setSelectedSubUnit(_selectedRemoteId);
		
		WorkspaceController.getInstance().getCurrentWorkspace()
			.setSelectedLinkModuleSubUnit(_selectedLinkedSubUnit);
		
		// Same three inserts at the same positions as execute, so undo's deletes line up again.
		updateModule(_moduleName, _position);
		
		updateModule("PSSu XR F", _position + 1);
		
		updateModule(_linkModulePowerSupplyName, _position + 2);
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
		
		// Selects the sub-unit at _position + 1, where the "PSSu XR F" module was inserted.
		WorkspaceController.getInstance()
			.getCurrentWorkspace().setSelectedSubUnitFromPos(_position + 1);
	}

	// execute -> insert model in workspace
	public void execute() {
		
		if(isAddAllowed(_moduleName)){
		
			_selectedRemoteId = WorkspaceController.getInstance()
				.getCurrentWorkspace().getSelectedSubUnit();
			
			_selectedLinkedSubUnit = WorkspaceController.getInstance().
				getCurrentWorkspace().getSelectedLinkedSubUnit();
			
			// Registration happens only after the add check passes, so a rejected insert puts
			// nothing on the undo stack.
			UndoRedoController.getInstance().addAction(this);
			
			updateModule(_moduleName, _position);
			
			updateModule("PSSu XR F", _position + 1);
			
			updateModule(_linkModulePowerSupplyName, _position + 2);
			
			WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
			WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
			
			WorkspaceController.getInstance()
				.getCurrentWorkspace().setSelectedSubUnitFromPos(_position + 1);
			
		}
		else{
			// A rejected add clears the workspace selection and sets the tree selection to -1.
			WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
			TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), -1);
		}
	}


}
