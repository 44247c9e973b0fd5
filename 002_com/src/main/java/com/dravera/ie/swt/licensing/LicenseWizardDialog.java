/*
 * Runs the modal SWT wizard dialog through which a user views, replaces or deletes the installed
 * license. The constructor strips and re-lays the base wizard shell, then caches the page objects
 * owned by the wizard, which doubles as the license manager. Overridden next, back and finish
 * handlers branch on which cached page is showing: they set title images, enable or disable
 * Finish, and advance, often calling the base next step themselves. Entered user data passes
 * through the static SWTLicenseUserInfo holder. On finish the new key and address fields are
 * written into the license file, or the file is deleted to fall back to the demo license. After
 * either, the application state and status bar are told to refresh.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;
import com.dravera.ie.swt.wizard.Pilz_IWizard;
import com.dravera.ie.swt.wizard.Pilz_IWizardPage;
import com.dravera.ie.swt.wizard.Pilz_WizardDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class LicenseWizardDialog extends Pilz_WizardDialog implements
		FocusListener {

	/**
	 * The wizard passed to the constructor, cast to PilzLicenseManager; it supplies the pages, the
	 * Finish flag and the shared images.
	 */
	protected PilzLicenseManager licenseManager;

	/**
	 * Page references are cached from the license manager in initPages so that nextPressed and
	 * helpPressed can recognise the current page by identity (==).
	 */
	private InitialLicenseOptionsPage optionsPage = null;

	private DisplayLicenseInfoPage licenseInfoPage = null;

	private NewLicensePage newLicensePage = null;

	private UserInfoPage userInfoPage = null;

	private DisplayLicenseInfoPage newLicenseInfoPage = null;

	private LicenseAgreementPage agreementPage = null;

	/**
	 * Fixed shell size in pixels, used by the constructor for the title area and by
	 * applyShellSize.
	 */
	private final int SHELL_WIDTH = 573;
	private final int SHELL_HEIGHT = 511;
	/**
	 * Top offset in pixels of the remaining content control inside the FormLayout.
	 */
	private final int CONTENT_TOP_OFFSET = 75;
	/**
	 * A stored key equal to this value is treated like having no license, so the replace-key
	 * question is skipped.
	 */
	private static final String DEMO_LICENSE_KEY = "BZNAADEMHBXB2CQ32637";
	/**
	 * Creates the license wizard dialog.
	 * 
	 * @param parentShell
	 *            the parent shell
	 * @param newWizard
	 *            the license wizard
	 */
	public LicenseWizardDialog(Shell parentShell, Pilz_IWizard newWizard) {
		// The shell style must be set before create(), because create() builds the shell; every
		// getShell() call below depends on it existing.
		super(parentShell, newWizard);
		setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);
		this.create();
		getShell().setText(
				PCFResourceManager.instance().getResourceString("WIZARD_TITLE"));
		
		// Disposes some of the shell's default child controls by their index, re-reading the child
		// array on each pass; the first child is kept and positioned below.
		for(int i=0; i< getShell().getChildren().length; i++){
			 Control child = getShell().getChildren()[i];
			 if(i==2 || i==1 || i==3){
				 child.dispose();
			 }
		}
		Control child = getShell().getChildren()[0];
		
		 FormLayout layout = new FormLayout();
		 getShell().setLayout(layout);
		 FormData info_data = new FormData();
		 info_data.top = new FormAttachment(0, CONTENT_TOP_OFFSET);
		 child.setLayoutData(info_data);
		
		// Assigned before initPages, which reads every page from this manager.
		licenseManager = (PilzLicenseManager) newWizard;
		licenseManager.intialiseLabel();
		licenseManager.setWindowTitle(PCFResourceManager.instance().getResourceString(
		"WIZARD_TITLE"));

		getTitleArea().setSize(SHELL_WIDTH, SHELL_HEIGHT);

		initPages();
		
		centerShell();
		InitialLicenseOptionsPage.setTitleImage();
		applyShellSize();
	}
	
	/**
	 * Sets the fixed size and then packs and lays out the shell, so the final size comes from the
	 * children's preferred sizes.
	 */
	private void applyShellSize() {
		getShell().setSize(SHELL_WIDTH, SHELL_HEIGHT);
		getShell().pack();
		getShell().layout();
		getShell().redraw();
	}


	/**
	 * Also registers the F1 help listener, so help works from the start.
	 */
	private void initPages() {
		optionsPage = licenseManager.getOptionsPage();
		licenseInfoPage = licenseManager.getLicenseInfoPage();
		newLicensePage = licenseManager.getNewLicensePage();
		userInfoPage = licenseManager.getUserInfoPage();
		newLicenseInfoPage = licenseManager.getNewLicenseInfoPage();
		agreementPage = licenseManager.getAgreementPage();

		setHelp();
		
	}
	
	
	/**
	 * 
	 * To center the shell
	 * 
	 */
	protected void centerShell() {
		// Example: a 1920x1080 client area and a 573x511 shell give x=(1920-573)/2=673 and
		// y=(1080-511)/2=284. The variables named top and left actually hold the shell width and
		// height.
		final int width = Display.getCurrent().getClientArea().width;
		final int height = Display.getCurrent().getClientArea().height;
		final Point size = getShell().getSize();
		final int top = size.x;
		final int left = size.y;
		final int xVal = (width - top) / 2;
		final int yVal = (height - left) / 2;

		getShell().setLocation(xVal, yVal);
		
		 
	}

	/**
	 * Set the title image of shell
	 * 
	 * @param newImage
	 *            The Image to be set
	 */
	public void setTitleImage(Image newImage) {
		// Do nothing here
	}

	/**
	 * Update the title bar.
	 */
	public void updateTitleBar() {
		// Do nothing here
	}
	
	/**
	 * Leaving a page always clears the Finish flag and marks the new-license page invalid, so
	 * Finish is re-earned by moving forward again.
	 */
	@Override
	protected void backPressed() {
		licenseManager.setCanFinish(false);
		
		((NewLicensePage) licenseManager.getPages()[PilzLicenseManager
				.getNEW_LICENCE_PAGE()]).setValid(false);

		// The branches look at the page being returned to and restore its title image.
		if (getCurrentPage().getPreviousPage() instanceof UserInfoPage) {

			UserInfoPage.setTitleImage();

		} else if (getCurrentPage().getPreviousPage() instanceof InitialLicenseOptionsPage) {

			InitialLicenseOptionsPage.setTitleImage();
			// Going back to the options page with delete selected makes Finish available again,
			// since deletion needs no further pages.
			if (licenseManager.getOptionsPage().isDeleteOptionSelected()) {
				((PilzLicenseManager) getWizard()).setCanFinish(true);
				getWizard().getContainer().updateButtons();
			}

		} else if (getCurrentPage().getPreviousPage() instanceof LicenseAgreementPage) {

			LicenseAgreementPage.setTitleImage();

		} else if (getCurrentPage().getPreviousPage() instanceof UserInfoPage) {

			UserInfoPage.setTitleImage();
		} 

		super.backPressed();
	}
	
	/**
	 * To display the wizard page depending the users interaction with the
	 * currently dislayed wizard page
	 * 
	 */
	@Override
	public void nextPressed() {

		// Handlers that have already advanced throw NextStepValidation, and the catch returns so
		// the base next step is not run a second time; handlers that return normally let the base
		// next step below run.
		Pilz_IWizardPage[] pages = getWizard().getPages();
		try {
			if (getCurrentPage() == optionsPage) {
				handleLicenseOptionsNext();
			} else if (getCurrentPage() == newLicensePage) {
				validateLicenseData();
			} else if (getCurrentPage().getNextPage() == licenseInfoPage) {
				licenseManager.setCanFinish(true);
				super.nextPressed();
				return;
			} else if (getCurrentPage() == userInfoPage) {
				handleUserInfoNext(pages);
			} else if (getCurrentPage() == newLicenseInfoPage) {

				advanceToAgreementPage();
			}
		} catch (NextStepValidation nsValidation) {

			return;
		}
		super.nextPressed();
	}
	
	
	/**
	 * To advance to the Agreement page
	 * 
	 * @throws NextStepValidation
	 */
	private void advanceToAgreementPage() throws NextStepValidation {
		// Advances first and then focuses the disagree button on the newly shown agreement page;
		// the throw stops nextPressed from advancing again.
		super.nextPressed();
		LicenseAgreementPage.setTitleImage();
		agreementPage.getDisagreeButton().getControl()
		        .setFocus();
		throw new NextStepValidation();
	}

	/**
	 * To process the userinfoPage, before advancing to the advanced page
	 * 
	 * @param pages
	 * @throws NextStepValidation
	 */
	private void handleUserInfoNext(Pilz_IWizardPage[] pages)
			throws NextStepValidation {
		// An empty user name or first address line triggers a confirm dialog: if confirmed, the
		// throw keeps the page shown; if declined, the method returns and nextPressed advances
		// anyway.
		if (userInfoPage.getUserNameText().getText().equals("")
				|| userInfoPage.getAddressLine1().getText().equals("")) {
			if (Pilz_MessageDialog.openConfirm(getShell(),
							PCFResourceManager.instance().getResourceString(
									"WIZARD_TITLE"),
									PCFResourceManager.instance().getResourceString(
											"PANEL_ENTER_DETAILS_TITLE"))) {
				throw new NextStepValidation();
			}
		} else {
			// Copies the four fields into the static holder that
			// finishPressedOnLicenceAgreementPage later writes to the license file.
			SWTLicenseUserInfo.setUsername(userInfoPage.getUserNameText()
					.getText());

			SWTLicenseUserInfo.setAddress1(userInfoPage.getAddressLine1()
					.getText());

			SWTLicenseUserInfo.setAddress2(userInfoPage.getAddressLine2()
					.getText());

			SWTLicenseUserInfo.setAddress3(userInfoPage.getAddressLine3()
					.getText());

			((DisplayLicenseInfoPage) pages[PilzLicenseManager
					.getNEW_DISPLAY_LICNSE_INFO_PAGE()]).refreshDisplay();
			DisplayLicenseInfoPage.setTitleImage();
			super.nextPressed();
			throw new NextStepValidation();
		}
	}
	
	/**
	 * To validate the entered license data
	 * 
	 * @throws NextStepValidation
	 */
	private void validateLicenseData() throws NextStepValidation {
		// When the entered data fails the check, the page is marked invalid and the method returns
		// normally, so nextPressed still calls the base next step.
		final boolean isValid = newLicensePage.callLicenseManager();
		if (isValid) {
			UserInfoPage.setTitleImage();
			newLicensePage.setValid(true);
			super.nextPressed();
			userInfoPage.getUserNameText().getControl().setFocus();
			throw new NextStepValidation();
		} else {
			newLicensePage.setValid(false);
		}
	}

	/**
	 * To process the next page when Initialoption page is called.
	 * 
	 * @throws NextStepValidation
	 */
	private void handleLicenseOptionsNext() throws NextStepValidation {

		// With delete selected the method returns at once and nextPressed performs the single
		// advance.
		if (licenseManager.getOptionsPage().isDeleteOptionSelected()) {
			return;
		}

		final boolean newLicense = licenseManager.getOptionsPage()
				.getNewLicense();
		if (newLicense) {
			// With no stored key, or the demo key, this calls the base next step and then returns
			// normally, so nextPressed calls it a second time.
			if (SWTLicenseUserInfo.getLicenseKey() == null
					|| (SWTLicenseUserInfo.getLicenseKey().equals(DEMO_LICENSE_KEY)) ) {
				super.nextPressed();
			} else if ((SWTLicenseUserInfo.getLicenseKey() != null)
					&& (!Pilz_MessageDialog.openQuestion(getShell(),
							PCFResourceManager.instance().getResourceString(
									"WIZARD_TITLE"),
									PCFResourceManager.instance().getResourceString(
											"LICENSE_DIALOG_VALID_FILE_FOUND")))) {
				throw new NextStepValidation();
			} else {
				// Focus is set on the first key field both before and after advancing, and the
				// throw prevents a further advance.
				NewLicensePage.get_licenseText1().getControl().setFocus();
				super.nextPressed();
				NewLicensePage.setTitleImage();
				NewLicensePage.get_licenseText1().getControl().setFocus();
				throw new NextStepValidation();
			}

		} else if (!newLicense) {
			// Choosing not to enter a new license goes to the current-license display.
			DisplayLicenseInfoPage.setTitleImage();
			super.nextPressed();
			throw new NextStepValidation();
		}
	}
	
	/**
	 * To process the wizard when finish is pressed
	 * 
	 */
	@Override
	protected void finishPressed() {

		final Pilz_IWizardPage[] pages = licenseManager.getPages();
		final Pilz_IWizardPage currentPage = getCurrentPage();

		// && binds tighter than ||, so this branch runs only when delete is selected and the
		// current page is either the current-license display or the options page.
		if (currentPage.equals(pages[PilzLicenseManager
				.getDISPLAY_LICENSE_INFO_PAGE()])
				&& licenseManager.getOptionsPage().isDeleteOptionSelected()
				|| currentPage.equals(pages[PilzLicenseManager
						.getINITIAL_LICENCE_PAGE()])
				&& licenseManager.getOptionsPage().isDeleteOptionSelected()) {
			// Declining the delete confirmation returns without calling the base finish, so the
			// dialog stays open.
			if (!finishPressedOnDisplayLicenceInfoPage()) {
				return;
			}

		} else if (this.getCurrentPage() == (LicenseAgreementPage) pages[PilzLicenseManager
				.getLICENSE_AGREEMENT_PAGE()]) {
			finishPressedOnLicenceAgreementPage();
		}
		// Reached for any other page as well; images are disposed only after the base finish has
		// run.
		super.finishPressed();
		licenseManager.disposeImages();
	}
	
	/**
	 * To process the wizard when help is called
	 * 
	 */
	@Override
	protected void helpPressed() {
		// Each page maps to its own help key; pages not listed leave helpKey null and show
		// nothing.
		final String fileName = PCFResourceManager.instance().getResourceString(
		"HELP_LOCATION", false);
		final PilzHelp help = new PilzHelp(fileName);

		Object[] result = null;
		String helpKey = null;
		final Pilz_IWizardPage currentPage = getCurrentPage();

		if (currentPage == optionsPage) {
			helpKey = PCFResourceManager.instance().getResourceString("DIA_LICENCE_OPTIONS", false);
		} else if (currentPage == newLicensePage) {
			helpKey = PCFResourceManager.instance().getResourceString("DIA_LICENCE_DATA", false);
		} else if (currentPage == licenseInfoPage) {
			helpKey = PCFResourceManager.instance().getResourceString("DIA_LICENCE_INFORMATION_CURRENT", false);
		} else if (currentPage == userInfoPage) {
			helpKey = PCFResourceManager.instance().getResourceString("DIA_LICENCE_USERDATA", false);
		} else if (currentPage == newLicenseInfoPage) {
			helpKey = PCFResourceManager.instance().getResourceString("DIA_LICENCE_INFORMATION_NEW", false);
		} else if (currentPage == agreementPage) {
			helpKey = PCFResourceManager.instance().getResourceString("DIA_LICENCE_AGREEMENT", false);
		}

		if (helpKey != null) {
			result = help.showHelpTopicOnSWT(helpKey);
			// result[0] holds the success flag; when it is false and a second element exists, that
			// element is appended to the error text.
			if (!(Boolean) result[0] && result.length == 2) {
				final MessageBox mb = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				mb
						.setText(PCFResourceManager.instance().getResourceString(
								"WIZARD_TITLE"));
				mb.setMessage(PCFResourceManager.instance().getResourceString(
						"NO_SUCH_HELP_PAGE") + " " + result[1]);
				mb.open();
			}
		}

	}
	
	/**
	 * Used only as a control-flow signal inside nextPressed, never as an error.
	 */
	private class NextStepValidation extends Exception {

		private static final long serialVersionUID = -2588864735869029351L;
	}
	
	/**
	 * To process the wizard when finished on license agreement page
	 * 
	 */
	public void finishPressedOnLicenceAgreementPage() {
		// This file has a name of form "filename.lic.tmp".
		String tempLicenseLocation = getLicenseFilePath(false);
		// The temporary copy is the license path with ".tmp" appended; it is deleted before the
		// real file is opened.
		File tempLicenseFile = new File(tempLicenseLocation.concat(".tmp"));
		tempLicenseFile.delete();

		// now save the new License data to the lic file
		String licensePath = getLicenseFilePath(true);// Without .tmp
		// The shared license manager must be opened before the duplicate check and the updates,
		// and closed afterwards.
		final IPilzLicenseManager _licenseManager = IPilzLicenseManager.Singleton
				.getInstance();
		_licenseManager.openLicense(licensePath);

		handleDuplicateLicense(_licenseManager, tempLicenseFile);

		// The boolean passed as true is handed to VerifyUpdateLicense together with the key,
		// company name and project location taken from the static holder.
		_licenseManager.VerifyUpdateLicense(SWTLicenseUserInfo.getLicenseKey(),
				SWTLicenseUserInfo.getCompanyName(), SWTLicenseUserInfo
						.getProjectLocation(), true);

		/*-
		***********************  FreeFields  **********************************
			Address1
			Address2
			Address3
			Username
		**********************************************************************
		*/
		_licenseManager.updateFreeFields(SWTLicenseUserInfo.getAddress1(),
				SWTLicenseUserInfo.getAddress2(), SWTLicenseUserInfo
						.getAddress3(), SWTLicenseUserInfo.getUsername());

		// Clear the old user info
		SWTLicenseUserInfo.emtpyFields();

		// The state change and status-bar refresh come after closing, so they read the updated
		// file.
		_licenseManager.closeLicense();

		PilzStateManager.getSoleInstance().licenseStateChanged();
		LicenseWizardStatusBarLauncher.getInstance().refreshLicenseData();

	}
		
	/**
	 * To process the wizard when finished on display Licenceinfo Page
	 * 
	 * @return boolean value
	 */
	public boolean finishPressedOnDisplayLicenceInfoPage() {
		// Passes true so that the license-info page enables its cancel button after a reset.
		return deleteCurrentLicenceOption(true);
	}
	
	/**
	 * To process the wizard when delete current licence option is selected
	 * 
	 * @param cancelEnabled
	 * @return boolean value
	 */
	public boolean deleteCurrentLicenceOption(boolean cancelEnabled) {
		// Returns true only when delete is selected and the user confirms; deletion happens inside
		// resetToDemo.
		if (licenseManager.getOptionsPage().isDeleteOptionSelected()) {
			if (confirmResetLicenceToDemo()) {
				resetToDemo();
				licenseManager.getLicenseInfoPage().setCancelButtonToBeEnabled(cancelEnabled);
				return true;
			}
		}
		return false;
	}

	/**
	 * Method to get the License File path
	 * 
	 * @param fullPath
	 *            not evaluated; the license file location is always returned
	 * @return String value
	 */
	private String getLicenseFilePath(boolean fullPath) {

		// Both calls in this class return the same location, because fullPath is ignored; any
		// exception is logged and null is returned.
		try {
			String standardLocation = LauncherConfiguration.getInstance()
					.getLicenseFileLocation();
			return standardLocation;
		} catch (FileNotFoundException fnf) {
			// Log an error
			ILogger.Singleton.getInstance().log(4,
			"File Not Found Exception " + fnf.toString());

		} catch (IOException io) {
			// Log an error
			ILogger.Singleton.getInstance().log(4,"IO Exception " + io.toString());
		}
		return null;
	}

	/**
	 * To check whether the duplicate License has been entered
	 * 
	 * @param _licenseManager
	 * @param tempLicenseFile
	 */
	private void handleDuplicateLicense(
			IPilzLicenseManager _licenseManager, File tempLicenseFile) {

		// Compares the key already in the opened file with the newly entered key.
		final boolean duplicateLicense = _licenseManager.getLicenseProperties()
				.getLicenseKey().equals(SWTLicenseUserInfo.getLicenseKey());
		if (duplicateLicense) {

			Pilz_MessageDialog.openWarning(this.getShell(),
					PCFResourceManager.instance().getResourceString("WIZARD_TITLE"),
					PCFResourceManager.instance().getResourceString(
					"LICENSE_DIALOG_KEY_ALREADY_USED"));

			SWTLicenseUserInfo.emtpyFields();
			_licenseManager.closeLicense();

			// Delete the tmp file
			tempLicenseFile.delete();

			PilzStateManager.getSoleInstance().licenseStateChanged();
			LicenseWizardStatusBarLauncher.getInstance().refreshLicenseData();

			// Hides the shell and disposes the wizard before the base finish, then leaves this
			// method; the caller's remaining steps still follow.
			this.getShell().setVisible(false);
			this.getWizard().dispose();
			super.finishPressed();
			return;
		}
	}
	
	/**
	 * Method to reset License to demo license
	 */	
	
	public void resetToDemo() {
		// Asks for the location through the overload that takes false, unlike getLicenseFilePath.
		String licenseLocation = null;
		try {
			licenseLocation = LauncherConfiguration.getInstance()
					.getLicenseFileLocation(false);
		} catch (FileNotFoundException fnf) {
			// Log an error on FNF.
			ILogger.Singleton.getInstance().log(
					4,
			"File Not Found Exception "	+ licenseLocation);
		} catch (IOException io) {
			// Log an error on IO Exception.
			ILogger.Singleton
					.getInstance()
					.log(
							4,
							"IO Exception on"
									+ licenseLocation);
		}
		/*
		 * Delete the license file.
		 */
		File licenseFile = new File(licenseLocation);
		// Deleting the file and then rereading user data leaves the static holder filled from
		// whatever license source remains.
		licenseFile.delete();

		PilzStateManager.getSoleInstance().licenseStateChanged();

		IPilzLicenseManager _licenseManager = IPilzLicenseManager.Singleton
				.getInstance();

		SWTLicenseUserInfo.emtpyFields();
		SWTLicenseUserInfo.readDataFromFile();

		_licenseManager.closeLicense();

		PilzStateManager.getSoleInstance().licenseStateChanged();
		LicenseWizardStatusBarLauncher.getInstance().refreshLicenseData();

		_licenseManager = null;
		licenseFile = null;
	}

	/**
	 * To display the popup message to confirm to reset to demo
	 * 
	 * @return boolean value
	 */
	public boolean confirmResetLicenceToDemo() {
		// Returns true when the user answers yes to deleting the current license.
		return Pilz_MessageDialog
				.openQuestion(
						this.getShell(),
						PCFResourceManager.instance().getResourceString(
								"WIZARD_TITLE"),
						PCFResourceManager.instance().getResourceString(
								"LICENCE_DIALOG_DELETE_CURRENT_LICENCE"));
	}
	
	/**
	 * To handle the focus gained event when the widget gains
	 * focus typically by mouse or keyboard selection.
	 * 
	 * @param event
	 *            The event object
	 */
	public void focusGained(FocusEvent event) {
		// Both focus handlers redraw and repack the shell, so its size follows the content after
		// focus moves.
		getShell().redraw();
		getShell().pack();
	}

	/**
	 * To  handle the focus lost event when the widget losed focus
	 * event the widget loses focus by mouse or keyboard selection.
	 * 
	 * @param event
	 *            The event object
	 */
	public void focusLost(FocusEvent event) {
		getShell().redraw();
		getShell().pack();
	}

	/**
	 * Set Help to call outside help window
	 */
	public void setHelp() {
		// Routes F1 help requests on the shell to helpPressed, the same path used by the Help
		// button.
		getShell().addHelpListener(new F1SelectedListener());
	}
	
	private class F1SelectedListener implements HelpListener {
		public void helpRequested(HelpEvent event) {
			helpPressed();
		}
	}
	
	/**
	 * Closing and dispose all images
	 */
	public boolean close() {
		// Images are disposed only when the base close succeeds.
		if (super.close()) {
			licenseManager.disposeImages();
		}
		return false;
	}
	
}
