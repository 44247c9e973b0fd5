package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatUnversioned;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion12Converter;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * M2P base module with version 12. Like BaseModuleV22 it extends BaseHardwareV11, and its
 * expansion list matches BaseModuleV15 entry for entry.
 */
public class BaseModuleV20 extends BaseHardwareV11
{
    private static final long serialVersionUID = 2265067126679451930L;

    private static BaseModuleV20 instance;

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
            instance = new BaseModuleV20();
        }

        return instance;
    }

    /**
     * This array is built at construction and returned itself by getModuleExpansionList, not
     * copied, so edits reach every caller.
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
        new ModuleCount(SpeedMonitorMs1pModule.getInstance(),      4),
        new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(),   4),
        new ModuleCount(SpeedMonitorMs2pModule.getInstance(),         4),
        new ModuleCount(SemiConductorDualOutputModule.getInstance(),  6)
    };

    protected BaseModuleV20()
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
        // The integer version 12 matches ProjectVersion12Converter, but the file format used below
        // is FileFormatUnversioned.
        return 12;
    }

    @Override
    public String getVersionString()
    {
        return "v2.0";
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        return ProjectVersion12Converter.getInstance();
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
        // All three file arrays go to FileFormatUnversioned rather than a numbered format class.
        return new FileFormatUnversioned(projectMgr, file, file2, file3);
    }

    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr)
    {
        return new FileFormatUnversioned(projectMgr);
    }
}
