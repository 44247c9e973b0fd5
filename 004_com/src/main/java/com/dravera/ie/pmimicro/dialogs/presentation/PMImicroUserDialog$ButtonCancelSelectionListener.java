/*
 * Closes the user dialog when the cancel button is clicked, without saving anything.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PMImicroUserDialog$ButtonCancelSelectionListener extends SelectionAdapter {
	final PMImicroUserDialog dialog;

	PMImicroUserDialog$ButtonCancelSelectionListener(PMImicroUserDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent e) {
		// No user data is written on this path.
		this.dialog._shell.close();
	}
}
