package com.dravera.ie.swt.wizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A Pilz_Wizard is an object that maintains an ordered set of Pilz_IWizardPages.
 * These pages are presented to the user in a wizard dialog box.
 * <p>This class may be used as is, or used as a superclass for more
 * specific wizards.</p>
 */

public abstract class Pilz_Wizard implements Pilz_IWizard 
{ 
	/**
	 * Wizard pages images
	 */
	public static final String DEFAULT_IMAGE = "org.eclipse.jface.wizard.Wizard.pageImage";

	/**
	 * The dialog containing this wizard.
	 * Defaults to <code>null</code>.
	 */
	private Pilz_IWizardContainer container = null;

	/**
	 * Each page represents a step in the wizard.
	 */
	private final List pages = new ArrayList();

	/**
	 * Indicates whether a progress monitor is required.
	 * Defaults to <code>false</code>.
	 */
	private boolean progressMonitorRequired = false;

	/**
	 * Indicates if the previous and next buttons are explicitly
	 * required.
	 * Defaults to <code>false</code>.
	 */
	private boolean forcePreviousAndNextButtons = false;

	/**
	 * Indicates if help is available for this wizard.
	 * Defaults to <code>true</code>.
	 */
	private boolean helpAvailable = true;

	/**
	 * The page image created from the default page image descriptor.
	 */
	private Image defaultPageImage = null;

	/**
	 * The default page image descriptor.
	 */
	private ImageDescriptor defaultPageImageDescriptor = null;

	/**
	 * The default background color of the wizard pages.
	 * Defaults to <code>null</code>.
	 */
	private RGB titleBarColor = null;

	/**
	 * The default title of the wizard dialog.
	 * Defaults to <code>null</code>.
	 */
	private String windowTitle = null;

	/**
	 * The settings dialog, or <code>null</code> if none.
	 */
	private IDialogSettings dialogSettings = null;

	static {
		// Install wizard page image.
		JFaceResources.getImageRegistry().put(DEFAULT_IMAGE,
				ImageDescriptor.createFromFile(
						Pilz_Wizard.class,"images/page.gif"));
	}

	/**
	 * Creates an empty wizard.
	 * <p>
	 * The wizard needs an associated container (<code>Pilz_IWizardContainer</code>).
	 * </p>
	 */
	protected Pilz_Wizard() {
	}

	/**
	 * Adds a page to this wizard and sets this wizard as its owner.
	 * @param page the page to add
	 */
	public void addPage(Pilz_IWizardPage page) {
		// The list keeps duplicates. Navigation uses indexOf, so a page added twice always moves
		// from its first position.
		pages.add(page);
		// Pages reach their wizard through this link; for example, UserInfoPage calls
		// getWizard().getPages().
		page.setWizard(this);
	}

	/**
	 * This implementation does nothing. Subclasses should override to add custom pages.
	 */
	@Override
	public void addPages() {
	}

	@Override
	public boolean canFinish() {
		// Every page must be complete. A wizard with no pages can always finish.
		for (int i = 0; i < pages.size(); i++) {
			Pilz_IWizardPage page = (Pilz_IWizardPage) pages.get(i);
			if (!page.isPageComplete()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		// Controls are created in page order. Each page must call setControl inside createControl,
		// or the assertion below fails.
		for (int i = 0; i < pages.size(); i++) {
			Pilz_IWizardPage page = (Pilz_IWizardPage) pages.get(i);
			page.createControl(pageContainer);
			// Page controls must be known when the visibility is set to true
			Assert.isNotNull(page.getControl());
		}
	}

	@Override
	public void dispose() {
		// notify pages
		for (int i = 0; i < pages.size(); i++) {
			// Pages are disposed before the default image, in the order they were added.
			Pilz_IWizardPage page = (Pilz_IWizardPage) pages.get(i);
			page.dispose();
		}
		// dispose of image
		if (defaultPageImage != null) {
			// Only the image created from the descriptor is disposed here. The registry image
			// belongs to the registry.
			defaultPageImage.dispose();
			defaultPageImage = null;
		}
	}

	@Override
	public Pilz_IWizardContainer getContainer() {
		return container;
	}

	@Override
	public Image getDefaultPageImage() {
		// Created at most once and then cached. Setting a new descriptor later has no effect while
		// the cached image exists.
		if (defaultPageImage != null) {
			return defaultPageImage;
		}
		if (defaultPageImageDescriptor != null) {
			defaultPageImage = defaultPageImageDescriptor.createImage();
			return defaultPageImage;
		}
		ImageRegistry images = JFaceResources.getImageRegistry();
		// A shared registry image; callers must not dispose it.
		return images.get(DEFAULT_IMAGE);
	}

	@Override
	public IDialogSettings getDialogSettings() {
		return dialogSettings;
	}

	@Override
	public Pilz_IWizardPage getNextPage(Pilz_IWizardPage page) {
		int index = pages.indexOf(page);
		// Returns null on the last page and for a page not in this wizard.
		if (index == pages.size() - 1 || index == -1) {
			// last page or page not found
			return null;
		}
		return (Pilz_IWizardPage) pages.get(index + 1);
	}

	/**
	 * Finds and returns the page with the given name.
	 * @param name the name of the page to find
	 * @return the page with the given name, or <code>null</code> if not found
	 */
	@Override
	public Pilz_IWizardPage getPage(String name) {
		for (int i = 0; i < pages.size(); i++) {
			Pilz_IWizardPage page = (Pilz_IWizardPage) pages.get(i);
			// A page whose name is null throws NullPointerException here. With duplicate names,
			// the first page added wins.
			if (page.getName().equals(name)) {
				return page;
			}
		}
		return null;
	}

	/**
	 * Returns the number of pages in this wizard.
	 *
	 * @return the number of pages in this wizard
	 */
	@Override
	public int getPageCount() {
		return pages.size();
	}

	/**
	 * Returns the <code>Pilz_IWizardPage</code> pages in this wizard.
	 * @return the pages in this wizard, in order
	 */
	@Override
	public Pilz_IWizardPage[] getPages() {
		// Builds a new array on each call, in addPage order. Callers that index into it rely on
		// that order.
		return (Pilz_IWizardPage[]) pages.toArray(new Pilz_IWizardPage[pages.size()]);
	}

	@Override
	public Pilz_IWizardPage getPreviousPage(Pilz_IWizardPage page) {
		int index = pages.indexOf(page);
		// Returns null on the first page and for a page not in this wizard.
		if (index == 0 || index == -1) {
			// first page or page not found
			return null;
		}
		return (Pilz_IWizardPage) pages.get(index - 1);
	}

	/**
	 * Returns the parent shell for this wizard container, or <code>null</code>
	 * if this wizard is not embedded in a parent shell. Subclasses may override
	 * this method.
	 * @return the parent shell, or <code>null</code>
	 */
	public Shell getShell() {
		// Null until setContainer has been called.
		if (container == null) {
			return null;
		}
		return container.getShell();
	}

	@Override
	public Pilz_IWizardPage getStartingPage() {
		if (pages.size() == 0) {
			// No pages
			return null;
		}
		// Return the first page
		return (Pilz_IWizardPage) pages.get(0);
	}

	@Override
	public RGB getTitleBarColor() {
		return titleBarColor;
	}

	@Override
	public String getWindowTitle() {
		return windowTitle;
	}

	@Override
	public boolean isHelpAvailable() {
		return helpAvailable;
	}

	@Override
	public boolean needsPreviousAndNextButtons() {
		// True for two or more pages, or when forced for a single page.
		return forcePreviousAndNextButtons || pages.size() > 1;
	}

	@Override
	public boolean needsProgressMonitor() {
		return progressMonitorRequired;
	}

	@Override
	public boolean performCancel() {
		// Cancel is always allowed.
		return true;
	}

	@Override
	abstract public boolean performFinish();

	@Override
	public void setContainer(Pilz_IWizardContainer wizardContainer) {
		this.container = wizardContainer;
	}

	/**
	 * Sets the default page image descriptor to be used by
	 * all pages of the wizard.
	 * @param imageDescriptor the default page image descriptor
	 */
	public void setDefaultPageImageDescriptor(ImageDescriptor imageDescriptor) {
		// Has no visible effect once getDefaultPageImage has already built and cached an image.
		this.defaultPageImageDescriptor = imageDescriptor;
	}

	/**
	 * Sets the dialog settings of this wizard.
	 * @param settings the dialog settings, or <code>null</code>
	 */
	public void setDialogSettings(IDialogSettings settings) {
		this.dialogSettings = settings;
	}

	/**
	 * Sets whether Previous and Next buttons are required by this wizard, even if there
	 * is only one page in this wizard.
	 * @param b <code>true</code> if the Previous and Next buttons are required, and
	 * 	<code>false</code> if they may be omitted for wizards with only one page
	 */
	public void setForcePreviousAndNextButtons(boolean b) {
		forcePreviousAndNextButtons = b;
	}

	/**
	 * Sets whether help is available for this wizard.
	 * @param b <code>true</code> if help is available, and
	 * 	<code>false</code> otherwise
	 */
	public void setHelpAvailable(boolean b) {
		helpAvailable = b;
	}

	/**
	 * Sets whether this wizard requires a progress monitor.
	 * @param b <code>true</code> if a progress monitor is required, and
	 * 	<code>false</code> if a progress monitor is not required
	 */
	public void setNeedsProgressMonitor(boolean b) {
		progressMonitorRequired = b;
	}

	/**
	 * Sets the color of the page title bar area.
	 * @param color  <code>null</code> indicates the default, or a valid <code>RGB</code>
	 */
	public void setTitleBarColor(RGB color) {
		this.titleBarColor = color;
	}

	/**
	 * Sets a title to be applied to the window containing the wizard.
	 * @param newTitle the title to apply
	 */
	public void setWindowTitle(String newTitle) {
		this.windowTitle = newTitle;
		// Before a container is set, the title is only stored.
		if (container != null) {
			container.updateWindowTitle();
		}
	}

}
