/*
 * Wizard step where the user enters a name and three address lines, laid out as a two-column grid
 * with labels at gridx 0 and stretching LicenseAddressField inputs at gridx 1. On Next, the name
 * and first address line must be non-empty; the four values are then copied into the static
 * LicenseUserInfo, which LicenseAgreementStep.finishButtonClicked later writes into the license.
 * If either is empty, all fields are cleared, a message is shown and the dialog goes back. Cancel
 * clears LicenseUserInfo and deletes the temporary license file at the license location plus .tmp.
 */
package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;
import com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent;
import com.dravera.ie.swing.gui.wizard.PilzWizardKit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class LicenseEnterAddressStep extends PilzWizardDefaultComponent
{
    private Pilz_TextField _nameField;
    private Pilz_TextField _addressField1;
    private Pilz_TextField _addressField2;
    private Pilz_TextField _addressField3;

    /**
     * Constructs a license enter address step wizard component.
     */
    public LicenseEnterAddressStep()
    {
    	super();
        setupComponents();
    }

	/**
	 * Clears all four fields, including any that were already filled.
	 */
	private void clearFields()
	{
		_nameField.setText("");
		_addressField1.setText("");
		_addressField2.setText("");
		_addressField3.setText("");
	}
	
    /**
     * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#nextButtonClicked()
     */
    public void nextButtonClicked()
    {
        //validate that the name and the first address line are filled
		if (!_addressField1.getText().equals("") &&
			!_nameField.getText().equals("")) 
        {
            // put the information in the static info holder
            LicenseUserInfo.username = _nameField.getText();
            LicenseUserInfo.address1 = _addressField1.getText();
            LicenseUserInfo.address2 = _addressField2.getText();
            LicenseUserInfo.address3 = _addressField3.getText();
        }
        else
        //if either is missing, display message and empty fields
        {
	        // A valid name is cleared too when only the first address line is missing.
	        clearFields();
			_nameField.requestFocus();
			IPilzResourceManager resourceManager = 
				PCFResourceManager.instance();

			PilzWizardKit.showApproveMessageBox
		  		(
				  resourceManager.getResourceString
				  ("PANEL_ENTER_DETAILS_TITLE", true)
				);
			
			// On this path LicenseUserInfo is not touched and keeps whatever values it held
			// before.
			getWizard().getWizDlg().goBack();
			return;
        }
    }

    private void setupComponents()
    {
        //add in the layout
		IPilzResourceManager resourceManager = 
			PCFResourceManager.instance();

		IPilzResourceManager projResourceManager = 
			PilzResourceManager.instance();

        // One constraints object c is reused for every add, which works because GridBagLayout
        // keeps its own copy of the constraints at each add.
        GridBagLayout g = new GridBagLayout();
        setLayout(g);
        
        GridBagConstraints c = new GridBagConstraints();
        // Label column settings: no fill, no horizontal weight, 12 pixels left and bottom.
        c.insets = new Insets(0, 12, 12, 0);
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;

        JLabel nameLabel =
        	new JLabel
        		(resourceManager.getResourceString("PANEL_ENTER_DETAILS_USERLABEL", true));
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        add(nameLabel, c);

        // Field column: horizontal fill with weightx 1 takes all extra width, with 10 pixels on
        // each side; these settings are undone before each next label.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(0, 10, 12, 10);
  		 
        //add the text boxes
        _nameField =
        	new LicenseAddressField
        	(40,
			 projResourceManager.getResourceString("HELPTAG_ENTER_USERNAME", false),
		 	 projResourceManager.getResourceString("HELPLOCATION_ENTER_USERNAME", false)
        	);
        _nameField.requestFocus();
        c.gridx = 1;
        c.gridy = 0;
        add(_nameField, c);

        // Linking the label to the field lets the label's mnemonic key move focus to this field.
        nameLabel.setLabelFor(_nameField);
        nameLabel.setDisplayedMnemonic
	 		(resourceManager.getResourceChar("PANEL_ENTER_DETAILS_USERLABEL_MNEMONIC"));

        c.insets = new Insets(0, 12, 12, 0);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        JLabel address1Label = 
        	new JLabel
	 			(resourceManager.getResourceString("PANEL_ENTER_DETAILS_ADDRESSLABEL1", true));
        c.gridx = 0;
        c.gridy = 1;
        add(address1Label,c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 10, 12, 10);
        _addressField1 = new LicenseAddressField
        	(40,
			 projResourceManager.getResourceString("HELPTAG_ENTER_ADDRESS", false),
		 	 resourceManager.getResourceString("HELPLOCATION_ENTER_ADDRESS", false)
        	);
        c.gridx = 1;
        c.gridy = 1;
        add(_addressField1, c);

        address1Label.setLabelFor(_addressField1);
        address1Label.setDisplayedMnemonic
	 	(resourceManager.getResourceChar("PANEL_ENTER_DETAILS_ADDRESSLABEL1_MNEMONIC"));

        c.insets = new Insets(0, 12, 12, 0);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        JLabel address2Label = 
        	new JLabel(resourceManager.getResourceString("PANEL_ENTER_DETAILS_ADDRESSLABEL2", true));
        c.gridx = 0;
        c.gridy = 2;
        add(address2Label,c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 10, 12, 10);
        _addressField2 = new LicenseAddressField
        	(40,
			 projResourceManager.getResourceString("HELPTAG_ENTER_ADDRESS", false),
		 	 resourceManager.getResourceString("HELPLOCATION_ENTER_ADDRESS", false)
        	);
        c.gridx = 1;
        c.gridy = 2;
        add(_addressField2, c);

        address2Label.setLabelFor(_addressField2);
        address2Label.setDisplayedMnemonic
	 	(resourceManager.getResourceChar("PANEL_ENTER_DETAILS_ADDRESSLABEL2_MNEMONIC"));

        c.insets = new Insets(0, 12, 12, 0);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        JLabel address3Label = 
        	new JLabel
	 		(resourceManager.getResourceString("PANEL_ENTER_DETAILS_ADDRESSLABEL3", true));
        c.gridx = 0;
        c.gridy = 3;
        add(address3Label,c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 10, 12, 10);
        _addressField3 = new LicenseAddressField
        	(
        		40,
			 	projResourceManager.getResourceString("HELPTAG_ENTER_ADDRESS", false),
		 	 	projResourceManager.getResourceString("HELPLOCATION_ENTER_ADDRESS", false)
        	);
        c.gridx = 1;
        c.gridy = 3;
        add(_addressField3, c);

        address3Label.setLabelFor(_addressField3);
        address3Label.setDisplayedMnemonic
	 	(resourceManager.getResourceChar("PANEL_ENTER_DETAILS_ADDRESSLABEL3_MNEMONIC"));
    }

    public void backButtonClicked()
    {
    }

    /**
     * Clears the static holder first, then deletes the temporary license, the same steps
     * LicenseAgreementStep.cancelButtonClicked takes in the other order.
     */
    public void cancelButtonClicked()
    {
		/*
		 *  Empty the user details in a static class
		 */
		LicenseUserInfo.emtpyFields();
		
		String location = null;
		try {
			location = LauncherConfiguration.getInstance().getLicenseFileLocation();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File tempFile = new File(location.concat(".tmp"));
		tempFile.delete();
    }


    public void finishButtonClicked()
    {
    }

    public Pilz_TextField getNameField()
    {
        return _nameField;
    }

	/**
	 * Returns the name field, the first input in the grid.
	 */
	public JComponent getDefaultFocusComponent()
	{
		return _nameField;
	}
}
