/*
 * Creates a new component list from the component list view's tree. The selection decides where
 * the list goes: exactly one selected list folder is the parent, and an empty selection uses the
 * service's root folder. The properties dialog builds the new list, and the service adds it. The
 * tree then reveals it.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.dialogs.ListPropertiesDialog;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command to add a new component list to the selected list folder or to the
 * root of the component lists.
 *
 */
public class AddComponentCollectionCommand extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {

		IComponentListService componentListService = ComponentListServiceConsumer.getComponentListService();
		IWorkbenchPart workbenchPart = HandlerUtil.getActivePart(event);
		// Does nothing unless the active part is the component list view, because the selection is
		// read from that view's tree.
		if (workbenchPart instanceof ComponentListView) {
			ComponentListView componentListView = (ComponentListView) workbenchPart;
			TreeViewer listViewer = componentListView.getCustomLibrary().getListViewer();
			IStructuredSelection selection = (IStructuredSelection) listViewer.getSelection();
			// The new list can have only one parent, so a multiple selection is ignored.
			if (selection.size() > 1)
				return null;

			ListFolder parent = null;
			if (selection.size() == 1) {
				// Lists can be added only to folders, so selecting a list, entry or device ends
				// the command without a dialog.
				if (!(selection.getFirstElement() instanceof ListFolder)) {
					return null;
				}
				parent = (ListFolder) selection.getFirstElement();
			} else {
				// With nothing selected, the list goes into the root folder.
				parent = componentListService.getComponentLists();
			}
			// The null argument means there is no existing list, so the dialog creates a new one
			// inside the given parent.
			ListPropertiesDialog propertiesDialog = new ListPropertiesDialog(componentListView.getViewSite().getShell(),
					CommonMessages.PreselectedList_Create_New_List, null, parent);
			// Only a confirmed dialog adds the list; a cancel leaves the model unchanged.
			if (propertiesDialog.open() != Window.CANCEL) {
				ComponentList libraryCollection = propertiesDialog.getConfiguredList();
				componentListService.addList(libraryCollection, parent, true);
				// The list is revealed after it has been added to the service, so the tree can
				// find it.
				listViewer.reveal(libraryCollection);
			}
		}
		return null;
	}

}
