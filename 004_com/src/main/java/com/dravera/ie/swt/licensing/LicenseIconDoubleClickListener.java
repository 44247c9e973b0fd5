/*
 * Handles a double-click on the status-bar license icon: if a balloon window is held in the
 * launcher's shared static field, it is hidden, closed and cleared before the main frame opens the
 * license manager.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class LicenseIconDoubleClickListener extends MouseAdapter
{

	final LicenseWizardStatusBarLauncher launcher;

	LicenseIconDoubleClickListener(LicenseWizardStatusBarLauncher launcher)
	{
		this.launcher = launcher;
	}

	public void mouseDoubleClick(MouseEvent e)
	{
		if (LicenseWizardStatusBarLauncher.get_bw() != null)
		{
			LicenseWizardStatusBarLauncher.get_bw().setVisible(false);
			LicenseWizardStatusBarLauncher.get_bw().close();
			LicenseWizardStatusBarLauncher.set_bw(null);
		}
		MPNOZFrame.getInstance().openLicenseManager();
	}
}
