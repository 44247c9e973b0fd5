/*
 * Registered by the find dialog on its help button; a click runs the base dialog's help handling,
 * which shows the dialog's help tag.
 */
package com.dravera.ie.mpnoz.gui.dialogs.find;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonHelpSelectionListener extends SelectionAdapter {
	final FindConnectionPointDialog dialog;
	
	ButtonHelpSelectionListener(final FindConnectionPointDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(final SelectionEvent event) {
		dialog.processHelpAction();
	}
}
