/*
 * Describes one Ethernet base module release as a single lazily created object. The first
 * getInstance call builds it, and building it fills a table of 25 expansion module types, each
 * fetched from its own instance getter and paired with a count. The list ends with the Ms3pHtl,
 * Ms2pTtl and Ms3pTtl speed monitors. The other methods report module type M3P_ETH_BASE_TYPE,
 * version number 57 and display string v6.2. They also return the FormatVersion57Upgrade object
 * and a new FileFormat57 from either createFileFormatManager overload.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.fileformat.FileFormat57;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
/**
 * Singleton class of the M3P ETH base module<br>
 * <b>File Version 57 (Version 6.2)</b>
 */

public class EthModuleV57 extends BaseModule {

    private static final long serialVersionUID = 3237575952703575177L;

    /**
     * Singleton instance
     */
    private static EthModuleV57 instance = null;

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
			new ModuleCount(InterfaceML2PModule.getInstance(), 6),
			new ModuleCount(SpeedMonitorMs3pHtlModule.getInstance(), 4),
			new ModuleCount(SpeedMonitorMs2pTtlModule.getInstance(), 4),
			new ModuleCount(SpeedMonitorMs3pTtlModule.getInstance(),4)};

    /**
     * Get Module instance
     *
     * @return the instance of the module version manager
     */
    public static ExpandableModule getInstance() {
        // The first call builds the object, which also runs the field initializer and so calls
        // each listed module's getter; every later call returns that same object.
        if (instance == null)
            instance = new EthModuleV57();
        return instance;
    }

    /**
     * Singleton
     */
    protected EthModuleV57() {
    }

    @Override
    public BaseModuleType getModuleType() {
        // EthModuleV47 reports this same type, so getVersion is what separates the two.
        return BaseModuleType.M3P_ETH_BASE_TYPE;
    }

    @Override
    public int getVersion() {
        return 57;
    }

    @Override
    public String getVersionString() {
        // ModuleV62 also returns v6.2 but with version 52, so this string alone does not identify
        // the release.
        return "v6.2";
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return com.dravera.ie.mpnoz.fileformat2.FormatVersion57Upgrade.getInstance();
    }



    @Override
    public ModuleCount[] getModuleExpansionList() {
        // Returns the field itself rather than a copy, so writes into the array by any caller
        // change the list this singleton hands out afterwards.
        return listOfExpansionModules;
    }

	/**
	 * Each call constructs a new FileFormat57 and passes the table manager and the three byte
	 * arrays straight through; nothing is cached.
	 */
	@Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] binary1, byte[] binary2, byte[] binary3) {
        return new FileFormat57(tableManager, binary1, binary2, binary3);
    }

    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
        return new FileFormat57(tableManager);
    }
}
