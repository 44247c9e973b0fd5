/*
 * Shows translation errors, warnings and a table of both to the user in modal SWT dialogs titled
 * with the application's dialog title. Each method builds its dialog on a new always-on-top shell
 * and disposes that shell afterwards.
 */
package com.dravera.ie.pssup.configuration;

import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.profinet.dialogs.ErrorWarningDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class Step7TranslatorPresentation implements IStep7TranslatorPresentation {

	@Override
	public void displayErrorMessage(String message) {
		// A new top-level shell is created for each message and is disposed once the box closes.
		Shell shell = new Shell(SWT.ON_TOP);
		MessageBox msgDialog = new MessageBox(shell, SWT.ON_TOP | SWT.OK | SWT.ICON_ERROR);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.setMessage(message);
		msgDialog.open();		
		shell.dispose();
	}
	@Override
	public void displayWarningMessage(String message) {
		Shell shell = new Shell(SWT.ON_TOP);
		MessageBox msgDialog = new MessageBox(shell, SWT.ON_TOP | SWT.OK | SWT.ICON_WARNING);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.setMessage(message);
		// The button id returned by open is ignored because OK is the only choice.
		msgDialog.open();		
		shell.dispose();
	}
	@Override
	public boolean displayErrorWarningDialog(Vector<String[]> data) {
		Shell shell = new Shell(SWT.ON_TOP);
		ErrorWarningDialog errorWDlg = new ErrorWarningDialog(shell, data);
		// This flag is the caller's only signal on whether to proceed despite the listed problems.
		boolean continuePressed = errorWDlg.isContinuePressed();
		shell.dispose();
		return continuePressed;
		
	}
}
