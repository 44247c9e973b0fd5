/*
 * Acts as the drag source of the assignment tree: a drag may start only if dragging is globally
 * allowed, the first selected tree element is draggable and its assignment fits the project's
 * current program. On success the assignment's IO goes into the event data, and a one-element
 * AssignmentTransferType array holding the assignment and its input-side flag goes into the shared
 * AssignmentDataTransfer singleton, which dragFinished clears. dragSetData repeats the whole
 * check, so the data reflects the selection at that moment.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.dnd;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentListController;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.AssignmentListTreeController;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

public class AssignmentTreeDragAdapter extends DragSourceAdapter {

	private final AssignmentListTreeController _controller;

	private final TreeViewer _viewer;

	public AssignmentTreeDragAdapter(TreeViewer viewer, AssignmentListTreeController controller){
		_viewer = viewer;
		_controller = controller;
	}

	public AssignmentListTreeController getTreeController(){
		return this._controller;
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		// Clears the shared transfer so no assignment carries over into a later drag.
		AssignmentDataTransfer.getInstance().setData(null);
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		dragStart(event);
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		
		ProgramInterface userProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();
		
		AssignmentDataTransfer transfer = AssignmentDataTransfer.getInstance();
		if(!AssignmentListController.isDragAllowed()){
			// Stale data from an earlier drag is cleared and the drag is cancelled.
			transfer.setData(null);
			event.doit = false;
			return;
		}
		
		IAssignment assignment = null;

		// Handle current selection
		StructuredSelection treeSelect = (StructuredSelection) _viewer.getSelection();
		IAssignmentTreeElement selectedElement = (IAssignmentTreeElement) treeSelect
				.getFirstElement();

		//Only elements marked as draggable can be dragged
		if(selectedElement == null || !selectedElement.isDraggable()){
			event.doit = false;
			return;
		}else{
			assignment = selectedElement.getAssignment();
			//Assignments not allowed in the current program cannot be dragged
			if(!assignmentIsAllowedInThisProgram(assignment, userProgram)){
				event.doit = false;
				return;
			}
		}

		event.data = assignment.getIO();
		transfer.setData(new AssignmentTransferType[]{new AssignmentTransferType(assignment,assignment.isInputSide())});

	}

	/**
	 * Rules differ by the kind of program receiving the drag; a device program dragging a program
	 * connector falls through to false.
	 */
	private boolean assignmentIsAllowedInThisProgram(IAssignment assignment, ProgramInterface userProgram){
		
		// In a device program, a non-connector assignment is allowed only from the program's own
		// hardware module.
		if(userProgram.isDeviceProgram() && !assignment.isProgramConnector()){
			ProgramInterface equipProgram = MiddlewareHolder.getMiddleware().getProject().getProgram(assignment.getHardwareEquipmentID());
			// For a motion monitoring device program with IOs, a standard IO is dragged only if
			// its IO part is CascadingIOBlock.CIO_IN.
			if(equipProgram!= null
					&& equipProgram.isMotionMonitoringDeviceProgramWithIos() 
					&& assignment.isStandardIO()
					){
				if(!assignment.getIOPart().equals(CascadingIOBlock.CIO_IN)){
					return false;
				}
			}
						
			// Example: in the device program for module A, an IO of module A not yet used in the
			// main program is allowed; an IO already used there, or any IO of module B, is
			// refused.
			if(assignment.getHardwareEquipmentID().equals(userProgram.getAssociatedHWModuleEquipmentID())){
				if(MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager().usesIO(assignment.getIO())){
					return false;
				}	
				return true;
			}

			return false;
		}else if(!userProgram.isDeviceProgram()){
			ProgramInterface equipProgram = MiddlewareHolder.getMiddleware().getProject().getProgram(assignment.getHardwareEquipmentID());
			// A non-device program refuses IOs already used by the device program of their
			// hardware.
			if(equipProgram != null && 
					!assignment.isProgramConnector() &&
					equipProgram.isDeviceProgram() && 
					equipProgram.getTableManager().getBlockManager().usesIO(assignment.getIO())){
				return false;
			}
			
			// User program connectors cannot be dragged into the main program itself.
			if(assignment.isUserProgramConnector() && 
					MiddlewareHolder.getMiddleware().getProject().getMainProgram().equals(userProgram)){
				return false;
			}
			
			// Assignments whose program's hardware module is a ModuleMarker2 are refused.
			if(equipProgram != null && equipProgram.getAssociatedHWModule() instanceof ModuleMarker2 ){
				return false;
			}
			return true;
		}

		return false;

	}

}
