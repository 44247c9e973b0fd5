package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat9;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion9Converter;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * M2P base module reporting version 9 and "v1.5". Its expansion list has the same entries and
 * counts as BaseModuleV1.
 */
public class BaseModuleV15 extends ProfileV4_5
{
    private static final long serialVersionUID = -2701214276133714107L;
    private static BaseModuleV15 instance;

    /**
     * @return a BaseModule instance
     * @nowarning
     */
    public static ExpandableModule getInstance()
    {
        // The instance is created on the first call, and later calls return it along with its
        // shared list.
        if (instance == null)
        {
            instance = new BaseModuleV15();
        }

        return instance;
    }

    /**
     * This array is built at construction and returned itself by getModuleExpansionList, so
     * changes to it affect every caller.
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

    protected BaseModuleV15()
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
     */
    @Override
    public int getVersion()
    {
        // 9 matches the number used by ProjectVersion9Converter and FileFormat9 below. Keep them
        // together.
        return 9;
    }

    @Override
    public String getVersionString()
    {
        return "v1.5";
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        return ProjectVersion9Converter.getInstance();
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
        // All three file arrays are passed through to FileFormat9.
        return new FileFormat9(projectMgr, file, file2, file3);
    }

       @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr)
    {
        return new FileFormat9(projectMgr);
    }
}
