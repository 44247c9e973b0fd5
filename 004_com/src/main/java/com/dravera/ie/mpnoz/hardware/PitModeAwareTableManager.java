/*
 * Adds pit-mode device support on top of the dual-pole table manager. When the program table
 * reports the pit-mode reader or touch feature, setupConfigurationManagers turns each matching
 * entry of the connections configuration into a reader or touch hardware module. Each module is
 * placed at the next connected-device position and named from the connected-device user text at
 * that position. These modules, held by _listSupport, back the equipment-ID checks, block lookups
 * and IO queries further down. New devices get IP addresses from a fixed set of last octets,
 * sharing the prefix of the base module's current or default Ethernet connection.
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.modbusserver.config.Connection;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionType;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigData;
import com.dravera.ie.mpnoz.modbusserver.config.DeviceType;
import com.dravera.ie.mpnoz.modbusserver.config.ModbusServerConfig;
import com.dravera.ie.mpnoz.modbusserver.config.PitReaderConnection;
import com.dravera.ie.mpnoz.hardware.module.EthernetHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.pitmode.config.EquipLocation;
import com.dravera.ie.mpnoz.pitmode.config.model.MasterConnection;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeReaderConfigData;
import com.dravera.ie.mpnoz.j.a.n.program.ProgramTreeBuilder;
import com.dravera.ie.mpnoz.j.a.n.subtables.connector.MacroTableSerializer;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PitModeAwareTableManager extends DualPoleTableManager {

	private static final long serialVersionUID = 6256712524278482861L;

	private static final Logger logger = LoggerFactory.getLogger(PitModeAwareTableManager.class);
	
	
	/**
	 * Collection of the the last octets of the MPNOz and Pit Modes IP addresses (e.g.101, 102 is part of the IP Addr. 192.168.0.101)
	 */
	protected static final List<String> ipLastOctets = ImmutableList.of(
			"101",
			"102",
			"103",
			"104", 
			"105",
			"106",
			"107",
			"108",
			"109");
	
	/**
	 * Only one device can be added
	 */
	public static final int MAX_NUMBER_PIT_READERS_ALLOWED = 1;

	/**
	 * Configuration data manager of the pit mode devices, recreated by setupConfigurationManagers()
	 */
	private AddressAllocator pitModeConfigDataManager;
	
	public PitModeAwareTableManager(final ProgramTableManager loadingProgram) {
		super(loadingProgram);
		// This constructor creates the allocator at once; setupConfigurationManagers replaces it
		// whenever either pit-mode feature is supported.
		pitModeConfigDataManager = new ComMemoryAllocator(this);
	}

	public PitModeAwareTableManager(final ProgramTableManager program,
			final byte[] baseModuleData, final byte[] projectData, final byte[] processKSData, 
			final byte[] interruptKSData, final byte[][] subTableData, final byte[] funcBlkAuth2Data, 
			final byte[] funcBlkAuth4Data, final byte[] funcBlkAccel2Data, final byte[] funcBlkAccel4Data, 
			final byte[] funcBlkLOPData, final byte[] connectorData, final byte[] fullyNamedReflectionIDs, 
			final byte[] hardwareModuleFuncBlkReflectionIDs, final byte[] hardwareModuleConnectorReflectionIDs,
			final byte[] smTripIDs, final byte[] ekcScriptData,
			final byte[] auxInputsCfgData)
	{
		super(program, baseModuleData, projectData, processKSData, interruptKSData, subTableData,
				funcBlkAuth2Data, funcBlkAuth4Data, funcBlkAccel2Data, funcBlkAccel4Data, funcBlkLOPData, connectorData,
				fullyNamedReflectionIDs, hardwareModuleFuncBlkReflectionIDs, hardwareModuleConnectorReflectionIDs,
				smTripIDs, ekcScriptData, auxInputsCfgData);
	}	
	
	@Override
	public void setupConfigurationManagers(final byte[][] extraResponseData, final byte[] configData) {
		// The superclass setup runs first. Pit-mode modules are then appended only if either
		// pit-mode feature is supported; otherwise the existing allocator and module list are left
		// as they are.
		super.setupConfigurationManagers(extraResponseData, configData);
		
		final boolean hasPitModeModules = this.getTableManager().isFeatureSupported(FeatureId.PIT_MODE_MODULES);
		final boolean hasTouchModules = this.getTableManager().isFeatureSupported(FeatureId.PIT_MODE_TOUCH_MODULES);
		if (hasPitModeModules || hasTouchModules) {
			
			// Three sources are used together: connections give the device type and addressing,
			// the user-text list gives equipment ID and location by position, and the reader
			// config gives Modbus master settings by client index.
			final ConnectionsConfigData connectionsConfigData = getTableManager().getConnectionsConfigData();
			final List<?> connectedDeviceUserText = getTableManager().getConnectedDevicesUserTextList();
			final PitModeReaderConfigData pitModeReaderConfigData = getTableManager().getPitModeReaderConfigData();
			
			//replace any existing allocator
			pitModeConfigDataManager =  new ComMemoryAllocator(this);
			
			logger.debug("Setting up Configuration Managers and Pit Mode Cofig Data from data stored in {}\n{}\n{}",
					getTableManager().getClass().getSimpleName(),
					connectionsConfigData,
					pitModeReaderConfigData);
			
			// Connections are handled in their stored order, so modules receive positions in that
			// same order. A connection whose device type belongs to an unsupported feature is
			// skipped.
			for (Connection connection : connectionsConfigData.getConnections()) {
				// A new factory is created for each connection and serves at most one module.
				HardwareModuleFactory hardwareModuleFactory = new HardwareModuleFactory();
				if (hasPitModeModules && connection.getDeviceType()==DeviceType.PITModeReader) {
					
					logger.debug("Processing {}", connection);
					
					// The position is taken before the module is added, and its index selects the
					// EquipLocation in the user-text list. That list must therefore hold an
					// EquipLocation at each position handed out, or get or the cast throws.
					final ModulePosition newModulePosition = getNextPositionForModule(ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
					final EquipLocation equipLoc = (EquipLocation) connectedDeviceUserText.get(newModulePosition.getPosition());
						
					// module id of the pit mode reader, version 1
					final PitModeReader newModule = (PitModeReader) hardwareModuleFactory.getHardwareModuleFromIDAndVersion(
							this, 
							(byte) -25, 
							1, 
							newModulePosition);
					newModule.setEquipmentId(equipLoc.equipId(), false);
					newModule.setLocationDescription(equipLoc.locDesc(), false);
					
					// A reader connection must be a PitReaderConnection, or the cast throws
					// ClassCastException. Its client index and communication memory address are
					// passed to the module.
					final PitReaderConnection pitReaderConnection = (PitReaderConnection) connection;
					newModule.setClientIndex(pitReaderConnection.getClientIndex());
					newModule.setComMemoryAddress(pitReaderConnection.getComMemoryAddress());
					
					// Only Modbus master connections carry master settings. They are looked up by
					// the reader's client index, so that index must be valid in the master
					// connection list.
					if (connection.getConnectionType()==ConnectionType.ModbusMasterConnection) {
						final MasterConnection masterConnection = pitModeReaderConfigData.getMasterConnections().
							get(pitReaderConnection.getClientIndex());
						logger.debug("setting ModbusMasterConfigData {} for reader {}", masterConnection, newModule);
						newModule.setModbusMasterConnection(masterConnection);
					}
					
					_listSupport.addHardwareModule(newModule);
				}
				// This is a separate test rather than an else-if, but a connection has one device
				// type, so it yields at most one module.
				if (hasTouchModules && connection.getDeviceType()==DeviceType.PITModeTouch) {
					final ModulePosition newModulePosition = getNextPositionForModule(ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
					final EquipLocation equipLoc = (EquipLocation) connectedDeviceUserText.get(newModulePosition.getPosition());
						
					// module id of the pit mode touch, version 1
					final PitModeTouchModule newModule = (PitModeTouchModule) hardwareModuleFactory.getHardwareModuleFromIDAndVersion(
							this, 
							(byte) -112, 
							1, 
							newModulePosition);
					newModule.setEquipmentId(equipLoc.equipId(), false);
					newModule.setLocationDescription(equipLoc.locDesc(), false);
					
					// A touch connection must be a ModbusServerConfig instance; its working areas
					// are handed to the module.
					final ModbusServerConfig modbusServerCofig = (ModbusServerConfig) connection;
					newModule.setWorkingAreas(modbusServerCofig.getWorkingAreas());
					
					_listSupport.addHardwareModule(newModule);
				}
			}			
		}
	}
	
	@Override
	public int getMaxNumberOfPITReadersAllowed(){
		return PitModeAwareTableManager.MAX_NUMBER_PIT_READERS_ALLOWED;
	}

	@Override
	public boolean isPITModeReaderBlockName(final String symbolicAddress) {
		HardwareModule2 module = null;
		// Only reader modules that are Ethernet modules count, and the equipment ID must match
		// exactly, including case.
		for(HardwareModule2 hardwareModule : this._listSupport.getPitModeReaderModules())
			if (hardwareModule instanceof EthernetHardwareModule && hardwareModule.getEquipmentId().equals(symbolicAddress)){
				return true;
			}
		return false;
	}
	
	@Override
	public List<AbstractIOBlock2> getBlocksAssociatedWithPitModeReader(final String symbolicAddress)	{
		// Only authorisation blocks are searched here, matched case-insensitively on their reader
		// equipment ID. A null address throws NullPointerException.
		Preconditions.checkNotNull(symbolicAddress, "symbolicAddress cannot be null");
		return getTableManager().getBlockManager().getAuthorisationBlocks().stream()
				.filter(b -> b.getAssociatedPITmodeReaderModuleEquipmentId().equalsIgnoreCase(symbolicAddress))
				.map(b -> b)
				.collect(Collectors.toList());
	}	

		
	@Override
	public List<HardwareModule2> getPitModeConnectedDevices(){
		return this._listSupport.getPitModeConnectedDevices();
	}
	
	@Override
	public HardwareModule2 getPitModeModuleAtPosition(int pos){
		return this._listSupport.getPitModeModuleAtPosition(pos);
	}

	@Override
	public List<String> getUsedPITModeIPAddresses(){
		// Readers with no IP address set are dropped rather than added as null entries.
		return this._listSupport.getPitModeReaderModules().stream()
				.map(PitModeReader::getIPAddress)
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}
	
	@Override
	public List<HardwareModule2> getModulesWithIPAddress(){
		// Modules are selected by class alone, so every Ethernet module in the complete list is
		// returned, whatever its category.
		return this._listSupport.getCompleteModulesList().stream()
				.filter(m -> m instanceof EthernetHardwareModule)
				.collect(Collectors.toList());
	}

	
	/* (non-Javadoc)
	 * 
	 * Establishes the next avaialbe IP address from the last part of IP address (last octet)
	 * List given
	 */
	@Override
	public String getNextAvailibleIPAddress(){
		/* start by getting the the base module ip address*/
		String baseModuleIP = getBaseModuleIPAddress();
		// The base module's address joins the readers' addresses, so its last octet is also
		// treated as taken.
		List<String> usedIPAddresses = getUsedPITModeIPAddresses();
		usedIPAddresses.add(baseModuleIP);
		
		// Only the fourth dot-separated part of each address is compared, so a used address on a
		// different prefix still blocks the same octet. An address with fewer than four parts
		// throws ArrayIndexOutOfBoundsException.
		List<String> lastOctets = new ArrayList<>();
		int lastOctetPosition = 3;
		for(String usedIP : usedIPAddresses)
			lastOctets.add(usedIP.split(Pattern.quote("."))[lastOctetPosition]);
		
		List<String> availableLastOctets = new ArrayList<>(PitModeAwareTableManager.ipLastOctets);
		availableLastOctets.removeAll(lastOctets);
		
		String nextAvailableIP = availableLastOctets.stream()
				.sorted((o1, o2) -> new Integer(o1).compareTo(new Integer(o2)))
				.findFirst()
				.orElseThrow(() -> new RuntimeException(String.format("No ip addresses remaining: used %s", Joiner.on(",").join(lastOctets))));
		
		return baseModuleIP.substring(0, baseModuleIP.lastIndexOf('.') + 1).concat(nextAvailableIP);
	}
	
	private String getBaseModuleIPAddress(){
		EthernetConnection existingMasterConnection = null;
		// A missing, serial or USB connection falls back to the default Ethernet connection. Any
		// other connection type is cast to EthernetConnection and its address is used directly.
		Connection2 currentConnection = MultiConnectionManager.getInstance().getCurrentConnection();
		if (currentConnection == null || 
				currentConnection.getConnectionType() == ConnectionType2.SERIAL || 
				currentConnection.getConnectionType() == ConnectionType2.USB)
		{
			existingMasterConnection = MultiConnectionManager.getInstance().getDefaultEthernetConnection();
		} 
		else {
			 existingMasterConnection = (EthernetConnection)currentConnection;
		}
		return existingMasterConnection.getIPAddress();
	}
	
	@Override
	public String getSymbolicAddressFromIO(String ioName){
		String superValue = super.getSymbolicAddressFromIO(ioName);
		// The fallback applies only when the superclass returns an empty string and the IO is a
		// loop IO. In that case the result is the equipment ID of the hardware module tied to the
		// middleware's current program.
		if(superValue.isEmpty() && 
				this.isLOOPIO(ioName))
			return MiddlewareHolder.getMiddleware()
					.getProject()
					.getCurrentProgram()
					.getAssociatedHWModuleEquipmentID();
		else
			return superValue;
	}
	
	@Override
	public int getMacroTableSize() {
		int tableSize = 0;
		ProgramTreeBuilder builder = new ProgramTreeBuilder();
		// The size is taken from the main program's table manager, not from this one, so the
		// result does not depend on which program this manager belongs to.
		ProgramTableManager manager = MiddlewareHolder.getMiddleware()
				.getProject()
				.getMainProgram()
				.getTableManager();
		// The user-program composite is built for the main program's base module hardware byte.
		// The first MacroTableSerializer among its sub-tables is serialized, and its byte length
		// is the size, or 0 when there is none.
		Optional<MacroTableSerializer> opt = builder.getUserProgramComposite(manager, manager.getBaseModuleForThisTableVersion().getHardwareByte())
				.getSubTableList().stream()
				.filter(o -> o instanceof MacroTableSerializer)
				.map(o -> (MacroTableSerializer)o)
				.findFirst();			
		if (opt.isPresent())
			tableSize = opt.get().generateOverallSubTableBS().length;
		return tableSize;
	}

	@Override
	public int getMacroTableSizeMaxLimit() {
		return 8192;
	}
	
	@Override
	public boolean isStandardInput(String iOName, boolean includeIOExpantions){
		// An IO name equal to the equipment ID of any connected pit-mode device counts as a
		// standard input, compared with case. This check runs before the superclass rule is tried.
		for(HardwareModule2 module : this.getPitModeConnectedDevices()){
			if(module.getEquipmentId().equals(iOName))
				return true;
		}
		return super.isStandardInput(iOName, includeIOExpantions);
	}
	
	@Override
	public AddressAllocator getPitModeConfigurationDataManager(){
		// setupConfigurationManagers may replace this allocator, so a caller holding an earlier
		// reference keeps the previous instance.
		return this.pitModeConfigDataManager;
	}
}
