/*
 * Asks for confirmation in a question dialog and resets the active page's perspective only when OK
 * is pressed.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.resources.CommonMessages;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler class to perform a perspective reset
 */
public class ResetPerspectiveCommand extends AbstractHandler{
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		String message = CommonMessages.ResetWindows_Do_you_want_to_reset_PAScal_windows_to_their_defaults;
		// OK is button index 0 and is also the default button. open returns the index of the
		// pressed button, so comparing it with MessageDialog.OK, which is 0, detects the OK
		// button.
		String[] buttons = { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL };
		MessageDialog d = new MessageDialog(window.getShell(), CommonMessages.ApplicationActionBarAdvisor_Reset_windows, null, message,
				MessageDialog.QUESTION, buttons, 0);
		if(d.open() == MessageDialog.OK){
			IWorkbenchPage page = window.getActivePage();
			page.resetPerspective();
		}
		return null;
	}	
}
