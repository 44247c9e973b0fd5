/*
 * MS4P speed monitor module at fixed version 7 whose feature data comes from
 * SpeedMonitorModuleFactory, with a lazily created shared instance.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.j.c.speedmonitor2.SpeedMonitorModuleFactory;

public class SpeedMonitorMs4pModule extends SpeedMonitorModuleNoUpgrade {
	private static final long serialVersionUID = 7369860945647729457L;
	private static SpeedMonitorMs4pModule instance = null;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new SpeedMonitorMs4pModule();
		}
		return instance;
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MXP_SPEED_MONITOR_MS4P_MODULE;
	}

	@Override
	public int getVersion() {
		return 7;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		// The factory is asked for the version 7 entry, and getVersionString reads from that same
		// entry.
		return SpeedMonitorModuleFactory.getModuleForVersion(getVersion());
	}

	@Override
	public String getVersionString() {
		return getVersionInformationManager().getVersionString();
	}

	@Override
	public byte getUniqueType() {
		return 16;
	}

	@Override
	public boolean isHystereisSupported() {
		return true;
	}

	@Override
	void setupSpeedInfo() {
		// The supported input devices are a single type code, 1, stored in the inherited
		// _speedInfo.
		_speedInfo = new SupportedInputTypes(new byte[] {
				1,
		});

	}

}
