package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent;

import javax.swing.JComponent;

/**
 * This panel class serves as a final step for the license removal sequence but does not do anything
 * by itself.
 */
public class LicenseRemoveCompleteStep extends PilzWizardDefaultComponent
{

	public LicenseRemoveCompleteStep()
	{
		setupComponents();
	}


	@Override
	public void nextButtonClicked()
	{}


	private void setupComponents()
	{}


	@Override
	public void backButtonClicked()
	{}


	@Override
	public void cancelButtonClicked()
	{
		// Remove user data from the panel.
		LicenseUserInfo.emtpyFields();

		// Make sure the Wizard really closes down and frees the file.
		IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton.getInstance();
		// Closes the license so the file is freed when the wizard is cancelled at the last removal
		// step.
		licenseMan.closeLicense();
	}


	@Override
	public void finishButtonClicked()
	{}


	@Override
	public JComponent getDefaultFocusComponent()
	{
		return null;
	}
}
