/*
 * Hosts a PilzWizard in a Swing dialog. The dialog has a banner at the top, a subtitle and a panel
 * for the current step in the middle, and a row of Help, Back, Next and Cancel buttons at the
 * bottom. The wizard drives it through setWizardStep, which swaps in the step's component and sets
 * the buttons from the wizard's progress status. Button clicks go back to the wizard through
 * actionPerformed, or open a help topic chosen by the current step name. The window close button
 * and Escape set a shared static flag before calling cancel, which asks for confirmation. At the
 * end status the Cancel button is relabelled Finish, and cancel then calls the wizard's finish
 * instead.
 */
package com.dravera.ie.swing.gui.wizard;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PilzWizardDialog extends Pilz_JDialog implements ActionListener {

	/**
	 * Owns the step sequence; the dialog forwards navigation to it and reads its progress status,
	 * strings and current step name.
	 */
	private PilzWizard _wizard;
	/**
	 * Shows the current step's subtitle, or empty text when the step has none.
	 */
	private JLabel _subTitle;
	private JPanel _mainPanel;
	/**
	 * Emptied and refilled by setWizardStep, so it holds at most the one component of the current
	 * step.
	 */
	private JPanel _controlsPanel;
	private Pilz_JButton _backButton;
	private Pilz_JButton _nextButton;
	/**
	 * Also serves as the Finish button: setButtonState relabels it at the end status, and cancel
	 * tells the two roles apart by comparing its text with the WIZARD_CANCEL string.
	 */
	private Pilz_JButton _cancelButton;
	private Pilz_JButton _helpButton;
	private String _bannerString;
	private JPanel _introPanel;
	private boolean introPanelExists;

	/**
	 * Static, so it is shared by every instance; the close handler and Escape set it just before
	 * calling cancel, which reads it and resets it to false.
	 */
	private static boolean xButtonWasPressed = false;

	private static PilzWizardDialog _dlg;

	private JPanel _buttonPanel;

	/**
	 * Its banner text is replaced on each call to setWizardStep.
	 */
	private PilzWizardBannerPanel _bannerPanel;

	public PilzWizardDialog(
		Frame frame,
		PilzWizard wizard,
		String helpTag,
		String helpLocation) {

		// The frame becomes the owner, and the help tag and location are handed to Pilz_JDialog.
		super(frame, true, helpTag, helpLocation);
		_wizard = wizard;

		// -----------------------------------------------
		// Adding a WindowListener allows me to process
		// the XButton that closes the dialog
		addWindowListener(new WindowAdapter() {
			// DO_NOTHING_ON_CLOSE is set in addComponents, so the window stays open unless cancel
			// disposes it after the user confirms.
			public void windowClosing(WindowEvent e) {
				xButtonWasPressed = true;
				cancel();
			}
		});

		// Must run after _wizard is assigned, because the Back, Next and Cancel labels come from
		// _wizard.getString.
		addComponents();
	}

	public PilzWizardDialog(
		JDialog dialog,
		PilzWizard wizard,
		String helpTag,
		String helpLocation) {

		// Same as the Frame constructor, but the dialog is owned by another dialog.
		super(dialog, true, helpTag, helpLocation);
		_wizard = wizard;

		// -----------------------------------------------
		// Adding a WindowListener allows me to process
		// the XButton that closes the dialog
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				xButtonWasPressed = true;
				cancel();
			}
		});

		addComponents();
	}

	/**
	 * Called with each step to display. It updates the subtitle, banner and buttons first, then
	 * replaces the controls panel's content with the step's component.
	 */
	void setWizardStep(PilzWizardStep jwizardstep) {
		//---------------------------------------------------
		// Set the sub-title
		if (jwizardstep.getSubTitle() != null)
			_subTitle.setText(jwizardstep.getSubTitle());
		else
			_subTitle.setText("");

		_bannerPanel.setBannerString(jwizardstep.getBannerString());

		//---------------------------------------------------
		// Enable/Disable buttons depending
		// on where we are in the wizard/sequence
		setButtonState();

		//---------------------------------------------------
		// Get the wizard component that acts as the
		// GUI for the PilzWizardStep object
		IPilzWizardComponent jwizardcomponent =
			jwizardstep.getWizardComponent();

		//---------------------------------------------------
		// Remove any previously present wizard component
		_controlsPanel.removeAll();
		// removeAll alone leaves the old component's pixels on screen until the next paint.
		_controlsPanel.repaint();

		//---------------------------------------------------
		// Add the new component
		if (jwizardcomponent != null) {
			// A single cell with weights of 1.0 and fill BOTH, so the step component stretches
			// over the whole controls panel.
			GridBagConstraints componentConstraints =
				new GridBagConstraints(
					1,
					1,
					1,
					1,
					1.0,
					1.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0),
					0,
					0);
			// The cast requires each IPilzWizardComponent to also be an AWT Component; anything
			// else throws ClassCastException here.
			_controlsPanel.add(
				(Component) jwizardcomponent,
				componentConstraints);

			//----------------------------------------------------
			// Set the default component to have focus on the
			// current step of the wizard
			if (jwizardcomponent.getDefaultFocusComponent() != null) {
				// Focus is requested only after the component has been added, because a component
				// outside the visible hierarchy cannot take focus.
				jwizardcomponent.getDefaultFocusComponent().requestFocus();
			}

		}

		//---------------------------------------------------
		// Force a repaint
		_controlsPanel.revalidate();
		// revalidate is needed because the children changed after layout; without it the new
		// component would keep a zero size.
		repaint();
	}

	public void addIntroPanel(String introPanelImage) {

		// The flag is set even if loading the image below fails.
		introPanelExists = true;

		// -----------------------------------------
		// I'm putting this in a try-catch block
		try {
			new ImageIcon(
				getClass().getResource(introPanelImage));
		} catch (Exception e) {
			// Any exception while loading the image is printed and otherwise ignored, so this
			// method still creates the panel.
			e.printStackTrace();
		}

		_introPanel = new JPanel();

		_introPanel.setBackground(Color.MAGENTA);
	}

	/**
	 * Clamps the dialog size to the screen and then centres it. Example: on a 1920x1080 screen, a
	 * 540x385 dialog is placed at ((1920-540)/2, (1080-385)/2) = (690, 347).
	 */
	private void centerDlg() {
		Dimension tScreenDimension =
			Toolkit.getDefaultToolkit().getScreenSize();
		Dimension tFrameSize = getSize();
		if (tFrameSize.height > tScreenDimension.height)
			tFrameSize.height = tScreenDimension.height;
		if (tFrameSize.width > tScreenDimension.width)
			tFrameSize.width = tScreenDimension.width;
		setLocation(
			(tScreenDimension.width - tFrameSize.width) / 2,
			(tScreenDimension.height - tFrameSize.height) / 2);
	}

	/**
	 * Fits the dialog size into half the screen and centres it in that half. Example: on a
	 * 1920x1080 screen the half is 960x540; a 540x385 dialog needs no clamping, giving
	 * x=(960-540)/2=210 and y=(540-385)/2=77.
	 */
	protected Rectangle getFrameBounds(JDialog comp) {

		// --------------------------------------------
		// Assign the frame size to half of the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int sheight = screenSize.height / 2;
		int swidth = screenSize.width / 2;

		Dimension frameSize = comp.getSize();

		int fheight = frameSize.height;
		int fwidth = frameSize.width;

		if (fheight > sheight)
			fheight = sheight;

		if (fwidth > swidth)
			fwidth = swidth;

		int xpos = (swidth - fwidth) / 2;
		int ypos = (sheight - fheight) / 2;

		// The width and height returned are half the screen, not the clamped size; addComponents
		// uses only x and y.
		return new Rectangle(xpos, ypos, screenSize.width / 2, screenSize.height / 2);
	}

	public void setWizardTitle(String title) {
		setTitle(title);
	}

	private void addComponents() {

		// With closing disabled, the window listener's call to cancel decides whether the dialog
		// goes away.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

	// ------------------------------------------------------
	// Set the frame bounds using the position from getFrameBounds
	int xcoord = (getFrameBounds(this)).x;
	int ycoord = (getFrameBounds(this)).y;

	int dialogWidth = 540;
	int dialogHeight = 385;

	// The size is fixed at 540x385 whatever the screen is, and setResizable(false) below keeps it
	// there.
	setBounds(xcoord, ycoord, dialogWidth, dialogHeight);

		setResizable(false);

		JPanel contentPanePanel = new JPanel();
		contentPanePanel.setName("JDialogContentPane");
		contentPanePanel.setLayout(new BorderLayout(5, 5));
		setContentPane(contentPanePanel);

		_mainPanel = new JPanel();
		_mainPanel.setName("MainPanel");
		_mainPanel.setLayout(new BorderLayout());
		contentPanePanel.add(_mainPanel, BorderLayout.CENTER);

		// ---------------------------------------------------
		// Define the broad seperator panel that is going to
		// hold the seperator below the banner area
		JPanel seperator = new JPanel() {
			// Overriding the preferred height to 3 turns the bevelled panel into a thin rule; its
			// width comes from the BorderLayout slot.
			public Dimension getPreferredSize() {
				return new Dimension(
					(int) super.getPreferredSize().getWidth(),
					3);
			}
		};

		// 1 is BevelBorder.LOWERED.
		seperator.setBorder(BorderFactory.createBevelBorder(1));

		//-------------------------------------------------
		// Create a banner panel
		// that marks away the top of the dialog
		_bannerPanel =
			new PilzWizardBannerPanel(
				new Dimension(500, 68),
PilzWizard.BANNER_FONT);
		_bannerPanel.setLayout(new BorderLayout());
		_mainPanel.add(_bannerPanel, BorderLayout.NORTH);
		_bannerPanel.add(seperator, BorderLayout.SOUTH);

		JPanel bottomPanel = new JPanel();
		bottomPanel.setName("JDialogContentPane");
		bottomPanel.setLayout(new BorderLayout(5, 10));

		// ---------------------------------------------------
		// Define the seperator panel that is going to hold
		// the seperator above the bottom button area
		JPanel seperator2 = new JPanel() {
			public Dimension getPreferredSize() {
				return new Dimension(
					(int) super.getPreferredSize().getWidth(),
					3);
			}
		};

		seperator2.setBorder(BorderFactory.createBevelBorder(1));

		bottomPanel.add(seperator2, BorderLayout.NORTH);

		contentPanePanel.add(bottomPanel, BorderLayout.SOUTH);

		_buttonPanel = new JPanel();
		_buttonPanel.setName("ActionsButtonsPanel");
		_buttonPanel.setLayout(new GridBagLayout());
		bottomPanel.add(_buttonPanel, BorderLayout.CENTER);

		// This spacer at gridx 1 takes all extra width with weight 1.0, which pushes the cells at
		// gridx 2 to 5 to the right edge.
		GridBagConstraints spacerConstraints = new GridBagConstraints();
		spacerConstraints.gridx = 1;
		spacerConstraints.gridy = 1;
		spacerConstraints.fill = GridBagConstraints.BOTH;
		spacerConstraints.weightx = 1.0;
		spacerConstraints.weightx = 1.0;
		spacerConstraints.weighty = 1.0;

		spacerConstraints.insets = new Insets(4, 4, 4, 4);

		JPanel spacerPanel = new JPanel();

		_buttonPanel.add(spacerPanel, spacerConstraints);

		GridBagConstraints helpButtonConstraints = new GridBagConstraints();
		helpButtonConstraints.gridx = 2;
		helpButtonConstraints.gridy = 1;
		helpButtonConstraints.anchor = GridBagConstraints.EAST;
		helpButtonConstraints.ipadx = 10;
		helpButtonConstraints.insets = new Insets(0, 0, 12, 10);

		JPanel helpButtonSpacerPanel = new JPanel();

		// GridBagLayout copies the constraints on add, so the same object is reused for the help
		// button below.
		_buttonPanel.add(helpButtonSpacerPanel, helpButtonConstraints);

		_helpButton = new Pilz_JButton();
		_helpButton.setText(PilzResourceManager.instance().getResourceString("HELP"));
		_helpButton.setMnemonic(
			PCFResourceManager.instance().getResourceChar("WIZARD_HELP_BUTTON_MNEMONIC"));
		_helpButton.setBounds(0, 0, 75, 23);
		_buttonPanel.add(_helpButton, helpButtonConstraints);
		_helpButton.addActionListener(this);

		_backButton =
			new Pilz_JButton(
				_wizard.getString("WIZARD_BACK"),
				PilzResourceManager.instance().getResourceString(
					"HELPTAG_BACK",
					false),
				PilzResourceManager.instance().getResourceString(
					"HELPLOCATION_BACK",
					false));
		_backButton.setMnemonic(
			PCFResourceManager.instance().getResourceChar("WIZARD_BACK_MNEMONIC"));
		_backButton.setBounds(0, 0, 75, 23);

		GridBagConstraints backConstraints = new GridBagConstraints();
		backConstraints.gridx = 3;
		backConstraints.gridy = 1;
		backConstraints.anchor = GridBagConstraints.EAST;
		backConstraints.ipadx = 10;
		backConstraints.insets = new Insets(0, 0, 12, 0);

		_buttonPanel.add(_backButton, backConstraints);
		_backButton.addActionListener(this);

		_nextButton =
			new Pilz_JButton(
				_wizard.getString("WIZARD_NEXT"),
				PilzResourceManager.instance().getResourceString(
					"HELPTAG_NEXT",
					false),
				PilzResourceManager.instance().getResourceString(
					"HELPLOCATION_NEXT",
					false));
		_nextButton.setMnemonic(
			PCFResourceManager.instance().getResourceChar("WIZARD_NEXT_MNEMONIC"));
		// Enter in the dialog presses Next through the root pane, as long as Next is enabled.
		getRootPane().setDefaultButton(_nextButton);
		_nextButton.setActionCommand("NEXT_CMD");

		GridBagConstraints nextConstraints = new GridBagConstraints();
		nextConstraints.gridx = 4;
		nextConstraints.gridy = 1;
		nextConstraints.anchor = GridBagConstraints.EAST;
		nextConstraints.ipadx = 10;
		nextConstraints.insets = new Insets(0, 0, 12, 10);

		_buttonPanel.add(_nextButton, nextConstraints);
		_nextButton.addActionListener(this);

		_cancelButton =
			new Pilz_JButton(
				_wizard.getString("WIZARD_CANCEL"),
				PilzResourceManager.instance().getResourceString(
					"HELPTAG_CANCEL",
					false),
				PilzResourceManager.instance().getResourceString(
					"HELPLOCATION_CANCEL",
					false));
		_cancelButton.setSize(75, 23);

		GridBagConstraints cancelConstraints = new GridBagConstraints();
		cancelConstraints.gridx = 5;
		cancelConstraints.gridy = 1;
		cancelConstraints.anchor = GridBagConstraints.EAST;
		cancelConstraints.ipadx = 10;
		cancelConstraints.insets = new Insets(0, 0, 12, 10);

		_buttonPanel.add(_cancelButton, cancelConstraints);
		_cancelButton.addActionListener(this);

		// The subtitle sits in row 1 and the controls panel in row 2; only the controls panel has
		// weight, so it takes all the spare space.
		JPanel pagePanel = new JPanel();
		pagePanel.setLayout(new GridBagLayout());
		_mainPanel.add(pagePanel, BorderLayout.CENTER);

		_subTitle = new JLabel();

		GridBagConstraints subTitleConstraints = new GridBagConstraints();
		subTitleConstraints.gridx = 0;
		subTitleConstraints.gridy = 1;
		subTitleConstraints.fill = GridBagConstraints.HORIZONTAL;
		subTitleConstraints.anchor = GridBagConstraints.WEST;
		subTitleConstraints.insets = new Insets(4, 6, 4, 4);
		pagePanel.add(_subTitle, subTitleConstraints);

		_controlsPanel = new JPanel();
		_controlsPanel.setLayout(new GridBagLayout());

		GridBagConstraints controlsConstraints = new GridBagConstraints();
		controlsConstraints.gridx = 0;
		controlsConstraints.gridy = 2;
		controlsConstraints.fill = GridBagConstraints.BOTH;
		controlsConstraints.anchor = GridBagConstraints.WEST;
		controlsConstraints.weightx = 1.0;
		controlsConstraints.weighty = 1.0;
		controlsConstraints.insets = new Insets(4, 4, 4, 4);
		pagePanel.add(_controlsPanel, controlsConstraints);
	}

	void goNext() {
		_wizard.goNext();
	}

	public void goBack() {
		_wizard.goBack();
	}

	/**
	 * There are three paths. With the flag set (close button or Escape), it confirms and then
	 * cancels. With Cancel still labelled WIZARD_CANCEL, it confirms the same way. Otherwise the
	 * button is acting as Finish and goes to _wizard.finish.
	 */
	private void cancel() {

		if (xButtonWasPressed) {
			// The flag is reset before the confirmation box, so saying No leaves the next click
			// handled by the text check below.
			xButtonWasPressed = false;
			if (closeWizard() == JOptionPane.YES_OPTION) {
				_wizard.cancel();
				dispose();
			}
			return;
		}

		// This text check depends on setButtonState having relabelled the button at the end
		// status.
		if (_cancelButton
			.getText()
			.equals(_wizard.getString("WIZARD_CANCEL"))
			== true) {
			if (closeWizard() == JOptionPane.YES_OPTION) {
				_wizard.cancel();
				dispose();
			}
		} else {
			// Like finish(), this closes the dialog only when _wizard.finish() accepts, but it
			// disposes the dialog instead of hiding it.
			if (_wizard.finish())
				dispose();
		}
	}

	public void exitWizard() {
		// Disposes the dialog without asking for confirmation and without calling _wizard.cancel.
		dispose();
	}

	int closeWizard() {

		IPilzResourceManager resourceManager = PCFResourceManager.instance();

		// Any result other than YES_OPTION leaves the wizard open in cancel.
		return PilzWizardKit.showYesNoMessageBox(
			resourceManager.getResourceString("LICENSE_DIALOG_CLOSE"), 
			this);
	}

	private void finish() {
		if (_wizard.finish() == false)
			return;

		// Runs only when _wizard.finish returns true; the dialog is hidden rather than disposed.
		hide();
	}

	/**
	 * Three independent checks on the progress status; a status matching none of them leaves the
	 * buttons as they were. Only the END branch touches the Cancel button, and no branch restores
	 * its Cancel label.
	 */
	private void setButtonState() {

		if (_wizard.getWizardProgressStatus() == PilzWizard.WIZARDPROGRESSSTATUS_START) {
			_backButton.setEnabled(false);

			_nextButton.setText(_wizard.getString("WIZARD_NEXT"));
			_nextButton.setEnabled(true);
		}

		if (_wizard.getWizardProgressStatus() == PilzWizard.WIZARDPROGRESSSTATUS_INPROGRESS) {

			_backButton.setEnabled(true);

			_nextButton.setText(_wizard.getString("WIZARD_NEXT"));
			_nextButton.setEnabled(true);
		}

		if (_wizard.getWizardProgressStatus() == PilzWizard.WIZARDPROGRESSSTATUS_END) {

			_backButton.setEnabled(true);

			_nextButton.setEnabled(false);

			_cancelButton.setText(_wizard.getString("WIZARD_FINISH"));

			_cancelButton.setHelpTag(
				PilzResourceManager.instance().getResourceString(
					"HELPTAG_FINISH",
					false));

			_cancelButton.setHelpLocation(
				PilzResourceManager.instance().getResourceString(
					"HELPLOCATION_FINISH",
					false));
		}
	}

	/**
	 * Each check is independent and compares the event source by identity through equals; events
	 * from any other component are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(_backButton)) {
			goBack();
		}

		if (e.getSource().equals(_nextButton)) {
			goNext();
		}

		if (e.getSource().equals(_cancelButton)) {
			cancel();
		}

		if (e.getSource().equals(_helpButton)) {
			processHelp();
		}
	}

	//-------------------
	// Process online-help

	private void processHelp() {

		// Picks a help topic from the current step name. ShowDetails is told apart by the sequence
		// length, 2 or 5; any other name or length leaves topicKey null, so no help is shown.
		PilzHelp testHelp =
			new PilzHelp(
				PilzResourceManager.instance().getResourceString("HELP_LOCATION", false));

		String topicKey = null;

		// Calling equals on getCurrentStepName means the wizard must report a non-null step name
		// when Help is pressed.
		if (_wizard.getCurrentStepName().equals("Introduction")) {

			topicKey =
				PilzResourceManager.instance().getResourceString(
					"DIA_LICENCE_OPTIONS",
					false);

		} else if (_wizard.getCurrentStepName().equals("EnterSerial")) {

			topicKey =
				PilzResourceManager.instance().getResourceString(
					"DIA_LICENCE_DATA",
					false);

		} else if (_wizard.getCurrentStepName().equals("Verify")) {

			topicKey =
				PilzResourceManager.instance().getResourceString(
					"DIA_LICENCE_USERDATA",
					false);

		} else if (
			_wizard.getCurrentStepName().equals("ShowDetails")
				&& _wizard.getSequenceList().size() == 2) {

			topicKey =
				PilzResourceManager.instance().getResourceString(
					"DIA_LICENCE_INFORMATION_CURRENT",
					false);

		} else if (
			_wizard.getCurrentStepName().equals("ShowDetails")
				&& _wizard.getSequenceList().size() == 5) {

			topicKey =
				PilzResourceManager.instance().getResourceString(
					"DIA_LICENCE_INFORMATION_NEW",
					false);

		} else if (_wizard.getCurrentStepName().equals("Agreement")) {

			topicKey =
				PilzResourceManager.instance().getResourceString(
					"DIA_LICENCE_AGREEMENT",
					false);
		}

		if (topicKey != null) {
			testHelp.showHelpTopic(topicKey);
		}

	}

	public Pilz_JButton getCancelButton() {
		return _cancelButton;
	}

	public Pilz_JButton getBackButton() {
		return _backButton;
	}

	public Pilz_JButton getNextButton() {
		return _nextButton;
	}

	public void setCancelButton(Pilz_JButton cancelButton) {
		// Only the reference is replaced: the new button is not added to the button panel or given
		// this listener, but cancel and setButtonState use it from then on.
		_cancelButton = cancelButton;
	}

	protected void processKeyPressedEvent(KeyEvent e) {
		super.processKeyPressedEvent(e);

		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Escape follows the same confirmed path as the window close button.
			xButtonWasPressed = true;
			cancel();
		}
	}
	public JPanel getButtonPanel() {
		// The button panel is exposed so that callers can change the button row.
		return _buttonPanel;
	}

	/**
	 * Retrieves the banner panel.
	 * Return value: PilzWizardBannerPanel
	 */
	public PilzWizardBannerPanel getBannerPanel() {
		return _bannerPanel;
	}
}
