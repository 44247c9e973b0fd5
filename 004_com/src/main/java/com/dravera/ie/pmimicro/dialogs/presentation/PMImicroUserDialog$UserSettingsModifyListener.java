/*
 * Records that a text field in the user dialog was edited, so the OK handler will validate and
 * save.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PMImicroUserDialog$UserSettingsModifyListener implements ModifyListener {
	final PMImicroUserDialog dialog;

	PMImicroUserDialog$UserSettingsModifyListener(PMImicroUserDialog dialog) {
		this.dialog = dialog;
	}

	public void modifyText(ModifyEvent e) {
		// Any text change, even one that is later undone, counts as a modification.
		this.dialog._modified = true;
	}
}
