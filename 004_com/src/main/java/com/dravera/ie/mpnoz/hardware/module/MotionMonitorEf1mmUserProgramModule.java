/*
 * User-program Ef1mm module: it keeps the base module's hardware setup and FS_USERPROGRAM mode and
 * adds four interfaces. It replaces the fixed version 1 and "v1.0" with values read from
 * MbxModuleV1_1. getSmartInstance lazily creates one shared object.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.ef12mm.MbxModuleV1_1;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class MotionMonitorEf1mmUserProgramModule extends MotionMonitorEf1mmModule implements ModuleMarkerB, ModuleMarker3, UniversalSensorMotionModule, UserUnitsModule {

    private static final long serialVersionUID = -4141949086067978652L;

    private static MotionMonitorEf1mmUserProgramModule instance = null;

    private static final FeatureVersions versionInfo = MbxModuleV1_1.getInstance();


    public static HardwareModule2 getSmartInstance(){
        if(instance == null){
            instance = new MotionMonitorEf1mmUserProgramModule();
        }
        return instance;
    }

    protected MotionMonitorEf1mmUserProgramModule(){
        _mmType = MotionMonitoringType.FS_USERPROGRAM;
    }

    @Override
    public int getVersion() {
        // The version is narrowed to a byte first, so the reported value lies in -128..127.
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
}
