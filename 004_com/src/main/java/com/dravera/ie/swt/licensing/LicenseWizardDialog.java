package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.gui.help.PNOZHelpHandler;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Licence wizard dialog whose open() returns CANCEL, DELETE_LICENSE or ADD_NEW_LICENSE. Next-step
 * handlers that advance the wizard themselves throw NextStepValidation, so nextPressed() does not
 * advance a second time.
 */
public class LicenseWizardDialog extends Pilz_WizardDialog implements FocusListener {

    private static final Logger logger = LoggerFactory.getLogger(LicenseWizardDialog.class);
    /** Result of open(): the current licence was deleted. */
    public static final int DELETE_LICENSE = 1;
    /** Result of open(): a new licence was added. */
    public static final int ADD_NEW_LICENSE = 2;
    /** Result of open(): nothing was changed. */
    public static final int CANCEL = 0;
    /**
     * Reset to CANCEL on every open() and changed only by the finish handlers.
     */
    private int executedAccion;
    private static final int ASSUMED_BUTTON_COMPOSITE_HEIGHT = 55;
    protected PilzLicenseManager _manager;
    // All the pages.
    private InitialLicenseOptionsPage _optionsPage;
    private DisplayLicenseInfoPage _licenseInfoPage;
    private NewLicensePage _newLicensePage;
    private UserInfoPage _userInfoPage;
    private DisplayLicenseInfoPage _newLicenseInfoPage;
    private LicenseAgreementPage _agreementPage;
    // The width of the shell window.
    private final int SHELL_WIDTH = 573;
    // The height of the shell window.
    private final int SHELL_HEIGHT = 450;
    // The height of the title area.
    private final int TITLE_AREA_HEIGHT = 75;
    /** Licence key that does not count as a previously entered licence. */
    private static final String DUMMEY_LICENSE_KEY = "BZNAADEMHBXB2CQ32637"; //$NON-NLS-1$
    // This gets set to true if the user entered a valid license.
    private static boolean _wasEnteredLicenceInfoValid = false;
    /**
     * Added to the height hint when wide characters are needed, so 320 becomes 420.
     */
    private static final int ASIAN_HEIGHT_INCREMENT = 100;
    public static final String DIALOG_ICON = "licence.png"; //$NON-NLS-1$

    /**
     * The constructor.
     */
    public LicenseWizardDialog(Shell shell, Pilz_IWizard wizard) {
        // The base dialog must exist before create(), and getShell() is only usable after
        // create().
        super(shell, wizard);

        // Close all open tabs of the perspective controller
        MPNOZFrame.getInstance().getPerspectiveController().closeAllOpenTabs();

        //set the shell attributes
        setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);

        // Create the dialog
        create();

        //set the title of the shell
        getShell().setText(MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE")); //$NON-NLS-1$

        // Remove the shell's children at positions 1 to 3
        for (int i = 0; i < getShell().getChildren().length; i++) {
            Control control = (Control) getShell().getChildren()[i];
            if (i == 2 || i == 1 || i == 3) {
                control.dispose();
            }
        }

        // Place the remaining first child below the title area
        Control control = (Control) getShell().getChildren()[0];
        // The shell gets a FormLayout, and the first remaining child is attached 75 pixels
        // (TITLE_AREA_HEIGHT) below the top. Only the top edge is attached.
        FormLayout layout = new FormLayout();
        getShell().setLayout(layout);
        FormData data = new FormData();
        data.top = new FormAttachment(0, TITLE_AREA_HEIGHT);
        control.setLayoutData(data);

        // The wizard passed in must also be the licence manager type, or this cast throws
        // ClassCastException.
        _manager = (PilzLicenseManager) wizard;
        _manager.initialiseLabel();
        _manager.setWindowTitle(MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE")); //$NON-NLS-1$

        // Initialise the pages.
        init();

        // Compute the centred location of the wizard (the result is not used).
        getInitialLocation(getInitialSize());

        // Use the first panel's title image.
        InitialLicenseOptionsPage.setTitleImage();

        // Set the size of the dialog to the required fixed size.
        setWizardSize();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);

        // Although named as a reduction, this value becomes the height hint of the dialog area.
        int heightReductionAmount = 320;

        if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
            heightReductionAmount += ASIAN_HEIGHT_INCREMENT;
        }

        GridData gd = (GridData) composite.getLayoutData();
        gd.grabExcessVerticalSpace = true;
        gd.verticalAlignment = GridData.VERTICAL_ALIGN_FILL;
        gd.heightHint = heightReductionAmount;

        return composite;
    }

    /**
     * Sets the size of the Licence Wizard to SHELL_WIDTH by SHELL_HEIGHT,
     * then packs and lays out the shell.
     */
    private void setWizardSize() {
        // pack() runs after setSize(), so the final shell size is the preferred size that pack()
        // computes.
        getShell().setSize(SHELL_WIDTH, SHELL_HEIGHT);
        getShell().pack();
        getShell().layout();
        getShell().redraw();
    }

    /**
     * Sets up all the page variables
     */
    private void init() {
        // Must run after _manager is set. nextPressed() and helpPressed() compare these references
        // with ==.
        _optionsPage = _manager.getOptionsPage();
        _licenseInfoPage = _manager.getLicenseInfoPage();
        _newLicensePage = _manager.getNewLicensePage();
        _userInfoPage = _manager.getUserInfoPage();
        _newLicenseInfoPage = _manager.getNewLicenseInfoPage();
        _agreementPage = _manager.getAgreementPage();
        setHelp();
    }

    /**
     * Centres the current shell size on the display. The initialSize argument is not used. For
     * example, a 1920-wide client area and a 573-wide shell give x = (1920 - 573) / 2 = 673. The
     * result is negative when the shell is larger than the client area.
     */
    public Point getInitialLocation(Point initialSize) {
        int pageWidth = Display.getCurrent().getClientArea().width;
        int pageHeight = Display.getCurrent().getClientArea().height;

        org.eclipse.swt.graphics.Point pretendPoint = getShell().getSize();

        int wizardXSize = pretendPoint.x;
        int wizardYSize = pretendPoint.y;

        int XCentre = (pageWidth - wizardXSize) / 2;
        int yCentre = (pageHeight - wizardYSize) / 2;

        return new Point(XCentre, yCentre);
    }

    @Override
    public void nextPressed() {
        Pilz_IWizardPage[] pages = this.getWizard().getPages();
        try {
            // The options page and the new licence page are checked before the next-page test, so
            // their own handlers take precedence.
            if (this.getCurrentPage() == _optionsPage) {
                nextPressedOnOptionsPage();
            } else if (this.getCurrentPage() == _newLicensePage) {
                nextPressedOnNewLicensePage();
            } else if (this.getCurrentPage().getNextPage() == _licenseInfoPage) {

                // If displaying the existing licence info page, then it can be
                // finished.
                _manager.setCanFinish(true);

                // Continue onto the next page
                super.nextPressed();
                return;
            } else if (this.getCurrentPage() == _userInfoPage) {
                nextPressedUserInfoPage(pages);

            } else if (this.getCurrentPage() == _newLicenseInfoPage) {
                nextPressedNewLicenseInfoPage();
            }
        } catch (NextStepValidation e) {
            // The page change has already been handled, or must not happen
            return;
        }
        // Reached when no handler threw. This happens when delete is selected on the options page,
        // when the entered key fails validation, and when the missing-details prompt is not
        // confirmed. In the last case the wizard advances without storing the user info.
        super.nextPressed();
    }

    /**
     * Advances, then sets the agreement page's title image and focus. The throw stops the caller
     * from advancing again.
     */
    private void nextPressedNewLicenseInfoPage() {
        // Continue onto the next page
        super.nextPressed();
        LicenseAgreementPage.setTitleImage();
        _agreementPage.getDisagreeButton().getControl().setFocus();
        throw new NextStepValidation();
    }

    /**
     * Only exactly empty text counts as missing, so whitespace-only input passes.
     */
    private void nextPressedUserInfoPage(Pilz_IWizardPage[] pages) {
        // The user name and the first address line are required.
        if (_userInfoPage.getUserNameText().getText().equals("") || _userInfoPage.getAddressLine1().getText().equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
            // Tell the user that the details are missing; if confirmed, stay on the page.
            if (Pilz_MessageDialog.openConfirm(getShell(),
                    MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"),//$NON-NLS-1$
                    MPNOZResourceManager.instance().getResourceString("PANEL_ENTER_DETAILS_TITLE"))) { //$NON-NLS-1$
                throw new NextStepValidation();
            }
        } else {
            // Save user info.
            SWTLicenseUserInfo.setUsername(_userInfoPage.getUserNameText().getText());
            SWTLicenseUserInfo.setAddress1(_userInfoPage.getAddressLine1().getText());
            SWTLicenseUserInfo.setAddress2(_userInfoPage.getAddressLine2().getText());
            SWTLicenseUserInfo.setAddress3(_userInfoPage.getAddressLine3().getText());

            // Get the new licence info page and update its text
            ((DisplayLicenseInfoPage) pages[PilzLicenseManager.getNEW_DISPLAY_LICNSE_INFO_PAGE()]).refreshDisplay();

            DisplayLicenseInfoPage.setTitleImage();
            // Continue onto the next page
            super.nextPressed();
            throw new NextStepValidation();
        }
    }

    private void nextPressedOnNewLicensePage() {
        // The result is recorded both on the page and in the static flag that the options page
        // handler reads. A failed check throws nothing, so nextPressed() still calls
        // super.nextPressed().
        if (_newLicensePage.callLicenseManager()) {
            UserInfoPage.setTitleImage();
            _newLicensePage.setValid(true);
            _wasEnteredLicenceInfoValid = true;
            // Continue onto the next page
            super.nextPressed();
            _userInfoPage.getUserNameText().getControl().setFocus();
            throw new NextStepValidation();
        } else {
            _newLicensePage.setValid(false);
            _wasEnteredLicenceInfoValid = false;
        }
    }

    /**
     * Delete selected: return without throwing, so nextPressed() advances once. No stored key, or
     * the key DUMMEY_LICENSE_KEY: advance without asking. Otherwise ask before replacing, unless a
     * key was validated earlier.
     */
    private void nextPressedOnOptionsPage() {
        if (_manager.getOptionsPage().isDeleteOptionSelected()) {
            return;
        } else {
            boolean newLicence = _manager.getOptionsPage().getNewLicense();

            if (newLicence) {

                if (SWTLicenseUserInfo.getLicenseKey() == null) {
                    super.nextPressed();
                    return;
                }
                if (SWTLicenseUserInfo.getLicenseKey().equals(DUMMEY_LICENSE_KEY)) {
                    super.nextPressed();
                    return;
                }

                if ((SWTLicenseUserInfo.getLicenseKey() != null) && (!_wasEnteredLicenceInfoValid)) {
                    if (!Pilz_MessageDialog.openQuestion(
                            getShell(),
                            MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"),//$NON-NLS-1$
                            MPNOZResourceManager.instance().getResourceString(
                                    "LICENSE_DIALOG_VALID_FILE_FOUND"))) { //$NON-NLS-1$
                        // Declining the question keeps the wizard on the options page.
                        throw new NextStepValidation();
                    }
                }

                NewLicensePage.get_licenseText1().getControl().setFocus();

                // Continue onto the next page
                super.nextPressed();

                NewLicensePage.setTitleImage();
                NewLicensePage.get_licenseText1().getControl().setFocus();
                throw new NextStepValidation();
            } else if (!newLicence) {
                DisplayLicenseInfoPage.setTitleImage();
                // Continue onto the next page
                super.nextPressed();
                throw new NextStepValidation();
            }
        }
    }

    /**
     * Left empty so the base dialog never changes the title image. Each page sets its own through
     * its static setTitleImage().
     */
    @Override
    public void setTitleImage(Image newTitleImage) {
    }

    /**
     * Left empty so the base dialog never updates the title bar.
     */
    @Override
    public void updateTitleBar() {
    }

    @Override
    protected void backPressed() {

        Pilz_IWizardPage currentwPage = this.getCurrentPage();

        // Going back always clears the finish state and marks the new licence page invalid, so the
        // key must be validated again on the way forward.
        _manager.setCanFinish(false);
        NewLicensePage newLicencePage = (NewLicensePage) _manager.getPages()[PilzLicenseManager.getNEW_LICENCE_PAGE()];
        newLicencePage.setValid(false);
        if (this.getCurrentPage().getPreviousPage() instanceof UserInfoPage) {
            UserInfoPage.setTitleImage();
        } else if (getCurrentPage().getPreviousPage() instanceof InitialLicenseOptionsPage) {
            InitialLicenseOptionsPage.setTitleImage();
            // Deleting can be finished from the options page, so finish is re-enabled and the
            // buttons are refreshed.
            if (_manager.getOptionsPage().isDeleteOptionSelected()) {
                // deleting the current licence can be finished from the options page
                ((PilzLicenseManager) this.getWizard()).setCanFinish(true);
                this.getWizard().getContainer().updateButtons();
            }

        } else if (this.getCurrentPage().getPreviousPage() instanceof LicenseAgreementPage) {
            LicenseAgreementPage.setTitleImage();
        } else if (currentwPage.getPreviousPage() instanceof UserInfoPage) {
            UserInfoPage.setTitleImage();

        }

        super.backPressed();
    }

    @Override
    public int open() {

        // Read after super.open() returns. The finish handlers may have changed it in the
        // meantime.
        executedAccion = CANCEL;

        super.open();
        return executedAccion;
    }

    /**
     * Order matters here. The licence is opened and compared with the entered key before it is
     * updated. The fields are emptied only after the update has read them, and the state and
     * status bar are notified after the licence is closed.
     */
    public void finishPressedOnLicenceAgreementPage() {

        // Remove the tmp file.
        File temporaryFile = new File(LauncherConfiguration.getFullLicenseFilePath().concat(".tmp")); //$NON-NLS-1$
        // The result of delete() is ignored.
        temporaryFile.delete();
        // Open the license with the old values
        IPilzLicenseManager licenseManager = IPilzLicenseManager.Singleton.getInstance();

        try {
            licenseManager.openLicense(LauncherConfiguration.getInstance().getLicenseFilePathRelativeToAppDataDir());
        } catch (FileNotFoundException e) {
            // A failure to open the licence is only logged, and processing continues.
            logger.info(ByteStreamUtils.stackTraceToString(e));
        } catch (IOException e) {
            logger.info(ByteStreamUtils.stackTraceToString(e));
        }

        checkLicenseAgainstOld(licenseManager, temporaryFile);

        licenseManager.VerifyUpdateLicense(SWTLicenseUserInfo.getLicenseKey(), SWTLicenseUserInfo.getCompanyName(),
                SWTLicenseUserInfo.getProjectLocation(), true);
        licenseManager.updateFreeFields(SWTLicenseUserInfo.getAddress1(), SWTLicenseUserInfo.getAddress2(),
                SWTLicenseUserInfo.getAddress3(), SWTLicenseUserInfo.getUsername());

        // Empty the fields on the GUI.
        SWTLicenseUserInfo.emtpyFields();

        licenseManager.closeLicense();

        PilzStateManager.getSoleInstance().licenseStateChanged();

        LicenseWizardStatusBarLauncher.getInstance().refreshLicenseData();

        // a new license has been entered
        executedAccion = ADD_NEW_LICENSE;
    }

    /**
     * Executed when finish is pressed while the delete option is selected.
     *
     * @return true, if the user confirmed resetting the current licence to demo
     */
    public boolean finishPressedOnDisplayLicenceInfoPage() {
        return deleteCurrentLicenceOption(true);
    }

    /**
     * Returns false without changes when delete is not selected or the user declines. On
     * confirmation the licence resets to demo and the result becomes DELETE_LICENSE.
     */
    public boolean deleteCurrentLicenceOption(boolean enableCancelButton) {

        if (_manager.getOptionsPage().isDeleteOptionSelected() && confirmResetLicenceToDemo()) {
            SWTLicenseUserInfo.resetToDemo();
            _manager.getLicenseInfoPage().setCancelButtonToBeEnabled(enableCancelButton);
            executedAccion = DELETE_LICENSE;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void finishPressed() {
        Pilz_IWizardPage[] pages = _manager.getPages();
        Pilz_IWizardPage currentPage = this.getCurrentPage();

        // Deleting can be finished from either the current licence info page or the initial
        // options page.
        if ((currentPage.equals(pages[PilzLicenseManager.getDISPLAY_LICENSE_INFO_PAGE()]) && _manager.getOptionsPage()
                .isDeleteOptionSelected())
                || (currentPage.equals(pages[PilzLicenseManager.getINITIAL_LICENCE_PAGE()]) && _manager
                        .getOptionsPage().isDeleteOptionSelected())) {

            if (!finishPressedOnDisplayLicenceInfoPage()) {
                // The user declined, so the dialog stays open and the static flag is not reset.
                return;
            }

        } else if (this.getCurrentPage() == (LicenseAgreementPage) pages[PilzLicenseManager.getLICENSE_AGREEMENT_PAGE()]) {
            finishPressedOnLicenceAgreementPage();
        }

        // The flag is static, so it is reset here to keep the next dialog from treating an earlier
        // key as validated.
        _wasEnteredLicenceInfoValid = false;
        super.finishPressed();
        _manager.disposeImages();
    }

    /**
     * If the currently stored licence key equals the one the user entered, warns the user,
     * discards the entered data and finishes the wizard.
     *
     * @param licenseManager the licence manager holding the current licence
     * @param temporaryFile file created to indicate that an add license is in progress
     */
    private void checkLicenseAgainstOld(IPilzLicenseManager licenseManager, File temporaryFile) {
        // The comparison is exact and case-sensitive.
        if (licenseManager.getLicenseProperties().getLicenseKey().equals(SWTLicenseUserInfo.getLicenseKey())) {

            // Display a warning message.
            Pilz_MessageDialog.openWarning(
                    getShell(),
                    MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"),//$NON-NLS-1$
                    MPNOZResourceManager.instance().getResourceString("LICENSE_DIALOG_KEY_ALREADY_USED")); //$NON-NLS-1$
            SWTLicenseUserInfo.emtpyFields();
            // Then close the license.
            licenseManager.closeLicense();
            // Remove the tmp file.
            temporaryFile.delete();
            PilzStateManager.getSoleInstance().licenseStateChanged();
            LicenseWizardStatusBarLauncher.getInstance().refreshLicenseData();
            // The shell is hidden and the wizard disposed before the base finish runs.
            getShell().setVisible(false);
            getWizard().dispose();
            super.finishPressed();
        }
    }

    @Override
    protected void helpPressed() {

        String contextSensitiveHelpIdMessage = null;

        Pilz_IWizardPage currentPage = getCurrentPage();
        if (currentPage == _optionsPage) {
            contextSensitiveHelpIdMessage = "DIA_LICENCE_OPTIONS"; //$NON-NLS-1$
        } else if (currentPage == _newLicensePage) {
            contextSensitiveHelpIdMessage = "DIA_LICENCE_DATA"; //$NON-NLS-1$
        } else if (currentPage == _licenseInfoPage) {
            contextSensitiveHelpIdMessage = "DIA_LICENCE_INFORMATION_CURRENT"; //$NON-NLS-1$
        } else if (currentPage == _userInfoPage) {
            contextSensitiveHelpIdMessage = "DIA_LICENCE_USERDATA"; //$NON-NLS-1$
        } else if (currentPage == _newLicenseInfoPage) {
            contextSensitiveHelpIdMessage = "DIA_LICENCE_INFORMATION_NEW"; //$NON-NLS-1$
        } else if (currentPage == _agreementPage) {
            contextSensitiveHelpIdMessage = "DIA_LICENCE_AGREEMENT"; //$NON-NLS-1$
        }
        // Pages without a help ID launch no help.
        if (contextSensitiveHelpIdMessage != null) {
            new PNOZHelpHandler().launchContextSensitiveHelp(contextSensitiveHelpIdMessage);
        }

    }

    /**
     * Any focus change repaints the shell and packs it to its preferred size.
     */
    public void focusGained(FocusEvent arg0) {
        getShell().redraw();
        getShell().pack();
    }

    public void focusLost(FocusEvent arg0) {
        getShell().redraw();
        getShell().pack();
    }

    public void setHelp() {
        getShell().addHelpListener(new F1SelectedListener(this));
    }

    @Override
    public boolean close() {
        // Images are disposed only when the base close succeeded.
        if (super.close()) {
            _manager.disposeImages();
        }
        return false;
    }

    /**
     * Returns true only when the user confirms.
     */
    public boolean confirmResetLicenceToDemo() {
        return Pilz_MessageDialog.openQuestion(getShell(),
                MPNOZResourceManager.instance().getResourceString("WIZARD_TITLE"),//$NON-NLS-1$
                MPNOZResourceManager.instance().getResourceString("LICENCE_DIALOG_DELETE_CURRENT_LICENCE")); //$NON-NLS-1$
    }

    /**
     * Thrown by the next-step handlers to stop nextPressed() from advancing the wizard again.
     */
    private class NextStepValidation extends RuntimeException {
    }
}
