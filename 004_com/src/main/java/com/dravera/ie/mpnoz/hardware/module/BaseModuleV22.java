/*
 * Models the v2.2 M2P base module as one shared, lazily built instance. It reports its type,
 * version 15 and "v2.2", links itself to the version-15 feature table and to FileFormat15 readers,
 * and publishes the fixed list of expansion modules it accepts. The first getInstance call
 * constructs the object, and that construction also fetches every expansion module singleton named
 * in the list.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat15;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion15;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class BaseModuleV22 extends BaseHardwareV11
{
    private static final long serialVersionUID = 7669411067975711535L;
    /**
     * Shared instance handed out by getInstance; it stays null until the first call.
     */
    private static BaseModuleV22 instance;

   /**
     * @return a BaseModule instance
     * @nowarning
     */
    public static ExpandableModule getInstance()
    {
        if (instance == null)
        {
            instance = new BaseModuleV22();
        }

        return instance;
    }

     /**
      * Each entry pairs an expansion module singleton with a count. The array is built per
      * instance when the constructor runs, so those getInstance calls happen at that point.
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
        new ModuleCount(SemiConductorDualOutputModule.getInstance(),  6)
    };

    /**
     * Protected so subclasses can extend it, while other code obtains the object through
     * getInstance.
     */
    protected BaseModuleV22()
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
        // Kept in step with FileFormatVersion15 and FileFormat15, which are returned by the
        // methods below.
        return 15;
    }

    @Override
    public String getVersionString()
    {
        return "v2.2";
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        return FileFormatVersion15.getInstance();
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
        // Returns the field's own array rather than a copy, so a caller that changes an entry
        // changes it for every later caller.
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
        // The three byte arrays go to FileFormat15 as given; the overload below builds the format
        // object from the project manager alone.
        return new FileFormat15(projectMgr, file, file2, file3);
    }

    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr)
    {
        return new FileFormat15(projectMgr);
    }
}
