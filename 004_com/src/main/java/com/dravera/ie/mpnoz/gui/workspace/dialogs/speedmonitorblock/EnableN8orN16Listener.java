package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Handles selection of the n-8/n-16 radio button.
 */
class EnableN8orN16Listener implements SelectionListener {

	final SpeedsComposite owner;
	
	/**
	 * @param button the composite owning the radio button
	 */
	EnableN8orN16Listener(SpeedsComposite button) {
		this.owner = button;
	}

	/**
	 * Sets both radios and refreshes the final input row.
	 */
	public void widgetSelected(SelectionEvent e) {
		owner.handleEnableN8orN16Pressed();
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}
}
