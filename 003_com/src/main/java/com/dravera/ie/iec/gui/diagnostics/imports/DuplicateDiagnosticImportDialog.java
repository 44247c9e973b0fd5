package com.dravera.ie.iec.gui.diagnostics.imports;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import layout.TableLayout;

/**
 * This is the dialog to prompt the user for action to be taken when a duplicate
 * diagnostic type is encountered.
 */
public class DuplicateDiagnosticImportDialog extends JDialog implements
		ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The skip button widget.
	 */
	private JButton _skipButton;

	/**
	 * The rename button widget.
	 */
	private JButton _renameButton;

	/**
	 * The overwrite button widget.
	 */
	private JButton _overwriteButton;

	/**
	 * The overwrite all button widget.
	 */
	private JButton _overwriteAllButton;

	/**
	 * The cancel button widget.
	 */
	private JButton _cancelButton;

	/**
	 * The diagnostic name to be imported.
	 */
	private String _diagnosticName;

	/**
	 * The choice made by the user.
	 */
	private String _choice = CHOICE_NONE;

	/**
	 * The name that the user chose to rename.
	 */
	private String _newName;

	/**
	 * The prompt label.
	 */
	private JLabel _promptLabel;

	/**
	 * The <code>RenameDiagnosticDialog</code> dialog.
	 */
	private RenameDiagnosticDialog _renameDialog;

	/**
	 * A list of the current diagnostics.
	 */
	private Object[] _currentDiagnostics;

	/**
	 * The static instance of this dialog.
	 */
	private static DuplicateDiagnosticImportDialog _instance;

	/**
	 * The <code>Dimension</code> of buttons.
	 */
	private static final Dimension BUTTON_DIMENSION = new Dimension(100, 20);

	/**
	 * The constant for skip option.
	 */
	public static final String CHOICE_SKIP = "2";

	/**
	 * The constant for overwrite option.
	 */
	public static final String CHOICE_OVERWRITE = "3";

	/**
	 * The constant for rename option.
	 */
	public static final String CHOICE_RENAME = "1";

	/**
	 * The constant for overwrite all option.
	 */
	public static final String CHOICE_OVERWRITEALL = "4";

	/**
	 * The constant for cancel option.
	 */
	public static final String CHOICE_CANCEL = "5";

	/**
	 * A constant for no choice.
	 */
	public static final String CHOICE_NONE = "-1";

	/** Resource Text Constants For Labels */
	protected static final String RESOURCE_TITLE_TEXT = ResUtils
			.getResString("APPLICATION_NAME");

	protected static final String RESOURCE_BUTTON_TEXT_SKIP = ResUtils
			.getResString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_SKIP");

	protected static final String RESOURCE_BUTTON_TEXT_RENAME = ResUtils
			.getResString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_RENAME");

	protected static final String RESOURCE_BUTTON_TEXT_OVERWRITE = ResUtils
			.getResString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_OVERWRITE");

	protected static final String RESOURCE_BUTTON_TEXT_OVERWRITEALL = ResUtils
			.getResString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_OVERWRITEALL");

	protected static final String RESOURCE_BUTTON_TEXT_CANCEL = ResUtils
			.getResString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_CANCEL");

	protected static final char RESOURCE_BUTTON_MNEMONIC_SKIP = ResUtils
			.getResChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_SKIP_MNEMONIC");

	protected static final char RESOURCE_BUTTON_MNEMONIC_RENAME = ResUtils
			.getResChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_RENAME_MNEMONIC");

	protected static final char RESOURCE_BUTTON_MNEMONIC_OVERWRITE = ResUtils
			.getResChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_OVERWRITE_MNEMONIC");

	protected static final char RESOURCE_BUTTON_MNEMONIC_OVERWRITEALL = ResUtils
			.getResChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_OVERWRITEALL_MNEMONIC");

	/**
	 * Use this String to retrieve the prompt text.
	 */
	protected static final String PROMPT_STRING_INDEX = "IMPORT_DIAGNOSTICS_DUPLICATE_TYPE";

	/**
	 * Creates a new instance of <code>DuplicateDiagnosticImportDialog</code>.
	 */
	public DuplicateDiagnosticImportDialog() {
		// The dialog is modal, so show() blocks in setVisible(true) until a button, ESC or the
		// close box hides it; callers read getChoice() afterwards.
		super((JFrame) PGMainFrame.instance(), RESOURCE_TITLE_TEXT, true);
		initialiseComponents();
		registerActionListeners();
		placeComponents();
		this.addWindowListener(new DialogWindowListener());
	}

	/**
	 * Shows the dialog for a diagnostic name and an array of current
	 * diagnostic names. This functionality will center the dialog.
	 * 
	 * @param dTypesName
	 *            The names of the current diagnostics
	 * @param dTypeName
	 *            The diagnostic name that is being imported
	 */
	public void show(Object[] dTypesName, String dTypeName) {
		_currentDiagnostics = dTypesName;
		_diagnosticName = dTypeName;
		// Must run before setPrompt(), because reset() clears the prompt text that setPrompt()
		// then fills.
		reset();
		setPrompt();
		_renameButton.requestFocusInWindow();
		// pack() after setting the prompt so the width fits the text of this diagnostic name.
		pack();

		// Centre on the screen.
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Centre the packed size; e.g. a 1280x1024 screen and a 600x120 dialog give X=340, Y=452.
		int X = (dimension.width - getSize().width) / 2;
		int Y = (dimension.height - getSize().height) / 2;
		setLocation(X, Y);
		setVisible(true);
	}

	/**
	 * Action performed method.
	 * 
	 * @param e
	 *            The <code>ActionEvent</code>
	 */
	public void actionPerformed(ActionEvent e) {

		// Cleared on every action so getNewName() returns a name only when the last choice was
		// rename.
		_newName = null;

		// Only buttons carry a choice; any other source keeps the previous _choice, which show()
		// resets to CHOICE_NONE.
		Object source = e.getSource();
		if (source instanceof JButton) {
			_choice = ((JButton) source).getActionCommand();
		}

		// The rename dialog is modal too, so this blocks until the user confirms or cancels; a
		// cancelled rename leaves _newName null while _choice stays CHOICE_RENAME.
		if (_choice.equals(CHOICE_RENAME)) {
			// Check if dialog has been instantiated
			if (_renameDialog == null) {
				// If not. Create a new one. Pass a reference to the parent
				// dialog.
				_renameDialog = new RenameDiagnosticDialog(this);
			}

			_newName = _renameDialog.getNewName(_diagnosticName,
					_currentDiagnostics);

		}
		// Hiding returns control to the caller blocked in show(); the instance is not disposed, so
		// it can be shown again.
		setVisible(false);
	}

	/**
	 * A reference to the root pane.
	 * 
	 * @return Returns a <code>JRootPane</code>
	 */
	protected JRootPane createRootPane() {

		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JRootPane rootPane = new JRootPane();
		// WHEN_IN_FOCUSED_WINDOW lets ESC cancel whichever button has focus.
		rootPane.registerKeyboardAction(new DialogEscListener(), escape,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	/**
	 * Returns the static instance of this dialog.
	 * 
	 * @return Returns a <code>DuplicateDiagnosticImportDialog</code> instance.
	 */
	public static DuplicateDiagnosticImportDialog instance() {
		// Lazily created, and not synchronized, so it must be called on one thread, normally the
		// event dispatch thread.
		if (_instance == null) {
			_instance = new DuplicateDiagnosticImportDialog();
		}
		return _instance;
	}

	/**
	 * This will query the users choice.
	 * 
	 * @return Choice
	 */
	public String getChoice() {
		return _choice;
	}

	/**
	 * This will reset the dialog status variables to default constant values.
	 */
	public void reset() {
		_choice = CHOICE_NONE;
		_promptLabel.setText("");
	}

	/**
	 * Returns the chosen new name.
	 * 
	 * @return Returns the new name
	 */
	public String getNewName() {
		return _newName;
	}

	/**
	 * Setup the dialog components
	 */
	private void initialiseComponents() {
		_promptLabel = new JLabel("", UIManager.getIcon("OptionPane.warningIcon"),
				SwingConstants.LEFT);

		_skipButton = new JButton(RESOURCE_BUTTON_TEXT_SKIP);
		_skipButton.setMnemonic(RESOURCE_BUTTON_MNEMONIC_SKIP);
		_skipButton.setPreferredSize(BUTTON_DIMENSION);

		_renameButton = new JButton(RESOURCE_BUTTON_TEXT_RENAME);
		_renameButton.setMnemonic(RESOURCE_BUTTON_MNEMONIC_RENAME);
		_renameButton.setPreferredSize(BUTTON_DIMENSION);

		_overwriteButton = new JButton(RESOURCE_BUTTON_TEXT_OVERWRITE);
		_overwriteButton.setMnemonic(RESOURCE_BUTTON_MNEMONIC_OVERWRITE);
		_overwriteButton.setPreferredSize(BUTTON_DIMENSION);

		_overwriteAllButton = new JButton(RESOURCE_BUTTON_TEXT_OVERWRITEALL);
		_overwriteAllButton.setMnemonic(RESOURCE_BUTTON_MNEMONIC_OVERWRITEALL);
		_overwriteAllButton.setPreferredSize(BUTTON_DIMENSION);

		_cancelButton = new JButton(RESOURCE_BUTTON_TEXT_CANCEL);
		_cancelButton.setPreferredSize(BUTTON_DIMENSION);
	}

	/**
	 * Register the dialogs buttons action listeners
	 */
	private void registerActionListeners() {

		_skipButton.addActionListener(this);
		// Each action command is one of the CHOICE_ constants, which actionPerformed copies
		// straight into _choice.
		_skipButton.setActionCommand(CHOICE_SKIP);

		_renameButton.addActionListener(this);
		_renameButton.setActionCommand(CHOICE_RENAME);

		_overwriteButton.addActionListener(this);
		_overwriteButton.setActionCommand(CHOICE_OVERWRITE);

		_overwriteAllButton.addActionListener(this);
		_overwriteAllButton.setActionCommand(CHOICE_OVERWRITEALL);

		_cancelButton.addActionListener(this);
		_cancelButton.setActionCommand(CHOICE_CANCEL);
	}

	/**
	 * Place components
	 */
	private void placeComponents() {

		// Columns: 12 px margins, FILL columns either side centre the five buttons, 6 px gaps
		// between them; rows: 20 top, FILL prompt, 20 gap, 25 buttons, 12 bottom.
		double geometry[][] = { { 12, TableLayout.FILL, TableLayout.PREFERRED,
				6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6,
				TableLayout.PREFERRED, 6, TableLayout.PREFERRED,
				TableLayout.FILL, 12 },

		{ 20, TableLayout.FILL, 20, 25, 12 } };

		JPanel buttonPanel = new JPanel(new TableLayout(geometry));
		// The prompt spans columns 1 to 11 so it can be wider than the button row.
		buttonPanel.add(_promptLabel, "1,1, 11,1");

		buttonPanel.add(_renameButton, "2,3");
		buttonPanel.add(_overwriteButton, "4,3");
		buttonPanel.add(_overwriteAllButton, "6,3");
		buttonPanel.add(_skipButton, "8,3");
		buttonPanel.add(_cancelButton, "10,3");

		getContentPane().add(buttonPanel, BorderLayout.CENTER);
		setResizable(false);
	}

	/**
	 * Set the prompt text.
	 */
	private void setPrompt() {
		String prompt = ResUtils.getArgString(PROMPT_STRING_INDEX,
				new Object[] { _diagnosticName });
		// The leading spaces keep the text away from the warning icon.
		_promptLabel.setText("     " + prompt);
	}

	/**
	 * ESC key listener. Upon receiving this its the same as cancel.
	 */
	private class DialogEscListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			_choice = CHOICE_CANCEL;
			setVisible(false);
		}
	}

	/**
	 * Closing the window counts as cancel.
	 */
	private class DialogWindowListener extends WindowAdapter {

		public void windowClosing(WindowEvent e) {

			// Only sets the choice; the default close operation hides the modal dialog, which lets
			// show() return with CHOICE_CANCEL.
			_choice = CHOICE_CANCEL;

		}
	}
}
