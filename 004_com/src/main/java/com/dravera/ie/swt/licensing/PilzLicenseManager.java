/*
 * Runs the license wizard through six pages: options, current license, new license entry, user
 * info, new license display and agreement. The constructor reads the license file, builds the
 * pages and adds them in a fixed order that matches the static page indices. canFinish,
 * performCancel and performFinish decide when the wizard may close, and disposeImages releases the
 * shared image label and every page. isLiteLicenceType is a separate static check that opens the
 * configured license file and tests its type.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;
import com.dravera.ie.swt.wizard.Pilz_Wizard;
import com.dravera.ie.swt.wizard.Pilz_WizardDialog;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PilzLicenseManager extends Pilz_Wizard
{
	private final static Logger logger = LoggerFactory.getLogger(PilzLicenseManager.class);

	/**
	 * Page indices follow the order in which putInPages adds pages, so changing one order without
	 * the other makes them disagree.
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

	public static Label _imageLabel;

	public static Label getImgLabel()
	{
		return _imageLabel;
	}

	public PilzLicenseManager()
	{
		super();
		setupPages();
		// Finish stays off until setCanFinish(true) is called, except on the license info page,
		// which canFinish allows anyway.
		_canFinish = false;
	}

	private void setupPages()
	{
		// Initial License Options Page
		_optionsPage = new InitialLicenseOptionsPage("", "", null);
		SWTLicenseUserInfo.readDataFromFile();

		// Display License Info Page
		_licenseInfoPage = new DisplayLicenseInfoPage("");
		// The current-license view is an end page with no next page and is complete from the
		// start, while the new-license view below sets hasNext so the wizard can go on.
		_licenseInfoPage.setHasNext(false);
		_licenseInfoPage.setTitle(MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"));
		_licenseInfoPage.setPageComplete(true);

		// New License Page
		_newLicensePage = new NewLicensePage("");
		_newLicensePage.setTitle(MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"));

		// User Info Page
		_userInfoPage = new UserInfoPage("");
		_userInfoPage.setTitle(MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"));

		// New License Info Page
		_newLicenseInfoPage = new DisplayLicenseInfoPage("");
		_newLicenseInfoPage.setTitle(MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"));
		_newLicenseInfoPage.setHasNext(true);

		// License Agreement Page
		_agreementPage = new LicenseAgreementPage("");
		_agreementPage.setTitle(MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"));

		putInPages();
	}

	private void putInPages()
	{
		addPage(_optionsPage);
		addPage(_licenseInfoPage);
		addPage(_newLicensePage);
		addPage(_userInfoPage);
		addPage(_newLicenseInfoPage);
		addPage(_agreementPage);
	}

	/**
	 * Finishing always succeeds and tells the main frame that the license changed.
	 */
	public boolean performFinish()
	{
		MPNOZFrame.getInstance().handleLicenceUpdated();
		return true;
	}

	public Pilz_WizardDialog getWizardDialog()
	{
		return _wizardDialog;
	}

	public void setWizardDialog(Pilz_WizardDialog wizardDialog)
	{
		this._wizardDialog = wizardDialog;
	}

	public boolean canFinish()
	{
		// Compares against the stored page by identity; viewing the current license can always
		// finish, whatever the flag says.
		if (getContainer().getCurrentPage() == _licenseInfoPage)
		{
			return true;
		}
		if (_canFinish)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setCanFinish(boolean canFinish)
	{
		this._canFinish = canFinish;
	}

	public Label getImageLabel()
	{
		return _imageLabel;
	}

	/**
	 * _imageLabel is static and set only by initialiseLabel, which must run after the shell exists
	 * and before this setter.
	 */
	public void setImageLabel(Image image)
	{
		_imageLabel.setImage(image);
	}

	public void initialiseLabel()
	{
		// The label is static, so a second wizard replaces the one returned by getImgLabel.
		_imageLabel = new Label(getShell(), 4);
	}

	public boolean performCancel()
	{
		// After exactly three failed entries on the new-license page, cancel goes through without
		// asking; otherwise the user must confirm, and answering no keeps the wizard open.
		if (_newLicensePage.getNoOfFails() == 3)
		{
			return true;
		}
		else
		{
			if (Pilz_MessageDialog.openQuestion(getShell(), MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"), MPNOZResourceManager.instance().getResourceString("LICENSE_DIALOG_CLOSE")))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	public DisplayLicenseInfoPage getLicenseInfoPage()
	{
		return _licenseInfoPage;
	}

	public DisplayLicenseInfoPage getNewLicenseInfoPage()
	{
		return _newLicenseInfoPage;
	}

	public NewLicensePage getNewLicensePage()
	{
		return _newLicensePage;
	}

	public InitialLicenseOptionsPage getOptionsPage()
	{
		return _optionsPage;
	}

	public UserInfoPage getUserInfoPage()
	{
		return _userInfoPage;
	}

	public LicenseAgreementPage getAgreementPage()
	{
		return _agreementPage;
	}

	public static int getDISPLAY_LICENSE_INFO_PAGE()
	{
		return DISPLAY_LICENSE_INFO_PAGE;
	}

	public static int getINITIAL_LICENCE_PAGE()
	{
		return INITIAL_LICENCE_PAGE;
	}

	public static int getLICENSE_AGREEMENT_PAGE()
	{
		return LICENSE_AGREEMENT_PAGE;
	}

	public static int getNEW_DISPLAY_LICNSE_INFO_PAGE()
	{
		return NEW_DISPLAY_LICNSE_INFO_PAGE;
	}

	public static int getNEW_LICENCE_PAGE()
	{
		return NEW_LICENCE_PAGE;
	}

	public static int getUSER_INFO_PAGE()
	{
		return USER_INFO_PAGE;
	}
	
	/**
	 * Disposes the shared label and clears it, then has each page dispose its components before
	 * the page itself is disposed and its field cleared. Afterwards, the page getters return null.
	 */
	public void disposeImages()
	{
		if(_imageLabel != null)
		{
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
		_userInfoPage = null;
		_newLicenseInfoPage.dispose();
		_newLicenseInfoPage = null;
		_agreementPage.dispose();
		_agreementPage = null;		
	}
	
	public static boolean isLiteLicenceType()
	{
		boolean isLiteLicence = false;
		
		// Returns true only when the license opens and reports type 3; a missing or unreadable
		// file is logged and yields false.
		IPilzLicenseManager pilzLicenseManager = IPilzLicenseManager.Singleton.getInstance();
		try 
		{
			pilzLicenseManager.openLicense(LauncherConfiguration.getInstance().getLicenseFilePathRelativeToAppDataDir());
			isLiteLicence = (pilzLicenseManager.getLicenseProperties().getLicenseType() == 3);
		}
		catch (FileNotFoundException e1) 
		{
			logger.error(ByteStreamUtils.stackTraceToString(e1));
		} 
		catch (IOException e2)
		{
			logger.error(ByteStreamUtils.stackTraceToString(e2));
		}
		finally
		{
			// The license is closed in every case, including after a failed open.
			pilzLicenseManager.closeLicense();
		}
		
		return isLiteLicence;
	}	
}
