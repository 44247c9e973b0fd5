/*
 * Copies the elements selected in the component list view to the editing domain's clipboard, and
 * does nothing when another part is active. Before copying, each selected component list entry or
 * device is checked against the library. The first one missing from the library shows an error
 * dialog and cancels the whole copy. Selected objects of other types are copied without any check.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyToClipboardCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * A command to copy the selected eObjects to the clipboard.
 * !: this command does not check the selections deeply: only the objects inside
 * the PRESELECTED list viewer of the Preselected list view are checked.
 *
 */
public class CopyComponentListCommand extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		IWorkbenchPart workbenchPart = HandlerUtil.getActivePart(event);
		IStructuredSelection structuredSelection = null;
		EditingDomain editingDomain = null;
		ArrayList<EObject> selectedObjects = null;
		Command command = null;
		if (workbenchPart instanceof ComponentListView) {
			ComponentListView componentListView = (ComponentListView) workbenchPart;
			structuredSelection = (IStructuredSelection) componentListView.getSelection();
			editingDomain = componentListView.getEditingDomain();
			// The selection is cast to the concrete StructuredSelection type so that all selected
			// elements can be read as one list.
			List selection = ((StructuredSelection) structuredSelection).toList();
			if (selection != null && !selection.isEmpty()) {
				for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
					Object object = iterator.next();
					if (object instanceof ComponentListEntry) {
						// check in the library
						if (!((ComponentListEntry) object).isExistInLibrary()) {
							// Returning here, before any command is built, means an invalid
							// element yields no copy at all rather than a partial one.
							PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(), CommonMessages.MSG_ERROR_INVALID_ACTION, CommonMessages.ProjectActionBarContributor_MSG_ERROR_INVALID_COMPONENT);
							return null;
						}
					} else if (object instanceof Device) {
						if (!((Device) object).isExistInLibrary()) {
							PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(), CommonMessages.MSG_ERROR_INVALID_ACTION, CommonMessages.ProjectActionBarContributor_MSG_ERROR_INVALID_COMPONENT);
							return null;
						}
					}
				}
			}
			// Built from the full selection, including objects of types not checked above; an
			// empty selection gives an empty copy.
			selectedObjects = new ArrayList<EObject>(selection);
			// get the command for the selected objects
			command = CopyToClipboardCommand.create(editingDomain, selectedObjects);
			// Running the copy through the domain's command stack lets CopyToClipboardCommand
			// store the copied objects as that domain's clipboard.
			editingDomain.getCommandStack().execute(command);
		}
		return null;
	}
}
