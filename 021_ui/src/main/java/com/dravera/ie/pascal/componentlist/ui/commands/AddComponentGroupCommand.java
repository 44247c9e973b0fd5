/*
 * Adds a component group to the component list selected in the component list view. Exactly one
 * component list must be selected; any other selection ends the command without doing anything.
 * The group properties dialog builds the new group, the service adds it under that list, and the
 * tree reveals it. The command always returns null.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.dialogs.ComponentGroupPropertiesDialog;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Creates a new component group in the selected list.
 *
 */
public class AddComponentGroupCommand extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {

		IComponentListService componentListService = ComponentListServiceConsumer.getComponentListService();

		IWorkbenchPart workbenchPart = HandlerUtil.getActivePart(event);
		if (workbenchPart instanceof ComponentListView) {
			ComponentListView componentListView = (ComponentListView) workbenchPart;
			TreeViewer listViewer = componentListView.getCustomLibrary().getListViewer();
			IStructuredSelection selection = (IStructuredSelection) listViewer.getSelection();
			// A group needs exactly one parent, so an empty or multiple selection is ignored.
			if (selection.size() != 1)
				return null;
			// Groups can only live directly in a component list, so folders, entries and devices
			// are rejected.
			if (!(selection.getFirstElement() instanceof ComponentList)) {
				return null;
			}
			ComponentList parent = (ComponentList) selection.getFirstElement();
			// The null argument means there is no existing group, so the dialog configures a new
			// one for this parent list.
			ComponentGroupPropertiesDialog propertiesDialog = new ComponentGroupPropertiesDialog(componentListView.getViewSite().getShell(),
					CommonMessages.PreselectedList_Create_New_Group, null, parent);
			// Canceling the dialog adds nothing.
			if (propertiesDialog.open() != Window.CANCEL) {
				ListEntry newChild = propertiesDialog.getConfiguredGroup();
				// The group is added through the service before it is revealed, so the tree can
				// show it.
				componentListService.addComponentGroup(newChild, parent);
				listViewer.reveal(newChild);
			}
		}
		return null;
	}

}
