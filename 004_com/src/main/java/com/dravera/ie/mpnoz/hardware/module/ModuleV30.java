/*
 * Describes the M2P base module at file format 37, labelled "v3.0", as one shared object created
 * on first use. Named slot size constants fill its expansion list of allowed module types and
 * their counts. The feature table and the FileFormat37 factory methods use the same number 37 that
 * getVersion returns, so a caller holding this object gets matching version-bound parts.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.fileformat.FileFormat37;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
/**
 * Singleton class of the M2P base module<br>
 * <b>File Version 37 (Version 3.0)</b>
 */

public class ModuleV30 extends BaseModule {

    /**
     * Fixed serial form identifier; changing it stops instances serialized earlier from being read
     * back.
     */
    private static final long serialVersionUID = 7559032709744757881L;
    /**
     * Counts fed into the expansion list. SLOT_SIZE_1 goes to both fieldbus entries and
     * SLOT_SIZE_8 to the MI1P, Mi2p and auxiliary entries. SLOT_SIZE_6 goes to the relay,
     * semiconductor, analog, ModuleVersion1 and InterfaceML2PModule entries, and SLOT_SIZE_4 to
     * every speed monitor.
     */
    protected static final byte SLOT_SIZE_1 = 1;
    protected static final byte SLOT_SIZE_8 = 8;
    protected static final byte SLOT_SIZE_6 = 6;
    /**
     * Same value as SLOT_SIZE_6, but only the RelayOutputM05pModule entry uses it, so editing it
     * changes that one count alone.
     */
    protected static final byte SLOT_SIZE_6_ALT = 6;
    protected static final byte SLOT_SIZE_4 = 4;

    /**
     * Singleton instance
     */
    private static ModuleV30 instance = null;

    /**
     * The hardware expansions max count list
     */
	ModuleCount[] listOfExpansionModules = new ModuleCount[] {
			new ModuleCount(MI1PInputModule.getInstance(), SLOT_SIZE_8),
			new ModuleCount(StandardInputMi2pModule.getInstance(), SLOT_SIZE_8),
			new ModuleCount(RelayOutputM02pModule.getInstance(), SLOT_SIZE_6),
			new ModuleCount(SemiConductorOutputModule.getInstance(), SLOT_SIZE_6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), SLOT_SIZE_8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), SLOT_SIZE_6),
			new ModuleCount(RelayOutputM05pModule.getInstance(), SLOT_SIZE_6_ALT),
			new ModuleCount(FieldbusModule2.getInstance(), SLOT_SIZE_1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), SLOT_SIZE_1),
			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), SLOT_SIZE_4),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), SLOT_SIZE_4),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), SLOT_SIZE_4),
			new ModuleCount((SpeedMonitorMs2pExtendedModule.getExtendedInstance()), SLOT_SIZE_4),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), SLOT_SIZE_4),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), SLOT_SIZE_6),
			new ModuleCount(ModuleVersion1.getInstance(), SLOT_SIZE_6),
			new ModuleCount(AnalogInputModule.getInstance(), SLOT_SIZE_6),
			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), SLOT_SIZE_4),
			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), SLOT_SIZE_4),
			new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(), SLOT_SIZE_4),
			new ModuleCount(InterfaceML2PModule.getInstance(), SLOT_SIZE_6)};

    /**
     * Get Module instance
     *
     * @return the instance of the module version manager
     */
    public static ExpandableModule getInstance() {
        // The first call constructs the object, and its list initializer then calls the instance
        // getter of each of the 21 listed module classes; later calls return that stored object.
        if (instance == null)
            instance = new ModuleV30();
        return instance;
    }

    /**
     * Singleton
     */
    protected ModuleV30() {
    }

    @Override
    public BaseModuleType getModuleType() {
        // Reports the M2P base type; the format number, not this type, tells this class apart.
        return BaseModuleType.M2P_BASE_TYPE;
    }

    @Override
    public int getVersion() {
        // File format number rather than the release label; 37 pairs with "v3.0".
        return 37;
    }

    @Override
    public String getVersionString() {
        return "v3.0";
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // Shared feature table for format 37, matching getVersion.
        return com.dravera.ie.mpnoz.fileformat2.TableVersion37.getVersion37Instance();
    }



    @Override
    public ModuleCount[] getModuleExpansionList() {
        // Returns the field's own array, not a copy, so each call gives the same 21 entries in
        // declaration order.
        return listOfExpansionModules;
    }

	@Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] binary1, byte[] binary2, byte[] binary3) {
        // Builds a new FileFormat37 on each call and hands it the table manager and the three byte
        // arrays unchanged and in order.
        return new FileFormat37(tableManager, binary1, binary2, binary3);
    }

    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
        // Builds the same format class from the table manager alone, with no byte arrays.
        return new FileFormat37(tableManager);
    }

}
