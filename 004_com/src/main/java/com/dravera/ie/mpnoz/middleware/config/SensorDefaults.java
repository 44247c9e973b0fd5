package com.dravera.ie.mpnoz.middleware.config;

/**
 * Contains the default values for the sensor configuration.
 */

public final class SensorDefaults {

	/**
	 * Holds constants only. DEFAULT_SENSOR_TYPE takes its text from
	 * SensorMonitorType.TTL_DIFFERENTIAL when the class initialises.
	 */
	private SensorDefaults() {
		// Nothing to do.
	}

	/** default sensor type text */
	public static final String DEFAULT_SENSOR_TYPE = SensorMonitorType.TTL_DIFFERENTIAL.getText();

	/**
	 * Default increments per rotation for tracks A and B.
	 */
	public static final int INCREMENTS_PER_ROTATION_AB_DEFAULT = 0;
}
