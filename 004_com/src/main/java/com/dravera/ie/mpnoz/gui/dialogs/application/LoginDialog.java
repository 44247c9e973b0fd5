package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.ProjectController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog from which logon to the application can be performed
 */
public class LoginDialog extends PNOZSWTBaseDialog {

	/**
	 * The help anchor tagging this dialog.
	 */
	public static final String HELP_TAG = "DIA_login"; //$NON-NLS-1$

	/** The resources manager. */
	private IPilzResourceManager _resMgr;

	/** The combo to select the password level. */
	private Combo _levelCombo;

	/** The text field to enter the password. */
	private Text _passwordEditBox;

	/** The controller for this dialog. */
	private final LoginDialogController _controller;

	/** The flag to signal if it is a valid password. */
	private boolean _isValidPassword;

	/**
	 * Creates the dialog.
	 *
	 * @param parent
	 *            the parent frame
	 * @category Constructor
	 */
	public LoginDialog(final Shell parent) {

		super(parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE | SWT.CLOSE, MPNOZResourceManager.instance()
				.getResourceString("MPNOZ_Safety_Configurator_Login"), //$NON-NLS-1$
				true, HELP_TAG, null);

		_controller = new LoginDialogController();
		_isValidPassword = false;

		// Needs both the controller created above and the level combo built during the superclass
		// constructor.
		loadData();

		/*
		 * NOTE: the opening of the dialog has to be the last method call - else
		 * the dialog appears behind the parent dialog
		 */
		open();
	}

	/**
	 * Creates the main dialog panel using the layout and constraints settings.
	 * The panel gets the level label and the level combo in the first line,
	 * the password label and the password edit box in the second line.
	 *
	 * {@inheritDoc}
	 *
	 */
	@Override
	public Composite createInputPane() {

		_resMgr = MPNOZResourceManager.instance();

		Group group = new Group(getShell(), SWT.NONE);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		group.setLayoutData(gridData);

		GridLayout sl_contentPane = new GridLayout();
		sl_contentPane.horizontalSpacing = 6;
		sl_contentPane.verticalSpacing = 6;
		sl_contentPane.marginWidth = 6;
		sl_contentPane.marginHeight = 6;
		sl_contentPane.numColumns = 2;
		group.setLayout(sl_contentPane);
		group.setText(_resMgr.getResourceString("Login")); //$NON-NLS-1$

		// Add the level combo to the dialog
		new Label(group, SWT.NONE).setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("Select_Level"), _resMgr.getResourceChar("LEVEL_MNEMONIC"))); //$NON-NLS-1$ //$NON-NLS-2$

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 100;
		_levelCombo = new Combo(group, SWT.READ_ONLY);
		_levelCombo.setLayoutData(gridData);
		_levelCombo.setData("name", "LOGIN_DLG_CBO"); //$NON-NLS-1$ //$NON-NLS-2$

		// A level 1 user gets no password field, so _passwordEditBox stays null. processOKAction
		// checks the same condition before touching it.
		if (ProjectController.getInstance().isLevel1User(MPNOZFrame.getInstance())) {
			return group;
		}

		// Add the password label and the password edit box to the dialog.
		new Label(group, SWT.NONE).setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("Enter_Password"), _resMgr.getResourceChar("PASSWORD_MNEMONIC"))); //$NON-NLS-1$ //$NON-NLS-2$

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 100;
		_passwordEditBox = new Text(group, SWT.SINGLE | SWT.BORDER);
		// Passwords longer than 5 characters cannot be typed.
		_passwordEditBox.setTextLimit(5);
		_passwordEditBox.setData("name", "LOGIN_DLG_TXT"); //$NON-NLS-1$ //$NON-NLS-2$
		_passwordEditBox.setLayoutData(gridData);
		_passwordEditBox.setEchoChar('*');
		// Input starts in the password field, while the level combo keeps its default selection.
		_passwordEditBox.setFocus();

		return group;
	}

	/**
	 * Load the data into the dialog.
	 */
	private void loadData() {
		String[] levels = _controller.getAvailableLoginElements();
		_levelCombo.setItems(levels);
		// The first level in the controller's list is the default. The combo stays disabled when
		// only one level is offered.
		_levelCombo.select(0);
		_levelCombo.setEnabled(_levelCombo.getItemCount() > 1);
	}

	/**
	 * Returns the string which has been typed by the user as a password.
	 *
	 * @return the text from the password field
	 */
	private String getPassword() {
		String password = _passwordEditBox.getText();
		// The field is emptied on every read, so a rejected attempt starts from an empty field.
		_passwordEditBox.setText(""); //$NON-NLS-1$
		return password;
	}

	/**
	 * Returns whether the entered password was valid or not. In addition if no password was necessary the
	 * <code>true</code> value will be returned.
	 *
	 * @return true, if password field was visible the password is valid or if the password wasn't necessary
	 */
	public boolean getPasswordValidated() {
		return _isValidPassword;
	}

	/**
	 * The action verifies the entered password. If the password field was not visible the action will
	 * set the level and will exit.
	 */
	@Override
	public void processOKAction() {

		MPNOZFrame frame = MPNOZFrame.getInstance();
		String level = _levelCombo.getText();

		// If the current user is Level 1 then don't check the password.
		if (ProjectController.getInstance().isLevel1User(frame)) {
			// Level 1 users switch level without a password. On the password path the project
			// flags are applied inside isPasswordValid instead.
			_controller.setLoginLevel(level);
		} else if (!_controller.isPasswordValid(level, getPassword())) {
			AppController.getInstance().openErrorDialog(_resMgr.getResourceString("Password_Not_Recognized")); //$NON-NLS-1$
			// The dialog stays open for another attempt.
			_isValidPassword = false;
			_passwordEditBox.setFocus();
			return;
		}
		// Set the loginlevel in the status bar.
		frame.getStatusBar().setLoginLevel(level);

		// Only a successful login detaches the shell listener. Failed attempts and cancel keep it.
		getShell().removeShellListener(this);

		// This is also true on the level 1 path, where no password was checked.
		_isValidPassword = true;
		super.processOKAction();
	}

	/**
	 * Sets the password validated flag to <code>false</code> and delegates to the
	 * <code>PNOZSWTBaseDialog</code>.
	 */
	@Override
	public void processCancelAction() {
		// Cancel always leaves the flag false for callers of getPasswordValidated.
		_isValidPassword = false;
		super.processCancelAction();
	}
}
