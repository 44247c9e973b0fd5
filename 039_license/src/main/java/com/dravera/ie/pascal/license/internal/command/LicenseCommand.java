/*
 * Opens the license wizard on the event's active shell, backed by a new license manager with help
 * turned off.
 */
package com.dravera.ie.pascal.license.internal.command;

import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Trigger the License window.
 *
 */
public class LicenseCommand extends AbstractHandler {
	@Override
	public Object execute(ExecutionEvent event) {
		PilzLicenseManager licenseManager = new PilzLicenseManager();
		// the general help is not available.
		licenseManager.setHelpAvailable(false);

		LicenseWizardDialog wizardDialog = new LicenseWizardDialog(
				HandlerUtil.getActiveShell(event), licenseManager);

		// The dialog takes the manager in its constructor, so the manager can be given the dialog
		// only afterwards.
		licenseManager.setWizardDialog(wizardDialog);

		wizardDialog.open();
		return null;

	}
}
