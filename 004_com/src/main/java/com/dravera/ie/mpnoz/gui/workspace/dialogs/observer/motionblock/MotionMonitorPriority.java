package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock;

/**
 * The order in which the messages of the motion monitoring sensor fields are shown, the fields
 * from the top of the dialog first.
 */
public enum MotionMonitorPriority
{
	SENSOR_TYPE,
	ROTATION_AB,
	MAX_FREQ_AB,
	STANDSTILL_FREQ,
	ROTATION_Z,
	MAX_FREQ_Z,
	HYSTERESIS,
	HYSTERISIS_INTEGRITY,
	AB_TOLERANCE_TIME,
	Z_TOLERANCE_TIME,
	S_TOLERANCE_TIME,
	STRACK_MAX,
	STRACK_MIN;

	public int priority()
	{
		return ordinal();
	}
}
