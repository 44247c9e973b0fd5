/*
 * Stand-in for the SafetyNET network tool's status bar launcher (not available): it gives the status bar the
 * label in which the configurator shows the network project's state. The network wizard that the label would
 * open is not part of this installation, so the label opens nothing.
 */
package com.dravera.ie.swt.safetynet;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SafetyNetStatusBarLauncher {

	private static SafetyNetStatusBarLauncher _instance;

	private SafetyNetStatusBarLauncher() {
	}

	public static synchronized SafetyNetStatusBarLauncher getInstance() {
		if (_instance == null) {
			_instance = new SafetyNetStatusBarLauncher();
		}
		return _instance;
	}

	public Label createWizardLabel(Composite parent, int style) {
		return new Label(parent, style);
	}

	/**
	 * @param position the side of the label on which the launcher's messages would appear (SWT.LEFT or
	 *        SWT.RIGHT); without the network tool there are no messages to place
	 */
	public void setPositionBalloonWindow(int position) {
	}
}
