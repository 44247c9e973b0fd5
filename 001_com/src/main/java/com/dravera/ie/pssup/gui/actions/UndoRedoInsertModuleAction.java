/*
 * Inserts one module, given by name or as a Module copied at construction, as an undoable step.
 * When the status bar size check reports that the module does not fit the selected sub-units,
 * execute first runs an UndoRedoInsertLinkModulesAction for "PSSu XB F" and keeps it. undo deletes
 * the module and then undoes that link insert; redo reinserts the links and then the module. A
 * rejected add clears the selection and sets a flag readable through getMultiSelectContinue.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

public class UndoRedoInsertModuleAction extends ModuleAction implements IUndoRedo {
	
	private String _moduleName;
	
	private int _position;
	
	private Module _mod;
	
	/**
	 * True when built from a Module; decides whether execute and redo use _mod or _moduleName.
	 */
	private boolean _passedModuel;
	
	private int _selectedRemoteId;
	
	/**
	 * Starts true and becomes false only when isAddAllowed rejects the module in execute.
	 */
	private boolean _multiSelectContinue = true;
	
	/**
	 * Set only when execute found the module did not fit; undo and redo act on it when non-null.
	 */
	private UndoRedoInsertLinkModulesAction _autoAddedInsertLinks;
	
	public UndoRedoInsertModuleAction(String moduleName, int position){
		
		_moduleName = moduleName;
		_position = position;
		_passedModuel = false;
		
	}
	
	public UndoRedoInsertModuleAction(Module module, int position){
		try {
			// On PSSUException the trace is printed and _mod stays null.
			_mod = (Module) PSSU.cloneObject(module);
		} catch (PSSUException e) {
			e.printStackTrace();
		}
		
		configureModule(_mod, module);
		
		_position = position;
		_passedModuel = true;
	}
	
	// undo -> delete -> redo insert
	public void undo() {
		WorkspaceController.getInstance().getCurrentWorkspace()
			.setSelectedSubUnit(_selectedRemoteId);
		
		resetTree();
		
		// The module is removed before the link modules, the reverse of redo's order.
		deleteModule(_position - 1);
		
		if(_autoAddedInsertLinks != null)
			_autoAddedInsertLinks.undo();
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
	}

	// redo -> reinsert after delete
	public void redo() {
		resetTree();
				
		WorkspaceController.getInstance().getCurrentWorkspace()
			.setSelectedSubUnit(_selectedRemoteId);
		
		// Links go in before the module, matching execute, where the link action ran first.
		if(_autoAddedInsertLinks != null)
			_autoAddedInsertLinks.redo();
		
		if(_passedModuel){
			updateModule(_mod, _position, true);
		}else{
			updateModule(_moduleName,_position);
		}
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
		// Reapplies the current zoom scale after reinsertion.
		_workspace.scale(ZoomObserver.getInstance().getZoomScale());
	}
	
	//When the add validation fails from here, if multi-select
	//is still running then don't deselect all things.
	public boolean getMultiSelectContinue(){
		return _multiSelectContinue;
	}

	// execute -> insert model in workspace
	public void execute() {
		
		if(_passedModuel){
			if(isAddAllowed(_mod.getName())){
				
				if(!StatusbarSizeComp.getSoleInstance().doesModuleFit(_mod.getWidth(), 
						_workspace.getSelectedSubUnit(), _workspace.getSelectedLinkedSubUnit())){
					// The link group goes to _position - 1, or to _position when the unit module
					// at index getModuleCount() is wider than 15; e.g. _position 5 gives 4 for
					// width 10 and 5 for width 20.
					int deduction = 1;
					if(_workspace.getUnit().getModule(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount())
							.getWidth() > 15){
						deduction = 0;
					}
					_autoAddedInsertLinks = new UndoRedoInsertLinkModulesAction("PSSu XB F", _position - deduction);
					_autoAddedInsertLinks.execute();
				}
				
				// Read after the link action ran, so this is the sub-unit that action selected
				// through setSelectedSubUnitFromPos.
				_selectedRemoteId = WorkspaceController.getInstance()
					.getCurrentWorkspace().getSelectedSubUnit();
				
				// The link action registered itself in its own execute, so both actions reach
				// UndoRedoController, the link action first.
				UndoRedoController.getInstance().addAction(this);
				
				updateModule(_mod, _position, true);

				WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
				WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
				WorkspaceController.getInstance()
					.getCurrentWorkspace().setSelectedSubUnitFromPos(_position);
				
			}else{
				_multiSelectContinue = false;
				WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
				TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), -1);
			}
		}else{
			// Same steps as the Module path, with the width looked up by name through
			// ModuleController.
			if(isAddAllowed(_moduleName)){
				
				if(!StatusbarSizeComp.getSoleInstance().doesModuleFit(
						ModuleController.getInstance().getModuleFromName(_moduleName).getWidth(), 
						_workspace.getSelectedSubUnit(), _workspace.getSelectedLinkedSubUnit())){
					
					int deduction = 1;
					if(_workspace.getUnit().getModule(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount())
							.getWidth() > 15){
						deduction = 0;
					}
					_autoAddedInsertLinks = new UndoRedoInsertLinkModulesAction("PSSu XB F", _position - deduction);
					_autoAddedInsertLinks.execute();
					
				}
				
				_selectedRemoteId = WorkspaceController.getInstance()
					.getCurrentWorkspace().getSelectedSubUnit();
				
				UndoRedoController.getInstance().addAction(this);
				
				updateModule(_moduleName, _position);
				
				WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
				WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
				WorkspaceController.getInstance()
					.getCurrentWorkspace().setSelectedSubUnitFromPos(_position);
				
			}else{
				_multiSelectContinue = false;
				WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
				TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), -1);
			}
			
		}
	}
}
