/*
 * Reacts to model change notices by scheduling a reload of the controller's configured hardware
 * model on the UI thread through asyncExec. The notifying thread does not wait, and load runs
 * later among queued UI work.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.mpnoz.model.ModelListener;

import org.eclipse.swt.widgets.Display;

class HardwareConfigurationDlgController$1 implements ModelListener {

	HardwareConfigurationDlgController$1(HardwareConfigurationDlgController controller)
	{
		super();
		this.controller = controller;
	}

	@Override
	public void modelChanged()
	{
		Display.getDefault().asyncExec(() -> controller._configuredHardwareModel.load());
	}

	final HardwareConfigurationDlgController controller;

}
