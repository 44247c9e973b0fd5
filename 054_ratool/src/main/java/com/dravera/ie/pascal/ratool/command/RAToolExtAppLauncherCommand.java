/*
 * Command handler that opens the external application attached to the loaded integration project.
 * It brings an existing window with the application's name to the front, or else starts the
 * executable. It shows an error dialog when nothing is configured or anything fails.
 */
package com.dravera.ie.pascal.ratool.command;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.ratool.RAToolUtil;
import com.dravera.ie.pascal.ratool.domain.ExternalApplication;
import com.dravera.ie.pascal.ratool.filemanager.RAFileManagerImpl;
import com.dravera.ie.window.WindowHelper;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;

/**
 * This class which will help to launch the external application related to the
 * integration project.
 */
public class RAToolExtAppLauncherCommand extends AbstractHandler {

	public RAToolExtAppLauncherCommand() {
		super();
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			if(RAToolUtil.isExternalApplicationConfigured()){
				/** Executing the application. */
				ExternalApplication externalApp = RAFileManagerImpl.getInstance().getExternalApp();
				// When showWindow returns false for the application's name, the executable is
				// launched through the desktop's program association.
				if (!WindowHelper.getWindow().showWindow(externalApp.getName()))
					Program.launch(externalApp.getExecutable());
			} else {
				displayErrorMessage(CommonMessages.RA_Tool_InvalidExtAppDetails);
			}
		} catch (Exception exception) {
			// Any exception in lookup or launch ends in the same invalid-details dialog as the
			// unconfigured case, and the handler always returns null.
			displayErrorMessage(CommonMessages.RA_Tool_InvalidExtAppDetails);
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Displays error message to the user.
	 * 
	 * @param errorMessage
	 */
	private void displayErrorMessage(String errorMessage) {

		final Shell shell = PAScalDisplay.getDisplay().getActiveShell();
		PilzMessageDialog.openPilzErrorDialog(shell, CommonMessages.RA_Tool_WarningMessageTitle, errorMessage);
	}

}
