/*
 * Keeps the set of available connections and the one currently selected, and stores that choice
 * and up to five recent Ethernet connections in PNOZOptions preferences. The single instance
 * builds a mediator and device monitor, and its package-private add and remove methods change the
 * serial-connection map or the chip-card map and then notify listeners. Connection listeners are
 * notified asynchronously on the SWT display thread through ListenerNotifier, while chip-card
 * listeners are called directly under the instance lock with a sorted snapshot.
 * getPNOZmultiConnections builds the dropdown list: serial ports by COM number, then the default
 * Ethernet connection, then recent Ethernet entries by name. Ethernet entries are stored as
 * semicolon-separated strings written by generatePreferenceString and read back by
 * parseUserDefEthernetConnectionFromPref.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.gui.controllers.EthernetValidator;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.io.PortMonitoring.DeviceClassGuid;
import com.dravera.ie.mpnoz.io.PortMonitoring.DeviceInterfaceEvent;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionListener;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.model.connection.NotAvailableConnection;
import com.dravera.ie.mpnoz.model.connection.SerialConnection;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import gnu.io.CommPortIdentifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiConnectionManager implements ChipCardNotifier {

  private static final Logger LOG = LoggerFactory.getLogger(MultiConnectionManager.class);

  /**
   * Prefix of the five recent-connection keys "userDefEthCon1" to "userDefEthCon5"; slot 1 holds
   * the most recent entry, which the constructor reads back.
   */
  private static final String USER_DEF_ETH_CON_PREF = "userDefEthCon"; //$NON-NLS-1$
  private static final int RECENT_CONNECTIONS_COUNT = 5;

  private Connection2 _currentConnection = null;

  private EthernetConnection _projectConnection;
  private EthernetConnection _tempProjectConnection;
  private EthernetConnection _deviceConnection;
  private boolean _deviceDHCPSetting = false;
  private boolean _downloadingDHCP = false;

  /**
   * Returns the lazily created singleton instance.
   *
   * @return the connection manager
   */
  public static MultiConnectionManager getInstance() {
    // The holder's static field is created during its class initialization, which the JVM performs
    // once, so concurrent first calls get the same instance.
    return MultiConnectionManagerHolder.instance;
  }

  /**
   * Creates the connection manager, starts the device monitor with a mediator and
   * restores the last selected connection from the preferences.
   */
  MultiConnectionManager() {
    LOG.info("Creating PnozMultiConnectionManager..."); //$NON-NLS-1$
    // Both listener lists are assigned before the device monitor is created, so any callback
    // through the mediator during creation finds them; connectionMap is already set because field
    // initializers run before the constructor body.
    _listeners = new ArrayList<ConnectionListener>();
    _chipCardListeners = Lists.newArrayListWithExpectedSize(1);
    connectionMediator = new MultiConnectionMediator(this);
    MultiConnectionManager.deviceManager = DeviceMonitor.create(connectionMediator);

    PNOZOptions mupo = PNOZOptions.getInstance();
    String prefString = mupo.getPreferenceValue("userDefEthCon1");
    EthernetConnection cachedEthCon = parseUserDefEthernetConnectionFromPref(prefString);
    final String port = mupo.getPreferenceValue("pnozport");

    // "pnozport" holds what setCurrentDropdownConnectionAndSetPreferences wrote: "ETHERNET" for
    // the default Ethernet connection, "USER_DEFINED_ETHERNET_CONNECTION" for a custom one, or a
    // serial connection's name. If no branch matches or a lookup gives null, _currentConnection
    // stays null.
    if (port.equals(ConnectionType2.ETHERNET.name())) {
      setCurrentDropdownConnectionAndSetPreferences(getDefaultEthernetConnection());
    } else if (port.contains("COM")){ //$NON-NLS-1$
      // If the stored connection is a serial port that is available again, set it as current
      final String friendlyDevicename = MultiConnectionManager.deviceManager.getConnectionKeyFromFriendlyDeviceString(port);
      // The stored name goes through two deviceManager lookups to reach a connectionMap key; a
      // null at any step leaves the selection unset.
      if (friendlyDevicename != null) {
        final String comPort= MultiConnectionManager.deviceManager.getConnectionKeyFromCOMPort(friendlyDevicename);
        if (comPort != null) {
          final Connection2 connection = connectionMap.get(comPort);
          if (connection != null) {
            setCurrentDropdownConnectionAndSetPreferences(connection);
          }
        }
      }
    } else if (port.contains("USER_DEFINED_ETHERNET_CONNECTION") && cachedEthCon != null) { //$NON-NLS-1$
      // The cached connection comes from slot 1, the most recent user-defined entry; setting it
      // again may also rewrite the recent list with it at the front.
      setCurrentDropdownConnectionAndSetPreferences(cachedEthCon);
    }
    LOG.trace("Done creating PnozMultiConnectionManager..."); //$NON-NLS-1$
  }

  // flag that decides whether to use the device ethernet connection or project connection
  private boolean _usingDeviceEthernetConnection = false;

  /**
   * The mediator passed to the device monitor.
   */
  private final ConnectionMediator connectionMediator;

  public boolean usingDeviceEthernetConnection() {
    return _usingDeviceEthernetConnection;
  }

  public void setUsingDeviceEthernetConnection(boolean val) {
    _usingDeviceEthernetConnection = val;
  }

  private EthernetConnection parseUserDefEthernetConnectionFromPref(String strPref) {
    EthernetConnection ethCon = null;
    // Expected layout is "ETH;ip;subnet;gateway;port;scannerPort;timeout;dhcp;serial;productCode",
    // the order generatePreferenceString writes. Other prefixes yield null, while fewer than ten
    // fields or a non-numeric number field throws instead.
    if (strPref.startsWith("ETH;")) { //$NON-NLS-1$
      ethCon = new EthernetConnection();
      String[] strFields = strPref.split(";");  //$NON-NLS-1$
      ethCon.setIPAddress(strFields[1]);
      ethCon.setSubnet(strFields[2]);
      ethCon.setGateway(strFields[3]);
      ethCon.setPort(Integer.parseInt(strFields[4]));
      ethCon.setScannerPort(Integer.parseInt(strFields[5]));
      ethCon.setTimeout(Integer.parseInt(strFields[6]));
      // DHCP is stored as 1 for on; any other number reads as off.
      ethCon.setDHCPConfig((Integer.parseInt(strFields[7]) == 1));
      ethCon.setSerialNumber(Integer.parseInt(strFields[8]));
      ethCon.setProductCode(Integer.parseInt(strFields[9]));
      // A string that parses but fails EthernetValidator also gives null.
      if (!validateConnection(ethCon)) {
        ethCon = null;
      }
    }
    return ethCon;
  }

  private boolean validateConnection(EthernetConnection ethCon) {
    return EthernetValidator.validateConnection(ethCon);
  }

  public EthernetConnection getDefaultEthernetConnection() {
    // Builds a new object on each call; the -1 serial number and product code are what
    // setCurrentDropdownConnectionAndSetPreferences checks to recognise the default connection.
    EthernetConnection ethCon = new EthernetConnection(EthernetValidator.DEFAULT_IP_ADDRESS, EthernetValidator.DEFAULT_PG_PORT, 
        EthernetValidator.DEFAULT_SCAN_PORT,EthernetValidator.DEFAULT_ONLINE_TIMEOUT, EthernetValidator.DEFAULT_SUBNET_MASK, EthernetValidator.DEFAULT_GATEWAY_ADDRESS, 
        false, -1, -1);
    ethCon.setDefaultEthernetConnection(true);
    return ethCon;
  }

  public Connection2 getCurrentConnection() {
    return _currentConnection;
  }

  public String getCurrentCOMPortFromConnection() {
    return deviceManager.getCOMPortFromConnection(_currentConnection);
  }

  public void setCurrentDropdownConnectionAndSetPreferences(final Connection2 connection) {
    PNOZOptions mupo = PNOZOptions.getInstance();

    // A null choice records NOT_AVAILABLE and installs a placeholder connection; this branch does
    // not call savePreferences.
    if (connection == null) {
      mupo.setPreferencesValue("pnozport", NOT_AVAILABLE);
      _currentConnection = new NotAvailableConnection();
    }
    else {
      // Serial connections are accepted only while they are in connectionMap, so a port that has
      // been removed is ignored without notifying listeners.
      if (connection.getConnectionType() == ConnectionType2.SERIAL && !connectionMap.containsValue(connection)) {
        return;
      }
      _currentConnection = connection;
      // The name is written first as the default value; the switch below overwrites it for
      // Ethernet connections.
      mupo.setPreferencesValue("pnozport", connection.getName());
      switch (connection.getConnectionType()) {

      default:
        break;
      case SERIAL:
        mupo.setPreferencesValue("pnozport", connection.getName());
        break;
      case ETHERNET:
        // The default is recognised by equality with a fresh default plus serial number and
        // product code both -1, and is stored as "ETHERNET" so the constructor can rebuild it.
        if (connection.equals(getDefaultEthernetConnection()) && ((EthernetConnection) connection).getProductCode() == -1 && ((EthernetConnection) connection).getSerialNumber() == -1){
          ((EthernetConnection)_currentConnection).setDefaultEthernetConnection(true);
          mupo.setPreferencesValue("pnozport", ConnectionType2.ETHERNET.name());
        } else {
          EthernetConnection ethCon = ((EthernetConnection) connection);
          if(ethCon.getDHCPConfig() && ethCon.getIPAddress().equalsIgnoreCase("0.0.0.0")) {
            return;
          }
          mupo.setPreferencesValue("pnozport", "USER_DEFINED_ETHERNET_CONNECTION");
          // Custom connections are also pushed onto the recent list, which
          // setMostRecentEthernetConnection does only while offline.
          setMostRecentEthernetConnection(ethCon);
        }
        break;
      }
      mupo.savePreferences();
    }
    notifyListeners();
  }

  // available connections, keyed by their connection key
  private final Map<String, Connection2> connectionMap = new HashMap<String, Connection2>();

  /**
   * Returns the live map, not a copy, so callers see and can change the same entries the manager
   * uses.
   */
  public Map<String, Connection2> getConnectionMap() {
    return connectionMap;
  }

  public void setMostRecentEthernetConnection(EthernetConnection ethConn){
    if(ethConn != null) {
      if(ethConn.getDHCPConfig() && ethConn.getIPAddress().equalsIgnoreCase("0.0.0.0")) {
        return;
      }
      // While online the recent list is left unchanged and no notification is sent from here.
      if (!OnlineManager.getInstance().isOnline()){
        updateLast5EthernetConnectionsList(ethConn);
        notifyListeners();
      }
    }
  }

  /**
   * Example: stored [A,B,C,D,E] and a new C' with C's address gives [C',A,B,D,E]; a new F gives
   * six entries and the loop stops after writing F,A,B,C,D, dropping E. With fewer stored entries,
   * slots past the new size keep their old values.
   */
  private void updateLast5EthernetConnectionsList(EthernetConnection ethConn) {
    PNOZOptions prefs = PNOZOptions.getInstance();
    String strIP = ethConn.getIPAddress();
    List<String> storedConnectionsPref = new ArrayList<>();
    for (int i = 1; i <= RECENT_CONNECTIONS_COUNT; i++) {
      storedConnectionsPref.add(prefs.getPreferenceValue(USER_DEF_ETH_CON_PREF.concat(String.valueOf(i))));
    }
    List<EthernetConnection> storedConnections = getListOfValidConnections(storedConnectionsPref);
    EthernetConnection strOld = null;
    for (EthernetConnection eth : storedConnections) {
      // Entries are matched by IP address only, so an existing entry with the same address is
      // replaced rather than kept beside the new one.
      if (strIP.equals(eth.getIPAddress())) {
        strOld = eth;
        break;
      }
    }
    if (strOld != null) {
      storedConnections.remove(strOld); 
    }
    storedConnections.add(0, ethConn);
    int upper = storedConnections.size();
    for( int i=0; i<upper; i++ ){
      prefs.setPreferencesValue(USER_DEF_ETH_CON_PREF.concat(String.valueOf(i+1)), generatePreferenceString(storedConnections.get(i)));
      // Stops after the fifth slot, which caps the stored list at RECENT_CONNECTIONS_COUNT.
      if(i+1 == RECENT_CONNECTIONS_COUNT){break;}
    }
    prefs.savePreferences();
  }

  /**
   * Skips null and empty slots; a non-empty slot that fails to parse or validate adds null to the
   * list.
   */
  private List<EthernetConnection> getListOfValidConnections(List<String> storedConnections) {
    List<EthernetConnection> storedConnectionsList = new ArrayList<>();
    for (String strConn : storedConnections) {
      if (strConn != null) {
        if (!strConn.equals("")) {
          storedConnectionsList.add(parseUserDefEthernetConnectionFromPref(strConn));
        }
      }
    }
    return storedConnectionsList;
  }

  /**
   * Invalid connections produce "", which both readers treat as an empty slot and skip.
   */
  private String generatePreferenceString(EthernetConnection eth) {
    if(validateConnection(eth)) {
      StringBuilder prefBuilder = new StringBuilder("ETH;");
      prefBuilder.append(eth.getIPAddress());
      prefBuilder.append(';');
      prefBuilder.append(eth.getSubnet());
      prefBuilder.append(';');
      prefBuilder.append(eth.getGateway());
      prefBuilder.append(';');
      prefBuilder.append(eth.getPort());
      prefBuilder.append(';');
      prefBuilder.append(eth.getScannerPort());
      prefBuilder.append(';');
      prefBuilder.append(eth.getTimeout());
      prefBuilder.append(';');
      // Written as 1 or 0 so the parser can read it back with Integer.parseInt.
      prefBuilder.append(eth.getDHCPConfig() ? "1" : "0");
      prefBuilder.append(';');
      prefBuilder.append(eth.getSerialNumber());
      prefBuilder.append(';');
      prefBuilder.append(eth.getProductCode());
      return prefBuilder.toString();
    }
    return "";
  }

  private static final int NINE = 9;
  private static final int EIGHT = 8;
  private static final int SEVEN = 7;
  private static final int SIX = 6;
  private static final int FIVE = 5;
  private static final int FOUR = 4;
  private static final int THREE = 3;
  private static final int TWO = 2;
  private static final int ONE = 1;
  private static final int ZERO = 0;

  /**
   * A regular expression used to find a leading COM port name followed by its number
   */
  private static Pattern COM_PORT_PATTERN = Pattern.compile("^COM[0-9]+"); //$NON-NLS-1$

  /**
   * Only names starting with "COM" and a digit match, and everything after the first three
   * characters must parse: "COM12" gives 12, while "COM3 (USB)" and "USB COM3" both give -6.
   */
  public static int parseComPortNumber(String portDescription) {
    int comNumber = -6;
    if (COM_PORT_PATTERN.matcher(portDescription).find()) {
      try {
        String scomNumber = portDescription.substring(3);
        comNumber = Integer.parseInt(scomNumber);
      } catch (NumberFormatException e) {
        // if number can't be parsed, just use default value
        LOG.warn(portDescription, (Object[])e.getStackTrace());
        comNumber = -6;
      }
    }
    return comNumber;
  }

  public static String getCommPortPreference() {
    String commport = PNOZOptions.getInstance().getPreferenceValue("pnozport");
    LOG.debug("Mpnoz CommPort is: " + commport);
    return commport;
  }

  public static String getChipCardPort() {
    return PNOZOptions.getInstance().getPreferenceValue("chipcardport");
  }

  public static void setChipCardPort(String chipCardPort) {
    PNOZOptions.getInstance().setPreferencesValue("chipcardport", chipCardPort);
  }

  public List<Connection2> generateChipCardSelectorCombos() {
    // Sorted by connection name rather than by the map's key order, and returned as an immutable
    // copy so listeners cannot change it.
    return Ordering.from(connectionComparator).immutableSortedCopy(chipcardConnectionMap.values());
  }

  public List<Connection2> getPNOZmultiConnections() {
    List<Connection2> availableComPorts = new ArrayList<Connection2>();

    final Collection<Connection2> tempPNOZSerialPorts = 
        getPorts(ConnectionType2.SERIAL);

    List<Connection2> hackerList = new ArrayList<Connection2>();
    for (Connection2 connection : tempPNOZSerialPorts) {
      hackerList.add(connection);
    }
    // Serial ports are copied into a mutable list and sorted by COM number; the trimmed name is
    // written back into the same connection objects that connectionMap holds.
    Collections.sort(hackerList, MultiConnectionManager.serialPortOrdering);
    for (Connection2 connection : hackerList) {
      final String configurableKey = new StringBuilder(connection.getName()).toString().trim();
      connection.setName(configurableKey);
      availableComPorts.add(connection);
    }
    // Add the default ethernet connection
    availableComPorts.add(getDefaultEthernetConnection());

    // Get the most recently entered ethernet addresses
    List<Connection2> lastEthernetConnections = getMostRecentEthernetConnections();
    // Recent Ethernet entries are sorted by name, so their stored recency order is not kept in the
    // dropdown.
    Collections.sort(lastEthernetConnections, connectionComparator);
    availableComPorts.addAll(lastEthernetConnections);

    return availableComPorts;

  }

  static Comparator<Connection2> connectionComparator = new ConnectionNameComparator();
  private static Ordering<Connection2> serialPortOrdering = new ConnectionOrdering();

  /**
   * Get a list of connections for a type.
   *
   * @param connectionType the type to filter by
   * @return list of connections
   **/
  private Collection<Connection2> getPorts(final ConnectionType2 connectionType) {
    // Linear scan of connectionMap values; returns a new list, empty if no connection has that
    // type.
    Collection<Connection2> temp = new ArrayList<Connection2>();
    for (final Connection2 connection : connectionMap.values()) {
      if (connection.getConnectionType().equals(connectionType)) {
        temp.add(connection);
      }
    }
    return temp;
  }

  private List<Connection2> getMostRecentEthernetConnections() {
    ArrayList<Connection2> lastFive = new ArrayList<Connection2>();
    PNOZOptions mupo = PNOZOptions.getInstance();

    // Reads slots 1 to 5 in order; empty or invalid slots are skipped, so the result may hold
    // fewer than five entries.
    for (int i = 1; i <= RECENT_CONNECTIONS_COUNT; i++) {
      addConnectionsFromPreference(lastFive, mupo.getPreferenceValue(USER_DEF_ETH_CON_PREF.concat(String.valueOf(i))));
    }
    return lastFive;
  }

  private void addConnectionsFromPreference(List<Connection2> lastFive, String prefvalue) {
    EthernetConnection userDefCon = null;
    // Unlike getListOfValidConnections, a null returned by parsing is dropped here rather than
    // added.
    if (!prefvalue.equals("")) {
      userDefCon = parseUserDefEthernetConnectionFromPref(prefvalue);
      if (userDefCon != null) {
        lastFive.add(userDefCon);
      }
    }
  }

  /**
   * Cached thread pool executor.
   */
  private static Executor executor = Executors.newCachedThreadPool();

  void notifyListeners() {
    // getCurrent returns a display only on the UI thread, so other threads use the default
    // display; asyncExec queues the notifier, so listeners run later on the UI thread rather than
    // inside the caller.
    Display display = Display.getCurrent();
    if (display == null) display = Display.getDefault();
    if (display != null) display.asyncExec(new ListenerNotifier(this));
  }

  private static DeviceMonitor deviceManager;

  /**
   * Listeners notified when the connections change
   */
  final List<ConnectionListener> _listeners;

  /**
   * There is no duplicate check, so a listener added twice is notified twice.
   */
  public void addListener(ConnectionListener listener) {
    _listeners.add(listener);
  }

  /**
   * Resolved once from the resource bundle when the class loads, and stored in "pnozport" when no
   * connection is selected.
   */
  public static final String NOT_AVAILABLE = MPNOZResourceManager.instance().getResourceString("Not_available");

  /**
   * Keys stay in natural string order, though generateChipCardSelectorCombos re-sorts the values
   * by name.
   */
  private final Map<String, Connection2> chipcardConnectionMap =
      new TreeMap<String, Connection2>(Ordering.natural());

  private final List<ChipCardListener> _chipCardListeners;

  /**
   * Notifies the chip card listeners with the current chip card connections.
   */
  @Override
  public synchronized void notifyChipCardListeners() {
    // Listeners run on the calling thread while it holds this instance's lock, the same lock the
    // add and remove methods take, so the listener list cannot change during the loop.
    final List<Connection2> newConnections = generateChipCardSelectorCombos();
    for (final ChipCardListener listener : _chipCardListeners) {
      listener.notifyChange(newConnections);
    }
  }

  @Override
  public synchronized void addChipCardListener(final ChipCardListener listener) {
    _chipCardListeners.add(listener);
  }

  @Override
  public synchronized void removeChipCardListener(final ChipCardListener listener) {
    _chipCardListeners.remove(listener);
  }

  public void setProjectEthernetConnection(final EthernetConnection con) {
    _projectConnection = con;
  }

  public void setDeviceEthernetConnection(final EthernetConnection con) {
    _deviceConnection = con;
  }

  public EthernetConnection getProjectEthernetConnection() {
    return _projectConnection;
  } 

  public EthernetConnection getDeviceEthernetConnection() {
    return _deviceConnection;
  } 

  public void setTempProjectConnection(final EthernetConnection con) {
    _tempProjectConnection = con;
  }

  public EthernetConnection getTempProjectConnection() {
    return _tempProjectConnection;
  }

  public void setDeviceDHCPSetting(final boolean dhcp) {
    _deviceDHCPSetting = dhcp;
  }

  public boolean hasDeviceDHCPSetting() {
    return _deviceDHCPSetting;
  }

  public void setDownloadingDHCP(final boolean downloading) {
    _downloadingDHCP = downloading;
  }

  public boolean isDownloadingDHCP() {
    return _downloadingDHCP;
  }

  private void addDeviceInterfaceConnection(final DeviceInterfaceEvent deviceEvent) {
    // Card readers, COM ports and USB devices are all passed to the device monitor, the last two
    // also calling getPortIdentifiers and discarding its result; events of other classes are
    // ignored.
    if(deviceEvent.getDeviceClassGuid().equals(DeviceClassGuid.GUID_CARDREADER)){
      deviceManager.addDevice(deviceEvent);
    }
    if(deviceEvent.getDeviceClassGuid().equals(DeviceClassGuid.GUID_COMPORT)){
      deviceManager.addDevice(deviceEvent);
      CommPortIdentifier.getPortIdentifiers();
    }

    if(deviceEvent.getDeviceClassGuid().equals(DeviceClassGuid.GUID_USB_DEVICE)){
      deviceManager.addDevice(deviceEvent);
      CommPortIdentifier.getPortIdentifiers();
    }	
  }

  private void removeDeviceInterfaceConnection(final DeviceInterfaceEvent deviceInterfaceEvent) {
    deviceManager.removeDevice(deviceInterfaceEvent);
  }	

  /**
   * Adds a connection to the connection map and notifies the listeners.
   *
   * @param key the connection key
   * @param connection the connection
   */
  void addToConnectionMap(final String key, final Connection2 connection) {
    // put replaces any connection already stored under the key; listeners are notified
    // asynchronously either way.
    connectionMap.put(key, connection);
    notifyListeners();
  }

  void removeFromConnectionMap(final String key) {
    connectionMap.remove(key);
    notifyListeners();
  }

  Connection2 getConnection(final String key) {
    return connectionMap.get(key);
  }

  void addChipCardConnection(final String key, final Connection2 connection) {
    // Unlike the serial map, chip-card changes notify listeners synchronously with a fresh sorted
    // snapshot.
    chipcardConnectionMap.put(key, connection);
    notifyChipCardListeners();
  }

  void removeChipCardConnection(final String key) {
    chipcardConnectionMap.remove(key);
    notifyChipCardListeners();
  }

  Connection2 getChipCardConnection(final String key) {
    return chipcardConnectionMap.get(key);
  }

  void setCurrentConnectionOffline(final Connection2 connection) {
    // Compares by identity, so only the exact object that is current switches the online state
    // off, and only while online.
    if (connection == _currentConnection && OnlineManager.getInstance().isOnline()) {
      OnlineManager.getInstance().setOnline(false);
    }
  }
  
  /**
   * Gets the Connected Device from deviceManager
   * @return DeviceConnection
   */
  public DeviceConnection getCurrentConnectedDevice() {
    // Only serial connections are looked up by COM port; Ethernet and placeholder connections give
    // null.
    if (_currentConnection == null) {
      return null;
    }
    if (_currentConnection instanceof SerialConnection) {
      return deviceManager.getDeviceWithCOMPort(((SerialConnection) _currentConnection).getComPort());
    }
    return null;
  }
}
