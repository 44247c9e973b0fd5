package com.dravera.ie.iec.gui.diagnostics.imports;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.iec.gui.common.applicationuicomponents.UIComponentFactory;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * The dialog window for giving a new diagnostic name during diagnostics
 * import.
 */
public class RenameDiagnosticDialog extends JDialog implements ActionListener,
		KeyListener {

	private static final long serialVersionUID = 3380861901075891215L;

	/**
	 * The OK button widget.
	 */
	private JButton _okButton;

	/**
	 * The cancel button widget.
	 */
	private JButton _cancelButton;

	/**
	 * The help button widget.
	 */
	private JButton _helpButton;

	/**
	 * The dialog label.
	 */
	private JLabel _label;

	/**
	 * The text box.
	 */
	private Pilz_TextField _text;

	/**
	 * The length constraint for the text field.
	 */
	private static final int TEXT_LIMIT = 40;

	/**
	 * The name that the user entered.
	 */
	private String _nameEntered;

	/**
	 * The original name of the diagnostic being imported.
	 */
	private String _originalName;

	/**
	 * The list of the current diagnostic names.
	 */
	private Object[] _currentDiagnostics;

	/**
	 * The button dimension.
	 */
	private static final Dimension BUTTON_DIMENSION = new Dimension(75, 23);

	/**
	 * Creates a new instance of <code>RenameDiagnosticDialog</code>.
	 */
	public RenameDiagnosticDialog(JDialog dialog) {
		// Modal on the given parent dialog, so getNewName() blocks until the dialog is hidden.
		super(dialog, true);
		setupComponents();
		placeComponents();
		setResizable(false);
	}

	/**
	 * Action listener.
	 * 
	 * @param e
	 *            The <code>ActionEvent</code>
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// Enter in the text field validates the name the same way as OK.
		if (source == _okButton || source == _text) {
			checkName();
		} else if (source == _cancelButton) {
			setVisible(false);
		} else {
			// Any other source is treated as the help button.
			processHelpAction();
		}
	}

	/**
	 * Helper method to process the Help button action command.
	 */
	protected void processHelpAction() {
		new PilzHelp(ResUtils.getHelpLocation())
				.showHelpTopic(ResUtils
						.getNonResStr("HELPTAG_DIA_RENAME_DIAG_TYPE"));
	}

	/**
	 * Create a <code>JRootPane</code>
	 * 
	 * @return Returns a <code>JRootPane</code>
	 */
	protected JRootPane createRootPane() {
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(new DialogEscListener(), escape,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	/**
	 * Get a new name for the import type.
	 * 
	 * @param originalName
	 *            The original name of the imported diagnostic
	 * @param list
	 *            A list of diagnostic names that are currently present
	 *            and the imported diagnostic is not allowed to be named as.
	 * @return Returns the selected name
	 */
	public String getNewName(String originalName, Object[] list) {

		// Cleared first so ESC, Cancel or closing the window returns null.
		_nameEntered = null;
		_originalName = originalName;
		_currentDiagnostics = list;
		setup();

		// Centre on the screen
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		pack();
		int X = (dimension.width - getSize().width) / 2;
		int Y = (dimension.height - getSize().height) / 2;
		setLocation(X, Y);
		setVisible(true);
		return _nameEntered;
	}

	/**
	 * Key listener.
	 * 
	 * @param e
	 *            The <code>KeyEvent</code>
	 */
	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Key listener.
	 * 
	 * @param e
	 *            The <code>KeyEvent</code>
	 */
	public void keyReleased(KeyEvent e) {
		testTextAndSetButtonEnabled();
	}

	/**
	 * Key listener.
	 * 
	 * @param e
	 *            The <code>KeyEvent</code>
	 */
	public void keyTyped(KeyEvent e) {
		testTextAndSetButtonEnabled();
	}

	/**
	 * Validate the text entered in the <code>JTextField</code>. The text is not
	 * allowed to be empty and cannot be a duplicate of the current diagnostics
	 */
	private void checkName() {
		String textEntered = _text.getText().trim();
		boolean duplicate = false;
		// Null and empty entries in the list are ignored; the others are cast to String, so each
		// non-empty entry must be a String.
		for (int i = 0; i < _currentDiagnostics.length; i++) {
			if (_currentDiagnostics[i] != null
					&& _currentDiagnostics[i].toString().length() > 0) {
				// Comparison ignores case, so "Motor" clashes with "MOTOR".
				if (((String) _currentDiagnostics[i])
						.equalsIgnoreCase(textEntered)) {
					duplicate = true;
				}
			}
		}
		// Rejecting an empty or duplicate name restores the original text and keeps the dialog
		// open for another try.
		if (textEntered.length() < 1 || duplicate == true) {
			UIComponentFactory
					.get()
					.getMessageBox()
					.displayErrorMessage(
							this,
							ResUtils.getResString("IMPORT_DIAGNOSTIC_RENAME_TYPE_ERROR"));
			_text.setText(_originalName);
			return;
		}
		_nameEntered = textEntered;
		setVisible(false);
	}

	/**
	 * Set the dialog widget content.
	 */
	private void setup() {
		// Set the dialog prompt text
		String proposedName = ResUtils.getArgString(
				"IMPORT_DIAGNOSTICS_RENAME_TYPE_TEXT",
				new Object[] { _originalName });
		_label.setText(proposedName);

		// Reset the text field text
		_text.setText(_originalName);
		_text.selectAll();

		// Re-enabled here because the last use may have left it disabled by an empty field.
		_okButton.setEnabled(true);
	}

	/**
	 * Setup the dialog components.
	 */
	private void setupComponents() {
		setTitle(ResUtils.getResString("IMPORT_DIAGNOSTIC_RENAME_TYPE_TITLE"));

		_label = new JLabel();

		_okButton = new JButton(ResUtils.getResString("OK"));
		_okButton.setPreferredSize(BUTTON_DIMENSION);
		_okButton.addActionListener(this);

		_cancelButton = new JButton(ResUtils.getResString("CANCEL"));
		_cancelButton.setPreferredSize(BUTTON_DIMENSION);
		_cancelButton.addActionListener(this);

		_helpButton = new JButton(ResUtils.getResString("HELP"));
		_helpButton.setMnemonic(ResUtils.getResChar("MNEMONIC_HELP"));
		_helpButton.setPreferredSize(BUTTON_DIMENSION);
		_helpButton.addActionListener(this);

		_text = new Pilz_TextField();
		_text.setColumns(28);
		_text.addActionListener(this);
		_text.addKeyListener(this);
		// Names are capped at 40 characters by the text field itself.
		_text.setTextLimit(TEXT_LIMIT);
	}

	/**
	 * Place components on the dialog panel.
	 */
	private void placeComponents() {
		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(BorderFactory.createEmptyBorder(12, 6, 12, 6));
		contentPanel.setLayout(new BorderLayout());

		JPanel p0 = new JPanel();
		p0.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		p0.setLayout(new FlowLayout(FlowLayout.LEFT));
		p0.add(_label);
		contentPanel.add(p0, BorderLayout.NORTH);

		JPanel p1 = new JPanel();
		p1.setBorder(BorderFactory.createEmptyBorder(2, 6, 6, 6));
		p1.setLayout(new BorderLayout());
		p1.add(_text);

		JPanel p2 = new JPanel();
		p2.setLayout(new BorderLayout());
		p2.add(p1, BorderLayout.CENTER);

		JPanel p4 = new JPanel();
		p4.setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 0));
		p4.add(_okButton);
		p4.add(_cancelButton);
		p4.add(_helpButton);
		p2.add(p4, BorderLayout.SOUTH);

		contentPanel.add(p2, BorderLayout.SOUTH);

		getContentPane().add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * Validate that the text field has content before setting the OK button
	 * enabled.
	 */
	private void testTextAndSetButtonEnabled() {
		// Runs on every key so OK is disabled while the field holds only blanks; checkName() still
		// guards Enter.
		if (_text.getText().trim().length() > 0) {
			_okButton.setEnabled(true);
		} else {
			_okButton.setEnabled(false);
		}
	}

	/**
	 * ESCAPE key listener. Upon receiving this its the same as cancel.
	 */
	private class DialogEscListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			// Leaves _nameEntered null, so getNewName() reports a cancel.
			setVisible(false);
		}
	}

}
