package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;
import com.dravera.ie.swt.wizard.Pilz_Wizard;
import com.dravera.ie.swt.wizard.Pilz_WizardDialog;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Label;

/**
 * The Class PilzLicenseManager.
 */
public class PilzLicenseManager extends Pilz_Wizard
{

	/**
	 * Indicates whether the finish button should be enabled. Make sure that the pages always modify
	 * it according to the validity of all the data in pages after intially disabling it.
	 */
	private boolean finishAllowed;

	// Page fields
	/** Initial page for license management. */
	private static int initialLicencePage = 0;

	/** Page which displays the license information. */
	private static int displayLicenseInfoPage = 1;

	/** Page for creating a new license. */
	private static int newLicencePage = 2;

	/** Page for getting user information when setting up a license. */
	private static int userInfoPage = 3;

	/** The new display license info page. */
	private static int newDisplayLicenseInfoPage = 4;

	/** The license agreement page. */
	private static int licenseAgreementPage = 5;

	private Pilz_WizardDialog wizardDialog;

	/** This is the initial page of the wizard. */
	private InitialLicenseOptionsPage optionsPage;

	/** This page displays license information. */
	private DisplayLicenseInfoPage licenseInfoPage;

	/** This page is for creating a new license. */
	private NewLicensePage newLicensePage;

	/** This page collects the user information. */
	private UserInfoPage userInfoPageField;

	/** The new license info page. */
	private DisplayLicenseInfoPage newLicenseInfoPage;

	/** The agreement page. */
	private LicenseAgreementPage agreementPage;

	/**
	 * The Constructor.
	 */
	public PilzLicenseManager()
	{
		initPages();
		// Finish stays disabled until a page calls setCanFinish(true). The one exception is the
		// license info page, see canFinish.
		finishAllowed = false; // will be enabled on Valid licence input;

	}

	/**
	 * Inits the pages.
	 */
	private void initPages()
	{
		optionsPage = new InitialLicenseOptionsPage("", "", null);
		// Loads the license data before the info pages are built, so that they can show the
		// current values.
		SWTLicenseUserInfo.readDataFromFile();
		licenseInfoPage = new DisplayLicenseInfoPage("");
		// The info page is a terminal page, so it has no Next. The "new" info page created below
		// does have a Next.
		licenseInfoPage.setHasNext(false);
		licenseInfoPage.setTitle(PCFResourceManager.instance().getResourceString("WIZARD_TITLE"));
		licenseInfoPage.setPageComplete(true);
		newLicensePage = new NewLicensePage("");
		newLicensePage.setTitle(PCFResourceManager.instance().getResourceString("WIZARD_TITLE"));

		userInfoPageField = new UserInfoPage("");
		userInfoPageField.setTitle(PCFResourceManager.instance().getResourceString("WIZARD_TITLE"));
		newLicenseInfoPage = new DisplayLicenseInfoPage("");
		newLicenseInfoPage.setTitle(PCFResourceManager.instance().getResourceString("WIZARD_TITLE"));
		newLicenseInfoPage.setHasNext(true);
		agreementPage = new LicenseAgreementPage("");
		agreementPage.setTitle(PCFResourceManager.instance().getResourceString("WIZARD_TITLE"));
		addPages();

	}

	/**
	 * Adds the pages.
	 */
	private void addPages()
	{
		// The order of addPage must match the page index constants (0 to 5) that the static
		// getters expose.
		addPage(optionsPage);
		addPage(licenseInfoPage);
		addPage(newLicensePage);
		addPage(userInfoPageField);
		addPage(newLicenseInfoPage);
		addPage(agreementPage);
	}

	/**
	 * performFinish.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean performFinish()
	{
		return true;
	}

	/**
	 * Gets the wizard dialog.
	 * 
	 * @return Returns the wizardDialog.
	 */
	public Pilz_WizardDialog getWizardDialog()
	{
		return wizardDialog;
	}

	/**
	 * Sets the wizard dialog.
	 * 
	 * @param wizardDialog The wizardDialog to set.
	 */
	public void setWizardDialog(Pilz_WizardDialog wizardDialog)
	{
		this.wizardDialog = wizardDialog;
	}

	/**
	 * Check whether a finish should be allowed or not.
	 * 
	 * @return true, depending on whether finish is allowed.
	 */
	@Override
	public boolean canFinish()
	{
		// Finish is always allowed on the license info page, whatever the finishAllowed flag says.
		if (getContainer().getCurrentPage() == licenseInfoPage)
		{
			return true;
		}
		return finishAllowed;
	}

	/**
	 * sets the flag for finish status.
	 * 
	 * @param allow the status for the finish flag.
	 */
	public void setCanFinish(boolean allow)
	{
		finishAllowed = allow;
	}

	/** The _image label. */
	public static Label _imageLabel;

	/**
	 * Gets the image label.
	 * 
	 * @return imageLabel
	 */
	public Label getImageLabel()
	{
		return _imageLabel;
	}

	/**
	 * Sets the image label.
	 * 
	 * @param newImage The new image label
	 */
	public void setImageLabel(Image newImage)
	{
		// intialiseLabel must run before this, or _imageLabel is null.
		_imageLabel.setImage(newImage);
	}

	/**
	 * Intialise label.
	 */
	public void intialiseLabel()
	{
		// The style value 4 is passed as is. _imageLabel is static, so every wizard shares the
		// last label created.
		_imageLabel = new Label(getShell(), 4);

	}

	/**
	 * Allow the the cancel to happen only if the user permits it
	 * 
	 * @return boolean
	 */
	@Override
	public boolean performCancel()
	{
		// After exactly 3 failed attempts on the new-license page, cancel goes through without
		// asking for confirmation.
		if (newLicensePage.getNoOfFails() == 3)
			return true;

		boolean answer = Pilz_MessageDialog.openQuestion(getShell(), PCFResourceManager
				.instance().getResourceString("WIZARD_TITLE"), PCFResourceManager
				.instance().getResourceString("LICENSE_DIALOG_CLOSE"));

		if (answer)
		{
			return true;
		}

		return false;
	}

	/**
	 * Gets the license info page.
	 * 
	 * @return licenseInfoPage
	 */
	public DisplayLicenseInfoPage getLicenseInfoPage()
	{
		return licenseInfoPage;
	}

	/**
	 * Gets the new license info page.
	 * 
	 * @return newLicenseInfoPage
	 */
	public DisplayLicenseInfoPage getNewLicenseInfoPage()
	{
		return newLicenseInfoPage;
	}

	/**
	 * Gets the new license page.
	 * 
	 * @return newLicensePage
	 */
	public NewLicensePage getNewLicensePage()
	{
		return newLicensePage;
	}

	/**
	 * Gets the options page.
	 * 
	 * @return optionsPage
	 */
	public InitialLicenseOptionsPage getOptionsPage()
	{
		return optionsPage;
	}

	/**
	 * Gets the user info page.
	 * 
	 * @return userInfoPage
	 */
	public UserInfoPage getUserInfoPage()
	{
		return userInfoPageField;
	}

	public LicenseAgreementPage getAgreementPage()
	{
		return agreementPage;
	}

	public static int getDISPLAY_LICENSE_INFO_PAGE()
	{
		return displayLicenseInfoPage;
	}

	public static int getINITIAL_LICENCE_PAGE()
	{
		return initialLicencePage;
	}

	public static int getLICENSE_AGREEMENT_PAGE()
	{
		return licenseAgreementPage;
	}

	public static int getNEW_DISPLAY_LICNSE_INFO_PAGE()
	{
		return newDisplayLicenseInfoPage;
	}

	public static int getNEW_LICENCE_PAGE()
	{
		return newLicencePage;
	}

	public static int getUSER_INFO_PAGE()
	{
		return userInfoPage;
	}

	public void disposeImages()
	{
		// Disposes the shared label first. Each page's components are then released before the
		// page itself is disposed.
		if (_imageLabel != null)
		{
			_imageLabel.dispose();
			_imageLabel = null;
		}

		// Calling this a second time fails, because the page fields are set to null below.
		optionsPage.disposeComponents();
		licenseInfoPage.disposeComponents();
		newLicensePage.disposeComponents();
		userInfoPageField.disposeComponents();
		newLicenseInfoPage.disposeComponents();
		agreementPage.disposeComponents();

		optionsPage.dispose();
		optionsPage = null;
		licenseInfoPage.dispose();
		licenseInfoPage = null;
		newLicensePage.dispose();
		newLicensePage = null;
		userInfoPageField.dispose();
		userInfoPageField = null;
		newLicenseInfoPage.dispose();
		newLicenseInfoPage = null;
		agreementPage.dispose();
		agreementPage = null;

	}

}
