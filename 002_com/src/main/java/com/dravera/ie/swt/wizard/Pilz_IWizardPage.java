package com.dravera.ie.swt.wizard;

import org.eclipse.jface.dialogs.IDialogPage;

/**
 * <p>
 * This interface (Pilz_IWizardPage.java) can be implemented in order to obtain
 * a user's response for a particular page. This is typically used in an
 * Pilz_IWizard, but can be used with other the other classes.
 * </p>
 * 
 *         Companion class; Pilz_IWizard.java file
 */
public interface Pilz_IWizardPage extends IDialogPage {

	/**
	 * Returns whether the next page could be displayed.
	 * 
	 * @return <code>true</code> if it is possible to flip to the next page
	 */
	public boolean canFlipToNextPage();

	/**
	 * Returns the name of this wizard page.
	 * 
	 * @return the name of the wizard page
	 */
	public String getName();

	/**
	 * Returns the wizard page that follows this one. This method should only be
	 * called after the wizard page has been added to a wizard.
	 * <p>
	 * This method is typically invoked during Finish processing in order to
	 * collect the state information for all pages.
	 * </p>
	 * 
	 * @return the next wizard page, or <code>null</code>
	 * @see #getPreviousPage()
	 */
	public Pilz_IWizardPage getNextPage();

	/**
	 * Returns the wizard page that precedes this one. This method should only
	 * be called after the wizard page has been added to a wizard.
	 * 
	 * @return the previous wizard page, or <code>null</code> if this page has
	 *         not yet been added to a wizard
	 * @see #getNextPage()
	 */
	public Pilz_IWizardPage getPreviousPage();

	/**
	 * Returns the wizard of which this page is a part.
	 * 
	 * @return the wizard with which this page is associated, or
	 *         <code>null</code> if this page has not yet been added to a wizard
	 */
	public Pilz_IWizard getWizard();

	/**
	 * Returns whether this page is complete. This information is typically used
	 * by the wizard to decide when it is okay to finish.
	 * 
	 * @return <code>true</code> if this page is complete, and
	 *         <code>false</code> otherwise
	 */
	public boolean isPageComplete();

	/**
	 * Sets previous page for this page.
	 * <p>
	 * The previous page is used to find the predecessor of this page. This
	 * method is only intended to be invoked by a wizard in the course of adding
	 * this page to itself.
	 * </p>
	 * 
	 * @param page
	 *            the wizard page that preceeds this one, or <code>null</code>
	 */

	public void setPreviousPage(Pilz_IWizardPage page);

	/**
	 * Sets the wizard for this page.
	 * 
	 * @param newWizard
	 *            the wizard for this page, or <code>null</code> if this page
	 *            has not yet been added to a wizard
	 */
	public void setWizard(Pilz_IWizard newWizard);

	/*
	 * The below are the set and get methods to enable or disable the cancel
	 * button.
	 */
	public void setCancelButtonToBeEnabled(boolean flag);

	/**
	 * This interface extends IDialogPage, not the JFace IWizardPage. The page classes in this
	 * package extend the JFace WizardPage and do not implement it, so WizardImp never calls this
	 * method or its setter. Any implementation should return the value last passed to
	 * setCancelButtonToBeEnabled.
	 */
	public boolean isCancelButtonToBeEnabled();
}
