/*
 * Describes the v6.2 profile of the M0P Ethernet base unit. It uses version number 55, feature
 * table FeatureTableV55 and FileFormatBase55 for both new and loaded programs. The expansion list
 * is the same five-entry list used by the other profiles here, and the profile is served through a
 * lazily created singleton.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatBase55;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV55;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV622 extends ProfileV5_3 {
    private static final long serialVersionUID = 8458296418234599426L;
    private static ModuleV622 instance = null;

    /**
     * The instance is created on the first call and the same object is returned afterwards, typed
     * as ExpandableModule.
     */
    public static ExpandableModule getInstance() {
        if (instance == null) {
            instance = new ModuleV622();
        }
        return instance;
    }

    protected ModuleV622() {

    }

    /**
     * Filled during construction of the singleton. The two fieldbus modules get a count of 1, and
     * ModuleVersion1, ModuleVersion2 and InterfaceML2PModule get 6 each.
     */
    ModuleCount[] listOfExpansionModules =
        { new ModuleCount(FieldbusModule2.getInstance(), 1),
          new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
          new ModuleCount(ModuleVersion1.getInstance(), 6),
          new ModuleCount(ModuleVersion2.getInstance(), 6),
          new ModuleCount(InterfaceML2PModule.getInstance(), 6), };

    @Override public int getVersion() {
        return 55;
    }

    @Override public String getVersionString() {
        return "v6.2";
    }

    @Override public FeatureVersions getVersionInformationManager() {
        return FeatureTableV55.getInstance();
    }

    @Override public ModuleCount[] getModuleExpansionList() {
        // Hands out the field's array rather than a copy.
        return listOfExpansionModules;
    }

    @Override public BaseModuleType getModuleType() {
        return BaseModuleType.M0P_ETH_BASE_TYPE;
    }

    /**
     * Loads a format from program, sequence and config byte arrays, while the overload below
     * creates one from the ProgramTableManager only.
     */
    @Override public FileFormatInfo createFileFormatManager(ProgramTableManager ptm,
                                                            byte[] programBytes,
                                                            byte[] sequenceBytes,
                                                            byte[] configBytes) {
        return new FileFormatBase55(ptm, programBytes, sequenceBytes,
                                    configBytes);
    }

    @Override public FileFormatInfo createFileFormatManager(ProgramTableManager ptm) {
        return new FileFormatBase55(ptm);
    }
}
