/*
 * Collects a new licence key, typed as four parts, with a company name and location, and passes
 * them to the licence manager for checking. createControl builds the controls and stores the text
 * fields in static fields. callLicenseManager and the static getters read those fields, so
 * createControl must have run first, and all instances share the controls of whichever page built
 * them last. setTitleImage draws the banner shown on the licence manager's image label.
 * disposeComponents frees that image and the text controls.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.gui.framework.standard.PilzText;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * The page of the licence wizard where a new licence is entered: the licence key in four parts,
 * the company name and its location. callLicenseManager() hands them to the licence manager, which
 * checks the key and writes the licence; a refused key counts as a failed attempt.
 */
public class NewLicensePage extends Pilz_WizardPage {

    private static final String NEW_LICENSE = PCFResourceManager.instance().getResourceString("LICENSE_KEY_CAPTON");

    /**
     * Each key box accepts at most 5 characters, so the joined key is at most 20 characters long.
     */
    private static final int KEY_PART_CHARS = 5;

    /**
     * This limit applies to the company name and location fields.
     */
    private static final int MAX_TEXT_CHARS = 40;

    /**
     * These fields are static and are assigned by createControl. Until it runs, they are null.
     */
    private static PilzText _licenseText1;
    private static PilzText _licenseText2;
    private static PilzText _licenseText3;
    private static PilzText _licenseText4;
    private static PilzText _companyNameText;
    private static PilzText _companyLocationText;

    /**
     * setTitleImage creates this image and disposeComponents frees it. Its null state tells
     * disposeComponents there is nothing to release.
     */
    private static Image titleImage;

    private PilzLabel _keyLabel;
    private PilzLabel _companyLabel;
    private PilzLabel _locationLabel;

    /**
     * Only callLicenseManager changes this count, and only upward. Nothing on this page ever
     * resets it.
     */
    private int _noOfFails = 0;

    /**
     * Only setValid changes this flag. callLicenseManager does not update it.
     */
    private boolean _valid = false;

    protected NewLicensePage(String name) {
        super(name);
    }

    public void createControl(Composite parent) {
        Composite mainComp = new Composite(parent, SWT.NONE);
        // There are two columns: each label on the left, its input on the right.
        GridLayout layout = new GridLayout(2, false);
        layout.marginHeight = 50;
        layout.verticalSpacing = 10;
        mainComp.setLayout(layout);

        _keyLabel = new PilzLabel(getShell(), mainComp, SWT.NONE, "", "");
        _keyLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_ADDNEW_SERIALLABEL"));
        Composite keyComp = new Composite(mainComp, SWT.NONE);
        // The key boxes sit side by side in four columns of equal width.
        keyComp.setLayout(new GridLayout(4, true));
        // All four key boxes share this single listener instance.
        LicenseTextListener listener = new LicenseTextListener();
        _licenseText1 = keyPart(keyComp, listener);
        _licenseText2 = keyPart(keyComp, listener);
        _licenseText3 = keyPart(keyComp, listener);
        _licenseText4 = keyPart(keyComp, listener);

        _companyLabel = new PilzLabel(getShell(), mainComp, SWT.NONE, "", "");
        _companyLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_ADDNEW_COMPANYLABEL"));
        _companyNameText = field(mainComp);
        _locationLabel = new PilzLabel(getShell(), mainComp, SWT.NONE, "", "");
        _locationLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_ADDNEW_PROJECTLABEL"));
        _companyLocationText = field(mainComp);

        setImageDescriptor(new WizardImageDescriptor(""));
        setControl(mainComp);
    }

    private PilzText keyPart(Composite parent, LicenseTextListener listener) {
        PilzText part = new PilzText(getShell(), parent, SWT.BORDER, "", "");
        part.setTextLimit(KEY_PART_CHARS);
        part.getControl().addKeyListener(listener);
        part.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return part;
    }

    private PilzText field(Composite parent) {
        PilzText text = new PilzText(getShell(), parent, SWT.BORDER, "", "");
        text.setTextLimit(MAX_TEXT_CHARS);
        text.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return text;
    }

    /**
     * Hands the key, the company and its location to the licence manager. True when it accepts the
     * key and the licence is written; otherwise the attempt is counted and the page says the key
     * is invalid.
     */
    public boolean callLicenseManager() {
        // The parts are joined untrimmed and without separators. For example, "ABCDE", "FGHIJ",
        // "KLMNO" and "PQRST" give one 20-character key.
        String key = _licenseText1.getText() + _licenseText2.getText() + _licenseText3.getText() + _licenseText4.getText();
        String company = _companyNameText.getText().trim();
        String location = _companyLocationText.getText().trim();
        boolean accepted = false;
        // If the key is empty, or the company or location is empty after trimming, the manager is
        // not asked and the attempt counts as a failure.
        if (key.length() > 0 && company.length() > 0 && location.length() > 0) {
            IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton.getInstance();
            try {
                // The manager opens the configured licence file path with ".tmp" appended. An
                // IOException here is only printed, and verification still goes ahead.
                licenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation().concat(".tmp"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            accepted = licenseMan.VerifyUpdateLicense(key, company, location, true);
        }
        if (accepted) {
            SWTLicenseUserInfo.setLicenseKey(key);
            SWTLicenseUserInfo.setCompanyName(company);
            SWTLicenseUserInfo.setProjectLocation(location);
            // A null message clears any earlier invalid-key message left on the page.
            setErrorMessage(null);
        } else {
            _noOfFails++;
            setErrorMessage(PCFResourceManager.instance().getResourceString("LICENSE_DIALOG_INVALID_KEY"));
        }
        return accepted;
    }

    /** The number of keys refused on this page. */
    public int getNoOfFails() {
        return _noOfFails;
    }

    /** Whether the key entered has been accepted. */
    public void setValid(boolean valid) {
        _valid = valid;
    }

    public boolean isValid() {
        return _valid;
    }

    public static PilzText get_licenseText1() {
        return _licenseText1;
    }

    public static PilzText get_licenseText2() {
        return _licenseText2;
    }

    public static PilzText get_licenseText3() {
        return _licenseText3;
    }

    public static PilzText get_licenseText4() {
        return _licenseText4;
    }

    public static PilzText getCompanyNameText() {
        return _companyNameText;
    }

    public static PilzText getCompanyLocationText() {
        return _companyLocationText;
    }

    public static void setTitleImage() {
        WizardBanner wizardBanner = new WizardBanner(NEW_LICENSE);
        // The banner's image data becomes a new image on the current display, which this class
        // must later dispose of.
        titleImage = new Image(Display.getCurrent(), wizardBanner.drawShape().getImageData());
        PilzLicenseManager._imageLabel.setImage(titleImage);
    }

    public void disposeComponents() {
        // If no title image exists, the method returns at once and the text controls are left in
        // place as well.
        if (titleImage == null) {
            return;
        }
        titleImage.dispose();
        titleImage = null;
        for (PilzText text : new PilzText[] {_licenseText1, _licenseText2, _licenseText3, _licenseText4, _companyNameText,
                _companyLocationText}) {
            // Null or already disposed controls are skipped, so fields that were never built cause
            // no error.
            if (text != null && !text.getControl().isDisposed()) {
                text.getControl().dispose();
            }
        }
    }
}
