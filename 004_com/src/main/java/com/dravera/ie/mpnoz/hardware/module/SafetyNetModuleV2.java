/*
 * Version 2 of the SafetyNet module: it reports version 2 and takes its version data from
 * SafetyNetVersion1_1, so its version string and the version passed on in migrateTo differ. IO
 * naming, tree building and configuration are inherited. getInstance110 keeps a shared instance
 * separate from the parent's.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.modules.safetynet.SafetyNetVersion1_1;

public class SafetyNetModuleV2 extends SafetyNetModule {

    private static final long serialVersionUID = 7976173547241115646L;

    private static SafetyNetModule sSafetyNetModule = null;
    // Singleton access
    public static HardwareModule2 getInstance110() {
        if (sSafetyNetModule == null) {
            sSafetyNetModule = new SafetyNetModuleV2();
        }
        return sSafetyNetModule;
    }
    
    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return SafetyNetVersion1_1.getInstanceV11();
    }

}
