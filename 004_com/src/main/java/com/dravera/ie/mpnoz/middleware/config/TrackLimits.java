package com.dravera.ie.mpnoz.middleware.config;

/**
 * Overall upper and lower limits for track and function configuration values.
 */

public final class TrackLimits {
    /** Lower limit of the track A&B increment */
    public final static long TRACK_AB_INCREMENT_MINIMUM = 1;
    /** Maximum value of the Track A&B resolution */
    public final static long TRACK_AB_INCREMENT_MAXIMUM = 400000;
    /** Absolute maximum value of the Track A&B resolution */
    public final static long TRACK_AB_INCREMENT_ABSOLUTE_MAXIMUM = 4000000000L;
    /** Lower limit of the track A&B max frequency */
    public final static int TRACK_AB_MAX_FREQUENCY_LOWER_LIMIT = 1;
    /** upper limit to the track A&B max frequency */
    public final static int TRACK_AB_MAX_FREQUENCY_UPPER_LIMIT = 500000;
    /** Lower limit for the Increment to the Track Z value */
    public final static int TRACK_Z_INCREMENTAL_LOWER_LIMIT = 1;
    /** Upper limit for the Increment to the Track Z */
    public final static int TRACK_Z_INCREMENTAL_UPPER_LIMIT = 10000;
    /** Upper limit for the Increment to the Track Z for bytestream projects */
    public final static int TRACK_Z_INCREMENTAL_UPPER_LIMIT_BYTESTREAM = 100000000;
    /** Lower limit for the Maximum frequency of the Track Z */
    public final static int MAX_FREQUENCY_TRACK_Z_LOWER_LIMIT = 1;
    /** upper limit to the max frequency for the Track Z  */
    public final static int MAX_FREQUENCY_TRACK_Z_UPPER_LIMIT = 5000;
    /** upper limit to the max frequency for the Track Z for legacy device programs */
    public final static int MAX_FREQUENCY_TRACK_Z_LEGACY_UPPER_LIMIT_DEVICE_PROGRAMS = 500000;
    /** upper limit to the max frequency for the Track Z for device programs */
    public final static int MAX_FREQUENCY_TRACK_Z_UPPER_LIMIT_DEVICE_PROGRAMS = 25000;

    /**
     * The class only holds constants, and the private constructor blocks instances. Minimum and
     * maximum values come in pairs per field.
     */
    private TrackLimits() {
        // Nothing to do.
    }


    /** Lower limit for the Position Counter */
    public static final Long POSITION_COUNTER_MINIMUM = 1L;
    /** Upper limit for the Position Counter  */
    public static final Long POSITION_COUNTER_MAXIMUM = 24900000L;
    /** Lower limit for the Position Offset */
    public static final Long POSITION_OFFSET_MINIMUM = 1L;
    /** Upper limit for the Position Offset  */
    public static final Long POSITION_OFFSET_MAXIMUM = 4294967295L;
    /** lower limit to the speed hysteresis */
    public static final int SPEED_HYSTERESIS_LOWER_LIMIT = 0;
    /** upper limit to the speed hysteresis */
    public static final int SPEED_HYSTERESIS_UPPER_LIMIT = 50;
    /** lower limit to the AB tolerance time */
    public static final int AB_TOLERANCE_TIME_LOWER_LIMIT = 0;
    /** increment for the AB tolerance time */
    public static final int AB_TOLERANCE_TIME_INCREMENT = 10;

    /** increment for the Z tolerance time */
    public static final int Z_TOLERANCE_TIME_INCREMENT = 50;
    /** increment for the S tolerance time */
    public static final int S_TOLERANCE_TIME_INCREMENT = 50;
    /** upper limit to the AB tolerance time */
    public static final int AB_TOLERANCE_TIME_UPPER_LIMIT = 2500;
    /** lower limit to the Z tolerance time */
    public static final int Z_TOLERANCE_TIME_LOWER_LIMIT = 0;
    /** upper limit to the Z tolerance time */
    public static final int Z_TOLERANCE_TIME_UPPER_LIMIT =2500;
    /** lower limit to the S tolerance time */
    public static final int S_TOLERANCE_TIME_LOWER_LIMIT = 0;
    /** upper limit to the S tolerance time */
    public static final int S_TOLERANCE_TIME_UPPER_LIMIT = 2500;
    /** lower limit to the frequency filter */
    public static final int FREQ_FILTER_LOWER_LIMIT = 0;
    /** upper limit to the frequency filter */
    public static final int FREQ_FILTER_UPPER_LIMIT = 3;

    /** Upper limit for the SDI direction tolerance */
    public static final long SDI_DIRECTION_TOLERANCE_MAXIMUM = 24900000L;
    /** Upper limit for the SOS tolerance */
    public static final long SOS_TOLERANCE_MAXIMUM = 24900000L;

    /** Lower limit for the Speed Increment */
    public static final Long SPEED_INCREMENT_MINIMUM = 1L;
    /** Upper limit for the Speed Increment  */
    public static final Long SPEED_INCREMENT_MAXIMUM = 24900000L;

    /** Minimum Speed lower limit */
    public static final int MINIMUM_SPEED_LOWER_LIMIT = 10;
    /** Maximum Speed lower limit */
    public static final int MAXIMUM_SPEED_LOWER_LIMIT = 10;
    /** Minimum and Maximum speed upper limit */
    public static final int SPEED_UPPER_LIMIT = 500000000;
    /** Range Tolerance Percentage Minimum */
    public static final int RANGE_TOLERANCE_PERCENTAGE_MINIMUM = 1;
    /** Range Tolerance Percentage Maximum */
    public static final int RANGE_TOLERANCE_PERCENTAGE_MAXIMUM = 25;
    /** Range Tolerance Time Period Minimum */
    public static final int RANGE_TOLERANCE_TIME_PERIOD_MINIMUM = 1;
    /** Range Tolerance Time Period Maximum */
    public static final int RANGE_TOLERANCE_TIME_PERIOD_MAXIMUM = 500000;

    /**  Timeout 0.5 Second */
    public static final double TIMEOUT_HALF_SECOND = 0.5;
    /**  Timeout 30 seconds */
    public static final double TIMEOUT_THIRTY_SECONDS = 30;
    /**  Timeout Zero */
    public static final double TIMEOUT_ZERO = 0.0;

    /** Timeout 29.5s */
    public static final double TIMEOUT_TWENTY_NINE_HALF_SECOND = 29.5;
    /** Max length of user defined unit names */
    public static final int USER_DEFINED_UNIT_NAME_LIMIT = 12;

    /** Lower limit for the Minimum Non 0 Speed for SSM */
    public static final int SSM_SPEED_LOWER_LIMIT = 10;
    /** Upper limit for the Minimum Non 0 Speed for SSM */
    public static final int SSM_SPEED_UPPER_LIMIT = 500000000;
    /** Lower limit for the speed tolerance percentage for SSM */
    public static final int SSM_SPEED_TOLERANCE_PERCENTAGE_LOWER_LIMIT = 1;
    /** Upper limit for the speed tolerance percentage for SSM */
    public static final int SSM_SPEED_TOLERANCE_PERCENTAGE_UPPER_LIMIT = 25;
    /** Lower limit for the tolerance time Period for the SSM */
    public static final int SSM_TOLERANCE_TIME_PERIOD_LOWER_LIMIT = 1;
    /** Upper limit for the tolerance time Period for the SSM */
    public static final int SSM_TOLERANCE_TIME_PERIOD_UPPER_LIMIT = 500000;

    /**Lower limit for the SSX STO Fields */
    public static final int SSX_STO_MINIMUM = 10;
    /**Upper limit for the SSX Standstill Fields */
    public static final int SSX_STANDSTILL_MAXIMUM = 500000000;
    /**Lower limit for the SSX Delay Time Fields */
    public static final int SSX_DELAY_TIME_MINIMUM = 1;
    /**Upper limit for the SSX Delay Time Fields */
    public static final int SSX_DELAY_TIME_MAXIMUM = 120000;

    /** Lower limit for the Track Z speed of a bytestream project */
    public static final long TRACK_Z_SPEED_MINIMUM = 1L;
    /** Upper limit for the Track Z speed of a bytestream project */
    public static final long TRACK_Z_SPEED_MAXIMUM = 24900000L;
    /** Lower limit for the Track Z offset of a bytestream project */
    public static final double TRACK_Z_OFFSET_MINIMUM = 0.0;
    /** Upper limit for the Track Z offset of a bytestream project */
    public static final double TRACK_Z_OFFSET_MAXIMUM = 400000.0;

    /** Default value in bytestream device program*/
    public static final int SSM_BYTESTREAM_DEFAULT = 0;

    // Signal levels
    public static final byte SIGNAL_LEVEL_0 = 0;
    /**
     * Signal levels are consecutive bytes starting at 0.
     */
    public static final byte SIGNAL_LEVEL_1 = 1;
    public static final byte SIGNAL_LEVEL_2 = 2;
    public static final byte SIGNAL_LEVEL_3 = 3;

    // Block types
    public static final byte BLOCK_TYPE_1 = 1;
    /**
     * Block types start at 1, unlike the signal levels.
     */
    public static final byte BLOCK_TYPE_2 = 2;
    public static final byte BLOCK_TYPE_3 = 3;

    // Block modes
    public static final byte BLOCK_MODE_1 = 1;
    /**
     * Block modes run from 1 to 4.
     */
    public static final byte BLOCK_MODE_2 = 2;
    public static final byte BLOCK_MODE_3 = 3;
    public static final byte BLOCK_MODE_4 = 4;

    /** Sequence Counter Max Val */
    public static final long MAX_SEQUENCE_COUNTER = 536870911;

    /** maximum number of SSMs per master */
    public static final int MAX_NUMBER_OF_SSM_BLOCKS = 3;

    /** maximum number of SDIs per master */
    public static final int MAX_NUMBER_OF_SDI_BLOCKS = 2;

    /** maximum number of SOSMs per master */
    public static final int MAX_NUMBER_OF_SOSM_BLOCKS = 3;

    /** maximum number of ss1mm instances per master */
    public static final int MAX_NUMBER_OF_SS1MM_BLOCKS = 1;

    /** maximum number of ss2mm instances per master */
    public static final int MAX_NUMBER_OF_SS2MM_BLOCKS = 1;


    /** Gearing motor load lower limit */
    public static final int GEARING_MOTOR_LOAD_LOWER_LIMIT = 1;
    /** Gearing motor load upper limit */
    public static final int GEARING_MOTOR_LOAD_UPPER_LIMIT = 10000;

    /** Minimum ramp gradient value */
    public static final int RAMP_GRADIENT_MINIMUM = 10;
    /** maximum ramp gradient value */
    public static final int RAMP_GRADIENT_MAXIMUM = 250000;

    //T1 max trigger time Limitations
    /** Minimum T1 max trigger time */
    public static final int T1_MAX_TRIGGER_TIME_SARM_MINIMUM = 20;
    /** Maximum T1 max trigger time */
    public static final int T1_MAX_TRIGGER_TIME_SARM_MAXIMUM = 60000;

    /** Minimum Trigger threshold Percentage for v1 */
    public static final int TRIGGER_THRESHOLD_PERCENTAGE_V1_MINIMUM = 1;
    /** Maximum Trigger threshold percentage for v1 in acceleration */
    public static final int TRIGGER_THRESHOLD_PERCENTAGE_V1_ACCELERATION_MAXIMUM = 500;
    /** Maximum Trigger threshold percentage for v1 in deceleration */
    public static final int TRIGGER_THRESHOLD_PERCENTAGE_V1_DECELERATION_MAXIMUM = 50;

    /** Minimum Trigger threshold for acceleration */
    public static final int MIN_TRIGGER_THRESHOLD_ACCELERATION_MINIMUM = 5000;
    /** Default bytestream value for the trigger threshold in deceleration */
    public static final int MIN_TRIGGER_THRESHOLD_DECELERATION_BYTESTREAM_VALUE = 0;
    /** Maximum Trigger threshold */
    public static final int MIN_TRIGGER_THRESHOLD_MAXIMUM = 500000;

    /** Minimum Tolerance percentage */
    public static final int TOLERANCE_PERCENTAGE_MINIMUM = 1;
    /** Maximum Tolerance percentage */
    public static final int TOLERANCE_PERCENTAGE_MAXIMUM = 50;

    /** Minimum dividend for the Velocity Edge v2 */
    public static final int VEDGE_V2_MINIMUM_DIVIDEND = 50000;

    //Advanced Configuration Fields
    /** Minimum limit for advanced configuration fields */
    public static final int ADVANCED_CONFIG_FIELDS_MIN = 0;
    /** Maximum limit for advanced configuration fields */
    public static final int ADVANCED_CONFIG_FIELDS_MAX = 2500;

    /** Minimum limit for T1 Max Trigger Time */
    public static final int T1_MAX_TRIGGER_TIME_SLAM_MINIMUM = 20;
    /** Maximum limit for T1 Max Trigger Time */
    public static final int T1_MAX_TRIGGER_TIME_SLAM_MAXIMUM = 60000;

}
