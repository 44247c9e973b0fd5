/*
 * Describes the MS2P HTL speed monitor at version 8 as a lazily created shared instance. The
 * constructor fills the supported input list with types 0, 1 and 2. Version data comes from
 * Ms2pModuleRegistry keyed by getVersion, and the version string is read from that registry entry.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.j.c.speedmonitor.Ms2pModuleRegistry;

public class SpeedMonitorMs2pHtlModule extends SpeedMonitorModule2 {
    private static final long serialVersionUID = 3291245768038624109L;

    private static SpeedMonitorMs2pHtlModule instance;

    public static HardwareModule2 getInstance() {
        if (instance == null) {
            instance = new SpeedMonitorMs2pHtlModule();
        }
        return instance;
    }

    public SpeedMonitorMs2pHtlModule() {
        super((byte) 88, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Runs once the superclass constructor has finished, so _speedInfo is set before the
        // object is handed out.
        setupSpeedInfo();
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MXP_SPEED_MONITOR_MS2P_HTL_MODULE;
    }

    @Override
    public int getVersion() {
        return 8;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // Keyed by getVersion, so this looks up the registry entry for version 8.
        return Ms2pModuleRegistry.getModuleForVersion(getVersion());
    }

    @Override
    public String getVersionString() {
        return getVersionInformationManager().getVersionString();
    }

    @Override
    public byte getUniqueType() {
        return 0x12;
    }

    @Override
    public void setupSpeedInfo() {
        _speedInfo = new SupportedInputTypes(new byte[]{0, 1, 2});
    }
}
