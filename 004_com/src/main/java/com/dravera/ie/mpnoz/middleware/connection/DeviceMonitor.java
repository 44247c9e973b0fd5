/*
 * Tracks serial COM ports and USB chip-card readers on Windows, and reports them to a
 * ConnectionMediator. The constructor first lists the devices already present through the port
 * monitor and the registry helper, then starts a USB event processor whose listener wraps this
 * monitor. Serial devices are kept in a static map keyed by port name, plus two instance maps from
 * registry path to port and from port to friendly name. Chip-card readers are only forwarded to
 * the mediator, and their presence and selection are written to global state flags. After each
 * serial change the RxTx port list system property is rebuilt and the port identifiers are
 * reloaded.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.io.PortMonitoring.DeviceClassGuid;
import com.dravera.ie.mpnoz.io.PortMonitoring.DeviceInterfaceEvent;
import com.dravera.ie.mpnoz.io.PortMonitoring.EventType;
import com.dravera.ie.mpnoz.io.PortMonitoring.IPortListener;
import com.dravera.ie.mpnoz.io.PortMonitoring.PilzPortMonitor;
import com.dravera.ie.mpnoz.io.PortMonitoring.USBEventProcessor;
import com.dravera.ie.mpnoz.io.readers.USBCardReader;
import com.dravera.ie.mpnoz.model.connection.ChipCardConnection;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.SerialConnection;

import gnu.io.CommPortIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceMonitor {
	static Logger LOGGER = LoggerFactory.getLogger(DeviceMonitor.class);
	
	private final ConnectionMediator connectionMediator;
	/**
	 * Static, so each constructor call replaces it for all instances; every device query reads
	 * from it, so it must be assigned before any populate step runs.
	 */
	private static PilzPortMonitor portMonitor;
	/**
	 * Static and concurrent, shared by all instances; it holds serial devices only, because
	 * entries are added solely by addSerialConnectedDevice.
	 */
	private static Map<String, DeviceConnection> connectionsByPort = new ConcurrentHashMap<>();
	/**
	 * Removal events carry only a registry path, so this map lets removeSerialConnectedDevice find
	 * the port to drop.
	 */
	private final Map<String, String> regKey2PortNameMap = Maps.newHashMap();
	/**
	 * Static fields are initialized before instance fields, so serialPortOrdering is already set
	 * when this TreeMap is built.
	 */
	private final Map<String, String> portName2FriendlyNameMap = Maps.newTreeMap(serialPortOrdering);
	private static Ordering<String> serialPortOrdering = new ComPortNumberOrdering();

	private final USBEventProcessor eventProcessor;

	/**
	 * The order matters: set the monitor, report the devices already plugged in, and only then
	 * start the event processor, so startup enumeration does not race with live events.
	 */
	public DeviceMonitor(ConnectionMediator connectionMediator) {
		this.connectionMediator = connectionMediator;
		portMonitor = new PilzPortMonitor();
		populateExistingCommunicationDevices();
		eventProcessor = new USBEventProcessor(portMonitorListener());
		eventProcessor.start();
	}

	private void populateExistingCommunicationDevices() {
		List<String> names = Arrays.asList(portMonitor.getCommPortDeviceInstanceInfoList());

		WindowsDeviceRegistry textUtils = new WindowsDeviceRegistry();
		populateSerialConnections(names, textUtils);
		List<String> cardReaders = Arrays.asList(portMonitor.getCardReadersDeviceInstanceInfoList());
		LOGGER.debug(String.join(",", cardReaders));
		populateChipCardConnections(cardReaders, textUtils);
	}

	/**
	 * Pairs each registry reader with the first name from the card-reader singleton that ends with
	 * the registry instance ID. Without a match, it falls back to friendly name plus a space plus
	 * the ID. That is the same form updateCardReadersConnectedState and processUSBBasedEvent
	 * build, so the names agree.
	 */
	private void populateChipCardConnections(List<String> cardReadersDeviceInstanceInfoList, WindowsDeviceRegistry textUtils) {
		List<String> vcrNames = USBCardReader.getInstance().getCardReaders();
		for (String regName : cardReadersDeviceInstanceInfoList) {
			String id = textUtils.getInstanceID(regName);
			String name = textUtils.getHumanFriendlyName(regName);
			String name_id = name + " " + id;
			
			// If several singleton names end with the same ID, the first in list order wins.
			Optional<String> option = vcrNames.stream().filter(vcrname -> vcrname.endsWith(id)).findFirst();
			String matchingName = null;
			if(option.isPresent()) {
				matchingName = option.get();
				LOGGER.debug("Chipcard reader: name from singleton vs name from registry" 
				+ MPNOZUtil.makeReadableDiff2(180, Arrays.asList(matchingName), Arrays.asList(name_id)));
			}else {
				matchingName = name_id;
				LOGGER.warn("Couldn't match " + regName + " to an instance from SCARD/MCARD interface, "
						+ "forming name from reg path instead: " + matchingName);
			}
			
			// Chip-card connections are never put in connectionsByPort; they exist only as
			// notifications to the mediator.
			DeviceConnection connection = new DeviceConnection(regName, ConnectionType2.USB, matchingName);

			connectionMediator.notifyChipcardInsertion(connection.getKeyName(),
					new ChipCardConnection(regName, connection.getFriendlyName()));
		}
		// populate chip card reader availability state
		updateCardReadersConnectedState(cardReadersDeviceInstanceInfoList);
	}

	private void populateSerialConnections(List<String> names, WindowsDeviceRegistry textUtils) {
		// Entries lacking a port or a friendly name are skipped. A port that is already known has
		// its name refreshed, and the mediator is still notified again.
		for (String regName : names) {
			String portName = textUtils.getPortName(regName);
			String humanFriendlyName = textUtils.getHumanFriendlyName(regName);

			if (null == portName || null == humanFriendlyName) {
				LOGGER.warn("Ignoring " + regName + ": portName=" + portName + " ," 
						+ "friendlyName=" + humanFriendlyName);
				continue;
			}

			DeviceConnection connection = addSerialConnectedDevice(regName, portName, humanFriendlyName);
			connectionMediator.notifyInsertion(connection.getKeyName(), new SerialConnection(connection.getComPort(),
					connection.getFriendlyName(), connection.isUSB()));
		}

		// Runs once after the loop, even when no serial devices were found.
		updateRxTxPortIdentifiers();
	}


	/**
	 * Reads the port monitor's current list afresh instead of the cached maps, drops entries
	 * without a port name, and sorts with serialPortOrdering.
	 */
	public List<String> getSerialPorts() {
		LOGGER.trace("Getting SerialPorts");
		List<String> names = Arrays.asList(portMonitor.getCommPortDeviceInstanceInfoList());

		List<String> portNames = new ArrayList<String>(names.size());

		WindowsDeviceRegistry textUtils = new WindowsDeviceRegistry();
		for (String regName : names) {
			String portName = textUtils.getPortName(regName);
			if (null == portName) {
				LOGGER.warn("Ignoring " + regName + ": portName=" + portName);
				continue;
			}
			portNames.add(portName);
		}

		Collections.sort(portNames, serialPortOrdering);
		return portNames;
	}
	
	public List<String> getChipCardNames() {
		// Guava's ImmutableList.copyOf rejects null elements, so a null entry from the monitor
		// throws NullPointerException here.
		ImmutableList<String> list = ImmutableList.copyOf(portMonitor.getCardReadersDeviceInstanceInfoList());
		LOGGER.debug(String.join(",", list));
		if(list == null || list.size() == 0) {
			return new ArrayList<>(0);
		}
		List<String> hfnames = new ArrayList<String>(list.size());
		
		WindowsDeviceRegistry textUtils = new WindowsDeviceRegistry();
		for (String registryPath : list) {
			String hfname = textUtils.getHumanFriendlyName(registryPath);
			
			LOGGER.debug(hfname);
			hfnames.add(hfname);
		}
		// Friendly names come back in the monitor's order, with no instance ID appended.
		return hfnames;
	}

	/**
	 * Static and synchronized, so concurrent creations lock on the class.
	 */
	static synchronized DeviceMonitor create(ConnectionMediator connectionMediator) {
		return new DeviceMonitor(connectionMediator);
	}

	@SuppressWarnings("unused")
	private int registerForPortMonitorEvents() {
		int result = 0;
		LOGGER.trace("Registering for USB/Port insertion/removal events");
		result = portMonitor.register();
		return result;
	}

	private IPortListener portMonitorListener() {
		return new PortListener(this);
	}

	/**
	 * Sets the RxTx serial port list from the currently known serial ports and
	 * reloads the RxTx port identifiers.
	 */
	private void updateRxTxPortIdentifiers() {
		// Example: ports COM3 and COM10 on Windows give "COM3;COM10". With no ports, the property
		// is set to an empty list, and identifiers are still reloaded.
		List<String> serialPorts = getSerialPorts();
		// getSerialPorts never returns null, so the property is always rewritten, even to an empty
		// string.
		if (serialPorts != null) {
			System.setProperty("gnu.io.rxtx.SerialPorts",
					Joiner.on(System.getProperty("path.separator")).join(serialPorts));
			LOGGER.trace("Setting gnu.io.rxtx.SerialPorts = " + serialPorts 
					+ " for RxTx PortIdentifiers resolution");
			System.setProperty("gnu.io.rxtx.ParallelPorts", "");
		}
		// Called after the properties are set, so the reload sees the new port list.
		CommPortIdentifier.getPortIdentifiers();
	}

	/**
	 * Insertion and removal share one handler, which branches on the event type itself. Both are
	 * synchronized on this instance, so they do not interleave with the other synchronized
	 * queries.
	 */
	synchronized void addDevice(DeviceInterfaceEvent event) {
		processUSBBasedEvent(event);
	}

	synchronized void removeDevice(DeviceInterfaceEvent event) {
		LOGGER.trace("removing Device with DeviceInterfaceEvent: " + event);
		processUSBBasedEvent(event);
	}

	/**
	 * CHIPCARD_PRESENT is true exactly when the list is non-empty. CHIPCARD_SELECTED is written
	 * only while a reader is connected, so it keeps its previous value after the last reader is
	 * removed.
	 */
	private synchronized void updateCardReadersConnectedState(List<String> cardReadersDeviceInstanceInfoList) {
		boolean connected = false;
		if (cardReadersDeviceInstanceInfoList != null && cardReadersDeviceInstanceInfoList.size() > 0) {
			connected = true;
		}
		PilzStateManager.getSoleInstance().getState("CHIPCARD_PRESENT").setState(connected);

		if (connected) {
			WindowsDeviceRegistry textUtils = new WindowsDeviceRegistry();
			boolean selected = false;
			// The preference holds either the PNOZOptions.USB placeholder or a previously stored
			// display name.
			String chipcardport = PNOZOptions.getInstance().getPreferenceValue("chipcardport");

			for (String regName : cardReadersDeviceInstanceInfoList) {
				String displayName = textUtils.getHumanFriendlyName(regName) + " "
						+ textUtils.getInstanceID(regName);
				// With the placeholder, the first reader claims the preference and stores its
				// display name, so later runs match by substring. For example, "USB" becomes
				// "Reader A 7", and the next call finds "Reader A 7" within that reader's display
				// name.
				if (chipcardport.equals(PNOZOptions.USB)) {
					selected = true;
					// assign the current connected card reader to the pref
					PNOZOptions.getInstance().setPreferencesValue("chipcardport", displayName);
					break;
				}

				// This is a substring test, so a short stored value can match several readers; the
				// first in list order ends the search.
				if (displayName.contains(chipcardport)) {
					selected = true;
					break;
				}
			}
			PilzStateManager.getSoleInstance().getState("CHIPCARD_SELECTED").setState(selected);
		}
	}

	public DeviceConnection getDeviceWithCOMPort(String comPort) {
		return connectionsByPort.get(comPort);
	}
	
	/**
	 * The registry class GUID decides the branch. When it differs from the event's GUID,
	 * processing continues only for the serial enumerator or the card reader. When they agree, any
	 * GUID reaches the chain below, where the host controller is ignored, NULL_GUID is only
	 * logged, and other GUIDs do nothing.
	 */
	private void processUSBBasedEvent(DeviceInterfaceEvent event) {
		event.getName();
		WindowsDeviceRegistry textUtils = new WindowsDeviceRegistry();

		String registryPath = event.getRegistryPath();
		DeviceClassGuid regClassGuid = textUtils.getClassGuid(registryPath);
		if (regClassGuid.guidString().equals(event.getClassGuidString())) {
			LOGGER.debug("event guid matches registry guid string : " + regClassGuid);
		} else {
			LOGGER.debug("event guid '" + event.getClassGuidString() + "' with different registry guid '"
					+ regClassGuid.guidString() + "'");
			// only process further if the registry guid is one of the following:
			Set<DeviceClassGuid> interestingGuids = Sets.newHashSet(DeviceClassGuid.GUID_SERENUM_BUS_ENUMERATOR,
					DeviceClassGuid.GUID_CARDREADER);
			if (!interestingGuids.contains(regClassGuid)) {
				LOGGER.debug(" classGuid not of interest,"
							+ " not being one of " + interestingGuids);
				return;// not of interest to this monitor
			}
		}

		// Serial Station connected or removed
		if (regClassGuid == DeviceClassGuid.GUID_SERENUM_BUS_ENUMERATOR) {
			LOGGER.debug(" classGuid == DeviceClassGuid.GUID_SERENUM_BUS_ENUMERATOR");
			if (event.getEventType() == EventType.INSERTION) {
				LOGGER.debug(" event type: insertion");
				String portName = textUtils.getPortName(registryPath);
				String humanFriendlyName = textUtils.getHumanFriendlyName(registryPath);
				// An insertion without a port name is only logged, yet the RxTx identifiers are
				// still refreshed below.
				if (null == portName) {
					LOGGER.warn("Ignoring " + registryPath + ": portName=" + portName);
				} else {
				DeviceConnection connection = addSerialConnectedDevice(registryPath, portName, humanFriendlyName);
				connectionMediator.notifyInsertion(connection.getKeyName(), new SerialConnection(connection.getComPort(),
						connection.getFriendlyName(), connection.isUSB()));
				}
			} else if (event.getEventType() == EventType.REMOVAL) {
				LOGGER.debug(" event type: removal");
				// Looks up by registry path; an unknown path yields null and no removal is sent to
				// the mediator.
				DeviceConnection deviceConnection = removeSerialConnectedDevice(registryPath);
				if (deviceConnection != null) {
					connectionMediator.notifyRemoval(deviceConnection.getKeyName());
				}
			}
			// Runs after insertion, removal and any other event type in this branch.
			updateRxTxPortIdentifiers();


		} else if (regClassGuid == DeviceClassGuid.GUID_CARDREADER) {
			// ChipCard reader
			if (event.getEventType() == EventType.INSERTION) {
				LOGGER.debug(" event type: insertion");
				String humanFriendlyName = textUtils.getHumanFriendlyName(registryPath);
				String id = textUtils.getInstanceID(registryPath);
				// At runtime the reader name is always friendly name plus instance ID, whereas
				// startup prefers the singleton's name when one matches.
				DeviceConnection connection = new DeviceConnection(registryPath, ConnectionType2.USB,
						(humanFriendlyName + " " + id));
				connectionMediator.notifyChipcardInsertion(connection.getKeyName(),
						new ChipCardConnection(registryPath, connection.getFriendlyName()));

			} else if (event.getEventType() == EventType.REMOVAL) {
				LOGGER.debug(" event type: removal");
				// Removal is keyed by registry path, the same value given as ChipCardConnection's
				// first argument on insertion.
				connectionMediator.notifyChipcardRemoval(registryPath);
			}
			// The flags are recomputed from the monitor's current list, not from this single
			// event.
			updateChipCardState();
		} else if (regClassGuid == DeviceClassGuid.GUID_USB_HOST_CONTROLLER) {
			LOGGER.trace("Ignoring" + event + 
					" because it has registry DeviceClassGuid = " + DeviceClassGuid.GUID_USB_HOST_CONTROLLER);
			return;
		} else if (regClassGuid == DeviceClassGuid.NULL_GUID) {
			LOGGER.debug("Unknown Device Guid for " + registryPath );
		}
	}
	
	/**
	 * A known port keeps its registry path and map entries, and only its friendly name changes. A
	 * new port is written to all three maps, keyed by port name.
	 */
	private DeviceConnection addSerialConnectedDevice(String regName, String portName, String humanFriendlyName) {
		DeviceConnection connection;
		if ((connection = connectionsByPort.get(portName)) != null) {
			// update existing
			connection.setHumanFriendlyName(humanFriendlyName);
		} else {
			connection = new DeviceConnection(regName, ConnectionType2.SERIAL, humanFriendlyName);
			connection.setComPort(portName);
			regKey2PortNameMap.put(regName, portName);
			portName2FriendlyNameMap.put(portName, connection.getFriendlyName());
			connectionsByPort.put(portName, connection);
		}
		return connection;
	}

	private DeviceConnection removeSerialConnectedDevice(String regName) {
		if (regName == null) {
			return null;
		}
		// The lookup uses the upper-case form of the path.
		regName = regName.toUpperCase();
		String portName = regKey2PortNameMap.get(regName);
		if (portName == null) {
			return null;
		}
		regKey2PortNameMap.remove(regName);
		portName2FriendlyNameMap.remove(portName);
		// Fetched before the removal so the caller can still notify the mediator with its key
		// name.
		DeviceConnection connection = connectionsByPort.get(portName);
		
		connectionsByPort.remove(portName);
		
		return connection;
	}

	private void updateChipCardState() {
		List<String> cardReadersDeviceInstanceInfoList = 
				Arrays.asList(portMonitor.getCardReadersDeviceInstanceInfoList());
		updateCardReadersConnectedState(cardReadersDeviceInstanceInfoList);
	}

	/**
	 * @param connection
	 * @return the com port such as COM3 in case of a serial connection, otherwise the name of the connection
	 */
	String getCOMPortFromConnection(Connection2 connection) {
		// The cast relies on every SERIAL connection being a SerialConnection; any other class
		// would throw ClassCastException.
		if (connection.getConnectionType() == ConnectionType2.SERIAL) {
			SerialConnection serialConnection = (SerialConnection) connection;
			return serialConnection.getComPort();
		} else {
			return connection.getName();
		}
	}

	synchronized String getConnectionKeyFromCOMPort(String comPort) {
		DeviceConnection connection = connectionsByPort.get(comPort);
		// Logs every cached entry at debug level on each call, before the null check.
		connectionsByPort.entrySet().stream().forEach(entry -> LOGGER.debug(entry.getKey() + ":" + entry.getValue()));
		if (connection == null) {
			LOGGER.warn("No connected device exists for com port " + comPort);
			return null;
		}
		return connection.getKeyName();
	}

	/**
	 * Returns the COM port map key, not the connection's key name, from a linear scan. With
	 * duplicate friendly names, the first one in the concurrent map's iteration order wins.
	 */
	synchronized String getConnectionKeyFromFriendlyDeviceString(String friendlyName) {
		for (String key : connectionsByPort.keySet()) {
			if (friendlyName.equals(connectionsByPort.get(key).getFriendlyName())) {
				return key;
			}
		}
		return null;
	}

	synchronized List<DeviceConnection> getChipCardReaders() {
		List<String> cardReadersDeviceInstanceInfoList = 
				Arrays.asList(portMonitor.getCardReadersDeviceInstanceInfoList());

		List<DeviceConnection> cardReaders = new ArrayList<>();

		WindowsDeviceRegistry textUtils = new WindowsDeviceRegistry();
		for (String regName : cardReadersDeviceInstanceInfoList) {
			String humanFriendlyName = textUtils.getHumanFriendlyName(regName);
			String id = textUtils.getInstanceID(regName);
		}

		// Readers are selected from the serial cache by comparing each stored GUID string with
		// GUID_CARDREADER.toString().
		for (DeviceConnection deviceConnection : connectionsByPort.values()) {
			if (deviceConnection.getGuid() != null
					&& deviceConnection.getGuid().equals(DeviceClassGuid.GUID_CARDREADER.toString())) {
				cardReaders.add(deviceConnection);
			}
		}
		return cardReaders;
	}

	synchronized List<DeviceConnection> getNonPilzCOMPorts() {
		List<DeviceConnection> other = new ArrayList<>();
		for (DeviceConnection deviceConnection : connectionsByPort.values()) {
			// A null vendor ID is not excluded, and such devices are kept when their friendly name
			// contains "COM".
			if (deviceConnection.getVid() != null && deviceConnection.getVid().equals("13EB")) {
				continue;// skip devices with vendor id 13EB
			} else if (deviceConnection.getFriendlyName().contains("COM")) {
				other.add(deviceConnection);
			}
		}
		return other;
	}
}
