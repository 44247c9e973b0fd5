package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat6;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.Version6Upgrade;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * First M2P base module, with integer version 6. Unlike the other base modules here, it extends
 * ProfileV3.
 */
public class BaseModuleV1 extends ProfileV3
{
    private static final long serialVersionUID = -964285449759524249L;
    /**
     * These values are the same 8 and 6 given to the Wide and Narrow entries in the list below.
     */
    protected static final byte EXPANSION_SLOTS_WIDE = 8;
    protected static final byte EXPANSION_SLOTS_NARROW = 6;
    private static BaseModuleV1 instance;

    /**
     * @return a BaseModule instance
     * @nowarning
     */
    public static ExpandableModule getInstance()
    {
        // The instance is created on the first call, and later calls return it. Its expansion list
        // is then shared by every caller.
        if (instance == null)
        {
            instance = new BaseModuleV1();
        }

        return instance;
    }

    /**
     * This array is built at construction and returned as-is, not copied. Wide entries carry 8,
     * Narrow entries 6, speed monitors 4 and the two fieldbus entries 1.
     */
    ModuleCount[] listOfExpansionModules =
    {
        new ModuleCount(MI1PInputModule.getInstance(),                8), // Wide
        new ModuleCount(StandardInputMi2pModule.getInstance(),        8), // Wide
        new ModuleCount(RelayOutputM02pModule.getInstance(),          6), // Narrow
        new ModuleCount(SemiConductorOutputModule.getInstance(),      6), // Narrow
        new ModuleCount(AuxiliaryOutputModule.getInstance(),          8), // Wide
        new ModuleCount(RelayOutputM04pModule.getInstance(),          6), // Narrow

        new ModuleCount(FieldbusModule2.getInstance(),                  1),
        new ModuleCount(VirtualFieldbusModule.getInstance(),          1),
        new ModuleCount(SpeedMonitorMs1pModule.getInstance(),         4),
        new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(),    4),
        new ModuleCount(SpeedMonitorMs2pModule.getInstance(),         4),
        new ModuleCount(SemiConductorDualOutputModule.getInstance(),  6)
    };

    protected BaseModuleV1()
    {

    }

    /**
     * Get the type of the <code>Module</code>
     *
     * @return BaseModuleType.M2P_BASE_TYPE
     * @nowarning
     */
    @Override
    public BaseModuleType getModuleType()
    {
        return BaseModuleType.M2P_BASE_TYPE;
    }

    /**
     * Get the version of the <code>Module</code>
     *
     * @return the version number
     * @nowarning
     */
    @Override
    public int getVersion()
    {
        // 6 is the number also used by Version6Upgrade and FileFormat6. Keep them changed
        // together.
        return 6;
    }

    @Override
    public String getVersionString()
    {
        return "v1.0";
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        return Version6Upgrade.getInstance();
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
        return listOfExpansionModules;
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
        return new FileFormat6(projectMgr, file);
    }

       @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr)
    {
        // Builds an empty format from projectMgr alone, with no file data.
        return new FileFormat6(projectMgr);
    }
}
