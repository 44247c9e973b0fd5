package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.controllers.EthernetValidator;
import com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox.IPAddressComponent;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.model.scan.DefaultScanConfig;
import com.dravera.ie.mpnoz.model.scan.NetworkScanner;
import com.dravera.ie.mpnoz.model.scan.ScanConfig;
import com.dravera.ie.mpnoz.model.scan.ScanResult;
import com.dravera.ie.mpnoz.model.scan.ScanSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.net.InterfaceAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.nebula.widgets.pgroup.ChevronsToggleRenderer;
import org.eclipse.nebula.widgets.pgroup.PGroup;
import org.eclipse.nebula.widgets.pgroup.RectangleGroupStrategy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that scans the network for devices, lists them in a results table and saves the chosen
 * one as the current Ethernet connection. The OK button is relabelled as the Scan button.
 */
public class ScanNetworkDialog extends PNOZSWTBaseDialog
{
  public static final String HELP_TAG = "DIA_scanNetwork";

  /**
   * Columns are created in this order, so each *_COLUMN_INDEX constant below must equal its
   * entry's position here.
   */
  private static String[] _columnNames =
  {
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_DEVICE_ID"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_EQUIPMENT_ID"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_PROJECT"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_IP_ADDRESS"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_SUBNET"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_IP_PORT"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_CRC"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_BASE_MODULE_TYPE"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_SCANNER_PORT"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_MAC_ADDRESS"),
      MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_RESULTS_TABLE_GATEWAY")
  };
  /**
   * Stays -1 until the first scan. It holds the port actually scanned, so later edits to the port
   * field do not change a saved connection.
   */
  private int                 _lastPortScanned     = -1;
  private final int           DEVICE_ID_COLUMN_INDEX = 0;
  /**
   * Indexes into _columnNames: the IP address is the fourth name, so its index is 3.
   */
  private final int           IP_ADDRESS_COLUMN_INDEX = 3;
  private final int           SUBNET_COLUMN_INDEX    = 4;
  private final int           IP_PORT_COLUMN_INDEX   = 5;
  private final int           SCANNER_PORT_COLUMN_INDEX = 8;
  private final int           BASE_MODULE_TYPE_COLUMN_INDEX = 7;
  private final int           EQUIPMENT_ID_COLUMN_INDEX = 1;
  private final int           CRC_COLUMN_INDEX       = 6;
  private final int           PROJECT_NAME_COLUMN_INDEX = 2;
  private final int           MAC_ADDRESS_COLUMN_INDEX = 9;
  private final int           GATEWAY_COLUMN_INDEX   = 10;

  Composite           _mainComp;
  Table               _table;
  ProgressBar         _progressBar;
  private Composite   _progressBarComposite;
  private Text        _scannerPortText;
  private Combo       _baseModuleCombo;
  /**
   * Created in init(); it reports back through addScanResult, scanFinished and processScanError.
   */
  private NetworkScanner      _scanController;  
  ScanDialogHeaderComposite   _header;
  Button              _saveConnectionBtn;
  MPNOZResourceManager _resMgr;
  private Group       _filterGroup;
  private Composite   _filterComposite;
  private List<InterfaceAddress> _allInterfaces;
  Button              _filterByInterfaceBtn;
  Button              _filterByIpBtn;
  private IPAddressComponent  _ipAddress1;
  private IPAddressComponent  _ipAddress2;
  private Button[]      _interfaceCheckBtns;
  

  public ScanNetworkDialog (Shell parent)
  {
    super (parent, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL, MPNOZResourceManager.instance().getResourceString ("SCAN_NETWORK_DIALOG_TITLE"), (short) 0, true, HELP_TAG, null);
    // init() uses widgets from createInputPane and createButtonPane (_baseModuleCombo,
    // _scannerPortText, _saveConnectionBtn, _btnOK), so it must run after they exist.
    init();
    
    
    // Queued rather than called directly, so it runs only when the event loop next processes
    // runnables, after open() below has started.
    this.getShell().getDisplay().asyncExec(new Runnable()
    {
      public void run()
      {
        // Position the dialog once the main shell has been laid out.
        ScanNetworkDialog.this.setBestLocationOfModelessDialog(ScanNetworkDialog.this.getShell());
      }
    });


    // Opened last, after init() has filled the controls.
    open();
  }

  /**
   * Complete SWT widget setup once all widgets are created.
   */
  private void init()
  {
    _scanController = new NetworkScanner(this);

    _baseModuleCombo.setItems(_scanController.getSortedBaseModules());
    // Preselects the entry chosen by the scan controller, which comes from the sorted list just
    // set.
    _baseModuleCombo.select(_scanController.getBaseModuleListSelection());

    _scannerPortText.setText(_scanController.getPortNumber());

    // Disable save connection because there is no scan done.
    _saveConnectionBtn.setEnabled(false);

    // This sets the starting message over any validation message raised while the controls were
    // being filled.
    this.displayStatusMessage(_resMgr.getResourceString("SCAN_NETWORK_HEADER_MESSAGE"), SWT.ICON_INFORMATION);
    // OK= Scan button properties
    Button okBtn = (Button)_btnOK.getControl();
    okBtn.setData("name", "SCAN_NETWORK_SCAN_BUTTON");
    okBtn.setText(_resMgr.getResourceString("SCAN_NETWORK_SCAN_BUTTON"));
    okBtn.setImage(IconManager.getInstance().getImageIcon("images/scanNetwork.png"));
    // Widen the scan button so that its text and image fit
    GridData buttonLD = (GridData)okBtn.getLayoutData();
    // The button is sized to its text width plus 50 pixels for the image and padding, so 80 pixels
    // of text give a 130 pixel hint.
    int buttonSize = PNOZGUIUtil.getStringSize(okBtn.getText(), okBtn.getFont()).x + 50;
    buttonLD.widthHint = buttonSize;
  }

  /**
   * Create the controls for the dialog.
   *
   * @see com.dravera.ie.swt.gui.BaseDialog#createInputPane()
   */
  @Override
  public Composite createInputPane ()
  {
    // createButtonPane also reads _resMgr, so this pane must be built first.
    _resMgr = MPNOZResourceManager.instance();
    // Local interfaces are read once per dialog. The interface list and the default "from" address
    // both come from this snapshot.
    _allInterfaces = NetworkScanner.listLocalInterfaceAddresses();

    // create dialog layout!
    GridLayout gl = new GridLayout ();
    gl.marginHeight = 0;
    gl.marginWidth = 0;

    _dialog.setLayout (gl);

    gl = new GridLayout ();
    gl.marginHeight = 0;
    gl.marginWidth = 0;

    Composite c1 = new Composite (_dialog, SWT.NONE);
    c1.setLayout (gl);
    c1.setLayoutData (new GridData (GridData.FILL_BOTH));

    // create the header
    _header = new ScanDialogHeaderComposite(c1);

    // Create the main composite holding the results and parameters
    _mainComp = new Composite(c1, SWT.NONE);
    _mainComp.setLayout(new GridLayout());
    _mainComp.setLayoutData(new GridData(GridData.FILL_BOTH));

    // Create the results group
    this.addResultsGroup();

    // Parameters are created before the listeners, because both listener methods dereference the
    // radios, combo and port text made here.
    addParametersGroup();

    addSelectionListeners();

    addModifyListeners();
    
    //Add empty composite for progress bar
    addProgressBarComposite();

    return c1;
  }
  
  /**
   * Add listeners for the combo and port text fields.
   */
  private void addModifyListeners()
  {
    // One shared listener revalidates the whole dialog on any change to the combo or the port.
    Listener modifyListener = new Listener()
    {
      public void handleEvent(Event event)
      {
        ScanNetworkDialog.this.validateDialogAndUpdateStatusMessage();
      }
    };           
    this._baseModuleCombo.addListener(SWT.Modify, modifyListener);
    this._scannerPortText.addListener(SWT.Modify, modifyListener);
        
  }

  /**
   * Add selection listeners for the filter buttons and results table.
   */
  private void addSelectionListeners()
  {   
    this._filterByInterfaceBtn.addListener(SWT.Selection, new Listener()
    {
      public void handleEvent(Event event)
      {
        // Rebuilds the filter group with the interface check boxes. The IP radio below rebuilds it
        // with the address boxes.
        layoutFilterGroup(true);
      }
    });
    
    this._filterByIpBtn.addListener(SWT.Selection, new Listener()
    {
      public void handleEvent(Event event)
      {
        layoutFilterGroup(false);
      }
    });
    
    // add listener to enable saving once something is selected in table
    _table.addSelectionListener(new ResultsTableSelectionListener(this));
    
    // add mouse listener to capture double click event
    _table.addMouseListener(new TableMouseListener(this));    
  }
  
  /**
   * Create empty composite for the progress bar region
   */
  private void addProgressBarComposite()
  {
    // A fixed 200 x 30 area keeps the layout steady while the progress bar is added and removed.
    GridData prgGD = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
    prgGD.heightHint = 30;
    prgGD.widthHint = 200;
    //create composite for progress bar
    _progressBarComposite = new Composite(_mainComp,SWT.NONE);
    _progressBarComposite.setLayout(new GridLayout());
    _progressBarComposite.setLayoutData(prgGD);
    
  }
  
  /**
   * Create the parameters group that contains all the filters and baseunit type.
   */
  private void addParametersGroup()
  {
    PGroup pGroup = this.setupPGroupForParameters();

    // Defines the parameters view
    GridLayout gl = new GridLayout (4, false);
    gl.marginBottom = 10;
    Composite c1 = new Composite (pGroup, SWT.NONE);
    c1.setLayout(gl);
    GridData gd = new GridData (GridData.FILL_HORIZONTAL);
    // Wide enough for the widest dotted address plus a space either side.
    gd.minimumWidth = PNOZGUIUtil.getStringSize(" 255.255.255.255 ", c1.getFont()).x;
    c1.setLayoutData(gd);


    Label baseUnitLabel = new Label (c1, SWT.NONE);
    // Create the Base Unit Type Label.
    baseUnitLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("SCAN_NETWORK_BASE_MODULE_TYPE_LABEL"), _resMgr.getResourceChar("SCAN_NETWORK_BASE_MODULE_TYPE_LABEL_MNEMONIC")));
    // Create a combo box for the Base Unit Type selection for the options
    
    this._baseModuleCombo = new Combo (c1, SWT.READ_ONLY | SWT.BORDER);
    this._baseModuleCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    _baseModuleCombo.setData("name","SCAN_NETWORK_BASE_UNIT_COMBO");
    
    Label portLabel = new Label (c1, SWT.NONE);
    // Create a label for the port number entry.
    portLabel.setText (PNOZGUIUtil.formatSWTMnemonic (_resMgr.getResourceString ("SCAN_NETWORK_SCANNER_PORT_LABEL"),_resMgr.getResourceChar("SCAN_NETWORK_SCANNER_PORT_LABEL_MNEMONIC")));
    portLabel.setLayoutData(new GridData (GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END));

    // Limit the port number entry to 0 - 65535.
    NumericRangeVerifier portVerifier = new NumericRangeVerifier(String.valueOf(EthernetValidator.DEFAULT_SCAN_PORT), false, 0,
         0.0, 65535.0);
    
    // The verifier limits entry to 0 - 65535 with DEFAULT_SCAN_PORT as its default. The 5
    // character limit matches the five digits of 65535.
    _scannerPortText = new Text(c1,SWT.SINGLE | SWT.BORDER);
    
    _scannerPortText.setTextLimit(5);    
    _scannerPortText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    _scannerPortText.setData("name","SCAN_NETWORK_PORT_TEXT");      
    _scannerPortText.addVerifyListener(portVerifier);
    _scannerPortText.addFocusListener(portVerifier);
    
    Composite filterComposite = new Composite(pGroup, SWT.NONE);
    GridLayout gl1 = new GridLayout (2, false);
    filterComposite.setLayout(gl1);
    filterComposite.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
    
    // Retrieve default setting for radio buttons
    String strRadioSelection = PNOZOptions.getInstance().getPreferenceValue("filterByRadioSelection");
    // "1" selects the interface filter. Any other value, including an empty one, selects the IP
    // filter. The writer stores "1" or "2".
    boolean bRadioSelection = strRadioSelection.equals("1") ? true : false;
  
    //Create radio button for Scan by interface option
    _filterByInterfaceBtn = new Button(filterComposite, SWT.RADIO);
    _filterByInterfaceBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("SCAN_FILTER_BY_INTERFACE"), _resMgr.getResourceChar("SCAN_FILTER_BY_INTERFACE_MNEMONIC")));
    _filterByInterfaceBtn.setSelection(bRadioSelection);
    _filterByInterfaceBtn.setData("name","SCAN_NETWORK_SCAN_BY_NIC_RADIO");
    
    GridData groupGD = new GridData (GridData.FILL_HORIZONTAL);
    groupGD.heightHint = 100;
    groupGD.verticalSpan = 2;
    // Created between the two radios, so in the 2 column grid it sits beside both of them,
    // spanning their two rows.
    this._filterGroup = new Group (filterComposite, SWT.NONE);
    this._filterGroup.setLayout(new GridLayout ());
    this._filterGroup.setLayoutData(groupGD);
    // Builds the filter controls for the stored radio choice before the IP radio exists.
    this.layoutFilterGroup(_filterByInterfaceBtn.getSelection());
          
    //Create radio button for Scan by IP option
    this._filterByIpBtn = new Button(filterComposite, SWT.RADIO);
    _filterByIpBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("SCAN_FILTER_BY_IP"), _resMgr.getResourceChar("SCAN_FILTER_BY_IP_MNEMONIC")));
    _filterByIpBtn.setLayoutData(new GridData(GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_BEGINNING));
    _filterByIpBtn.setSelection(!bRadioSelection);
    _filterByIpBtn.setData("name","SCAN_NETWORK_SCAN_BY_IP_RADIO");
        
   }
  
  /**
   * Create the appropriate scan option components. It will either contain scan by ip components or scan by interface components.
   * @param showMACComp true to show the interface components, false to show the IP address components
   */
  final void layoutFilterGroup(boolean showMACComp)
  {
    //remove all controls from the filter group
    if (_filterComposite != null && !_filterComposite.isDisposed())
    {
      _filterComposite.dispose();
    }

    _filterComposite = new Composite(_filterGroup, SWT.NONE);
    
    if(showMACComp)
    {
      setupInterfaceFilterGroup();
    }
    else 
    {
      setupIpAddressFilterGroup();
    }
    
    // The group is laid out again so the new children get sizes. It is then revalidated because
    // the active filter changed.
    _filterGroup.layout();
    this.validateDialogAndUpdateStatusMessage();
    
  }
   
  /**
   * Create the IP address range section.
   */
  private void setupIpAddressFilterGroup()
  {
    
    _filterGroup.setText(_resMgr.getResourceString("IP_ADDRESSES"));
    _filterGroup.setData("name","SCAN_NETWORK_IP_ADDRESS_GROUP");
    
    _filterComposite.setLayout(new GridLayout (4, false));
    _filterComposite.setLayoutData(new GridData (GridData.FILL_BOTH));
    
    Label ipAddressLabel = new Label (_filterComposite, SWT.NONE);
    // Create the IP address label.
    ipAddressLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("SCAN_NETWORK_IP_ADDRESS_LABEL"), _resMgr.getResourceChar("SCAN_NETWORK_IP_ADDRESS_LABEL_MNEMONIC")));
    
    _ipAddress1 = new IPAddressComponent(_filterComposite, SWT.SINGLE | SWT.BORDER, false);
    _ipAddress1.createIPTextBox();
    _ipAddress1.setData("name","SCAN_NETWORK_RANGE_FROM_IP_ADDRESS");
    
    Label ipAddressLabel2 = new Label (_filterComposite, SWT.NONE);
    ipAddressLabel2.setText(_resMgr.getResourceString("SCAN_TO_IP_ADDRESS"));
    
    _ipAddress2 = new IPAddressComponent(_filterComposite, SWT.SINGLE | SWT.BORDER, true);
    _ipAddress2.createIPTextBox();
    _ipAddress2.setData("name","SCAN_NETWORK_RANGE_TO_IP_ADDRESS"); 
    
    String ipA = PNOZOptions.getInstance().getPreferenceValue("networkScanIPAddressA");
    String ipB = PNOZOptions.getInstance().getPreferenceValue("networkScanIPAddressB");
    // The stored range is used only when both ends were saved. Otherwise "from" is taken from the
    // first local interface and copied to "to".
    if (ipA.isEmpty() == false && ipB.isEmpty() == false)
    {
      String [] ipParts = ipA.split("\\.");
      _ipAddress1.setIPAddress(ipParts);
      String[] ipParts2 = ipB.split("\\.");
      _ipAddress2.setIPAddress(ipParts2);
    }
    else
    {
      // With no local interfaces both address boxes keep their initial contents.
      if(_allInterfaces != null &&_allInterfaces.size() >0)
      {
        //Set the "from" address from the first local interface address 
        InterfaceAddress firstInterface = _allInterfaces.get(0);
        String interfaceDisplayName = getDisplayName(firstInterface);
        String[] parts = interfaceDisplayName.split("\\.");        
      
        _ipAddress1.setIPAddress(parts);
        this.updateRangeAddress(); 
      }   
    }
    // Editing "from" mirrors the changed part into "to". Editing "to" only revalidates.
    this.addRangeListeners();
    
    _ipAddress1.setFocus();
    
  }
  
  /**
   * Get the local network interface address name without the "/" forward slash character.
   * @param firstInterface A local network interface address.
   * @return A local network interface name without the "/" forward slash character.
   */
  private String getDisplayName(InterfaceAddress firstInterface)
  {
    String name = firstInterface.getAddress().toString();
    name = name.replaceAll("/", "");
    return name;
  }

  /**
   * Create the listeners for the "from" and "to" IP addresses.
   */
  private void addRangeListeners()
  {
    Listener ipAddressChangeListener1 = new Listener()
    {
      public void handleEvent(Event event)
      {
        if(event != null)
        {
          ScanNetworkDialog.this.updateRangeDigit();
        }
      }
    };
    
    this._ipAddress1.addListener(SWT.Modify, ipAddressChangeListener1);
    
    Listener ipAddressChangeListener2 = new Listener()
    {
      public void handleEvent(Event event)
      {
        if(event != null)
        {
          ScanNetworkDialog.this.validateDialogAndUpdateStatusMessage();
        }
      }
    };
    
    this._ipAddress2.addListener(SWT.Modify, ipAddressChangeListener2);
    
  }
  
  /**
   * Copy the "from" address into the "to" address.
   */
  private void updateRangeAddress()
  {
    String[] ipAddress = new String[4];
    for (int i = 0; i < ipAddress.length; i++)
    {
      ipAddress[i] = _ipAddress1.getAddress()[i];
    }
    
    _ipAddress2.setIPAddress(ipAddress);
      
  }
  
  /**
   * Copy the part currently edited in the "from" address into the "to" address.
   */
  final void updateRangeDigit()
  {
    int index = _ipAddress1.getCurrentAddressBoxIndex();
    String rangeDigit = _ipAddress1.getAddress()[index];
    
    
    String[] ipAddress = new String[4];
    for (int i = 0; i < ipAddress.length; i++)
    {
      if(index == i)
      {
        ipAddress[i] = rangeDigit;
      }
      else 
      {
        ipAddress[i] = _ipAddress2.getAddress()[i];
      }      
    }
    
    _ipAddress2.setIPAddress(ipAddress);
      
  }
  
  /**
   * Create the interfaces table.
   */
  private void setupInterfaceFilterGroup()
  {
  
    _filterGroup.setText(_resMgr.getResourceString("ETHERNET_INTERFACES_GROUP_TITLE"));
    _filterGroup.setData("name","SCAN_NETWORK_NIC_GROUP");
    
    _filterComposite.setLayout(new GridLayout ());
    _filterComposite.setLayoutData(new GridData (GridData.FILL_BOTH));
    
    // Check boxes are placed in column 0 through TableEditors, not with the SWT.CHECK table style.
    Table table = new Table(_filterComposite, SWT.BORDER | SWT.V_SCROLL | SWT.HIDE_SELECTION);
    table.setData("name","SCAN_NETWORK_NETWORK_INTERFACES_TABLE");
    GridData tableGD = new GridData (GridData.FILL_BOTH);
    tableGD.minimumHeight = 100;
    table.setLayoutData(tableGD);
    table.setLinesVisible (true);
    table.setHeaderVisible (true);
    
    TableColumn column0 = new TableColumn (table, SWT.LEFT);
    TableColumn column = new TableColumn (table, SWT.LEFT);
    
    column0.setText(_resMgr.getResourceString("SCAN_TABLE_HEADER"));
    column.setText(_resMgr.getResourceString("SCAN_INTERFACE_TABLE_HEADER"));
    
    TableItem item;

    int interfaceCount = _allInterfaces.size();
    
    Listener listener = new Listener()
    {
      public void handleEvent(final Event event)
      {
        if(event != null)
        {
          ScanNetworkDialog.this.validateDialogAndUpdateStatusMessage();
        }
      }
    };
    
    List<String> interfacesFromPrefs = this.loadNetworkInterfacesFromPreferences();
    boolean atLeastOnePrefSelected = false;
    int maxWidth = PNOZGUIUtil.getStringSize(column.getText(), table.getFont()).x;
    
    
    // Parallel to _allInterfaces: button j belongs to interface j.
    _interfaceCheckBtns = new Button[interfaceCount];
    
    for (int j = 0; j < interfaceCount; j++)
    {        
      item = new TableItem (table, SWT.NONE);
      //Create components
      TableEditor checkBoxEditor = new TableEditor ( table);
      _interfaceCheckBtns[j] = new Button(table, SWT.CHECK);
      // The interface is stored on its button. getScanParameters and the preference writer read it
      // back from there.
      _interfaceCheckBtns[j].setData("interface", _allInterfaces.get(j));
      _interfaceCheckBtns[j].addListener(SWT.Selection, listener);
      _interfaceCheckBtns[j].setData("name","SCAN_NETWORK_NETWORK_INTERFACES_SCAN_RADIO_PREFIX"+ j);
      // Keeps the check box column at least 13 pixels wide.
      checkBoxEditor.minimumWidth = 13;
      checkBoxEditor.setEditor (_interfaceCheckBtns[j], item, 0);
      
      //Set checkbox selection
      for (String prefsInterfaceName : interfacesFromPrefs)
      {
        String checkBoxInterfaceName = getDisplayName((InterfaceAddress) _interfaceCheckBtns[j].getData("interface"));
        if(prefsInterfaceName.equalsIgnoreCase(checkBoxInterfaceName))
        {
          atLeastOnePrefSelected = true;
          _interfaceCheckBtns[j].setSelection(true);
        }          
      }
      
      //Create components
      TableEditor labelEditor = new TableEditor (table);
      Label label = new Label ( table, SWT.LEFT);
      label.setBackground(ColorFactory.WHITE());
      label.setText(getDisplayName(_allInterfaces.get(j)));
      label.setToolTipText(label.getText());
      labelEditor.grabHorizontal = true;
      labelEditor.horizontalAlignment = SWT.LEFT;
      labelEditor.setEditor (label, item, 1);      
      maxWidth = Math.max(maxWidth, PNOZGUIUtil.getStringSize(label.getText(), label.getFont()).x);
      
    } 
    
    //If no saved interface matched, select all checkboxes
    if(!atLeastOnePrefSelected)
    {
      for (Button checkButton : _interfaceCheckBtns)
      {
        checkButton.setSelection(true);
      }
    }
    
    // At least 40 pixels, or the header width if wider. The interface column gets its widest name
    // plus a 10 pixel buffer.
    column0.setWidth(Math.max(40, PNOZGUIUtil.getStringSize(column0.getText(), table.getFont()).x));
    //Add 10 pixels to column as a buffer
    column.setWidth(maxWidth+10);
    
  }
  
  /**
   * Kick off a scan of the network.
   */
  final void scanNetwork()
  {
    // Any earlier scan is stopped and its progress bar removed before new results are collected.
    cancelCurrentScan();

    // Grab all user defined scan parameters
    ScanConfig parameters = this.getScanParameters();
    // Captured now so saveConnection uses the port that was actually scanned.
    _lastPortScanned = parameters.getScannerPort();

    // Clearing the table also clears the selection, so saving is disabled until a new row is
    // picked.
    _table.removeAll();

    _saveConnectionBtn.setEnabled(false);
    
    //Add a progress bar for the scan
    _progressBar = new ProgressBar(_progressBarComposite, SWT.HORIZONTAL | SWT.INDETERMINATE);
    _progressBar.setData("name","SCAN_NETWORK_PROGRESS_BAR");
    //Set default settings
    _progressBar.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, true));
    _progressBarComposite.layout();
    
    
    // Update the status message and start the scan.
    displayStatusMessage(_resMgr.getResourceString("SCAN_NETWORK_SCANNING"),SWT.ICON_INFORMATION);
    
    // Results arrive later through addScanResult, scanFinished or processScanError.
    _scanController.scanNetwork(parameters);
  }

  /**
   * Cancels a scan already in progress.
   */
  private void cancelCurrentScan ()
  {
    // The bar is null before the first scan and disposed after one finishes.
    if (_progressBar != null && !_progressBar.isDisposed())
    {
      _progressBar.dispose();
    }
    
    _scanController.cancelCurrentScan();
  }

  /**
   * Setup the parameters group.
   */
  private PGroup setupPGroupForParameters ()
  {
    PGroup pg = new PGroup (_mainComp, SWT.SMOOTH);
    pg.setBackgroundMode(SWT.INHERIT_FORCE);
    pg.setText (_resMgr.getResourceString ("SCAN_NETWORK_PARAMETERS_GROUP"));

    RectangleGroupStrategy strat = new RectangleGroupStrategy (pg);
    strat.setBorderColor (ColorFactory.BLACK());

    // use chevrons as toggle buttons
    pg.setToggleRenderer(new ChevronsToggleRenderer());

    GridLayout gl = new GridLayout ();
    pg.setLayout (gl);
    pg.setLayoutData (new GridData (GridData.FILL_BOTH));
    // Repacks the dialog when the group is expanded or collapsed.
    pg.addExpandListener(new GroupExpandListener(this));
    
    return pg;
  }

  /**
   * Setup the result table.
   */
  private void addResultsGroup ()
  {
    Group resultsGroup = new Group (_mainComp, SWT.NONE);

    resultsGroup.setText (_resMgr.getResourceString ("SCAN_NETWORK_RESULTS_GROUP"));
    resultsGroup.setLayout (new GridLayout ());
    GridData vsgd = new GridData(GridData.FILL_HORIZONTAL);
    resultsGroup.setLayoutData (vsgd);

    // scrollable table of selectable results!
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    // Fixed 600 x 100 hints keep the results table visible when the dialog is packed.
    gd.widthHint = 600;
    gd.minimumWidth = 600;
    
    gd.heightHint = 100;
    gd.minimumHeight = 100;
    // No SWT.MULTI, so at most one row can be selected; saveConnection uses element 0.
    _table = new Table (resultsGroup, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
    _table.setHeaderVisible (true);
    _table.setLinesVisible (true);
    _table.setLayoutData (gd);
    _table.setData("name","SCAN_NETWORK_RESULTS_TABLE");

    // add table columns
    this.addTableColumns ();
  }

  /**
   * UI method to save a device connection.
   * 
   */
  final void saveConnection()
  {
    if (_table.getSelection()[0] != null)
    {
      // Attempt to stop any scanning going on
      this.cancelCurrentScan();

      ScanResult selectedResult = (ScanResult) _table.getSelection()[0].getData("scanResult");

      // set up connection
      EthernetConnection conn = new EthernetConnection();

      conn.setIPAddress(selectedResult.getIpAddress());
      conn.setPort(selectedResult.getIpPort());
      // Uses the port of the last scan, not the current field text.
      conn.setScannerPort(_lastPortScanned);
      conn.setTimeout(EthernetValidator.DEFAULT_ONLINE_TIMEOUT);

      // The validators return null for a valid value. An invalid subnet or gateway from the device
      // is replaced by the default.
      if (EthernetValidator.validateSubnetMask(selectedResult.getSubnetMask()) == null)
      {
        conn.setSubnet(selectedResult.getSubnetMask());
      }
      else
      {
        conn.setSubnet(EthernetValidator.DEFAULT_SUBNET_MASK);
      }
      if (EthernetValidator.validateGatewayAddress(selectedResult.getGateway()) == null)
      {
        conn.setGateway(selectedResult.getGateway());
      }
      else
      {
        conn.setGateway(EthernetValidator.DEFAULT_GATEWAY_ADDRESS);
      }
      conn.setDHCPConfig(selectedResult.getDeviceConfig());
      conn.setSerialNumber(selectedResult.getSerialNumber());
      conn.setProductCode(selectedResult.getProductCode());

      // if currently online, switch over to this connection, else just set this connection
      if (OnlineManager.getInstance().isOnline())
      {        
        _dialog.close();

        Connection2 c = MultiConnectionManager.getInstance().getCurrentConnection();
        
        if ( (c != null) && (!conn.equals(c)))
        {
          // The switcher registers itself as an ONLINE observer in its constructor, so the
          // reference is not kept here.
          new NetworkConnectionSwitcher(this, conn);
        }        
      }
      else
      {
        // set the new one and save preferences
        MultiConnectionManager.getInstance().setMostRecentEthernetConnection(conn);
        MultiConnectionManager.getInstance().setCurrentDropdownConnectionAndSetPreferences(conn);
        
        _dialog.close();
      }
    }
  }

  /**
   * Setup the table columns in the results table
   */
  private void addTableColumns()
  {
    TableColumn column;

    for (String _columnName : _columnNames)
    {
      column = new TableColumn (_table, SWT.NONE);
      column.setText (_columnName);
      column.setToolTipText(_columnName);
      // Each column is at least 60 pixels wide, or the header width plus 15.
      column.setWidth(Math.max(60, PNOZGUIUtil.getStringSize(_columnName, _table.getFont()).x + 15));
    }

    //Set minimum widths. Otherwise it will base the width on the header only and if 
    //      it's too small it will display only the elipses and there will be no room for new results
    this._table.getColumn(IP_ADDRESS_COLUMN_INDEX).setWidth(PNOZGUIUtil.getStringSize("255.255.255.255", _table.getFont()).x + 20);
    // Sample text used only to size the device id column.
    this._table.getColumn(DEVICE_ID_COLUMN_INDEX).setWidth(PNOZGUIUtil.getStringSize("888888-888888", _table.getFont()).x + 20);
    this._table.getColumn(SUBNET_COLUMN_INDEX).setWidth(PNOZGUIUtil.getStringSize("255.255.255.255", _table.getFont()).x + 20);
    this._table.getColumn(GATEWAY_COLUMN_INDEX).setWidth(PNOZGUIUtil.getStringSize("255.255.255.255", _table.getFont()).x + 20);
    this._table.update();
  }

  /**
   * Add the given scan result to the table if it is valid. If it is valid but is not shown in the table, it will be
   * added.
   *
   * @param sr The scan result to add.
   */
  public void addScanResult(ScanResult sr)
  {
    // Send a runnable to the UI thread so the data can be added to the table.
    Display.getDefault().asyncExec(new AddScanResultRunnable(this,sr));
  }

  /**
   * Add the given ScanResult to the results table if it is valid and it does not already exist in the table.
   * 
   * This method should be called by the UI thread only.
   * 
   * @param sr The scan result to add.
   */
  final void addScanResultToTable(ScanResult sr)
  {
    // Results the controller rejects are dropped without a message.
    if (_scanController.validateScanResult(sr))
    {
      // Results already in the table are not added again
      if (!doesResultsTableContainResult(sr))
      {
        TableItem ti = new TableItem(_table, SWT.NONE);
        ti.setData ("scanResult",sr);
        // Product code and serial number separated by a space, for example 773100 and "12345" give
        // "773100 12345".
        String deviceInfo = Integer.toString(sr.getProductCode()) + " " + sr.getSerialNumber();
        ti.setText(this.DEVICE_ID_COLUMN_INDEX, deviceInfo);
        ti.setText(this.IP_ADDRESS_COLUMN_INDEX, sr.getIpAddress());
        ti.setText(this.SUBNET_COLUMN_INDEX, sr.getSubnetMask());
        ti.setText(this.IP_PORT_COLUMN_INDEX, Integer.toString(sr.getIpPort()));
        // Taken from _lastPortScanned, not from the current field text.
        ti.setText(this.SCANNER_PORT_COLUMN_INDEX, Integer.toString(_lastPortScanned));
        ti.setText(this.BASE_MODULE_TYPE_COLUMN_INDEX, _scanController.formatBaseModuleType(sr.getBaseModuleType()));
        ti.setText(this.EQUIPMENT_ID_COLUMN_INDEX, sr.getEquipmentId());
        ti.setText(this.CRC_COLUMN_INDEX, sr.getCRC());
        ti.setText(this.PROJECT_NAME_COLUMN_INDEX, sr.getProjectName());
        ti.setText(this.MAC_ADDRESS_COLUMN_INDEX, sr.getMacAddress());
        ti.setText(this.GATEWAY_COLUMN_INDEX, sr.getGateway());                
      }
    }
  }

  /**
   * Duplicates are found by ScanResult.equals with a linear pass over the rows.
   */
  private boolean doesResultsTableContainResult(ScanResult sc)
  {
    // If the table is no longer available, treat the result as already present.
    if ((_table == null) | _table.isDisposed())
    {
      return true;
    }

    for (TableItem ti : _table.getItems())
    {
      if (ti != null && ti.getData("scanResult") != null && ti.getData("scanResult") instanceof ScanResult)
      {
        ScanResult tiSc = (ScanResult) ti.getData("scanResult");
        if (sc.equals(tiSc))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * When the scan is finished, there is related UI work to be done. This is mostly to ensure the buttons are enabled.
   */
  public void scanFinished()
  {
    // Queued to the UI thread. The header check skips the update when the dialog was closed before
    // this ran.
    Display.getDefault().asyncExec(new Runnable(){

      public void run()
      {
        if (!_header.isDisposed())
        {
          ScanNetworkDialog.this.displayStatusMessage(_resMgr.getResourceString("SCAN_NETWORK_COMPLETED"),SWT.ICON_INFORMATION);

          //Remove the progress bar with the status message
          if (_progressBar != null && !_progressBar.isDisposed())
          {
            _progressBar.dispose();
            _progressBarComposite.layout();
          }
          // Re-enabled whatever the current validation state is.
          _btnOK.getControl().setEnabled(true);
        }
      }
    });
  }

  public void processScanError(String errMsg)
  {
    // Null messages are ignored.
    if (errMsg != null)
    {
      Display.getDefault().asyncExec(new ScanErrorRunnable(this,errMsg));
    }
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.swt.gui.BaseDialog#shellClosed(org.eclipse.swt.events.ShellEvent)
   */
  @Override
  public void shellClosed(ShellEvent e)
  {
    // Stop any scan in progress.
    this.cancelCurrentScan();

    // Shell will be disposed when this super class routine is run
    super.shellClosed(e);
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
   */
  @Override
  public void processOKAction()
  {
    // Preferences are written on every scan press, before the scan starts.
    this.writeScanPropertiesToPreferences();
    // process the IP address scan
    this.scanNetwork();
  }

  /**
   * Update the current status message shown in the header.
   * 
   * @param msg Message to display.
   * @param msgType SWT icon constant for the message.
   */
  final void displayStatusMessage(String msg, int msgType)
  {
    // Null is shown as an empty message.
    if (msg == null)
    {
      msg = "";
    }

    this._header.setMessage(msg);
    this._header.setMessageIcon(msgType);

    // _btnOK is null until createButtonPane has run.
    if (_btnOK != null)
    {
      // disable scan button if there is an error
      _btnOK.getControl().setEnabled(msgType != SWT.ICON_ERROR);
    }
  }

  public String getScannerPortText()
  {
    return this._scannerPortText.getText();
  }

  public String getBaseModuleTypeText()
  {
    return this._baseModuleCombo.getText();
  }
  
  /**
   * Check all features of this dialog and update the status message.
   */
  final void validateDialogAndUpdateStatusMessage()
  {
    // Checks run in order: port range, then the IP range if that filter is active, then at least
    // one interface if that filter is active. The first error wins. A reserved port is only a
    // warning and is checked after all errors pass.
    ValidationError valError = EthernetValidator.validateScannerPortWithinRange(this.getScannerPortText());
    
    if (valError == null)
    {
      //validate ip range    
      if(this._filterByIpBtn.getSelection())
      {
        String ipA = EthernetValidator.formatIpAddress(this._ipAddress1.getAddress());
        valError = EthernetValidator.validateIPForUnicast(ipA);
        if(valError == null)
        {
          String ipB = EthernetValidator.formatIpAddress(this._ipAddress2.getAddress());
          valError = EthernetValidator.validateIPForUnicast(ipB);
        }
      }
    }
    
    if (valError == null)
    {
      //Validate that one or more interfaces were selected
      if(this._filterByInterfaceBtn.getSelection())
      {
        boolean noneSelected = true;
        for (Button nicBtn : this._interfaceCheckBtns)
        {
          if(nicBtn.getSelection())
          {
            noneSelected = false;
            break;
          }
        }
        
        if(noneSelected)
        {
          valError = new ValidationError(MPNOZResourceManager.instance().getResourceString("NO_ETHERNET_INTERFACE_SELECTED"));
        }
      }      
    }

    if (valError != null)
    {
      // an error has occurred...
      this.displayStatusMessage(valError.getErrorMsg (), SWT.ICON_ERROR);
    }
    else
    {
      valError = EthernetValidator.validateScannerPortIsNotReserved(this.getScannerPortText());
      if(valError != null)
      {
        this.displayStatusMessage(valError.getErrorMsg (), SWT.ICON_WARNING);
      }
      else 
      {
        // all values are valid, ready to scan
        this.displayStatusMessage(_resMgr.getResourceString ("SCAN_NETWORK_HEADER_MESSAGE"), SWT.ICON_INFORMATION);
      }      
    }        
 
  }

  public ScanConfig getScanParameters()
  {
    ScanConfig sc = null;
    // The config type follows the radio: DefaultScanConfig with chosen interfaces, or ScanSettings
    // with an address range.
    if (this._filterByInterfaceBtn.getSelection())
    {      
      sc = new DefaultScanConfig();
      
      List<InterfaceAddress> interfaces = new ArrayList<InterfaceAddress> ();

      for (Button checkButton : _interfaceCheckBtns)
      {
        if (checkButton.getSelection())
        {
          if (checkButton.getData("interface") != null && checkButton.getData("interface") instanceof InterfaceAddress)
          {
            InterfaceAddress address = (InterfaceAddress) checkButton.getData("interface");
            if (address != null)
            {
              interfaces.add(address);
            }
          }
        }
      }

      sc.setInterfacesToScan(interfaces);
    }
    else 
    {
      sc = new ScanSettings();
      String temp = EthernetValidator.formatIpAddress(this._ipAddress1.getAddress());
      sc.setIPAddress(temp);
      
      String filterRange = _scanController.determineFilterRange(
          EthernetValidator.formatIpAddress(this._ipAddress1.getAddress()),
          EthernetValidator.formatIpAddress(this._ipAddress2.getAddress()));
      
      sc.setFilterRange(Integer.parseInt(filterRange));
    }
       
    sc.setBaseUnitType(_scanController.getBaseUnitTypeCode(this.getBaseModuleTypeText()));

    // Only get the port if it is valid.
    if (EthernetValidator.validateScannerPortWithinRange (this.getScannerPortText ()) == null)
    {
      sc.setScannerPort(Integer.parseInt (this.getScannerPortText()));
    }

    // Integer division by 1000, so 2500 becomes 2.
    sc.setTimeoutInSeconds(EthernetValidator.DEFAULT_SCAN_TIMEOUT / 1000);
    
    return sc;
  }

  /**
   * Create the dialog buttons.
   *
   * This creates the dialog's control pane (i.e., the OK button)
   *
   * @return Control that was created.
   */
  @Override
  public Composite createButtonPane ()
  {
    // Create internal composite and layout
    GridLayout gridLayout = new GridLayout ();
    // Four equal columns hold Save, OK, Cancel and Help.
    gridLayout.makeColumnsEqualWidth = true;
    gridLayout.numColumns = 4;
    gridLayout.marginHeight = 6;
    gridLayout.marginWidth = 6;

    Composite c = new Composite (_dialog, SWT.NONE);
    c.setLayout (gridLayout);
    c.setLayoutData (new GridData (GridData.VERTICAL_ALIGN_CENTER | GridData.HORIZONTAL_ALIGN_END));

    this._saveConnectionBtn = new Button(c, SWT.PUSH);
    this._saveConnectionBtn.setImage(IconManager.getInstance().getImageIcon("images/save32.gif"));
    this._saveConnectionBtn.setText(this._resMgr.getResourceString("SCAN_NETWORK_SAVE_CONNECTION"));
    this._saveConnectionBtn.setToolTipText(this._resMgr.getResourceString("SCAN_NETWORK_SAVE_CONNECTION"));
    this._saveConnectionBtn.setData("name","SCAN_NETWORK_SAVE_CONNECTION_BUTTON");
    this._saveConnectionBtn.addListener(SWT.Selection, new Listener()
    {
      public void handleEvent(Event event)
      {
        // update the current connection
        saveConnection();

      }
    });

    this.setupButton(this._saveConnectionBtn);

    // Create OK Button
    _btnOK = new PilzButton (_dialog, c, SWT.PUSH, null, null);
    Button ok = (Button)_btnOK.getControl ();
    ok.setText (PNOZGUIUtil.formatSWTMnemonic (_resMgr.getResourceString ("OK"),_resMgr.getResourceChar("MNEMONIC_OK")));
    ok.addSelectionListener (new BaseDialog.ButtonOKSelectionListener (this));
    this.setupButton(ok);

    _btnCancel = new PilzButton (_dialog, c, SWT.PUSH, null, null);
    Button cancel = (Button)_btnCancel.getControl ();
    cancel.setText (PNOZGUIUtil.formatSWTMnemonic (_resMgr.getResourceString ("CANCEL"), _resMgr.getResourceChar("MNEMONIC_CANCEL")));
    cancel.addSelectionListener (new BaseDialog.ButtonCancelSelectionListener (this));
    this.setupButton(cancel);

    _btnHelp = new PilzButton (_dialog, c, SWT.PUSH, null, null);
    Button help = (Button)_btnHelp.getControl ();
    help.setText (PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString ("HELP"),_resMgr.getResourceChar("MNEMONIC_HELP")));
    help.addSelectionListener (new BaseDialog.ButtonHelpSelectionListener (this));
    this.setupButton(help);
    
    // Enable keyboard access
    _dialog.setDefaultButton (ok);

    return (c);
  }
  
  /**
   * Store preference settings for network scan settings (IP addresses, network interfaces, etc)
   *
   */
  private void writeScanPropertiesToPreferences()
  {
    writeAddressRangeToPreferences();
    writeNetworkInterfacesToPreferences();
    writeBaseUnitVersionTypeToPreferences();
    writeScanPortNumberToPreferences();
    writeFilterByRadioSelectionToPreferences();
    
  }
  
  /**
   * Store scan address ranges to user preferences.
   * 
   */
  private void writeAddressRangeToPreferences()
  {
    // Written only while the IP view exists. After switching to interfaces the boxes are disposed
    // and the stored range is kept.
    if (this._ipAddress1 != null && this._ipAddress2 != null
        && !this._ipAddress1.isDisposed() && !this._ipAddress2.isDisposed())
    {
      String ipA = this._ipAddress1.getIPPart1String() + "."
         + this._ipAddress1.getIPPart2String() + "."
         + this._ipAddress1.getIPPart3String() + "."
         + this._ipAddress1.getIPPart4String();
      String ipB = this._ipAddress2.getIPPart1String() + "."
         + this._ipAddress2.getIPPart2String() + "."
         + this._ipAddress2.getIPPart3String() + "."
         + this._ipAddress2.getIPPart4String();
      
      PNOZOptions.getInstance().setPreferencesValue("networkScanIPAddressB", ipB);
      PNOZOptions.getInstance().setPreferencesValue("networkScanIPAddressA", ipA);
    }   
    
  }
  
  /**
   * Store interface address displayed names to user preferences.
   * 
   */
  private void writeNetworkInterfacesToPreferences()
  {
    
    if(this._interfaceCheckBtns != null && this._interfaceCheckBtns.length != 0)
    {
      // All check boxes share one table, so a disposed first box means the IP view is showing and
      // the stored list is kept.
      if(!this._interfaceCheckBtns[0].isDisposed() && this._interfaceCheckBtns[0] != null)
      {
        StringBuilder nicsBuilder = new StringBuilder();
        for (Button checkBox : this._interfaceCheckBtns)
        {
          if(checkBox.getSelection())
          {
            InterfaceAddress address = (InterfaceAddress) checkBox.getData("interface");
            nicsBuilder.append(getDisplayName(address) +",");
          }
        }  

        String addressesStrings = nicsBuilder.toString();
        int lastComma = addressesStrings.lastIndexOf(",");
        if(lastComma>=0)
        {
          addressesStrings = addressesStrings.substring(0,lastComma);
        }    
        // With nothing checked, the previous stored list is kept.
        if(!addressesStrings.isEmpty())
        {
          PNOZOptions.getInstance().setPreferencesValue("networkInterfacesAddresses", addressesStrings);
        }                         
      }
    } 
  }
  
  /**
   * Store base unit type combo selection to user preferences.
   * 
   */
  private void writeBaseUnitVersionTypeToPreferences()
  {
    if(this._baseModuleCombo != null && !this._baseModuleCombo.isDisposed())
    {
      // Entry 0 is stored as an empty string. Other entries store the module's base value as a
      // signed byte in decimal, so 0x80 is stored as "-128".
      if(this._baseModuleCombo.getSelectionIndex() == 0)
      {
        PNOZOptions.getInstance().setPreferencesValue("baseUnitVersionType", "");
      }
      else
      {
        String comboSelectionText = this._baseModuleCombo.getItem(this._baseModuleCombo.getSelectionIndex());
        BaseModuleType bmt = BaseModuleType.fromModuleTypeFullName(comboSelectionText);
        if(bmt != null)
        {
          Byte byteValue = (byte) bmt.getBaseValue();
          PNOZOptions.getInstance().setPreferencesValue("baseUnitVersionType", Byte.toString(byteValue.byteValue()));
        }        
      }
    }
  }
  
  /**
   * Store the scan port number to user preferences.
   * 
   */
  private void writeScanPortNumberToPreferences()
  {
    if(!this._scannerPortText.isDisposed())
    {
      String scanPortNumber = this._scannerPortText.getText();
      
      // An empty port is not stored.
      if(!scanPortNumber.isEmpty())
      {
        PNOZOptions.getInstance().setPreferencesValue("scanPortNumber", scanPortNumber);
      }
    }
  }
    
  /**
   * Store scan radio button selection to user preferences.
   * 
   */
  private void writeFilterByRadioSelectionToPreferences()
  {
    if(!this._filterByInterfaceBtn.isDisposed() && !this._filterByIpBtn.isDisposed())
    {
      if (this._filterByInterfaceBtn.getSelection())
      {
        PNOZOptions.getInstance().setPreferencesValue("filterByRadioSelection","1");
      }
      else
      {
        PNOZOptions.getInstance().setPreferencesValue("filterByRadioSelection","2");
      }
    }
  } 
    
  /**
   * Load network interface displayed names from the user preferences.
   * @return A list of network interface names loaded from preferences.
   */
  private List<String> loadNetworkInterfacesFromPreferences()
  {
    List<String> nicsList = new ArrayList<String>();
    String interfaceString = PNOZOptions.getInstance().getPreferenceValue("networkInterfacesAddresses");
    
    // An empty value gives an empty list. StringTokenizer skips empty tokens, so "a,,b" gives a
    // and b.
    if(!interfaceString.isEmpty())
    {
      if(interfaceString.contains(","))
      {
        StringTokenizer tokenizer = new StringTokenizer(interfaceString, ",");
     
        while (tokenizer.hasMoreElements())
        {
          nicsList.add(tokenizer.nextToken());
        }
      }
      else
      {
        nicsList.add(interfaceString);
      }            
    }
    return nicsList;
  }  
}
