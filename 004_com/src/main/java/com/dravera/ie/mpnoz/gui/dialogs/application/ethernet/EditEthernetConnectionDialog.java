/*
 * Builds and runs a modal SWT dialog for viewing or editing one Ethernet connection: IP address,
 * subnet mask, gateway, the automatic-versus-manual address choice, IP port, scan port and online
 * timeout. Both constructors follow the same order: the base dialog builds the header and main
 * composite, addFields creates the widgets the context allows, init fills them from a connection
 * or from stored preferences and hooks revalidation, and the dialog opens. Each field edit runs
 * validateDialogAndUpdateHeader, which sets the header message and enables or disables OK. On OK a
 * new EthernetConnection is built from the fields and passed to EditEthernetDialogController, and
 * the dialog closes only if that call accepts it. In the compare context, a radio toggle swaps the
 * project and device connections and marks in yellow the fields that differ; the dialog also
 * observes the "ONLINE" state and cancels itself when that state turns false.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.ethernet;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.StatusHeaderComposite;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.controllers.EditEthernetDialogController;
import com.dravera.ie.mpnoz.gui.controllers.EthernetValidator;
import com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox.IPAddressComponent;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This dialog is a top-level GUI for viewing and editing Ethernet connection
 * settings. It can be used to view connection settings for both a project
 * and for the controller.
 */
public class EditEthernetConnectionDialog
    extends PNOZSWTBaseDialog
    implements IBooleanObserver {

  /**
   * Help tag passed to the base dialog constructor.
   */
  public static final String HELP_TAG = "DIA_editEthernetConnection";
  /**
   * Width handed to the StatusHeaderComposite in createInputPane.
   */
  private static final int DIALOGUE_WIDTH = 400;
  /**
   * The context value decides which widgets addFields creates, the read-only rule in isReadOnly,
   * which checks validation runs and, as a numeric suffix, the title resource key. For example,
   * context 2 reads "EDIT_ETHERNET_CONNECTION_DIALOG_TITLE_2".
   */
  public static final int PROJECT_ETH_SETTING_CONTEXT = 1;
  public static final int DEVICE_ETH_SETTING_CONTEXT = 2;
  /**
   * Compare context: the project/device radio toggle is added, isReadOnly always returns true, and
   * only the port and timeout fields are validated.
   */
  public static final int DEVICE_VS_PROJECT_ETH_SETTING_CONTEXT = 3;
  /**
   * Dropdown context: there are no DHCP radios and no subnet or gateway fields. On OK the gateway
   * and subnet take validator defaults, DHCP is off, and the product code and serial number are
   * -1.
   */
  public static final int SET_ETH_DROPDOWN_SETTING = 4;

  /* Limits for the online timeout field */
  public static final double ONLINE_TIMEOUT_MIN = 700;
  /**
   * The timeout verifier uses these two limits, and they are also formatted into the timeout label
   * text, so the label and the accepted range stay in step.
   */
  public static final double ONLINE_TIMEOUT_MAX = 10000;

  private Composite _mainComp; // contains overall settings.
  /**
   * Created in createInputPane; displayStatusMessage and init write its message, icon and title.
   */
  private StatusHeaderComposite _header;
  private IPAddressComponent _ipAddress;
  /**
   * Never created in the dropdown context, so it stays null there, as do _gatewayAddress,
   * _obtainIpAuto and _useIpAddress. The setup, listener, validation and OK paths test the context
   * before they touch them.
   */
  private IPAddressComponent _subnetMask;
  private IPAddressComponent _gatewayAddress;
  private Text _ipPort;
  private Text _onlineTimeout;
  private Text _scanPort;
  private Button _obtainIpAuto;
  private Button _useIpAddress;

  /**
   * This radio and _projectEthSettingBtn are created only in the compare context.
   */
  private Button _deviceEthSettingBtn;
  private Button _projectEthSettingBtn;
  /**
   * The connection currently shown. Null makes init load defaults from preferences, and
   * processCancelAction also sets it to null. In the compare context the toggle listener swaps it
   * between _connection1 and _connection2. OK does not replace it: the edited values go to the
   * controller as a new object.
   */
  EthernetConnection _connection = null;
  // values for device, project connections which are used when toggling
  // between project and device connection details
  EthernetConnection _connection1 = null;

  /**
   * Device connection for the compare context; only the second constructor sets it.
   */
  EthernetConnection _connection2 = null;

  /**
   * Kept only when the dropdown connection is of Ethernet type, otherwise null. enableIpGroup
   * copies its addresses in when the shown connection uses DHCP.
   */
  private EthernetConnection _currentDropdownConnection = null;

  private static final String _regExpr = "\\.";
  private final int _context;
  private Button _useAsProjectConnectionBtn;
  /**
   * One GridData shared by every right-hand input widget. It spans three of the four group
   * columns, so each row is a label plus one wide field.
   */
  private GridData _rhsGD;
  /**
   * Becomes true only when the controller accepts the edited connection.
   */
  private boolean _okPressed = false;
  /**
   * Passed to the controller on OK. It is set by the checkbox in the device context, and by the
   * toggle listener in the compare context (true while the device side is shown).
   */
  private boolean _saveDeviceConnectionToProject = false;

  //values for diff compare when toggling between project and device settings
  private String _ipPart1String;
  /**
   * All fifteen snapshot strings stay null until setCurrentConnectionValuesForCompare runs, so
   * highlightDifferentValues must only be called after a snapshot has been taken.
   */
  private String _ipPart2String;

  private String _ipPart3String;
  private String _ipPart4String;
  private String _gatewayPart1String;
  private String _gatewayPart2String;
  private String _gatewayPart3String;
  private String _gatewayPart4String;
  private String _subnetPart1String;
  private String _subnetPart2String;
  private String _subnetPart3String;
  private String _subnetPart4String;
  private String _ipPortString;

  private String _scanPortString;
  private String _onlineTimeoutString;

  /**
   * Single-connection constructor. The title key gets the context number as suffix, and the dialog
   * watches "ONLINE" only in the device context.
   */
  public EditEthernetConnectionDialog(Shell shell, int context,
                                      Connection2 dropdownConnection,
                                      EthernetConnection connection) {

    super(shell, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL,
          MPNOZResourceManager.instance()
        .getResourceString("EDIT_ETHERNET_CONNECTION_DIALOG_TITLE_" +
                           context),
          (short) 0, true, HELP_TAG, null);
    _context = context;
    // Attaching here lets update cancel the dialog once the online state drops. processOKAction
    // and processCancelAction detach it again.
    if (context == DEVICE_ETH_SETTING_CONTEXT) {
      PilzStateManager.getSoleInstance().getState("ONLINE").
          attach(this);
    }

    // A non-Ethernet or null dropdown connection leaves _currentDropdownConnection null.
    if (dropdownConnection != null &&
        dropdownConnection.getConnectionType() == ConnectionType2.ETHERNET) {
      _currentDropdownConnection = (EthernetConnection) dropdownConnection;
    }
    _connection = connection;

    // addFields must run before init, because init writes into the widgets that addFields creates.
    addFields();
    init();
    // The validation at the end of init calls displayStatusMessage, which enables OK for any
    // non-error message. A read-only dialog therefore has to disable OK again after init;
    // disableOkButton only acts in contexts 1 and 2.
    if (isReadOnly()) {
      disableOkButton(true);
    }
    // Opened last, after every widget has been built and filled.
    open();
  }

  /**
   * Compare constructor: the project connection is shown first, matching the project radio that
   * starts selected. This constructor always attaches to "ONLINE", whatever context is passed.
   */
  public EditEthernetConnectionDialog(Shell shell, int context,
                                      Connection2 dropdownConnection,
                                      EthernetConnection projectConnection,
                                      EthernetConnection deviceConnection) {
    super(shell,
          SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL,
          MPNOZResourceManager.instance()
          .getResourceString("EDIT_ETHERNET_CONNECTION_DIALOG_HEADER_MESSAGE_3"),
          (short) 0, true, HELP_TAG, null);
    PilzStateManager.getSoleInstance().getState("ONLINE").
        attach(this);

    _context = context;

    if (dropdownConnection != null &&
        dropdownConnection.getConnectionType() == ConnectionType2.ETHERNET) {
      _currentDropdownConnection = (EthernetConnection) dropdownConnection;
    }

    _connection = projectConnection;
    _connection1 = projectConnection;
    _connection2 = deviceConnection;
    // Needs _header and the OK button to exist already, so they must be built during the base
    // constructor. In the compare context, validation does not overwrite this message unless there
    // is an error or a warning.
    displayStatusMessage(getResMgr().
                         getResourceString(
        "EDIT_ETHERNET_CONNECTION_DIALOG_HEADER_PROJECT"),
                         1);
    addFields();
    init();
    // The snapshot is taken after init, so the project values become the baseline the device
    // values are compared against.
    setCurrentConnectionValuesForCompare();
    open();
  }

  /**
   * Store the current field values so that they can be compared with the
   * values of another connection
   */
  final void setCurrentConnectionValuesForCompare() {

    // Reads each octet as displayed text, so that highlightDifferentValues can compare field by
    // field, and octet by octet for addresses.
    this._ipPart1String = _ipAddress.getIPPart1String();
    this._ipPart2String = _ipAddress.getIPPart2String();
    this._ipPart3String = _ipAddress.getIPPart3String();
    this._ipPart4String = _ipAddress.getIPPart4String();
    this._gatewayPart1String = _gatewayAddress.getIPPart1String();
    this._gatewayPart2String = _gatewayAddress.getIPPart2String();
    this._gatewayPart3String = _gatewayAddress.getIPPart3String();
    this._gatewayPart4String = _gatewayAddress.getIPPart4String();
    this._subnetPart1String = _subnetMask.getIPPart1String();
    this._subnetPart2String = _subnetMask.getIPPart2String();
    this._subnetPart3String = _subnetMask.getIPPart3String();
    this._subnetPart4String = _subnetMask.getIPPart4String();

    this._ipPortString = _ipPort.getText();
    this._scanPortString = _scanPort.getText();
    this._onlineTimeoutString = _onlineTimeout.getText();
  }

  /**
   * Lets the caller tell an accepted OK apart from a cancel or an online-state close.
   */
  public boolean okPressed() {
    return _okPressed;
  }

  /**
   * Removes the shell margins, adds the status header with icon, using the shell text as header
   * title, then adds the main composite that addFields fills. The composite is returned to the
   * base dialog.
   */
  @Override
  public Composite createInputPane() {

    GridLayout gl = new GridLayout();
    gl.marginLeft = 0;
    gl.marginRight = 0;
    gl.marginTop = 0;
    gl.marginWidth = 0;
    gl.marginHeight = 0;
    gl.verticalSpacing = 0;
    _dialog.setLayout(gl);

    String statusMessage = getResMgr().
        getResourceString("EDIT_ETHERNET_CONNECTION_DIALOG_HEADER_MESSAGE");

    Image img = IconManager.getInstance().
        getImageIcon("images/editEthernetConnection64x64.png");
    _header = new StatusHeaderComposite(_dialog, _dialog.getText(),
                                        statusMessage, img, DIALOGUE_WIDTH);

    GridLayout gridLayout = new GridLayout();
    // The main composite takes the shell's remaining space below the header.
    GridData gridData = new GridData(1808);
    _mainComp = new Composite(_dialog, SWT.NONE);
    _mainComp.setLayout(gridLayout);
    _mainComp.setLayoutData(gridData);

    return _mainComp;
  }

  /**
   * Create all the UI fields
   */
  private void addFields() {

    _rhsGD = new GridData(896);
    _rhsGD.widthHint = (PNOZGUIUtil.getStringSize(" 255.255.255.255 ",
        _mainComp.getFont()).x
            +
                        70);
    _rhsGD.horizontalSpan = 3; //everything after the LHS will span three cols

    // Creation order is layout order from top to bottom: toggle, address group, port group, then
    // the checkbox.
    if (_context == DEVICE_VS_PROJECT_ETH_SETTING_CONTEXT) {
      addProjectVDeviceToggle(_mainComp);
    }

    Group grp = new Group(_mainComp, SWT.NONE);
    grp.setLayout(new GridLayout(4, false));
    grp.setLayoutData(new GridData(768));

    // The dropdown context shows only the IP address in this group.
    if (_context != SET_ETH_DROPDOWN_SETTING) {
      addIPAutoVManualToggle(grp);
    }

    addIPAddressSection(grp);

    if (_context != SET_ETH_DROPDOWN_SETTING) {
      addSubnetAndGatewaySettings(grp);
    }

    addPortAndTimeoutSettingsGroup();

    if (_context == DEVICE_ETH_SETTING_CONTEXT) {
      addUseAsProjectEthSettingOption();
    }
  }

  /**
   * Checkbox shown only in the device context.
   */
  private void addUseAsProjectEthSettingOption() {
    GridData useAsProjectConGD = new GridData(800);
    useAsProjectConGD.verticalIndent = 3;
    _useAsProjectConnectionBtn = new Button(_mainComp, SWT.CHECK);
    _useAsProjectConnectionBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString(
        "EDIT_ETHERNET_CONNECTION_USE_AS_PROJECT_CONNECTION_LBL"),
        getResMgr().getResourceChar(
        "EDIT_ETHERNET_CONNECTION_USE_AS_PROJECT_CONNECTION_MNEMONIC")));
    _useAsProjectConnectionBtn.setLayoutData(useAsProjectConGD);
    // Enabled only while "PROJECT" is true and "LEVEL_2", "LEVEL_3" and "SERVICE" are all false.
    // The state is read once here and not updated later.
    _useAsProjectConnectionBtn.setEnabled(
        PilzStateManager.getSoleInstance().getState("PROJECT").getState() &&
        !PilzStateManager.getSoleInstance().getState("LEVEL_2").getState() &&
        !PilzStateManager.getSoleInstance().getState("LEVEL_3").getState() &&
        !PilzStateManager.getSoleInstance().getState("SERVICE").getState());

    _useAsProjectConnectionBtn.addSelectionListener(new SelectionListener() {
      public void widgetSelected(final SelectionEvent e) {
        // Stores the flag that processOKAction passes to the controller.
        setSaveDeviceSettingToProject( ( (Button) e.widget).getSelection());
      }

      // Keyboard default selection behaves the same as a click.
      public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
      }
    });
  }

  private void addIPAddressSection(Group grp) {
    Label ipAddressLbl = new Label(grp, SWT.NONE);
    ipAddressLbl.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString("ETHERNET_OPTIONS_IP_ADDRESS"),
        getResMgr().getResourceChar("ETHERNET_OPTIONS_IP_ADDRESS_MNEMONIC")));
    ipAddressLbl.setLayoutData(new GridData(800));

    // Each address field is one IPAddressComponent made of four octet text boxes.
    _ipAddress = new IPAddressComponent(grp, SWT.NONE, false);
    _ipAddress.createIPTextBox();
    _ipAddress.setLayoutData(_rhsGD);
  }

  private void addSubnetAndGatewaySettings(Group grp) {
    Label subnetMaskLbl = new Label(grp, SWT.NONE);
    subnetMaskLbl.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString("ETHERNET_OPTIONS_SUBNET_MASK"),
        getResMgr().getResourceChar("ETHERNET_OPTIONS_SUBNET_MASK_MNEMONIC")));
    subnetMaskLbl.setLayoutData(new GridData(800));

    _subnetMask = new IPAddressComponent(grp, SWT.NONE, false);
    _subnetMask.createIPTextBox();
    _subnetMask.setLayoutData(_rhsGD);

    Label gatewayLbl = new Label(grp, SWT.NONE);
    gatewayLbl.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString("ETHERNET_OPTIONS_GATEWAY_ADDRESS"),
        getResMgr().getResourceChar(
        "ETHERNET_OPTIONS_GATEWAY_ADDRESS_MNEMONIC")));
    gatewayLbl.setLayoutData(new GridData(800));

    _gatewayAddress = new IPAddressComponent(grp, SWT.NONE, false);
    _gatewayAddress.createIPTextBox();
    _gatewayAddress.setLayoutData(_rhsGD);
  }

  private void addIPAutoVManualToggle(Group grp) {
    // Both radios span all four columns. Because they share the group as parent, SWT makes them
    // mutually exclusive.
    GridData radioGD = new GridData(768);
    radioGD.horizontalSpan = 4;

    _obtainIpAuto = new Button(grp, SWT.RADIO);
    _obtainIpAuto.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString("OBTAIN_AN_IP_ADDRESS_AUTOMATICALLY"),
        getResMgr().getResourceChar(
        "OBTAIN_AN_IP_ADDRESS_AUTOMATICALLY_MNEMONIC")));
    _obtainIpAuto.setLayoutData(radioGD);

    _useIpAddress = new Button(grp, SWT.RADIO);
    _useIpAddress.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString("USE_THE_FOLLOWING_IP"),
        getResMgr().getResourceChar("USE_THE_FOLLOWING_IP_MNEMONIC")));
    _useIpAddress.setLayoutData(radioGD);
  }

  /**
   * Create Project vs Device Eth Setting toggle and configure its
   * layout and attach a change listener
   */
  private void addProjectVDeviceToggle(Composite parent) {
    // Called only in the compare context, so isReadOnly below always returns true here.
    GridLayout topBtnLayout = PNOZGUIUtil.getDefaultMarginLessGridLayout();
    topBtnLayout.numColumns = 2;

    GridData radioGD = new GridData(768);
    radioGD.verticalIndent = 3;

    // Read-only is captured once. The listener always repopulates using this value, so toggled
    // values stay disabled.
    ProjectVSDeviceEthSettingToggleListener toggleListener =
        new ProjectVSDeviceEthSettingToggleListener(this, isReadOnly());

    Composite toggleComposite = new Composite(parent, SWT.NONE);
    toggleComposite.setLayout(topBtnLayout);
    toggleComposite.setLayoutData(new GridData(768));

    _projectEthSettingBtn = new Button(toggleComposite, SWT.RADIO);
    _projectEthSettingBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString(
        "EDIT_ETHERNET_CONNECTION_PROJ_ETH_OPTION"),
        getResMgr().getResourceChar(
        "EDIT_ETHERNET_CONNECTION_PROJ_ETH_OPTION_MNEMONIC")));
    _projectEthSettingBtn.setLayoutData(radioGD);
    // Preselected to match the constructor, which starts out showing the project connection.
    _projectEthSettingBtn.setSelection(true);
    // Only the project radio gets the listener. SWT also fires a selection event on the radio that
    // loses selection, so choosing the device radio reaches the listener with getSelection()
    // false, which is the device branch.
    _projectEthSettingBtn.addSelectionListener(toggleListener);
    _projectEthSettingBtn.setData("name", "EDIT_ETHERNET_CONNECTION_SELECT_PROJECT_CONNECTION");

    _deviceEthSettingBtn = new Button(toggleComposite, SWT.RADIO);
    _deviceEthSettingBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString(
        "EDIT_ETHERNET_CONNECTION_DEVICE_ETH_OPTION"),
        getResMgr().getResourceChar(
        "EDIT_ETHERNET_CONNECTION_DEVICE_ETH_OPTION_MNEMONIC")));
    _deviceEthSettingBtn.setLayoutData(radioGD);
    _deviceEthSettingBtn.setData("name", "EDIT_ETHERNET_CONNECTION_SELECT_DEVICE_CONNECTION");
  }

  /**
   * Determines whether or not the dialogue is read only.
   */
  private boolean isReadOnly() {
    // The compare context is always read-only.
    if (_context == DEVICE_VS_PROJECT_ETH_SETTING_CONTEXT) {
      return true;
    }
    ProjectInterface prj = MiddlewareHolder.getMiddleware().getProject();
    boolean level3State = prj.isLevel3Password();
    PilzStateManager psm = PilzStateManager.getSoleInstance();
    // "Online" here means online and not online to the Ethernet module.
    boolean onlineFlag = psm.getState("ONLINE").getState() &&
        !psm.getState("ONLINE_TO_ETH_MODULE").getState();
    boolean readOnly;

    // Project context is read-only when the project has a level-3 password, is certified, or is
    // online in the sense above. Device context is read-only only while the "LEVEL_3" state is
    // set. The dropdown context is never read-only.
    if ( (_context == PROJECT_ETH_SETTING_CONTEXT) &&
        (level3State || prj.isProjectCertified() || onlineFlag)) {
      readOnly = true;
    }
    else if ( (_context == DEVICE_ETH_SETTING_CONTEXT) &&
             (psm.getState("LEVEL_3").getState())) {
      readOnly = true;
    }
    else {
      readOnly = false;
    }
    return readOnly;
  }

  /**
   * Create a group containing IP port and timeout settings
   */
  private void addPortAndTimeoutSettingsGroup() {
    // Fixed 120-pixel height for the port and timeout group.
    GridData portGrpGD = new GridData(1792);
    portGrpGD.minimumHeight = 120;
    portGrpGD.heightHint = portGrpGD.minimumHeight;

    Group portGrp = new Group(_mainComp, SWT.NONE);
    portGrp.setLayout(new GridLayout(4, false));
    portGrp.setLayoutData(portGrpGD);

    Label ipPortLbl = new Label(portGrp, SWT.NONE);
    ipPortLbl.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString("ETHERNET_OPTIONS_IP_PORT"),
        getResMgr().getResourceChar("ETHERNET_OPTIONS_IP_PORT_MNEMONIC")));
    ipPortLbl.setLayoutData(new GridData(800));

    // Verifier built from the default port string with the range 0 to 65535. A five-character
    // limit fits the largest port, 65535.
    NumericRangeVerifier ipPortRangeVerifier =
        new NumericRangeVerifier(String.valueOf(EthernetValidator.
                                                DEFAULT_PG_PORT),
                                 false, SWT.NONE, 0,
                                 65535.0);
    _ipPort = new Text(portGrp, SWT.SINGLE | SWT.BORDER);
    _ipPort.setLayoutData(_rhsGD);
    _ipPort.setTextLimit(5);
    _ipPort.addVerifyListener(ipPortRangeVerifier);

    Label scanPortLbl = new Label(portGrp, SWT.NONE);
    scanPortLbl.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString("ETHERNET_OPTIONS_SCAN_PORT"),
        getResMgr().getResourceChar("ETHERNET_OPTIONS_SCAN_PORT_MNEMONIC")));
    scanPortLbl.setLayoutData(new GridData(800));

    // Same range and character limit as the IP port.
    NumericRangeVerifier scanPortRangeVerifier =
        new NumericRangeVerifier(String.valueOf(EthernetValidator.
                                                DEFAULT_SCAN_PORT),
                                 false, SWT.NONE, 0,
                                 65535.0);
    _scanPort = new Text(portGrp, SWT.SINGLE | SWT.BORDER);
    _scanPort.setLayoutData(_rhsGD);
    _scanPort.setTextLimit(5);
    _scanPort.addVerifyListener(scanPortRangeVerifier);

    // The localised label text gets the timeout bounds formatted with zero decimal places as its
    // two parameters.
    MessageFormat mft = new MessageFormat(
        getResMgr().getResourceString("ETHERNET_OPTIONS_ONLINE_TIMEOUT"));
    Object[] params = { LocalisationManager.getInstance().
        formatValueWithDecimalPlaces(ONLINE_TIMEOUT_MIN, 0, 0),
        LocalisationManager.getInstance().
        formatValueWithDecimalPlaces(ONLINE_TIMEOUT_MAX, 0, 0)
    };

    Label onlineTimeOutLbl = new Label(portGrp, SWT.NONE);
    onlineTimeOutLbl.setText(PNOZGUIUtil.formatSWTMnemonic(
        mft.format(params),
        getResMgr().getResourceChar(
        "ETHERNET_OPTIONS_ONLINE_TIMEOUT_MNEMONIC")));
    onlineTimeOutLbl.setLayoutData(new GridData(800));

    // Timeout range is 700 to 10000. Five characters fit the maximum, 10000.
    NumericRangeVerifier onlineTimeoutRangeVerifier =
        new NumericRangeVerifier(String.valueOf(EthernetValidator.
                                                DEFAULT_ONLINE_TIMEOUT),
                                 false, SWT.NONE, ONLINE_TIMEOUT_MIN,
                                 ONLINE_TIMEOUT_MAX);
    _onlineTimeout = new Text(portGrp, SWT.SINGLE | SWT.BORDER);
    _onlineTimeout.setLayoutData(_rhsGD);
    _onlineTimeout.setTextLimit(5);
    _onlineTimeout.addVerifyListener(onlineTimeoutRangeVerifier);
  }

  /**
   * Returns false if this dialog is not being used for project or device
   * settings
   */
  private boolean isSettingProjectOrDeviceConnections() {
    // True for contexts 1 and 2 only; false for the compare and dropdown contexts.
    return _context == PROJECT_ETH_SETTING_CONTEXT ||
        _context == DEVICE_ETH_SETTING_CONTEXT;
  }

  /*--------------------------------------------------------------*/
  /* Setup errors etc */
  /*--------------------------------------------------------------*/

  /**
   * Populate dialog fields and setup listeners to validate and update
   */
  private void init() {
    // Read-only is computed once and passed down, so setup and OK enabling use the same answer.
    boolean readOnly = isReadOnly();

    if (_connection == null) {
      setupDefaultValuesInDialog(readOnly);
    }
    else {
      setupAllValuesInDialog(readOnly);
    }

    // The header title always comes from the context-suffixed key, even when the shell title came
    // from a different resource.
    _header.setTitle(getResMgr().getResourceString(
        "EDIT_ETHERNET_CONNECTION_DIALOG_TITLE_" + _context));

    // Listeners are added after the fields are filled, so filling does not trigger validation.
    // Validation then runs once explicitly, which sets the first status message and OK state.
    setupModifyListener();
    validateDialogAndUpdateHeader();

    // Focus goes to the IP field only when it is editable.
    if (_ipAddress.isEnabled()) {
      _ipAddress.setFocus();
    }
  }

  /**
   * Setup all values in connection object to the dialog fields.
   * @param readOnly if true then the fields are disabled
   */
  final void setupAllValuesInDialog(boolean readOnly) {

    // The radio, subnet and gateway widgets exist only outside the dropdown context.
    if (_context != SET_ETH_DROPDOWN_SETTING) {
      if (readOnly) {
        enableIpGroup(!readOnly);
        _obtainIpAuto.setEnabled(!readOnly);
        _useIpAddress.setEnabled(!readOnly);
      }
      else {
        // Editable: address fields are enabled only when DHCP is off. With DHCP on they stay blank
        // and disabled.
        enableIpGroup(!_connection.getDHCPConfig());
      }

      _obtainIpAuto.setSelection(_connection.getDHCPConfig());
      _useIpAddress.setSelection(!_connection.getDHCPConfig());

      // Only display the gateway if DHCP is not set or an IP address has
      // been assigned
      if (_connection.getGateway() != null &&
          (!_connection.getDHCPConfig() ||
           (_connection.getDHCPConfig() &&
            !_connection.getIPAddress().equalsIgnoreCase("0.0.0.0")))) {
        _gatewayAddress.setIPAddress(_connection.getGateway().split(_regExpr));
      }

      // The subnet is shown only when the validator returns null, meaning no error.
      if (_connection.getSubnet() != null &&
          EthernetValidator.validateSubnetMask(_connection.getSubnet()) ==
          null) {
        _subnetMask.setIPAddress(_connection.getSubnet().split(_regExpr));
      }
    }

    if (_connection.getIPAddress() != null &&
        !_connection.getIPAddress().equalsIgnoreCase("0.0.0.0")) {
      _ipAddress.setIPAddress(_connection.getIPAddress().split(_regExpr));
    }

    _ipPort.setText(Integer.toString(_connection.getPort()));

    // A zero timeout leaves whatever text the timeout field already holds.
    if (_connection.getTimeout() != 0) {
      _onlineTimeout.setText(Integer.toString(_connection.getTimeout()));
    }

    _scanPort.setText(Integer.toString(_connection.getScannerPort()));

    _ipPort.setEnabled(!readOnly);
    _onlineTimeout.setEnabled(!readOnly);
    _scanPort.setEnabled(!readOnly);

    // In contexts 1 and 2 this sets OK from read-only. The later validation can still change it
    // through displayStatusMessage.
    disableOkButton(readOnly);

  }

  /**
   * Read default values from options
   * @param readOnly if true then the fields are disabled
   */
  private void setupDefaultValuesInDialog(boolean readOnly) {
    // Subnet, gateway and radios are set only in contexts 1 and 2. Manual addressing is
    // preselected there, so the preference addresses are editable.
    if (isSettingProjectOrDeviceConnections()) {
      if (_context != SET_ETH_DROPDOWN_SETTING) {
        _obtainIpAuto.setEnabled(!readOnly);
        _useIpAddress.setEnabled(!readOnly);
        _obtainIpAuto.setSelection(false);
        _useIpAddress.setSelection(true);
      }
      _gatewayAddress.setIPAddress(PNOZOptions.getInstance().
                                   getPreferenceValue("ethGateway").
                                   split(_regExpr));
      _subnetMask.setIPAddress(PNOZOptions.getInstance().
                               getPreferenceValue("ethSubnet").
                               split(_regExpr));
      _gatewayAddress.setEnabled(!readOnly);
      _subnetMask.setEnabled(!readOnly);
    }
    // All contexts take IP, ports and timeout from the stored preferences "ethDefaultIP",
    // "ethPort", "ethTimeout" and "ethScanPort".
    _ipAddress.setIPAddress(PNOZOptions.getInstance().getPreferenceValue(
        "ethDefaultIP").split(_regExpr));

    _ipPort.setText(PNOZOptions.getInstance().getPreferenceValue(
        "ethPort"));
    _onlineTimeout.setText(PNOZOptions.getInstance().getPreferenceValue(
        "ethTimeout"));
    _scanPort.setText( (PNOZOptions.getInstance().getPreferenceValue(
        "ethScanPort")));

    _ipAddress.setEnabled(!readOnly);
    _ipPort.setEnabled(!readOnly);
    _onlineTimeout.setEnabled(!readOnly);
    _scanPort.setEnabled(!readOnly);
    disableOkButton(readOnly);
  }

  /**
   * disable ok if in project or device connection context
   * @param readOnly if true then ok button is always disabled
   */
  private void disableOkButton(boolean readOnly) {
    // No effect in the compare or dropdown contexts, where OK is governed only by
    // displayStatusMessage.
    if (_context == PROJECT_ETH_SETTING_CONTEXT ||
        _context == DEVICE_ETH_SETTING_CONTEXT) {
      _btnOK.getControl().setEnabled(!readOnly);
    }
  }

  /**
   * Enable the IP Address group of fields
   * @param enable true to enable and false to disable
   */
  final void enableIpGroup(boolean enable) {
    // Disabling clears the fields. Enabling refills them from the connection if its DHCP flag is
    // off, from the dropdown connection if DHCP is on and one exists, or from preferences when
    // there is no connection. Example: the user switches a DHCP connection to manual, and the
    // dropdown connection's IP, gateway and subnet appear.
    _ipAddress.setEnabled(enable);

    if (_context != SET_ETH_DROPDOWN_SETTING) {
      _subnetMask.setEnabled(enable);
      _gatewayAddress.setEnabled(enable);

      if (!enable) {
        // Empty strings are written into the arrays from getAddress, then refreshTextFromIpAddress
        // pushes them to the text boxes.
        _subnetMask.getAddress()[0] = "";
        _subnetMask.getAddress()[1] = "";
        _subnetMask.getAddress()[2] = "";
        _subnetMask.getAddress()[3] = "";
        _subnetMask.refreshTextFromIpAddress();
        _gatewayAddress.getAddress()[0] = "";
        _gatewayAddress.getAddress()[1] = "";
        _gatewayAddress.getAddress()[2] = "";
        _gatewayAddress.getAddress()[3] = "";
        _gatewayAddress.refreshTextFromIpAddress();
      }
    }

    if (!enable) {
      _ipAddress.getAddress()[0] = "";
      _ipAddress.getAddress()[1] = "";
      _ipAddress.getAddress()[2] = "";
      _ipAddress.getAddress()[3] = "";
      _ipAddress.refreshTextFromIpAddress();
    }
    else {
      // If the connection uses DHCP and there is no dropdown connection, the fields are enabled
      // but left as they are.
      if (getConnection() != null) {
        if (!getConnection().getDHCPConfig()) {
          _ipAddress.setIPAddress(getConnection().getIPAddress().
                                  split(_regExpr));

          if (_context != SET_ETH_DROPDOWN_SETTING) {
            _gatewayAddress.setIPAddress(getConnection().getGateway().
                                         split(_regExpr));
            _subnetMask.setIPAddress(getConnection().getSubnet().
                                     split(_regExpr));
          }
        }
        else if (_currentDropdownConnection != null) {
          _ipAddress.setIPAddress(_currentDropdownConnection.getIPAddress().
                                  split(_regExpr));

          if (_context != SET_ETH_DROPDOWN_SETTING) {
            _gatewayAddress.setIPAddress(_currentDropdownConnection.
                                         getGateway().split(_regExpr));
            _subnetMask.setIPAddress(_currentDropdownConnection.getSubnet().
                                     split(_regExpr));
          }
        }

      }
      else {
        _ipAddress.setIPAddress(PNOZOptions.getInstance().getPreferenceValue(
            "ethDefaultIP").split(_regExpr));
        if (_context != SET_ETH_DROPDOWN_SETTING) {
          _gatewayAddress.setIPAddress(PNOZOptions.getInstance().
                                       getPreferenceValue("ethGateway").
                                       split(_regExpr));
          _subnetMask.setIPAddress(PNOZOptions.getInstance().getPreferenceValue(
              "ethSubnet").split(_regExpr));
        }
      }
    }
  }

  private void setupModifyListener() {
    // Revalidate the dialog whenever a field changes
    Listener listener = new Listener() {
      // Any edit re-runs the whole validation, so the header and OK state always reflect every
      // field.
      public void handleEvent(Event event) {
        validateDialogAndUpdateHeader();
      }
    };

    //Add a listener to the ip address fields

    _ipAddress.addListener(SWT.Modify, listener);

    // Add a listener to the port and timeout fields
    _ipPort.addListener(SWT.Modify, listener);
    // Ports and timeout are revalidated in every context.
    _scanPort.addListener(SWT.Modify, listener);
    _onlineTimeout.addListener(SWT.Modify, listener);

    // Subnet, gateway and radio listeners exist only in contexts 1 and 2. In the compare context
    // the fields are disabled anyway.
    if (isSettingProjectOrDeviceConnections()) {
      _gatewayAddress.addListener(SWT.Modify, listener);
      _subnetMask.addListener(SWT.Modify, listener);
      _obtainIpAuto.addListener(SWT.Selection, new Listener() {
        public void handleEvent(Event event) {
          // A switch fires on both radios, the one deselected and the one selected. Both handlers
          // compute the same argument, so enableIpGroup runs twice with the same value. Example:
          // choosing "automatic" gives !true = false here and false from the other radio.
          enableIpGroup( !( (Button) event.widget).getSelection());
        }
      });
      _useIpAddress.addListener(SWT.Selection, new Listener() {
        public void handleEvent(Event event) {
          enableIpGroup( ( (Button) event.widget).getSelection());
        }
      });
    }
  }

  /*--------------------------------------------------------------*/
  /* Interaction with the caller of this dialog */
  /*--------------------------------------------------------------*/
  /**
   * Retrieve the EthernetConnection. Will be null if the Dialog was cancelled.
   */
  public EthernetConnection getConnection() {
    // After OK this still holds the connection given to the dialog (or, in the compare context,
    // the side last toggled to), not the edited one.
    return _connection;
  }

  /*--------------------------------------------------------------*/
  /* Process Ok Action */
  /*--------------------------------------------------------------*/
  /**
   * Take the data-integrity checked information from the dialog and generate an
   * IP address, subnet mask, etc and assign a connection
   */
  @Override
  public void processOKAction() {

    /*
     * Create an EthernetConnection instance with the fields from the text
     * boxes/checkboxes
     */
    EthernetConnection connection = new EthernetConnection();
    // The address is rebuilt from the four octet strings via the validator's formatter.
    connection.setIPAddress(EthernetValidator.formatIpAddress(_ipAddress.
        getAddress()));

    if (_context != SET_ETH_DROPDOWN_SETTING) {
      connection.setGateway(EthernetValidator.formatIpAddress(_gatewayAddress.
          getAddress()));
      connection.setSubnet(EthernetValidator.formatIpAddress(_subnetMask.
          getAddress()));

      connection.setDHCPConfig(_obtainIpAuto.getSelection());

      // Serial number and product code carry over only when a connection was given. With defaults
      // loaded they keep whatever a new EthernetConnection holds.
      if (_connection != null) {
        connection.setSerialNumber(_connection.getSerialNumber());
        connection.setProductCode(_connection.getProductCode());
      }
    }
    else {
      connection.setGateway(EthernetValidator.DEFAULT_GATEWAY_ADDRESS);
      connection.setSubnet(EthernetValidator.DEFAULT_SUBNET_MASK);
      connection.setDHCPConfig(false);

      // -1 is written to both identifiers in the dropdown context.
      connection.setProductCode( -1);
      connection.setSerialNumber( -1);
    }
    // Parsing relies on validation, which keeps OK disabled while any port or timeout value fails
    // its check.
    connection.setPort(Integer.parseInt(_ipPort.getText()));

    connection.setScannerPort(Integer.parseInt(_scanPort.getText()));
    connection.setTimeout(Integer.parseInt(_onlineTimeout.getText()));

    // Performs the edits in this dialog and returns a flag indicating whether
    // these were performed correctly
    EditEthernetDialogController controller = new
        EditEthernetDialogController();

    // The controller gets the edited connection, the context and the copy-direction flag, and
    // decides whether the dialog may close. On false the dialog stays open with its values.
    boolean okToClose = controller.processEditedConnection(connection,
        _context,
        isSaveDeviceConnectionToProject());
    if (okToClose) {
      // Set before closing, so okPressed reports true afterwards; the state observer is detached
      // first.
      _okPressed = true;
      PilzStateManager.getSoleInstance().getState("ONLINE").
          detach(this);
      super.processOKAction(); // close this dialog for good
    }
  }

  /**
   * Use to determine if the device connection is saved to the project.
   * @return true if the device connection is saved to the project
   * @see ProjectVSDeviceEthSettingToggleListener
   */
  public boolean isSaveDeviceConnectionToProject() {
    // In the compare context this reflects the radio last shown. In the device context it reflects
    // the checkbox.
    return _saveDeviceConnectionToProject;
  }

  /**
   * Use to signal that the user wants to copy the device settings to the project
   * instead of the project values to the device values
   * @param set if true copy device values to project - otherwise project to
   * device
   */
  public void setSaveDeviceSettingToProject(final boolean set) {
    // Only stores the flag; nothing is copied until OK.
    this._saveDeviceConnectionToProject = set;
  }

  /**
   * Trash the connection and cancel the Dialog
   */
  @Override
  public void processCancelAction() {
    // Nulling _connection is how callers see a cancel through getConnection.
    _connection = null;
    // Detached here so a closed dialog no longer reacts to online-state changes. update calls this
    // method too.
    PilzStateManager.getSoleInstance().getState("ONLINE").
        detach(this);
    super.processCancelAction(); // close this dialog for good
  }

  /*--------------------------------------------------------------*/
  /* Data integrity checking */
  /*--------------------------------------------------------------*/
  /**
   * Validates the current data entered into the dialog. If there are any
   * errors, the appropriate error is displayed.
   */
  final void validateDialogAndUpdateHeader() {
    // Checks run in order and stop at the first error; every validator returns null when its input
    // passes.
    ValidationError error = null;

    // In contexts 1 and 2 the address checks apply only with manual addressing: IP, subnet,
    // gateway, then the gateway against the IP and subnet. The compare context skips all address
    // checks.
    if (_context == PROJECT_ETH_SETTING_CONTEXT ||
        _context == DEVICE_ETH_SETTING_CONTEXT) {
      // only validate the IP address if 'Use Supplied' is selected
      if (_useIpAddress.getSelection()) {
        error = EthernetValidator.
            validateIPAddress(_ipAddress.getAddress());
      }
      if (error == null && _useIpAddress.getSelection()) {
        error = EthernetValidator.
            validateSubnetMask(EthernetValidator.formatIpAddress(
            _subnetMask.
            getAddress()));
      }
      if (error == null && _useIpAddress.getSelection()) {
        error = EthernetValidator.validateGatewayAddress(
            EthernetValidator.
            formatIpAddress(_gatewayAddress.getAddress()));
      }
      if (error == null && _useIpAddress.getSelection()) {
        error = EthernetValidator.validateGatewayAgainstIpAndSubnet(
            EthernetValidator.
            formatIpAddress(_ipAddress.getAddress()),
            EthernetValidator.formatIpAddress(_subnetMask.getAddress()),
            EthernetValidator.formatIpAddress(_gatewayAddress.
            getAddress()));
      }
    }
    else if (_context == SET_ETH_DROPDOWN_SETTING) {
      // Dropdown context checks only the IP address.
      error = EthernetValidator.
          validateIPAddress(_ipAddress.getAddress());
    }

    // Ports and timeout are checked in every context, but only if no earlier error was found.
    if (error == null) {
      error = EthernetValidator.validateIpPortWithinRange(_ipPort.getText());
    }
    if (error == null) {
      error = EthernetValidator.validateScannerPortWithinRange(_scanPort.
          getText());
    }
    if (error == null) {
      error = EthernetValidator.validateOnlineTimeoutValue(_onlineTimeout.
          getText());
    }

    // An error uses message type 3, which disables OK.
    if (error != null) {
      displayStatusMessage(error.getErrorMsg(),
                           3);
    }
    else {
      // Reserved ports are warnings (type 2) that still allow OK. The scan port is checked before
      // the IP port.
      ValidationError warning = EthernetValidator.
          validateScannerPortIsNotReserved(_scanPort.getText());

      if (warning == null) {
        warning = EthernetValidator.validateIpPortIsNotReserved(_ipPort.getText());
      }

      if (warning != null) {
        displayStatusMessage(warning.getErrorMsg(),
                             2);
      }
      else if (_context != DEVICE_VS_PROJECT_ETH_SETTING_CONTEXT) {
        displayStatusMessage(getResMgr().getResourceString(
            "EDIT_ETHERNET_CONNECTION_DIALOG_HEADER_MESSAGE"),
                             1);
      }
    }
  }

  /**
   * Set the status message to be displayed.
   */
  final void displayStatusMessage(String message, int messageType) {
    // A null message is shown as empty rather than passed on.
    if (message == null) {
      message = "";
    }
    _header.setMessage(message);
    _header.setMessageIcon(messageType);

    // Type 3 disables OK and any other type enables it. This overrides earlier disableOkButton
    // calls, which is why read-only callers must disable OK again after validating.
    if (messageType == 3) {
      _btnOK.getControl().setEnabled(false);
    }
    else {
      // informational or warning - allow OK
      _btnOK.getControl().setEnabled(true);
    }
  }

  /**
   * Clear the yellow background used to indicate differences between the
   * project and device ethernet settings
   */
  final void clearDifferencesHighlighting() {
    // Resets every octet box and the port and timeout boxes to the normal widget background. The
    // toggle listener calls it before each switch so old yellow marks do not persist.
    _ipAddress.getIPTextComponent1().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _ipAddress.getIPTextComponent2().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _ipAddress.getIPTextComponent3().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _ipAddress.getIPTextComponent4().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _gatewayAddress.getIPTextComponent1().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _gatewayAddress.getIPTextComponent2().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _gatewayAddress.getIPTextComponent3().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _gatewayAddress.getIPTextComponent4().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _subnetMask.getIPTextComponent1().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _subnetMask.getIPTextComponent2().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _subnetMask.getIPTextComponent3().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _subnetMask.getIPTextComponent4().setBackground(ColorFactory.
        COLOUR_WIDGET_BACKGROUND());
    _ipPort.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
    _scanPort.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
    _onlineTimeout.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
  }

  /**
   * Change background colour of fields with differences to yellow
   */
  final void highlightDifferentValues() {
    //ipAddress
    if (!_ipPart1String.equalsIgnoreCase(_ipAddress.getIPPart1String())) {
      _ipAddress.getIPTextComponent1().setBackground(ColorFactory.PILZ_YELLOW());
    }
    if (!_ipPart2String.equalsIgnoreCase(_ipAddress.getIPPart2String())) {
      _ipAddress.getIPTextComponent2().setBackground(ColorFactory.PILZ_YELLOW());
    }
    if (!_ipPart3String.equalsIgnoreCase(_ipAddress.getIPPart3String())) {
      _ipAddress.getIPTextComponent3().setBackground(ColorFactory.PILZ_YELLOW());
    }
    if (!_ipPart4String.equalsIgnoreCase(_ipAddress.getIPPart4String())) {
      _ipAddress.getIPTextComponent4().setBackground(ColorFactory.PILZ_YELLOW());
    }
    //gateway address
    if (!_gatewayPart1String.equalsIgnoreCase(_gatewayAddress.
                                              getIPPart1String())) {
      _gatewayAddress.getIPTextComponent1().setBackground(ColorFactory.
          PILZ_YELLOW());
    }
    if (!_gatewayPart2String.equalsIgnoreCase(_gatewayAddress.
                                              getIPPart2String())) {
      _gatewayAddress.getIPTextComponent2().setBackground(ColorFactory.
          PILZ_YELLOW());
    }
    if (!_gatewayPart3String.equalsIgnoreCase(_gatewayAddress.
                                              getIPPart3String())) {
      _gatewayAddress.getIPTextComponent3().setBackground(ColorFactory.
          PILZ_YELLOW());
    }
    if (!_gatewayPart4String.equalsIgnoreCase(_gatewayAddress.
                                              getIPPart4String())) {
      _gatewayAddress.getIPTextComponent4().setBackground(ColorFactory.
          PILZ_YELLOW());
    }
    //subnet mask
    if (!_subnetPart1String.equalsIgnoreCase(_subnetMask.getIPPart1String())) {
      _subnetMask.getIPTextComponent1().setBackground(ColorFactory.
          PILZ_YELLOW());
    }
    if (!_subnetPart2String.equalsIgnoreCase(_subnetMask.getIPPart2String())) {
      _subnetMask.getIPTextComponent2().setBackground(ColorFactory.
          PILZ_YELLOW());
    }
    if (!_subnetPart3String.equalsIgnoreCase(_subnetMask.getIPPart3String())) {
      _subnetMask.getIPTextComponent3().setBackground(ColorFactory.
          PILZ_YELLOW());
    }
    if (!_subnetPart4String.equalsIgnoreCase(_subnetMask.getIPPart4String())) {
      _subnetMask.getIPTextComponent4().setBackground(ColorFactory.
          PILZ_YELLOW());
    }

    // Port and timeout are compared as whole texts.
    if (!_ipPortString.equalsIgnoreCase(_ipPort.getText())) {
      _ipPort.setBackground(ColorFactory.PILZ_YELLOW());
    }
    if (!_scanPortString.equalsIgnoreCase(_scanPort.getText())) {
      _scanPort.setBackground(ColorFactory.PILZ_YELLOW());
    }
    if (!_onlineTimeoutString.equalsIgnoreCase(_onlineTimeout.getText())) {
      _onlineTimeout.setBackground(ColorFactory.PILZ_YELLOW());
    }
  }

  @Override
  public void update(IBooleanSubject subject) {
    // Only the "ONLINE" state is attached here, so a false state means the device went offline.
    // The dialog cancels unless its shell is already gone.
    if (subject.getState() == false) {
      if (getShell() != null && !getShell().isDisposed()) {
        processCancelAction();
      }

    }
  }

  /**
   * Listens for toggle between project and device ethernet settings and
   * updates the dialog accordingly
   */
  private static class ProjectVSDeviceEthSettingToggleListener
      implements SelectionListener {
    /**
     * Holds the dialog to reach its package-private fields and methods directly.
     */
    final EditEthernetConnectionDialog dialog;
    /**
     * Always true when built by addProjectVDeviceToggle in the compare context.
     */
    private final boolean _isReadOnly;

    ProjectVSDeviceEthSettingToggleListener(
        EditEthernetConnectionDialog editEthernetConnectionDialog, boolean isReadOnly) {
      dialog = editEthernetConnectionDialog;
      _isReadOnly = isReadOnly;
    }

    public void widgetSelected(final SelectionEvent e) {
      // Clearing first keeps yellow marks from a previous device view off the project view.
      dialog.clearDifferencesHighlighting();

      // True when the project radio became selected, false when it lost selection to the device
      // radio.
      if ( ( (Button) e.widget).getSelection()) {
        // switch to project connection
        dialog._connection = dialog._connection1;
        dialog.displayStatusMessage(
            dialog.getResMgr().getResourceString(
            "EDIT_ETHERNET_CONNECTION_DIALOG_HEADER_PROJECT"),
            1);

        dialog.setupAllValuesInDialog(_isReadOnly);
        // A new snapshot is taken only on the project side, so device values are always compared
        // against the project values.
        dialog.setCurrentConnectionValuesForCompare();
        // Project shown: OK should copy project values to the device.
        dialog.setSaveDeviceSettingToProject(false);
      }
      else {
        // switch to device connection
        dialog._connection = dialog._connection2;
        dialog.displayStatusMessage(
            dialog.getResMgr().getResourceString(
            "EDIT_ETHERNET_CONNECTION_DIALOG_HEADER_DEVICE"),
            1);
        dialog.setupAllValuesInDialog(_isReadOnly);
        // Highlighting follows repopulating, so it compares the device values now in the fields
        // with the project snapshot.
        dialog.highlightDifferentValues();
        // Device shown: OK should save the device values to the project.
        dialog.setSaveDeviceSettingToProject(true);
      }
    }

    /**
     * Default selection is handled exactly like a normal selection.
     */
    public void widgetDefaultSelected(final SelectionEvent e) {
      widgetSelected(e);
    }
  }

}
