/*
 * Forwards a click on the finished button to the progress dialog's performFinished.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DownloadProgressDialog$ButtonFinishedSelectionListener extends SelectionAdapter {
	final DownloadProgressDialog dialog;

	DownloadProgressDialog$ButtonFinishedSelectionListener(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent e) {
		// The dialog holds all the finishing logic.
		this.dialog.performFinished();
	}
}
