/*
 * Declares two queries for modules: device-program motion monitoring support and monitoring type.
 */
package com.dravera.ie.mpnoz.hardware.module;

public interface MotionMonitoringCapable {

	
	public boolean supportsDeviceProgramMotionMonitoring();
	
	
	public MotionMonitoringType getMotionMonitoringType();
}
