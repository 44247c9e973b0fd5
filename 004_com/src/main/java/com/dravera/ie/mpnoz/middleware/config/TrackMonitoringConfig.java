package com.dravera.ie.mpnoz.middleware.config;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import java.io.ByteArrayOutputStream;

/**
 * Tracking Monitoring Configuration Class for a Track device. This class contains methods to set the track tracking
 * configuration and generates the byte stream required for writing in to the Track Interface.
 */
public class TrackMonitoringConfig extends TrackSensorConfig
    implements ToleranceSettings, SdiDirectionSettings, SosSettings, RangeMonitorSettings, MotionSensorSettings
{
    /**
     * Changing this value stops instances serialized with the current value from deserializing.
     */
    private static final long serialVersionUID = -932181594631129750L;

    /** Starting offset index of Track AB Configuration in the byte array. */
    public static final int TRACK_AB_CONFIG_INDEX = 0;

    /** Starting offset index of Track AB Increment in the byte array. */
    public static final int TRACK_AB_INCREMENT_INDEX = 1;

    /** Starting offset index of Track AB max frequency in the byte array. */
    public static final int TRACK_AB_MAX_FREQUENCY_INDEX = 5;

    /** Starting offset index of the Standstill frequency in the byte array. */
    public static final int STANDSTILL_FREQUENCY_INDEX = 9;

    /** Starting offset index of Track Z configuration in the byte array. */
    public static final int TRACK_Z_CONFIG_INDEX = 13;

    /** Starting offset index of Track Z increment in the byte array. */
    public static final int TRACK_Z_INCREMENT_INDEX = 14;

    /** Starting offset index of Track Z max frequecncy in the byte array. */
    public static final int TRACK_Z_MAX_FREQUENCY_INDEX = 18;

    /** Starting offset index of Speed hysteresis deviation in the byte array. */
    public static final int SPEED_HYSTERESIS_INDEX = 22;

    /** Starting offset index of Inverse motion direction in the byte array. */
    public static final int INVERT_MOTION_DIRECTION_INDEX = 23;

    /** Starting offset index of S-Track configuration in the byte array. */
    public static final int TRACK_S_CONFIG_INDEX = 24;

    /** Starting offset index of Track S max voltage in the byte array. */
    public static final int TRACK_S_UMAX_INDEX = 25;

    /** Starting offset index of Track S minimum voltage in the byte array. */
    public static final int TRACK_S_UMIN_INDEX = 29;

    /** Starting offset index of Direction monitoring configuration in the byte array. */
    public static final int DIRECTION_MONITORING_CONFIG_INDEX = 33;

    /** Starting offset index of Direction Tolerance value in the byte array. */
    public static final int DIRECTION_TOLERANCE_INDEX = 34;

    /** Starting offset index of Safe Operating Stop monitoring configuration in the byte array. */
    public static final int SOS_MONITORING_CONFIG_INDEX = 38;

    /** Starting offset index of Safe Operating Stop Tolerance value in the byte array. */
    public static final int SOS_MONITORING_TOLERANCE_INDEX = 39;

    /** Starting offset index of Range monitoring configuration in the byte array. */
    public static final int RANGE_MONITORING_CONFIG_INDEX = 43;

    /** Starting offset index of Range Limit upper value in the byte array. */
    public static final int RANGE_LIMIT_UPPER_INDEX = 44;

    /** Starting offset index of Range Limit down value in the byte array. */
    public static final int RANGE_LIMIT_LOWER_INDEX = 48;

    /** Starting offset index of Range Tolerance configuration in the byte array. */
    public static final int RANGE_TOLERANCE_CONFIG_INDEX = 52;

    /** Starting offset index of Range Tolerance percentage value in the byte array. */
    public static final int RANGE_TOLERANCE_PERCENTAGE_INDEX = 53;

    /** Starting offset index of Range Tolerance time value in the byte array. */
    public static final int RANGE_TOLERANCE_TIME_INDEX = 54;

    /** Starting offset index of Range Tolerance Period value in the byte array. */
    public static final int RANGE_TOLERANCE_PERIOD_INDEX = 58;

    /** Capacity of the output stream. */
    private static final int CONFIG_STREAM_CAPACITY = 86;

    /* Offset indexes and sizes of the user defined unit settings. */
    public static final int USER_DEFINED_UNIT_HARDWARE_POSITION_INDEX = 0;

    /**
     * Hardware position and axis take one byte each at offsets 0 and 1. They are followed by the
     * single-byte speed and position selection flags at 2 and 3.
     */
    public static final int USER_DEFINED_UNIT_AXIS_INDEX = 1;

    public static final int IS_USER_DEFINED_UNIT_SELECTED_FOR_SPEED_BYTE_INDEX = 2;

    public static final int IS_USER_DEFINED_UNIT_SELECTED_FOR_POSITION_BYTE_INDEX = 3;

    /**
     * The user-defined amount fills four bytes, 4 to 7, as AMOUNT_USER_DEFINED_UNIT_SIZE says. The
     * default amount therefore starts at 8 and ends at 11.
     */
    public static final int TIME_USER_DEFINED_UNITS_AMOUNT_INDEX = 4;

    public static final int TIME_DEFAULT_UNITS_AMOUNT_INDEX = 8;

    /**
     * A single length byte at 12 precedes the unit name. The name starts at 13 and runs for that
     * many bytes.
     */
    public static final int TIME_USER_DEFINED_UNIT_NAME_NUMBER_OF_BYTES_INDEX = 12;

    public static final int TIME_USER_DEFINED_UNIT_NAME_INDEX = 13;

    /**
     * These sizes must stay in step with the offsets above: 4 + 4 = 8 and 8 + 4 = 12.
     */
    public static final int AMOUNT_USER_DEFINED_UNIT_SIZE = 4;

    public static final int AMOUNT_DEFAULT_UNIT_SIZE = 4;

    /**
     * Every constructor overwrites this initial value. The single-argument constructor passes 0.
     */
    private int _standStillFrequency = 1;

    private boolean _isPositiveDirectionEnabledForSDI;

    private boolean _isNegativeDirectionEnabledForSDI;

    private long _directionToleranceForSDI;

    private boolean _isSOSMonitoringEnabled = false;

    private long _sosTolerance;

    private boolean _isRangeMonitoringEnabled = false;

    private int _rangeLimitUpper;

    private int _rangeLimitLower;

    private boolean _isRangeToleranceEnabled = false;

    private int _rangeTolerancePercentage;

    private int _rangeToleranceTime;

    private int _rangeTolerancePeriod;

    private static final long DEFAULT_LONG_VALUE = 0;

    /**
     * Both voltage defaults are 0.0, which lies inside the 0 to 30.0 and 0 to 29.5 ranges.
     * setSTrackMonitoredState restores them when S-Track monitoring is switched off.
     */
    private static final double DEFAULT_DOUBLE_VALUE_A = 0.0;

    private static final double DEFAULT_DOUBLE_VALUE_B = 0.0;

    private static final int DEFAULT_INT_VALUE = 0;

    /* Offset indexes and length of the gearing configuration. */
    public static final int GEARING_TYPE_INDEX = 0;

    /**
     * Gearing layout: a type byte at 0 and a four-byte motor value at 1 to 4. A four-byte load
     * value follows at 5 to 8, then single bytes for axis at 9 and position at 10.
     */
    public static final int GEARING_MOTOR_INDEX = 1;

    public static final int GEARING_LOAD_INDEX = 5;

    public static final int GEARING_AXIS_INDEX = 9;

    public static final int GEARING_POSITION_INDEX = 10;

    /**
     * The length is the last offset plus one: 10 + 1 = 11. It must change whenever a gearing
     * offset does.
     */
    public static final int GEARING_CONFIGURATION_LENGTH = 11;

    /**
     * Returns a configuration object set to default track settings.
     *
     * @param trackABConfig The encoder configuration.
     */
    public TrackMonitoringConfig(SensorTypeCode trackABConfig)
    {
        // Every default is zero or false so that this call passes validation. 0 lies inside every
        // checked range, and a standstill frequency of 0 does not exceed a max frequency of 0.
        this(trackABConfig, DEFAULT_INT_VALUE, DEFAULT_INT_VALUE, DEFAULT_INT_VALUE, TrackIndexMode.NOT_USED,
                DEFAULT_INT_VALUE, DEFAULT_INT_VALUE, DEFAULT_INT_VALUE, false, false, DEFAULT_DOUBLE_VALUE_A,
                DEFAULT_DOUBLE_VALUE_B, false, false, DEFAULT_LONG_VALUE, false, DEFAULT_LONG_VALUE, false,
                DEFAULT_INT_VALUE, DEFAULT_INT_VALUE, false, DEFAULT_INT_VALUE, DEFAULT_INT_VALUE, DEFAULT_INT_VALUE);
    }

    /**
     * Every numeric argument is validated before any field is assigned, and the first failure is
     * thrown. The two configuration arguments and the SDI direction flags are not checked.
     * getConfigByteSteam later calls getID() on both configurations, so they must be non-null by
     * then. Fields are assigned directly, so a disabled flag passed here keeps its non-zero
     * tolerance or limits, whereas the status setters would zero them.
     */
    public TrackMonitoringConfig(SensorTypeCode trackABConfig, int trackABIncrement, int trackABMaxFrequency,
            int standstillFrequency, TrackIndexMode trackZConfig, int trackZIncrement, int maxFrequencyTrackZ,
            int speedHysteresis, boolean invertMotionDirection, boolean isSTrackMonitored, double sTrackUMax,
            double sTrackUMin, boolean isPositiveDirectionEnabledForSDI, boolean isNegativeDirectionEnabledForSDI,
            long directionToleranceForSDI, boolean isSOSMonitoringEnabled, long sosTolerance, boolean isRangeMonitoringEnabled,
            int rangeLimitUpper, int rangeLimitLower, boolean isRangeToleranceEnabled, int rangeTolerancePercentage,
            int rangeToleranceTime, int rangeTolerancePeriod)
    {
        /*
         * Ensure the specified parameters fall within limits of the configuration byte stream.
         * If any invalid parameters are specified then throw an exception.
         */
        IllegalArgumentException errorFound = validateParametersAgainstByestreamDefaults(trackABConfig, trackABIncrement,
                trackABMaxFrequency, standstillFrequency, trackZConfig, trackZIncrement, maxFrequencyTrackZ,
                speedHysteresis, invertMotionDirection, isSTrackMonitored, sTrackUMax, sTrackUMin, directionToleranceForSDI,
                isSOSMonitoringEnabled, sosTolerance, isRangeMonitoringEnabled, rangeLimitUpper, rangeLimitLower,
                isRangeToleranceEnabled, rangeTolerancePercentage, rangeToleranceTime, rangeTolerancePeriod);

        // The validator returns the exception instead of throwing it. Only the first out-of-range
        // parameter in its check order is reported, so a caller fixing one error may hit the next
        // one on retry.
        if (errorFound != null)
        {
            throw errorFound;
        }

        /* Reached here all the parameters are within the range so set them for the track configuration object. */
        this._trackABConfig = trackABConfig;
        this._trackABIncrement = trackABIncrement;
        this._trackABMaxFrequency = trackABMaxFrequency;
        this._standStillFrequency = standstillFrequency;
        this._trackZConfig = trackZConfig;
        this._trackZIncrement = trackZIncrement;
        this._maxFrequencyTrackZ = maxFrequencyTrackZ;
        this._speedHysteresis = speedHysteresis;
        this._invertMotionDirection = invertMotionDirection;
        this._isSTrackMonitored = isSTrackMonitored;
        setSTrackUMax(sTrackUMax);
        setSTrackUMin(sTrackUMin);
        this._directionToleranceForSDI = directionToleranceForSDI;
        this._isSOSMonitoringEnabled = isSOSMonitoringEnabled;
        this._sosTolerance = sosTolerance;
        this._isRangeMonitoringEnabled = isRangeMonitoringEnabled;
        this._rangeLimitUpper = rangeLimitUpper;
        this._rangeLimitLower = rangeLimitLower;
        this._isRangeToleranceEnabled = isRangeToleranceEnabled;
        this._rangeTolerancePercentage = rangeTolerancePercentage;
        this._rangeToleranceTime = rangeToleranceTime;
        this._rangeTolerancePeriod = rangeTolerancePeriod;
        this._isPositiveDirectionEnabledForSDI = isPositiveDirectionEnabledForSDI;
        this._isNegativeDirectionEnabledForSDI = isNegativeDirectionEnabledForSDI;
    }

    /**
     * Validates the Constructor Parameters against the valid byte stream specifications.
     *
     * @param trackABConfig The Track AB Configuration specification.
     * @param trackABIncrement The Track AB increment value.
     * @param trackABMaxFrequency The Track AB max frequency.
     * @param standstillFrequency The Standstill frequency.
     * @param trackZConfig The Track Z Configuration specification.
     * @param trackZIncrement The Track Z increment value.
     * @param maxFrequencyTrackZ The Track Z max frequency value.
     * @param speedHysteresis The Speed Hysteresis deviation value.
     * @param invertMotionDirection The invert motion direction specification.
     * @param isSTrackMonitored Indicates whether S-Track monitoring needs to be enabled.
     * @param sTrackUMax The S-Track max voltage.
     * @param sTrackUMin The S-Track min voltage.
     * @return An exception with the invalid parameter details. Else {@code null}.
     */
    private IllegalArgumentException validateParametersAgainstByestreamDefaults(SensorTypeCode trackABConfig,
            int trackABIncrement, int trackABMaxFrequency, int standstillFrequency, TrackIndexMode trackZConfig,
            int trackZIncrement, int maxFrequencyTrackZ, int speedHysteresis, boolean invertMotionDirection,
            boolean isSTrackMonitored, double sTrackUMax, double sTrackUMin, long directionToleranceForSDI,
            boolean isSOSMonitoringEnabled, long sosTolerance, boolean isRangeMonitoringEnabled,
            int rangeLimitUpper, int rangeLimitLower, boolean isRangeToleranceEnabled,
            int rangeTolerancePercentage, int rangeToleranceTime, int rangeTolerancePeriod)
    {

        /* Validate TrackAB Increment against the specifications and return an exception, if it is out of specified range. */
        if ((trackABIncrement < 0 || trackABIncrement > 400000L))
        {
            return new IllegalArgumentException("Invalid TrackAB Increment specified, range 0 - 400000");
        }

        /* Validate TrackAB Max Frequency against the specifications and return an exception, if it is out of specified range. */
        if ((trackABMaxFrequency < 0 || trackABMaxFrequency > 500000))
        {
            // This bound keeps the value times 1000 written by getConfigByteSteam within int
            // range: 500000 * 1000 = 500,000,000.
            return new IllegalArgumentException("Invalid Track AB Max Frequency range specified 0 -500000");
        }

        /* Validate Standstill Frequency against the specifications and return an exception, if it is out of specified range. */
        if ((standstillFrequency < 0 || standstillFrequency > trackABMaxFrequency))
        {
            // This bound depends on trackABMaxFrequency, which is checked just above. This check
            // must stay after that one. With a max frequency of 0, only a standstill frequency of
            // 0 is accepted.
            return new IllegalArgumentException("Invalid Standstill Frequency, valid range specified 0 -"
                    + trackABMaxFrequency);
        }

        /* Validate TrackZ Increment against the specifications and return an exception, if it is out of specified range. */
        if ((trackZIncrement < 0 || trackZIncrement > 10000))
        {
            return new IllegalArgumentException("Invalid Track Z Increment specified. Range 0 - 10000");
        }

        /* Validate TrackZ Maximum Frequency against the specifications and return an exception, if it is out of specified range. */
        if ((maxFrequencyTrackZ < 0 || maxFrequencyTrackZ > 5000))
        {
            // getConfigByteSteam writes this value times 1000, so the limit of 5000 becomes
            // 5,000,000.
            return new IllegalArgumentException("Invalid Max Frequency Track Z specified. Range 0 - 5000");
        }

        /* Validate Speed Hysteresis against the specifications and return an exception, if it is out of specified range. */
        if ((speedHysteresis < 0 || speedHysteresis > 50))
        {
            // This value is written as a single byte, which the range of 0 to 50 fits.
            return new IllegalArgumentException("Invalid Speed Hysteresis specified. Range 0 - 50");
        }

        /* Validate S Track Max Voltage against the specifications and return an exception, if it is out of specified range. */
        if (sTrackUMax < 0.0
                || sTrackUMax > 30.0)
        {
            return new IllegalArgumentException("Invalid S-TrackUMax. Range 0 - 30.0");
        }

        /* Validate S Track Minimum Voltage against the specifications and return an exception, if it is out of specified range. */
        if (sTrackUMin < 0.0
                || sTrackUMin > 29.5)
        {
            return new IllegalArgumentException("Invalid S-TrackUMin. Range 0.0-29.5");
        }

        /* Validate Direction Tolerance against the specifications and return an exception, if it is out of specified range. */
        if ((directionToleranceForSDI < 0L || directionToleranceForSDI > TrackLimits.SDI_DIRECTION_TOLERANCE_MAXIMUM))
        {
            return new IllegalArgumentException("Invalid Direction Tolerance value specified. Range 0 - "
                    + TrackLimits.SDI_DIRECTION_TOLERANCE_MAXIMUM);
        }

        /* Validate SOS Tolerance against the specifications and return an exception, if it is out of specified range. */
        if ((sosTolerance < 0L || sosTolerance > TrackLimits.SOS_TOLERANCE_MAXIMUM))
        {
            return new IllegalArgumentException("Invalid SOS Tolerance value specified. Range 0 - "
                    + TrackLimits.SOS_TOLERANCE_MAXIMUM);
        }

        /* Validate Range Upper against the specifications and return an exception, if it is out of specified range. */
        if ((rangeLimitUpper < 0 || rangeLimitUpper > 500000000))
        {
            // Upper and lower limits are each checked on their own. Both are written unscaled as
            // four-byte ints.
            return new IllegalArgumentException("Invalid SSR-M Upper Range Limit. Range 0 - 500000000");
        }

        /* Validate Range Lower against the specifications and return an exception, if it is out of specified range. */
        if ((rangeLimitLower < 0 || rangeLimitLower > 500000000))
        {
            return new IllegalArgumentException("Invalid SSR-M Lower Range Limit. Range 0 - 500000000");
        }

        /* Validate Range Tolerance percentage against the specifications and return an exception, if it is out of specified range. */
        if ((rangeTolerancePercentage < 0 || rangeTolerancePercentage > 25))
        {
            // This value is written as a single byte, which the range of 0 to 25 fits.
            return new IllegalArgumentException("Invalid SSR-M Tolerance % . Range 0 - 25");
        }

        /* Validate Range Tolerance time against the specifications and return an exception, if it is out of specified range. */
        if ((rangeToleranceTime < 0 || rangeToleranceTime > 500000))
        {
            return new IllegalArgumentException("Invalid SSR-M Range Tolerance Time. Range 0 - 500000");
        }

        /* Validate Range Tolerance Period against the specifications and return an exception, if it is out of specified range. */
        if ((rangeTolerancePeriod < 0 || rangeTolerancePeriod > 500000))
        {
            return new IllegalArgumentException("Invalid SSR-M Range Tolerance Period. Range 0 - 500000");
        }

        // A null result means every checked parameter is in range.
        return null;
    }

    /**
     * @return the SensorTypeCode object of the Track AB Configuration set.
     * @see SensorTypeCode
     */
    @Override
    public SensorTypeCode getTrackABConfig()
    {
        return this._trackABConfig;
    }

    /**
     * @return TrackIndexMode object of the Track Z Configuration set.
     * @see TrackIndexMode
     */
    @Override
    public TrackIndexMode getTrackZConfig()
    {
        return this._trackZConfig;
    }

    /**
     * @return Number of sine/cosine periods per revolution.
     */
    @Override
    public long getTrackABIncrement()
    {
        return this._trackABIncrement;
    }

    /**
     * Sets the TrackAB increment in the configuration object.
     *
     * @param trackABIncrement Number of sine/cosine periods per revolution.
     */
    @Override
    public void setTrackABIncrement(long trackABIncrement)
    {
        // No setter checks ranges; only the constructor does. Callers must keep values within the
        // limits checked there, because the stream encoding relies on them fitting.
        this._trackABIncrement = trackABIncrement;
    }

    /**
     * Returns the TrackAB Max frequency in kHz.
     *
     * @return Track AB max frequency in kHz
     */
    @Override
    public int getTrackABMaxFrequency()
    {
        return this._trackABMaxFrequency;
    }

    /**
     * Sets the TrackAB maximum frequency in the configuration object.
     *
     * @param trackABMaxFrequency The maximum frequency of cosine/sine signal input.
     */
    @Override
    public void setTrackABMaxFrequency(int trackABMaxFrequency)
    {
        this._trackABMaxFrequency = trackABMaxFrequency;
    }

    /**
     * Returns the Standstill frequency of the track configuration object.
     *
     * @return The standstill frequency of the track configuration object.
     */
    @Override
    public int getStandstillFrequency()
    {
        return this._standStillFrequency;
    }

    /**
     * Sets the Standstill frequency in the configuration object.
     *
     * @param standstillFrequency The standstill frequency.
     */
    @Override
    public void setStandstillFrequency(int standstillFrequency)
    {
        this._standStillFrequency = standstillFrequency;
    }

    /**
     * Returns the TrackZ increment of the configuration object.
     *
     * @return TrackZ increment of the configuration object.
     */
    @Override
    public int getTrackZIncrement()
    {
        return this._trackZIncrement;
    }

    private void setTrackZIncremenet(int trackZIncrement)
    {
        this._trackZIncrement = trackZIncrement;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dravera.ie.mpnoz.middleware.config.MotionSensorSettings#setABZRatio(double)
     */
    @Override
    public void setABZRatio(double ABZRatio)
    {
        // Not used for this type.
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dravera.ie.mpnoz.middleware.config.MotionSensorSettings#getABZRatio()
     */
    @Override
    public double getABZRatio()
    {
        // Not used for this type.
        return 0;
    }

    /**
     * Returns the TrackZ max frequency of the configuration object.
     *
     * @return TrackZ max frequency of the configuration object.
     */
    @Override
    public int getTrackZMaxFrequency()
    {
        return this._maxFrequencyTrackZ;
    }

    /**
     * Sets the max frequency of the Track Z signal input in the configuration object.
     *
     * @param trackZMaxFrequency The max frequency of the Track Z signal input.
     */
    @Override
    public void setTrackZMaxFrequency(int trackZMaxFrequency)
    {
        this._maxFrequencyTrackZ = trackZMaxFrequency;
    }

    /**
     * Returns the speed Hysteresis deviation of the configuration object.
     *
     * @return Speed deviation of the configuration object.
     */
    @Override
    public int getSpeedHysteresis()
    {
        return this._speedHysteresis;
    }

    /**
     * Sets the speed hysteresis deviation value in the configuration object.
     *
     * @param speedHysteresis The speed deviation value.
     */
    @Override
    public void setSpeedHysteresis(int speedHysteresis)
    {
        this._speedHysteresis = speedHysteresis;
    }

    /**
     * Returns the Motion direction inversion status of the configuration object.
     *
     * @return a boolean indicating whether the motion direction is inverted.
     */
    @Override
    public boolean isMotionDirectionInverted()
    {
        return this._invertMotionDirection;
    }

    private void invertMotionDirection(boolean invertMotionDirection)
    {
        this._invertMotionDirection = invertMotionDirection;
    }

    /**
     * Returns the S-Track monitoring status of the configuration object.
     *
     * @return a boolean indicating whether the S track is monitored.
     */
    @Override
    public boolean isSTrackMonitored()
    {
        return this._isSTrackMonitored;
    }

    private void setSTrackMonitoredState(boolean isSTrackMonitored)
    {
        this._isSTrackMonitored = isSTrackMonitored;
        // Disabling S-Track monitoring resets both voltages to 0.0. Enabling it leaves the current
        // voltages as they were.
        if (!this._isSTrackMonitored)
        {
            setSTrackUMax(DEFAULT_DOUBLE_VALUE_A);
            setSTrackUMin(DEFAULT_DOUBLE_VALUE_B);
        }
    }

    /**
     * Returns the S-Track maximum voltage of the configuration object.
     *
     * @return S-track max voltage of the configuration object.
     */
    @Override
    public double getSTrackUMax()
    {
        return this._sTrackUMax;
    }

    /**
     * Sets the S-Track maximum voltage in the configuration object.
     *
     * @param sTrackUMax S-Track max voltage to be set.
     */
    @Override
    public void setSTrackUMax(double sTrackUMax)
    {
        this._sTrackUMax = sTrackUMax;
    }

    /**
     * Returns the S-Track minimum voltage of the configuration object.
     *
     * @return S-Track minimum voltage of the configuration object.
     */
    @Override
    public double getSTrackUMin()
    {
        return this._sTrackUMin;
    }

    /**
     * Sets the S-Track minimum voltage in the configuration object.
     *
     * @param sTrackUMin S-Track minimum voltage to be set.
     */
    @Override
    public void setSTrackUMin(double sTrackUMin)
    {
        this._sTrackUMin = sTrackUMin;
    }

    /**
     * Returns a positive direction status. If positive direction is monitored for the tracking then return {@code true}
     * else {@code false}.
     *
     * @return {@code true} if tracking direction is enabled, else {@code false}.
     */
    @Override
    public boolean isPositiveDirectionEnabledForSDI()
    {
        return this._isPositiveDirectionEnabledForSDI;
    }

    @Override
    public void setPositiveDirectionStatusForSDI(boolean isPositiveDirectionEnabled)
    {
        this._isPositiveDirectionEnabledForSDI = isPositiveDirectionEnabled;
        // The tolerance is zeroed only when this call leaves both directions disabled. If either
        // direction is still enabled, the tolerance is kept.
        resetSDIToleranceIfRequired();
    }

    /**
     * Returns a negative direction status. If negative direction is monitored for the tracking then return {@code true}
     * else {@code false}.
     *
     * @return {@code true} if negative tracking direction is enabled, else {@code false}.
     */
    @Override
    public boolean isNegativeDirectionEnabledForSDI()
    {
        return this._isNegativeDirectionEnabledForSDI;
    }

    @Override
    public void setNegativeDirectionStatusForSDI(boolean isNegativeDirectionEnabled)
    {
        this._isNegativeDirectionEnabledForSDI = isNegativeDirectionEnabled;
        // The same reset rule as for the positive direction applies. Disabling this direction
        // zeroes the tolerance only if the positive direction is already off.
        resetSDIToleranceIfRequired();
    }

    /**
     * Returns the Direction tolerance for Secure Direction Indication.
     *
     * @return The Direction tolerance value.
     */
    @Override
    public long getDirectionToleranceForSDI()
    {
        return this._directionToleranceForSDI;
    }

    /**
     * Sets the direction tolerance for Secure Direction Indication.
     *
     * @param directionToleranceForSDI The Direction tolerance value.
     */
    @Override
    public void setDirectionToleranceForSDI(long directionToleranceForSDI)
    {
        this._directionToleranceForSDI = directionToleranceForSDI;
    }

    @Override
    public boolean isMonitoringEnabledForSOS()
    {
        return this._isSOSMonitoringEnabled;
    }

    @Override
    public void setMonitoringStatusForSOS(boolean isSOSMonitoringEnabled)
    {
        this._isSOSMonitoringEnabled = isSOSMonitoringEnabled;
        // Disabling SOS monitoring zeroes its tolerance. Enabling it keeps whatever tolerance was
        // stored before.
        if (!this._isSOSMonitoringEnabled)
        {
            setTolerance(0);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dravera.ie.mpnoz.middleware.config.SosSettings#getTolerance()
     */
    @Override
    public long getTolerance()
    {
        return this._sosTolerance;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dravera.ie.mpnoz.middleware.config.SosSettings#setTolerance(long)
     */
    @Override
    public void setTolerance(long tolerance)
    {
        this._sosTolerance = tolerance;
    }

    /**
     * Returns the Range monitoring status.
     *
     * @return Range monitoring is enabled or not.
     */
    @Override
    public boolean isRangeMonitoringEnabled()
    {
        return this._isRangeMonitoringEnabled;
    }

    @Override
    public void setRangeMonitoringStatus(boolean isRangeMonitoringEnabled)
    {
        this._isRangeMonitoringEnabled = isRangeMonitoringEnabled;
        // Only the two limits are reset here. The range tolerance flag and its percentage, time
        // and period are handled separately by setRangeToleranceStatus.
        if (!this._isRangeMonitoringEnabled)
        {
            setRangeLimitLower(0);
            setRangeLimitUpper(0);
        }
    }

    /**
     * Returns the Range upper limit of monitor.
     *
     * @return Range upper limit value to be set.
     */
    @Override
    public int getRangeLimitUpper()
    {
        return this._rangeLimitUpper;
    }

    /**
     * Sets the Range upper limit of monitor.
     *
     * @param rangeLimitUpper Range upper limit value to be set.
     */
    @Override
    public void setRangeLimitUpper(int rangeLimitUpper)
    {
        this._rangeLimitUpper = rangeLimitUpper;
    }

    /**
     * Returns the Range lower limit of monitor.
     *
     * @return Range lower limit value.
     */
    @Override
    public int getRangeLimitLower()
    {
        return this._rangeLimitLower;
    }

    /**
     * Sets the Range lower limit of the monitor.
     *
     * @param rangeLimitLower Range lower limit value to be set.
     */
    @Override
    public void setRangeLimitLower(int rangeLimitLower)
    {
        this._rangeLimitLower = rangeLimitLower;
    }

    @Override
    public boolean isRangeToleranceEnabled()
    {
        return this._isRangeToleranceEnabled;
    }

    @Override
    public void setRangeToleranceStatus(boolean isRangeToleranceEnabled)
    {
        this._isRangeToleranceEnabled = isRangeToleranceEnabled;
        // Disabling the tolerance zeroes the percentage, time and period together. Enabling it
        // leaves all three unchanged.
        if (!this._isRangeToleranceEnabled)
        {
            setRangeTolerancePercentage(0);
            setRangeToleranceTime(0);
            setRangeTolerancePeriod(0);
        }
    }

    /**
     * Returns the Range tolerance percentage.
     *
     * @return Range tolerance percentage value.
     */
    @Override
    public int getRangeTolerancePercentage()
    {
        return this._rangeTolerancePercentage;
    }

    /**
     * Sets the Range tolerance percentage.
     *
     * @param rangeTolerancePercentage Range tolerance percentage value to be set.
     */
    @Override
    public void setRangeTolerancePercentage(int rangeTolerancePercentage)
    {
        this._rangeTolerancePercentage = rangeTolerancePercentage;
    }

    /**
     * Returns the Range tolerance time.
     *
     * @return Range tolerance time value.
     */
    @Override
    public int getRangeToleranceTime()
    {
        return this._rangeToleranceTime;
    }

    /**
     * Sets the Range tolerance time.
     *
     * @param rangeToleranceTime Time to confirm sliding barrier or tolerance range.
     */
    @Override
    public void setRangeToleranceTime(int rangeToleranceTime)
    {
        this._rangeToleranceTime = rangeToleranceTime;

    }

    /**
     * Returns the Range tolerance period.
     *
     * @return Range tolerance period value.
     */
    @Override
    public int getRangeTolerancePeriod()
    {
        return this._rangeTolerancePeriod;
    }

    /**
     * Sets the Range tolerance period.
     *
     * @param rangeTolerancePeriod Period to confirm that no further sliding barrier/tolerance range is entered
     *            once the first is traversed.
     */
    @Override
    public void setRangeTolerancePeriod(int rangeTolerancePeriod)
    {
        this._rangeTolerancePeriod = rangeTolerancePeriod;
    }

    /**
     * Sets the Track AB Configuration to default.
     */
    public void setDefaultTrackABConfig()
    {
        // Both configurations are reset together, so the Z configuration returns to NOT_USED along
        // with the AB one.
        this._trackABConfig = SensorTypeCode.NO_SENSOR_CONFIGURED;
        this._trackZConfig = TrackIndexMode.NOT_USED;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // The fields declared in this class are primitives, so any copy made by super.clone holds
        // them by value.
        return super.clone();
    }

    /**
     * Returns the byte stream representation of the Tracking Monitoring configuration object to be sent over to the Track
     * interface.
     *
     * @param headerType The Header Type.
     * @return byte[] Byte stream representation of the Configuration object
     */
    public byte[] getConfigByteSteam(byte headerType)
    {
        /* Initialize the output stream with it capacity. */
        ByteArrayOutputStream configInByteArray = new ByteArrayOutputStream(CONFIG_STREAM_CAPACITY);

        /* Add the header into the output Stream. If the Header Type is 1, add Primary header */
        if (headerType == 1)
        {
            // A header type of 1 selects the primary header. Every other value, including 0,
            // selects the secondary header.
            byte[] primaryHeader = MessageHeaderBuilder.buildPrimaryHeader().toByteArray();
            configInByteArray.write(primaryHeader, 0, primaryHeader.length);
        }
        else
        {
            /* Else, add a secondary header. */
            byte[] secondaryHeader = MessageHeaderBuilder.buildSecondaryHeader().toByteArray();
            configInByteArray.write(secondaryHeader, 0, secondaryHeader.length);
        }

        /* Add the Track AB configuration to the output stream. */
        SensorTypeCode trackABConfig = getTrackABConfig();
        byte[] trackABConfigInBytes =
        { trackABConfig.getID() };
        // The writes below must stay in the order of the *_INDEX constants, counted from the first
        // byte after the header. This byte lands at TRACK_AB_CONFIG_INDEX 0, and the last field is
        // the four-byte period at 58, so the body is 62 bytes. The offsets assume every
        // intToBytesBigEndian and uint32ToBytes result is four bytes long. CONFIG_STREAM_CAPACITY
        // only sets the initial buffer size, and the stream grows if header plus body need more.
        configInByteArray.write(trackABConfigInBytes, 0, trackABConfigInBytes.length);

        /* Add the Track AB Increment value to the output stream. */
        byte[] trackABIncrementInBytes = ByteStreamUtils.uint32ToBytes(this.getTrackABIncrement());
        // The increment is held as a long and written as an unsigned 32-bit value at offsets 1 to
        // 4. The constructor limit of 400000 fits easily.
        configInByteArray.write(trackABIncrementInBytes, 0, trackABIncrementInBytes.length);

        /* Add the Track AB Max Frequency to the output stream. */
        byte[] trackABMaxFrequencyInBytes =
                ByteStreamUtils.intToBytesBigEndian(this.getTrackABMaxFrequency() * 1000);
        // The value is held in kHz and written multiplied by 1000, so 500 becomes 500000. The
        // product is computed as an int. The constructor limit of 500000 gives 500,000,000, which
        // fits, but the product only stays exact up to 2147483.
        configInByteArray.write(trackABMaxFrequencyInBytes, 0, trackABMaxFrequencyInBytes.length);

        /* Add the Standstill frequency to the output stream. */
        byte[] standStillFrequencyInBytes = ByteStreamUtils.intToBytesBigEndian(this.getStandstillFrequency() * 1000);
        // This value is scaled by 1000 like the AB max frequency. When set through the
        // constructor, it never exceeds that max frequency.
        configInByteArray.write(standStillFrequencyInBytes, 0, standStillFrequencyInBytes.length);

        /* Add the TrackZ configration into the stream. */
        byte[] trackZConfigInByte =
        { getTrackZConfig().getID() };
        configInByteArray.write(trackZConfigInByte, 0, trackZConfigInByte.length);

        /* Add the Track Z Increment into the stream. */
        byte[] trackZIncrementInByte = ByteStreamUtils.intToBytesBigEndian(this.getTrackZIncrement());
        // The Z increment is written unscaled, unlike the Z max frequency that follows.
        configInByteArray.write(trackZIncrementInByte, 0, trackZIncrementInByte.length);

        /* Add the Track Z Max Frequency into the stream. */
        byte[] trackZMaxFrequencyInByte = ByteStreamUtils.intToBytesBigEndian(this.getTrackZMaxFrequency() * 1000);
        // This value is scaled by 1000, so the constructor limit of 5000 becomes 5,000,000.
        configInByteArray.write(trackZMaxFrequencyInByte, 0, trackZMaxFrequencyInByte.length);

        /* Add the Speed Hysteresis Deviation into the stream. */
        byte[] speedHysteresisInByte =
        { (byte) this.getSpeedHysteresis() };
        // The narrowing cast keeps the low 8 bits. The accepted range of 0 to 50 fits unchanged.
        configInByteArray.write(speedHysteresisInByte, 0, speedHysteresisInByte.length);

        /* Add the Invert Direction value into the stream. */
        int invertMotionDirectionByteValue = 0;
        if (isMotionDirectionInverted())
        {
            invertMotionDirectionByteValue = 1;

        }
        byte[] invertMotionDirectionInByte =
        { (byte) invertMotionDirectionByteValue };
        // Each boolean is encoded as a whole byte, 1 for true and 0 for false. The S-Track, SOS,
        // range monitoring and range tolerance flags below use the same encoding.
        configInByteArray.write(invertMotionDirectionInByte, 0, invertMotionDirectionInByte.length);

        /* Add the S Track Monitoring value into the stream. */
        int sTrackMonitoringByteValue = 0;
        if (isSTrackMonitored())
        {
            sTrackMonitoringByteValue = 1;
        }
        byte[] sTrackMonitoringInByte =
        { (byte) sTrackMonitoringByteValue };
        configInByteArray.write(sTrackMonitoringInByte, 0, sTrackMonitoringInByte.length);

        /* Add the S Track Maximum Voltage into the stream. */
        byte[] sTrackUMaxInByte = ByteStreamUtils.intToBytesBigEndian((int) (this.getSTrackUMax() * 1000));
        // The voltage is multiplied by 1000 and the cast truncates toward zero. 24.5 becomes 24500
        // and 12.3456 becomes 12345. The accepted maximum of 30.0 is written as 30000.
        configInByteArray.write(sTrackUMaxInByte, 0, sTrackUMaxInByte.length);

        /* Add the S Track Minimum Voltage into the stream. */
        byte[] sTrackUMinInByte = ByteStreamUtils.intToBytesBigEndian((int) (this.getSTrackUMin() * 1000));
        // This uses the same scaling and truncation as the maximum. The highest accepted minimum
        // of 29.5 becomes 29500.
        configInByteArray.write(sTrackUMinInByte, 0, sTrackUMinInByte.length);

        /* Add the Secure Direction Indication configuration into the stream.B0 is set in byte stream if positive direction is enabled.*/
        boolean isPositiveDirectionEnabled = isPositiveDirectionEnabledForSDI();
        boolean isNegativeDirectionEnabled = isNegativeDirectionEnabledForSDI();

        byte sdiDirectionConfigByteValue = 0;
        if (isPositiveDirectionEnabled)
        {
            // Bit 0 marks the positive direction and bit 1 the negative. Both enabled gives 0x03,
            // positive only gives 0x01, negative only gives 0x02, and neither leaves 0.
            sdiDirectionConfigByteValue = ByteStreamUtils.setBit(sdiDirectionConfigByteValue, (byte) 0);
        }
        if (isNegativeDirectionEnabled)
        {
            sdiDirectionConfigByteValue = ByteStreamUtils.setBit(sdiDirectionConfigByteValue, (byte) 1);
        }
        byte[] directionMonitoringConfigInByte =
        { sdiDirectionConfigByteValue };
        configInByteArray.write(directionMonitoringConfigInByte, 0, directionMonitoringConfigInByte.length);

        /* Add the Direction Tolerance value into the stream. */
        byte[] directionToleranceInByte = ByteStreamUtils.uint32ToBytes(this.getDirectionToleranceForSDI());
        // The tolerance is held as a long and written as an unsigned 32-bit value. The constructor
        // caps it at TrackLimits.SDI_DIRECTION_TOLERANCE_MAXIMUM.
        configInByteArray.write(directionToleranceInByte, 0, directionToleranceInByte.length);

        /* Add the SOS Monitoring value into the stream. */
        int isSOSMonitoringEnabled = 0;
        if (isMonitoringEnabledForSOS())
        {
            isSOSMonitoringEnabled = 1;
        }
        byte[] isSOSMonitoringEnabledInByte =
        { (byte) isSOSMonitoringEnabled };
        configInByteArray.write(isSOSMonitoringEnabledInByte, 0, isSOSMonitoringEnabledInByte.length);

        /* Add the SOS Tolerance into the stream. */
        byte[] sosToleranceInByte = ByteStreamUtils.uint32ToBytes(this.getTolerance());
        // The tolerance is written as an unsigned 32-bit value, capped by the constructor at
        // TrackLimits.SOS_TOLERANCE_MAXIMUM.
        configInByteArray.write(sosToleranceInByte, 0, sosToleranceInByte.length);

        /* Add the Range Monitoring value into the stream. */
        int isRangeMonitoringEnabled = 0;
        if (isRangeMonitoringEnabled())
        {
            isRangeMonitoringEnabled = 1;
        }
        byte[] isRangeMonitoringEnabledInByte =
        { (byte) isRangeMonitoringEnabled };
        configInByteArray.write(isRangeMonitoringEnabledInByte, 0, isRangeMonitoringEnabledInByte.length);

        /* Add the Range Upper Limit value into the stream. */
        byte[] rangeUpperLimitInByte = ByteStreamUtils.intToBytesBigEndian(this.getRangeLimitUpper());
        // Both limits are written unscaled as four-byte big-endian ints, upper at 44 before lower
        // at 48. The accepted maximum of 500,000,000 fits an int.
        configInByteArray.write(rangeUpperLimitInByte, 0, rangeUpperLimitInByte.length);

        /* Add the Range Lower Limit value into the stream. */
        byte[] rangeLowerLimitInByte = ByteStreamUtils.intToBytesBigEndian(this.getRangeLimitLower());
        configInByteArray.write(rangeLowerLimitInByte, 0, rangeLowerLimitInByte.length);

        /* Add the Range Tolerance Configuration into the stream. */
        int rangeToleranceEnabled = 0;
        if (isRangeToleranceEnabled())
        {
            rangeToleranceEnabled = 1;
        }
        byte[] rangeToleranceEnabledInByte =
        { (byte) rangeToleranceEnabled };
        configInByteArray.write(rangeToleranceEnabledInByte, 0, rangeToleranceEnabledInByte.length);

        /* Add the Range Tolerance Percentage value into the stream. */
        int rangeTolerancePercentage = this.getRangeTolerancePercentage();
        byte[] rangeTolerancePercentageInByte =
        { (byte) rangeTolerancePercentage };
        // Only one byte is written for the percentage. The accepted range of 0 to 25 fits it
        // unchanged.
        configInByteArray.write(rangeTolerancePercentageInByte, 0, rangeTolerancePercentageInByte.length);

        /* Add the Range Tolerance Time value into the stream. */
        byte[] rangeToleranceTimeInByte = ByteStreamUtils.intToBytesBigEndian(this.getRangeToleranceTime());
        // Time and period are written unscaled as four-byte values at 54 and 58. Both are accepted
        // only from 0 to 500000.
        configInByteArray.write(rangeToleranceTimeInByte, 0, rangeToleranceTimeInByte.length);

        /* Add the Range Tolerance Period value into the stream. */
        byte[] rangeTolerancePeriodInByte = ByteStreamUtils.intToBytesBigEndian(this.getRangeTolerancePeriod());
        configInByteArray.write(rangeTolerancePeriodInByte, 0, rangeTolerancePeriodInByte.length);

        /* return the output stream in ByteStream format. */
        return configInByteArray.toByteArray();
    }

    /**
     * Builds Tracking Monitoring Byte Stream Configuration of only setting the Track AB configuration.
     *
     * @param headerType The Header Type.
     * @param trackABConfig The trackAB configuration parameter.
     * @return byte[] Tracking Monitoring Byte Stream Configuration object.
     */
    public static byte[] buildConfigBytes(byte headerType, SensorTypeCode trackABConfig)
    {
        // The single-argument constructor fills every other field with zero or false.
        TrackMonitoringConfig config = new TrackMonitoringConfig(trackABConfig);
        config.setDefaultTrackABConfig();
        return config.getConfigByteSteam(headerType);
    }

    private void resetSDIToleranceIfRequired()
    {
        // The tolerance is zeroed once neither direction is enabled. One enabled direction is
        // enough to keep it.
        if (!this._isNegativeDirectionEnabledForSDI && !this._isPositiveDirectionEnabledForSDI)
        {
            setDirectionToleranceForSDI(0);
        }
    }

    @Override
    public void setTrackZIncrement(int trackZIncrement)
    {
        setTrackZIncremenet(trackZIncrement);
    }

    @Override
    public void setMotionDirectionInverted(boolean invertMotionDirection)
    {
        invertMotionDirection(invertMotionDirection);
    }

    @Override
    public void setSTrackMonitored(boolean isSTrackMonitored)
    {
        setSTrackMonitoredState(isSTrackMonitored);
    }
}
