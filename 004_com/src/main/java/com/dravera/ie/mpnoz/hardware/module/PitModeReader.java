/*
 * Models a PIT-mode reader as a hardware module that is reached over one Modbus master connection.
 * That connection holds the IP address, TCP port and data segments. It is built by
 * createDefaultHWConfigData or supplied through setModbusMasterConnection, and the IP and port
 * accessors delegate to it. createVisuModule turns the module into a visualisation model with five
 * read-only OPC variables addressed by client index. verifyHWModuleConsistency cross-checks the
 * relative position and client index against the connected-devices and Modbus master configuration
 * held by the program table manager. Migration to any target in the Mb1 base-type set is automatic
 * and rebuilds the module through the factory.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.modbusserver.config.Connection;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionType;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigData;
import com.dravera.ie.mpnoz.modbusserver.config.DeviceType;
import com.dravera.ie.mpnoz.modbusserver.config.PitReaderConnection;
import com.dravera.ie.mpnoz.hardware.pitmode.modbus.payload.memory.ComMemory;
import com.dravera.ie.mpnoz.pitmode.config.model.DataSegment;
import com.dravera.ie.mpnoz.pitmode.config.model.FunctionCode;
import com.dravera.ie.mpnoz.pitmode.config.model.MasterConnection;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeReaderConfigData;
import com.dravera.ie.mpnoz.j.a.n.program.ProgramTreeBuilder;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.pitreader.PitReaderModuleRegistry;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.middleware.visu.generators.OPCPathAdapter;
import com.dravera.ie.visu.model.ModelFactory;
import com.dravera.ie.visu.model.OPCType;
import com.dravera.ie.visu.model.PNOZModule;
import com.dravera.ie.visu.model.PNOZVariable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The hardware module for a PitModeReader
 */
public class PitModeReader extends AbstractHardwareModule implements ConnectionInfo2, HardwareModule2, EthernetHardwareModule {

    private static final Logger LOG = LoggerFactory.getLogger(PitModeReader.class);
    
    private static final long serialVersionUID = 2402166848009100679L;
    
    /**
     * Joined with the relative position to form the default equipment id, so a reader at position
     * 3 becomes "Reader_3".
     */
    private static final String READER_PREFIX = "Reader_";
    
    /**
     * Null until createDefaultHWConfigData or setModbusMasterConnection runs. The getters return
     * null or 0 in that case, but setIPAddress and setPort dereference it directly, so one of
     * those two methods must run before either setter.
     */
    private MasterConnection modbusConnectionData=null;
    
    /**
     * Selects this reader's entry in the Modbus master configuration and its OPC path. It must
     * also equal the client index of the matching PitReaderConnection, or the consistency check
     * throws.
     */
    private int clientIndex=0;

    private int comMemoryAddress = 0xfd000000;

    /**
     * Start register of the single data segment created by createDefaultHWConfigData.
     */
    public static final int ModBusStartAddress = 30000;

    /**
     * Default read size
     */
    public static final int MODBUS_ADDRESS_READ_SIZE = 2;

    private static final ComMemory defaultModbusType  = ComMemory.DEFAULT;

    private static PitModeReader instance;

    /**
     * Built from createBuilder on the first call and cached in a static field, so every later call
     * returns that same object.
     */
    public static HardwareModule2 getInstance() {
        if( instance == null ) {
            instance = createBuilder().build();
        }
        return instance;
    }

    /**
     * Carries the type byte 0xe7, which is the same byte the private constructor passes and
     * migrateTo asks the factory for.
     */
    public static InterfaceModuleBuilder createBuilder() {
        return new InterfaceModuleBuilder( (byte) 0xe7);
    }
    
    protected PitModeReader( InterfaceModuleBuilder builder)
    {
        super( builder);
    }

    private PitModeReader()
    {
        super((byte) 0xe7,0,0,0,0,0,0,0,0,0,0);
    }

    @Override
    public String getIconImage() {
        return "images/HW_Perspective_PITmode_Reader_small.png";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getIPAddress() {
        // Returns null while no connection data has been set.
        return modbusConnectionData != null ? modbusConnectionData.getIpAddress() : null;
    }

    @Override
    public void setIPAddress(String ipAddress) {
        modbusConnectionData.setIpAddress( ipAddress);
    }

    @Override
    public int getPort() {
        // Returns 0 while no connection data has been set.
        return modbusConnectionData != null ? modbusConnectionData.getTcpPort() : 0;
    }

    @Override
    public void setPort(int port) {
        modbusConnectionData.setTcpPort( port);
    }

    @Override
    public String getVersionString() {
        return getVersionInformationManager().getVersionString();
    }

    @Override
    public byte getUniqueType() {
        return 0x2e;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // Looks up the registry entry keyed by getVersion, which is fixed at 1, so
        // getVersionString and toString both depend on that entry.
        return PitReaderModuleRegistry.getModule( getVersion());
    }

    @Override
    public String getHardwareType() {
        return "GRP_PIT-MODE-FEATURE_MBX_PIT_MODE_READER_MODULE";
    }

    @Override
    public ModuleCategory getModulePositionCategory()
    {
        return ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MBX_PIT_MODE_READER;
    }

    @Override
    public boolean isLHSExpansionModule()
    {
        return false;
    }

    @Override
    public byte getAssociatedHighByte() {
        return getHardwareByte();
    }

    @Override
    public void createDefaultHWConfigData()
    {
        // Takes the next available IP from the hardware manager and adds one data segment that
        // reads input registers starting at ModBusStartAddress (30000), with its read size set to
        // 14.
        modbusConnectionData = MasterConnection.builder( _hwMgr.getNextAvailibleIPAddress())
                                                .addDataSegment( DataSegment.builder( FunctionCode.READ_INPUT_REGISTERS, 100, 0, ModBusStartAddress, 24, 0)
                                                                            .readSize( 14)
                                                                            .build())
                                                .build();
        LOG.debug( "Created default HW Config for PitModeReader: " + modbusConnectionData);
    }
    
    @Override
    @Deprecated
    public void setupHWConfigData( byte[] hwConfigData)
    {
        // Only logs a warning; the given bytes are ignored and the existing connection data stays
        // as it is.
        LOG.warn( "setupHWConfigData() called when deprecated");
    }

    public void setModbusMasterConnection( MasterConnection modbusMasterConnection)
    {
        modbusConnectionData = modbusMasterConnection;
        // Checking the level first skips the getEquipmentId call when debug logging is off.
        if( LOG.isDebugEnabled())
        {
            LOG.debug( "Set ModbusMasterConnection data for {} = {}", getEquipmentId(), modbusConnectionData);
        }
    }

    public MasterConnection getModbusMasterConnection()
    {
        return modbusConnectionData;
    }

    @Override
    public String getDefaultHardwareEquipmentId() {
        byte relativePosition = getRelativePosition();
        // The byte is appended as a decimal number, so relative position 2 yields "Reader_2".
        return READER_PREFIX+relativePosition;
    }

    @Override
    public ConnectionType getConnectionType()
    {
        return ConnectionType.ModbusMasterConnection;
    }

    @Override
    public DeviceType getConnectedDeviceType()
    {
        return DeviceType.PITModeReader;
    }

    @Override
    public PNOZModule createVisuModule(HardwareConfiguration hardwareConfiguration, String opcBasePath, OPCPathAdapter adapter)
    {
        // The hardwareConfiguration and adapter arguments are not read. The module's name comes
        // from the hardware type, and its position is the relative position as a string.
        PNOZModule pnozModule = ModelFactory.eINSTANCE.createPNOZModule();
        pnozModule.setName(getHardwareType());
        pnozModule.setEquipmentId(getEquipmentId());
        pnozModule.setPosition(String.valueOf(getRelativePosition()));

        // Three shared types back the five variables: Status and Permission use BYTE, SecurityId
        // uses UINT64, and KeySerialNo and KeyOrderNo use UINT32.
        OPCType byteOpcType = ModelFactory.eINSTANCE.createOPCType();
        byteOpcType.setDataType("BYTE");
        byteOpcType.setName("bytetype");

        OPCType uint32OpcType = ModelFactory.eINSTANCE.createOPCType();
        uint32OpcType.setDataType("UINT32");
        uint32OpcType.setName("uint32type");

        OPCType uint64OpcType = ModelFactory.eINSTANCE.createOPCType();
        uint64OpcType.setDataType("UINT64");
        uint64OpcType.setName("uint64type");

        final int opcClintIndexBase = 1; //opc tree tags are base 1, so add 1 to the client index
        PNOZVariable variable = ModelFactory.eINSTANCE.createPNOZVariable();
        variable.setName(String.format("%s.Status", getEquipmentId()));
        variable.setEquipmentId("-1");
        // Worked example: with client index 0 and base path "P", this gives
        // "P/Generic/ConnectedDevices/PITreader/1.Status". Every variable set up below uses the
        // same path shape and is marked not writable.
        variable.setOpcName(String.format("%s/Generic/ConnectedDevices/PITreader/%d.Status", opcBasePath, getClientIndex()+opcClintIndexBase));
        variable.setWritable(false);
        variable.setDataType(byteOpcType);
        pnozModule.getVariables().add(variable);

        PNOZVariable variable1 = ModelFactory.eINSTANCE.createPNOZVariable();
        variable1.setName(String.format("%s.Permission", getEquipmentId()));
        variable1.setEquipmentId("-1");
        variable1.setOpcName(String.format("%s/Generic/ConnectedDevices/PITreader/%d.Permission", opcBasePath, getClientIndex()+opcClintIndexBase));
        variable1.setWritable(false);
        variable1.setDataType(byteOpcType);
        pnozModule.getVariables().add(variable1);

        PNOZVariable variable2 = ModelFactory.eINSTANCE.createPNOZVariable();
        variable2.setName(String.format("%s.SecurityId", getEquipmentId()));
        variable2.setEquipmentId("-1");
        variable2.setOpcName(String.format("%s/Generic/ConnectedDevices/PITreader/%d.SecurityId", opcBasePath, getClientIndex()+opcClintIndexBase));
        variable2.setWritable(false);
        variable2.setDataType(uint64OpcType);
        pnozModule.getVariables().add(variable2);

        PNOZVariable variable3 = ModelFactory.eINSTANCE.createPNOZVariable();
        variable3.setName(String.format("%s.KeySerialNo", getEquipmentId()));
        variable3.setEquipmentId("-1");
        variable3.setOpcName(String.format("%s/Generic/ConnectedDevices/PITreader/%d.KeySerialNo", opcBasePath, getClientIndex()+opcClintIndexBase));
        variable3.setWritable(false);
        variable3.setDataType(uint32OpcType);
        pnozModule.getVariables().add(variable3);

        PNOZVariable variable4 = ModelFactory.eINSTANCE.createPNOZVariable();
        variable4.setName(String.format("%s.KeyOrderNo", getEquipmentId()));
        variable4.setEquipmentId("-1");
        variable4.setOpcName(String.format("%s/Generic/ConnectedDevices/PITreader/%d.KeyOrderNo", opcBasePath, getClientIndex()+opcClintIndexBase));
        variable4.setWritable(false);
        variable4.setDataType(uint32OpcType);
        pnozModule.getVariables().add(variable4);

        return pnozModule;
    }
    
    public int getClientIndex()
    {
        return clientIndex;
    }
    
    /**
     * The new value has to agree with the connected-devices entry at this module's relative
     * position, and an entry must exist for it in the Modbus master connections. Otherwise
     * verifyHWModuleConsistency throws.
     */
    public void setClientIndex( int clientIndex)
    {
        this.clientIndex = clientIndex;
    }

    public int getComMemoryAddress()
    {
        return comMemoryAddress;
    }

    public void setComMemoryAddress( int comMemoryAddress)
    {
        this.comMemoryAddress = comMemoryAddress;
    }

    @Override
    public boolean verifyHWModuleConsistency() throws FatalErrorException
    {
        // A failing base check returns false without running the checks below; those report
        // failure by throwing FatalErrorException instead of returning false.
        if( !super.verifyHWModuleConsistency())
        {
            return false;
        }
        // The connected-device check runs first, so a wrong position or a client-index mismatch is
        // reported before any Modbus master lookup happens.
        verifyConnectedDevicesConsistency();
        verifyModbusMasterConsistency();
        return true;
    }

    private void verifyConnectedDevicesConsistency() throws FatalErrorException
    {
        // The configuration is read fresh from the table manager through a new ProgramTreeBuilder
        // each time the check runs.
        final ConnectionsConfigData connectedDevices = new ProgramTreeBuilder().getConnectedDevicesComposite( getHardwareModuleManager().getTableManager()).getConfigData();
        final byte relativePosition = getRelativePosition();
        // The relative position is used as an index into the connection list, so a value equal to
        // the count is already out of range. For example, position 2 with 2 connections throws.
        if( relativePosition >= connectedDevices.getCountConnections())
        {
            final String message = String.format( "PitMode Reader HW consistency failure on %s, connected device index %d out of range of %s",
                                                  this, relativePosition, connectedDevices);
            throw new FatalErrorException( message);
        }

        final Connection connection = connectedDevices.getConnections().get( relativePosition);
        // isInstance is false for a null entry as well, so an empty slot fails here too.
        if( !PitReaderConnection.class.isInstance( connection))
        {
            final String message = String.format( "PitMode Reader HW consistency failure on %s, connected device @ %d not a PITReaderConnectedDevice",
                                                  this, relativePosition);
            throw new FatalErrorException( message);
        }

        // The cast follows the type check above, and the client index comparison is done against
        // that connection.
        verifyClientIndexConsistency( (PitReaderConnection) connection);
    }

    private void verifyClientIndexConsistency( PitReaderConnection connection) throws FatalErrorException
    {
        if( connection.getClientIndex() != clientIndex)
        {
            final String message = String.format( "PitMode Reader HW consistency failure on %s, clientIndex %d does not match %s", this, clientIndex, connection);
            throw new FatalErrorException( message);
        }
    }

    private void verifyModbusMasterConsistency() throws FatalErrorException
    {
        final PitModeReaderConfigData modbusMasterConfigData = new ProgramTreeBuilder().getOverallModbusMasterConfigComposite( getHardwareModuleManager().getTableManager()).getConfigData();
        // Only a null entry at clientIndex counts as missing; any non-null master connection
        // satisfies the check.
        final boolean hasMasterConnection = 
                        modbusMasterConfigData.getMasterConnections().get( clientIndex) != null;
        if( !hasMasterConnection)
        {
            final String message = String.format( "Authorisation block consistency failure on %s, No modubus master configuration exists at clientIndex %d in %s",
                                                  this, clientIndex, modbusMasterConfigData);
            throw new FatalErrorException( message);
        }
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // Produces the module type, version string and equipment id separated by single spaces.
        // The version part goes through the registry lookup in getVersionInformationManager.
        builder.append( getModuleType());
        builder.append(' ');
        builder.append( getVersionString());
        builder.append( ' ');
        builder.append( getEquipmentId());

        return builder.toString();
    }

    @Override
    public MigrationStatus canMigrateTo( BaseModuleType migrationTarget)
    {
        MigrationStatus status;
        // Any target in the Mb1 base-type set is reported as AUTOMIGRATED; every other target is
        // left to the base class.
        if( BaseModuleType.getMb1BaseTypes().contains( migrationTarget))
        {
            status = MigrationStatus.AUTOMIGRATED;
        }
        else
        {
            status = super.canMigrateTo( migrationTarget);
        }
        return status;
    }

    @Override
    public HardwareModule2 migrateTo( BaseModuleType targetBaseType, HardwareConfigManager configManager, ProgramTableManager tableManager)
    {
        // Uses the same Mb1 test as canMigrateTo. Only the config manager, type byte 0xe7, version
        // and the current position and category are passed to the factory; tableManager is not
        // used.
        if( BaseModuleType.getMb1BaseTypes().contains( targetBaseType))
        {
            return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion( configManager, (byte) 0xe7, getVersion(), new ModulePosition( getRelativePosition(), getModulePositionCategory()));
        }
        // Returns null for any target outside the Mb1 set.
        return null;
    }

    @Override
    public ModuleMigrationInfo moduleMigrationData( BaseModuleType migrationTarget )
    {
        ModuleMigrationInfo data;
        if( BaseModuleType.getMb1BaseTypes().contains( migrationTarget))
        {
            // Matches canMigrateTo for Mb1 targets, reporting AUTOMIGRATED with this module type
            // and the version label "v1.0".
            data = new ModuleMigrationInfo( MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_PIT_MODE_READER, "v1.0");
        }
        else
        {
            data = super.moduleMigrationData( migrationTarget);
        }
        return data;
    }
}
