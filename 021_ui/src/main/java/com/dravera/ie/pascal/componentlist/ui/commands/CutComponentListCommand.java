package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.ui.util.ComponentListUtil;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import java.util.Calendar;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.CutToClipboardCommand;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Component List : Cut Command Handler class. This Cut command is responsible of copying the selection in
 * Component List View to clip board. Majorly it deals with Lists, Folders, and Entries. Cut operation is 
 * implemented as modelled Compound Command. During cut operation we update the Modification Date of affected lists.
 * 
 */
public class CutComponentListCommand extends AbstractHandler 
{
	/**
	 * Only a single selected element is cut; an empty or multi-element selection leaves the model
	 * untouched and returns null.
	 */
	public Object execute(ExecutionEvent event)
	{
		IWorkbenchPart activePart = HandlerUtil.getActivePart(event);
		ComponentListView componentListView = null;
		ISelectionProvider selectionProvider = null;

		if (activePart instanceof ComponentListView) 
		{
			Object obj = activePart;
			componentListView  = (ComponentListView) obj;
			selectionProvider = componentListView;
		}

		// If the active part is not a ComponentListView, selectionProvider is still null here and
		// this call throws a NullPointerException.
		IStructuredSelection selection = ((IStructuredSelection)selectionProvider.getSelection());
		List<?> selectedElementsList = selection.toList();

		if (selectedElementsList == null || selectedElementsList.size() != 1)
		{	
			return null;
		}

		Object temp = selectedElementsList.get(0);

		if (temp != null)
		{

			// The view is passed as the editing domain provider, so the cut runs on the view's
			// command stack.
			cutItem(componentListView, temp);
		}

		return null;
	}

	
	/**
	 * Method is responsible of Cutting the Item using Compound Command generated to update Edit Domain.
	 * It also modifies the modification date of lists as required during Cut operation.
	 * @param editingDomainProvider ComponentListView implementing EditingDomainProvider
	 * @param obj Object corresponding to element that needs to be cut.
	 * @return void
	 */
	private void cutItem(IEditingDomainProvider editingDomainProvider, Object obj)
	{
		CompoundCommand command = new CompoundCommand();

		if (obj instanceof ListEntry)
		{	
			ListEntry listEntry = (ListEntry)obj;
			// The cut command is created with the container as owner, even when it is null; the
			// date update below is guarded separately.
			ComponentList parentList = (ComponentList)listEntry.eContainer();

			command.append(CutToClipboardCommand.create(ComponentListUtil.getListUtil().getEditingDomain(), parentList, ComponentListPackage.eINSTANCE.getComponentList_ListEntry(), listEntry));

			if (parentList != null)
			{
				// The modification date is set directly on the model, outside the compound
				// command, so undoing the cut does not restore the old date.
				parentList.setModificationDate(Calendar.getInstance().getTime());
			}
			
		}
		else if (obj instanceof ComponentListEntry)
		{

			ComponentListEntry componentListEntry = (ComponentListEntry) obj;
			ListEntry parentListEntry = (ListEntry)componentListEntry.eContainer();

			// The command is built before the library check, but the early return below means it
			// is never executed for components missing from the library.
			command.append(CutToClipboardCommand.create(ComponentListUtil.getListUtil().getEditingDomain(), parentListEntry, ComponentListPackage.eINSTANCE.getListEntry_Component(), componentListEntry));

			if (!componentListEntry.isExistInLibrary())
			{
				PilzMessageDialog.openPilzErrorDialog(Display.getCurrent().getActiveShell(), 
						CommonMessages.MSG_ERROR_INVALID_ACTION,
						CommonMessages.ProjectActionBarContributor_MSG_ERROR_INVALID_COMPONENT);
				// Returning here skips both the modification date update and the command stack
				// execution.
				return;
			}

			if (parentListEntry != null)
			{
				// A component's list is two levels up: component, then list entry, then list.
				ComponentList componentList = (ComponentList) parentListEntry.eContainer();
				if (componentList != null)
				{
					componentList.setModificationDate(Calendar.getInstance().getTime());
				}
			}
		}
		else if (obj instanceof ListFolder)
		{	
			ListFolder selectedFolder  = (ListFolder) obj;

			// Folders and lists are cut without touching any modification date.
			command.append(CutToClipboardCommand.create(ComponentListUtil.getListUtil().getEditingDomain(), selectedFolder.eContainer(), ComponentListPackage.eINSTANCE.getListFolder_Folder(), selectedFolder));
		}
		else if (obj instanceof ComponentList)
		{	
			ComponentList selectedList  = (ComponentList) obj;
			command.append(CutToClipboardCommand.create(ComponentListUtil.getListUtil().getEditingDomain(), selectedList.eContainer(), ComponentListPackage.eINSTANCE.getListFolder_ComponentList(), selectedList));
		}

		// For an object of an unmatched type, an empty compound command is passed to the stack.
		editingDomainProvider.getEditingDomain().getCommandStack().execute(command);
	}
}
