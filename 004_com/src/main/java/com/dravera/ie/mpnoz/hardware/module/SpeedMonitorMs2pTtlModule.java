/*
 * Describes the MS2P TTL speed monitor at version 10 as a lazily created shared instance. It has
 * supported input types 0, 1 and 2, set in the constructor. Version data and the version string
 * come from Ms2pModuleRegistry keyed by getVersion.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.j.c.speedmonitor.Ms2pModuleRegistry;

public class SpeedMonitorMs2pTtlModule extends SpeedMonitorModule2 {
    private static final long serialVersionUID = 1489548034600050206L;

    private static SpeedMonitorMs2pTtlModule instance;

    public static HardwareModule2 getInstance() {
        if (instance == null) {
            instance = new SpeedMonitorMs2pTtlModule();
        }
        return instance;
    }

    public SpeedMonitorMs2pTtlModule() {
        // Same constructor id as SpeedMonitorMs2pModule. The two are told apart by module type,
        // version 10 and unique type 0x1E.
        super((byte) -120, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        setupSpeedInfo();
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MXP_SPEED_MONITOR_MS2P_TTL_MODULE;
    }

    @Override
    public int getVersion() {
        return 10;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // Keyed by getVersion, so this looks up the registry entry for version 10.
        return Ms2pModuleRegistry.getModuleForVersion(getVersion());
    }

    @Override
    public byte getUniqueType() {
        return 0x1E;
    }

    @Override
    public void setupSpeedInfo() {
        _speedInfo = new SupportedInputTypes(new byte[]{0, 1, 2});
    }

    @Override
    public String getVersionString() {
        return getVersionInformationManager().getVersionString();
    }

}
