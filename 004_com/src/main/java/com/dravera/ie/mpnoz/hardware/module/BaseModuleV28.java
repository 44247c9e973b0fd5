/*
 * Describes the M2P base module with format number 27 and label v2.8, as one shared object. It
 * reports type M2P_BASE_TYPE and returns ProjectFormatV27's instance as its FeatureVersions
 * object. It lists nineteen accepted expansion modules, taking each number from the named
 * constants below instead of literals, and creates FileFormat27 managers from a project manager
 * alone or with three byte arrays. getInstance builds the object once, and building it fills the
 * list, calling getInstance on each listed module.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat27;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatV27;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class BaseModuleV28 extends BaseModule
{
    private static final long serialVersionUID = 6647609943113657182L;

    /**
     * These are compile-time constants, so they hold their values before the expansion list
     * initializer reads them. They are protected, so subclasses can reuse them when building their
     * own lists.
     */
    protected static final byte SINGLE_SLOT = 1;
    protected static final byte WIDE_SLOTS = 8;
    protected final static byte NARROW_SLOTS = 6;
    /**
     * Same value as NARROW_SLOTS, but only the RelayOutputM05pModule entry uses it. Changing it
     * alters that one entry and leaves every other narrow entry at NARROW_SLOTS.
     */
    protected final static byte NARROW_SLOTS_ALT = 6;
    protected static final byte QUAD_SLOTS = 4;

    private static BaseModuleV28 instance;

    /**
     * Filled while the singleton is constructed. Using the constants here means a change to, say,
     * QUAD_SLOTS updates all seven speed monitor entries at once.
     */
    ModuleCount[] listOfExpansionModules =
    {
        new ModuleCount(MI1PInputModule.getInstance(),  WIDE_SLOTS), // Wide
        new ModuleCount(StandardInputMi2pModule.getInstance(),  WIDE_SLOTS), // Wide
        new ModuleCount(RelayOutputM02pModule.getInstance(),    NARROW_SLOTS), // Narrow
        new ModuleCount(SemiConductorOutputModule.getInstance(),    NARROW_SLOTS), // Narrow
        new ModuleCount(AuxiliaryOutputModule.getInstance(),   WIDE_SLOTS), // Wide
        new ModuleCount(RelayOutputM04pModule.getInstance(), NARROW_SLOTS),  // Narrow
        new ModuleCount(RelayOutputM05pModule.getInstance(), NARROW_SLOTS_ALT),  // alt Narrow
        new ModuleCount(FieldbusModule2.getInstance(), SINGLE_SLOT),
        new ModuleCount(VirtualFieldbusModule.getInstance(), SINGLE_SLOT),
        new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), QUAD_SLOTS),
        new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), QUAD_SLOTS),
        new ModuleCount(SpeedMonitorMs1pModule.getInstance(), QUAD_SLOTS),
        new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(), QUAD_SLOTS),
        new ModuleCount(SpeedMonitorMs2pModule.getInstance(), QUAD_SLOTS),
        new ModuleCount(SemiConductorDualOutputModule.getInstance(), NARROW_SLOTS),
        new ModuleCount(ModuleVersion1.getInstance(), NARROW_SLOTS),
        new ModuleCount(AnalogInputModule.getInstance(),NARROW_SLOTS),
        new ModuleCount(SpeedMonitorMs3pModule.getInstance(), QUAD_SLOTS),
        new ModuleCount(SpeedMonitorMs4pModule.getInstance(), QUAD_SLOTS)
    };

    /**
     * Creates the instance on the first call and returns that same object on every later call; no
     * lock guards the null check.
     */
    public static ExpandableModule getInstance()
    {
        if (instance == null)
        {
            instance = new BaseModuleV28();
        }

        return instance;
    }

    /**
     * Empty; the list above is assigned by its field initializer as part of construction.
     */
    protected BaseModuleV28()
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
        return 27;
    }

    @Override
    public String getVersionString()
    {
        return "v2.8";
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        return ProjectFormatV27.getInstance();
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
        // Returns the field itself rather than a copy, so changes made to the array are seen by
        // every user of this singleton.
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
        // All three arrays are passed to FileFormat27 with the project manager; the overload below
        // passes only the project manager.
        return new FileFormat27(projectMgr, file, file2, file3);
    }

    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager projectMgr)
    {
        return new FileFormat27(projectMgr);
    }
}
