/*
 * Holds the fixed serial muting time limits as shared static TimeLimit constants; the values match
 * those of the cross muting limits.
 */
package com.dravera.ie.mpnoz.model.muting;

public class SerialMutingLimits {

	private static final TimeLimit<Integer> SYNC_TIME_LIMITS = new TimeLimit<>(1000, 3000, 500, 1000);
	private static final TimeLimit<Integer> MUTING_TIME_LIMITS = new TimeLimit<>(1000, 900000, 1000, 1000);
	/**
	 * The sensor release time spans 500 to 4000 in steps of 100 and defaults to its maximum, 4000.
	 */
	private static final TimeLimit<Integer> SENSOR_RELEASE_LIMITS = new TimeLimit<>(500, 4000, 100, 4000);

	/**
	 * @return the syncTimeLimits
	 */
	public static TimeLimit<Integer> getSyncTimeLimits() {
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
