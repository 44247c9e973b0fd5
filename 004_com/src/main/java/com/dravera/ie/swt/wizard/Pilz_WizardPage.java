package com.dravera.ie.swt.wizard;

import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A page of a wizard.
 */
public abstract class Pilz_WizardPage extends DialogPage implements Pilz_IWizardPage{
	/**
	 * The name of this wizard page.
	 */
	private final String name;

	/**
	 * The wizard this page belongs to, or <code>null</code> if none.
	 */
	private Pilz_IWizard wizard = null;

	/**
	 * <code>true</code> if this page is complete, and <code>false</code> if
	 * incomplete.
	 */
	private boolean isPageComplete = true;

	/**
	 * Page which was responsible for opening this page or <code>null</code> if
	 * this page has not been opened or if it was opened by other means. If this
	 * is non-null then "previous" behavior is overridden and this page is used
	 * instead.
	 */
	private Pilz_IWizardPage previousPage = null;
	
	/**
	 * Flag to indicate whether cancel button to be enabled or disabled for this page. 
	 * In default it is always enabled.
	 */
	private boolean _isCancelButtonToBeEnabled = true;

	/**
	 * Creates a new wizard page with the given name, and with no title, no
	 * description, and no image.
	 *
	 * @param pageName the name of the page
	 */
	protected Pilz_WizardPage(String pageName) {
		// Title and title image both start as null.
		this(pageName, null, null);

	}

	/**
	 * Creates a new wizard page with the given name, title, and image.
	 *
	 * @param pageName the name of the page
	 * @param title the title for this wizard page, or <code>null</code> if none
	 * @param titleImage the image descriptor for the title of this wizard page,
	 *            or <code>null</code> if none
	 */
	protected Pilz_WizardPage(String pageName, String title,
			ImageDescriptor titleImage) {
		super(title, titleImage);
		// The assert runs only with assertions enabled. Otherwise a null name is stored and later
		// returned by getName and toString.
		assert pageName != null;
		name = pageName;
	}

	@Override
	public boolean canFlipToNextPage() {
		// Next is allowed only when the page is complete and the wizard names a following page.
		// With no wizard set, getNextPage returns null, so this is false.
		return isPageComplete() && getNextPage() != null;
	}

	/**
	 * Returns the container for this wizard page.
	 *
	 * @return the container, or <code>null</code> if this page has not been
	 *         added to a container
	 */
	protected Pilz_IWizardContainer getContainer() {
		if (wizard == null) {
			return null;
		}
		return wizard.getContainer();
	}

	/**
	 * Returns the settings object associated with the wizard for this page.
	 * <p>
	 * Subclasses may override if the page has special settings object needs.
	 * </p>
	 *
	 * @return the settings object or <code>null</code> if no wizard has been
	 *         set
	 */
	protected IDialogSettings getDialogSettings() {
		if (wizard == null) {
			return null;
		}
		return wizard.getDialogSettings();
	}

	@Override
	public Image getImage() {
		Image image = super.getImage();
		// The wizard's default image is used only when this page has no image of its own.
		if (image == null && wizard != null) {
			// return wizard's default page image
			return wizard.getDefaultPageImage();
		}
		return image;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Pilz_IWizardPage getNextPage() {
		if (wizard == null) {
			return null;
		}
		return wizard.getNextPage(this);
	}

	@Override
	public Pilz_IWizardPage getPreviousPage() {
		// A page set through setPreviousPage takes precedence over the wizard's ordering.
		if (previousPage != null) {
			return previousPage;
		}
		if (wizard == null) {
			return null;
		}
		return wizard.getPreviousPage(this);
	}

	@Override
	public Shell getShell() {
		Pilz_IWizardContainer container = getContainer();
		if (container == null) {
			return null;
		}
		return container.getShell();
	}

	@Override
	public Pilz_IWizard getWizard() {
		return wizard;
	}

	/**
	 * Returns whether this page is the current page in its container.
	 *
	 * @return <code>true</code> if this is the current page <code>false</code>
	 *         otherwise
	 */
	protected boolean isCurrentPage() {
		// The container is reached only through the wizard, so a page without a wizard is never
		// current. Its setters then just store the value.
		return getContainer() != null && this == getContainer().getCurrentPage();
	}

	@Override
	public boolean isPageComplete() {
		return isPageComplete;
	}

	@Override
	public void setDescription(String description) {
		super.setDescription(description);
		// Only the current page refreshes the container. Other pages only store the new value.
		if (isCurrentPage()) {
			getContainer().updateTitleBar();
		}
	}

	@Override
	public void setErrorMessage(String newMessage) {
		super.setErrorMessage(newMessage);
		if (isCurrentPage()) {
			getContainer().updateMessage();
		}
	}

	@Override
	public void setImageDescriptor(ImageDescriptor image) {
		super.setImageDescriptor(image);
		if (isCurrentPage()) {
			getContainer().updateTitleBar();
		}
	}

	@Override
	public void setMessage(String newMessage, int newType) {
		super.setMessage(newMessage, newType);
		if (isCurrentPage()) {
			getContainer().updateMessage();
		}
	}

	/**
	 * Sets whether this page is complete. If this is the current page,
	 * notifies the container.
	 *
	 * @param complete <code>true</code> if this page is complete, and
	 *            <code>false</code> if incomplete
	 * @see #isPageComplete
	 * @see Pilz_IWizardContainer#updateButtons
	 */
	public void setPageComplete(boolean complete) {
		// The flag is stored before notifying, so the container sees the new value when it
		// refreshes the buttons.
		isPageComplete = complete;
		if (isCurrentPage()) {
			getContainer().updateButtons();
		}
	}

	@Override
	public void setPreviousPage(Pilz_IWizardPage page) {
		previousPage = page;
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		if (isCurrentPage()) {
			getContainer().updateTitleBar();
		}
	}

	@Override
	public void setWizard(Pilz_IWizard newWizard) {
		wizard = newWizard;
	}

	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Sets focus to given text and selects all text. 
	 * 
	 * @param text - {@link Text} element
	 */
	public static void focusText(Text text) {
		text.setFocus();
		// The selection runs from 0 to the text length, so all content is selected. Empty text
		// gives an empty selection.
		text.setSelection(0, text.getText().length());
	}

	@Override
	public void setCancelButtonToBeEnabled(boolean enabled) {
		// This only stores the flag, which defaults to true. Nothing here changes a button itself.
		_isCancelButtonToBeEnabled = enabled;
	}
	
	@Override
	public boolean isCancelButtonToBeEnabled() {
		return _isCancelButtonToBeEnabled;
	}
}
