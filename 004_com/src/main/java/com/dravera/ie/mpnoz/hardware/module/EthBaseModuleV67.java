/*
 * Describes the Ethernet variant of the M2P base module, with format number 96 and label v6.7, as
 * one shared object. It reports type M2P_ETH_BASE_TYPE and takes its FeatureVersions object from
 * Version96Manager.getVersion96Instance(). It keeps two lists: twenty-five accepted expansion
 * modules with a number for each, and a one-entry dummy list holding SecChildModule with count 1.
 * It creates FileFormat96 managers from a project manager, optionally with three byte arrays. The
 * first getInstance call constructs the object, and that construction fills both lists through
 * each module's getInstance.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat96;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.Version96Manager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class EthBaseModuleV67 extends BaseModule
{
    private static final long serialVersionUID = -4813226217891245258L;

    private static EthBaseModuleV67 instance;

    /**
     * @return a BaseModule instance
     * @nowarning
     */
    public static ExpandableModule getInstance()
    {
        // Lazily created on the first call; later calls get the same object, though the protected
        // constructor still allows other instances from the package or subclasses.
        if (instance == null)
        {
            instance = new EthBaseModuleV67();
        }

        return instance;
    }

    /**
     * Filled while the singleton is constructed. Numbers are 8 for the two input modules and the
     * auxiliary output, 6 for the relay and semiconductor outputs, ModuleVersion1, ModuleVersion2,
     * AnalogInputModule and InterfaceML2PModule, 1 for the two fieldbus entries and 4 for every
     * speed monitor.
     */
    ModuleCount[] listOfExpansionModules =
    {
        new ModuleCount(MI1PInputModule.getInstance(),                  8),
        new ModuleCount(StandardInputMi2pModule.getInstance(),          8),
        new ModuleCount(RelayOutputM02pModule.getInstance(),            6),
        new ModuleCount(SemiConductorOutputModule.getInstance(),        6),
        new ModuleCount(AuxiliaryOutputModule.getInstance(),            8),
        new ModuleCount(RelayOutputM04pModule.getInstance(),            6),
        new ModuleCount(RelayOutputM05pModule.getInstance(),            6),
        new ModuleCount(FieldbusModule2.getInstance(),                  1),
        new ModuleCount(VirtualFieldbusModule.getInstance(),            1),
        new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(),            4),
        new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(),   4),
        new ModuleCount(SpeedMonitorMs1pModule.getInstance(),           4),
        new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(),      4),
        new ModuleCount(SpeedMonitorMs2pModule.getInstance(),           4),
        new ModuleCount(SemiConductorDualOutputModule.getInstance(),    6),
        new ModuleCount(ModuleVersion1.getInstance(),                   6),
        new ModuleCount(ModuleVersion2.getInstance(),                   6),
        new ModuleCount(AnalogInputModule.getInstance(),                6),
        new ModuleCount(SpeedMonitorMs3pModule.getInstance(),           4),
        new ModuleCount(SpeedMonitorMs4pModule.getInstance(),           4),
        new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(),        4),
        new ModuleCount(InterfaceML2PModule.getInstance(), 6),
        new ModuleCount(SpeedMonitorMs3pHtlModule.getInstance(),      4),
        new ModuleCount(SpeedMonitorMs2pTtlModule.getInstance(),      4),
        new ModuleCount(SpeedMonitorMs3pTtlModule.getInstance(), 4)
    };

    /**
     * Separate from the expansion list and returned only through getDummyModuleCountList, so its
     * single SecChildModule entry does not appear among the expansion modules.
     */
    ModuleCount[] listOfDummModules =
    {
       new ModuleCount(SecChildModule.getInstance(),1)
    };

    /**
     * Empty; both module lists are built by their field initializers when this constructor runs.
     */
    protected EthBaseModuleV67()
    {
    }

    /**
     * Get the type of the <code>Module</code>
     *
     * @return BaseModuleType.M2P_ETH_BASE_TYPE
     * @nowarning
     */
    @Override
    public BaseModuleType getModuleType()
    {
        // Unlike the other base modules that report M2P_BASE_TYPE, this one reports the Ethernet
        // base type, so code that switches on getModuleType treats it as its own kind.
        return BaseModuleType.M2P_ETH_BASE_TYPE;
    }

    /**
     * Get the version of the <code>Module</code>
     *
     * @return the version number
     */
    @Override
    public int getVersion()
    {
        // The number 96 matches the FileFormat96 manager created below; getVersionString returns
        // its own literal, so the two must be changed together by hand.
        return 96;
    }

    @Override
    public String getVersionString()
    {
        return "v6.7";
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        return Version96Manager.getVersion96Instance();
    }

    /**
     * Returns the <code>ModuleExpansionList</code> supported by this
     * <code>Module</code>
     *
     * @return list of <code>ModuleCount</code>
     */
    @Override
    public ModuleCount[] getModuleExpansionList()
    {
        // Returns the field itself, so any write into the array is visible to every caller of this
        // singleton.
        return listOfExpansionModules;
    }

    /**
     * Returns the dummy module counts supported by this
     * <code>Module</code>
     *
     * @return list of <code>ModuleCount</code>
     */
    @Override
    public ModuleCount[] getDummyModuleCountList()
    {
        // Also the field itself, not a copy; it holds exactly one entry.
        return listOfDummModules;
    }

    /**
     * Creates the appropriate <code>FileFormatInfo</code> for this
     * <code>Module</code>
     *
     * @param projectMgr
     * @param file
     * @param file2
     * @param file3
     * @return file format manager for this <code>Module</code>
     */
    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr, byte[] file, byte[] file2, byte[] file3)
    {
        // The project manager and all three arrays go to FileFormat96; the overload below uses the
        // project manager alone.
        return new FileFormat96(projectMgr, file, file2, file3);
    }

    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr)
    {
        return new FileFormat96(projectMgr);
    }
}
