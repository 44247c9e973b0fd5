/*
 * Base for speed monitor modules whose upgrade targets are only the three MS3P variants, from
 * version 50 on. It reports hysteresis as supported, and its eleven-argument constructor fills the
 * input device set.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

public abstract class SpeedMonitorModuleMs3pOnly extends BaseSpeedMonitorModule {

    private static final long serialVersionUID = 3517299037816477316L;
    SpeedMonitorInputDevices _speedInfo;

    protected SpeedMonitorModuleMs3pOnly(byte attributeByte, int leftUsed, int leftDelta, int leftLatched,
	    int leftUnlatch, int leftReset, int rightUsed, int rightDelta, int rightLatched, int rightUnlatch,
	    int rightReset) {
	super(attributeByte, leftUsed, leftDelta, leftLatched, leftUnlatch, leftReset, rightUsed, rightDelta,
		rightLatched, rightUnlatch, rightReset);
	setupSpeedInfo();
    }

    /**
     * Passes attribute byte 104 with every left and right counter set to zero.
     */
    protected SpeedMonitorModuleMs3pOnly() {
	super((byte) 104, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public SpeedMonitorInputDevices getSupportedInputDevicesForSpeedMonitor() {
	return _speedInfo;
    }

    @Override
    public List<String> getListOfModulesToUpgradeDowngradeTo(int version) {

	List<String> listModule = new ArrayList<String>();

	IPilzResourceManager rm = MPNOZResourceManager.instance();

	// For version 50 or higher the three MS3P variants are offered; version 49 returns an empty
	// list.
	if (version >= 50) {
	    listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS3P"));
	    listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS3P_HTL"));
	    listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS3P_TTL"));
	}

	return listModule;
    }

    /**
     * The supported input device set holds a single entry of value 0.
     */
    public void setupSpeedInfo() {
	_speedInfo = new SupportedInputTypes(new byte[] { 0 });
    }

    @Override
    public boolean isHystereisSupported() {
	return true;
    }
}
