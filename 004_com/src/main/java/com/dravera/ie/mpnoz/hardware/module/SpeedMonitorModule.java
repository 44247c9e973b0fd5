package com.dravera.ie.mpnoz.hardware.module;

/**
 * A speed monitor hardware module: the input devices it supports and whether it supports
 * hysteresis.
 */
public interface SpeedMonitorModule extends HardwareModule2 {

	SpeedMonitorInputDevices getSupportedInputDevicesForSpeedMonitor();

	boolean isHystereisSupported();
}
