package com.dravera.ie.mpnoz.gui.output.messages;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;

import org.eclipse.swt.widgets.Shell;

/**
 * Shows each message in a dialog over the main window, from the UI thread, since the online jobs
 * report from their own threads.
 */
public class MessageOutputController implements IMessageOutputController {

	@Override
	public void showMessage(final String message, final int outputWindowMode) {
		final Shell shell = MPNOZFrame.getInstance().getShell();
		shell.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				final String title = AppController.getInstance().getAppTitle();
				if (outputWindowMode == 2) {
					Pilz_MessageDialog.openError(shell, title, message);
				} else if (outputWindowMode == 1) {
					Pilz_MessageDialog.openWarning(shell, title, message);
				} else {
					Pilz_MessageDialog.openInformation(shell, title, message);
				}
			}
		});
	}
}
