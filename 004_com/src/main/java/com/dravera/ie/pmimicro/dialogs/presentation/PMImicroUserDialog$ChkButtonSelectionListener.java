/*
 * Records that a check button in the user dialog was changed, so the OK handler will validate and
 * save.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PMImicroUserDialog$ChkButtonSelectionListener extends SelectionAdapter {
	final PMImicroUserDialog dialog;

	PMImicroUserDialog$ChkButtonSelectionListener(PMImicroUserDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent e) {
		// Only ever sets the flag to true; this listener never clears it.
		this.dialog._modified = true;
	}
}
