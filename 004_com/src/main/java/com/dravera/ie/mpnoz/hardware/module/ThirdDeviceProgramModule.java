/*
 * A third variant that takes its version from Ef12mmV23Module. Update, table creation and
 * migration behaviour are inherited unchanged from SecondDeviceProgramModule, and it keeps its own
 * lazily created shared instance.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.ef12mm.Ef12mmV23Module;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;

public class ThirdDeviceProgramModule extends SecondDeviceProgramModule {

    private static final long serialVersionUID = -8325482458266159246L;

    private static ThirdDeviceProgramModule instance = null;

    /**
     * Inherited update logic compares against this version through the overridden getVersion.
     */
    private static final FeatureVersions versionInfo = Ef12mmV23Module.getInstance();


    public static HardwareModule2 getVariantThreeInstance(){
        if(instance == null){
            instance = new ThirdDeviceProgramModule();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return (byte)versionInfo.getVersion();
    }

    @Override
    public String getVersionString() {
        return versionInfo.getVersionString();
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return versionInfo;
    }

    @Override
    public MigrationStatus canMigrateTo(BaseModuleType baseType) {
        // Automatic migration is reported for every base type.
        return MigrationStatus.AUTOMIGRATED;
    }


}
