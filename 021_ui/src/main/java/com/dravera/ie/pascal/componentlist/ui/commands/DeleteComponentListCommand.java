/*
 * Deletes whatever the user has selected in a component list view, after an optional confirmation
 * controlled by the "confirmCollectionDelete" preference. Each selected list entry, group entry,
 * folder, list or device goes to the component list service, which adds its removal to one shared
 * compound command. That command runs on the view's editing domain command stack in a single step.
 * Afterwards the parents of deleted devices are revisited: a parent left with no devices is
 * removed, and otherwise it is marked absent from the library when none of its remaining devices
 * exists there.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialogWithToogle;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class DeleteComponentListCommand extends AbstractHandler 
{
	private static final String confirmDeleteMessage = CommonMessages.CustomDomainActionBarContributor_Confirm_Delete;
	private static final String multipleDeleteMessage = CommonMessages.PreselectedList_Confirm_multiple_delete;
	
	private static ApplicationLogger logger = ApplicationLogger.getLogger(DeleteComponentListCommand.class);		
	
		
	/**
	 * Acts only when the active part is a ComponentListView; for any other part nothing happens,
	 * and the result is always null.
	 */
	@Override
	public Object execute(ExecutionEvent event) 
	{
		IWorkbenchPart activePart = HandlerUtil.getActivePart(event);
		
		  if (activePart instanceof ComponentListView) 
		  {
		    Object obj = activePart;
		    final ComponentListView view = (ComponentListView) obj;

		    deleteSelected(view);
		  }
		  
	    return null;
	}
	
	private void deleteSelected(ComponentListView view ) 
	{
		  int returnCode = 0;
		  List<ComponentListEntry> listEntriesRequiringUpdate = null;
		  // The same preference key is passed to the toggle dialog together with the do-not-show
		  // message; any way of closing the dialog other than YES returns before anything is
		  // touched.
		  if(PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("confirmCollectionDelete")){
		    //show a confirm dialog, how was it closed?
		    if(PilzMessageDialogWithToogle.openPilzQuestionToggleDialog(view.getSite().getShell(), confirmDeleteMessage, multipleDeleteMessage, CommonMessages.MessagePref_do_not_show, "confirmCollectionDelete").getReturnCode() != IDialogConstants.YES_ID){
		      //user did not confirm, do nothing.
		      return;
		    }//else fall through and process delete.
		  }else{
			logger.logInfo("PilzDeleteAction.handleListDelete() : User has elected to not confirm Collection deletes.");
		    //no confirmation required. Fall through.
		  }
		  
		  
		  IStructuredSelection selection = (IStructuredSelection)view.getSelection();
		  Iterator<?> selectedObjects = selection.iterator();
		  
		  // Every service call below appends to this one command instead of running its own, so
		  // the whole selection is deleted as one step on the command stack.
		  CompoundCommand command = new CompoundCommand();

		  
		  // Each branch reads the element's EMF container as its parent and casts it to the
		  // expected type. A failed delete shows an error dialog but does not stop the loop, so
		  // the remaining selected elements are still processed.
		  while(selectedObjects.hasNext())
		  {
			  Object obj = selectedObjects.next();
			  
			  if(obj instanceof ListEntry)
			  {
				  ListEntry entryToDelete = (ListEntry)obj;

				  ComponentList parentList =  (ComponentList) entryToDelete.eContainer();
				  returnCode = ComponentListServiceConsumer.getComponentListService().deleteListEntry(entryToDelete, parentList, command , false );
				  if(returnCode != 0)
				  {
					  PilzMessageDialog.openPilzErrorDialog(view.getSite().getShell(), CommonMessages.PreselectedList_Delete, CommonMessages.PreselectedList_Delete_Failed);
				  }
					  
			  }
			  else if(obj instanceof ComponentListEntry)
			  {
				  ComponentListEntry entryToDelete = (ComponentListEntry)obj;

				  ListEntry parentListEntry = (ListEntry) entryToDelete.eContainer();
				  returnCode = ComponentListServiceConsumer.getComponentListService().deleteComponentGroupEntry(entryToDelete,parentListEntry, command , false);
				  if(returnCode != 0)
				  {
					  PilzMessageDialog.openPilzErrorDialog(view.getSite().getShell(), CommonMessages.PreselectedList_Delete, CommonMessages.PreselectedList_Delete_Failed);
				  }
			  }	
			  else if (obj instanceof ListFolder)
			  {
				  ListFolder entryToDelete = (ListFolder)obj;
				  ListFolder parentFolder = (ListFolder) entryToDelete.eContainer();
				  returnCode = ComponentListServiceConsumer.getComponentListService().deleteFolder(entryToDelete,parentFolder, command , false);
				  if(returnCode != 0)
				  {
					  PilzMessageDialog.openPilzErrorDialog(view.getSite().getShell(), CommonMessages.PreselectedList_Delete, CommonMessages.PreselectedList_Delete_Failed);
				  }
			  }	
			  else if (obj instanceof ComponentList)
			  {
				  ComponentList entryToDelete = (ComponentList)obj;
				  ListFolder parentFolder = (ListFolder) entryToDelete.eContainer();
				  returnCode = ComponentListServiceConsumer.getComponentListService().deleteList(entryToDelete,parentFolder, command, false );
				  if(returnCode != 0)
				  {
					  PilzMessageDialog.openPilzErrorDialog(view.getSite().getShell(), CommonMessages.PreselectedList_Delete, CommonMessages.PreselectedList_Delete_Failed);
				  }
			  }	
			  else if(obj instanceof Device)
			  {
				  Device entryToDelete = (Device)obj;

				  ComponentListEntry parentListEntry = (ComponentListEntry) entryToDelete.eContainer();
				  
				  // Created lazily, so the list stays null when no device is selected and the
				  // follow-up pass returns at once.
				  if(listEntriesRequiringUpdate == null)
					  listEntriesRequiringUpdate = new ArrayList<ComponentListEntry>();
				  
				  returnCode = ComponentListServiceConsumer.getComponentListService().deleteDeviceEntry(entryToDelete, parentListEntry, command,false);
				  if(returnCode != 0)
				  {
					  PilzMessageDialog.openPilzErrorDialog(view.getSite().getShell(), CommonMessages.PreselectedList_Delete, CommonMessages.PreselectedList_Delete_Failed);
				  }

				  // The parent is recorded even if the delete failed, and only once when several
				  // of its devices are selected.
				  if(!listEntriesRequiringUpdate.contains(parentListEntry))
					  listEntriesRequiringUpdate.add(parentListEntry);
			  }
		  }	
		  
		  // Executes whatever the loop appended, even when some of the deletes reported failure.
		  view.getEditingDomain().getCommandStack().execute(command);

		  // Runs only after the compound command has executed, so each parent's device list is
		  // read with the queued device deletions already applied. Example: deleting both devices
		  // of one entry leaves its list empty, and that entry is then removed.
		  updateEntriesExistInLibrary(listEntriesRequiringUpdate);
	  }
	
	/**
	 * For each recorded parent, either removes it when its device list is empty or recomputes its
	 * in-library flag from the devices it still holds.
	 */
	private void updateEntriesExistInLibrary(List<ComponentListEntry> listEntriesRequiringUpdate)
	{
		if(listEntriesRequiringUpdate == null || listEntriesRequiringUpdate.isEmpty())
			return;
		
		for (ComponentListEntry componentListEntry : listEntriesRequiringUpdate) 
		{
			// An empty device list means its last device was deleted. The entry is then removed
			// from its container: through deleteComponentGroupEntry when that container is a
			// group, otherwise through deleteListEntry on the enclosing ComponentList, each with a
			// fresh compound command and the flag set to true.
			if ( componentListEntry.getDevice() != null && componentListEntry.getDevice().isEmpty()){
				
				ListEntry listEntry = (ListEntry) componentListEntry.eContainer();

				if (listEntry.isGroup()){
					CompoundCommand command1 = new CompoundCommand();
					ComponentListServiceConsumer.getComponentListService().deleteComponentGroupEntry(componentListEntry,listEntry, command1, true);
				} else {
					
					CompoundCommand command1 = new CompoundCommand();
					ComponentList parentList =  (ComponentList) listEntry.eContainer();
					ComponentListServiceConsumer.getComponentListService().deleteListEntry(listEntry, parentList, command1, true);
				}
			}else{
				
				// The scan stops at the first device found in the library, and the flag is left
				// unchanged only in that case. With devices [not in library, in library] the scan
				// ends on the second and nothing changes; with [not, not] the entry is marked
				// false. The flag is never set back to true here.
				boolean existInLib = false;
				Iterator<Device> devIter = componentListEntry.getDevice().iterator();
				while(devIter.hasNext() && !existInLib)
				{
					Device device = devIter.next();
					existInLib = device.isExistInLibrary();
					if (existInLib)
						break;
				}
				
				if (!existInLib)
					componentListEntry.setExistInLibrary(false);
				
			}
		}	

	}
}
