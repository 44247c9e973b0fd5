/*
 * Runs a licensing wizard inside a modal SWT dialog. The constructor removes some of the inherited
 * shell's children and lays out the rest, then caches the pages held by the wizard, which is also
 * the license manager, and hooks F1 to help for the current page. Next, Back and Finish are
 * overridden to pick an action for each page. A next-handler that has already moved the wizard
 * forward throws the inner NextStepValidation, which makes nextPressed skip its own final advance.
 * Entered data travels through static fields of SWTLicenseUserInfo; Finish either writes it
 * through the license manager singleton or deletes the license file to go back to demo data, then
 * tells the state manager and the status bar launcher to refresh.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;
import com.dravera.ie.swt.wizard.Pilz_IWizard;
import com.dravera.ie.swt.wizard.Pilz_IWizardPage;
import com.dravera.ie.swt.wizard.Pilz_WizardDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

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

/**
 * A class for handling dialogs
 */
public class LicenseWizardDialog extends Pilz_WizardDialog implements
        FocusListener {

    /**
     * The wizard passed to the constructor, cast to PilzLicenseManager. It supplies the pages, the
     * finish state and the images, so the wizard must be of that type or the cast throws
     * ClassCastException.
     */
    protected PilzLicenseManager _manager;

    private final static String LICENSE_NAME = "License";

    private final static String LICENSE_TXT_SUFFIX = ".txt";

    private final static String LICENSE_UNDERSCORE = "_";

    private static final String SHORTCUTS_PROPS = "Shortcuts.properties";

    private static final int TEXT_INDEX = 4;

    /**
     * Pages cached by init() from _manager and compared by identity in nextPressed, backPressed
     * and helpPressed.
     */
    private InitialLicenseOptionsPage _optionsPage;

    private DisplayLicenseInfoPage _licenseInfoPage;

    private NewLicensePage _newLicensePage;

    private UserInfoPage _userInfoPage;

    private DisplayLicenseInfoPage _newLicenseInfoPage;

    private LicenseAgreementPage _agreementPage;

    private String _lnkTargetPath;

    private String _lnkFilePath;

    private String _shortcutName;

    private String _workingDir;

    private String _serviceModeCaption;

    private String _demoModeCaption;

    private String _fullModeCaption;

    private String _fullModeIcon;

    private String _serviceModeIcon;

    private String _demoModeIcon;

    private Properties _shortcutProps;

    private String _demoModeLinkName;

    private String _serviceModeLinkName;

    private String _fullModeLinkName;

    /**
     * Fixed size in pixels, applied to the title area in the constructor and to the shell in
     * setWizardSize before pack() recomputes it.
     */
    private final int SHELL_WIDTH = 573;

    private final int SHELL_HEIGHT = 511;

    /**
     * Top offset in pixels for the surviving content control, so that it sits below the title
     * area.
     */
    private final int TITLE_AREA_HEIGHT = 75;

    /**
     * A stored key equal to this constant is handled like an absent key on the options page: Next
     * goes on without asking whether to replace the existing license.
     */
    private static final String DUMMEY_LICENSE_KEY = "BZNAADEMHBXB2CQ32637";

    private String _helpLocation;

    private String _helpTag;

    /**
     * Creates the dialog, disposes the shell's children at indices 1 to 3 and
     * lays out the remaining first child below the title area using a
     * FormLayout.
     * 
     * @param parentShell
     * @param newWizard
     */

    public LicenseWizardDialog(Shell parentShell, Pilz_IWizard newWizard) {

        super(parentShell, newWizard);
        // The style is set before create(), so the shell is built as modal, closable, titled and
        // bordered.
        this.setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE
                | SWT.BORDER);
        // create() builds the shell and its children; everything after this line relies on that
        // shell existing.
        this.create();
        this.getShell().setText(
                PCFResourceManager.instance().getResourceString("WIZARD_TITLE"));

        // getChildren() is read again on every pass, so each index refers to the child list as it
        // stands after any earlier disposals.
        for (int i = 0; i < this.getShell().getChildren().length; i++) {

            Control control = this.getShell().getChildren()[i];
            if (i == 2 || i == 1 || i == 3) {

                control.dispose();
            }
        }

        // The first remaining child gets the form attachment. The shell must use FormLayout for
        // this FormData to take effect.
        Control control = this.getShell().getChildren()[0];

        FormLayout formLayout = new FormLayout();
        this.getShell().setLayout(formLayout);

        FormData formData = new FormData();
        // Only the top edge is attached, at 0% of the shell height plus TITLE_AREA_HEIGHT (75)
        // pixels.
        formData.top = new FormAttachment(0,
                this.TITLE_AREA_HEIGHT);
        control.setLayoutData(formData);

        // _manager must be assigned before init(), which reads the pages from it.
        _manager = (PilzLicenseManager) newWizard;
        _manager.intialiseLabel();

        _manager.setWindowTitle(PCFResourceManager.instance().getResourceString(
                "WIZARD_TITLE"));

        this.getTitleArea().setSize(this.SHELL_WIDTH, this.SHELL_HEIGHT);

        // init() also registers the F1 help listener on the shell.
        init();

        // Centering uses the shell size as it is now, before setWizardSize resizes and packs the
        // shell.
        this.centerDialog();
        // Title images are set through a static method of each page class; here the options page's
        // image is set.
        InitialLicenseOptionsPage.setTitleImage();
        this.setWizardSize();
    }

    /**
     * Set the window size to 573 and 511.
     */

    private void setWizardSize() {

        // pack() recomputes the size from the children's preferred sizes, so the final size may
        // differ from 573 by 511.
        this.getShell().setSize(this.SHELL_WIDTH, this.SHELL_HEIGHT);
        this.getShell().pack();
        this.getShell().layout();
        this.getShell().redraw();

    }

    /**
     * Caches the six pages from the manager, then adds the help listener; it needs _manager to be
     * set and the shell to be created.
     */
    private void init() {

        _optionsPage = _manager.getOptionsPage();
        _licenseInfoPage = _manager
                .getLicenseInfoPage();
        _newLicensePage = _manager.getNewLicensePage();
        _userInfoPage = _manager.getUserInfoPage();

        _newLicenseInfoPage = _manager
                .getNewLicenseInfoPage();
        _agreementPage = _manager.getAgreementPage();

        setHelp();
    }

    protected void centerDialog() {
        

        // Display.getCurrent() returns null off the UI thread, so this must run on the UI thread.
        int screenWidth = Display.getCurrent().getClientArea().width;
        int screenHeight = Display.getCurrent().getClientArea().height;

        Point point = this.getShell().getSize();
        int width = point.x;
        int height = point.y;

        // Example: a 1920 by 1080 client area and a 573 by 511 shell give x = 1347 / 2 = 673 and y
        // = 569 / 2 = 284 with integer division. A shell larger than the screen gives negative
        // coordinates.
        int x = (screenWidth - width) / 2;
        int y = (screenHeight - height) / 2;

        
        this.getShell().setLocation(x, y);
    }

    /**
     * Each page handler either returns normally, so the base nextPressed at the end advances, or
     * advances by itself and throws NextStepValidation, so the catch returns without a second
     * advance.
     */
    public void nextPressed() {

        // The page array is only used by the user info page handler, which finds the new-license
        // info page by its index.
        Pilz_IWizardPage[] pages = this.getWizard().getPages();

        try {

            // options page next pressed

            if (this.getCurrentPage() == this._optionsPage) {

                nextPressedOnOptionsPage();

            } else if (this.getCurrentPage() == _newLicensePage) {

                // the page for entering the license key

                nextPressedOnNewLicensePage();
            } else {

                // if the next page is the license info page

                if (this.getCurrentPage().getNextPage() == this._licenseInfoPage) {

                    // Finish becomes available when the next page is the license info page; the
                    // method then advances and returns at once.
                    _manager.setCanFinish(true);
                    super.nextPressed();
                    return;
                }

                else if (this.getCurrentPage() == this._userInfoPage) {

                    nextPressedUserInfoPage(pages);
                }

                else if (this.getCurrentPage() == this._newLicenseInfoPage) {

                    nextPressedNewLicenseInfoPage();
                }
            }

        } catch (NextStepValidation e) {

            // Reached when a handler has already advanced, or when the user chose to stay on the
            // current page.
            return;
        }

        super.nextPressed();

    }

    /**
     * Moves on to the license agreement page and focuses its disagree button
     * 
     * @throws NextStepValidation
     */

    private void nextPressedNewLicenseInfoPage() throws NextStepValidation {

        // Advances first, then sets the agreement page's image and focuses its disagree button.
        // The throw stops nextPressed from advancing again.
        super.nextPressed();

        LicenseAgreementPage.setTitleImage();
        _agreementPage.getDisagreeButton().getControl().setFocus();

        throw new NextStepValidation();
    }

    /**
     * A function to go next page if the user had filled the feilds, otherwise
     * asks the user for confirmation
     * 
     * @param pages
     *            An array of Pilz_IWizardPages
     * @throws NextStepValidation
     */

    private void nextPressedUserInfoPage(Pilz_IWizardPage[] pages)
            throws NextStepValidation {

        // The user name and the first address line must both be non-empty; lines two and three are
        // optional. If either is empty, a confirm dialog opens: OK throws and keeps the user on
        // the page, while Cancel returns normally and nextPressed advances anyway.
        if ((!_userInfoPage.getUserNameText().getText().equals(""))
                && (!_userInfoPage.getAddressLine1().getText().equals(""))) {

            // Stored in static fields of SWTLicenseUserInfo, from which
            // finishPressedOnLicenceAgreementPage later reads them.
            SWTLicenseUserInfo.setUsername(_userInfoPage.getUserNameText()
                    .getText());
            SWTLicenseUserInfo.setAddress1(_userInfoPage.getAddressLine1()
                    .getText());
            SWTLicenseUserInfo.setAddress2(_userInfoPage.getAddressLine2()
                    .getText());
            SWTLicenseUserInfo.setAddress3(_userInfoPage.getAddressLine3()
                    .getText());

            // The new-license info page is fetched by its index in the page array and refreshed,
            // so that it shows the stored data before it appears.
            DisplayLicenseInfoPage displayNewLicense = (DisplayLicenseInfoPage) pages[PilzLicenseManager
                    .getNEW_DISPLAY_LICNSE_INFO_PAGE()];
            displayNewLicense.refreshDisplay();
            DisplayLicenseInfoPage.setTitleImage();
            super.nextPressed();
            throw new NextStepValidation();

        } else if (Pilz_MessageDialog
                .openConfirm(
                        getShell(),
                        PCFResourceManager.instance().getResourceString(
                                "WIZARD_TITLE"),
                        PCFResourceManager.instance().getResourceString(
                                "PANEL_ENTER_DETAILS_TITLE"))) {

            // if user wants to finish filling the data

            throw new NextStepValidation();
        }
    }

    /**
     * Validates the entered license key and moves on to the user info page if
     * it is valid
     * 
     * @throws NextStepValidation
     */

    private void nextPressedOnNewLicensePage() throws NextStepValidation {

        // callLicenseManager decides whether the entered key is accepted. On success the page is
        // marked valid and the wizard advances, and focus then moves to the user name field on the
        // page just shown.
        if (_newLicensePage.callLicenseManager()) {

            UserInfoPage.setTitleImage();
            _newLicensePage.setValid(true);
            super.nextPressed();
            this._userInfoPage.getUserNameText().getControl().setFocus();
            throw new NextStepValidation();

        }

        else {

            // On failure the page is marked invalid and the method returns normally, so
            // nextPressed then calls the base nextPressed.
            _newLicensePage.setValid(false);
        }
    }

    /**
     * A function for the next button on the options page, it sets the next page
     * according to the selected option
     * 
     * @throws NextStepValidation
     */

    private void nextPressedOnOptionsPage() throws NextStepValidation {

        // if the use wants to delete the current license

        boolean deleteOption = _manager.getOptionsPage()
                .isDeleteOptionSelected();

        // With delete selected, the method returns normally and the advance at the end of
        // nextPressed runs.
        if (deleteOption) {

            return;
        }

        // getNewLicense() chooses between the new-license path and showing the current license
        // information.
        boolean newOption = _manager.getOptionsPage().getNewLicense();

        if (newOption) {

            // With no stored key there is nothing to replace, so the wizard advances without
            // asking.
            if (SWTLicenseUserInfo.getLicenseKey() == null) {

                super.nextPressed();
                return;

            }

            // This check must follow the null check, because equals would throw
            // NullPointerException on a null key.
            if (SWTLicenseUserInfo.getLicenseKey().equals(
                    DUMMEY_LICENSE_KEY)) {

                super.nextPressed();
                return;

            }

            // Reached only with a non-null key other than the placeholder key. Answering No throws
            // and leaves the wizard on the options page.
            if (SWTLicenseUserInfo.getLicenseKey() != null) {

                // existing license key

                if (!Pilz_MessageDialog
                        .openQuestion(
                                getShell(),
                                PCFResourceManager
                                        .instance()
                                        .getResourceString(
                                                "WIZARD_TITLE"),
                                PCFResourceManager
                                        .instance()
                                        .getResourceString(
                                                "LICENSE_DIALOG_VALID_FILE_FOUND"))) {

                    // If user does not want to replace the old key.

                    throw new NextStepValidation();
                }
            }

            // If user want to replace the old data with new one by clicking Yes
            // on the displayed dialog

            NewLicensePage.get_licenseText1().getControl().setFocus();

            // Focus on the first license text field is requested both before and after advancing.
            // In SWT, setFocus does not take focus for a control that is not visible.
            super.nextPressed();
            NewLicensePage.setTitleImage();
            NewLicensePage.get_licenseText1().getControl().setFocus();
            throw new NextStepValidation();
        }

        else if (!newOption) {

            // Any other option shows the existing license information page.
            DisplayLicenseInfoPage.setTitleImage();
            super.nextPressed();
            throw new NextStepValidation();
        }
    }

    /**
     * Left empty, so calls to it change nothing; the pages set their images through their own
     * static setTitleImage methods.
     */
    public void setTitleImage(Image newTitleImage) {

    }

    public void updateTitleBar() {

    }

    /**
     * Carries no data. It is thrown by the next-handlers and caught in nextPressed as a signal to
     * stop.
     */
    class NextStepValidation extends Exception {
    }

    protected void backPressed() {

        // Going back always withdraws Finish. It is enabled again below only when going back to
        // the options page with delete selected.
        _manager.setCanFinish(false);

        Pilz_IWizardPage[] pages = _manager.getPages();

        // The new license page is marked invalid on every back step, so a key has to be validated
        // again on the next pass.
        NewLicensePage newLicensePage = (NewLicensePage) pages[PilzLicenseManager
                .getNEW_LICENCE_PAGE()];

        newLicensePage.setValid(false);

        // The title image is chosen by the type of the previous page and set before the base
        // backPressed switches to that page.
        if (this.getCurrentPage().getPreviousPage() instanceof UserInfoPage) {
            UserInfoPage.setTitleImage();

        } else if (this.getCurrentPage().getPreviousPage() instanceof InitialLicenseOptionsPage) {

            InitialLicenseOptionsPage.setTitleImage();

            if (_manager.getOptionsPage().isDeleteOptionSelected()) {

                ((PilzLicenseManager) this.getWizard()).setCanFinish(true);
                // updateButtons makes the Finish button reflect the setCanFinish(true) call above.
                this.getWizard().getContainer().updateButtons();
            }

        } else if (this.getCurrentPage().getPreviousPage() instanceof LicenseAgreementPage) {

            LicenseAgreementPage.setTitleImage();
        } else if (this.getCurrentPage().getPreviousPage() instanceof UserInfoPage) {
            UserInfoPage.setTitleImage();
        }
        super.backPressed();
    }

    /**
     * Writes the newly entered license data and user details to the license
     * file.
     */

    public void finishPressedOnLicenceAgreementPage() {

        // findLicenseFile returns null when reading the configured location throws.
        String location = findLicenseFile();

        // The companion file path is the license path with .tmp appended, for example dir/file
        // becoming dir/file.tmp. It is deleted before the license is opened.
        File tempFile = new File(location.concat(".tmp"));

        tempFile.delete();

        IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton
                .getInstance();

        // The license must be open before checkLicenseAgainstOld reads its key and before the
        // update calls. closeLicense below ends that session.
        licenseMan.openLicense(location);

        // Warn and close the wizard if the entered key is the one already in use
        checkLicenseAgainstOld(licenseMan, tempFile);

        // Writes the key, company name and project location from SWTLicenseUserInfo, then the
        // three address lines and the user name as free fields.
        licenseMan.VerifyUpdateLicense(SWTLicenseUserInfo.getLicenseKey(),
                SWTLicenseUserInfo.getCompanyName(), SWTLicenseUserInfo
                        .getProjectLocation(), true);
        licenseMan.updateFreeFields(SWTLicenseUserInfo.getAddress1(),
                SWTLicenseUserInfo.getAddress2(), SWTLicenseUserInfo
                        .getAddress3(), SWTLicenseUserInfo.getUsername());
        // The static fields are cleared once written, so a later run of the wizard starts empty.
        SWTLicenseUserInfo.emtpyFields();

        licenseMan.closeLicense();

        // After the license is closed, the state manager and the status bar launcher are told to
        // reload the license data.
        PilzStateManager.getSoleInstance().licenseStateChanged();
        LicenseWizardStatusBarLauncher.getInstance().refreshLicenseData();
    }

    /**
     * If the user has choosen the option to delete the existing data. Open a
     * dialog to confirm this and return to Display License Page
     */

    public boolean finishPressedOnDisplayLicenceInfoPage() {

        // Passes true so that the license info page's cancel button is enabled after a reset.
        return this.deleteCurrentLicenceOption(true);

    }

    public boolean deleteCurrentLicenceOption(boolean enableCancelButton) {
        
        
        // Returns true only when delete is selected and the user confirms, in which case the
        // license is reset to demo. Both false outcomes leave everything unchanged.
        boolean deleteOption = this._manager.getOptionsPage()
                .isDeleteOptionSelected();

        if (deleteOption) {

            if (confirmResetLicenceToDemo()) {

                resetToDemo();
                this._manager.getLicenseInfoPage().setCancelButtonToBeEnabled(enableCancelButton);
                return true;

            } else {
                // The deletion was cancelled by the user
                return false;
            }
        } else {
            // no deleting has occured, do nothinhg
            return false;
        }
    }

    protected void finishPressed() {

        // Delete handling applies when the current page is the license info page or the initial
        // options page and delete is selected. If the user declines, the method returns without
        // the base finish, so the dialog stays open.
        Pilz_IWizardPage[] pages = _manager.getPages();
        Pilz_IWizardPage current = getCurrentPage();

        if ((current.equals(pages[PilzLicenseManager
                .getDISPLAY_LICENSE_INFO_PAGE()]) && this._manager
                .getOptionsPage().isDeleteOptionSelected())
                || (current.equals(pages[PilzLicenseManager
                        .getINITIAL_LICENCE_PAGE()]) && this._manager
                        .getOptionsPage().isDeleteOptionSelected())) {

            if (!finishPressedOnDisplayLicenceInfoPage()) {
            
                return;

            }
            
        } else if (getCurrentPage() == (LicenseAgreementPage) pages[PilzLicenseManager
                .getLICENSE_AGREEMENT_PAGE()]) {

            // On the agreement page the new license is written before the base finish runs.
            finishPressedOnLicenceAgreementPage();
        }

        // The base finish closes the dialog once the wizard has finished; close() disposes the
        // images.
        super.finishPressed();

    }

    /**
     * If the old and the new license key that has been entered are same, warns
     * the user, closes the license and finishes the wizard.
     * 
     * @param licenseMan
     * 
     * @param tempFile
     */

    private void checkLicenseAgainstOld(IPilzLicenseManager licenseMan,
            File tempFile) {

        // Compares the key in the opened license with the newly entered key. The stored key must
        // be non-null here, or equals throws.
        String oldSerial = licenseMan.getLicenseProperties().getLicenseKey();

        if (oldSerial.equals(SWTLicenseUserInfo.getLicenseKey())) {

            // On a match the warning is shown and cleanup follows: fields are cleared, the license
            // is closed, the temp file is deleted and state is refreshed. Then the shell is
            // hidden, the wizard is disposed and the base finish runs.
            Pilz_MessageDialog.openWarning(getShell(), PCFResourceManager
                    .instance().getResourceString("WIZARD_TITLE"),
                    PCFResourceManager.instance().getResourceString(
                            "LICENSE_DIALOG_KEY_ALREADY_USED"));
            SWTLicenseUserInfo.emtpyFields();
            licenseMan.closeLicense();
            tempFile.delete();

            PilzStateManager.getSoleInstance().licenseStateChanged();
            LicenseWizardStatusBarLauncher.getInstance().refreshLicenseData();

            getShell().setVisible(false);

            this.getWizard().dispose();
            super.finishPressed();
            return;

        }

    }

    /**
     * Finding a license file from the central location
     * 
     * @return file
     */

    private String findLicenseFile() {

        // Both exceptions are logged to ILogger and to log4j with the exception text, and the
        // method then returns null.
        String location = null;
        try {

            location = LauncherConfiguration.getInstance()
                    .getLicenseFileLocation();

        } catch (FileNotFoundException e) {

            // FileNotFoundException is a subclass of IOException, so it must be caught first.
            ILogger.Singleton.getInstance().log(4,
                    "File Not Found Exception " + e.toString());

            PilzLog4j.getLogger(LicenseWizardDialog.class.getName()).error(
                    "File Not Found Exception " + e.toString());

        } catch (IOException e) {

            ILogger.Singleton.getInstance().log(4,
                    "IO Exception " + e.toString());

            PilzLog4j.getLogger(LicenseWizardDialog.class.getName()).error(
                    "IO Exception " + e.toString());

        }

        return location;
    }

    protected void helpPressed() {

        String helpPath = PCFResourceManager.instance().getResourceString(
                "HELP_LOCATION", false);

        // A new help object is created for every help request.
        PilzHelp testHelp = new PilzHelp(helpPath);
        
        String topicKey = null;

        Pilz_IWizardPage current = this.getCurrentPage();

        // The topic key resource is chosen by which cached page is current. For any other page
        // topicKey stays null and nothing is shown.
        if (current == this._optionsPage) {

            topicKey = PCFResourceManager.instance().getResourceString(
                    "DIA_LICENCE_OPTIONS", false);

        } else if (current == this._newLicensePage) {

            topicKey = PCFResourceManager.instance().getResourceString(
                    "DIA_LICENCE_DATA", false);

        } else if (current == this._licenseInfoPage) {

            topicKey = PCFResourceManager.instance().getResourceString(
                    "DIA_LICENCE_INFORMATION_CURRENT", false);

        } else if (current == this._userInfoPage) {

            topicKey = PCFResourceManager.instance().getResourceString(
                    "DIA_LICENCE_USERDATA", false);

        } else if (current == this._newLicenseInfoPage) {

            topicKey = PCFResourceManager.instance().getResourceString(
                    "DIA_LICENCE_INFORMATION_NEW", false);

        } else if (current == this._agreementPage) {

            topicKey = PCFResourceManager.instance().getResourceString(
                    "DIA_LICENCE_AGREEMENT", false);

        } 

        if (topicKey != null) {

            // The result array holds a Boolean success flag first. The error box is shown only
            // when that flag is false and the array has exactly two entries; the second entry is
            // appended to the message.
            Object[] returnContents = testHelp.showHelpTopicOnSWT(topicKey);

            if ((((Boolean) returnContents[0]).booleanValue() != true)
                    && (returnContents.length == 2)) {

                // Can't find the help topic

                MessageBox mb = new MessageBox(getShell(), SWT.ICON_ERROR
                        | SWT.OK);

                mb.setText(PCFResourceManager.instance().getResourceString(
                        "WIZARD_TITLE"));

                mb.setMessage(PCFResourceManager.instance().getResourceString(
                        "NO_SUCH_HELP_PAGE")
                        + " " + returnContents[1]);

                mb.open();
            }
        }

    }

    public void focusGained(FocusEvent e) {

        // Redraws and packs the shell on every focus change reported to this listener, so the
        // shell resizes to fit its content.
        this.getShell().redraw();
        this.getShell().pack();
    }

    public void focusLost(FocusEvent e) {

        this.getShell().redraw();
        this.getShell().pack();
    }

    /**
     * Registers the F1 help listener on the shell
     */

    public void setHelp() {

        // Each call adds another listener; init calls this once, from the constructor.
        this.getShell().addHelpListener(new F1SelectedListener());
    }

    /**
     * Opens the help topic of the current page when F1 is pressed
     */

    class F1SelectedListener implements HelpListener {

        /**
         * Sends F1 to the same helpPressed override that picks the current page's topic.
         */
        public void helpRequested(HelpEvent e) {

            helpPressed();
        }
    }

    public boolean close() {

        // Images are disposed only when the base close succeeds. The method returns false in every
        // case.
        if (super.close()) {
            
            _manager.disposeImages();
        }
        return false;
    }
    
    /**
     * Asks the user to confirm deleting the current licence.
     * 
     * @return true if the user confirmed
     */
    public boolean confirmResetLicenceToDemo() {
        
        // Returns the user's Yes or No answer; true means the current licence is to be deleted.
        return Pilz_MessageDialog
                .openQuestion(
                        getShell(),
                        PCFResourceManager.instance().getResourceString(
                                "WIZARD_TITLE"),
                        PCFResourceManager.instance().getResourceString(
                                "LICENCE_DIALOG_DELETE_CURRENT_LICENCE"));
    }

    /**
     * If the user selects Yes, to delete the current license and turn on the
     * demo mode To read the data again from the dummy license file
     */
    public void resetToDemo() {

        // Reads the license file location the same way as findLicenseFile; errors are logged with
        // the location variable.
        String location = null;
        try {

            location = LauncherConfiguration.getInstance()
                    .getLicenseFileLocation();

        } catch (FileNotFoundException e) {

            ILogger.Singleton.getInstance().log(4,
                    "File Not Found Exception " + location);

            PilzLog4j.getLogger(LicenseWizardDialog.class.getName()).error(
                    "File Not Found Exception " + location);

        } catch (IOException e) {

            ILogger.Singleton.getInstance().log(4,
                    "IO Exception on" + location);

            PilzLog4j.getLogger(LicenseWizardDialog.class.getName()).error(
                    "IO Exception on" + location);

        }

        // The license file itself is deleted. SWTLicenseUserInfo is then cleared and filled again
        // by readDataFromFile.
        File tempFile = new File(location);

        tempFile.delete();

        // The license state change is announced twice: once after the deletion and again after the
        // data has been read again.
        PilzStateManager.getSoleInstance().licenseStateChanged();

        IPilzLicenseManager.Singleton.getInstance();

        SWTLicenseUserInfo.emtpyFields();
        SWTLicenseUserInfo.readDataFromFile();

        PilzStateManager.getSoleInstance().licenseStateChanged();
        LicenseWizardStatusBarLauncher.getInstance().refreshLicenseData();

        tempFile = null;
        location = null;

    }
}
