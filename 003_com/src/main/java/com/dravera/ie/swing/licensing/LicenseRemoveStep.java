package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This class represents a license removal wizard step. It displays the license information.
 */

public class LicenseRemoveStep extends PilzWizardDefaultComponent
{
	/** Name field */
	public static JTextField nameField;

	/** Company field */
	public static JTextField companyField;

	/** Address field */
	public static JTextField addressField;

	/** Tool field */
	public static JTextField toolField;

	/** Days left field */
	public static JTextField timeoutField;


	/**
	 * The fields are static, so each new instance replaces the fields that other code reads and
	 * writes through this class.
	 */
	public LicenseRemoveStep()
	{
		setupComponents();
	}


	@Override
	public void nextButtonClicked()
	{}


	/**
	 * Creates all elements that will be shown to the user.
	 */
	private void setupComponents()
	{
		// The resource manager that will be used for localizable resources (strings, colors, etc.).
		// these resources are globally available
		IPilzResourceManager resourceManager = PilzResourceManager.instance();

		// Create a grid bag layout.
		GridBagLayout g = new GridBagLayout();

		// The grid bag constraint that will help us to handle the layout.
		GridBagConstraints c = new GridBagConstraints();

		// To this constraint we assign 10 pixels of margin on the bottom side, and a fill mode
		// of NONE, which means fill is not necessary to the right side of the panel or to the
		// whole panel.
		c.insets = new Insets(0, 0, 10, 0);
		// NONE keeps each field at its 20 column preferred width instead of stretching it to the
		// cell.
		c.fill = GridBagConstraints.NONE;

		// Set the grid bag layout to be used for the main panel.
		setLayout(g);

		// Create a label for the 'user' field.
		JLabel nameLabel =
				new JLabel(resourceManager.getResourceString("PANEL_REMOVE_USERLABEL", true));

		// Position the label on the left side in row 0.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(nameLabel, c);

		// Create an unmodifiable field that will display the the current user's name.
		nameField = new JTextField(20);
		// Read only: the fields only display the license being removed.
		nameField.setEditable(false);

		// Position the name field on the right side in row 0.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(nameField, c);

		// Create a label for the 'Company' field.
		JLabel companyLabel =
				new JLabel(resourceManager.getResourceString("PANEL_REMOVE_COMPANYLABEL", true));

		// Position the label on the left side in row 1.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(companyLabel, c);

		// Create an unmodifiable field that will display the the current user's company name.
		companyField = new JTextField(20);
		companyField.setEditable(false);

		// Position the company field on the right side in row 1.
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(companyField, c);

		// Create a label for the 'Address' field.
		JLabel addressLabel =
				new JLabel(resourceManager.getResourceString("PANEL_REMOVE_ADDRESSLABEL", true));

		// Position the label on the left side in row 2.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(addressLabel, c);

		// Create an unmodifiable field that will display the the current user's address.
		addressField = new JTextField(20);
		addressField.setEditable(false);

		// Position the address field on the right side in row 2.
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(addressField, c);

		// Create a label for the 'Tool' field.
		JLabel toolLabel =
				new JLabel(resourceManager.getResourceString("PANEL_REMOVE_APPLABEL", true));

		// Position the label on the left side in row 3.
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(toolLabel, c);

		// Create an unmodifiable field that will display the the current user's tool.
		toolField = new JTextField(20);
		toolField.setEditable(false);

		// Position the tool field on the right side in row 3.
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(toolField, c);

		// Create a label for the 'days left' field.
		JLabel timeoutLabel =
				new JLabel(resourceManager.getResourceString("PANEL_REMOVE_DAYSLEFTLABEL", true));

		// Position the label on the left side in row 4.
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(timeoutLabel, c);

		// Create an unmodifiable field that will display the days left on the license.
		timeoutField = new JTextField(20);
		timeoutField.setEditable(false);

		// Position the days left field on the right side in row 4.
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(timeoutField, c);
	}


	@Override
	public void backButtonClicked()
	{}


	@Override
	public void cancelButtonClicked()
	{
		// Make sure the Wizard really closes down and frees the file.
		IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton.getInstance();
		// Closes the license so the file is freed on cancel.
		licenseMan.closeLicense();
	}


	@Override
	public void finishButtonClicked()
	{
	}


	@Override
	public JComponent getDefaultFocusComponent()
	{
		return null;
	}
}
