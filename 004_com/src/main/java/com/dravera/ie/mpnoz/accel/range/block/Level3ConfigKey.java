package com.dravera.ie.mpnoz.accel.range.block;

/**
 * Keys of the level 3 configuration values of a SafeLimitedAccelerationBlock.
 *
 */
public enum Level3ConfigKey {
	/**
	 * Each key stores one level 3 id in the block's map.
	 */
	ACCELERATION, TVERZ, TOLERANCE_PERCENTAGE, VZ,
	V_EDGE, TRIGGER_THRESHOLD_PERCENTAGE,
	MINIMUM_TRIGGER_THRESHOLD, LOWER_LIMIT_MONITORING
}
