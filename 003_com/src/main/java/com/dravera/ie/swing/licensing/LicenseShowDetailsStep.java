package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This step class shows the details of the license.
 */

public class LicenseShowDetailsStep extends PilzWizardDefaultComponent
{

	/**
	 * Constructor
	 */
	public LicenseShowDetailsStep()
	{
		setupComponents();
	}


	@Override
	public void nextButtonClicked()
	{
		// Before the agreement step, the focus order is limited to the agreement controls and the
		// Back and Cancel buttons, and Cancel is disabled.
		JButton cancelBtn = getWizard().getWizDlg().getCancelButton();

		Component[] _comp = new Component[5];

		// These are static fields of LicenseAgreementStep, so that step must have been built
		// before Next is clicked here.
		_comp[0] = LicenseAgreementStep._areaScrollPane;
		_comp[1] = LicenseAgreementStep.agreeBtn;
		_comp[2] = LicenseAgreementStep.disagreeBtn;
		_comp[3] = getWizard().getWizDlg().getBackButton();
		_comp[4] = getWizard().getWizDlg().getCancelButton();

		getWizard().getWizDlg().setFocusTraversalPolicy(new LicenseFocusPolicy(_comp));

		cancelBtn.setEnabled(false);
	}

	/**
	 * Displays the license details in 1 wizard step.
	 */
	public class TextPanel extends JPanel
	{
		@Override
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			// Text is drawn at fixed pixel positions, x 12, baselines 15 to 175, and fits the
			// 485x200 size set below; a larger font or extra line would be clipped.
			g.drawString(
					PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_KEY")
							+ " " + LicenseUserInfo.licenseKey, 12, 15);
			g.drawString(PCFResourceManager.instance().getResourceString(
					"PANEL_INSTALLCOMPLETE_COMPANYLABEL")
					+ " " + LicenseUserInfo.companyName, 12, 30);
			g.drawString(PCFResourceManager.instance().getResourceString(
					"PANEL_INSTALLCOMPLETE_LOCATIONLABEL")
					+ " " + LicenseUserInfo.projectLocation, 12, 45);
			g.drawString(PCFResourceManager.instance().getResourceString(
					"PANEL_INSTALLCOMPLETE_TOOLLABEL")
					+ " " + LicenseUserInfo.toolname, 12, 65);
			g.drawString(PCFResourceManager.instance().getResourceString(
					"PANEL_INSTALLCOMPLETE_MODELLABEL")
					+ " " + LicenseUserInfo.model, 12, 80);

			String type;
			if (LicenseUserInfo.isTimeLimited)
			{
				// Time limited licenses show the remaining days, e.g. type "Demo" with 14 gives
				// "Demo 14d".
				type =
						LicenseUserInfo.type.concat(" ").concat(
								Short.toString(LicenseUserInfo.timeToGo)).concat("d");
			}
			else
			{
				type = LicenseUserInfo.type;
			}
			g.drawString(PCFResourceManager.instance().getResourceString(
					"PANEL_INSTALLCOMPLETE_TYPELABEL")
					+ " " + type, 12, 95);
			g.drawString(PCFResourceManager.instance().getResourceString(
					"PANEL_INSTALLCOMPLETE_MODELABEL")
					+ " " + LicenseUserInfo.mode, 12, 110);
			// Concatenating with "" prints "null" instead of throwing when a field is unset.
			g.drawString("" + LicenseUserInfo.username, 12, 130);
			g.drawString("" + LicenseUserInfo.address1, 12, 145);
			g.drawString("" + LicenseUserInfo.address2, 12, 160);
			g.drawString("" + LicenseUserInfo.address3, 12, 175);
		}
	}


	/**
	 * Creates the components in this panel.
	 */
	private void setupComponents()
	{
		// Create the text panel that will display the license details.
		TextPanel textArea = new TextPanel();

		// Both sizes are set because BorderLayout uses the preferred size, not setSize.
		textArea.setSize(new Dimension(485, 200));
		textArea.setPreferredSize(new Dimension(485, 200));

		// Finally place the text area into the middle of the dialog's frame.
		add(textArea, BorderLayout.CENTER);
	}


	@Override
	public void backButtonClicked()
	{
		// If the wizard is not coming from the 'EnterSerial' states.
		if (getWizard().getSequenceList().contains("EnterSerial") == false)
		{
			// Reset the text of the cancel button if the user clicked back.
			getWizard().getWizDlg().getCancelButton().setText(
					PCFResourceManager.instance().getResourceString("WIZARD_CANCEL"));
		}
	}


	@Override
	public void cancelButtonClicked()
	{
		// Remove user data from the panel.
		LicenseUserInfo.emtpyFields();
	}


	@Override
	public void finishButtonClicked()
	{}


	@Override
	public JComponent getDefaultFocusComponent()
	{
		return null;
	}
}
