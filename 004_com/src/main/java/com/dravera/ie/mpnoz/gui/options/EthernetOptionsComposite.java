/*
 * Builds the Ethernet page of the options dialog: the default IP address, subnet mask and gateway,
 * the IP and scanner ports, the online and scan timeouts, and a display-device-ID checkbox. The
 * constructor creates the widgets first, then loads the stored preferences into them, and only
 * then attaches the modify listeners. Because of that order, loading the stored values does not
 * fire validation. After that, every edit re-runs the whole validation chain. The result is
 * written to the shared status header and turns the dialog's OK/Apply buttons on or off.
 * applyChanges writes the field texts back to the PNOZOptions preferences, refreshes the frame's
 * connection dropdown and re-selects a connection. The scan timeout is stored in milliseconds but
 * shown and typed in whole seconds, so it is divided by 1000 on load and has "000" appended on
 * validation and save.
 */
package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.StatusHeaderComposite;
import com.dravera.ie.mpnoz.gui.controllers.EthernetValidator;
import com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox.IPAddressComponent;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Ethernet options composite panel for options dialog
 */

public class EthernetOptionsComposite extends Composite {

	/**
	 * Status header owned by the dialog and shared with the other option pages; only
	 * displayStatusMessage writes to it here.
	 */
	private final StatusHeaderComposite _header;
	/**
	 * This field is disabled in setupComposite, so the user cannot edit it, but it is still
	 * validated and saved like the other addresses.
	 */
	private IPAddressComponent _ipAddress;
	private IPAddressComponent _subnetMask;
	private Text _ipPort;
	private IPAddressComponent _gatewayAddress;
	private Text _onlineTimeout;
	private Text _scanPort;
	private Button _displayDevice;
	/**
	 * Package-private and set once in the constructor; supplies every label text and mnemonic.
	 */
	IPilzResourceManager _resMgr;
	/**
	 * Receives the OK/Apply enable state after each validation.
	 */
	private final OptionsDialog _optionsDialog;
	/**
	 * Preference store that is read by initFromPrefFile and written by applyChanges.
	 */
	PNOZOptions _properties;
	/**
	 * Holds whole seconds; the preference value behind it is in milliseconds.
	 */
	private Text _scanTimeout;

	/**
	 * Constructor for the EthernetOptionsComposite
	 * 
	 * @param options
	 *            - The PNOZOptions object which will be used to store user
	 *            selected options.
	 * @param dialog
	 *            - OptionsDialog
	 * @param parent
	 *            - A SWT parent composite.
	 * @param header
	 *            - The StatusHeaderComposite object which hosts the status
	 *            messages
	 */
	public EthernetOptionsComposite(PNOZOptions options, OptionsDialog dialog,
			Composite parent, StatusHeaderComposite header) {

		super(parent, SWT.NONE);

		_header = header;
		_optionsDialog = dialog;
		_properties = options;
		// Two columns; each group below spans both, and inside a group the label takes one column
		// and the field the other.
		this.setLayout(new GridLayout(2, false));
		this.setLayoutData(new GridData(GridData.FILL_BOTH));

		_resMgr = MPNOZResourceManager.instance();

		// The widgets must exist before initFromPrefFile fills them and before setupListeners
		// attaches to them.
		setupComposite();
		initFromPrefFile();
		// Attached last because setText during loading would otherwise raise Modify events and
		// validate, and update the header, while the page is still being built.
		setupListeners();

	}

	/**
	 * Initializes the view with the values read from the preferences. Values
	 * that fail validation are not applied.
	 */
	public void initFromPrefFile() {

		String val;

		// ---- Default IP Address

		val = _properties.getPreferenceValue("ethDefaultIP");

		// A null result means the validator accepted the value; otherwise the field keeps the
		// content it was created with.
		if (null == EthernetValidator.validateIPAddress(val)) {
			_ipAddress.setIPAddress(val.split("\\."));
		}

		// ---- Subnet Mask

		val = _properties.getPreferenceValue("ethSubnet");

		if (null == EthernetValidator.validateSubnetMask(val)) {
			_subnetMask.setIPAddress(val.split("\\."));
		}

		// ---- Gateway Address

		val = _properties.getPreferenceValue("ethGateway");

		if (null == EthernetValidator.validateGatewayAddress(val)) {
			_gatewayAddress.setIPAddress(val.split("\\."));
		}

		// ---- IP Port

		val = _properties.getPreferenceValue("ethPort");

		if (null == EthernetValidator.validateIpPortWithinRange(val)) {
			_ipPort.setText(val);
		}

		// ---- Scanner Port

		val = _properties.getPreferenceValue("ethScanPort");

		if (null == EthernetValidator.validateScannerPortWithinRange(val)) {
			_scanPort.setText(val);
		}

		// ---- OnlineTimeOut

		val = _properties.getPreferenceValue("ethTimeout");

		if (null == EthernetValidator.validateOnlineTimeoutValue(val)) {
			_onlineTimeout.setText(val);
		}

		// ---- ScanTimeOut (stored in milliseconds, shown in seconds)

		val = _properties.getPreferenceValue("ethScanTimeout");

		if (null == EthernetValidator.validateScanTimeoutValue(val)) {
			// Converts milliseconds to seconds by integer division: a stored "15000" shows as
			// "15", and "15500" would also show as "15".
			_scanTimeout.setText(Integer.toString(Integer.parseInt(val) / 1000));
		}

		// -- Display Device ID setting
		val = _properties.getPreferenceValue("ethDisplayDeviceId");
		// Any non-empty value except a case-insensitive "false" ticks the box, so "TRUE" or "yes"
		// both check it; null or "" leaves it unchecked.
		if (val != null && !"".equals(val) && !val.equalsIgnoreCase("false")) {
			_displayDevice.setSelection(true);
		} else {
			_displayDevice.setSelection(false);
		}

	}

	/**
	 * Sets up the main layout and the various components in place for this dialog.
	 * 
	 */
	private void setupComposite() {

		// Shared by every label and every input field in both groups, so all rows line up with the
		// same alignment and width hint.
		final GridData textLabelLayout = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		final GridData textFieldLayout = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
		int checkSumTextRequiredWidth = 0;

		// Pixel width of the widest dotted address in the current font; adding 70 px gives every
		// field room for a full address.
		checkSumTextRequiredWidth = PNOZGUIUtil.getStringSize(" 255.255.255.255 ", this.getFont()).x;
		textFieldLayout.widthHint = 70 + checkSumTextRequiredWidth;

		final GridData groupLayout = new GridData(GridData.FILL_HORIZONTAL);
		groupLayout.horizontalSpan = 2;

		// ==================================================================================
		//
		// Default Address Group
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		Group defaultGateway = new Group(this, SWT.NONE);
		// Two columns: the label first, then the address component.
		defaultGateway.setLayout(new GridLayout(2, false));

		final GridData defaultGatewayGroup = new GridData(GridData.FILL_HORIZONTAL);
		defaultGatewayGroup.horizontalSpan = 2;
		defaultGateway.setLayoutData(defaultGatewayGroup);
		defaultGateway.setText(_resMgr.getResourceString("ETHERNET_OPTIONS_DEFAULT_ADDRESS_GROUP"));

		// ==================================================================================
		//
		// IP Address
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		final Label labelIpAddress = new Label(defaultGateway, SWT.NONE);

		// Label text and its mnemonic character come from separate resource keys and are combined
		// by formatSWTMnemonic.
		labelIpAddress.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ETHERNET_OPTIONS_IP_ADDRESS"),
				_resMgr.getResourceChar("ETHERNET_OPTIONS_IP_ADDRESS_MNEMONIC")));

		labelIpAddress.setLayoutData(textLabelLayout);

		_ipAddress = new IPAddressComponent(defaultGateway, SWT.NONE, false);

		_ipAddress.createIPTextBox();
		_ipAddress.setLayoutData(textFieldLayout);

		// Shown read-only; applyChanges still saves its current content as "ethDefaultIP".
		_ipAddress.setEnabled(false);

		// ==================================================================================
		//
		// Subnet Mask
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		final Label labelSubnetAddress = new Label(defaultGateway, SWT.NONE);

		labelSubnetAddress.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ETHERNET_OPTIONS_SUBNET_MASK"),
				_resMgr.getResourceChar("ETHERNET_OPTIONS_SUBNET_MASK_MNEMONIC")));

		labelSubnetAddress.setLayoutData(textLabelLayout);

		_subnetMask = new IPAddressComponent(defaultGateway, SWT.NONE, false);

		_subnetMask.createIPTextBox();
		_subnetMask.setLayoutData(textFieldLayout);

		// ==================================================================================
		//
		// Gateway Address
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		final Label labelGatewayAddress = new Label(defaultGateway, SWT.NONE);

		labelGatewayAddress.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("ETHERNET_OPTIONS_GATEWAY_ADDRESS"),
				_resMgr.getResourceChar("ETHERNET_OPTIONS_GATEWAY_ADDRESS_MNEMONIC")));
		labelGatewayAddress.setLayoutData(textLabelLayout);

		_gatewayAddress = new IPAddressComponent(defaultGateway, SWT.NONE, false);

		_gatewayAddress.createIPTextBox();
		_gatewayAddress.setLayoutData(textFieldLayout);

		// ==================================================================================
		//
		// Default Settings Group
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		Group defaultSettings = new Group(this, SWT.NONE);
		defaultSettings.setLayout(new GridLayout(2, false));

		final GridData defaultSettingsGroup = new GridData(GridData.FILL_HORIZONTAL);
		defaultSettingsGroup.horizontalSpan = 2;
		defaultSettings.setLayoutData(defaultSettingsGroup);
		defaultSettings.setText(_resMgr.getResourceString("ETHERNET_OPTIONS_DEFAULT_SETTINGS_GROUP"));

		// ==================================================================================
		//
		// IP Port
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		final Label labelIpPort = new Label(defaultSettings, SWT.NONE);

		labelIpPort.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ETHERNET_OPTIONS_IP_PORT"),
				_resMgr.getResourceChar("ETHERNET_OPTIONS_IP_PORT_MNEMONIC")));

		labelIpPort.setLayoutData(textLabelLayout);

		int minPort = 0;
		// Full unsigned 16-bit port range; both port fields use these bounds.
		int maxPort = 65535; // 2^16 - 1

		// Verify listener bounded to minPort..maxPort, with the default program port passed as its
		// default text.
		final NumericRangeVerifier verifyListenerForPortTextBoxInput = new NumericRangeVerifier(
				String.valueOf(EthernetValidator.DEFAULT_PG_PORT), false, 0, minPort, maxPort);

		_ipPort = new Text(defaultSettings, SWT.SINGLE | SWT.BORDER);

		_ipPort.setLayoutData(textFieldLayout);
		// Five characters is enough for the longest port, 65535.
		_ipPort.setTextLimit(5);

		_ipPort.addVerifyListener(verifyListenerForPortTextBoxInput);

		// ==================================================================================
		//
		// Scanner Port
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		final Label labelScanPort = new Label(defaultSettings, SWT.NONE);

		labelScanPort.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ETHERNET_OPTIONS_SCAN_PORT"),
				_resMgr.getResourceChar("ETHERNET_OPTIONS_SCAN_PORT_MNEMONIC")));
		labelScanPort.setLayoutData(textLabelLayout);

		// Same bounds as the IP port, with the default scanner port as its default text.
		NumericRangeVerifier verifyListenerForScanPortTextBoxInput = new NumericRangeVerifier(
				String.valueOf(EthernetValidator.DEFAULT_SCAN_PORT), false, 0, minPort, maxPort);

		_scanPort = new Text(defaultSettings, SWT.SINGLE | SWT.BORDER);

		_scanPort.setLayoutData(textFieldLayout);
		_scanPort.setTextLimit(5);

		_scanPort.addVerifyListener(verifyListenerForScanPortTextBoxInput);

		// ==================================================================================
		//
		// Online Timeout
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		int minTimeout = 700;
		// These bounds feed both the label text and the verifier, so the range shown matches the
		// range enforced.
		int maxTimeout = 10000;

		// The resource pattern takes the min and max as {0} and {1}; each is formatted for the
		// locale with no decimals, e.g. 700 and 10000.
		MessageFormat form = new MessageFormat(_resMgr.getResourceString("ETHERNET_OPTIONS_ONLINE_TIMEOUT"));

		String[] argsOnlineTimeout = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(minTimeout, 0, 0),
				LocalisationManager.getInstance().formatValueWithDecimalPlaces(maxTimeout, 0, 0) };
		final Label labelEthernetTimeout = new Label(defaultSettings, SWT.NONE);

		labelEthernetTimeout.setText(PNOZGUIUtil.formatSWTMnemonic(form.format(argsOnlineTimeout),
				_resMgr.getResourceChar("ETHERNET_OPTIONS_ONLINE_TIMEOUT_MNEMONIC")));

		labelEthernetTimeout.setLayoutData(textLabelLayout);

		NumericRangeVerifier verifyListenerForOnlineTimeOutTextBoxInput = new NumericRangeVerifier(
				String.valueOf(EthernetValidator.DEFAULT_ONLINE_TIMEOUT), false, 0, minTimeout, maxTimeout);

		_onlineTimeout = new Text(defaultSettings, SWT.SINGLE | SWT.BORDER);

		_onlineTimeout.setLayoutData(textFieldLayout);
		// Five characters fits the upper bound 10000.
		_onlineTimeout.setTextLimit(5);

		_onlineTimeout.addVerifyListener(verifyListenerForOnlineTimeOutTextBoxInput);

		// ==================================================================================
		//
		// Scan Timeout
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		double minScanTimeout = 10.0;
		// Seconds, used only for the label text; the verifier below receives 10000..60000.
		double maxScanTimeout = 60.0;
		form = new MessageFormat(_resMgr.getResourceString("ETHERNET_OPTIONS_SCAN_TIMEOUT"));
		String[] argsScanTimeout = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(minScanTimeout, 0, 0),
				LocalisationManager.getInstance().formatValueWithDecimalPlaces(maxScanTimeout, 0, 0) };
		final Label labelEthernetScanTimeout = new Label(defaultSettings, SWT.NONE);

		labelEthernetScanTimeout.setText(PNOZGUIUtil.formatSWTMnemonic(form.format(argsScanTimeout),
				_resMgr.getResourceChar("ETHERNET_OPTIONS_SCAN_TIMEOUT_MNEMONIC")));

		labelEthernetScanTimeout.setLayoutData(textLabelLayout);

		NumericRangeVerifier verifyListenerForScanTimeOutTextBoxInput = new NumericRangeVerifier(
				String.valueOf(EthernetValidator.DEFAULT_SCAN_TIMEOUT), false, 0, 10000, 60000);

		_scanTimeout = new Text(defaultSettings, SWT.SINGLE | SWT.BORDER);

		_scanTimeout.setLayoutData(textFieldLayout);
		// Two digits is enough for whole seconds from 10 to 60.
		_scanTimeout.setTextLimit(2);

		_scanTimeout.addVerifyListener(verifyListenerForScanTimeOutTextBoxInput);

		// ==================================================================================
		//
		// Display Device composite
		//
		// ----------------------------------------------------------------------------------
		//
		// ==================================================================================

		Group displayDevice = new Group(this, SWT.NONE);
		displayDevice.setLayout(new GridLayout(2, false));

		final GridData displayDeviceGroup = new GridData(GridData.FILL_HORIZONTAL);
		displayDeviceGroup.horizontalSpan = 2;
		displayDevice.setLayoutData(displayDeviceGroup);
		displayDevice.setText(_resMgr.getResourceString("OPTIONS_ETHERNET_CONNECTION_DISPLAY"));

		// The checkbox has no modify listener; its state is read only in applyChanges.
		_displayDevice = new Button(displayDevice, SWT.CHECK);

		_displayDevice.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OPTIONS_ETHERNET_DISPLAY_DEVICE_ID"),
				_resMgr.getResourceChar("OPTIONS_ETHERNET_DISPLAY_DEVICE_ID_MNEMONIC")));

	}

	/**
	 * Adds modify listeners to the address, port and timeout fields, which
	 * re-validate all fields and update the status header.
	 */
	private void setupListeners() {

		// A single listener instance serves all seven text inputs; any change re-validates every
		// field, not just the one edited.
		Listener modifyListeners = new Listener() {

			public void handleEvent(Event event) {
				validateFieldsAndUpdateHeader();
			}
		};

		_ipAddress.addListener(SWT.Modify, modifyListeners);
		_gatewayAddress.addListener(SWT.Modify, modifyListeners);
		_subnetMask.addListener(SWT.Modify, modifyListeners);
		_ipPort.addListener(SWT.Modify, modifyListeners);
		_scanPort.addListener(SWT.Modify, modifyListeners);
		_onlineTimeout.addListener(SWT.Modify, modifyListeners);
		_scanTimeout.addListener(SWT.Modify, modifyListeners);

	}

	/**
	 * Validates the values in all the ethernet options fields and updates the status
	 * header with either an error/warning message or a success message depending
	 * upon the validation results.
	 */
	void validateFieldsAndUpdateHeader() {

		ValidationError errorMsg = null;
		ValidationError warningMsg = null;
		// The && chain stops at the first non-null result, so only the first failing check is
		// reported. The order is IP, subnet, gateway, gateway against IP and subnet, IP port,
		// scanner port, online timeout, then scan timeout. The scan timeout check appends "000" to
		// turn seconds into milliseconds, e.g. "15" becomes "15000".
		if ((errorMsg = EthernetValidator.validateIPAddress(_ipAddress.getAddress())) == null
				&& (errorMsg = EthernetValidator
						.validateSubnetMask(EthernetValidator.formatIpAddress(_subnetMask.getAddress()))) == null
				&& (errorMsg = EthernetValidator
						.validateGatewayAddress(EthernetValidator.formatIpAddress(_gatewayAddress.getAddress()))) == null
				&& (errorMsg = EthernetValidator.validateGatewayAgainstIpAndSubnet(
						EthernetValidator.formatIpAddress(_ipAddress.getAddress()),
						EthernetValidator.formatIpAddress(_subnetMask.getAddress()),
						EthernetValidator.formatIpAddress(_gatewayAddress.getAddress()))) == null
				&& (errorMsg = EthernetValidator.validateIpPortWithinRange(_ipPort.getText())) == null
				&& (errorMsg = EthernetValidator.validateScannerPortWithinRange(_scanPort.getText())) == null
				&& (errorMsg = EthernetValidator.validateOnlineTimeoutValue(_onlineTimeout.getText())) == null
				&& (errorMsg = EthernetValidator.validateScanTimeoutValue(_scanTimeout.getText() + "000")) == null) {

			// Check further for possible warnings
			if ((warningMsg = EthernetValidator.validateScannerPortIsNotReserved(_scanPort.getText())) == null) {
				// Reached only when the scanner port gave no warning, so a scanner-port warning
				// takes precedence over an IP-port warning.
				warningMsg = EthernetValidator.validateIpPortIsNotReserved(_ipPort.getText());
			}
		}

		String message = null;
		int msgIcon = IMessageProvider.NONE;

		// Precedence: an error beats a warning, and a warning beats the default informational
		// text.
		if (errorMsg != null) {
			message = errorMsg.getErrorMsg();
			msgIcon = IMessageProvider.ERROR;
		} else if (warningMsg != null) {
			message = warningMsg.getErrorMsg();
			msgIcon = IMessageProvider.WARNING;
		} else {
			message = _resMgr.getResourceString("OPTIONS_DIALOG_STATUS_HEADER_MESSAGE_TEXT");
			msgIcon = IMessageProvider.INFORMATION;
		}

		displayStatusMessage(message, msgIcon);
	}

	/**
	 * This method displays the given error/warning message in the options dialog
	 * status header.
	 * 
	 * @param message
	 *            The message to be displayed. Null values are replaced by empty
	 *            string.
	 * @param msgIcon
	 *            Icon to be displayed with the given message. Must be one of
	 *            IMessageProvider#ERROR, IMessageProvider#INFORMATION,
	 *            IMessageProvider#NONE, IMessageProvider#WARNING.
	 */
	private void displayStatusMessage(String message, int msgIcon) {
		String newMessage = message;
		// A null message is shown as an empty header rather than passed to the header as null.
		if (newMessage == null)
			newMessage = "";

		_header.setMessage(newMessage);
		_header.setMessageIcon(msgIcon);

		// enable or disable Ok/Apply buttons as per messageIcon
		if (msgIcon == IMessageProvider.ERROR)
			_optionsDialog.setOkApplyBtnsEnabled(false);
		else
			_optionsDialog.setOkApplyBtnsEnabled(true);
	}

	/**
	 * Applies the options set by the user in the ethernet options dialog.
	 */
	public void applyChanges() {

		// Writes the texts as they stand, with no re-validation here; displayStatusMessage is what
		// keeps OK/Apply disabled while a field is in error.
		_properties.setPreferencesValue("ethDefaultIP",
				EthernetValidator.formatIpAddress(_ipAddress.getAddress()));
		_properties.setPreferencesValue("ethSubnet",
				EthernetValidator.formatIpAddress(_subnetMask.getAddress()));
		_properties.setPreferencesValue("ethGateway",
				EthernetValidator.formatIpAddress(_gatewayAddress.getAddress()));
		_properties.setPreferencesValue("ethPort", _ipPort.getText());
		_properties.setPreferencesValue("ethScanPort", _scanPort.getText());
		_properties.setPreferencesValue("ethTimeout", _onlineTimeout.getText());
		// Turns seconds back into milliseconds, e.g. "15" is saved as "15000", the reverse of the
		// division in initFromPrefFile.
		_properties.setPreferencesValue("ethScanTimeout", _scanTimeout.getText() + "000");
		// -- Display Device ID option
		_properties.setPreferencesValue("ethDisplayDeviceId",
				String.valueOf(_displayDevice.getSelection()));

		// Refresh connection dropdown to reflect above changes.
		MPNOZFrame.getInstance().updateConnectionDropdown();

		// The null check guards the equals call. Both branches run refreshEthernetDefaults before
		// re-selecting a connection; they differ only in whether the default Ethernet connection
		// or the current one is passed.
		if ((MultiConnectionManager.getInstance().getCurrentConnection() != null)
				&& MultiConnectionManager.getInstance().getCurrentConnection()
						.equals(MultiConnectionManager.getInstance().getDefaultEthernetConnection())) {
			// if current connection selected is default ethernet connection

			EthernetValidator.refreshEthernetDefaults();

			// Reached when the current connection equals the default Ethernet connection; that
			// default object is the one selected again.
			MultiConnectionManager.getInstance().setCurrentDropdownConnectionAndSetPreferences(
					MultiConnectionManager.getInstance().getDefaultEthernetConnection());
		} else {

			// Otherwise refresh the ethernet defaults and re-set the currently
			// selected connection.

			EthernetValidator.refreshEthernetDefaults();

			// Any other connection, or no current connection at all, is passed back as it is.
			MultiConnectionManager.getInstance().setCurrentDropdownConnectionAndSetPreferences(
					MultiConnectionManager.getInstance().getCurrentConnection());

		}
	}

}
