package com.dravera.ie.swt.wizard;

import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>
 * A wizard container is used to show a wizard -- typically in a dialog. The
 * container implements methods which may be called by the wizard at run time.
 * 
 * Companion class: Pilz_IWizardPage.java
 * 
 */
public interface Pilz_IWizardContainer extends IRunnableContext {
	/**
	 * <p>
	 * Returns the currently active page for this container.
	 * </p>
	 * 
	 * @return the active page, or <code>null</code> if a page is not yet active
	 * @see #showPage(Pilz_IWizardPage)
	 */
	public Pilz_IWizardPage getCurrentPage();

	/**
	 * Returns the shell of this container. This method should be used by the
	 * wizard to obtain the parent for any wizard-specific messages it needs to
	 * show during the wizard's lifetime.
	 * 
	 * @return the shell for the container's window system
	 */
	public Shell getShell();

	/**
	 * Shows the wizard page specified.
	 * 
	 * @param page
	 *            the wizard page to show
	 */
	public void showPage(Pilz_IWizardPage page);

	/**
	 * Updates the container's buttons. This method is called by the wizard when
	 * the wizard has changed the container's buttons. This method would update
	 * the button's state when a wizard's situation has changed and the state of
	 * the buttons are to be changed.
	 */
	public void updateButtons();

	/**
	 * This method is reporting a message into the wizard dialogs' message area.
	 * This operation has no impact on the wizard's title and description area
	 * next to the wizard icon
	 * 
	 * @see org.eclipse.jface.dialogs.DialogPage#setMessage(String)
	 */
	public void updateMessage();

	/**
	 * Updates the container's message and image. The message and the image are
	 * taken from the wizard page and is reporting in the container's title and
	 * description area next to the wizard icon.
	 * 
	 * @see Pilz_IWizardPage#setDescription(String)
	 */
	public void updateTitleBar();

	/**
	 * This would update the window's title text when the wizard changed this.
	 * The wizard can itself change the title bar of the window in which the
	 * wizard dialog is shown. In order for this method to work it must know
	 * where the wizard dialog is shown to. Therefore this method does not
	 * guarantee any effect if a wizard is shown in several containers
	 * simultaneously.
	 */
	public void updateWindowTitle();
}
