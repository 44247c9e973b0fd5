/*
 * Registered by the find dialog on its find button; a click searches the grid for the next
 * matching label and selects it, or reports that none was found.
 */
package com.dravera.ie.mpnoz.gui.dialogs.find;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonFindSelectionListener extends SelectionAdapter {
	final FindConnectionPointDialog dialog;
	
	ButtonFindSelectionListener(final FindConnectionPointDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(final SelectionEvent event) {
		dialog.processFindAction();
	}
}
