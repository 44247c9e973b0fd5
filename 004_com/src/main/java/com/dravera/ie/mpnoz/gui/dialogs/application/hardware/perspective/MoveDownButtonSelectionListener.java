/*
 * Forwards both normal and default selection of the move-down button to performModuleMoveDown on
 * the owning composite, which moves the selected module one row down and reselects it.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class MoveDownButtonSelectionListener implements SelectionListener {

	final ConfiguredModulesTableComposite	owner;

	MoveDownButtonSelectionListener(final ConfiguredModulesTableComposite toolbar) {
		owner = toolbar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.performModuleMoveDown();
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		owner.performModuleMoveDown();
	}
}
