/*
 * Registered by the find dialog on its close button; a click saves the current label-type and
 * direction choices, then cancels the dialog.
 */
package com.dravera.ie.mpnoz.gui.dialogs.find;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonCloseSelectionListener extends SelectionAdapter {
	final FindConnectionPointDialog dialog;
	
	ButtonCloseSelectionListener(final FindConnectionPointDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(final SelectionEvent event) {
		// The choices are saved before cancelling so the next dialog opened can restore them.
		dialog.processCloseAction();
	}
}
