package com.dravera.ie.s30.server.common.validation;

public class S30ValidationConstants {
	//regex for project name
	public static final String PROJECT_NAME_REGEX = "^[a-zA-Z0-9,.;:+-/!?% \u0102\u014e\u00dc\u00ca\u00e4\u00f6\u00fc\u00df\u00e0\u00ea\u00e7\u00e9\u00ea\u00e8]+$";
	//frequency related constants
	public static final int MIN_VALUE_FREQ_MILLIHZ  = 10; // 10mHz
	/**
	 * 1 MHz is 1 000 000 000 mHz; the range checks compare against these in mHz.
	 */
	public static final int MAX_VALUE_FREQ_MILLIHZ = 1000000000; //1MHz -> 1000 000 000 mHz
	//Ratio FAB to Z constants
	public static final double RATIO_FAB_TO_Z_MIN_VALUE = 0.0001;
	/**
	 * Inclusive limits for the FAB to Z ratio.
	 */
	public static final double RATIO_FAB_TO_Z_MAX_VALUE = 400000.0;
	//STrack constants
	public static final double STRACK_MIN_VALUE = 0.0;
	public static final double STRACK_MAX_VALUE = 30.0;
	//Edges constants
	public static final int MIN_EDGES_DIR = 0;
	/**
	 * Position needs at least 4 edges while direction allows 0, and these match the default values
	 * below.
	 */
	public static final int MIN_EDGES_POS = 4;
	public static final int MAX_EDGES = 99900000;
	//Distance between impulses constants
	public static final int DEFAULT_DISTANCE_IN_IMPULSES = 1;
	//Position and direction default values settings
	public static final int POSITION_DEFAULT_VALUE_IN_EDGES = 4;
	public static final int DIRECTION_DEFAULT_VALUE_IN_EDGES = 0;
	//Hysteresis constants
	public static final int MIN_HISTERESYS_PERC = 0;
	public static final int MAX_HISTERESYS_PERC = 50;
	//Startup delay time constants
	public static final int MIN_STARTUP_DELAY_TIME = 0;
	/**
	 * Start up and input delay limits; inputs use BASIC_INCREMENT_MS of 10 ms steps.
	 */
	public static final int MAX_STARTUP_DELAY_TIME = 600;
	//Input delay time constants
	public static final int MIN_INPUT_DELAY_TIME = 0;
	public static final int MAX_INPUT_DELAY_TIME = 30000;
	public static final int BASIC_INCREMENT_MS = 10;
	// Units Conversion Impulses constants
	public static final int MIN_UNITS_CONVERSION_IMPULSES = 1;
	public static final int MAX_UNITS_CONVERSION_IMPULSES = 10000000;
	//Password length
	public static final int PASSWORD_LENGTH = 4;
	//Default password
	public static final String DEFAULT_PASSWORD = "0000";
	//Version String
	public static String v2_2_VERSION_STRING = "2.2";
	/**
	 * These strings are map keys in S30ValidatorFactory and must equal what callers pass as the
	 * hardware version. They are not final, so changing one at run time affects only lookups made
	 * after the cache was filled.
	 */
	public static String v3_0_VERSION_STRING = "3.0";
	
	/**
	 * Type name compared against output types.
	 */
	public static String SEMICONDUCTOR_TYPE_NAME = "Semiconductor Output";
	
}
