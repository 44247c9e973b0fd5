/*
 * Holds the fixed L-muting time limits as shared static TimeLimit constants; the block model falls
 * back to the sensor release default here when a block stores -1.
 */
package com.dravera.ie.mpnoz.model.muting;

public class LMutingLimits {

	/**
	 * The sync time spans 500 to 4000 in steps of 100 and defaults to 3000.
	 */
	private static final TimeLimit<Integer> SYNC_TIME_LIMITS = new TimeLimit<>(500, 4000, 100, 3000);
	private static final TimeLimit<Integer> MUTING_TIME_LIMITS = new TimeLimit<>(1000, 900000, 100, 1000);
	private static final TimeLimit<Integer> SENSOR_RELEASE_LIMITS = new TimeLimit<>(500, 4000, 100, 4000);

	/**
	 * @return the syncTimeLimits
	 */
	public static final TimeLimit<Integer> getSyncTimeLimits() {
		return SYNC_TIME_LIMITS;
	}

	/**
	 * @return the mutingTimeLimits
	 */
	public static TimeLimit<Integer> getMutingTimeLimits() {
		return MUTING_TIME_LIMITS;
	}

	/**
	 * @return the sensor released time limits
	 *
	 */
	public static TimeLimit<Integer> getSensorReleaseLimits() {
		return SENSOR_RELEASE_LIMITS;
	}
}
