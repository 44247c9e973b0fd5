/*
 * Runs the dialog's reconfigure flow on each click, then gives keyboard focus back to the wizard
 * page holder.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**Listener of the reconfigure button.*/
class ReconfigureButtonListener implements Listener {
	final BMSBlockDialog _dlg;
	ReconfigureButtonListener(BMSBlockDialog dlg) {
		_dlg = dlg;
	}
	@Override
	public void handleEvent(Event event) {
		_dlg.handleReconfigure();
		_dlg._wizardCurrentPageHolder.setFocus();
	}
}
