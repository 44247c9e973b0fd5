/*
 * Wizard page that collects a license serial in four text fields, plus a company name and a
 * project location, and checks them with the license manager when Next is pressed.
 * nextButtonClicked copies the entries into the static fields of LicenseUserInfo. It deletes any
 * file at the configured license location plus ".tmp", opens the license manager on that path and
 * verifies the key. On success it turns the license's mode, tool id and type codes into localized
 * strings and stores them back in LicenseUserInfo; on failure setFailedStep shows an error and
 * either sends the wizard back or, on the third failure, exits. Cancel also empties
 * LicenseUserInfo and deletes the temporary file.
 */
package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;
import com.dravera.ie.swing.gui.wizard.PilzWizard;
import com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent;
import com.dravera.ie.swing.gui.wizard.PilzWizardKit;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LicenseEnterSerialStep extends PilzWizardDefaultComponent
{
    /**
     * Static, so each construction replaces these references with the new page's fields, and
     * callLicenseManager, setFailedStep and getDefaultFocusComponent read them from here; the four
     * serial fields are joined in order to form the key.
     */
    public static JTextField _licenseField1;
    public static JTextField _licenseField2;
    public static JTextField _licenseField3;
    public static JTextField _licenseField4;
    /**
     * Company name and project location are passed with the key to VerifyUpdateLicense; an empty
     * value fails the step before the license manager is used.
     */
    public static JTextField _companyNameField;
    public static JTextField _projectLocationField;
    private static final int  FAILED_MAX_STEPS       = 2;                   //number of failed steps to exit wizard
    private int               noOfFails              = 0;

    public LicenseEnterSerialStep()
    {
        // Builds the three-row form and assigns the static field references that the rest of the
        // class reads.
        setupComponents();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#nextButtonClicked()
     */
    public void nextButtonClicked()
    {
        // All validation runs on Next; after a rejection, setFailedStep moves the wizard with
        // goBack or exitWizard.
        this.callLicenseManager();
    }

    /**
     * Stores the six entries in LicenseUserInfo and, if key, company and location are all
     * non-empty, asks the license manager to verify them against the license at the ".tmp" path;
     * each rejection path ends in setFailedStep.
     */
    private void callLicenseManager()
    {
        LicenseUserInfo.emtpyFields();
        String location = null;
        try
        {
            // Errors reading the configured location are printed, not rethrown.
            location = LauncherConfiguration.getInstance().getLicenseFileLocation();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Any file already at location plus ".tmp" is deleted before openLicense is pointed at
        // that same path below; File.delete just returns false when nothing is there.
        File tempFile = new File(location.concat(".tmp"));
        tempFile.delete();
        // The key is the four serial fields joined without separators, e.g. "AB12", "CD34", "EF56"
        // and "GH78" give "AB12CD34EF56GH78".
        StringBuffer buff = new StringBuffer();
        buff.append(_licenseField1.getText());
        buff.append(_licenseField2.getText());
        buff.append(_licenseField3.getText());
        buff.append(_licenseField4.getText());
        String key = buff.toString();
        LicenseUserInfo.licenseKey = key;
        LicenseUserInfo.companyName = _companyNameField.getText();
        LicenseUserInfo.projectLocation = _projectLocationField.getText();

        // All three values must be non-empty; an empty serial, company or location goes straight
        // to setFailedStep without opening a license.
        if (LicenseUserInfo.licenseKey != null && !LicenseUserInfo.licenseKey.equals("") && LicenseUserInfo.companyName != null
            && !LicenseUserInfo.companyName.equals("") && LicenseUserInfo.projectLocation != null
            && !LicenseUserInfo.projectLocation.equals(""))
        {
            IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton.getInstance();
            try
            {
                // Opens the same temporary path deleted above, rebuilt from the configuration;
                // errors are printed and verification still runs.
                licenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation().concat(".tmp"));
            }
            catch (FileNotFoundException e1)
            {
                e1.printStackTrace();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
            // The returned flag alone decides success; the license properties below are read only
            // once it is true.
            boolean verifyLicense = licenseMan.VerifyUpdateLicense(LicenseUserInfo.licenseKey, LicenseUserInfo.companyName,
                LicenseUserInfo.projectLocation, true);

            if (verifyLicense)
            {
                // Each known functionality code selects a localized mode description by resource
                // key; an unknown code leaves an empty string.
                short mode = licenseMan.getLicenseProperties().getFunctionalityMode();

                String modeString = "";
                switch (mode)
                {
                case 2:
                    modeString = PCFResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_SERVICE_MODE", true);
                    break;
                case 4:
                    modeString = PCFResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_FULL_MODE", true);
                    break;
                case 1:
                    modeString = PCFResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_DEMO_MODE", true);
                    break;
                default:
                    modeString = "";
                    break;
                }

                //is this license for currently running assisstent??
                int toolId = licenseMan.getLicenseProperties().getToolId();
                // A license issued for a tool id other than the running application's counts as a
                // failed attempt, and the method returns before any descriptions are stored.
                if (toolId != AppController.getInstance().getToolId())
                {
                    this.setFailedStep();
                    return;
                }

                String toolString = "";
                // Tool ids 1, 2 and 4 map to tool-name resource strings; any other id gives an
                // empty string.
                switch (toolId)
                {
                case 1:
                    toolString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_WINPRO", true);
                    break;
                case 2:
                    toolString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_SAFETYBUS", true);
                    break;
                case 4:
                    toolString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_PNOZ", true);
                    break;
                default:
                    toolString = "";
                    break;
                }

                // License type codes 0, 1 and 2 map to the basic, user and project resource
                // strings; other codes give an empty string.
                int type = licenseMan.getLicenseProperties().getLicenseType();

                String typeString = "";
                switch (type)
                {
                case 2:
                    typeString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_PROJECT", true);
                    break;
                case 1:
                    typeString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_USER", true);
                    break;
                case 0:
                    typeString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_BASIC", true);
                    break;
                default:
                    typeString = "";
                    break;
                }

                // These values stay in LicenseUserInfo after the license is closed; model is
                // always the single-license resource string, whatever the license holds.
                LicenseUserInfo.toolname = toolString;
                LicenseUserInfo.model = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_SINGLE", true);
                LicenseUserInfo.mode = modeString;
                LicenseUserInfo.type = typeString;
                LicenseUserInfo.timeToGo = licenseMan.getLicenseProperties().getTimeToGo();
                LicenseUserInfo.isTimeLimited = licenseMan.getLicenseProperties().isTimeLimited();
                // Closed only after every property above has been read from it.
                licenseMan.closeLicense();
            }
            else
            {
                licenseMan.closeLicense();
                this.setFailedStep();
            }
        }
        else
        {
            this.setFailedStep();
        }
    }

    /**
     * Handles a rejected attempt: empties LicenseUserInfo, then uses the post-increment of
     * noOfFails to choose between retry and exit.
     */
    private void setFailedStep()
    {
        LicenseUserInfo.emtpyFields();

        // noOfFails++ compares the old value, so with FAILED_MAX_STEPS = 2, calls one and two see
        // 0 and 1 and retry, and the third call sees 2 and exits, leaving the counter at 3.
        if (noOfFails++ == FAILED_MAX_STEPS)
        {
            String location = null;
            try
            {
                location = LauncherConfiguration.getInstance().getLicenseFileLocation();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // On exit the temporary license file is removed, as cancel does, before the message
            // and exitWizard.
            File tempFile = new File(location.concat(".tmp"));
            tempFile.delete();

            PilzWizardKit.showApproveMessageBox(PCFResourceManager.instance().getResourceString("LICENSE_DIALOG_INVALID_KEY", true));
            this.getWizard().getWizDlg().exitWizard();
        }
        else
        {
            // Retry path: focus goes back to the first serial field, the invalid-key message is
            // shown, and goBack is called on the wizard dialog.
            _licenseField1.requestFocus();
            IPilzResourceManager resourceManager = PCFResourceManager.instance();
            PilzWizardKit.showApproveMessageBox(resourceManager.getResourceString("LICENSE_DIALOG_INVALID_KEY", true));

            PilzWizard whiz = this.getWizard();
            whiz.getWizDlg().goBack();
        }
    }

    /**
     * Blanks all six entry fields, the serial parts and both text entries.
     */
    private void clearFields()
    {
        _licenseField1.setText("");
        _licenseField2.setText("");
        _licenseField3.setText("");
        _licenseField4.setText("");
        _companyNameField.setText("");
        _projectLocationField.setText("");
    }

    private void setupComponents()
    {
        // Two-column grid: labels in column 0 anchored west, inputs in column 1; rows 0, 1 and 2
        // hold serial, company and project location.
        GridBagLayout g = new GridBagLayout();
        this.setLayout(g);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 12, 12, 0);
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;

        //Serial Label + Serial Fields
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 10, 0);
        // The four serial fields share one left-aligned flow panel with 10-pixel gaps, so together
        // they fill a single grid cell.
        JPanel fieldsPanel = new JPanel(flowLayout);

        IPilzResourceManager resourceManager = PCFResourceManager.instance();
        // Label texts and mnemonics come from the first manager; the help tag and help location
        // strings for the two text fields come from the second.
        IPilzResourceManager projResourceManager = PilzResourceManager.instance();

        //Serial
        JLabel serialLabel = new JLabel(resourceManager.getResourceString("PANEL_ADDNEW_SERIALLABEL", true));
        this.add(serialLabel, c);

        // These constraint changes take effect when fieldsPanel is added with c below, giving the
        // serial cell horizontal fill and weight 1.0.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        _licenseField1 = new LicenseTextField(6, 5, "", "");
        fieldsPanel.add(_licenseField1);
        _licenseField2 = new LicenseTextField(6, 5, "", "");
        fieldsPanel.add(_licenseField2);
        _licenseField3 = new LicenseTextField(6, 5, "", "");
        fieldsPanel.add(_licenseField3);
        _licenseField4 = new LicenseTextField(6, 5, "", "");
        fieldsPanel.add(_licenseField4);

        c.insets = new Insets(0, 0, 12, 10);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        this.add(fieldsPanel, c);

        // setLabelFor plus the resource mnemonic makes the label's mnemonic key move focus to the
        // first serial field.
        serialLabel.setLabelFor(_licenseField1);
        serialLabel.setDisplayedMnemonic(resourceManager.getResourceChar("PANEL_ADDNEW_SERIALLABEL_MNEMONIC"));

        //Company Name Info Group
        GridBagConstraints company_Constraints = new GridBagConstraints();
        // Fresh constraints per row keep the serial row's insets and weight from carrying over;
        // the gridy of 0 set here is replaced with 1 before use.
        company_Constraints.insets = new Insets(0, 12, 12, 0);
        company_Constraints.fill = GridBagConstraints.NONE;
        company_Constraints.gridx = 0;
        company_Constraints.gridy = 0;
        company_Constraints.gridwidth = 1;
        company_Constraints.anchor = GridBagConstraints.WEST;

        //Company Name Label
        JLabel companyLabel = new JLabel(resourceManager.getResourceString("PANEL_ADDNEW_COMPANYLABEL", true));
        company_Constraints.gridx = 0;
        company_Constraints.gridy = 1;
        this.add(companyLabel, company_Constraints);

        //Company Name Text Field
        company_Constraints.fill = GridBagConstraints.HORIZONTAL;
        company_Constraints.weightx = 1.0;
        // Input cells get 10-pixel left and right insets, while label cells keep a 12-pixel left
        // inset.
        company_Constraints.insets = new Insets(0, 10, 12, 10);

        _companyNameField = new Pilz_TextField(40, projResourceManager.getResourceString("HELPTAG_COMPANY_NAME", false), projResourceManager
                .getResourceString("HELPLOCATION_COMPANY_NAME", false));
        companyLabel.setLabelFor(_companyNameField);
        companyLabel.setDisplayedMnemonic(resourceManager.getResourceChar("PANEL_ADDNEW_COMPANYLABEL_MNEMONIC"));

        company_Constraints.gridx = 1;
        company_Constraints.gridy = 1;
        this.add(_companyNameField, company_Constraints);

        //Location Info Group
        GridBagConstraints location_Constraints = new GridBagConstraints();
        location_Constraints.insets = new Insets(0, 12, 12, 0);
        location_Constraints.fill = GridBagConstraints.NONE;
        location_Constraints.gridx = 0;
        location_Constraints.gridy = 0;
        location_Constraints.gridwidth = 1;
        location_Constraints.anchor = GridBagConstraints.WEST;

        //Project Location Label
        JLabel projectLabel = new JLabel(resourceManager.getResourceString("PANEL_ADDNEW_PROJECTLABEL", true));
        location_Constraints.gridx = 0;
        location_Constraints.gridy = 2;
        this.add(projectLabel, location_Constraints);

        //Project Location Text Field
        location_Constraints.fill = GridBagConstraints.HORIZONTAL;
        location_Constraints.weightx = 1.0;
        location_Constraints.insets = new Insets(0, 10, 12, 10);
        // Uses its own help tag and help location keys from the second resource manager, not the
        // company field's.
        _projectLocationField = new Pilz_TextField(40, projResourceManager.getResourceString("HELPTAG_COMPANY_LOCATION", false), projResourceManager
                .getResourceString("HELPLOCATION_COMPANY_LOCATION", false));

        location_Constraints.gridx = 1;
        location_Constraints.gridy = 2;
        this.add(_projectLocationField, location_Constraints);

        projectLabel.setLabelFor(_projectLocationField);
        projectLabel.setDisplayedMnemonic(resourceManager.getResourceChar("PANEL_ADDNEW_PROJECTLABEL_MNEMONIC"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#backButtonClicked()
     */
    public void backButtonClicked()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#cancelButtonClicked()
     */
    public void cancelButtonClicked()
    {
        // Cancel empties LicenseUserInfo and deletes location plus ".tmp", the same cleanup as the
        // exit branch of setFailedStep.
        LicenseUserInfo.emtpyFields();
        String location = null;
        try
        {
            location = LauncherConfiguration.getInstance().getLicenseFileLocation();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        File tempFile = new File(location.concat(".tmp"));
        tempFile.delete();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#finishButtonClicked()
     */
    public void finishButtonClicked()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#getDefaultFocusComponent()
     */
    public JComponent getDefaultFocusComponent()
    {
        // The first serial field is the default focus target, taken from the static reference set
        // by the latest construction.
        return _licenseField1;
    }
}
