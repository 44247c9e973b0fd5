/*
 * Closes the log viewer's shell when the close button is clicked.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DownloadLogViewer$ButtonCloseSelectionListener extends SelectionAdapter {
	final DownloadLogViewer viewer;

	DownloadLogViewer$ButtonCloseSelectionListener(DownloadLogViewer viewer) {
		this.viewer = viewer;
	}

	public void widgetSelected(SelectionEvent e) {
		// close rather than dispose, so the shell's close handling runs.
		this.viewer._shell.close();
	}
}
