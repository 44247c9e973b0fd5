/*
 * Records the library navigator selection for a later paste and marks each selected node as cut.
 * The part comes from the event, or from a lookup by view id on the active page when the event has
 * none. Cut marks left by an earlier cut are cleared first, then the selection is stored in
 * LocalSelectionTransfer, each ICutable node is flagged, and the tree is refreshed to redraw them.
 * The shared static contextAction is set to CUT.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.ICutable;
import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Cut operation in Library Navigator.
 * The actual cut work is done in Paste handler. This handler just notes down the selection that is to be cut.  
 */
public class CutHandler extends CopyCutPasteHandler{
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	public Object execute(ExecutionEvent event) {
		
		IWorkbenchPart part = HandlerUtil.getActivePart(event);
		if (part == null) {
			IWorkbenchPage page = WorkbenchUtil.getActivePageFromWorkbench();
			if (page == null) {
				return null;
			}
			part = page.findView("com.dravera.ie.pascal.library.ui.views.LibraryView");
		}
		if (part instanceof LibraryView) {
			// This must come before setSelection, because clearCutState reads the previous
			// selection from the transfer; in the other order it would clear the new nodes' flags
			// and leave the old ones marked.
			clearCutState();
			LibraryView libView = (LibraryView) part;
			TreeSelection selection = (TreeSelection) libView.getTreeViewer().getSelection();
			LocalSelectionTransfer.getTransfer().setSelection(selection);
			for (TreePath treePath : selection.getPaths()) {
				Object segment = treePath.getLastSegment();
				// Nodes that are not ICutable still travel in the transfer but get no cut mark.
				if(segment instanceof ICutable){
					ICutable cutable = (ICutable) segment;
					cutable.setCutMode(true);
				} 
			}
			libView.getTreeViewer().refresh();
		}
		// contextAction is static and shared by every CopyCutPasteHandler subclass, so the next
		// copy or cut reads this value in clearCutState.
		contextAction=ContextAction.CUT;
		return null;
	}
}
