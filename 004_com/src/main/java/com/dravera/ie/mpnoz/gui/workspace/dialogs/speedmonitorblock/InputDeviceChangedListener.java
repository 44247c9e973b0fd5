/*
 * Forwards each selection in the sensor combo of InputDeviceComposite to the owner's mediator,
 * passing the chosen text and its index, then has the mediator's controller update its reference
 * model. A default selection takes the same path.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;

/**
 * <code>InputDeviceChangedListener</code> Inner class to handle changes of a input device
 */
class InputDeviceChangedListener implements SelectionListener {
	final InputDeviceComposite owner;
	
	InputDeviceChangedListener(InputDeviceComposite owner) {
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		Combo combo = (Combo) e.getSource();
		
		String choice = combo.getText();
		// The index is narrowed to a byte; with no selection, getSelectionIndex returns -1, which
		// stays -1 after the cast.
		byte index = (byte) combo.getSelectionIndex();
		
		owner._mediator.inputDeviceChanged(choice, index);
		owner._mediator.getController().updateReferenceModel();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}
}
