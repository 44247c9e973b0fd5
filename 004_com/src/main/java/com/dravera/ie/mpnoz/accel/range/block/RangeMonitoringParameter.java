/*
 * Keys used to map each acceleration range setting to its Level 3 id.
 */
package com.dravera.ie.mpnoz.accel.range.block;

public enum RangeMonitoringParameter {
	ACCELERATION, TVERZ, TOLERANCE_PERCENTAGE, VZ, V_EDGE, TRIGGER_THRESHOLD_PERCENTAGE, MINIMUM_TRIGGER_THRESHOLD
};
