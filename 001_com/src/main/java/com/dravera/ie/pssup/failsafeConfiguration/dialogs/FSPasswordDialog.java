/*
 * Asks for a single password, checks its length and hands it back to the caller together with
 * whether OK or cancel ended the dialog. Once constructed, the dialog registers itself for help
 * requests and opens. The field admits only letters and digits through verifyText, and at most 8
 * characters. processOKAction then requires at least 2 characters after trimming. A valid OK
 * stores the password and sets the user option to SWT.OK before disposing the dialog, while cancel
 * leaves SWT.CANCEL and no password.
 */
package com.dravera.ie.pssup.failsafeConfiguration.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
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

public class FSPasswordDialog extends BaseDialog
	implements HelpListener,
	VerifyListener
{

	private String	_password;
	private Text	_passwordTxt;
	/**
	 * Stays SWT.CANCEL unless processOKAction succeeds; check it before calling getFSPassword,
	 * which returns null until a valid OK.
	 */
	private int		_userOption	= SWT.CANCEL;


	public FSPasswordDialog(
			Shell parent)
	{
		super(
				parent,
				43104,
				PilzResourceManager.instance().getResourceString("FIRMWARE_FS_PASSWORD_DLG_TITLE"),
				(short) 0,
				true,
				"",
				"");

		_helpLocation = PilzResourceManager
				.instance()
				.getResourceString(
						"HELPLOCATION_FIRMWARE_ETHERNET_FS_PASSWORD_DIAG_CONFIG",
						false);
		_helpTag = PilzResourceManager.instance().getResourceString(
				"HELPTAG_FIRMWARE_ETHERNET_FS_PASSWORD_DIAG_CONFIG",
				false);

		_dialog.addHelpListener(this);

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
		panelLayout.numColumns = 2;

		Label label = new Label(
				inputPane,
				SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString(
				"FIRMWARE_FS_PASSWORD_DLG_LABEL"));

		PilzText pwdText = new PilzText(
				getShell(),
				inputPane,
				SWT.BORDER | SWT.PASSWORD,
				"",
				""); //$NON-NLS-1$ //$NON-NLS-2$

		_passwordTxt = (Text) pwdText.getControl();
		_passwordTxt.setFont(IPSSUP.PSSU_FONT);
		data = new GridData();

		data.grabExcessHorizontalSpace = true;
		data.widthHint = 100;
		_passwordTxt.setLayoutData(data);
		_passwordTxt.addFocusListener(new TextFocusListener());
		// With the minimum checked in processOKAction, this allows passwords of 2 to 8 characters.
		_passwordTxt.setTextLimit(8);
		_passwordTxt.addVerifyListener(this);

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
		String userPwd = _passwordTxt.getText().trim();
		int length = userPwd.length();

		// A trimmed length of 0 or 1 is rejected: "x" shows the warning and keeps the dialog open,
		// while "x1" is accepted.
		if (length <= 1)
		{
			displayWarningMsg(PilzResourceManager.instance().getResourceString(
					"FIRMWARE_FS_PASSWORD_DLG_LARGER_THAN_2_CHARS_MSG"));
			return;
		}

		// Stored trimmed, and set together with the user option only after the length check has
		// passed.
		_password = userPwd;
		_userOption = SWT.OK;
		_dialog.dispose();
	}


	public String getFSPassword()
	{
		return _password;
	}


	@Override
	public void processCancelAction()
	{
		_userOption = SWT.CANCEL;
		_dialog.dispose();
	}


	public void displayWarningMsg(
			String message)
	{
		// Modal over this dialog; processOKAction returns once it is dismissed, so the user can
		// retry.
		MessageBox msgDialog = new MessageBox(
				_dialog,
				SWT.ICON_WARNING | SWT.OK | SWT.PRIMARY_MODAL);
		msgDialog.setMessage(message);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
	}


	public int getUserOption()
	{
		return _userOption;
	}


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

		// Deletions arrive with empty text and are allowed without further checks.
		if (string.length() <= 0)
		{
			return;
		}

		// Every character of each insert must be a letter or digit, so pasted text is checked whole.
		for (char c : chars)
		{
			// One non-alphanumeric character, such as the space in a pasted "ab c", vetoes the
			// whole insert.
			if (!Character.isLetterOrDigit(c))
			{
				evt.doit = false;
				return;
			}
		}
	}

	/**
	 * Selects all on focus so a retry overwrites the whole entry, and clears the selection when
	 * focus leaves.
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
			txt.setSelection(0);
		}
	}
}
