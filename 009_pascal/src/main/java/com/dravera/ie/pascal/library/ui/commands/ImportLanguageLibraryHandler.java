/*
 * Opens the language-library import dialog after passing the LicenseCommandHandler gate. The
 * overrides below turn off both the license and the usage-count checks, and report that the
 * maximum count is never reached. They still supply a license message and choose a non-error
 * window.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.dialogs.ImportLanguageLibraryDialog;
import com.dravera.ie.pascal.license.handler.LicenseCommandHandler;

import org.eclipse.core.commands.ExecutionEvent;

public class ImportLanguageLibraryHandler extends LicenseCommandHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		
		// Even with both checks turned off, isValidToExecute is still called, and its result
		// decides whether the dialog opens.
		if(!isValidToExecute()){
			return null;
		}
		
		ImportLanguageLibraryDialog importLanguageLibraryDialog = new ImportLanguageLibraryDialog(PAScalDisplay.getDisplay().getActiveShell());
		importLanguageLibraryDialog.setBlockOnOpen(true);
		importLanguageLibraryDialog.open();
		return null;
	}
	
	@Override
	public boolean isLicenseCheckRequired() {
		return false;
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
		
		// The import license text followed directly by the shared purchase information.
		return LibraryMessages.ImportLanguageLibrary_Full_license_reqd+CommonMessages.License_Purchase_Info;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.license.handler.LicenseCommandHandler#isErrorWindow()
	 */
	@Override
	public boolean isErrorWindow() {
		return false;
	}

}
