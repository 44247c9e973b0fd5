/*
 * Describes the v6.6 profile of the M0P Ethernet base unit. It uses version number 91,
 * FeatureTableV91 for feature versions and FileFormatBase91 for both new and loaded programs. Its
 * expansion list is the same five-entry list as the sibling profiles. A single lazily created
 * instance serves all callers, and that instance fetches the expansion module singletons when it
 * is constructed.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatBase91;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV91;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV66 extends ProfileV5_3 {
    private static final long serialVersionUID = -2699531981616925441L;
    private static ModuleV66 instance = null;
    /**
     * Creates the instance on the first call and returns that same object afterwards. The declared
     * return type is the wider ExpandableModule.
     */
    public static ExpandableModule getInstance() {
        if (instance == null) {
            instance = new ModuleV66();
        }
        return instance;
    }

    protected ModuleV66() {
        
    }
    
    /**
     * Evaluated when the singleton is constructed, which is also when each listed module's own
     * getInstance is first reached through this class. The count is 1 for FieldbusModule2 and
     * VirtualFieldbusModule, and 6 for ModuleVersion1, ModuleVersion2 and InterfaceML2PModule.
     */
    ModuleCount[] listOfExpansionModules = 
                    {  new ModuleCount(FieldbusModule2.getInstance(), 1),
                       new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
                       new ModuleCount(ModuleVersion1.getInstance(), 6),
                       new ModuleCount(ModuleVersion2.getInstance(), 6),
                       new ModuleCount(InterfaceML2PModule.getInstance(), 6),
                    };

    @Override
    public BaseModuleType getModuleType() {
        return BaseModuleType.M0P_ETH_BASE_TYPE;
    }
    
    /**
     * Returns the version number.
     */
    @Override
    public int getVersion() {
        return 91;  
    }

    /**
     * Returns the version as string. For example v5.3. 
     */
    @Override
    public String getVersionString() {
        return "v6.6";
    }
    
    /**
     * Returns the module version info manager of this module.
     */
    @Override
    public FeatureVersions getVersionInformationManager() {
       return FeatureTableV91.getInstance();
    }

    /**
     * Returns the modules that can be expanded with the base module.
     */
    @Override
    public ModuleCount[] getModuleExpansionList() {
        // Hands out the field's array itself, so writing into it changes what every later caller
        // receives.
        return listOfExpansionModules;
    }

    /**
     * Builds the format from existing program, sequence and config bytes, while the one-argument
     * overload below starts from the ProgramTableManager alone.
     */
    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager ptm, 
                                                  byte[] programBytes, 
                                                  byte[] sequenceBytes, 
                                                  byte[] configBytes) {
        return new FileFormatBase91(ptm, programBytes, 
                                    sequenceBytes, configBytes);
    }

    @Override
    public FileFormatInfo createFileFormatManager(ProgramTableManager ptm) {
        return new FileFormatBase91(ptm);
    }
}
