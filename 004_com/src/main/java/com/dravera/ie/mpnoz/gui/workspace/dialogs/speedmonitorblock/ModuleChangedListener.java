/*
 * Passes the text of the selected entry in the module combo to the owner's mediator, then has the
 * mediator's controller update its reference model. Both normal and default selection follow this
 * path.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;

/**
 * <code>ModuleChangedListener</code> Inner class to handle selection changes of a module
 */
class ModuleChangedListener implements SelectionListener {
	final InputDeviceComposite owner;
	ModuleChangedListener(InputDeviceComposite owner) {
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		Combo combo = (Combo) e.getSource();
		// On a read-only combo, getText returns the selected item's display name rather than its
		// index, or an empty string if nothing is selected.
		String text = combo.getText();
		
		owner._mediator.moduleChanged(text);
		owner._mediator.getController().updateReferenceModel();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}
}
