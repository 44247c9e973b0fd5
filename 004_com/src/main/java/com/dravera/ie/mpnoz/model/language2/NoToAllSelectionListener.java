/*
 * Records RESULT_NO_TO_ALL in the conflict dialog and closes its shell, which ends the event loop
 * in open() so that open() returns this value.
 */
package com.dravera.ie.mpnoz.model.language2;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Shell;

class NoToAllSelectionListener implements SelectionListener {

	final Shell shell;
	private final TranslationConflictDialog dialog;
	
	NoToAllSelectionListener(TranslationConflictDialog dialog, Shell shell) {
		this.dialog = dialog;
		this.shell = shell;
	}

	/**
	 * Default selection is treated exactly like a normal selection.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	public void widgetSelected(SelectionEvent e) {
		// The result is set before the close, because closing disposes the shell and open() then
		// returns the field.
		dialog.result = TranslationConflictDialog.RESULT_NO_TO_ALL;
		shell.close();
	}
}
