package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.wizard.PilzWizard;
import com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent;
import com.dravera.ie.swing.gui.wizard.PilzWizardKit;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The LicenseIntroStep class implements a wizard panel that asks the user for the action he wants
 * to perform with the license manager. He can view the current license details or try to add a new
 * license.
 */

public class LicenseIntroStep extends PilzWizardDefaultComponent
{

	/** Constant for the event "an Add action was performed. */
	private static final String ADD_NEW_CMD = "add_new_cmd";

	/** Constant for the event "a View action was performed. */
	private static final String VIEW_CURRENT_CMD = "view_current_cmd";

	/** Radio button group that contains the radio button for adding a license and for viewing it. */
	private Pilz_ButtonGroup radioGroup;

	/** This field is flag indicates if this panel already got painted. */
	protected boolean _isPaintedYet = false;

	/** The "View current license" button. */
	private Pilz_JRadioButton _viewCurrentButton;


	/** Default constructor */
	public LicenseIntroStep()
	{
		setupComponents();
	}


	/**
	 * On Next, clears the shared user info, removes the ".tmp" file next to the license file, then
	 * acts on the selected radio button; the wizard advances afterwards unless the add path closes
	 * the dialog.
	 */
	@Override
	public void nextButtonClicked()
	{
		// Remove user data from the panel.
		LicenseUserInfo.emtpyFields();

		// The location of the license file.
		String location = null;
		try
		{
			// If the location cannot be read, the exception is only printed and location stays
			// null, so the temp file step below is skipped.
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

		// Delete the temp file in any case.
		if (location != null)
		{
			// The temp file is the license file path with ".tmp" appended, e.g. "lic.dat" becomes
			// "lic.dat.tmp"; a false result from delete is ignored.
			File tempFile = new File(location.concat(".tmp"));
			tempFile.delete();
		}

		// If the Add new license button is selected, check whether a valid license already exists.
		if (radioGroup.getSelection().getActionCommand().equals(ADD_NEW_CMD))
		{
			// Check the validity of the current license.
			IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton.getInstance();

			try
			{
				// Open failures are only printed; checkLicenseValid still runs on whatever state
				// the manager then holds.
				licenseMan.openLicense(LauncherConfiguration.getInstance()
						.getLicenseFileLocation());
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}

			boolean licenseIsValid = licenseMan.checkLicenseValid();
			// The license is closed right after the check so the file is not held open while the
			// dialog is shown.
			licenseMan.closeLicense();

			// Without a valid license there is nothing to replace, so the wizard simply moves on
			// to the add steps.
			if (!licenseIsValid)
			{
				return;
			}

			// There is already a valid license. Ask the user before closing.
			IPilzResourceManager resourceManager = PCFResourceManager.instance();
			int result = PilzWizardKit.showYesNoMessageBox(resourceManager
					.getResourceString("LICENSE_DIALOG_VALID_FILE_FOUND"), this);
			// A result of 0 keeps the wizard open and continues with the add sequence; any other
			// answer disposes the dialog.
			if (result == 0)
			{
				return;
			}

			// Close the Licence Manager.
			getWizard().getWizDlg().dispose();

		}

		// The "View current license" button was selected. All left to do is to focus the serial
		// number field in the next step
		else if (radioGroup.getSelection().getActionCommand().equals(VIEW_CURRENT_CMD))
		{
			// This is a static field of another step, so that step must have been constructed
			// before this point.
			LicenseEnterSerialStep._licenseField1.requestFocus();

			// read the data from the file, to update the 2nd step.
			LicenseUserInfo.readDataFromFile();
		}
	}


	/**
	 * Creates the components in this panel.
	 */
	private void setupComponents()
	{
		// The view option is only offered when a valid license file exists; this is decided once
		// at construction.
		boolean enableViewButton = true;

		// The resource manager that will be used for localizable resources (strings, colors, etc.).
		// these resources are globally available

		IPilzResourceManager resourceManager = PCFResourceManager.instance();

		// The project specific resource manager.
		//
		IPilzResourceManager projResourceManager = PilzResourceManager.instance();

		IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton.getInstance();

		try
		{
			// Same open, check, close pattern as in nextButtonClicked; a failed open leaves the
			// validity to the manager's current state.
			licenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		boolean licenseIsValid = licenseMan.checkLicenseValid();
		licenseMan.closeLicense();

		if (!licenseIsValid)
		{
			enableViewButton = false;
		}

		// The listener that will manage mouse actions on our radio boxes.
		RadioListener radioListener = new RadioListener();

		// Create the grid bag and prepare the layout, fill and insets of the layout manager.
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 0, 10, 0);
		c.fill = GridBagConstraints.NONE;
		setLayout(g);

		// The select text.
		JLabel infoLabel = new JLabel(" "
				+ resourceManager.getResourceString("PANEL_WELCOME_MAKECHOICELABEL", true));

		// Position the info text on the upper side of the grid bag.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(infoLabel, c);

		// Margins of the buttons
		c.insets = new Insets(5, 0, 10, 0);

		// Position the radio button on the right location in the grid back.
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 1;

		// The "View current license" button.
		_viewCurrentButton =
				new Pilz_JRadioButton(resourceManager
						.getResourceString("PANEL_WELCOME_RADIOBUTTON3", true), projResourceManager
						.getResourceString("HELPTAG_VIEW_LICENSE", false), projResourceManager
						.getResourceString("HELPLOCATION_VIEW_LICENSE", false));
		_viewCurrentButton.setMnemonic(resourceManager
				.getResourceChar("PANEL_WELCOME_RADIOBUTTON3_MNEMONIC"));
		_viewCurrentButton.addActionListener(radioListener);
		_viewCurrentButton.setActionCommand(VIEW_CURRENT_CMD);
		// Selected here first and set again at the end, where it may be replaced by the add button
		// when no valid license exists.
		_viewCurrentButton.setSelected(true);

		// Add the button to the grid bag.
		add(_viewCurrentButton, c);

		// Position the radio button on the right location in the grid back.
		c.insets = new Insets(5, 0, 10, 0);
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 1;

		// The select add new license button.
		Pilz_JRadioButton addButton =
				new Pilz_JRadioButton(resourceManager
						.getResourceString("PANEL_WELCOME_RADIOBUTTON1", true),
						projResourceManager.getResourceString("HELPTAG_ADD_LICENSE", false),
						projResourceManager.getResourceString("HELPLOCATION_ADD_LICENSE", false));

		addButton.setMnemonic(resourceManager.getResourceChar("PANEL_WELCOME_RADIOBUTTON1_MNEMONIC"));
		addButton.addActionListener(radioListener);
		addButton.setActionCommand(ADD_NEW_CMD);

		// Add the button to the grid bag.
		add(addButton, c);

		// Position an empty filler panel below the buttons in the grid bag.
		c.insets = new Insets(30, 0, 10, 170);
		// The empty panel in column 1, row 4 uses its 170 pixel right inset to widen the grid and
		// push the buttons toward the left.
		c.gridx = 1;
		c.gridy = 4;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 1;
		add(new JPanel(), c);

		// Create the button group that will make sure only one radio button is selected (the other
		// buttons are automatically deselected).
		radioGroup = new Pilz_ButtonGroup();

		radioGroup.add(addButton);
		radioGroup.add(_viewCurrentButton);

		// The selection is fixed only after both buttons are in the group, so selecting the add
		// button deselects the view button.
		if (!enableViewButton)
		{
			_viewCurrentButton.setEnabled(false);
			addButton.setSelected(true);
		}
		else
		{
			_viewCurrentButton.setEnabled(true);
			_viewCurrentButton.setSelected(true);
		}
	}


	/**
	 * The RadioListener class implements an action listener. It reacts to the selection change on
	 * the radio buttons and build the sequence list accordingly.
	 */
	class RadioListener implements ActionListener
	{
		/**
		 * An action was performed, so build the sequences required for the view or for the add
		 * action.
		 * 
		 * @param e The action event that created this request.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Get the command that we stored on it.
			String cmd = e.getActionCommand();

			// If we are to add a new License... We must implement the wizard steps required for such a
			// sequence.
			if (cmd.equals(ADD_NEW_CMD))
			{
				// Set the sequences needed.
				setAddSequence();
			}
			// If we are to view the current License... We must implement the wizard steps required
			// for such a sequence.
			else if (cmd.equals(VIEW_CURRENT_CMD))
			{
				// Set the sequences needed.
				setViewSequence();
			}
		}
	}


	/**
	 * Builds the add sequence: Introduction, EnterSerial, Verify, ShowDetails, Agreement. The
	 * names must match the step names registered with the wizard.
	 */
	protected void setAddSequence()
	{
		PilzWizard whiz = getWizard();

		// Clear the sequence and build the right one.
		whiz.resetSequence();
		whiz.addSequence("Introduction");
		whiz.addSequence("EnterSerial");
		whiz.addSequence("Verify");
		whiz.addSequence("ShowDetails");
		whiz.addSequence("Agreement");
	}


	/**
	 * Builds the view sequence, which shows the details directly after the introduction.
	 */
	protected void setViewSequence()
	{
		PilzWizard whiz = getWizard();

		whiz.resetSequence();
		whiz.addSequence("Introduction");
		whiz.addSequence("ShowDetails");
	}


	@Override
	public void backButtonClicked()
	{}


	@Override
	public void cancelButtonClicked()
	{
		// Remove user data from the panel.
		LicenseUserInfo.emtpyFields();

		// The location of the license file.
		String location = null;
		// Cancel does the same cleanup as Next: clears the user info and removes the ".tmp" file.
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

		// Delete the temp file in any case.
		if (location != null)
		{
			File tempFile = new File(location.concat(".tmp"));
			tempFile.delete();
		}
	}


	/**
	 * The first paint sets the sequence that matches the initial selection, because setSelected
	 * does not fire the action listener; getWizard() may not be available in the constructor.
	 */
	@Override
	protected void paintComponent(java.awt.Graphics g)
	{
		if (!_isPaintedYet)
		{
			_isPaintedYet = true;
			if (radioGroup.getSelectedButton() == _viewCurrentButton)
			{
				setViewSequence();
			}
			else
			{
				setAddSequence();
			}
		}
		super.paintComponent(g);
	}


	@Override
	public void finishButtonClicked()
	{}


	@Override
	public JComponent getDefaultFocusComponent()
	{
		// By default we have the next button, not the finish button, as default Button in here.
		getRootPane().setDefaultButton(getWizard().getWizDlg().getNextButton());
		return radioGroup.getSelectedButton();
	}
}
