package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;
import com.dravera.ie.swt.wizard.Pilz_Wizard;
import com.dravera.ie.swt.wizard.Pilz_WizardDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to contain the pages for the Wizard. Also acts as a model to the
 * components, containing the getters and setters.
 */
public class PilzLicenseManager extends Pilz_Wizard {

	private static final Logger logger = LoggerFactory.getLogger(PilzLicenseManager.class);

	/**
	 * Declared but never filled; the pages are registered through addPage.
	 */
	private ArrayList _pages;
	/**
	 * These indices follow the order of the addPage calls in putInPages. Reordering the pages must
	 * keep the two in step.
	 */
	private static int INITIAL_LICENCE_PAGE = 0;
	private static int DISPLAY_LICENSE_INFO_PAGE = 1;
	private static int NEW_LICENCE_PAGE = 2;
	private static int USER_INFO_PAGE = 3;
	private static int NEW_DISPLAY_LICNSE_INFO_PAGE = 4;
	private static int LICENSE_AGREEMENT_PAGE = 5;
	private Pilz_WizardDialog _wizardDialog;
	private boolean _canFinish;
	private InitialLicenseOptionsPage _optionsPage;
	private DisplayLicenseInfoPage _licenseInfoPage;
	private NewLicensePage _newLicensePage;
	private UserInfoPage _userInfoPage;
	private DisplayLicenseInfoPage _newLicenseInfoPage;
	private LicenseAgreementPage _agreementPage;

	/**
	 * Static, so one label is shared across instances. It stays null until intialiseLabel is
	 * called, and disposeImages resets it to null.
	 */
	public static Label _imageLabel;

	/**
	 * Simple constructor. Constructs the other pages in the Wizard.
	 */
	public PilzLicenseManager() {
		// Pages are built before _canFinish is set. The license file is read while the pages are
		// being set up.
		setupPages();
		_canFinish = false;
	}

	/**
	 * Private method intialising the pages.
	 */
	private void setupPages() {

		_optionsPage = new InitialLicenseOptionsPage("", "", null);
		// load the current license data
		 SWTLicenseUserInfo.readDataFromFile();
		_licenseInfoPage = new DisplayLicenseInfoPage("");
		// The current-license page has no next page, while the page shown after entering a new
		// license does.
		_licenseInfoPage.setHasNext(false);
		_licenseInfoPage.setTitle(PCFResourceManager.instance()
				.getResourceString("WIZARD_TITLE"));
		_licenseInfoPage.setPageComplete(true);
		_newLicensePage = new NewLicensePage("");
		_newLicensePage.setTitle(PCFResourceManager.instance()
				.getResourceString("WIZARD_TITLE"));
		_userInfoPage = new UserInfoPage("");
		_userInfoPage.setTitle(PCFResourceManager.instance()
				.getResourceString("WIZARD_TITLE"));

		_newLicenseInfoPage = new DisplayLicenseInfoPage("");
		_newLicenseInfoPage.setTitle(PCFResourceManager.instance()
				.getResourceString("WIZARD_TITLE"));
		_newLicenseInfoPage.setHasNext(true);

		_agreementPage = new LicenseAgreementPage("");
		_agreementPage.setTitle(PCFResourceManager.instance()
				.getResourceString("WIZARD_TITLE"));
		putInPages();

	}

	/**
	 * Method for putting the pages in the pages array.
	 */
	private void putInPages() {
		// The order here sets the page index constants above.
		addPage(_optionsPage);
		addPage(_licenseInfoPage);
		addPage(_newLicensePage);
		addPage(_userInfoPage);
		addPage(_newLicenseInfoPage);
		addPage(_agreementPage);
	}

	/**
	 * Finishes the wizard.
	 * 
	 * @return always true
	 */
	@Override
	public boolean performFinish() {
		return true;
	}

	/**
	 * Method to retrieve the underlying Wizard dialog
	 * 
	 * @return Pilz_WizardDialog the underlying Wizard dialog
	 */
	public Pilz_WizardDialog getWizardDialog() {
		return _wizardDialog;
	}

	/**
	 * Method to set the underlying Wizard dialog
	 * 
	 * @param wizardDialog
	 *            the underlying Wizard dialog to be passed in
	 */
	public void setWizardDialog(final Pilz_WizardDialog wizardDialog) {
		_wizardDialog = wizardDialog;
	}

	/**
	 * Method to check if the wizard has finished. Checks the current page and
	 * returns true only if its on the license info page. Otherwise, returns the
	 * boolean that should have been set at the finish button of the other pages
	 * upon termination.
	 * 
	 * @return boolean flag determining if the Wizard has finished
	 */
	@Override
	public boolean canFinish() {
		// The plain license info page can always finish. Every other page depends on the flag that
		// the pages set.
		if (getContainer().getCurrentPage() == _licenseInfoPage) {
			return true;
		}
		return _canFinish;
	}

	/**
	 * Method to set the boolean value of the canFinish(). Used by child pages.
	 * 
	 * @param canFinish
	 *            boolean that is true if the Wizard can finish
	 */
	public void setCanFinish(final boolean canFinish) {
		_canFinish = canFinish;
	}

	/**
	 * Method to get the image label, shared by all pages.
	 * 
	 * @return Label image
	 */
	public Label getImageLabel() {
		return _imageLabel;
	}

	/**
	 * Method to set the image label. The image label is loaded and applied on
	 * the manager itself. Changing the image causes it to change on all pages
	 */
	public void setImageLabel(final Image image) {
		// intialiseLabel must have been called first, or _imageLabel is null.
		_imageLabel.setImage(image);
	}

	/**
	 * Method to intialise the label to be shared by all pages.
	 */
	public void intialiseLabel() {
		// Needs the wizard shell, so call it only once the wizard has a container.
		_imageLabel = new Label(getShell(), 4);
	}

	/**
	 * Method that deals with the users attempts at cancelling the wizard.
	 * Returns false if the wizard should not close.
	 */
	@Override
	public boolean performCancel() {

		// After exactly 3 failed attempts on the new license page, the wizard closes without
		// asking. Otherwise the user is asked to confirm.
		if (!(_newLicensePage.getNoOfFails() == 3)) {
			if (Pilz_MessageDialog.openQuestion(getShell(),
					PCFResourceManager.instance().getResourceString(
							"WIZARD_TITLE"), PCFResourceManager.instance()
							.getResourceString("LICENSE_DIALOG_CLOSE"))) {
				return true;
			} else {

				return false;
			}
		} else {

			return true;
		}
	}

	/**
	 * Getter for License Information Page
	 * 
	 * @return DisplayLicenseInfoPage the license information page
	 */
	public DisplayLicenseInfoPage getLicenseInfoPage() {
		return _licenseInfoPage;
	}

	/**
	 * Getter for New License Information Page
	 * 
	 * @return DisplayLicenseInfoPage the new license information page
	 */
	public DisplayLicenseInfoPage getNewLicenseInfoPage() {
		return _newLicenseInfoPage;
	}

	/**
	 * Getter for New License Page
	 * 
	 * @return NewLicensePage the new license page
	 */
	public NewLicensePage getNewLicensePage() {
		return _newLicensePage;
	}

	/**
	 * Getter for Options Page
	 * 
	 * @return InitialLicenseOptionsPage the options page for this Wizard.
	 */
	public InitialLicenseOptionsPage getOptionsPage() {
		return _optionsPage;
	}

	/**
	 * Getter for User Information Page
	 * 
	 * @return UserInfoPage the user information Page
	 */
	public UserInfoPage getUserInfoPage() {
		return _userInfoPage;
	}

	/**
	 * Getter for the License Agreement Page
	 * 
	 * @return licence Agreement Page.
	 */
	public LicenseAgreementPage getAgreementPage() {
		return _agreementPage;
	}

	/**
	 * Static getter for the index of the DISPLAY_LICENSE_INFO_PAGE
	 * 
	 * @return DISPLAY_LICENSE_INFO_PAGE index of the page
	 */
	public static int getDISPLAY_LICENSE_INFO_PAGE() {
		return DISPLAY_LICENSE_INFO_PAGE;
	}

	/**
	 * Static getter for the index of the INITIAL_LICENCE_PAGE
	 * 
	 * @return INITIAL_LICENCE_PAGE index of the page
	 */
	public static int getINITIAL_LICENCE_PAGE() {
		return INITIAL_LICENCE_PAGE;
	}
	/**
	 * Static getter for the index of the LICENSE_AGREEMENT_PAGE
	 * 
	 * @return LICENSE_AGREEMENT_PAGE index of the page
	 */
	public static int getLICENSE_AGREEMENT_PAGE() {
		return LICENSE_AGREEMENT_PAGE;
	}
	/**
	 * Static getter for the index of the NEW_DISPLAY_LICNSE_INFO_PAGE
	 * 
	 * @return NEW_DISPLAY_LICNSE_INFO_PAGE index of the page
	 */
	public static int getNEW_DISPLAY_LICNSE_INFO_PAGE() {
		return NEW_DISPLAY_LICNSE_INFO_PAGE;
	}
	/**
	 * Static getter for the index of the NEW_LICENCE_PAGE
	 * 
	 * @return NEW_LICENCE_PAGE index of the page
	 */
	public static int getNEW_LICENCE_PAGE() {
		return NEW_LICENCE_PAGE;
	}
	/**
	 * Static getter for the index of the USER_INFO_PAGE
	 * 
	 * @return USER_INFO_PAGE index of the page
	 */
	public static int getUSER_INFO_PAGE() {
		return USER_INFO_PAGE;
	}

	/**
	 * Method for disposing all images held inside the Wizard that have been set
	 * by the pages.
	 */
	public void disposeImages() {
		if (_imageLabel != null) {
			_imageLabel.dispose();
			_imageLabel = null;
		}
		_optionsPage.disposeComponents();
		_licenseInfoPage.disposeComponents();
		_newLicensePage.disposeComponents();
		_userInfoPage.disposeComponents();
		_newLicenseInfoPage.disposeComponents();
		_agreementPage.disposeComponents();
		_optionsPage.dispose();
		_optionsPage = null;
		_licenseInfoPage.dispose();
		_licenseInfoPage = null;
		_newLicensePage.dispose();
		_newLicensePage = null;
		_userInfoPage.dispose();
		_userInfoPage =null;
		_newLicenseInfoPage.dispose();
		_newLicenseInfoPage = null;
		_agreementPage.dispose();
		_agreementPage = null;

	}

	/**
	 * Opens the license file, whose path is relative to the application data directory, and checks
	 * its type. It returns false when the file is missing or cannot be read. The license is closed
	 * in every case, including after a failure.
	 */
	public static boolean isLiteLicenceType()
	{
		boolean isLiteLicence = false;

		IPilzLicenseManager pilzLicenseManager = IPilzLicenseManager.Singleton.getInstance();
		try
		{
			pilzLicenseManager.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
			isLiteLicence = (pilzLicenseManager.getLicenseProperties().getLicenseType() == 3);
		}
		catch (IOException e)
		{
			logger.error("", e);
		}
		finally
		{
			pilzLicenseManager.closeLicense();
		}

		return isLiteLicence;
	}
}
