package com.dravera.ie.mpnoz.accel.range.block;

/**
 * Keys for the level 3 fix value ids, one per parameter.
 */
public enum MonitoringParameter {
	DIRECTION,
	TOLERANCE;
}
