/*
 * Lists the two motion monitoring variants that getMotionMonitoringType returns.
 */
package com.dravera.ie.mpnoz.hardware.module;

public enum MotionMonitoringType {
	FS_USERPROGRAM,
	DEVICEPROGRAM}
