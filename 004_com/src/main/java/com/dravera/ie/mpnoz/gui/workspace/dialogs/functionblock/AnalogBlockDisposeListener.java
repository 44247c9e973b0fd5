package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Hands the closing of the analog block dialog's shell to the block controller's cancel handling,
 * except after an escape key press or refused data, which tell nothing of why the shell goes.
 */
class AnalogBlockDisposeListener implements DisposeListener {

	final AnalogBlockDialog dialog;

	AnalogBlockDisposeListener(AnalogBlockDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetDisposed(DisposeEvent e) {
		if (!dialog._isEscKeyPressed) {
			dialog.getController().processCancelAction();
		}
	}
}
