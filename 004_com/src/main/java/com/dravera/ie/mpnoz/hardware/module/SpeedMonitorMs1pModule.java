/*
 * Base MS1P speed monitor at version 1, with hysteresis off and supported input types 0 and 1. Its
 * version manager comes from SpeedMonitorModules by getVersion, so a subclass that overrides only
 * the version gets a different manager and version string.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.modules.speedmonitor.SpeedMonitorModules;

public class SpeedMonitorMs1pModule extends SpeedMonitorModuleWithMs2p {

    private static final long serialVersionUID = 1018967992886029189L;

    private static SpeedMonitorMs1pModule instance;

    public static HardwareModule2 getInstance() {
        if (instance == null) {
            instance = new SpeedMonitorMs1pModule();
        }
        return instance;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MXP_SPEED_MONITOR_MS1P_MODULE;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return SpeedMonitorModules.getVersionManager(getVersion());
    }

    @Override
    public String getVersionString() {
        return getVersionInformationManager().getVersionString();
    }

    @Override
    public byte getUniqueType() {
        return 0x0C;
    }

    @Override
    public boolean isHystereisSupported() {
        return false;
    }

    @Override
    void setupSpeedInfo() {
        // Subclasses override this. The V4 variant widens the list to types 0, 1 and 2.
        _speedInfo = new SupportedInputTypes(new byte[]{0, 1});
    }
}
