/*
 * A modal dialog that asks the user to choose between two values for a diagnostic row. When
 * useAdres is true it offers two addresses for the first row's symbol; otherwise it offers two
 * symbols for that row's address. The constructor builds the message and two radio buttons,
 * labelled FS and ST in an order set by FSmode, then adds each row's value to a button's text. OK,
 * Enter and cancel all end in processOKAction, which stores 0 for the first button or 1 for the
 * second. Callers read that value through getSelectedItem.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import layout.TableLayout;

/**
 * This class provides select from the table using option pane.
 * 
 */
public class DiagnosticOptions extends BaseDialog {

	private static final long serialVersionUID = 4091503712203404099L;

	private Pilz_JRadioButton _option1;

	private Pilz_JRadioButton _option2;

	// option1 and option2 selected items
	private int _selectedItem;

	Pilz_JTextArea area;

	JPanel _mainPane;

	/* 
	 * The Constructor.
	 */
	public DiagnosticOptions(DiagnosticRow row, DiagnosticRow rowToDisplay,
			boolean useAdres) {

		super((PGMainFrame) PGMainFrame.instance(), "Select symbol", //$NON-NLS-1$
				(short) 4, true, ResUtils
						.getNonResStr("HELPTAG_DIA_DIAGNOSTIC_OPTIONS"), ResUtils.getHelpLocation()); //$NON-NLS-1$

		// setUpInputPane must run before the setText calls, because createBottomPanel is what
		// creates _option1 and _option2. For example, in FS mode the first button reads "FS: "
		// followed by row's address, and the second reads "ST: " followed by rowToDisplay's
		// address.
		if (useAdres) {
			setUpInputPane(ResUtils.getArgString("SELECT_ADDRESS", //$NON-NLS-1$
					new Object[] { row.getSymbol() }));
			_option1.setText(_option1.getText() + row.getAddress());
			_option2.setText(_option2.getText() + rowToDisplay.getAddress());

			super.setTitle(ResUtils.getResString("SELECT_ADDRESS_TITLE")); //$NON-NLS-1$

			setHelpTag(ResUtils
					.getNonResStr("HELPTAG_DIA_DIAGNOSTICTABLE_CHOOSE_OPERAND")); //$NON-NLS-1$
		} else {
			setUpInputPane(ResUtils.getArgString("SELECT_SYMBOL", //$NON-NLS-1$
					new Object[] { row.getAddress() }));
			_option1.setText(_option1.getText() + row.getSymbol());
			_option2.setText(_option2.getText() + rowToDisplay.getSymbol());

			super.setTitle(ResUtils.getResString("SELECT_SYMBOL_TITLE")); //$NON-NLS-1$

			setHelpTag(ResUtils
					.getNonResStr("HELPTAG_DIA_DIAGNOSTICTABLE_CHOOSE_SYMBOL")); //$NON-NLS-1$
		}

		// Closing from the window frame does nothing, so the dialog can only end through the OK
		// path.
		super.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// The first button is preselected, so the default answer is 0, meaning the value from row.
		_option1.setSelected(true);
		_option1.requestFocusInWindow();

	}

	public Component createInputPane() {
		_mainPane = new JPanel();
		return _mainPane;
	}

	/**
	 * Uses _mainPane, so createInputPane must already have created it. The TableLayout puts the
	 * message in row 0 and the buttons in row 2, with a fixed 12-pixel gap between them.
	 */
	private void setUpInputPane(String str) {

		JPanel panel1 = createBottomPanel();
		JPanel messagePanel = createMessagePane(str);

		double size[][] = { { TableLayout.FILL },
				{ TableLayout.PREFERRED, 12, TableLayout.PREFERRED } };
		_mainPane.setLayout(new TableLayout(size));

		_mainPane.add(messagePanel, new String("0,0")); //$NON-NLS-1$
		_mainPane.add(panel1, new String("0,2")); //$NON-NLS-1$

		pack();

	}

	/*
	 * Returns a panel containing a JTextArea displaying the given message.
	 */
	private JPanel createMessagePane(String str) {

		Vector messages = getTokenizedResource(str);

		return DlgUtil.getLayedOutMessagePane(messages);
	}

	/*
	 * Returns strings splitted by token into a vector.
	 */
	private static Vector getTokenizedResource(String str) {

		// Each newline-separated piece becomes one element, giving the message pane one entry per
		// line.
		String[] messages = StringUtil.tokenize(str, "\n"); //$NON-NLS-1$
		Vector messageVector = new Vector(messages.length);

		for (int i = 0; i < messages.length; ++i) {
			messageVector.add(messages[i]);
		}

		return messageVector;
	}

	private JPanel createBottomPanel() {

		String FS = "FS: "; //$NON-NLS-1$
		String ST = "ST: "; //$NON-NLS-1$

		// The current mode's label always goes on _option1, so the value from row is always shown
		// under the active mode's prefix.
		if (AppOperationMode.FSmode.getState()) {
			_option1 = new Pilz_JRadioButton(FS, "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			_option2 = new Pilz_JRadioButton(ST, "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			_option1 = new Pilz_JRadioButton(ST, "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			_option2 = new Pilz_JRadioButton(FS, "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		Pilz_ButtonGroup bg = new Pilz_ButtonGroup();
		_option1.setSelected(true);
		bg.add(_option1);
		bg.add(_option2);

		// Six-pixel side margins and 23-pixel rows. Cells "1,1" and "1,3" place the two buttons in
		// the middle column with a 6-pixel gap between them.
		double size[][] = { { 6, TableLayout.FILL, 6 },
				{ 0, 23, 6, 23, 0 } };

		JPanel panel = new JPanel(new TableLayout(size));

		panel.add(_option1, new String("1,1")); //$NON-NLS-1$
		panel.add(_option2, new String("1,3")); //$NON-NLS-1$

		return panel;
	}

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.BaseDialog#createButtonPane()
	 */
	public Component createButtonPane() {

		JRootPane rootPane = this.getRootPane();
		JPanel buttonPane = new JPanel();

		String strOK = ResUtils.getResString("OK"); //$NON-NLS-1$
		Pilz_JButton okButton = new Pilz_JButton(strOK, "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		okButton.addActionListener(new buttonOKActionListener());
		rootPane.setDefaultButton(okButton);

		buttonPane.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
		// Only this empty label has weight, so it takes all spare width and pushes OK and the
		// inherited btnHelp to the right.
		gbc.weightx = 0.1;
		buttonPane.add(new JLabel(""), gbc); //$NON-NLS-1$

		gbc.gridx = 1;
		gbc.weightx = 0;
		gbc.insets = new Insets(0, 0, 0, 3);
		gbc.anchor = GridBagConstraints.WEST;
		buttonPane.add(okButton, gbc);

		gbc.gridx = 2;
		gbc.insets = new Insets(0, 3, 0, 0);
		buttonPane.add(btnHelp, gbc);

		return buttonPane;
	}

	/**
	 * Verify the selected value on clicking on OK button
	 * 
	 */
	public void processOKAction() {
		// The choice is recorded before the base dialog handles OK, so it is set however the
		// dialog was confirmed.
		setSelectedItem();
		super.processOKAction();
	}

	public void setSelectedItem() {
		// Any state where _option1 is not selected counts as the second option and gives 1.
		if (_option1.isSelected())
			_selectedItem = 0;
		else
			_selectedItem = 1;
	}

	public int getSelectedItem() {
		return _selectedItem;
	}

	// event handler for OK Button
	private class buttonOKActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			processOKAction();
		}
	}

	/**
	 * Cancel maps to OK, so the dialog always ends with a selection recorded.
	 */
	public void processCancelAction() {
		processOKAction();
	}

	/* 
	 * @see com.dravera.ie.swing.gui.BaseDialog#processHelpAction()
	 */
	public void processHelpAction() {
		launchHelp();
	}

	/**
	 * Called when a key is pressed while this dialog is in focus. The ESCAPE
	 * key is consumed and does nothing, as there is no cancel option.
	 */
	protected void processKeyPressedEvent(KeyEvent e) {

		// Escape is consumed here so that it never reaches the base dialog's key handling.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			e.consume();
		} else {
			super.processKeyPressedEvent(e);
		}
	}

}
