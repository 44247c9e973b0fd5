/*
 * Describes the M2P base module with format number 24 and label v2.7, as one shared object reached
 * through getInstance. It reports type M2P_BASE_TYPE, returns ProjectFormatV24's instance as its
 * FeatureVersions object, and lists eighteen accepted expansion modules with a number for each. It
 * creates FileFormat24 managers from a project manager alone or together with three byte arrays.
 * Constructing the singleton fills the list, which calls getInstance on each listed module.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat24;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatV24;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class BaseModuleV27 extends BaseModule
{
    private static final long serialVersionUID = 1024664514579629537L;

    private static BaseModuleV27 instance;

    /**
     * @return a BaseModule instance
     * @nowarning
     */
    public static ExpandableModule getInstance()
    {
        // Built on the first call and returned unchanged after that. Because the constructor is
        // protected rather than private, this check alone does not stop the package or subclasses
        // from creating other instances.
        if (instance == null)
        {
            instance = new BaseModuleV27();
        }

        return instance;
    }

    /**
     * Instance field, set while the singleton is constructed. The numbers are 8 for the two input
     * modules and the auxiliary output, 6 for the relay and semiconductor outputs, ModuleVersion1
     * and AnalogInputModule, 1 for the two fieldbus entries and 4 for each of the seven speed
     * monitors.
     */
    ModuleCount[] listOfExpansionModules =
    {
        new ModuleCount(MI1PInputModule.getInstance(),                  8),
        new ModuleCount(StandardInputMi2pModule.getInstance(),          8),
        new ModuleCount(RelayOutputM02pModule.getInstance(),            6),
        new ModuleCount(SemiConductorOutputModule.getInstance(),        6),
        new ModuleCount(AuxiliaryOutputModule.getInstance(),            8),
        new ModuleCount(RelayOutputM04pModule.getInstance(),            6),

        new ModuleCount(FieldbusModule2.getInstance(),                  1),
        new ModuleCount(VirtualFieldbusModule.getInstance(),            1),
        new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(),            4),
        new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(),   4),
        new ModuleCount(SpeedMonitorMs1pModule.getInstance(),           4),
        new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(),      4),
        new ModuleCount(SpeedMonitorMs2pModule.getInstance(),           4),
        new ModuleCount(SemiConductorDualOutputModule.getInstance(),    6),
        new ModuleCount(ModuleVersion1.getInstance(),            6),

        new ModuleCount(AnalogInputModule.getInstance(),                6),
        new ModuleCount(SpeedMonitorMs3pModule.getInstance(),           4),
        new ModuleCount(SpeedMonitorMs4pModule.getInstance(),           4)
    };

    /**
     * Empty; listOfExpansionModules is filled by its field initializer as part of this
     * constructor.
     */
    protected BaseModuleV27()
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
        // The format number 24 is kept apart from the v2.7 label below; nothing derives one from
        // the other.
        return 24;
    }

    @Override
    public String getVersionString()
    {
        return "v2.7";
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        return ProjectFormatV24.getInstance();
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
        // The array itself is returned, so writing into it changes the list seen by every caller
        // of this singleton.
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
        // Passes the project manager and all three arrays to FileFormat24; the overload below
        // creates one from the project manager only.
        return new FileFormat24(projectMgr, file, file2, file3);
    }
    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr)
    {
        return new FileFormat24(projectMgr);
    }
}
