/*
 * Describes one Ethernet base module release as a single lazily created object. The first
 * getInstance call builds it, and building it fills a table of 22 expansion module types, each
 * fetched from its own instance getter and paired with a count. The other methods report fixed
 * identity values: module type M3P_ETH_BASE_TYPE, version number 47 and display string v1.0. They
 * also hand out matching helpers: the Version47Converter object, and a new FileFormat47 from
 * either createFileFormatManager overload. The number 47 appears in getVersion, in the converter
 * name and in FileFormat47.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.fileformat.FileFormat47;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
/**
 * Singleton class of the M3P ETH base module<br>
 * <b>File Version 47 (Version 1.0)</b>
 */

public class EthModuleV47 extends BaseModule {

    private static final long serialVersionUID = -5437185712497975014L;

    /**
     * Singleton instance
     */
    private static EthModuleV47 instance = null;

    /**
     * The hardware expansions max count list
     */
	ModuleCount[] listOfExpansionModules = new ModuleCount[] {
			new ModuleCount(MI1PInputModule.getInstance(), 8),
			new ModuleCount(StandardInputMi2pModule.getInstance(), 8),
			new ModuleCount(RelayOutputM02pModule.getInstance(), 6),
			new ModuleCount(SemiConductorOutputModule.getInstance(), 6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), 8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), 6),
			new ModuleCount(RelayOutputM05pModule.getInstance(), 6),
			new ModuleCount(FieldbusModule2.getInstance(), 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), 4),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), 4),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), 4),
			new ModuleCount((SpeedMonitorMs2pExtendedModule.getExtendedInstance()), 4),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), 4),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), 6),
			new ModuleCount(ModuleVersion1.getInstance(), 6),
			new ModuleCount(ModuleVersion2.getInstance(), 6),
			new ModuleCount(AnalogInputModule.getInstance(), 6),
			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), 4),
			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), 4),
			new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(), 4),
			new ModuleCount(InterfaceML2PModule.getInstance(), 6)};

    /**
     * Get Module instance
     *
     * @return the instance of the module version manager
     */
    public static ExpandableModule getInstance() {
        // The first call builds the object, which also runs the field initializer for the
        // expansion list; every later call returns that same object.
        if (instance == null)
            instance = new EthModuleV47();
        return instance;
    }

    /**
     * Singleton
     */
    protected EthModuleV47() {
    }

    @Override
    public BaseModuleType getModuleType() {
        // EthModuleV57 reports this same type, so only getVersion tells the two apart.
        return BaseModuleType.M3P_ETH_BASE_TYPE;
    }

    @Override
    public int getVersion() {
        return 47;
    }

    @Override
    public String getVersionString() {
        return "v1.0";
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return com.dravera.ie.mpnoz.fileformat2.Version47Converter.getInstance();
    }



    @Override
    public ModuleCount[] getModuleExpansionList() {
        // Returns the field itself rather than a copy, so a caller that writes into the array
        // changes the list every later caller of this singleton sees.
        return listOfExpansionModules;
    }

	/**
	 * Each call constructs a new FileFormat47 and passes the table manager and all three byte
	 * arrays through unchanged; nothing is cached here.
	 */
	@Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] binary1, byte[] binary2, byte[] binary3) {
        return new FileFormat47(tableManager, binary1, binary2, binary3);
    }

    /**
     * Builds a FileFormat47 from the table manager alone, for the case where no binary arrays are
     * supplied.
     */
    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
        return new FileFormat47(tableManager);
    }
}
