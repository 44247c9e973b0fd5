/*
 * Describes the M2P base module with format number 18 and label v2.3, as one shared object reached
 * through getInstance. It reports type M2P_BASE_TYPE and supplies ProjectFormatV18 as its
 * FeatureVersions object. It keeps a fifteen-entry list of accepted expansion modules with a
 * number for each, and makes FileFormat18 managers from a project manager, optionally with three
 * byte arrays. Constructing the instance fills the list, which calls getInstance on each listed
 * module.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat18;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatV18;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class BaseModuleV23 extends BaseModule
{
    private static final long serialVersionUID = -5635706329811289936L;
    private static BaseModuleV23 instance;

   /**
     * @return a BaseModule instance
     * @nowarning
     */
    public static ExpandableModule getInstance()
    {
        // Built on the first call and reused afterwards. The check takes no lock, and the
        // protected constructor still lets the package and subclasses create other instances.
        if (instance == null)
        {
            instance = new BaseModuleV23();
        }

        return instance;
    }

     /**
      * Filled during construction of the singleton. Numbers are 8 for the Wide entries, 6 for the
      * Narrow ones, the dual semiconductor output and the final ModuleVersion1 entry, 1 for both
      * fieldbus entries and 4 for each speed monitor.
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
        new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(),          4),
        new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(),   4),
        new ModuleCount(SpeedMonitorMs1pModule.getInstance(),         4),
        new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(),         4),
        new ModuleCount(SpeedMonitorMs2pModule.getInstance(),         4),
        new ModuleCount(SemiConductorDualOutputModule.getInstance(),  6),
        new ModuleCount(ModuleVersion1.getInstance(),            6)
    };

    /**
     * Nothing to do here; the listOfExpansionModules initializer runs as part of this constructor.
     */
    protected BaseModuleV23()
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
        return 18;
    }

    @Override
    public String getVersionString()
    {
        return "v2.3";
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        return ProjectFormatV18.getInstance();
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
        // The same array object is returned on every call, so changes a caller makes to it are
        // visible to all users of this singleton.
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
        // Passes the project manager and all three arrays to FileFormat18; the one-argument
        // overload below creates the same type from the project manager only.
        return new FileFormat18(projectMgr, file, file2, file3);
    }
    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr)
    {
        return new FileFormat18(projectMgr);
    }
}
