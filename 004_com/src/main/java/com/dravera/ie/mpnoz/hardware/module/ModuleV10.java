/*
 * Describes one fixed profile of the M0P Ethernet base unit: version number 45, label v1.0 and a
 * feature table from ModuleVersion45Manager. It also fixes the expansion list and uses
 * FileFormatV151 for both new and loaded programs. The profile is reached through a lazily created
 * singleton.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV151;
import com.dravera.ie.mpnoz.fileformat2.ModuleVersion45Manager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV10 extends ProfileV5_3 {
    private static final long serialVersionUID = -2222804870159626793L;
    private static ModuleV10 instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * declared return type is the wider ExpandableModule.
     */
    public static ExpandableModule getInstance() {
        if (instance == null) {
            instance = new ModuleV10();
        }
        return instance;
    }

    protected ModuleV10() {

    }

    /**
     * This array is built when the singleton is constructed. It pairs each expansion module
     * singleton with a count: 1 for the two fieldbus modules and 6 for the other three.
     */
    ModuleCount[] listOfExpansionModules =
        { new ModuleCount(FieldbusModule2.getInstance(), 1),
          new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
          new ModuleCount(ModuleVersion1.getInstance(), 6),
          new ModuleCount(ModuleVersion2.getInstance(), 6),
          new ModuleCount(InterfaceML2PModule.getInstance(), 6), };

    @Override public BaseModuleType getModuleType() {
        return BaseModuleType.M0P_ETH_BASE_TYPE;
    }

    @Override public int getVersion() {
        return 45;
    }

    @Override public String getVersionString() {
        return "v1.0";
    }

    @Override public FeatureVersions getVersionInformationManager() {
        return ModuleVersion45Manager.getInstance();
    }

    @Override public ModuleCount[] getModuleExpansionList() {
        // Returns the field's array itself, so writing into it changes what later callers see.
        return listOfExpansionModules;
    }

    /**
     * Builds the format from existing program, sequence and config bytes, while the one-argument
     * overload below starts from the ProgramTableManager alone.
     */
    @Override public FileFormatInfo createFileFormatManager(ProgramTableManager ptm,
                                                            byte[] programBytes,
                                                            byte[] sequenceBytes,
                                                            byte[] configBytes) {
        return new FileFormatV151(ptm, programBytes, sequenceBytes,
                                  configBytes);
    }

    @Override public FileFormatInfo createFileFormatManager(ProgramTableManager ptm) {
        return new FileFormatV151(ptm);
    }
}
