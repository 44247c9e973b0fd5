/*
 * Describes the v6.4 profile of the M0P Ethernet base unit. It uses version number 77,
 * FeatureTableV77 for feature versions and FileFormatBase77 for both new and loaded programs. The
 * expansion list has five fixed entries, and the profile is served through a lazily created
 * singleton.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatBase77;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV77;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV64 extends ProfileV5_3 {
    private static final long serialVersionUID = 9073975239214857876L;
    private static ModuleV64 instance = null;

    /**
     * The first call creates the instance and every later call returns the same object, typed as
     * ExpandableModule.
     */
    public static ExpandableModule getInstance() {
        if (instance == null) {
            instance = new ModuleV64();
        }
        return instance;
    }

    protected ModuleV64() {

    }

    /**
     * Initialised when the singleton is constructed. The two fieldbus modules get a count of 1,
     * and ModuleVersion1, ModuleVersion2 and InterfaceML2PModule get 6 each.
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
        return 77;
    }

    @Override public String getVersionString() {
        return "v6.4";
    }

    @Override public FeatureVersions getVersionInformationManager() {
        return FeatureTableV77.getInstance();
    }

    @Override public ModuleCount[] getModuleExpansionList() {
        // Returns the field's array itself, not a copy.
        return listOfExpansionModules;
    }

    /**
     * Builds the format from program, sequence and config byte arrays, whereas the overload below
     * uses only the ProgramTableManager.
     */
    @Override public FileFormatInfo createFileFormatManager(ProgramTableManager ptm,
                                                            byte[] programBytes,
                                                            byte[] sequenceBytes,
                                                            byte[] configBytes) {
        return new FileFormatBase77(ptm, programBytes, sequenceBytes,
                                    configBytes);
    }

    @Override public FileFormatInfo createFileFormatManager(ProgramTableManager ptm) {
        return new FileFormatBase77(ptm);
    }
}
