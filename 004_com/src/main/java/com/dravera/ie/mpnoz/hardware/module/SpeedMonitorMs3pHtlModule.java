/*
 * Describes the MS3P HTL speed monitor at version 9 as a lazily created shared instance with
 * unique type 0x1D. Its version data comes from Ms3pModuleRegistry rather than the MS2P registry,
 * and the version string is read from that entry.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.j.c.speedmonitorms3p.Ms3pModuleRegistry;

public class SpeedMonitorMs3pHtlModule extends SpeedMonitorModuleMs3pOnly {
    private static final long serialVersionUID = -4736407182831977284L;

    private static SpeedMonitorMs3pHtlModule instance;

    public static HardwareModule2 getInstance() {
        if (instance == null) {
            instance = new SpeedMonitorMs3pHtlModule();
        }
        return instance;
    }

    public SpeedMonitorMs3pHtlModule() {
        super((byte) 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MXP_SPEED_MONITOR_MS3P_HTL_MODULE;
    }

    @Override
    public int getVersion() {
        return 9;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // Keyed by getVersion, so this looks up the MS3P registry entry for version 9.
        return Ms3pModuleRegistry.getModuleForVersion(getVersion());
    }

    @Override
    public String getVersionString() {
        return getVersionInformationManager().getVersionString();
    }

    @Override
    public byte getUniqueType() {
        return 0x1D;
    }
}
