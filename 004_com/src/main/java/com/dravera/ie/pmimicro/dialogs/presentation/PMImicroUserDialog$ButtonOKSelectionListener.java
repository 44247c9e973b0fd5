/*
 * Handles the OK button of the user dialog. It checks the entered name against the dialog's user
 * ID, then checks the password through the dialog's application object, and then saves the user,
 * raises the shared modified flag and closes the shell.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import com.dravera.ie.pmimicro.app.application.PMImicroModifiedListener;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PMImicroUserDialog$ButtonOKSelectionListener extends SelectionAdapter {
	final PMImicroUserDialog dialog;

	PMImicroUserDialog$ButtonOKSelectionListener(PMImicroUserDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent e) {
		// Only a modified dialog is validated, saved and closed. Otherwise the dialog is
		// just closed.
		if( this.dialog._modified ) {
			// Eingabedaten überprüfen
			if( !this.dialog._app.isValidUserName( this.dialog.getUser().getName(), this.dialog._userID ) ) {
				// A rejected name or password gets focus with all its text selected, and the
				// dialog stays open; the name is checked first, so only one failure is shown at a
				// time.
				this.dialog._userName.setFocus();
				this.dialog._userName.setSelection( 0, this.dialog._userName.getText().length() );
				return;
			}
			if( !this.dialog._app.isValidUserPassword( this.dialog.getUser().getPwd() ) ) {
				this.dialog._password.setFocus();
				this.dialog._password.setSelection( 0, this.dialog._password.getText().length() );
				return;
			}
			// Neue Benutzerdaten speichern
			this.dialog._app.updateUsers( this.dialog.getUser() );
			PMImicroModifiedListener.getInstance().setModified( true );
			this.dialog._shell.close();
		} else {
			this.dialog._shell.close();
		}
	}
}
