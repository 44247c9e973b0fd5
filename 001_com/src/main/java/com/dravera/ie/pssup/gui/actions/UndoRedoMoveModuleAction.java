/*
 * Records a module drag-and-drop in the workspace as an undoable step. The constructor snapshots
 * the drop target; execute snapshots the dragged module, performs the move and snapshots the
 * module at its new place. Undo deletes the moved module and re-inserts the before-drag snapshot,
 * while redo deletes the module at the old position and re-inserts the after-drag snapshot. Each
 * of undo, redo and execute ends by re-sorting remote ids and recalculating draw locations.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

public class UndoRedoMoveModuleAction extends ModuleAction implements IUndoRedo{

	/**
	 * Clone of the drop target, null when the no-argument constructor is used; its position
	 * decides whether any move happened.
	 */
	private Module _dropLocationModule;
	private Module _moduleAfterDrag;
	private Module _moduleBeforeDrag;
	/**
	 * Remote id of the dragged module before the move, selected again on undo.
	 */
	private int _selectedRemoteId;
	/**
	 * Remote id of the module after the move, selected again on redo.
	 */
	private int _selectedRedoId;
	
	/**
	 * The clone takes the remote id from the workspace wrapper, not from the module inside it, so
	 * the snapshot carries the id that the workspace shows.
	 */
	public UndoRedoMoveModuleAction(IWorkspaceModule dropLocationModule){
		Module drop = dropLocationModule.getModule();
		int wirelessId = dropLocationModule.getRemoteId();
		
		try {
			_dropLocationModule = PSSU.clone(drop);
			_dropLocationModule.setWirelessRemoteID(wirelessId);
		} catch (PSSUException e) {
			e.printStackTrace();
		}
		
		configureModule(_dropLocationModule, drop);
		
	}
	
	public UndoRedoMoveModuleAction(){
	}
	
	//undo for a simple move
	public void undo(){
		System.out.println("Tmoran - wireless - Undo in the MoveModuleAction is called");
		
		//Reset the remote-id
		WorkspaceController.getInstance().getCurrentWorkspace()
			.setSelectedSubUnit(_selectedRemoteId);
		
		// The controller's undo-redo flag is set only around completeUndo; redo does not set it.
		ModuleController.getInstance().setUndoRedo(true);
		
		if(_dropLocationModule != null){
			// Equal positions mean the module was dropped on itself, so nothing moved and there is
			// nothing to undo.
			if(_moduleBeforeDrag.getPosition() != _dropLocationModule.getPosition())
				completeUndo();
		}else{
			completeUndo();
		}
		ModuleController.getInstance().setUndoRedo(false);	
		
		
		UndoRedoController.getInstance();
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
	}
	
	//redo for a simple move
	public void redo(){
		//Reset the remote-id
		WorkspaceController.getInstance().getCurrentWorkspace()
			.setSelectedSubUnit(_selectedRedoId);
		
		if(_dropLocationModule != null){
			if(_moduleBeforeDrag.getPosition() != _dropLocationModule.getPosition())
				completeRedo();
		}else{
			completeRedo();
		}
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
	}
	
	//execute for a simple move
	public void execute(){
		System.out.println("Adding the link modules using the UndoRedoMoveModuleAction");
		Module beforeDrag = WorkspaceController.getInstance().getMovingModule().getModule();
		
		if(isAddAllowed(beforeDrag.getName())){
			
			//we set the selectedRemoteId when we first execute the move
			_selectedRemoteId = beforeDrag.getWirelessRemoteID();
			
			try {
				_moduleBeforeDrag = PSSU.clone(beforeDrag);
			} catch (PSSUException e) {
				e.printStackTrace();
			}
			
			this.configureModule(_moduleBeforeDrag, beforeDrag);
			
			if(_dropLocationModule != null){
				
				// Positions are 1-based, since index position-1 is used to fetch the workspace
				// module; a drop on its own position only moves the focus back to that module.
				if(_moduleBeforeDrag.getPosition() != _dropLocationModule.getPosition())
					completeMove();
				else{
					WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
					WorkspaceController.getInstance().getCurrentWorkspace().getModule((_dropLocationModule.getPosition() - 1)).forceFocus();
				}
				
			}else{
				completeMove();
			}
		}
		
		WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
		WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
	}
	
	/**
	 * Uses the after-drag snapshot for a later undo or redo, so execute must take the before-drag
	 * snapshot first.
	 */
	public void completeMove(){
		
		// shift done by sub unit
		if(WorkspaceController.getInstance().IsMovingAModule()){
			
			ModuleController.getInstance().setIsMoving(true);
			WorkspaceController.getInstance().moveModule();
			WorkspaceController.getInstance().setIsDraggingAModule(false);
			// In this branch the moved module is taken to be the last one in the workspace.
			Module afterDrag = 
				_workspace.getModule(_workspace.getModuleCount()-1).getModule();
			
			try {
				_moduleAfterDrag = PSSU.clone(afterDrag);
			} catch (PSSUException e) {
				e.printStackTrace();
			}
			
			this.configureModule(_moduleAfterDrag, afterDrag);
			
			ModuleController.getInstance().setIsMoving(false);
				
			_selectedRedoId = _moduleAfterDrag.getWirelessRemoteID();
			
		// standard module shift no mods involved
		}else{
			
			WorkspaceController.getInstance().moveModule(
					WorkspaceController.getInstance().getCurrentWorkspace().getModule((_dropLocationModule.getPosition() - 1)));
			
			WorkspaceController.getInstance().setIsDraggingAModule(false);
			Module holdAfterDrag = null;
			
			// Moving up leaves the module at index drop-1, but moving down shifts it one slot
			// higher after the removal: before 5 and drop 2 gives index 1, while before 2 and drop
			// 5 gives index 3.
			if(_moduleBeforeDrag.getPosition() > _dropLocationModule.getPosition())
				holdAfterDrag = 
					_workspace.getModule(_dropLocationModule.getPosition()-1).getModule();
			else
				holdAfterDrag = 
					_workspace.getModule(_dropLocationModule.getPosition()-2).getModule();	
			
			try {
				_moduleAfterDrag = PSSU.clone(holdAfterDrag);
			} catch (PSSUException e) {
				e.printStackTrace();
			}
			
			this.configureModule(_moduleAfterDrag, holdAfterDrag);
			
			_selectedRedoId = _moduleAfterDrag.getWirelessRemoteID();
		}
		
		UndoRedoController.getInstance();
	}

	public void completeUndo(){
		resetTree();
		
		// Removes the moved copy first, so the count checked below excludes it.
		deleteModule(_moduleAfterDrag.getPosition()-1);
		
		// When exactly position-1 modules remain, the old slot is the end, so -1 is passed instead
		// of a position. For example, with 4 modules left and a before position of 5, -1 is used.
		if(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount() == (_moduleBeforeDrag.getPosition() - 1))
			updateModule(_moduleBeforeDrag, -1, true);
		else
			updateModule(_moduleBeforeDrag,_moduleBeforeDrag.getPosition(), true);
		
		WorkspaceController.getInstance().getCurrentWorkspace().highlightModule(_moduleBeforeDrag.getPosition());

	}
	
	public void completeRedo(){
		resetTree();
		
		deleteModule(_moduleBeforeDrag.getPosition()-1);
		
		// With no drop target, -1 is passed, the same value completeUndo uses when the slot is the
		// last one.
		if(_dropLocationModule == null)
			updateModule(_moduleAfterDrag, -1,true);
		else
			updateModule(_moduleAfterDrag, _moduleAfterDrag.getPosition(), true);
		
		WorkspaceController.getInstance().getCurrentWorkspace().highlightModule(_moduleAfterDrag.getPosition());
	}
}
