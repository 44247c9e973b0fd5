/*
 * Lays out labelled text fields and read-only labels for a PITreader connection, filled from a
 * controller built from the equipment ID, and writes them back on OK. The constructor builds every
 * row in the two-column pane, sizes the dialog to it, then opens it. OK validates the trimmed
 * equipment ID and IP address and the raw port text in a fixed order, and only after every check
 * passes calls the controller's setters and then its process.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.connectedDevice;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The connection configuration of a PITreader that the project holds as a connected device: its
 * equipment ID, location description, IP address and TCP port, and the Modbus data it reads. OK
 * takes the entries over only when all of them are valid; it opens in its constructor.
 */
public class PitModeConfigurationDialog extends PNOZSWTBaseDialog
{
	private static final String PREFIX = "GRP_PIT-MODE-FEATURE_CONFIGURATION_DIALOG_";

	/**
	 * Holds the loaded values and does the validation and saving; processOKAction compares the
	 * field texts against its getters.
	 */
	private final PitModeReaderConfigurationDialogController _controller;
	private Composite _pane;
	private Text _equipmentIdText;
	private Text _locationText;
	private Text _ipAddressText;
	private Text _tcpPortText;

	public PitModeConfigurationDialog(Shell parent, String title, String equipmentId)
	{
		super(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM, title, false, "", "");
		_controller = new PitModeReaderConfigurationDialogController(equipmentId);
		_equipmentIdText = addText("EQUIPMENT_ID", _controller.getEquipmentId());
		_locationText = addText("LOCATION_DESCRIPTION", _controller.getLocationDescription());
		_ipAddressText = addText("IP_ADDRESS", _controller.getIPAddress());
		_tcpPortText = addText("TCP_PORT", Integer.toString(_controller.getTCPPort()));
		// Rejects any typed or pasted text containing a non-digit, so pasting 80a is refused
		// whole; deletions pass because their text is empty and allMatch holds on no characters.
		_tcpPortText.addListener(SWT.Verify, event -> event.doit = event.text.chars().allMatch(Character::isDigit));
		addLabel("REMOTE_SOURCE", _controller.getRemoteSource());
		addLabel("LOCAL_DESTINATION", _controller.getLocalDestination());
		addLabel("READ_SIZE", _controller.getReadSize());
		// Sizes the dialog to its rows before it opens.
		_dialog.pack();
		open();
	}

	@Override
	public Composite createInputPane()
	{
		_pane = new Composite(_dialog, SWT.NONE);
		_pane.setLayout(new GridLayout(2, false));
		return _pane;
	}

	private Text addText(String key, String value)
	{
		new Label(_pane, SWT.NONE).setText(getResMgr().getResourceString(PREFIX + key));
		Text text = new Text(_pane, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 220;
		text.setLayoutData(gridData);
		// A null value shows as an empty field.
		text.setText(value == null ? "" : value);
		return text;
	}

	private void addLabel(String key, int value)
	{
		new Label(_pane, SWT.NONE).setText(getResMgr().getResourceString(PREFIX + key));
		new Label(_pane, SWT.NONE).setText(Integer.toString(value));
	}

	/**
	 * The first invalid entry is reported and the dialog stays open. An unchanged equipment ID is
	 * not checked against itself.
	 */
	@Override
	public void processOKAction()
	{
		String equipmentId = _equipmentIdText.getText().trim();
		String ipAddress = _ipAddressText.getText().trim();
		String tcpPort = _tcpPortText.getText();
		// Each later check runs only while error is still null, so this order decides which
		// message the user sees.
		ValidationError error = equipmentId.equals(_controller.getEquipmentId()) ? null : _controller.isEquipmentIDUnique(equipmentId);
		if (error == null)
			error = _controller.isIPAddressBroadcastOrAllZeroAddress(ipAddress);
		if (error == null)
			error = _controller.isIPAddressUnique(ipAddress);
		if (error == null)
			error = _controller.isIPAddressSubnetDifferentFromBaseModule(ipAddress);
		if (error == null)
			error = _controller.isTCPPort(tcpPort);
		if (error != null)
		{
			AppController.getInstance().openErrorDialog(error.getErrorMsg());
			return;
		}
		_controller.setEquipmentId(equipmentId);
		// The location description is taken as typed, untrimmed, and set only when it differs.
		if (!_locationText.getText().equals(_controller.getLocationDescription()))
			_controller.setLocationDescription(_locationText.getText());
		_controller.setIPAddress(ipAddress);
		// Reached only after isTCPPort returned no error for the same text.
		_controller.setTCPPort(Integer.parseInt(tcpPort));
		// Called after all setters so it works on every new value.
		_controller.process();
		super.processOKAction();
	}
}
