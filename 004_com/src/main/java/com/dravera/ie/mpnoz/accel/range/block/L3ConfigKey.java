/*
 * Keys under which a speed monitoring block stores its Level 3 fix value ids.
 */
package com.dravera.ie.mpnoz.accel.range.block;

public enum L3ConfigKey {
	SPEED_LIMIT_1,
	SPEED_LIMIT_2,
	SPEED_LIMIT_3,
	SPEED_LIMIT_4,
	TOLERANCE_CONFIG,
	TOLERANCE_VALUE,
	TOLERANCE_TIME,
	TOLERANCE_PERIOD;
}
