package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * <code>AxisChangedListener</code> Inner class to handle selection changes of a axis
 */
class AxisChangedListener implements SelectionListener {
	final InputDeviceComposite owner;
	AxisChangedListener(InputDeviceComposite owner) {
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// Clicking and pressing Enter both report the axis to the mediator in the same way.
		owner.axisChanged();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		owner.axisChanged();
	}
}
