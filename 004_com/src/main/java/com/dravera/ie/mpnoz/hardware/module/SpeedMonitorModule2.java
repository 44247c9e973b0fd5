/*
 * Base for speed monitor modules that report hysteresis support and hold their supported input
 * devices in _speedInfo, which each subclass fills in setupSpeedInfo. It also builds the localized
 * list of modules that a given version may be upgraded or downgraded to.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

public abstract class SpeedMonitorModule2 extends BaseSpeedMonitorModule {

	private static final long serialVersionUID = 6363252693293841547L;

	/**
	 * Null until a subclass's setupSpeedInfo assigns it; the getter hands back whatever is held at
	 * the time.
	 */
	SpeedMonitorInputDevices _speedInfo;

	@Override
	public SpeedMonitorInputDevices getSupportedInputDevicesForSpeedMonitor() {
		return _speedInfo;
	}

	protected SpeedMonitorModule2(byte hardwareByte, int inputs, int outputs, int virtualInputs, int virtualOutputs, int powerSupplyOutputs, int utilityInputs,
			int testableInputs, int numUserSelectablePorts, int allowableAdditionalModules, int localBusModuleNumber) {
		super(hardwareByte,inputs, outputs, virtualInputs, virtualOutputs, powerSupplyOutputs, utilityInputs, testableInputs, numUserSelectablePorts, allowableAdditionalModules,
				localBusModuleNumber);
	}

	@Override
	public boolean isHystereisSupported() {
		return true;
	}

	// sets up the supported input devices held in _speedInfo
	abstract void setupSpeedInfo();

	@Override
	public List<String> getListOfModulesToUpgradeDowngradeTo(int versionIn) {
		List<String> moduleStrings = new ArrayList<String>();
		IPilzResourceManager rm = MPNOZResourceManager.instance();

		//offered for every version
		moduleStrings.add(rm.getResourceString("MOTION_CONTROL_MODULE"));
		moduleStrings.add(rm.getResourceString("MOTION_CONTROL_MODULE_2"));

		//newer versions offer further modules
		if (versionIn >= 22) {
			// Entries are added in a fixed order by version threshold: below 22 there are two
			// names, from 22 there are four.
			moduleStrings.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS2P_HTL"));
		}

		if (versionIn >= 22) {
			moduleStrings.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS3P"));
		}

		// Version 50 adds the three remaining entries, so version 50 yields seven names while
		// version 30 yields four.
		if (versionIn >= 50) {
			moduleStrings.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS3P_HTL"));
		}

		if (versionIn >= 50) {
			moduleStrings.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS2P_TTL"));
		}

		if (versionIn >= 50) {
			moduleStrings.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS3P_TTL"));
		}

		return moduleStrings;
	}
}
