package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Handles selection of the inactivation radio button.
 */
class InactivationListener implements SelectionListener {

	final SpeedsComposite owner;
	
	/**
	 * @param text the composite owning the radio button
	 */
	InactivationListener(SpeedsComposite text) {
		this.owner = text;
	}

	/**
	 * Sets both radios and refreshes the final input row.
	 */
	public void widgetSelected(SelectionEvent e) {
		owner.handleInactivationChkPressed();
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}
}
