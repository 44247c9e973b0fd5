/*
 * Describes the M2P base module at file format 132, labelled "v6.7", as one shared object created
 * on first use. Callers reach it through getInstance and ask it for the allowed expansion modules
 * with a count for each, for the format 132 feature table, and for FileFormat132 objects built
 * around a ProgramTableManager. The type constant, the feature table and the file format class all
 * hang off the number 132, so they stay aligned.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.fileformat.FileFormat132;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
/**
 * Singleton class of the M2P base module<br>
 * <b>File Version 132 (Version 6.7)</b>
 */

public class ModuleV132 extends BaseModule {

    /**
     * Fixed serial form identifier; changing it stops instances serialized earlier from being read
     * back.
     */
    private static final long serialVersionUID = -2887057651861164319L;

    /**
     * Singleton instance
     */
    private static ModuleV132 instance = null;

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
            instance = new ModuleV132();
        return instance;
    }

    /**
     * Singleton
     */
    protected ModuleV132() {
    }

    @Override
    public BaseModuleType getModuleType() {
        // Reports the M2P base type; the format number, not this type, tells this class apart.
        return BaseModuleType.M2P_BASE_TYPE;
    }

    @Override
    public int getVersion() {
        // File format number rather than the release label; 132 pairs with the "v6.7" from
        // getVersionString.
        return 132;
    }

    @Override
    public String getVersionString() {
        return "v6.7";
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // Shared feature table for format 132, the same number getVersion reports.
        return com.dravera.ie.mpnoz.fileformat2.TableVersion132.getVersion132Instance();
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
        // Builds a new FileFormat132 on each call and hands it the table manager and the three
        // byte arrays unchanged and in order.
        return new FileFormat132(tableManager, binary1, binary2, binary3);
    }

    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
        // Builds the same format class from the table manager alone, with no byte arrays.
        return new FileFormat132(tableManager);
    }
}
