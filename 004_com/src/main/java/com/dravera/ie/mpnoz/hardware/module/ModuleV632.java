/*
 * Describes the v6.3 profile of the M0P Ethernet base unit. It uses version number 66,
 * FeatureTableV66 for feature versions and FileFormatBase66 for both new and loaded programs. The
 * expansion list is fixed at five module kinds, and the profile is obtained through a lazily
 * created singleton.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatBase66;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV66;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV632 extends ProfileV5_3 {

    /** serialVersionUID */
    private static final long serialVersionUID = 8458296418234599426L;
    private static ModuleV632 instance = null;

    /**
     * Builds the instance on the first call and returns that same instance on every later call,
     * typed as ExpandableModule.
     */
    public static ExpandableModule getInstance() {
        if (instance == null) {
            instance = new ModuleV632();
        }
        return instance;
    }

    protected ModuleV632() {

    }

    /**
     * Created together with the singleton. It pairs FieldbusModule2 and VirtualFieldbusModule with
     * a count of 1, and ModuleVersion1, ModuleVersion2 and InterfaceML2PModule with a count of 6.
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
        return 66;
    }

    @Override public String getVersionString() {
        return "v6.3";
    }

    @Override public FeatureVersions getVersionInformationManager() {
        return FeatureTableV66.getInstance();
    }

    @Override public ModuleCount[] getModuleExpansionList() {
        // The returned array is the field itself, so changes to it persist for later callers.
        return listOfExpansionModules;
    }

    /**
     * Wraps existing program, sequence and config bytes, while the overload below starts from only
     * the ProgramTableManager.
     */
    @Override public FileFormatInfo createFileFormatManager(ProgramTableManager ptm,
                                                            byte[] programBytes,
                                                            byte[] sequenceBytes,
                                                            byte[] configBytes) {
        return new FileFormatBase66(ptm, programBytes, sequenceBytes,
                                    configBytes);
    }

    @Override public FileFormatInfo createFileFormatManager(ProgramTableManager ptm) {
        return new FileFormatBase66(ptm);
    }
}
