/*
 * Forwards both selection events of the remove button to performRemoveModule, which does nothing
 * while that button is disabled and otherwise removes the selected module.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RemoveButtonSelectionListener implements SelectionListener {

	final ConfiguredModulesTableComposite	owner;

	RemoveButtonSelectionListener(final ConfiguredModulesTableComposite toolbar) {
		owner = toolbar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.performRemoveModule();
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		owner.performRemoveModule();
	}
}
