package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.dnd.AssignmentDataTransfer;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.dnd.AssignmentTransferType;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.Point;

/**
 * Drop target listener for output tags.
 */
class OutputSectionDropTargetListener extends DropTargetAdapter {
	
	/** Drag and Drop handler */
	private IODragAndDropHandler _dndHandler = null;
	private final OutputSection outputSection;
	
	/**
	 * Constructor
	 * 
	 * @param outputSection output section
	 */
	public OutputSectionDropTargetListener(OutputSection outputSection) {
		super();
		this.outputSection = outputSection;
		
		_dndHandler = new IODragAndDropHandler();
	}

	@Override
	public void drop(DropTargetEvent event) {

		// check if dropped on activated output tag
		final GUITag ioTagDroppedOn = outputSection.getCellAtPoint(new Point(event.x, event.y));
				
		// Only text transfers onto a tag that can take a copy module are dropped. Everything else
		// is ignored.
		if (!TextTransfer.getInstance().isSupportedType(event.currentDataType)
				|| ioTagDroppedOn == null
				|| !ioTagDroppedOn.canActivateAsCopyModule()){
			// abort
			return;
		}
		
		// drop module
		AssignmentTransferType[] data = AssignmentDataTransfer.getInstance().getData();
		// Only the first transfer entry counts, and input-side data is rejected.
		if (data == null || data.length == 0 || data[0].isInputSide()){
			return;
		}
		
		AssignmentTransferType transferType = data[0];
		// The tag's grid position decides where the copy module goes. Only the first entry's IO
		// and filter time are passed.
		_dndHandler.dropCopyModuleOnWorkspace(ioTagDroppedOn.getGridX(), ioTagDroppedOn.getGridY(), 
				transferType.getIO(), null, null, transferType.getHardwareFilterTime());
		
		// set focus on the target tag if it still exists
		if(!ioTagDroppedOn.isDisposed()){
			ioTagDroppedOn.setFocus();
		}
	}

	/**
	 * This is called when a drag enters the target
	 * 
	 * @param event drop target drag-enter event
	 */
	@Override
	public void dragEnter(DropTargetEvent event) {
		// Only a copy detail is handled. It becomes none when the source does not offer copy.
		// Other details stay as they are.
		if (event.detail == DND.DROP_COPY) {
			if ((event.operations & DND.DROP_COPY) != 0) {
				event.detail = DND.DROP_COPY;
			} else {
				event.detail = DND.DROP_NONE;
			}
		}
	}
	
	/**
	 * This is called while an item is being dragged over
	 * 
	 * @param event drop target event
	 */
	@Override
	public void dragOver(DropTargetEvent event) {
		// files can be dropped unless online or in powerflow mode
		if(FileTransfer.getInstance().isSupportedType(event.currentDataType) &&
				!OnlineManager.getInstance().isOnlineOrPowerflow())
		{
			// File drags are accepted anywhere on the section, without a tag check, unless online
			// or in powerflow mode.
			event.detail = DND.DROP_COPY;
			return;
		}
		
		final GUITag ioTagDroppedOn = outputSection.getCellAtPoint(new Point(event.x, event.y));
		
		if (TextTransfer.getInstance().isSupportedType(event.currentDataType)
		// only outputs may be dropped onto an output tag
				&&	ioTagDroppedOn!=null
				&& ioTagDroppedOn.canActivateAsCopyModule()
				){
			AssignmentTransferType[] data = AssignmentDataTransfer.getInstance().getData();
			// Mirrors the checks in drop, so the cursor feedback matches what a drop would accept.
			if (data != null && data.length != 0 && !data[0].isInputSide()) {
				event.detail = DND.DROP_COPY;
			} else {
				event.detail = DND.DROP_NONE;
			}
		} else {
			event.detail = DND.DROP_NONE;
		}
	}
	
}
