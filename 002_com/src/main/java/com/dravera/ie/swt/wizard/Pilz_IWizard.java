package com.dravera.ie.swt.wizard;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;

/**
 * <p>
 * This interface (Pilz_IWizard.java) describes the standard workflow of a
 * wizard.
 * 
 *         Companion Class: Pilz_IWizardPage.java of similar nature
 * 
 */
public interface Pilz_IWizard {

	/**
	 * Adds this wizard's pages.
	 */
	public void addPages();

	/**
	 * Returns whether this wizard could be considered finished. This method is
	 * called on each page flip, so it must be fast.
	 * 
	 * @return true if the wizard could finish, and false otherwise
	 */
	public boolean canFinish();

	/**
	 * Creates the page controls for this wizard. This method is called once
	 * before any of the wizard page controls have been created.
	 * 
	 * @param pageContainer
	 *            wizard page container
	 */
	public void createPageControls(Composite pageContainer);

	/**
	 * Disposes of this wizard and frees all SWT resources. This method is
	 * called when the wizard's shell closes.
	 */
	public void dispose();

	/**
	 * Returns the wizard container in which this wizard is being shown.
	 * 
	 * @return the wizard container, or <code>null</code> if this wizard has not
	 *         been added to a container yet
	 */
	public Pilz_IWizardContainer getContainer();

	/**
	 * Returns the default page image for this wizard. This image will be used
	 * for pages that do not define their own, instead of a blank area. May
	 * return <code>null</code>
	 * 
	 * @return the default page image, or <code>null</code> if none
	 */

	public Image getDefaultPageImage();

	/**
	 * Returns the dialog settings for this wizard. The settings is used by
	 * <code>Pilz_IWizardPage</code>s in this wizard
	 * 
	 * @return dialog settings
	 * @see org.eclipse.jface.dialogs.IDialogPage#getDialogSettings()
	 */
	public IDialogSettings getDialogSettings();

	/**
	 * Returns the wizard page that follows the given page. This method can be
	 * used to implement non-linear flow logic for a wizard.
	 * 
	 * @param page
	 *            the current wizard page. This page must belong to this wizard.
	 * @return the next page, or <code>null</code> if none
	 */
	public Pilz_IWizardPage getNextPage(Pilz_IWizardPage page);

	/**
	 * Returns the wizard page with the given name, if any.
	 * 
	 * @param pageName
	 *            the name of the page within this wizard being sought for
	 * @return the wizard page, or <code>null</code> if there is no wizard page
	 *         with the given name
	 */
	public Pilz_IWizardPage getPage(String pageName);

	/**
	 * Returns the number of wizard pages in this wizard.
	 * 
	 * @return the number of pages in this wizard
	 */
	public int getPageCount();

	/**
	 * Returns the wizard pages. Depending on the state of the wizard, they may
	 * or may not have already been created.
	 * 
	 * @return the wizard pages
	 */
	public Pilz_IWizardPage[] getPages();

	/**
	 * Returns the wizard page that precedes the given page. This method can be
	 * used to implement non-linear flow logic for a wizard.
	 * 
	 * @param page
	 *            the current wizard page. This page must belong to this wizard.
	 * @return the previous page, or <code>null</code> if none
	 */
	public Pilz_IWizardPage getPreviousPage(Pilz_IWizardPage page);

	/**
	 * Returns the starting wizard page for this wizard. This method is called
	 * each time the wizard is used.
	 * 
	 * @return the starting page
	 */
	public Pilz_IWizardPage getStartingPage();

	/**
	 * Returns the RGB value for the color in the page's title bar area,
	 * optional. May return <code>null</code> if the wizard does not want to
	 * include a color in the wizard page's title bar.
	 * <p>
	 * This hook is provided to allow additional color in the wizard's title
	 * bar. The color base should be fairly light so the black text in the title
	 * bar is still readable regardless of the user's operating system color
	 * settings.
	 * </p>
	 * 
	 * @return the RGB value for the title bar area
	 */
	public RGB getTitleBarColor();

	/**
	 * Returns the text to display in the title bar.
	 * 
	 * @return the text to display in the title bar
	 */
	public String getWindowTitle();

	/**
	 * Returns whether context-sensitive help is appropriate for this wizard as
	 * a whole, and whether the Help button should appear in the button bar.
	 * <p>
	 * If this method returns true, the wizard container is expected to provide
	 * some means for the user to request context help for the wizard as a
	 * whole, and to call <code>Pilz_IWizardPage.performHelp</code> on this
	 * wizard's current page when context help is requested for a particular
	 * page.
	 * </p>
	 * 
	 * @return <code>true</code> if Help button should be shown
	 */
	public boolean isHelpAvailable();

	/**
	 * Returns whether this wizard wants the container to include Previous and
	 * Next buttons.
	 * 
	 * @return <code>true</code> if the container should include the Previous
	 *         and Next buttons; <code>false</code> if no such buttons are
	 *         needed
	 */
	public boolean needsPreviousAndNextButtons();

	/**
	 * Returns whether the standard progress indicator should appear in the
	 * container.
	 * 
	 * @return <code>true</code> if the progress indicator should be shown
	 */
	public boolean needsProgressMonitor();

	/**
	 * Notifies that the wizard was cancelled. Return <code>true</code> to close
	 * the wizard, and <code>false</code> to leave it open.
	 * 
	 * <p>
	 * The flag can be set to <code>false</code> to give the user a last chance
	 * to change their mind; for example, by displaying a message box like "Are
	 * you sure you want to cancel?". Returning <code>false</code> is
	 * reasonable providing the user can finish what they were doing more
	 * gracefully, or by closing the dialog some other way after doing some
	 * cleanup.
	 * </p>
	 * <p>
	 * If the wizard returns <code>true</code> a <code>dispose</code> message
	 * will be sent to indicate that the wizard is being closed. The
	 * <code>dispose</code> is a last chance for clean up and disposing of any
	 * resources.
	 * </p>
	 * 
	 * @return <code>true</code> to close the wizard, and <code>false</code> to
	 *         leave it open
	 */
	public boolean performCancel();

	/**
	 * Notifies that the Finish button of this page's container was pressed.
	 * This method will only be called if this page's <code>canFinish</code>
	 * method returns <code>true</code>. Returns whether the wizard accepted the
	 * finish request.
	 * 
	 * @return <code>true</code> to indicate the finish request was accepted,
	 *         and <code>false</code> to indicate that the finish request was
	 *         refused
	 */
	public boolean performFinish();

	/**
	 * Sets or clears this wizard's container.
	 * <p>
	 * A container is automatically set when the wizard is added to a new
	 * container. A wizard may only belong to one container at a time, and
	 * therefore must sever its ties to the old container before it can be
	 * added, removed, or changed to another.
	 * </p>
	 * <p>
	 * If the container is <code>null</code>, the dialog settings are detached
	 * from the dialogs settings of the old container
	 * </p>
	 * 
	 * @param wizardContainer
	 *            the wizard container, or <code>null</code> if none
	 */
	public void setContainer(Pilz_IWizardContainer wizardContainer);
}
