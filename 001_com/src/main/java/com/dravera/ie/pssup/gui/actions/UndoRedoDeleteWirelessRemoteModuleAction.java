/*
 * Deletes every module of one wireless remote as a single undoable step by creating, executing and
 * keeping one UndoRedoDeleteModuleAction per removed module. The constructor copies the workspace
 * module that is selected at that moment. execute reads the copy's wireless remote id, scans the
 * workspace modules from the end, and also removes the wireless base when the workspace counts
 * exactly two wireless modules. undo replays the kept sub-actions in reverse through undoHidden,
 * redo replays them in order, and all three end by re-sorting remote ids and recalculating draw
 * locations.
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

public class UndoRedoDeleteWirelessRemoteModuleAction extends ModuleAction implements IUndoRedo {

	// will handle multiple UndoRedoDeleteModuleActions in a list
	private ArrayList _attatchedModules;
	
	/**
	 * Remote id captured in execute and handed to sortRemoteIds at the start of undo.
	 */
	private int _reservedId;
	
	private Module _module;
	
	public UndoRedoDeleteWirelessRemoteModuleAction(){
		
		//Initialize the ArrayList of the attached modules
		_attatchedModules = new ArrayList();
		
		// The selection is read here, not in execute, so the action must be built while a module
		// of the remote is selected.
		int moduleIndex = WorkspaceController.getInstance()
			.getCurrentWorkspace().getSelectedModuleIndex();
		
		Module holdModule = WorkspaceController.getInstance().getCurrentWorkspace().
						getModule(moduleIndex).getModule();
		
		try {
			_module = PSSU.clone(holdModule);
		} catch (PSSUException e) {
			e.printStackTrace();
		}
		
		configureModule(_module, holdModule);
		
	}

	/**
	 * Calls undoHidden on each attached UndoRedoDeleteModuleAction
	 */
	public void undo() {
		System.out.println("Tmoran - wireless - Undo in the DeleteModuleAction is called");
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds(_reservedId);
		
		// Reverse order restores the last deletion first: with sub-actions [A, B, base], the base
		// comes back before B, then A.
		for(int i = (_attatchedModules.size() - 1); i >= 0; i--){
			((UndoRedoDeleteModuleAction) _attatchedModules.get(i)).undoHidden();
		}
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
	}

	/**
	 * Calls redo on each attached UndoRedoDeleteModuleAction
	 */
	public void redo() {
		// Forward order repeats the deletions in the same sequence execute used.
		for(int i = 0; i < _attatchedModules.size(); i++){
			((UndoRedoDeleteModuleAction) _attatchedModules.get(i)).redo();
		}
		
		resetTree();
		
		// no updateModule called here as it's handled with the
		// sub DeleteModuleActions
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
	}

	/**
	 * Deletes every module of the remote and, if only two wireless
	 * modules are left, the wireless base as well
	 */
	public void execute() {
		int remoteId = _module.getWirelessRemoteID();
		IWorkspaceModule wirelessBaseModule = null;
		boolean deleteWBAlso = false;
		_reservedId = remoteId;
		
		//Get the modules as a vector from the workspace
		Vector modules = WorkspaceController.getInstance().getCurrentWorkspace().getModules();
		
		// The count is read before anything is deleted, so it reflects the workspace as execute
		// found it.
		if(WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount() == 2){
			deleteWBAlso = true;
		}

		// Walking from the last index down means that, if deletions shrink this vector, indexes
		// not yet visited still point at the same modules.
		for(int i = modules.size() - 1; i >= 0; i--){
			IWorkspaceModule module = (IWorkspaceModule) modules.elementAt(i);
			
			// The loop overwrites this on each match, so the base kept is the one with the lowest
			// index.
			if(module.getType().equals(IPSSUP.WIRELESS_BASE)){
				wirelessBaseModule = module;
				
			}
			
			if(module.getRemoteId() == remoteId){
				// The remote's sub-unit is selected before its delete action is created and run.
				WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(module.getRemoteId());
				
				UndoRedoDeleteModuleAction delete = 
					new UndoRedoDeleteModuleAction(module.getModule());
			
				_attatchedModules.add(delete);
				
				delete.execute();
			}
		}
		
		// The base is deleted after every remote module, so it is the last sub-action and the
		// first one undo restores.
		if(deleteWBAlso == true){
			if(wirelessBaseModule != null){
				// Sub-unit 0 is selected both before and after the base is deleted.
				WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(0);
				
				UndoRedoDeleteModuleAction delete = 
					new UndoRedoDeleteModuleAction(wirelessBaseModule.getModule());
			
				_attatchedModules.add(delete);
				
				delete.execute();
				WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(0);
			}
		}
		
		resetTree();

		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
		WorkspaceController.getInstance().getCurrentWorkspace().repaintAllSlots();
	}
}
