/*
 * Collects an old and a new password for the given unit, checks them, and keeps them for the
 * caller to read. The constructor fills the read-only unit name and focuses the old-password
 * field, then opens the dialog. The three password fields share one filter (verifyText) that
 * admits only letters and digits, plus an 8-character limit. processOKAction enforces the
 * remaining rules in order and shows a warning box for the first one that fails. Only a fully
 * valid OK stores both passwords and sets the changed flag before disposing the dialog; cancel
 * disposes it with the results left unset.
 */
package com.dravera.ie.pssup.failsafeConfiguration.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ChangeFSPasswordDialog extends BaseDialog
	implements HelpListener,
	VerifyListener
{

	private Text			_unitName;
	private Text			_oldPasswordTxt;
	private Text			_newPasswordTxt;
	private Text			_confirmNewPasswordTxt;
	/**
	 * Stays false unless processOKAction passes every check; callers should test it before reading
	 * the two passwords, which are null until then.
	 */
	private boolean			_hasPasswordChanged	= false;
	private String			_newPassword		= null;
	private String			_oldPassword		= null;


	public ChangeFSPasswordDialog(
			Shell parent,
			Unit selectedUnit)
	{
		super(
				parent,
				43104,
				PilzResourceManager.instance().getResourceString("FIRMWARE_CHANGE_FS_PASSWORD_DLG_TITLE"),
				(short) 0,
				true,
				"",
				"");

		_helpLocation = PilzResourceManager
				.instance()
				.getResourceString(
						"HELPLOCATION_FIRMWARE_ETHERNET_FS_CHANGE_PASSWORD_DIAG_CONFIG",
						false);
		_helpTag = PilzResourceManager.instance().getResourceString(
				"HELPTAG_FIRMWARE_ETHERNET_FS_CHANGE_PASSWORD_DIAG_CONFIG",
				false);

		// _unitName is assigned only in createInputPane, so the pane must already be built by the
		// time the base constructor returns, or this line throws a NullPointerException.
		_unitName.setText(selectedUnit.getUnitName());
		_oldPasswordTxt.setFocus();
		_dialog.addHelpListener(this);

		// Opening comes last so the unit name, the focus and the help listener are all in place
		// before the dialog is shown.
		open();
	}


	@Override
	public Composite createInputPane()
	{
		Composite inputPane = new Composite(
				_dialog,
				SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		inputPane.setLayout(gridLayout);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		inputPane.setLayoutData(data);

		// set the layout for the panel
		GridLayout panelLayout = new GridLayout();
		inputPane.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		// Two columns put each label beside its field, giving four rows: unit name, old, new and
		// confirmation.
		panelLayout.numColumns = 2;

		Label label = new Label(
				inputPane,
				SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString(
				"FIRMWARE_CHANGE_FS_PASSWORD_DLG_UNIT_NAME_LABEL"));

		// Read-only, so the unit name is shown but cannot be edited, and it gets no verify
		// listener or text limit.
		PilzText text = new PilzText(
				getShell(),
				inputPane,
				SWT.BORDER | SWT.READ_ONLY,
				"",
				"");	//$NON-NLS-1$
						// //$NON-NLS-2$
		_unitName = (Text) text.getControl();
		_unitName.setFont(IPSSUP.PSSU_FONT);
		data = new GridData();

		data.grabExcessHorizontalSpace = true;
		data.widthHint = 100;
		_unitName.setLayoutData(data);

		label = new Label(
				inputPane,
				SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString(
				"FIRMWARE_CHANGE_FS_PASSWORD_DLG_OLD_FS_PASSWORD_LABEL"));

		text = new PilzText(
				getShell(),
				inputPane,
				SWT.BORDER | SWT.PASSWORD,
				"",
				"");	//$NON-NLS-1$ //$NON-NLS-2$
		_oldPasswordTxt = (Text) text.getControl();
		_oldPasswordTxt.setFont(IPSSUP.PSSU_FONT);
		data = new GridData();

		data.grabExcessHorizontalSpace = true;
		data.widthHint = 100;
		_oldPasswordTxt.setLayoutData(data);
		_oldPasswordTxt.addFocusListener(new TextFocusListener());
		_oldPasswordTxt.addVerifyListener(this);
		// Together with the two-character minimum in processOKAction, this keeps passwords between
		// 2 and 8 characters.
		_oldPasswordTxt.setTextLimit(8);

		label = new Label(
				inputPane,
				SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString(
				"FIRMWARE_CHANGE_FS_PASSWORD_DLG_NEW_FS_PASSWORD_LABEL"));

		text = new PilzText(
				getShell(),
				inputPane,
				SWT.BORDER | SWT.PASSWORD,
				"",
				"");	//$NON-NLS-1$ //$NON-NLS-2$
		_newPasswordTxt = (Text) text.getControl();
		_newPasswordTxt.setFont(IPSSUP.PSSU_FONT);
		data = new GridData();

		data.grabExcessHorizontalSpace = true;
		data.widthHint = 100;
		_newPasswordTxt.setLayoutData(data);
		_newPasswordTxt.addFocusListener(new TextFocusListener());
		_newPasswordTxt.setTextLimit(8);
		_newPasswordTxt.addVerifyListener(this);

		label = new Label(
				inputPane,
				SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString(
				"FIRMWARE_CHANGE_FS_PASSWORD_DLG_CONFIRM_NEW_FS_PASSWORD_LABEL"));

		text = new PilzText(
				getShell(),
				inputPane,
				SWT.BORDER | SWT.PASSWORD,
				"",
				"");	//$NON-NLS-1$ //$NON-NLS-2$
		_confirmNewPasswordTxt = (Text) text.getControl();
		_confirmNewPasswordTxt.setFont(IPSSUP.PSSU_FONT);
		data = new GridData();

		data.grabExcessHorizontalSpace = true;
		data.widthHint = 100;
		_confirmNewPasswordTxt.setLayoutData(data);
		_confirmNewPasswordTxt.addFocusListener(new TextFocusListener());
		_confirmNewPasswordTxt.setTextLimit(8);
		_confirmNewPasswordTxt.addVerifyListener(this);

		return inputPane;
	}


	@Override
	public void helpRequested(HelpEvent evt)
	{
		processHelpAction();
	}


	@Override
	public void processHelpAction()
	{
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}


	@Override
	public void processOKAction()
	{
		String oldPwd = _oldPasswordTxt.getText().trim();
		// A trimmed length under 2 is rejected, so "a" or a blank field warns and "ab" passes; the
		// value kept is the trimmed text.
		if (oldPwd.length() < 2)
		{
			displayWarningMsg(PilzResourceManager.instance().getResourceString(
					"FIRMWARE_CHANGE_FS_PASSWORD_DLG_INCORRECT_OLD_PASSWRD_MSG"));
			return;
		}

		String newPwd = _newPasswordTxt.getText().trim();
		int length = newPwd.length();
		if (length <= 1)
		{
			displayWarningMsg(PilzResourceManager.instance().getResourceString(
					"FIRMWARE_CHANGE_FS_PASSWORD_DLG_NEW_PASSWRD_2_CHARS_LONG_MSG"));
			return;
		}

		// Compared exactly and case-sensitively with the trimmed new password, so "Abc1" against
		// "abc1" is rejected.
		String confirmNewPwd = _confirmNewPasswordTxt.getText();
		if (!confirmNewPwd.equals(newPwd))
		{
			displayWarningMsg(PilzResourceManager.instance().getResourceString(
					"FIRMWARE_CHANGE_FS_PASSWORD_DLG_NEW_PASSWRD_NOT_CONFIRMED_CORRECTLY_MSG"));
			return;
		}

		// check if old password is the same as the new password
		if (newPwd.equals(oldPwd))
		{
			displayWarningMsg(PilzResourceManager.instance().getResourceString(
					"FIRMWARE_CHANGE_FS_PASSWORD_DLG_OLD_AND_NEW_PASSWORDS_ARE_THE_SAME"));
			return;
		}

		// Results are stored only here, after every check has passed; any earlier return leaves
		// the dialog open and the results unset.
		_hasPasswordChanged = true;
		_newPassword = newPwd;
		_oldPassword = oldPwd;

		_dialog.dispose();
	}


	public String getNewPassword()
	{
		return _newPassword;
	}


	public String getOldPassword()
	{
		return _oldPassword;
	}


	public boolean hasPasswordChanged()
	{
		return _hasPasswordChanged;
	}


	@Override
	public void processCancelAction()
	{
		_dialog.dispose();
	}


	public void displayWarningMsg(
			String message)
	{
		// Modal to this dialog only; once the user dismisses it, processOKAction returns and the
		// dialog stays open for correction.
		MessageBox msgDialog = new MessageBox(
				_dialog,
				SWT.ICON_WARNING | SWT.OK | SWT.PRIMARY_MODAL);
		msgDialog.setMessage(message);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
	}


	/**
	 * Every character of each inserted piece is checked: a typed key is one character, and a
	 * pasted "a!b" is rejected because it contains a symbol.
	 */
	@Override
	public void verifyText(VerifyEvent evt)
	{
		String string = evt.text;
		char[] chars = new char[string.length()];

		string.getChars(
				0,
				chars.length,
				chars,
				0);

		// Deletions arrive with empty insert text, so the early return lets them through.
		if (string.length() <= 0)
		{
			return;
		}

		for (char c : chars)
		{
			// isLetterOrDigit accepts Unicode letters such as 'é' but rejects spaces and
			// punctuation, and one bad character vetoes the whole insert.
			if (!Character.isLetterOrDigit(c))
			{
				evt.doit = false;
				return;
			}
		}
	}

	/**
	 * Selects the whole field on focus so typing replaces the previous entry, and drops the
	 * highlight when focus leaves.
	 */
	private class TextFocusListener implements FocusListener
	{

		@Override
		public void focusGained(FocusEvent evt)
		{
			Text txt = (Text) evt.getSource();
			txt.selectAll();
		}


		@Override
		public void focusLost(FocusEvent evt)
		{
			Text txt = (Text) evt.getSource();
			// setSelection(0) places the caret at position 0 with nothing selected, clearing the
			// highlight left by focusGained.
			txt.setSelection(0);
		}
	}
}
