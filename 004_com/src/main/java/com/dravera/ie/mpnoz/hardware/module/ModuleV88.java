/*
 * Describes the M2P base module at file format 88, labelled "v6.6", as one shared object created
 * on first use. It offers a list of allowed expansion module types, each paired with a count. The
 * feature table and the FileFormat88 factory methods use the same number 88 that getVersion
 * reports, so the parts a caller gets from this object agree on one format.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.fileformat.FileFormat88;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
/**
 * Singleton class of the M2P base module<br>
 * <b>File Version 88 (Version 6.6)</b>
 */

public class ModuleV88 extends BaseModule {

    /**
     * Fixed serial form identifier; changing it stops instances serialized earlier from being read
     * back.
     */
    private static final long serialVersionUID = 8856129417065015594L;

    /**
     * Singleton instance
     */
    private static ModuleV88 instance = null;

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
        // The first call constructs the object, and its list initializer then calls the instance
        // getter of each of the 25 listed module classes; later calls return that stored object.
        if (instance == null)
            instance = new ModuleV88();
        return instance;
    }

    /**
     * Singleton
     */
    protected ModuleV88() {
    }

    @Override
    public BaseModuleType getModuleType() {
        // Reports the M2P base type; the format number, not this type, tells this class apart.
        return BaseModuleType.M2P_BASE_TYPE;
    }

    @Override
    public int getVersion() {
        // File format number rather than the release label; 88 pairs with "v6.6".
        return 88;
    }

    @Override
    public String getVersionString() {
        return "v6.6";
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // Shared feature table for format 88, matching getVersion.
        return com.dravera.ie.mpnoz.fileformat2.TableVersion88.getVersion88Instance();
    }



    @Override
    public ModuleCount[] getModuleExpansionList() {
        // Returns the field's own array, not a copy. Each call gives the same 25 entries in
        // declaration order: 8 for the MI1P, Mi2p and auxiliary modules, 1 for each fieldbus
        // module, 4 for every speed monitor and 6 for the rest.
        return listOfExpansionModules;
    }

	@Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] binary1, byte[] binary2, byte[] binary3) {
        // Builds a new FileFormat88 on each call and hands it the table manager and the three byte
        // arrays unchanged and in order.
        return new FileFormat88(tableManager, binary1, binary2, binary3);
    }

    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
        // Builds the same format class from the table manager alone, with no byte arrays.
        return new FileFormat88(tableManager);
    }
}
