/*
 * Forwards both normal and default selection of the move-up button to performModuleMoveUp on the
 * owning composite, which moves the selected module one row up and reselects it.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class MoveUpButtonSelectionListener implements SelectionListener {

	final ConfiguredModulesTableComposite	owner;

	MoveUpButtonSelectionListener(final ConfiguredModulesTableComposite toolbar) {
		owner = toolbar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.performModuleMoveUp();
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		owner.performModuleMoveUp();
	}
}
