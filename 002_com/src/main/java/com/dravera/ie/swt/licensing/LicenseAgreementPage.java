/*
 * Builds the wizard page where the user reads and accepts the license: a title label, a read-only
 * text box filled from a license file, and agree and disagree radio buttons. Through RadioListener
 * those buttons set whether the license manager wizard can finish. readLicenseFile picks a
 * language-specific file from the user directory, and a charset from the default locale. A static
 * banner image is created by setTitleImage and released, together with the page's widgets, by
 * disposeComponents.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.gui.framework.standard.PilzText;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class LicenseAgreementPage extends Pilz_WizardPage {
    /**
     * Width and height hints in pixels for the license text box.
     */
    private static final int textWidth = 460;

    private static final int textHeight = 250;
    private static final String fileExtension = ".txt";
    private static final String separator = "_";
    private static final String baseFileName = "License";
    /**
     * Static, so it is shared by every page instance. disposeComponents uses it as the sign that
     * there is anything to release.
     */
    private static Image bannerImage;
    /**
     * Package-visible because RadioListener compares a clicked button's text with these two
     * strings to tell agree from disagree.
     */
    final String agreeLabel = PCFResourceManager.instance()
            .convertResourceToSWT("PANEL_INSTALLAGREEMENT_AGREE");
    final String disagreeLabel = PCFResourceManager.instance()
            .convertResourceToSWT("PANEL_INSTALLAGREEMENT_DISAGREE");

    private PilzText licenseText;
    private PilzButton agreeButton;
    private PilzButton disagreeButton;

    protected LicenseAgreementPage(String pageName) {
        super(pageName);
    }

    @Override
    public void createControl(Composite parent) {
        // Create Main Composite
        GridLayout layout = new GridLayout();
        Composite mainComp = new Composite(parent, SWT.NONE);
        mainComp.setLayout(layout);
        // GridLayout reads numColumns when it lays out, so setting it after setLayout still gives
        // two columns.
        layout.numColumns = 2;

        // Layout main panel
        PilzLabel labelInfo;
        labelInfo = new PilzLabel(getShell(), mainComp, SWT.LEFT, "", "");
        labelInfo.setText(PCFResourceManager.instance().getResourceString(
                "PANEL_INSTALLAGREEMENT_TITLE"));
        GridData data = new GridData();
        // Spanning both columns keeps the title on its own row above the text box.
        data.horizontalSpan = 2;
        labelInfo.getControl().setLayoutData(data);

        // license text
        createLicenseText(mainComp);

        // New Composite for Radios
        Composite radioComp = new Composite(mainComp, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = true;
        radioComp.setLayout(layout);
        data = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
        data.grabExcessHorizontalSpace = true;
        radioComp.setLayoutData(data);

        // Agree / disagree radio buttons
        agreeButton = new PilzButton(getShell(), radioComp, SWT.RADIO, "", "");
        agreeButton.setText(agreeLabel);
        // Each button gets its own listener instance, and both point back at this page.
        agreeButton.getControl().addListener(SWT.Selection, new LicenseAgreementPage$RadioListener(this));
        data = new GridData();
        agreeButton.setLayoutData(data);

        disagreeButton = new PilzButton(getShell(), radioComp, SWT.RADIO, "", "");
        disagreeButton.setText(disagreeLabel);
        disagreeButton.getControl().addListener(SWT.Selection, new LicenseAgreementPage$RadioListener(this));
        data = new GridData();
        disagreeButton.setLayoutData(data);

        // Set image descriptor
        setImageDescriptor(new WizardImageDescriptor(PCFResourceManager.instance()
                .getResourceString("LICENSE_AGREEMENT_CAPTION")));

        // Registers mainComp as the page's control; without it the wizard has nothing to show for
        // this page.
        setControl(mainComp);
    }

    // Create a read-only text box showing the license file from the user directory.
    private void createLicenseText(final Composite composite) {
        licenseText = new PilzText(getShell(), composite, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP,
                "", "");
        GridData data = new GridData();
        data.horizontalSpan = 2;
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.FILL;
        data.grabExcessVerticalSpace = true;
        data.grabExcessHorizontalSpace = true;
        data.widthHint = textWidth;
        data.heightHint = textHeight;
        licenseText.getControl().setLayoutData(data);
        // readLicenseFile returns null when the file cannot be read, and that null is what is
        // passed to setText.
        licenseText.setText(readLicenseFile());
        ((Text) licenseText.getControl()).setEditable(false);
        ((Text) licenseText.getControl()).setBackground(Display.getCurrent().getSystemColor(
                SWT.COLOR_WHITE));
    }

    /**
     * Forwards the flag to setPageComplete, which drives the wizard's page-complete state.
     */
    public void canContinue(boolean b) {
        setPageComplete(b);
    }

    /*
     * Reads License_<language>.txt from the user directory, falling back to License.txt.
     * Returns null if the file cannot be read.
     */
    public String readLicenseFile() {
        // Only the language part of the default locale goes into the file name, for example "de"
        // for a German locale.
        String lang = Locale.getDefault().getLanguage();
        String userDir = AppController.getInstance().getUserDir();
        // A backslash is appended when missing, so "C:\App" and "C:\App\" both give
        // "C:\App\License_de.txt". This runs outside the try, so an empty user directory throws
        // from charAt instead of returning null.
        if (userDir.charAt(userDir.length() - 1) != '\\') {
            userDir += '\\';
        }
        String fName = userDir + baseFileName + separator + lang + fileExtension;
        StringBuffer buf = new StringBuffer();
        try {

            File file = new File(fName);
            // If the language-specific file is absent, the plain License.txt in the same directory
            // is used.
            if (!file.exists()) {
                file = new File(userDir + baseFileName + fileExtension);
            }
            Reader in;
            // The comparison is against the whole default Locale. Only a default equal to
            // Locale.JAPANESE or Locale.CHINESE selects SJIS or GB18030; any other default reads
            // with the platform's default charset through FileReader.
            if (Locale.getDefault().equals(Locale.JAPANESE)) {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                        "SJIS"));
            } else if (Locale.getDefault().equals(Locale.CHINESE)) {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                        "GB18030"));
            } else {
                in = new BufferedReader(new FileReader(file));
            }
            int c;
            // Reads one char at a time until read returns -1 at end of stream.
            while ((c = in.read()) > -1) {
                buf.append((char) c);
            }
            in.close();
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Creates the banner image and shows it in the license manager's image label.
    public static void setTitleImage() {
        WizardBanner banner = new WizardBanner(PCFResourceManager.instance().getResourceString(
                "LICENSE_AGREEMENT_CAPTION"));

        // Copies the banner's drawn image data into a new Image on the current display and keeps
        // it in the static field, so disposeComponents can release it later.
        bannerImage = new Image(Display.getCurrent(), banner.drawShape().getImageData());
        // The image is set on a static label of PilzLicenseManager.
        PilzLicenseManager._imageLabel.setImage(bannerImage);
    }

    public PilzButton getAgreeButton() {
        return agreeButton;
    }

    public PilzButton getDisagreeButton() {
        return disagreeButton;
    }

    public void disposeComponents() {
        // Returns early when no banner image exists. A second call therefore does nothing, and the
        // buttons and text box are only disposed when setTitleImage ran before.
        if (bannerImage == null) {
            return;
        }
        bannerImage.dispose();
        bannerImage = null;
        agreeButton.getControl().dispose();
        agreeButton = null;
        licenseText.getControl().dispose();
        licenseText = null;
        disagreeButton.getControl().dispose();
        disagreeButton = null;
    }

}
