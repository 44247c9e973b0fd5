/*
 * Opens help for the user dialog when the help button is clicked.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PMImicroUserDialog$ButtonHelpSelectionListener extends SelectionAdapter {
	final PMImicroUserDialog dialog;

	PMImicroUserDialog$ButtonHelpSelectionListener(PMImicroUserDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent e) {
		// Passes the fixed help topic key for the user-details page.
		this.dialog._app.handleHelp( "DIA_USER_DETAILS" );
	}
}
