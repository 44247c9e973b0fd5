package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Copy operation in Library Navigator.
 * The actual copy work is done in Paste handler. This handler just notes down the selection that is to be copied.  
 */
public class CopyHandler extends CopyCutPasteHandler{

	public CopyHandler() {
		//do nothing
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) {

		IWorkbenchPart part = HandlerUtil.getActivePart(event);
		if (part == null) {
			IWorkbenchPage page = WorkbenchUtil.getActivePageFromWorkbench();
			if (page == null) {
				return null;
			}
			// With no active part in the event, falls back to the library view on the active
			// workbench page.
			part = page.findView("com.dravera.ie.pascal.library.ui.views.LibraryView");
		}
		if (part instanceof LibraryView) {
			// Must come before setSelection; otherwise the earlier cut items would stay
			// highlighted.
			clearCutState();
			LibraryView libView = (LibraryView) part;
			TreeSelection selection = (TreeSelection) libView.getTreeViewer().getSelection();
			LocalSelectionTransfer.getTransfer().setSelection(selection);
			// Copy only records the selection here; paste does the work.
			contextAction = ContextAction.COPY; 
			//refresh the viewer, just in case
			libView.getTreeViewer().refresh();
		}

		return null;
	}
}
