/*
 * Base for speed monitor modules with attribute byte 120 whose subclasses supply the supported
 * input device set; it defines no upgrade list.
 */
package com.dravera.ie.mpnoz.hardware.module;

public abstract class SpeedMonitorModuleNoUpgrade extends BaseSpeedMonitorModule {

    private static final long serialVersionUID = -6469893095783958320L;
    SpeedMonitorInputDevices _speedInfo;

    protected SpeedMonitorModuleNoUpgrade() {
	super((byte) 120, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	setupSpeedInfo();
    }

    /**
     * Runs from the constructor before a subclass's own field initializers, so an override must
     * set _speedInfo without relying on subclass fields.
     */
    abstract void setupSpeedInfo();

    @Override
    public SpeedMonitorInputDevices getSupportedInputDevicesForSpeedMonitor() {
	return _speedInfo;
    }
}
