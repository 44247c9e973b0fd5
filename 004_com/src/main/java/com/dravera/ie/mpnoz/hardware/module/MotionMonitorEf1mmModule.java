package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.ef12mm.MbxModuleV1_0Feature;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;

/**
 * Base Ef1mm motion monitor module: it hands hardware byte 0xE3 and ten zero arguments to
 * AbstractMotionMonitoringModule and starts in FS_USERPROGRAM mode. It reports a fixed version 1
 * ("v1.0"), unique type 41 and a single axis 1, and it supports no device program. getInstance
 * lazily creates one shared object.
 */
public class MotionMonitorEf1mmModule extends AbstractMotionMonitoringModule {

    private static final long serialVersionUID = 5259366687032055017L;

    private static MotionMonitorEf1mmModule instance = null;

    private static final FeatureVersions versionInfo = MbxModuleV1_0Feature.getInstance();

    public static final byte typeId = 1;
    /**
     * The list is immutable, so the single list returned by getAxisList cannot be altered by
     * callers.
     */
    private static final List<Byte> axisList = ImmutableList.of((byte) 1);

    public static HardwareModule2 getInstance(){
        if(instance == null){
            instance = new MotionMonitorEf1mmModule();
        }
        return instance;
    }

    protected MotionMonitorEf1mmModule(){
        super((byte)0xE3,0,0,0,0,0,0,0,0,0,0);
        // Subclass constructors run after this one and may overwrite the monitoring type.
        _mmType = MotionMonitoringType.FS_USERPROGRAM;
    }


    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MBX_MOTION_MONITOR_EF1MM_MODULE;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return versionInfo;
    }

    @Override
    public String getVersionString() {
        return "v1.0";
    }

    @Override
    public byte getUniqueType() {
        return 41;
    }

    @Override
    public List<Byte> getAxisList() {
        return axisList;
    }

    @Override
    public boolean supportsDeviceProgram() {
        return false;
    }
}
