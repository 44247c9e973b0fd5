package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Helper class to handle the pressing check box button for activating / deactivating PVIS 
 */
class ActivatePVISButtonListener implements SelectionListener {
	/** reference to the PVIS composite */ 
	final CustomPVISComposite owner;
	/**
	 * Constructor
	 * @param parent the PVIS composite to notify
	 */
	ActivatePVISButtonListener(CustomPVISComposite parent) {
		owner = parent;
	}
	/**
	 * User chooses the keyboard to instigate the action
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		// Both callbacks read the current check box state. A repeated notification only writes the
		// same value to the controller again.
		owner.pvisActivationChanged();
	}
	/**
	 * User instigated the action by interacting with the widget
	 */
	public void widgetSelected(SelectionEvent event) {
		owner.pvisActivationChanged();
	}
}
