/*
 * Exports a component list or list folder selected in the component list view to a file the user
 * picks; the export-all variant reaches the same code through handleRun(true). execute runs
 * handleRun only when the inherited isValidToExecute allows it, and the overrides at the end set
 * what that base handler is told: a license is required and counting is not. handleRun finds the
 * view, works out what to export, fills the export dialog's title, message and label from it,
 * calls the service's export for the chosen item, and maps the numeric result to a success or
 * error dialog.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileUtil;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.dialogs.ExportListDialog;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;
import com.dravera.ie.pascal.license.handler.LicenseCommandHandler;

import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 *  Command Handler for Export command on CompntList Tree.
 */
public class ExportComponentListCommandHandler extends LicenseCommandHandler 
{
	/**
	 * Reassigned from the service consumer on every handleRun call.
	 */
	private IComponentListService componentListService;

	@Override
	public Object execute(ExecutionEvent event) 
	{
		if (isValidToExecute())
			handleRun(false);

		return null;
	}

	/**
	 * Export logic of Component List command handler.
	 * @param exportAll boolean
	 */
	public void handleRun(boolean exportAll)
	{
		componentListService = ComponentListServiceConsumer.getComponentListService();

		ComponentListView compListView = null;

		// Looks the view up by its id on the active page rather than taking the active part, so it
		// also works when focus is elsewhere. If the view is not open, handleRun returns before
		// showing any dialog.
		IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView"); 

		if (view instanceof ComponentListView) 
		{
			compListView = (ComponentListView)view;
		}

		if (compListView == null) return;


		ComponentLists componentLists = null;
		ListFolder listFolder = null;
		ComponentList componentList = null;

		// These stay "Unknown" when the selection is none of the three handled types.
		String title = "Unknown";
		String message = "Unknown";
		String label = "Unknown";

		if (exportAll)
		{
			componentLists = componentListService.getComponentLists();
		}
		else
		{
			// Get the first selected element
			IStructuredSelection selection = (IStructuredSelection)compListView.getSelection();
			// Checked only when assertions are enabled. Otherwise only the first selected element
			// is used.
			assert(selection.size() == 1);

			// Get the selected item
			Object selectedItem = selection.getFirstElement();

			if(selectedItem instanceof ComponentLists)
			{
				componentLists = (ComponentLists)selectedItem;
			}
			else if (selectedItem instanceof ListFolder)
			{
				// Get the selected ListFolder
				listFolder = (ListFolder)selectedItem;
			}
			else if (selectedItem instanceof ComponentList)
			{
				// Get the selected ComponentList
				componentList = (ComponentList)selectedItem;
			}
		}

		// The checks run in this order, and at most one of the three variables is set, so only one
		// branch applies.
		if (componentLists != null)
		{
			title = CommonMessages.ExportListDialog_Export_All_Lists;
			message = CommonMessages.ImportListDialog_Preselected_Lists;
			label = CommonMessages.ImportListDialog_Preselected_Lists;
		}
		else if (listFolder != null)
		{
			title = CommonMessages.ExportListDialog_Export_List_Folder;
			message = CommonMessages.ImportListDialog_List_Folder;
			label = listFolder.getName();
		}
		else if (componentList != null)
		{
			title = CommonMessages.ExportListDialog_Export_Preselected_List;
			message = CommonMessages.ImportListDialog_Preselected_List;
			label = componentList.getName();
		}

		ExportListDialog dialog = 
				new ExportListDialog(PAScalDisplay.getDisplay().getActiveShell(),title,message,label);

		// Cancelling returns before the service is called, so no export happens.
		if (dialog.open() == IDialogConstants.CANCEL_ID) 
		{
			return;
		}

		String path = dialog.getExportPath();

		int returnCode = 5;

		if (componentLists != null)
		{
			// Doing nothing
		}
		else if (listFolder != null)
		{
			// The service's result code replaces the initial value and selects the dialog shown
			// below.
			returnCode = componentListService.export(listFolder, path);
		}
		else if (componentList != null)
		{
			returnCode = componentListService.export(componentList, path);
		}

		switch (returnCode) 
		{
		// Code 1 is success, 2 is a bad destination directory, 3 a reserved file name, 4 illegal
		// characters, and 5 the disk-full message. Any other code shows nothing.
		case 1:
			PilzMessageDialog.openInformation(PAScalDisplay.getDisplay().getActiveShell(), 
					CommonMessages.Common_Safety_Calculator, 
					CommonMessages.ExportListDialog_Export_Succeeded);

			break;
		case 2:		
		{
			String errorMessage = CommonMessages.Export_Invalid_destination_directory;
			PilzMessageDialog.openPilzErrorDialog(
					PAScalDisplay.getDisplay().getActiveShell(), 
					CommonMessages.Common_Safety_Calculator, 
					errorMessage);
			break;
		}
		case 3: 
		{
			String errorMessage = CommonMessages.Export_Invalid_filename_specified;
			MessageFormat messageFormat = new MessageFormat(errorMessage); 
			String reservedNames = "";
			// Joins the reserved names with ", " and no trailing separator. For entries A, B and C
			// the loop builds "A, B, C", which then fills the message's first placeholder.
			for (int i = 0 ; i < FileUtil.RESERVED_FILE_NAMES.length ; i++)
			{
				reservedNames  += FileUtil.RESERVED_FILE_NAMES[i];
				if ( i < FileUtil.RESERVED_FILE_NAMES.length -1  )
				{
					reservedNames  += ", ";
				}
			}

			PilzMessageDialog.openPilzErrorDialog(
					PAScalDisplay.getDisplay().getActiveShell(), 
					CommonMessages.Common_Safety_Calculator, 
					messageFormat.format(new Object[] {reservedNames}));
			break;
		}	
		case 4:	
		{
			String errorMessage = CommonMessages.ExportListDialog_Export_Illegal_Filename;
			MessageFormat messageFormat = new MessageFormat(errorMessage);

			String invalidChars = "";
			// Same join as above, applied to the reserved characters.
			for (int i = 0 ; i < FileUtil.RESERVED_FILE_CHARS.length ; i++)
			{
				invalidChars  += FileUtil.RESERVED_FILE_CHARS[i];
				if ( i < FileUtil.RESERVED_FILE_CHARS.length -1  )
				{
					invalidChars  += ", ";
				}
			}

			PilzMessageDialog.openPilzErrorDialog(
					PAScalDisplay.getDisplay().getActiveShell(), 
					CommonMessages.Common_Safety_Calculator, 
					messageFormat.format(new Object[] {invalidChars}));
			break;
		}
		case 5:	
			PilzMessageDialog.openPilzErrorDialog(
					PAScalDisplay.getDisplay().getActiveShell(), 
					CommonMessages.Common_Safety_Calculator, 
					CommonMessages.ScalcProject_Disk_full_warning_creating_or_saving);
			break;
		default:
			break;
		}	
	}

	/**
	 * Settings read by the inherited license handler: a license is required, no usage count is
	 * checked, and the maximum is never reported as reached.
	 */
	@Override
	public boolean isLicenseCheckRequired() {
		return true;
	}

	@Override
	public boolean isCountCheckRequired() {
		return false;
	}

	@Override
	public boolean hasMaxCountReached() {
		return false;
	}

	@Override
	public String getMessageToDisplay() {
		// The shown text is the export-specific notice followed directly by the purchase
		// information, with no separator added.
		return CommonMessages.ExportComponentList_Full_license_reqd + CommonMessages.License_Purchase_Info;
	}

	@Override
	public boolean isErrorWindow() {
		return false;
	}
}
