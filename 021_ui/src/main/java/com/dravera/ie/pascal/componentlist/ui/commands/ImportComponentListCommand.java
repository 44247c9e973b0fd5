/*
 * Imports component lists from a file chosen in a dialog into a target folder picked in the same
 * dialog. The service first parses the file into an import result. Only result code 2 commits the
 * imported data into the target folder through one compound command run by the service, followed
 * by a success message, while codes 1, 3 and 4 show a generic import error.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.service.ImportComponentListsResults;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.dialogs.ImportListDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class ImportComponentListCommand extends AbstractHandler 
{	
	@Override
	public Object execute(ExecutionEvent event) 
	{
		Shell shell = HandlerUtil.getActiveShell(event);
		ImportListDialog dialog = new ImportListDialog(shell);

		// Cancelling returns before the file is read.
		if (dialog.open() == IDialogConstants.CANCEL_ID) 
		{
			return null;
		}

		IComponentListService componentListService = ComponentListServiceConsumer.getComponentListService();
		ListFolder targetFolder = dialog.getTargetFolder();
		ImportComponentListsResults importResults =  componentListService.importFile(dialog.getImportFilePath());

		// Codes not listed here end the handler without any message.
		switch (importResults.getImportResult())
		{
		case 1:
		case 3:
		case 4:
		{	
			PilzMessageDialog.openError(
					PAScalDisplay.getDisplay().getActiveShell(), 
					CommonMessages.Common_Safety_Calculator, 
					CommonMessages.ImportListDialog_Error_during_import);
			break;
		}	
		case 2: // Happy path
		{				
			CompoundCommand command = new CompoundCommand();
			
			// commitImport only fills command; the model does not change until executeCommand runs
			// it on the next line.
			componentListService.commitImport(importResults.getImportedData(), targetFolder, command);
			componentListService.executeCommand(command);
			
			PilzMessageDialog.openInformation(
					PAScalDisplay.getDisplay().getActiveShell(), 
					CommonMessages.Common_Safety_Calculator, 
					CommonMessages.ImportListDialog_Import_Succeeded);			

			break;
		}
		}
		return null;
	}
}
