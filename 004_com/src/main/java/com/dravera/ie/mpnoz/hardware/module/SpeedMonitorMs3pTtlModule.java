/*
 * TTL variant of the MS3P speed monitor module at fixed version 11, sharing the Ms3pModuleRegistry
 * for feature data and version string, with a lazily created shared instance.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.j.c.speedmonitorms3p.Ms3pModuleRegistry;

public class SpeedMonitorMs3pTtlModule extends SpeedMonitorModuleMs3pOnly {
	private static final long serialVersionUID = -4617280319792375568L;
	private static SpeedMonitorMs3pTtlModule instance = null;

	public SpeedMonitorMs3pTtlModule() {
		super((byte) 104, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public static HardwareModule2 getInstance() {
		// First call creates the instance; later calls return the same object.
		if (instance == null) {
			instance = new SpeedMonitorMs3pTtlModule();
		}
		return instance;
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MXP_SPEED_MONITOR_MS3P_TTL_MODULE;
	}

	@Override
	public int getVersion() {
		return 11;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return Ms3pModuleRegistry.getModuleForVersion(getVersion());
	}

	@Override
	public String getVersionString() {
		// The version string comes from the registry entry for version 11.
		return getVersionInformationManager().getVersionString();
	}

	@Override
	public byte getUniqueType() {
		return 31;
	}

}
