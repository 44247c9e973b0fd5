/*
 * Describes the base MS2P speed monitor at version 3 as a lazily created shared instance with
 * supported input types 0 and 1. Version data and the version string come from Ms2pModuleRegistry
 * keyed by getVersion. Subclasses can override the version and setupSpeedInfo and still reuse this
 * lookup.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.j.c.speedmonitor.Ms2pModuleRegistry;

public class SpeedMonitorMs2pModule extends SpeedMonitorModule2 {
    private static final long serialVersionUID = -2517703816682769502L;

    private static SpeedMonitorMs2pModule instance;

    public static HardwareModule2 getInstance() {
        if (instance == null) {
            instance = new SpeedMonitorMs2pModule();
        }
        return instance;
    }

    public SpeedMonitorMs2pModule() {
        // Passes the same id, (byte) -120, as the TTL variant.
        super((byte) -120, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // setupSpeedInfo can be overridden, so a subclass such as the extended variant fills its
        // own list (0, 1, 2) through this same call.
        setupSpeedInfo();
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MXP_SPEED_MONITOR_MS2P_MODULE;
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return Ms2pModuleRegistry.getModuleForVersion(getVersion());
    }

    @Override
    public String getVersionString() {
        return getVersionInformationManager().getVersionString();
    }

    @Override
    public byte getUniqueType() {
        return 0x0B;
    }

    @Override
    void setupSpeedInfo() {
        _speedInfo = new SupportedInputTypes(new byte[]{0, 1});
    }
}
