/*
 * Wizard page with no content: it adds no components, its button handlers do nothing, and it
 * offers no default focus component.
 */
package com.dravera.ie.swing.licensing;

import com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent;

import javax.swing.JComponent;

public class LicenseInstallFailedStep extends PilzWizardDefaultComponent {
	
	public LicenseInstallFailedStep()
	{
		setupComponents();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#nextButtonClicked()
	 */
	public void nextButtonClicked() {
		
	}

	/**
	 * Adds nothing to the panel.
	 */
	private void setupComponents()
	{
		
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#backButtonClicked()
	 */
	public void backButtonClicked() {
		
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#cancelButtonClicked()
	 */
	public void cancelButtonClicked() {
		
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#finishButtonClicked()
	 */
	public void finishButtonClicked() {
		
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#getDefaultFocusComponent()
	 */
	public JComponent getDefaultFocusComponent() {
	// Null because the page holds no focusable component of its own.
	return null;
	}


}
