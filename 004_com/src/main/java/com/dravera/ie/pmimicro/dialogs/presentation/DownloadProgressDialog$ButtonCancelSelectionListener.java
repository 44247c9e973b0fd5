/*
 * Forwards a click on the cancel button to the progress dialog's performCancel.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DownloadProgressDialog$ButtonCancelSelectionListener extends SelectionAdapter {
	final DownloadProgressDialog dialog;

	DownloadProgressDialog$ButtonCancelSelectionListener(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent e) {
		// The dialog itself decides what cancelling means.
		this.dialog.performCancel();
	}
}
