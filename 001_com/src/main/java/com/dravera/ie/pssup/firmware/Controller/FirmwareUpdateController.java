package com.dravera.ie.pssup.firmware.Controller;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.ethernet.SubnetValidator;
import com.dravera.ie.pssup.failsafeConfiguration.exception.EthernetConnectionOnlyException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.DeviceProgressEvent;
import com.dravera.ie.pssup.firmware.EthFirmwareLogManager;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.ModelData.ConnectionDataItem;
import com.dravera.ie.pssup.firmware.ModelData.GuiModuleDataItem;
import com.dravera.ie.pssup.firmware.ModelData.UpdateStateIndication;
import com.dravera.ie.pssup.firmware.ModuleProgressEvent;
import com.dravera.ie.pssup.firmware.version.FirmwareDetails;
import com.dravera.ie.pssup.firmware.version.FirmwareInfo;
import com.dravera.ie.pssup.firmware.version.ModuleDescriptor;
import com.dravera.ie.pssup.firmware.views.ModuleCategory;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * This is the main data model for firmware updates
 */
public class FirmwareUpdateController
{
	// A reference to the current Online Ethernet connection.
	private Connection currentOnlineConnection = null; 

	// Holds a unique list of Unit IP Addresses
	private Set<String> IPAddresses = new LinkedHashSet<String>();
	
	// Map between an IP address and a Connection
	private Map<String, Connection> _IPAddress2ConnectionMap = new LinkedHashMap<String, Connection>() ;
	
	// Content of Connection view
	private List<ConnectionDataItem> _ConnectionDataModel = new ArrayList<ConnectionDataItem>();
	
	// Maps between IP Address and a ConnectionDataItem
	private Map<String, ConnectionDataItem> _IPAddress2ModelMap = new LinkedHashMap<String, ConnectionDataItem>() ;
	
	// A Queue for update tasks
	LinkedBlockingQueue<UpdateEthModulesThread> updateQueue;
	
	// Processes the update tasks waiting on the queue
	UpdaterThread updaterThread = new UpdaterThread();
	
	private List<IModelChangeEventListener> eventListeners = new ArrayList<IModelChangeEventListener>();	

	// Notified about the progress of upgrade tasks
	private IUpgradeTaskListener upgradeTaskListener;
	
	// Notified when all updates are complete
	IUpdateCompletionCallback completionCallback;
	
	// The Safety Firmware Catalog held in FirmwareInfo
	Hashtable<String, Object> safetyFirmware;	
	
	// The Standard Firmware Catalog held in FirmwareInfo
	Hashtable<String, Object> standardFirmware;
	
	// The E-Module Firmware Catalog held in FirmwareInfo
	Hashtable<String, Object> eModuleFirmware;
	
	ExecutorService executor;
	
	private Map<Short,String> _modulesPartNoById = new HashMap<Short,String>();
	
	private boolean testing =  false;
	
	// Handles the logging output
	static Logger logger = Logger.getLogger(FirmwareUpdateController.class);
	
	/**
	 * Constructor
	 * 
	 */
	public FirmwareUpdateController()
	{
		logger.debug(">>> Creating FirmwareUpdateController...");
		
		// Create the data model that will represent the Connections View
		createConnectionsDataModel();
	
		// Start with the first PSSU in the model as our current Online connection
		setCurrentConnection(_ConnectionDataModel.get(0).get_connection());	
		
		// A failed catalog or part-number load is only logged, so the firmware tables can stay
		// null and _modulesPartNoById empty, and later readme lookups then fail.
		try
		{	
			// Create a catalogue of all the firmware updates available
			populateFirmwareCatalog();
			
			// Get the module part numbers keyed by module ID
			_modulesPartNoById = PSSU.getInstance().getModulePartNoById();
		}
		catch (FirmwareException e) 
		{
			logger.error(e);
			e.printStackTrace();
		} 
		catch (PSSUException e) 
		{
			logger.error(e);
			e.printStackTrace();
		}
		
		logger.debug(">>> FirmwareUpdateController created");
		
	}

	
	/**
	 * Cancels all pending updates on the queue
	 */	
	public void cancelPending()
	{
		updaterThread.cancelPending();
	}

	
	/**
	 * Sets a Unit as the current Online PSSU
	 * 
	 * @param connection The connection representing the Unit
	 * @return The current Active Connection
	 */
	private Connection setCurrentConnection(Connection connection)
	{
		// Set the current online Connection reference to the connection passed in.
		 // A connection instance of null indicates we are aren't connected to any unit.
		 if(connection == null)
		 {
			 System.out.println("[FirmwareUpdateController] setCurrentConnection(null)");
		 }
		 else
		 {
			 System.out.println("[FirmwareUpdateController] setCurrentConnection("+connection.getIpAddress()+")");
		 }
		 currentOnlineConnection = connection;
		 
		 // Set the current instance of the Ethernet Firmware Manager
		 FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET).set_connection(connection);
		 
		 return currentOnlineConnection;
	}
	
	
	/**
	 * Creates the data model that will represent Connections
     */
	private List<ConnectionDataItem> createConnectionsDataModel() 
	{
		// Get the IP Addresses for the Units
		createIPAddressMap();
		
		// For each Connection in the connection list
		for (Connection c : _IPAddress2ConnectionMap.values())
		{
			// Create a ConnectionDataItem (Unit/PSSU) to store interface data
			// And set the selected checkbox tick and set the "UNKNOWN" online status
			// icon
			ConnectionDataItem item = new ConnectionDataItem();
			item.set_connection(c);
			item.set_checked(true);
			item.set_state(UpdateStateIndication.UNKNOWN);			
			
			// Add the new ConnectionDataItem to the list of Connection Data Items for the Connections View
			_ConnectionDataModel.add(item);
			
			// Add to a map for easy access
			_IPAddress2ModelMap.put(c.getIpAddress(), item);		
		}
		
		return _ConnectionDataModel;
	}

	
	/**
	 * Creates a map for connections.
	 */
	private void createIPAddressMap()
	{
		// Get the connection list of Available PSSus 
		Vector<Connection> connections = ConnectionManager.getInstance().getConnections();
		
		// For each connection, get the ip address and store it in a list
		for (Connection c : connections) 
		{
			String ipAddress = c.getIpAddress();
			IPAddresses.add(ipAddress);
			
			// Add to a map for easy access
			_IPAddress2ConnectionMap.put(ipAddress, c);
		}
	}

	
	/** 
	 * All Connection Data Item parts are constructed.
	 * 
	 * @param connection The Ethernet Connection to add
	 * @return True if we added the connection else false
	 */
	public boolean addConnection(Connection connection)
	{
		String ipAddress = connection.getIpAddress();
		// The IP address is the identity of a unit; a second connection with the same address is
		// ignored and false is returned.
		boolean added = IPAddresses.add(ipAddress);
		
		if (added)
		{
			ConnectionDataItem item = new ConnectionDataItem();
			item.set_connection(connection);
			item.set_checked(true);
			item.set_state(UpdateStateIndication.UNKNOWN);
			_ConnectionDataModel.add(item);
			_IPAddress2ModelMap.put(ipAddress, item);
			_IPAddress2ConnectionMap.put(ipAddress,connection);
		}
		
		return added;
	}	

	
	/**
	 * Add a UI listener
	 * 
	 * @param listener An Interface to the UI classes that implement IModelChangeEventListener
	 */
	public void addListener(IModelChangeEventListener listener)
	{
		eventListeners.add(listener);
	}

	
	/**
	 * Remove a UI listener
	 * 
	 * @param listener The class implementing IModelChangeEventListener to remove from our list.
	 */
	public void removeListener(IModelChangeEventListener listener)
	{
		eventListeners.remove(listener);
	}

	
	/**
	 * Register Upgrade Task Listener. 
	 * 
	 * @param listener The class implementing IUpgradeTaskListener
	 */
	public void registerUpgradeTaskListener(IUpgradeTaskListener listener)
	{
		upgradeTaskListener = listener;
	}
	
	
	/**
	 * Unregister Upgrade Task Listener
	 * 
	 * @param listener The class implementing IUpgradeTaskListener
	 */
	public void unRegisterUpgradeTaskListener(IUpgradeTaskListener listener)
	{
		// Calls reset on the current listener, so calling this when none is registered throws
		// NullPointerException; the argument is not used.
		upgradeTaskListener.reset();
		upgradeTaskListener =  null;
	}


	/**
	 * Register Completion Callback Listener
	 * 
	 * @param callback The class implementing IUpdateCompletionCallback
	 */
	public void registerCompletionListener(IUpdateCompletionCallback callback)
	{
		completionCallback = callback;
	}
	
	
	/**
	 * Unregister Completion callback Listener.
	 */
	public void unRegisterCompletionListener()
	{
		completionCallback = null;
	}	

	
	/**
	 * Notifies UI listeners that a connection (PSSu) has been updated
	 * 
	 * @param updatedItem The PSSu instance that was updated
	 */
	public void fireConnectionModelUpdateEvent(ConnectionDataItem updatedItem)
	{
		for (IModelChangeEventListener changelistener : eventListeners) 
		{
			changelistener.connectionModelUpdated(updatedItem);
		}
	}	

	
	/**
	 * Notifies the UI the the ListModel as changed
	 */
	public void notifyConnectionDataRefreshed()
	{		
		for (IModelChangeEventListener changelistener : eventListeners) 
		{
			changelistener.connectionModelChanged();
		}	
	}
	
	
	/**
	 * Called from this.clearConnectionsDataModel
	 */
	public void fireConnectionModelClearedEvent()
	{
		for (IModelChangeEventListener changelistener : eventListeners) 
		{
			changelistener.connectionModelCleared();
		}	
	}
	
	
	/**
	 * Notifies UI listeners that module data has changed
	 * 
	 * @param moduleItem The GuiModuleDataItem instance to notify
	 */
	public void fireModuleUpdateEvent(GuiModuleDataItem moduleItem)
	{
		for (IModelChangeEventListener changelistener : eventListeners) 
		{
			changelistener.moduleModelUpdated(moduleItem);
		}		
	}	
	
	
	/**
	 * Notifies UI listeners that a module upgrade event has occurred.
	 * 
	 * @param event
	 */
	public void fireModuleUpgradeEvent(ModuleProgressEvent event)
	{
		System.out.println("ModuleProgressEvent ("+event.getModuleItems() + ", " + event.getEventType().toString() + ") fired ...");
		for (IModelChangeEventListener changelistener : eventListeners) 
		{
			changelistener.moduleUpgrade(event);
		}		

	}
	
	
	/**
	 * Logs a device upgrade event once per UI listener; the event is not passed on.
	 * 
	 * @param event
	 */
	public void fireDeviceUpgradeEvent(DeviceProgressEvent event)
	{
		for (IModelChangeEventListener changelistener : eventListeners) 
		{
			System.out.println("DeviceProgressEvent (" + event.getItem().get_connection().getIpAddress() 
					+ ", " + event.getEventType().toString() + ") not fired now...");
		}
	}
	
        
    /**
     * Get the full data model for the Connection view
     * 
     * @return A list of connection data
     */
	public List<ConnectionDataItem> getConnectionsDataModel() 
	{
		return _ConnectionDataModel;
	}

	
	/** 
	 * Get the connection data for a particular IP Address
	 * 
	 * @param ipAddress
	 * @return The connection data item 
	 */
	public ConnectionDataItem getConnectionDataItem(String ipAddress)
	{
		return _IPAddress2ModelMap.get(ipAddress);
	}
	
	
	/**
	 * Get the Module data for a particular PSSu Connection
	 * 
	 * @param connection The PSSu connection instance
	 * @return A list of GuiModuleDataItems (Modules for a PSSu) found in the FirmwareUpdateController
	 */
	public List<GuiModuleDataItem> getGuiModuleData(Connection connection)
	{
		return _IPAddress2ModelMap.get(connection.getIpAddress()).getModulesList();
	}

	
	/**
	 * Get a list of GuiModuleDataItems for an IP address
	 * 
	 * @param ipAddress The IP Address of the required PSSu
	 * @return A List of GuiModuleDataItems
	 */
	public List<GuiModuleDataItem> getGuiModuleData(String ipAddress)
	{
		return _IPAddress2ModelMap.get(ipAddress).getModulesList();
	}

	
	/**
	 * Checks to see if this instance of Connection is already managed.
	 * 
	 * @param connection
	 * @return True if the connection exists
	 */
	public boolean doesConnectionExist(Connection connection)
	{
		return IPAddresses.contains(connection.getIpAddress());
	}

	
	/**
	 * Clears all connections and their module data models.
	 */
	public void clearConnectionsDataModel()
	{
		// Clear all the individual PSSu Data Models first (model behind the modules table)
		for (ConnectionDataItem item : _ConnectionDataModel) 
		{
			item.removeAllModules();
		}
		
		IPAddresses.clear();
		_ConnectionDataModel.clear();
		_IPAddress2ConnectionMap.clear();
		_IPAddress2ModelMap.clear();
		
		// Tell the listeners that the Connection model has been cleared
		fireConnectionModelClearedEvent();
	}

	
	/**
	 * Populates the current Catalog of Firmware Updates.
	 */
	private void populateFirmwareCatalog() throws FirmwareException
	{
		// The current catalog of Safety Firmware
		safetyFirmware = FirmwareInfo.getInstance().getSafetyFirmware();
		
		// The current catalog of Standard Firmware
		standardFirmware = FirmwareInfo.getInstance().getStandardFirmware();
		
		// The current catalog of E-Module Firmware.
		eModuleFirmware = FirmwareInfo.getInstance().getEModuleFirmware();
	}

	
	/**
	 * Creates a Data Model based on the GuiModuleDataItem for use in the table view
	 * of a a single PSSu View (the lower table view). It stores them in the
	 * ConnectionDataItem
	 * 
	 * @param ipAddress The IP Address of the PSSu
	 * @throws InvalidEthernetConnectionException 
	 */
	public void createModulesModel(String ipAddress) throws InvalidEthernetConnectionException
	{
		logger.debug(">>> createModulesModel(" + ipAddress + ")...");
	
		// Only addresses already in the model are accepted; any other address is rejected before
		// the unit is contacted.
		if (!IPAddresses.contains(ipAddress))
		{
			InvalidEthernetConnectionException excep = new InvalidEthernetConnectionException(PCFResourceManager.getArgString("ETH_CONNECTION_INVALID_IP_ADDRESS", new Object[] { ipAddress }));
			throw excep;
		}
		
		try
		{
			// Get the current list of module descriptors. Each module descriptor
			// contains Info on:
			// * the slot it is inserted into
			// * the hardware version
			// * the latest firmware version
			// * which firmware (safety,standard, etc)
			// * etc)
			List<ModuleDescriptor> moduleDescriptions = getModuleDescriptorList(ipAddress);
			
			// Get the information for the devices table.
			DeviceList deviceTableInfo = FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET).getDeviceTableInformation();
			// The CPU count decides the slot labels and which firmware table each slot uses in
			// populateGuiModuleDataItem.
			int numberOfCPU = deviceTableInfo.getNumberOfCPUChannels();				
			
			_IPAddress2ModelMap.get(ipAddress).setNumberOfCPU(numberOfCPU);
			
			// For each module descriptor create a GuiModuleDataItem they will be
			// displayed in the module table view of the application.
			for (ModuleDescriptor moduledesc : moduleDescriptions)
			{					
				// Rows are added in descriptor order; updateModulesModelAfterUpgrade later matches
				// rows to descriptors by this same index.
				GuiModuleDataItem guiItem = new GuiModuleDataItem();
				
				guiItem = populateGuiModuleDataItem(guiItem, numberOfCPU, moduledesc);
				
				// Check the check box in the table.
				guiItem.set_checked(true);
				
				// Set the module status to an empty string
				guiItem.setStatus("");

				// Add the GuiModuleDataItem to the Connection Data Item 
				_IPAddress2ModelMap.get(ipAddress).addModule(guiItem);
			}
								
			// check that the unit is in a valid subnet for upgrades.
			boolean firmwareSupportsSubnetUpgrades = doesFirmwareSupportSubnetUpgrades(moduleDescriptions);
			
			// create the subnet validator
			SubnetValidator validator = new SubnetValidator(firmwareSupportsSubnetUpgrades);
			
			// check the subnet mask address
			boolean inRange = validator.addressInRange(ipAddress);
			
			// If the unit IP Address is not in range for the current PC subnet
			if (!inRange)
			{
				// Mark it off
				// The greyed box is set, the online icon is set, the state is INVALID_SUBNET
				// and the status string explains why.
				logger.debug(ipAddress + " is not in range for the current PC network subnet mask");
				// An out-of-range unit is still shown as online but greyed and unticked, so
				// updateAllFirmware skips it because it is not checked.
				_IPAddress2ModelMap.get(ipAddress).set_state(UpdateStateIndication.INVALID_SUBNET);
				_IPAddress2ModelMap.get(ipAddress).set_online(true);
				_IPAddress2ModelMap.get(ipAddress).set_checked(false);
				_IPAddress2ModelMap.get(ipAddress).set_greyed(true);
								
				// The status text depends on the firmware check: units that support subnet
				// upgrades get an invalid-subnet message, others a not-supported message.
				String statusString = firmwareSupportsSubnetUpgrades ?
						PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_SUBNET") :
							PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_SUBNET_UPGRADES_NOT_SUPPORTED");
				
				_IPAddress2ModelMap.get(ipAddress).setStatus(statusString);

				fireConnectionModelUpdateEvent(_IPAddress2ModelMap.get(ipAddress));
			}
			else
			{
				// Update Module Status and determine if any modules can be updated
				// If at least one module can be updated, then the unit can be updated
				updateConnectionState(ipAddress);
			}
		}
		catch(InvalidModuleException e)
		{
			// Every failure clears the current connection so the shared FirmwareManager is no
			// longer bound to the unit that failed.
			setCurrentConnection(null);
			logger.error(e);
			e.printStackTrace();
			_IPAddress2ModelMap.get(ipAddress).set_state(UpdateStateIndication.NOT_ONLINE);
			_IPAddress2ModelMap.get(ipAddress).setStatus(e.getMessage());
			_IPAddress2ModelMap.get(ipAddress).set_greyed(true);
			_IPAddress2ModelMap.get(ipAddress).set_online(false);
			_IPAddress2ModelMap.get(ipAddress).removeAllModules();
			fireConnectionModelUpdateEvent(_IPAddress2ModelMap.get(ipAddress));
		}
		catch(FirmwareException e)
		{
			setCurrentConnection(null);
		
			// the unit is offline or unreachable;
			// report it in the connection status rather than a popup
			logger.error(e);
			System.err.println("A firmware exception occurred while getting module info for " + ipAddress);
			logger.error("FirmwareException getting module info for " + ipAddress, e);
			// Any modules already added are removed and the unit is greyed and offline, so it
			// cannot be queued for an update.
			_IPAddress2ModelMap.get(ipAddress).set_state(UpdateStateIndication.NOT_ONLINE);
			_IPAddress2ModelMap.get(ipAddress).setStatus(e.getMessage());
			_IPAddress2ModelMap.get(ipAddress).set_greyed(true);
			_IPAddress2ModelMap.get(ipAddress).set_online(false);
			_IPAddress2ModelMap.get(ipAddress).removeAllModules();
			fireConnectionModelUpdateEvent(_IPAddress2ModelMap.get(ipAddress));
		}
		catch(InvalidEthernetConnectionException e)
		{
			setCurrentConnection(null);
			// network problems; report it in the connection status rather than a popup
			logger.error(e);
			System.err.println("An InvalidEthernetConnectionException exception occurred while getting module info for " + ipAddress);
			logger.error("InvalidEthernetConnectionException getting module info for " + ipAddress, e);
			_IPAddress2ModelMap.get(ipAddress).set_state(UpdateStateIndication.NOT_ONLINE);
			_IPAddress2ModelMap.get(ipAddress).setStatus(e.getMessage());
			_IPAddress2ModelMap.get(ipAddress).set_greyed(true);
			_IPAddress2ModelMap.get(ipAddress).set_online(false);
			_IPAddress2ModelMap.get(ipAddress).removeAllModules();
			fireConnectionModelUpdateEvent(_IPAddress2ModelMap.get(ipAddress));
		}
		catch (UnknownHostException e)
		{
			setCurrentConnection(null);
			// network problems; report it in the connection status rather than a popup
			logger.error(e);
			System.err.println("An InvalidEthernetConnectionException exception occurred while getting module info for " + ipAddress);
			logger.error("InvalidEthernetConnectionException getting module info for " + ipAddress, e);
			_IPAddress2ModelMap.get(ipAddress).set_state(UpdateStateIndication.NOT_ONLINE);
			_IPAddress2ModelMap.get(ipAddress).setStatus(e.getMessage());
			_IPAddress2ModelMap.get(ipAddress).set_greyed(true);
			_IPAddress2ModelMap.get(ipAddress).set_online(false);
			_IPAddress2ModelMap.get(ipAddress).removeAllModules();
			fireConnectionModelUpdateEvent(_IPAddress2ModelMap.get(ipAddress));
		}
		catch (SocketException e)
		{
			setCurrentConnection(null);
			// network problems; report it in the connection status rather than a popup
			logger.error(e);
			System.err.println("An InvalidEthernetConnectionException exception occurred while getting module info for " + ipAddress);
			logger.error("InvalidEthernetConnectionException getting module info for " + ipAddress, e);
			_IPAddress2ModelMap.get(ipAddress).set_state(UpdateStateIndication.NOT_ONLINE);
			_IPAddress2ModelMap.get(ipAddress).setStatus(e.getMessage());
			_IPAddress2ModelMap.get(ipAddress).set_greyed(true);
			_IPAddress2ModelMap.get(ipAddress).set_online(false);
			_IPAddress2ModelMap.get(ipAddress).removeAllModules();
			fireConnectionModelUpdateEvent(_IPAddress2ModelMap.get(ipAddress));
		}		
		
		logger.debug("<<< createModulesModel(" + ipAddress + ")");
	}    


	/**
	 * Checks whether the firmware of CPU D (slot 3) is at least the
	 * version that supports subnet upgrades.
	 *  
	 * @param moduleDescriptions
	 * @return boolean 
	 */
	private boolean doesFirmwareSupportSubnetUpgrades(List<ModuleDescriptor> moduleDescriptions) 
	{
		boolean firmwareSupportsSubnetUpgrades = false;
		
		for (ModuleDescriptor moduledesc : moduleDescriptions)
		{
			// Only the module in slot 3 is checked, so a unit with fewer than four modules never
			// reports subnet upgrade support.
			if(moduledesc.getSlot() != 3)
			{
				continue;
			}
			
			// The E-module current version string is parsed as decimal here, while
			// populateGuiModuleDataItem treats the same kind of value as an int and prints it in
			// hex; a non-numeric string throws NumberFormatException.
			Integer CPU_D_FW_Version = new Integer(moduledesc.getEModuleFirmware().getCurrentVersion()).intValue();
			if(CPU_D_FW_Version >= 5)
			{
				firmwareSupportsSubnetUpgrades = true;
				break;
			}
			
		}
	
		return firmwareSupportsSubnetUpgrades;
	}
	

	/**
	 * Refreshes the current GuiModuleDataItems after updates have completed. 
	 * 
	 * @param ipAddress The IP Address of the PSSu to update
	 * @throws InvalidModuleException Thrown if a wireless module found in plugged in
	 * @throws FirmwareException A general Firmware exception
	 * @throws InvalidEthernetConnectionException A general Ethernet exception
	 */
	public void updateModulesModelAfterUpgrade(String ipAddress) throws InvalidModuleException, FirmwareException, InvalidEthernetConnectionException
	{
		
		logger.debug(">>> updateModulesModelAfterUpgrade(" + ipAddress + ")");

		// get list of modules corresponding to updated device.
		List<ModuleDescriptor> moduleDescriptions = getModuleDescriptorList(ipAddress);
		
		// get pssu item from updated IP Address
		ConnectionDataItem pssu = _IPAddress2ModelMap.get(ipAddress);
		
		// get modulelist from pssu
		List<GuiModuleDataItem> guiModules =  pssu.getModulesList();

		// Pairs descriptors and GUI rows by list index; this relies on the unit reporting the same
		// modules in the same order as when createModulesModel built the rows, otherwise
		// get(index) can fail or update the wrong row.
		for (int index = 0; index < moduleDescriptions.size(); ++index)
		{
			ModuleDescriptor modDesc = moduleDescriptions.get(index);
			GuiModuleDataItem guiModule = guiModules.get(index);
			
			// update the module data item for the corresponding module.
			guiModule = populateGuiModuleDataItem(guiModule, pssu.getNumberOfCPU(), modDesc);
		
			fireModuleUpdateEvent(guiModule);
		}
		
		// The flag is recomputed from the refreshed modules.
		boolean updatesAvailable = false;
		for (GuiModuleDataItem guiModule : guiModules)
		{
			if (guiModule.isUpdateAvailable())
			{
				updatesAvailable = true;
				break;
			}
		}
		pssu.set_updatesAvailable(updatesAvailable);
		if (updatesAvailable)
		{
			pssu.set_state(UpdateStateIndication.UPDATE_PARTIAL_COMPLETE);
		}

		// Finally fire event to tell the unit view to reset module module status
		fireConnectionModelUpdateEvent(pssu);
		
		logger.debug("<<< updateModulesModelAfterUpgrade(" + ipAddress + ")");
		
	}
	
	
	/**
	 * Updates the state of the PSSu with the given IP Address from the update availability of its modules.
	 * 
	 * @param ipAddress
	 */
	private void updateConnectionState(String ipAddress)
	{
		boolean updateAvailable = false;
		
		for (GuiModuleDataItem module : _IPAddress2ModelMap.get(ipAddress).getModulesList())
		{
			if (module.isUpdateAvailable())
			{
				updateAvailable =  true;
				break;
			}
		}

		ConnectionDataItem item = _IPAddress2ModelMap.get(ipAddress);
		if (item != null)	
		{
			item.set_updatesAvailable(updateAvailable);
			
			if (updateAvailable)
			{
				item.set_state(UpdateStateIndication.UPDATE_AVAILABLE);
				item.setStatus(PilzResourceManager.instance().getResourceString("FIRMWARE_UPDATE_STATE_UPDATE_AVAILABLE"));
			}
			else
			{
				item.set_state(UpdateStateIndication.UP_TO_DATE);
			}			
			
			item.set_greyed(false);
			item.set_online(true);
			
			fireConnectionModelUpdateEvent(item);
		}
	}

	
	/**
	 * Populates a GuiModuleDataItem based on the information in a passed
	 * ModuleDescriptor.
	 * 
	 * @param guiItem The GuiModuleDataItem to populate
	 * @param numberOfCPU The number of CPUs in the Unit
	 * @param moduledesc The ModuleDescriptor to use to populate the GuiModuleDataItem
	 * @return The populated GuiModuleDataItem
	 */
	private GuiModuleDataItem populateGuiModuleDataItem(GuiModuleDataItem guiItem, int numberOfCPU, ModuleDescriptor moduledesc)
	{
		
		// Tie this GuiModuleDataItem to a ModuleDescriptor
		guiItem.setModuleDescriptor(moduledesc);
		
		String currentVersion = "";
		String latestVersion = "";
		String hardware = "";
		String readme = "";
		String imageKey = "";

		
		 // get shorthand ref to slot that module is plugged into
		int slot = moduledesc.getSlot();

		// get the module name
		String moduleName = moduledesc.getModuleName();
		
		// The | operator evaluates both ID comparisons; for either ID the part number is looked up
		// by the ID cast to short, and a missing entry shows as "(null)".
		if (moduledesc.getModuleID() == 0x229 | moduledesc.getModuleID() == 0x226)
		{
			// add the part number to the module name
			moduleName = moduleName + " (" + _modulesPartNoById.get((short)moduledesc.getModuleID()) + ")";
		}
		// populate gui data item name
		guiItem.setModuleName(moduleName);
				
		// populate gui data item slot number from moduledesc
		guiItem.setSlotNumber(slot);

		// if we have a single CPU
		if (numberOfCPU == 1)
		{		
			// if slot 0 it is the standard CPU
			if (slot == 0)
			{
				guiItem.setSlot(PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU"));
				currentVersion = (Integer.toHexString(new Integer(moduledesc.getStandardFirmware().getCurrentVersion()))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(moduledesc.getStandardFirmware().getLatestVersion()))).toUpperCase();
				hardware = moduledesc.getStandardFirmware().getCurrentHardwareVersion();
				// The catalog key is "<moduleID>_<hardware>" with the ID in decimal, e.g. ID 0x229
				// and hardware "3" give "553_3"; a missing entry makes the cast result null and
				// getReadme throws NullPointerException.
				readme = ((FirmwareDetails)standardFirmware.get(moduledesc.getModuleID() + "_" + hardware)).getReadme();
				imageKey = ModuleCategory.STANDARD_CPUS.get_imagekey();
			}
			else
			{
				// With one CPU, expansion slots are shown relative to the CPU, e.g. slot 3 is
				// labelled "2".
				guiItem.setSlot(new Integer(moduledesc.getSlot() - numberOfCPU).toString());
				currentVersion = (Integer.toHexString(new Integer(moduledesc.getEModuleFirmware().getCurrentVersion()))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(moduledesc.getEModuleFirmware().getLatestVersion()))).toUpperCase();
				hardware = moduledesc.getEModuleFirmware().getCurrentHardwareVersion();
				readme = ((FirmwareDetails)eModuleFirmware.get(moduledesc.getModuleID()+ "_" + hardware)).getReadme();
			}
		}
		else if (numberOfCPU == 4)
		{
			if (slot == 0)
			{
				guiItem.setSlot(PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPU_A"));
				currentVersion = (Integer.toHexString(new Integer(moduledesc.getSafetyFirmware().getCurrentVersion()))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(moduledesc.getSafetyFirmware().getLatestVersion()))).toUpperCase();
				hardware = moduledesc.getSafetyFirmware().getCurrentHardwareVersion();
				readme = ((FirmwareDetails)safetyFirmware.get(moduledesc.getModuleID() + "_" + hardware)).getReadme();
				imageKey = ModuleCategory.FAILSAFE_CPUS.get_imagekey();
			}
			else if (slot == 1) 
			{
				guiItem.setSlot(PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPU_B"));
				currentVersion = (Integer.toHexString(new Integer(moduledesc.getSafetyFirmware().getCurrentVersion()))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(moduledesc.getSafetyFirmware().getLatestVersion()))).toUpperCase();
				hardware = moduledesc.getSafetyFirmware().getCurrentHardwareVersion();
				readme = ((FirmwareDetails)safetyFirmware.get(moduledesc.getModuleID() + "_" + hardware)).getReadme();
				imageKey = ModuleCategory.FAILSAFE_CPUS.get_imagekey();
			}
			else if (slot == 2)
			{
				guiItem.setSlot(PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU"));
				currentVersion = (Integer.toHexString(new Integer(moduledesc.getStandardFirmware().getCurrentVersion()))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(moduledesc.getStandardFirmware().getLatestVersion()))).toUpperCase();
				hardware = moduledesc.getStandardFirmware().getCurrentHardwareVersion();
				readme = ((FirmwareDetails)standardFirmware.get(moduledesc.getModuleID() + "_" + hardware)).getReadme();
				imageKey = ModuleCategory.STANDARD_CPUS.get_imagekey();
			}
			else if (slot == 3)
			{
				guiItem.setSlot(PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU_D"));
				currentVersion = (Integer.toHexString(new Integer(moduledesc.getEModuleFirmware().getCurrentVersion()))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(moduledesc.getEModuleFirmware().getLatestVersion()))).toUpperCase();
				hardware = moduledesc.getEModuleFirmware().getCurrentHardwareVersion();
				readme = ((FirmwareDetails)eModuleFirmware.get(moduledesc.getModuleID() + "_" + hardware)).getReadme();
				imageKey = ModuleCategory.STANDARD_CPUS.get_imagekey();
			}							
			else
			{
				// With four CPUs, slot 4 is labelled "1": the offset is numberOfCPU - 1, one less
				// than in the single-CPU branch.
				guiItem.setSlot(new Integer(moduledesc.getSlot() - (numberOfCPU - 1)).toString());
				currentVersion = (Integer.toHexString(new Integer(moduledesc.getEModuleFirmware().getCurrentVersion()))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(moduledesc.getEModuleFirmware().getLatestVersion()))).toUpperCase();
				hardware = moduledesc.getEModuleFirmware().getCurrentHardwareVersion();
				readme = ((FirmwareDetails)eModuleFirmware.get(moduledesc.getModuleID()+ "_" + hardware)).getReadme();
				imageKey = getEModuleImageKey(moduledesc.getModuleID());
			}			
		}
				
		
		// hexadecimal string conversion.
		int current = Integer.parseInt(currentVersion, 16); 
		int latest = Integer.parseInt(latestVersion, 16); 
		
		// Determine if an update is available
		 
		if (latest > current) 
		{	
			guiItem.setUpdateAvailable(true);
		}
		else
		{
			guiItem.setUpdateAvailable(false);
		}
		
		// update the item with
		guiItem.setCurrentFirmwareVersion(Integer.valueOf(currentVersion, 16).toString());
		guiItem.setLatestFirmwareVersion(Integer.valueOf(latestVersion, 16).toString());
		guiItem.setHardwareVersion(hardware);
		guiItem.setReadMe(readme);
		guiItem.setImageKey(imageKey);
		
		// return a reference to the GuiModuleDataItem we populated
		return guiItem;
	}

	
	/**
	 * Maps an expansion module ID to the image key of its module category
	 * 
	 * @param moduleID
	 * @return The image key
	 */
	private String getEModuleImageKey(int moduleID) 
	{
		String imageKey = "";
		
		// Case labels are module IDs in hex; any ID not listed falls back to the OTHER_NODE image.
		switch(moduleID)
		{
		
		// Standard digital modules
		case 0x005 :
		case 0x006 :
		case 0x00B :
			
			imageKey = ModuleCategory.STANDARD_DIGITAL_NODE.get_imagekey();
			break;
			
		// Standard power supply
		case 0x00A :
			
			imageKey = ModuleCategory.ST_POWER_SUPPLY_NODE.get_imagekey();
			break;
			
		// Link modules
		case 0x062 :
		case 0x063 :

			imageKey = ModuleCategory.LINK_NODE.get_imagekey();
			break;
			
			
		// Standard digital modules
		case 0x200 :
		case 0x210 :
		case 0x230 :
		case 0x400 :
		case 0x401 :
		case 0x403 :
		case 0x404 :
		case 0x410 :
		case 0x411 :
		case 0x430 :
		case 0x630 :
			
			imageKey = ModuleCategory.STANDARD_DIGITAL_NODE.get_imagekey();
			break;
			
			
		// Standard analog modules
		case 0x300 :
		case 0x301 :
		case 0x303 :
		case 0x304 :
		case 0x310 :
		case 0x500 :
		case 0x501 :
		case 0x510 :
			
			imageKey = ModuleCategory.STANDARD_ANALOG_NODE.get_imagekey();
			break;
			
			
		// Standard counter modules
		case 0x320 :
		case 0x321 :
		case 0x322 :
				
			imageKey = ModuleCategory.STANDARD_COUNTER_NODE.get_imagekey();
			break;
			
			
		// Standard communication modules
		case 0x720 :
		case 0x721 :
				
			imageKey = ModuleCategory.STANDARD_COMMUNICATION_NODE.get_imagekey();
			break;
			
			
		// Safety power supplies
		case 0x800 :
		case 0x801 :
		case 0x802 :
				
			imageKey = ModuleCategory.FS_POWER_SUPPLY_NODE.get_imagekey();
			break;
								
			
		// Failsafe modules
		case 0xA00 :
		case 0xC00 :
		case 0xC01 :
		case 0xC02 :
		case 0xC03 :
		case 0xE00 :
			
			imageKey = ModuleCategory.FAILSAFE_NODE.get_imagekey();
			break;
			
		default:
			imageKey = ModuleCategory.OTHER_NODE.get_imagekey();
			break;
		}
		
		return imageKey;
	}


	/**
	 * Gets the current list of module descriptors for a PSSu
	 * 
	 * @param IPAddress The IP Address of the PSSu to update
	 * @throws InvalidModuleException Thrown if a wireless module found plugged in
	 * @throws FirmwareException A general Firmware Exception
	 * @throws InvalidEthernetConnectionException A general Ethernet Exception
	 * @return A List of ModuleDescriptors
	 */
	private List<ModuleDescriptor> getModuleDescriptorList(String IPAddress) throws InvalidModuleException, FirmwareException, InvalidEthernetConnectionException
	{
		logger.debug(">>> Getting Module Descriptor List for " + IPAddress);
		System.out.println(">>> Getting Module Descriptors for " + IPAddress);
		List<ModuleDescriptor> moduleDescriptorList;
		// Points the shared Ethernet FirmwareManager at this unit before reading descriptors;
		// getModuleDescriptors asks FirmwareInfo with a null argument, so the unit read depends on
		// this call happening first.
		setCurrentConnection(_IPAddress2ConnectionMap.get(IPAddress));
		moduleDescriptorList = getModuleDescriptors();
		// Assumes at least one descriptor; an empty list from the unit throws
		// IndexOutOfBoundsException here, which none of the catch blocks in createModulesModel
		// handle.
		int firstModuleID = moduleDescriptorList.get(0).getModuleID();
		
		// If the first module (CPU A) is a wireless CPU and wireless is in the unit, throw an exception.
		if(firstModuleID == 0x220 && FirmwareInfo.getInstance().getWirelessInUnit())
		{
			throw new InvalidModuleException(moduleDescriptorList.get(0).getModuleName());
		}
		
		// If the first module is an Induranet CPU, check to see if any modules not allowed
		// with it have been plugged into the Unit and throw an exception if so
		if(firstModuleID == 0x6 | firstModuleID == 0xB)
		{
			String blockedModules = checkForInduranetNotAllowed(moduleDescriptorList);
			if(blockedModules != null)
			{
				throw new InvalidModuleException(PCFResourceManager.getArgString("MESSAGE_FIRMWARE_INC_SSI_NOT_SUPPORTED_ON_INDURANET", new Object[] {blockedModules}));
			}
		}
		
		
		System.out.println("<<< Getting Module Descriptors for " + IPAddress);
		logger.debug("<<< Getting Module Descriptor List for " + IPAddress + "List Size=" + moduleDescriptorList.size());
		return moduleDescriptorList;
	}


	/**
	 * Get the module descriptor list
	 * 
	 * @return A list of ModuleDescriptors
	 */
	private List<ModuleDescriptor> getModuleDescriptors() throws FirmwareException, InvalidEthernetConnectionException
	{

		List<ModuleDescriptor> moduleDescriptorList = new ArrayList<ModuleDescriptor>();
		List<ModuleDescriptor> fullModuleDescriptorList = new ArrayList<ModuleDescriptor>();
		
		try
		{
			System.out.println(">>> getModuleDescriptors - getting module descriptors");
			logger.debug(">>> getModuleDescriptors - getting module descriptors");
			
			// get the module descriptors from FirmwareInfo
			ModuleDescriptor[] modArray = FirmwareInfo.getInstance().getModuleDescriptors(null);

			for (ModuleDescriptor mod:modArray)
			{
				fullModuleDescriptorList.add(mod);
			}
			
			// Remove wireless responses
			System.out.println(">>> getModuleDescriptors - removing wireless");
			moduleDescriptorList = checkForWireless(fullModuleDescriptorList);
		}
		catch(InvalidEthernetConnectionException e)
		{
			logger.error(e);
			e.printStackTrace();
			throw e;
		}

		return moduleDescriptorList;
	}	
	
	
	/**
	 * Removes all wireless module descriptors from the
	 * returned module descriptor list and displays a message
	 * dialog to inform the user that the modules cannot be
	 * managed.
	 * 
	 * @param devices The module descriptors read from the unit
	 * @return filteredOfWireless A List of ModuleDescriptors
	 */
    private List<ModuleDescriptor> checkForWireless(List<ModuleDescriptor> devices)
    {
		// Null entries are logged with a stack trace and left out of the result, so the returned
		// list can be shorter than the input even without a warning dialog.
		List<ModuleDescriptor> filteredOfWireless = new ArrayList<ModuleDescriptor>();
		boolean wirelessInUnit = false;	
		
		// only if the first module is not an Induranet CPU.
		if (devices.get(0).getModuleID() != 0x6 & devices.get(0).getModuleID() != 0xB)
		{
			// weed out the wireless modules.
			for (ModuleDescriptor module : devices)
			{
				if(module != null)
				{
					// The loop stops at the first module with ID 0x6 or 0xB, so every module after
					// it in the list is dropped as well, not just that one.
					if (module.getModuleID() == 0x6 | module.getModuleID() == 0xB)
					{
						wirelessInUnit = true;
						break;
					}
					else
					{
						filteredOfWireless.add(module);
					}
				}
				else
				{
					System.out.println("Null Module found in module descriptor list");
					Throwable ex = new Throwable();
					ex.printStackTrace();
				}
			}	
		}
		else
		{
			filteredOfWireless.addAll(devices);
		}
		
		// if wireless found display message warning the user.
		if (wirelessInUnit)
		{
			// Display Warning to the user that wireless modules cannot be managed.
			MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_WARNING | SWT.OK | SWT.APPLICATION_MODAL);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_WIRELESS_FIRMWARE_MANAGER_RESTRICTION"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open(); 	
		}
		return filteredOfWireless;
    }
	
    
	/**
	 * Returns the names of modules not allowed with an Induranet CPU.
	 * Currently no modules are blocked, so this always returns null.
	 * 
	 * @param devices  
	 * @return A String 
	 */
	private String checkForInduranetNotAllowed(List<ModuleDescriptor> devices)
	{
		String induranetIncompatablesInUnit = null;
		
		return induranetIncompatablesInUnit;
	}
	
	
	
	
	/**
	 * Sets all GUI modules associated with an IP Address
	 * to the given checked state. 
	 * 
	 * @param ipAddress The IP Address of the PSSu to use
	 * @param is_connection_checked True if the parent Unit/PSSu is checked
	 */
	public void updateModulesCheckedState(String ipAddress, boolean is_connection_checked)
	{
		// Throws NullPointerException for an address not in the model; the null check below only
		// covers a missing module list.
		List<GuiModuleDataItem> modules = _IPAddress2ModelMap.get(ipAddress).getModulesList();

		if (modules != null)
		{
			for (GuiModuleDataItem item : modules)
			{
				item.set_checked(is_connection_checked);
			}
		}
	}
	
	
	/**
	 * Updates the tick state of all connections.
	 * 
	 * @param connectionTickState True if the pssu is ticked
	 */
	public void setAllConnectionTickState(boolean connectionTickState)
	{
		for (ConnectionDataItem i : _ConnectionDataModel)
		{
			setConnectionTickState(i.get_connection().getIpAddress(), connectionTickState); 
		}
	}
	
	
	/**
	 * Updates a particular connection tick state
	 * 
	 * @param ipAddress
	 * @param checked
	 */
	public void setConnectionTickState(String ipAddress, boolean checked)
	{
		_IPAddress2ModelMap.get(ipAddress).set_checked(checked);
		updateModulesCheckedState(ipAddress,checked);
	}
	
	
	/**
	 * Goes through the Connection tree for updatable modules for selected PSSus
	 * and queues the firmware updates for the modules that need it.
	 */
	public void updateAllFirmware()
	{
		logger.debug(">>> updateAllFirmware() called");
		boolean updatesPending = false;
		
		for (ConnectionDataItem pssuItem : this._ConnectionDataModel)
		{		
			System.out.println("Checking for updatable modules on PSSu[" + pssuItem.get_connection().getIpAddress() + "]...");
			logger.debug("Checking for updatable modules on PSSu[" + pssuItem.get_connection().getIpAddress() + "]...");
			logger.debug("PSSu("+pssuItem.get_connection().getIpAddress()+") :" + " online=" + pssuItem.get_online() + " updateAvailable=" + pssuItem.is_updatesAvailable() + " checked=" + pssuItem.is_checked());
			// A unit is queued only when it is online, has updates and is ticked; greyed or failed
			// units never pass this.
			if(pssuItem.get_online() && pssuItem.is_updatesAvailable() && pssuItem.is_checked())
			{
				List<GuiModuleDataItem> modules = this.getGuiModuleData(pssuItem.get_connection());
				
				Map<Integer, ModuleDescriptor> updatableModules = new HashMap<Integer, ModuleDescriptor>();
				
				for (GuiModuleDataItem module : modules)
				{				
					logger.debug("PSSu("+pssuItem.get_connection().getIpAddress()+") :" 
							+ " Module[" + module.getSlotNumber() + ", " + module.getModuleDescriptor().getModuleName() + "]" 
							+ " updateAvailable=" + module.isUpdateAvailable() + ", " + module.is_checked());
					
					if (module.isUpdateAvailable() && module.is_checked())
					{
						System.out.println("PSSu[" + pssuItem.get_connection().getIpAddress() + "]" 
											+ " Module[" + module.getSlotNumber() 
											+ "] (" + module.getModuleDescriptor().getModuleID() 
											+ ":" + module.getModuleDescriptor().getModuleName() + ") is updatable");
						
						logger.debug("PSSu[" + pssuItem.get_connection().getIpAddress() + "]" 
											+ " Module[" + module.getSlotNumber() 
											+ "] (" + module.getModuleDescriptor().getModuleID() 
											+ ":" + module.getModuleDescriptor().getModuleName() + ") is updatable");
						
						// Keyed by slot number, so two rows with the same slot keep only the last
						// descriptor.
						updatableModules.put(module.getSlotNumber(), module.getModuleDescriptor());
					}
				}
				
			
				if(updatableModules.size() == 0)
				{					
					logger.debug("PSSu[" + pssuItem.get_connection().getIpAddress() + "] has no selected updatable modules");
					System.out.println("PSSu[" + pssuItem.get_connection().getIpAddress() + "] has no selected updatable modules");
					continue;
				}

				// The sorted slot list is used only for logging; the array built below follows
				// HashMap order, which need not match slot order.
				ArrayList<Integer> slots = new ArrayList<Integer>();
				slots.addAll(updatableModules.keySet());
				Collections.sort(slots);

				logger.debug("PSSu[" + pssuItem.get_connection().getIpAddress() + "] : Updating Modules on slots " + slots.toString());
				System.out.println("PSSu[" + pssuItem.get_connection().getIpAddress() + "] : Updating Modules on slots " + slots.toString());

				ModuleDescriptor[] updatableModulesArray = new ModuleDescriptor[updatableModules.size()];
				
				int index = 0;
				for(ModuleDescriptor modDesc : updatableModules.values())
				{
					updatableModulesArray[index] = modDesc;
					++index;
				}
				
				for(ModuleDescriptor modDesc : updatableModulesArray)
				{
					if(modDesc == null)
					{
						System.err.println("ERROR : module description is null");
						logger.error("ERROR : module description is null");
						// Stops the logging loop at a null entry, but the task is still queued
						// with that array.
						break;
					}
					else
					{				
						System.out.println("Preparing to update Slot[" + modDesc.getSlot() + "] : " + modDesc.getModuleName());
						logger.debug("Preparing to update Slot[" + modDesc.getSlot() + "] : " + modDesc.getModuleName());
					}
				}
								
				IUpdateFirmwareProgressListener progressListener = new UpdateEthFirmwareProgressListener(this, pssuItem.get_connection().getIpAddress());				
				UpdateEthModulesThread updateThread = new UpdateEthModulesThread(pssuItem, this, updatableModulesArray, progressListener);
				// Every real update task is flagged to run silently.
				updateThread.set_runSilentForTesting(true);
				updaterThread.add(updateThread);
				updatesPending = true;
			}
			else
			{
				logger.debug("PSSu(" + pssuItem.get_connection().getIpAddress() + ") is not for firmware upgrade");
			}
		}
		
		if(updatesPending)
		{
			EthFirmwareLogManager.getInstance().printUpgradeHeader();
		}
		
		logger.debug("updateAllFirmware executing SingleThreadExecutor");
		// A new single-thread executor is made on each call and shut down straight away; the task
		// already submitted still runs, and the executor accepts no more work.
		executor = Executors.newSingleThreadExecutor();
		executor.execute(this.updaterThread);
		// The updater is started even when nothing was queued; it then finds no task, clears the
		// in-progress state and calls the completion callback.
		executor.shutdown();
		logger.debug("updateAllFirmware SingleThreadExecutor shutdown");
	}
	

	/**
	 * Sets all modules to have updates available
	 */
	public void createTestData()
	{
		for (ConnectionDataItem connection : this._ConnectionDataModel)
		{
			connection.set_checked(true);
			connection.set_online(true);
			connection.set_state(UpdateStateIndication.UPDATE_COMPLETE);
			connection.set_updatesAvailable(true);
		
			Hashtable<Integer, ModuleDescriptor> catalog = null;
			try
			{
				catalog = FirmwareInfo.getInstance().getModuleInfo();
			}
			catch (FirmwareException e)
			{
				logger.error(e);
				e.printStackTrace();
				return;
			}
			
			// Six modules are looked up by ID; a catalog that lacks one of these IDs gives a
			// NullPointerException below.
			int[] orderNums = new int[]{0x229,0x229,0x229,0x229,0x800,0x630};
			List<GuiModuleDataItem> guiModuleDataItems = new ArrayList<GuiModuleDataItem>(orderNums.length);
			for(int index = 0; index < orderNums.length; index++)
			{
				ModuleDescriptor mod = catalog.get(orderNums[index]);
				// Changes the slot of the descriptor held by the catalog, so all three uses of
				// 0x229 share and overwrite one descriptor.
				mod.setSlot(index);
				
				if(index < 2)
				{
					mod.getSafetyFirmware().setCurrentHardwareVersion("3");
					mod.getSafetyFirmware().setCurrentVersion("4");
				}
				else if (index == 2)
				{
					mod.getStandardFirmware().setCurrentHardwareVersion("3");
					mod.getStandardFirmware().setCurrentVersion("4");
				}
				else if (index == 3)
				{
					mod.getEModuleFirmware().setCurrentHardwareVersion("3");
					mod.getEModuleFirmware().setCurrentVersion("4");
				}
				else
				{
					mod.getEModuleFirmware().setCurrentHardwareVersion("3");
					mod.getEModuleFirmware().setCurrentVersion("4");
				}
				
				GuiModuleDataItem guiItem = createTestModuleData(connection.getNumberOfCPU(), mod);
				this._IPAddress2ModelMap.get(connection.get_connection().getIpAddress()).addModule(guiItem);
				guiModuleDataItems.add(guiItem);
			}
			
		}
	}
	
	
	private GuiModuleDataItem createTestModuleData(int numberOfCPU, ModuleDescriptor moduledesc)
	{
		
		GuiModuleDataItem guiItem = new GuiModuleDataItem();
		
		// Add the Module Descriptor to the indexed ModuleData Item
		guiItem.setModuleDescriptor(moduledesc);
		
		String currentVersion = "";
		String latestVersion = "";
		String hardware = "";
	
		 // get shorthand ref to slot that module is plugged into
		int slot = moduledesc.getSlot();
		
		// populate gui data item slot number from moduledesc
		guiItem.setSlotNumber(slot);
		
		// TEST Version
		// Check the check box in the table.
		guiItem.set_checked(true);
		
		// get the Module Name
		String moduleName = moduledesc.getModuleName();
		
		if (moduledesc.getModuleID() == 0x229 | moduledesc.getModuleID() == 0x226)
		{
			// add the part number to the module name
			moduleName = moduleName + " (" + _modulesPartNoById.get((short)moduledesc.getModuleID()) + ")";
		}
				
		guiItem.setModuleName(moduleName);
		
		switch (slot)
		{
			case 0:
			
				guiItem.setSlot(PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPU_A"));
				// Test rows always show current 2 and latest 3, so every test module reports an
				// update.
				currentVersion = (Integer.toHexString(new Integer(2))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(3))).toUpperCase();
				hardware = moduledesc.getStandardFirmware().getCurrentHardwareVersion();
	
				break;
				
			case 1:					
				guiItem.setSlot(PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPU_B"));
				currentVersion = (Integer.toHexString(new Integer(2))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(3))).toUpperCase();
				hardware = moduledesc.getStandardFirmware().getCurrentHardwareVersion();
				break;
							
			case 2:
				guiItem.setSlot(PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPU_C"));
				currentVersion = (Integer.toHexString(new Integer(2))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(3))).toUpperCase();
				hardware = moduledesc.getSafetyFirmware().getCurrentHardwareVersion();
				break;
				
			case 3:
				guiItem.setSlot(PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPU_D"));
				currentVersion = (Integer.toHexString(new Integer(2))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(3))).toUpperCase();
				hardware = moduledesc.getEModuleFirmware().getCurrentHardwareVersion();
				break;							
				
			default:
				guiItem.setSlot(new Integer(moduledesc.getSlot() - numberOfCPU).toString());
				currentVersion = (Integer.toHexString(new Integer(2))).toUpperCase();
				latestVersion = (Integer.toHexString(new Integer(3))).toUpperCase();
				hardware = moduledesc.getEModuleFirmware().getCurrentHardwareVersion();
				
				break;
						
		}

		guiItem.setCurrentFirmwareVersion(Integer.valueOf(currentVersion, 16).toString());
		guiItem.setLatestFirmwareVersion(Integer.valueOf(latestVersion, 16).toString());
		guiItem.setHardwareVersion(hardware);
		guiItem.setUpdateAvailable(true);
				
		return guiItem;
	}


	/**
	 * Runs queued update task requests for PSSU devices.
	 * The task requests are processed in FIFO order.
	 */
	private class UpdaterThread implements Runnable
	{
		/**
		 * Unbounded FIFO queue; put never blocks, so the InterruptedException path in add is not
		 * reached in normal use.
		 */
		private LinkedBlockingQueue<UpdateEthModulesThread> updateThreads = new LinkedBlockingQueue<UpdateEthModulesThread>();
		UpdateEthModulesThread currentTask = null;
		
	
		/**
		 * Adds a thread to run to the queue
		 */		
		public void add(UpdateEthModulesThread updateRequest)
		{
			consolelog("Adding updateRequest[" + updateRequest.getIPAddress() + "] to queue...");
			logger.debug("Adding updateRequest[" + updateRequest.getIPAddress() + "] to queue...");
			
			try
			{
				updateThreads.put(updateRequest);
			}
			catch (InterruptedException e)
			{
				consolelog("Exception e = " + e.toString());
				e.printStackTrace();
			}
			consolelog("Queue size is now " + updateThreads.size());
			logger.debug("Queue size is now " + updateThreads.size());			
		}
		
		
		/**
		 * Clears the queue and resets the upgrade task listener
		 */		
		public void cancelPending()
		{
			consolelog("Cancelling all pending Tasks...");
			logger.debug("Cancelling all pending Tasks...");
			updateThreads.clear();
			// Throws NullPointerException when no upgrade task listener is registered.
			upgradeTaskListener.reset();
		}
			
		
		/**
		 * Checks the queue for tasks to run
		 */
		private synchronized boolean isTaskAvailable()
		{
			boolean taskAvailable = false;
			consolelog("Checking if task available...");
			
			// Moves the head of the queue into currentTask; the loop in run reads currentTask
			// after each call to this method.
			currentTask = updateThreads.poll();
			taskAvailable = currentTask != null;
			
			if(taskAvailable)
			{
				consolelog("New Task available, queue size is now: " + updateThreads.size());				
			}
			else
			{				
				consolelog("No Tasks are waiting");
			}
			
			return taskAvailable;
		}
		
	
		/**
		 * Runs all queued tasks
		 * 
		 */
		@Override
		public void run()
		{
			PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_IN_PROGRESS").setState(true);
			
			upgradeTaskListener.reset();
			// The total count is taken once at start; tasks added while running are processed but
			// not counted here.
			upgradeTaskListener.start(updateThreads.size());
			
			while(isTaskAvailable())
			{
				consolelog("Start running UpdateTask["+currentTask.getIPAddress()+"]...");
				logger.debug("Start running UpdateTask["+currentTask.getIPAddress()+"]...");
				
				try
				{
					// Tasks run one after another on this thread, calling run directly rather than
					// starting a new thread.
					currentTask.run();
					upgradeTaskListener.taskComplete();
				}
				catch (FirmwareException e)
				{
					consolelog("FirmwareException: " + e.toString());
					logger.error(e);
					// Any failure cancels all queued tasks, but the loop keeps going, finds the
					// queue empty and ends normally.
					cancelPending();
				}
				catch (InvalidEthernetConnectionException e)
				{
					consolelog("InvalidEthernetConnectionException: " + e.toString());
					logger.error(e);
					cancelPending();
				}
				catch (EthernetConnectionOnlyException e)
				{
					consolelog("EthernetConnectionOnlyException: " + e.toString());
					logger.error(e);
					cancelPending();
				}
				
								
				consolelog("UpdateTask ["+currentTask.getIPAddress()+"] completed.");
				logger.debug("UpdateTask ["+currentTask.getIPAddress()+"] completed.");
			}
			
			consolelog("All queued tasks have completed, closing down...");
			logger.debug("All queued tasks have completed, closing down...");
			// Clears the in-progress state and notifies completion even when tasks failed or were
			// cancelled.
			PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_IN_PROGRESS").setState(false);
			if(completionCallback != null)	completionCallback.updateComplete();
		}
		
		
		private void consolelog(String message)
		{
			// A new formatter is made per call, so no SimpleDateFormat instance is shared between
			// threads.
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			System.out.println(dateFormat.format(System.currentTimeMillis()) + " [UpdaterThread : " + Thread.currentThread().getId() + "] " + message);
		}		
	}
	

	
	public void setTesting(boolean b)
	{
		// Sets testing mode from the argument.
		this.testing  = b;
	}


	public void ValidateConfiguration() throws FirmwareException, InvalidEthernetConnectionException
	{
		logger.debug(">>> ValidateConfiguration()");
		
		// The result is only printed; the method returns normally whatever it is.
		boolean testConfig = FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET).verifyReadyForEModuleUpdate();
		
		System.out.println("FS Configuration check = " + testConfig);
		
		logger.debug("<<< ValidateConfiguration()");
	}

}
