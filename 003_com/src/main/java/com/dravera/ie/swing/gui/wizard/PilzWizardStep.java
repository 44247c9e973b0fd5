/*
 * Holds the data for one wizard screen: its sub-title, its banner text and the component shown for
 * it. PilzWizardDialog.setWizardStep reads these to fill the dialog.
 */
package com.dravera.ie.swing.gui.wizard;

/**
 *	An object of this class describes a step in a <code>PilzWizard</code>.
 */
public class PilzWizardStep {

	private String _bannerString;
	private IPilzWizardComponent _wizardComp;
	private String _defaultName;
	private String _subTitle;
	private String _title;

	/**
	 * Constructor for PilzWizardStep.
	 */
	public PilzWizardStep(
		String subTitle,
		String bannerString,
		IPilzWizardComponent wizardComponent) {

		// Null arguments are skipped, so the matching fields stay null. The dialog then shows an
		// empty sub-title and no component for the step.
		if (subTitle != null) {
			setSubTitle(subTitle);
		}

		if (bannerString != null) {
			_bannerString = bannerString;
		}

		if (wizardComponent != null) {
			setWizardComponent(wizardComponent);
		}
	}

	public String getBannerString() {
		return _bannerString;
	}

	public String getSubTitle() {
		return _subTitle;
	}

	public IPilzWizardComponent getWizardComponent() {
		return _wizardComp;
	}

	public void setSubTitle(String subTitle) {
		_subTitle = subTitle;
	}

	/**
	 * Replacing the component has an effect only the next time the dialog shows this step.
	 */
	public void setWizardComponent(IPilzWizardComponent wizardComp) {
		_wizardComp = wizardComp;
	}

}
