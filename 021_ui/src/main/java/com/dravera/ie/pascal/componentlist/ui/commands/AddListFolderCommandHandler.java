/*
 * Adds a list folder from the component list view. When one element is selected it must be a
 * folder, and the new folder goes inside it. Any other selection size places the new folder in the
 * service's root folder. The folder properties dialog configures the folder, the service adds it,
 * and the tree reveals it.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.dialogs.ListFolderPropertiesDialog;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Create list folder command
 *
 */
public class AddListFolderCommandHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {

		IComponentListService componentListService = ComponentListServiceConsumer.getComponentListService();

		IWorkbenchPart workbenchPart = HandlerUtil.getActivePart(event);
		if (workbenchPart instanceof ComponentListView) {
			ComponentListView componentListView = (ComponentListView) workbenchPart;
			TreeViewer listViewer = componentListView.getCustomLibrary().getListViewer();
			IStructuredSelection selection = (IStructuredSelection) listViewer.getSelection();
			ListFolder parent = null;
			// Unlike adding a list, a selection of two or more elements is not rejected here. It
			// goes to the else branch, so the new folder is created at the root.
			if (selection.size() == 1) {
				// A single selected element that is not a folder ends the command, because folders
				// can only be nested in folders.
				if (!(selection.getFirstElement() instanceof ListFolder)) {
					return null;
				}
				parent = (ListFolder) selection.getFirstElement();
			} else {
				parent = componentListService.getComponentLists();
			}
			// The null argument means there is no existing folder, so the dialog creates a new
			// folder for the parent.
			ListFolderPropertiesDialog propertiesDialog = new ListFolderPropertiesDialog(componentListView.getViewSite().getShell(),
					CommonMessages.PreselectedList_Create_New_Folder, null, parent);
			// Only a confirmed dialog adds the folder to the service and reveals it in the tree.
			if (propertiesDialog.open() != Window.CANCEL) {
				ListFolder newChild = propertiesDialog.getConfiguredFolder();
				componentListService.addFolder(newChild, parent);
				listViewer.reveal(newChild);
			}
		}
		return null;
	}

}
