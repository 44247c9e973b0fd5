/*
 * Base for speed monitor modules built with attribute byte -120, whose subclasses supply the input
 * device set. The upgrade targets grow with the version: two motion control modules at every
 * version, MS2P HTL and MS3P from version 22, and MS3P HTL plus the two TTL variants from version
 * 50.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

public abstract class SpeedMonitorModuleWithMs2p extends BaseSpeedMonitorModule {

    private static final long serialVersionUID = 6242933900402695687L;
    SpeedMonitorInputDevices _speedInfo;

    protected SpeedMonitorModuleWithMs2p() {
	super((byte) -120, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	setupSpeedInfo();
    }

    /**
     * Runs from the base constructor, so an override must not rely on the subclass's own field
     * initializers.
     */
    abstract void setupSpeedInfo();

    @Override
    public SpeedMonitorInputDevices getSupportedInputDevicesForSpeedMonitor() {
	return _speedInfo;
    }

    @Override
    public List<String> getListOfModulesToUpgradeDowngradeTo(int version) {

	List<String> listModule = new ArrayList<String>();

	IPilzResourceManager rm = MPNOZResourceManager.instance();

	listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE"));
	listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE_2"));

	// add only if supported
	if (version >= 22) {
	    listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS2P_HTL"));
	}
	if (version >= 22) {
	    listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS3P"));
	}
	// Version 21 yields two entries, version 22 four and version 50 seven.
	if (version >= 50) {
	    listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS3P_HTL"));
	    listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS2P_TTL"));
	    listModule.add(rm.getResourceString("MOTION_CONTROL_MODULE_MS3P_TTL"));
	}

	return listModule;
    }
}
