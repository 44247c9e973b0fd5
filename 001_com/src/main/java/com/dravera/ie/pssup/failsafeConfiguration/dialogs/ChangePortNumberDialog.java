/*
 * Builds a dialog that shows a unit's name and takes a port number, which is validated on OK and
 * then returned as a string by getNewPortNumber. The super constructor must have run
 * createInputPane, because the constructor then writes to the widget fields it creates. When the
 * connection manager auto-selects connections and the selected connection has a nonzero port, that
 * port is prefilled and selected. verifyText admits only digits, and the five-character limit
 * keeps values at or below 99999, so the integer parse in processOKAction receives only digit
 * strings that fit an int. The result stays null unless OK succeeds.
 */
package com.dravera.ie.pssup.failsafeConfiguration.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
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

public class ChangePortNumberDialog extends BaseDialog
	implements HelpListener,
	VerifyListener
{

	/**
	 * Assigned during the super constructor, so these fields must not get initializers, which
	 * would run afterwards and reset them to null.
	 */
	private Text	_unitName;
	private Text	_portNumber;
	/**
	 * Null until processOKAction accepts a port; it stays null after cancel.
	 */
	private String	_newPortNumber	= null;


	public ChangePortNumberDialog(
			Shell parent,
			Unit selectedUnit)
	{
		super(
				parent,
				43104,
				PilzResourceManager.instance().getResourceString("FIRMWARE_CHANGE_PORT_NUMBER_DLG_TITLE"),
				(short) 0,
				true,
				"",
				"");

		_helpLocation = PilzResourceManager
				.instance()
				.getResourceString(
						"HELPLOCATION_FIRMWARE_ETHERNET_CHANGE_PORT_NUMBER_DIAG_CONFIG",
						false);
		_helpTag = PilzResourceManager.instance().getResourceString(
				"HELPTAG_FIRMWARE_ETHERNET_CHANGE_PORT_NUMBER_DIAG_CONFIG",
				false);

		_unitName.setText(selectedUnit.getUnitName());
		if (ConnectionManager.getInstance().isAutoSelectConnections())
		{
			Connection selectedConnection = ConnectionManager
					.getInstance()
					.getSelectedConnection();
			// A stored port of 0 leaves the field empty for the user to fill in.
			if (selectedConnection.getPort() != 0)
			{
				_portNumber.setText(String.valueOf(selectedConnection.getPort()));
				// Selecting the prefilled value lets the first keystroke replace it.
				_portNumber.selectAll();
			}
		}

		_portNumber.setFocus();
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
		// Replaces the layout set just above; its two columns place each label beside its field.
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
				"FIRMWARE_CHANGE_PORT_NUMBER_DLG_UNIT_NAME_LABEL"));

		// Read-only display of the unit name; it takes no part in validation.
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
				"FIRMWARE_CHANGE_PORT_NUMBER_DLG_PORT_NUMBER_LABEL"));

		text = new PilzText(
				getShell(),
				inputPane,
				SWT.BORDER,
				"",
				"");	//$NON-NLS-1$ //$NON-NLS-2$
		_portNumber = (Text) text.getControl();
		_portNumber.setFont(IPSSUP.PSSU_FONT);
		data = new GridData();

		data.grabExcessHorizontalSpace = true;
		data.widthHint = 100;
		_portNumber.setLayoutData(data);
		_portNumber.addFocusListener(new TextFocusListener());
		_portNumber.addVerifyListener(this);
		// Five digits are enough for 65535 and cap the parsed value at 99999, well inside int
		// range.
		_portNumber.setTextLimit(5);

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
		String portNumberStr = _portNumber.getText().trim();

		// check the length of the string before converting to integer
		if (portNumberStr.length() == 0)
		{
			// An empty field is reported and the dialog stays open, so parseInt never sees an
			// empty string.
			displayWarningMsg(
					PilzResourceManager
							.instance()
							.getResourceString("FIRMWARE_CHANGE_PORT_NUMBER_DLG_NO_PORT_NUM_ENTERED"));
			return;
		}

		// check if the port number is in range
		int portInt = Integer.parseInt(portNumberStr);
		// The accepted range is 1025 to 65535 inclusive: "1024" and "70000" are rejected, with
		// focus and selection returned to the field, while "8080" is accepted.
		if (portInt < 1025 || portInt > 65535)
		{
			displayWarningMsg(PilzResourceManager.instance().getResourceString(
					"FIRMWARE_CHANGE_PORT_NUMBER_DLG_INVALID_PORT_NUMBER"));
			_portNumber.setFocus();
			_portNumber.selectAll();
			return;
		}

		// The trimmed text is stored, not the parsed number, so "01234" is kept with its leading
		// zero even though the range check used 1234.
		_newPortNumber = portNumberStr;

		_dialog.dispose();
	}


	public String getNewPortNumber()
	{
		return _newPortNumber;
	}


	@Override
	public void processCancelAction()
	{
		_dialog.dispose();
	}


	public void displayWarningMsg(
			String message)
	{
		// Warning box parented to the dialog; it is closed before this method returns, and the
		// port dialog stays open.
		MessageBox msgDialog = new MessageBox(
				_dialog,
				SWT.ICON_WARNING | SWT.OK | SWT.PRIMARY_MODAL);
		msgDialog.setMessage(message);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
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

		// Every inserted character must be 0 to 9; one bad character drops the whole insertion,
		// and empty text passes because the loop never runs.
		for (int i = 0; i < chars.length; i++)
		{
			if ((('0' > chars[i]) || (chars[i] > '9')))
			{
				evt.doit = false;
				return;
			}
		}
	}

	/**
	 * Selects all text on focus gain so typing replaces it, and collapses the selection to the
	 * start on focus loss.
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
