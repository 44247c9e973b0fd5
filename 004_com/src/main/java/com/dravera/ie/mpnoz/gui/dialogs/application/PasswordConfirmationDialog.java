/*
 * Asks for the level 1 password and checks it against the current project's password interface
 * before letting the dialog's OK handling go ahead. The constructor builds the base dialog with a
 * resource-string title and calls open(). createInputPane supplies a group holding a masked text
 * field. processOKAction reads that field, stores the check result in _validPassword, and then
 * either shows an error and reselects the text or hands over to the base OK handling. Cancel
 * resets the flag, so callers read hasPasswordBeenConfirmed afterwards to learn the outcome.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog which validates the entry of the level 1 password.
 *
 */
public class PasswordConfirmationDialog extends PNOZSWTBaseDialog
{

	public static final String HELP_TAG = "DIA_confirm_password_dialog";

	private Text _password;

	/**
	 * Result of the latest check: set only by isPasswordCorrect and cleared by cancel, so it stays
	 * false if the user never presses OK.
	 */
	private boolean _validPassword = false;

	public PasswordConfirmationDialog(Shell shell)
	{
		super(shell, SWT.PRIMARY_MODAL | SWT.BORDER | SWT.TITLE | SWT.CLOSE,
				MPNOZResourceManager.instance().getResourceString("CONFIRM_LEVEL1_PASSWORD"), true, HELP_TAG, null);

		open();
	}

	@Override
    public Composite createInputPane()
	{
		IPilzResourceManager rm = MPNOZResourceManager.instance();

		Group group = new Group(this.getShell(), SWT.NONE);
		group.setText(rm.getResourceString("CONFIRM_PWD1_GROUP_TITLE"));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		GridLayout layout = new GridLayout(2, false);

		layout.verticalSpacing = 20;

		group.setLayout(layout);

		Label label = new Label(group, SWT.NONE);
		label.setText(PNOZGUIUtil.formatSWTMnemonic(rm.getResourceString("Password"), rm
				.getResourceChar("PASSWORD_LABEL_MNEMONIC")));
		label.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, true));

		_password = new Text(group, SWT.BORDER);
		// Uses the same length limit as the password entry dialog, so any password that could be
		// set there can also be typed here.
		_password.setTextLimit(PasswordDialogController.MAX_PASSWORD_LENGTH);
		_password.setEchoChar('*');
		_password.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, true));

		return group;
	}

	/**
	 * Passes level 1 as a byte to the project's verifyPassword and copies the answer into
	 * _validPassword. hasPasswordBeenConfirmed therefore reflects the last attempt, not just the
	 * first one.
	 */
	private boolean isPasswordCorrect(String inputPassword)
	{
		// get a/the project
		boolean valid = MPNOZFrame.getInstance().getMiddleInterface().getProject().getPasswordInterface()
				.verifyPassword((byte) 1, inputPassword);

		if (valid)
		{
			_validPassword = true;
		}
		else
		{
			_validPassword = false;
		}

		return _validPassword;
	}

	public boolean hasPasswordBeenConfirmed()
	{
		return _validPassword;
	}

	public void processOKAction()
	{
		String inputPassword;

		inputPassword = _password.getText();
		// On a wrong entry, focus and a full selection return to the field so the user can retype
		// at once.
		if (!isPasswordCorrect(inputPassword))
		{
			AppController.getInstance().openErrorDialog(
					MPNOZResourceManager.instance().getResourceString("Password_Not_Recognized"));
			_password.setFocus();
			_password.selectAll();

			// don't proceed with dialog closure
			return;
		}
		else
		{
			super.processOKAction();
		}
	}

	public void processCancelAction()
	{
		// Cleared before the base cancel runs, so an earlier correct OK cannot be reported after
		// the user cancels.
		_validPassword = false;
		super.processCancelAction();
	}

	public void processHelpAction()
	{
		super.processHelpAction();
	}

}
