/*
 * Lets the burner wizard mediator fill each page and decide whether Next may go on.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

public interface IBMSWizardPage
{
	public int getThisWizardPageNumber();

	public void createPage();

	public void initWizardPageSettingsFromBurnerConfiguration();

	public boolean canFlipToNextPage();

	public boolean isPageComplete();
}
