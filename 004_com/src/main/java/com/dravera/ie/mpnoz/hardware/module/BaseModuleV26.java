/*
 * Describes the M2P base module with format number 21 and label v2.6, as one shared object. It
 * reports type M2P_BASE_TYPE, returns ProjectFormatV21's instance as its FeatureVersions object,
 * and keeps a sixteen-entry list of accepted expansion modules with a number for each. It creates
 * FileFormat21 managers from a project manager, with or without three byte arrays. The list is
 * built when getInstance first constructs the object, and building it calls getInstance on every
 * listed module.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat21;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatV21;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class BaseModuleV26 extends BaseModule
{
    private static final long serialVersionUID = -5586202118337778117L;
    private static BaseModuleV26 instance;

   /**
     * @return a BaseModule instance
     * @nowarning
     */
    public static ExpandableModule getInstance()
    {
        // Created lazily on the first call; every later call returns that same object, though the
        // protected constructor allows further instances from the package or subclasses.
        if (instance == null)
        {
            instance = new BaseModuleV26();
        }

        return instance;
    }

     /**
      * Each entry pairs a module's shared instance with a number. It is 8 for entries marked Wide,
      * 6 for Narrow entries, the dual semiconductor output, ModuleVersion1 and AnalogInputModule,
      * 1 for the two fieldbus entries and 4 for the speed monitors.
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
        new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(),    4),
        new ModuleCount(SpeedMonitorMs1pModule.getInstance(),         4),
        new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(),         4),
        new ModuleCount(SpeedMonitorMs2pModule.getInstance(),         4),
        new ModuleCount(SemiConductorDualOutputModule.getInstance(),  6),
        new ModuleCount(ModuleVersion1.getInstance(),            6),
        new ModuleCount(AnalogInputModule.getInstance(),       6)
    };

    /**
     * Empty; the expansion list above is assigned by the field initializer that runs inside this
     * constructor.
     */
    protected BaseModuleV26()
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
        return 21;
    }

    @Override
    public String getVersionString()
    {
        return "v2.6";
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        // getVersion and getVersionString are separate literals, so changing the format number
        // means changing both by hand along with this FeatureVersions object and the FileFormat21
        // type below.
        return ProjectFormatV21.getInstance();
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
        // Returns the field itself, not a copy, so edits to the array affect every user of this
        // singleton.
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
        // The three arrays are handed to FileFormat21 together with the project manager; the
        // overload below passes the project manager alone.
        return new FileFormat21(projectMgr, file, file2, file3);
    }
    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr)
    {
        return new FileFormat21(projectMgr);
    }
}
