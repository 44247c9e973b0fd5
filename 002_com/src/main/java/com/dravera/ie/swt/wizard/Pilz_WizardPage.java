/*
 * A base wizard page built on JFace DialogPage that keeps its own name, completion flag, an
 * optional fixed previous page and a cancel flag, and gets everything else from the wizard
 * attached through setWizard. Until a wizard is attached, the container, dialog settings, next
 * page, shell and wizard-derived previous page are all null, so canFlipToNextPage returns false.
 * The setters for title, description, image, messages and completion first store the value. They
 * then ask the container to refresh its title bar, message area or buttons, but only when the
 * container reports this page as the current one.
 */
package com.dravera.ie.swt.wizard;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public abstract class Pilz_WizardPage extends DialogPage implements Pilz_IWizardPage {

    /**
     * The name is checked for null in the constructor and is also what toString returns.
     */
    private final String pageName;

    private Pilz_IWizard wizard = null;

    /**
     * Starts as true, so until a page calls setPageComplete(false), canFlipToNextPage depends only
     * on whether a next page exists.
     */
    private boolean pageComplete = true;

    /**
     * When this is not null, getPreviousPage returns it and does not ask the wizard.
     */
    private Pilz_IWizardPage previousPage = null;
    
	/**
	 * This class only stores this flag and returns it from isCancelButtonToBeEnabled; it starts as
	 * true.
	 */
	private boolean cancelButtonToBeEnabled = true;

    protected Pilz_WizardPage(String pageName) {
        this(pageName, null, null);
    }

    protected Pilz_WizardPage(String pageName, String title, ImageDescriptor titleImage) {
        super(title, titleImage);
        // Title and image may be null, but a null page name makes the assertion fail before the
        // field is set.
        Assert.isNotNull(pageName);
        this.pageName = pageName;
    }

    public boolean canFlipToNextPage() {
        // Both must hold: a complete page that the wizard treats as its last one gets a null next
        // page, so this returns false.
        return isPageComplete() && getNextPage() != null;
    }

    protected Pilz_IWizardContainer getContainer() {
        if (wizard == null) {
            return null;
        }
        return wizard.getContainer();
    }

    protected IDialogSettings getDialogSettings() {
        if (wizard == null) {
            return null;
        }
        return wizard.getDialogSettings();
    }

    public Image getImage() {
        Image image = super.getImage();
        // The wizard's default image is used only when the page has no image of its own.
        if (image == null && wizard != null) {
            return wizard.getDefaultPageImage();
        }
        return image;
    }

    public String getName() {
        return pageName;
    }

    public Pilz_IWizardPage getNextPage() {
        if (wizard == null) {
            return null;
        }
        return wizard.getNextPage(this);
    }

    public Pilz_IWizardPage getPreviousPage() {
        if (previousPage != null) {
            return previousPage;
        }
        if (wizard == null) {
            return null;
        }
        return wizard.getPreviousPage(this);
    }

    public Shell getShell() {
        Pilz_IWizardContainer container = getContainer();
        if (container == null) {
            return null;
        }
        return container.getShell();
    }

    public Pilz_IWizard getWizard() {
        return wizard;
    }

    protected boolean isCurrentPage() {
        // This compares by identity, so it is true only for this exact instance.
        if (getContainer() != null && this == getContainer().getCurrentPage()) {
            return true;
        }
        return false;
    }

    public boolean isPageComplete() {
        return pageComplete;
    }

    public void setDescription(String description) {
        super.setDescription(description);
        if (isCurrentPage()) {
            getContainer().updateTitleBar();
        }
    }

    public void setErrorMessage(String newMessage) {
        super.setErrorMessage(newMessage);
        if (isCurrentPage()) {
            getContainer().updateMessage();
        }
    }

    public void setImageDescriptor(ImageDescriptor image) {
        super.setImageDescriptor(image);
        if (isCurrentPage()) {
            getContainer().updateTitleBar();
        }
    }

    public void setMessage(String newMessage, int newType) {
        super.setMessage(newMessage, newType);
        if (isCurrentPage()) {
            getContainer().updateMessage();
        }
    }

    public void setPageComplete(boolean complete) {
        // The flag is stored before updateButtons runs, so the container sees the new value when
        // it refreshes the buttons.
        pageComplete = complete;
        if (isCurrentPage()) {
            getContainer().updateButtons();
        }
    }

    public void setPreviousPage(Pilz_IWizardPage page) {
        previousPage = page;
    }

    public void setTitle(String title) {
        super.setTitle(title);
        if (isCurrentPage()) {
            getContainer().updateTitleBar();
        }
    }

    public void setWizard(Pilz_IWizard newWizard) {
        wizard = newWizard;
    }

    public String toString() {
        return pageName;
    }

    /**
     * Gives the field focus and selects from 0 to the text length, so typing replaces everything;
     * an empty field ends with nothing selected.
     */
    public static void focusText(Text text) {
        text.setFocus();
        text.setSelection(0, text.getText().length());
    }

	public void setCancelButtonToBeEnabled(boolean cancelButtonToBeEnabled) {
		this.cancelButtonToBeEnabled = cancelButtonToBeEnabled;
	}
	
	public boolean isCancelButtonToBeEnabled() {
		return this.cancelButtonToBeEnabled;
	}
	
}
