/*
 * MS3P speed monitor module at fixed version 6, with a lazily created shared instance from
 * getInstance. Its feature information and version string both come from the Ms3pModuleRegistry
 * entry for version 6.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.j.c.speedmonitorms3p.Ms3pModuleRegistry;

public class SpeedMonitorMs3pModule extends SpeedMonitorModuleMs3pOnly {
	private static final long serialVersionUID = -4867279351076902929L;
	private static SpeedMonitorMs3pModule instance = null;

	public SpeedMonitorMs3pModule() {
		super((byte) 104, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public static HardwareModule2 getInstance() {
		// The instance is created on the first call and reused afterwards.
		if (instance == null) {
			instance = new SpeedMonitorMs3pModule();
		}
		return instance;
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MXP_SPEED_MONITOR_MS3P_MODULE;
	}

	@Override
	public int getVersion() {
		return 6;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return Ms3pModuleRegistry.getModuleForVersion(getVersion());
	}

	@Override
	public String getVersionString() {
		// Depends on the registry returning an entry for version 6.
		return getVersionInformationManager().getVersionString();
	}

	@Override
	public byte getUniqueType() {
		return 15;
	}

	@Override
	public boolean isHystereisSupported() {
		return true;
	}

}
