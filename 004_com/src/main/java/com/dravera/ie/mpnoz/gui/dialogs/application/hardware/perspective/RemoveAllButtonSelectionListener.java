/*
 * Runs performRemoveAll on the owning composite when the clear-all button is selected; default
 * selection goes through widgetSelected, so both events close device program pages and remove
 * modules.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RemoveAllButtonSelectionListener implements SelectionListener {

	final ConfiguredModulesTableComposite	owner;

	RemoveAllButtonSelectionListener(final ConfiguredModulesTableComposite toolbar) {
		owner = toolbar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.performRemoveAll();
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		widgetSelected(e);
	}
}
