/*
 * Holds one speed limit configuration (four limits, each with an active flag, plus a speed
 * tolerance setting) and turns it into a byte message that starts with a ConfigMessages frame
 * header. The full constructor validates before storing and forces inactive limits to 0. The
 * setters store values without checks, although switching a limit off also zeroes it.
 * getConfigByteSteam reads the current state through the getters, picks a header from the instance
 * and safe flag, then appends an on/off byte, the four limits and the tolerance fields in the
 * order the index constants describe.
 */
package com.dravera.ie.mpnoz.middleware.config;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class SpeedLimitConfig implements SpeedLimitSettings, Serializable, Cloneable {
    // as required by serializable class
    private static final long serialVersionUID = 5482921068331512723L;

    /**
     * Byte offsets in the payload after the frame header, in write order: on/off byte 0, limits 1,
     * 5, 9 and 13, tolerance flag 17, percentage 18, time 19, period 23. That makes 27 payload
     * bytes.
     */
    public static final int SPEED_LIMIT_CONFIG_INDEX = 0;
    public static final int SPEED_LIMIT_1_VALUE_INDEX = SPEED_LIMIT_CONFIG_INDEX + 1; // four bytes
    public static final int SPEED_LIMIT_2_VALUE_INDEX = SPEED_LIMIT_1_VALUE_INDEX + 4; // four bytes
    public static final int SPEED_LIMIT_3_VALUE_INDEX = SPEED_LIMIT_2_VALUE_INDEX + 4; // four bytes
    public static final int SPEED_LIMIT_4_VALUE_INDEX = SPEED_LIMIT_3_VALUE_INDEX + 4; // four bytes
    public static final int SPEED_TOLERANCE_CONFIG_INDEX = SPEED_LIMIT_4_VALUE_INDEX + 4; // one byte
    public static final int SPEED_TOLERANCE_PERCENTAGE_INDEX = SPEED_TOLERANCE_CONFIG_INDEX + 1; // one byte
    public static final int SPEED_TOLERANCE_TIME_INDEX = SPEED_TOLERANCE_PERCENTAGE_INDEX + 1; // four bytes
    public static final int SPEED_TOLERANCE_PERIOD_INDEX = SPEED_TOLERANCE_TIME_INDEX + 4; // four bytes

    /**
     * Static, so every instance shares it. Each constructor call replaces it with a new
     * ConfigMessages, and it stays null until the first SpeedLimitConfig is built. Being static,
     * it is not part of the serialised state.
     */
    private static ConfigMessages messages; // one set of these is all we need

    private boolean _isSpeedLimit_1_Active;
    private boolean _isSpeedLimit_2_Active;
    private boolean _isSpeedLimit_3_Active;
    private boolean _isSpeedLimit_4_Active;
    private int _speedLimit_1;
    private int _speedLimit_2;
    private int _speedLimit_3;
    private int _speedLimit_4;
    private boolean _isSpeedToleranceActive;
    private int _speedTolerancePercentage; // percentage
    private int _speedToleranceTime;
    private int _speedTolerancePeriod;

    /**
     * Default constructor - sets defaults
     */
    public SpeedLimitConfig() {
        // With all flags false, validation checks nothing, so these zeros pass even though an
        // active limit must be at least 10.
        this(false, false, false, false, 0, 0, 0, 0, false, 0, 0, 0);
    }

    /**
     * Complete constructor - sets all class members, but will validate them before setting.
     *
     * @param isSpeedLimit_1_Active A flag indicating Speed Limit 1 active status
     * @param isSpeedLimit_2_Active A flag indicating Speed Limit 2 active status
     * @param isSpeedLimit_3_Active A flag indicating Speed Limit 3 active status
     * @param isSpeedLimit_4_Active A flag indicating Speed Limit 4 active status
     * @param speed_Limit_1         Speed limit 1, valid values: 10 to 500000000
     * @param speed_Limit_2         Speed limit 2, valid values: 10 to 500000000
     * @param speed_Limit_3         Speed limit 3, valid values: 10 to 500000000
     * @param speed_Limit_4         Speed limit 4, valid values: 10 to 500000000
     * @param isSpeedToleranceActive        A flag indicating tolerance is turned on/off.
     * @param speedTolerancePercentage           A percentage value to calculate speed tolerance, valid values: 1 to 25
     * @param speedToleranceTime                 The speed tolerance time, valid values: 1 to 500000
     * @param speedTolerancePeriod              The speed tolerance period, valid values: 1 to 500000
     */
    public SpeedLimitConfig(boolean isSpeedLimit_1_Active, boolean isSpeedLimit_2_Active, boolean isSpeedLimit_3_Active, boolean isSpeedLimit_4_Active, int speed_Limit_1, int speed_Limit_2,
            int speed_Limit_3, int speed_Limit_4, boolean isSpeedToleranceActive, int speedTolerancePercentage, int speedToleranceTime, int speedTolerancePeriod) {

        // Validation runs before any field is written, so a rejected call leaves no half-set
        // object. The exception is returned by validateParameters and thrown here.
        IllegalArgumentException validationException = validateParameters(isSpeedLimit_1_Active, isSpeedLimit_2_Active, isSpeedLimit_3_Active, isSpeedLimit_4_Active, speed_Limit_1, speed_Limit_2,
                speed_Limit_3, speed_Limit_4, isSpeedToleranceActive, speedTolerancePercentage, speedToleranceTime, speedTolerancePeriod);

        if (validationException != null) {
            throw validationException;
        }
        this._isSpeedLimit_1_Active = isSpeedLimit_1_Active;
        this._isSpeedLimit_2_Active = isSpeedLimit_2_Active;
        this._isSpeedLimit_3_Active = isSpeedLimit_3_Active;
        this._isSpeedLimit_4_Active = isSpeedLimit_4_Active;

        // An inactive limit is stored as 0 whatever was passed. For example, flag false with
        // speed_Limit_1 = 5 passes validation and stores 0.
        if (_isSpeedLimit_1_Active) {
            this._speedLimit_1 = speed_Limit_1;
        }
        else {
            this._speedLimit_1 = 0;
        }
        if (_isSpeedLimit_2_Active) {
            this._speedLimit_2 = speed_Limit_2;
        }
        else {
            this._speedLimit_2 = 0;
        }
        if (_isSpeedLimit_3_Active) {
            this._speedLimit_3 = speed_Limit_3;
        }
        else {
            this._speedLimit_3 = 0;
        }
        if (_isSpeedLimit_4_Active) {
            this._speedLimit_4 = speed_Limit_4;
        }
        else {
            this._speedLimit_4 = 0;
        }

        // Tolerance values are kept as given even when isSpeedToleranceActive is false, and in
        // that case they are not range checked.
        this._speedTolerancePercentage = speedTolerancePercentage;
        this._speedTolerancePeriod = speedTolerancePeriod;
        this._speedToleranceTime = speedToleranceTime;
        this._isSpeedToleranceActive = isSpeedToleranceActive;

        messages = new ConfigMessages();
    }

    /**
     * Create a default instance with default setting.
     *
     * @return SpeedLimitConfig instance
     */
    public static SpeedLimitConfig createDefault() {
        return new SpeedLimitConfig();
    }

    /**
     * Returns the object made by the most recent constructor call of any SpeedLimitConfig, or null
     * if none has run. The frame builders are static and don't need it.
     */
    public static ConfigMessages getMessages() {
        return messages;
    }

    @Override
    public boolean isSpeedLimit_1_Active() {
        return _isSpeedLimit_1_Active;
    }

    /**
     * Turning a limit off also zeroes its value through the setter. Turning it back on does not
     * restore the old value, so the limit stays 0 until it is set again; limits 2 to 4 follow the
     * same rule.
     */
    @Override
    public void setSpeedLimit_1_Active(boolean isSpeedLimit_1_Active) {
        _isSpeedLimit_1_Active = isSpeedLimit_1_Active;
        if (_isSpeedLimit_1_Active == false) {
            setSpeedLimit_1(0);
        }
    }

    @Override
    public boolean isSpeedLimit_2_Active() {
        return _isSpeedLimit_2_Active;
    }

    @Override
    public void setSpeedLimit_2_Active(boolean isSpeedLimit_2_Active) {
        _isSpeedLimit_2_Active = isSpeedLimit_2_Active;
        if (_isSpeedLimit_2_Active == false) {
            setSpeedLimit_2(0);
        }
    }

    @Override
    public boolean isSpeedLimit_3_Active() {
        return _isSpeedLimit_3_Active;
    }

    @Override
    public void setSpeedLimit_3_Active(boolean isSpeedLimit_3_Active) {
        _isSpeedLimit_3_Active = isSpeedLimit_3_Active;
        if (_isSpeedLimit_3_Active == false) {
            setSpeedLimit_3(0);
        }
    }

    @Override
    public boolean isSpeedLimit_4_Active() {
        return _isSpeedLimit_4_Active;
    }

    @Override
    public void setSpeedLimit_4_Active(boolean isSpeedLimit_4_Active) {
        _isSpeedLimit_4_Active = isSpeedLimit_4_Active;
        if (_isSpeedLimit_4_Active == false) {
            setSpeedLimit_4(0);
        }
    }

    @Override
    public int getSpeedLimit_1() {
        return _speedLimit_1;
    }

    /**
     * Stores the value with no range check and no look at the active flag, so a value set here
     * while the limit is inactive is still written by getConfigByteSteam.
     */
    @Override
    public void setSpeedLimit_1(int speedLimit) {
        _speedLimit_1 = speedLimit;
    }

    @Override
    public int getSpeedLimit_2() {
        return _speedLimit_2;
    }

    @Override
    public void setSpeedLimit_2(int speedLimit) {
        _speedLimit_2 = speedLimit;
    }

    @Override
    public int getSpeedLimit_3() {
        return _speedLimit_3;
    }

    @Override
    public void setSpeedLimit_3(int speedLimit) {
        _speedLimit_3 = speedLimit;
    }

    @Override
    public int getSpeedLimit_4() {
        return _speedLimit_4;
    }

    @Override
    public void setSpeedLimit_4(int speedLimit) {
        _speedLimit_4 = speedLimit;
    }

    @Override
    public boolean isSpeedToleranceActive() {
        return _isSpeedToleranceActive;
    }

    @Override
    public void setSpeedToleranceActive(boolean isSpeedToleranceActive) {
        _isSpeedToleranceActive = isSpeedToleranceActive;
    }

    @Override
    public int getSpeedTolerancePercentage() {
        return _speedTolerancePercentage;
    }

    @Override
    public void setSpeedTolerancePercentage(int speedTolerancePercentage) {
        _speedTolerancePercentage = speedTolerancePercentage;
    }

    @Override
    public int getSpeedToleranceTime() {
        return _speedToleranceTime;
    }

    @Override
    public void setSpeedToleranceTime(int speedToleranceTime) {
        _speedToleranceTime = speedToleranceTime;
    }

    @Override
    public int getSpeedTolerancePeriod() {
        return _speedTolerancePeriod;
    }

    @Override
    public void setSpeedTolerancePeriod(int speedTolerancePeriod) {
        _speedTolerancePeriod = speedTolerancePeriod;
    }

    /**
     * Validates the specified parameters.
     *
     * @return An IllegalArgumentException if parameters fail validation, null if valid.
     */
    private IllegalArgumentException validateParameters(boolean isSpeedLimit_1_Active, boolean isSpeedLimit_2_Active, boolean isSpeedLimit_3_Active, boolean isSpeedLimit_4_Active, int speed_Limit_1,
            int speed_Limit_2, int speed_Limit_3, int speed_Limit_4, boolean isSpeedToleranceActive, int speedTolerancePercentage, int speedToleranceTime, int speedTolerancePeriod) {

        // Check method parameters

        if (isSpeedLimit_1_Active == true) {
            // Bounds are inclusive: 10 and 500000000 pass, 9 fails. The checks run for limits 1 to
            // 4, then percentage, time and period, and the first failure is returned, so one call
            // reports one problem.
            if (speed_Limit_1 < 10 || speed_Limit_1 > 500000000) {
                return new IllegalArgumentException("Invalid speed limit range, permitted range: 10 - 500000000");
            }
        }
        if (isSpeedLimit_2_Active == true) {
            if (speed_Limit_2 < 10 || speed_Limit_2 > 500000000) {
                return new IllegalArgumentException("Invalid speed limit range, permitted range: 10 - 500000000");
            }
        }
        if (isSpeedLimit_3_Active == true) {
            if (speed_Limit_3 < 10 || speed_Limit_3 > 500000000) {
                return new IllegalArgumentException("Invalid speed limit range, permitted range: 10 - 500000000");
            }
        }
        if (isSpeedLimit_4_Active == true) {
            if (speed_Limit_4 < 10 || speed_Limit_4 > 500000000) {
                return new IllegalArgumentException("Invalid speed limit range, permitted range: 10 - 500000000");
            }
        }
        // Tolerance values are checked only while tolerance is active. With it off, a percentage
        // of 0 is accepted.
        if (isSpeedToleranceActive == true) {
            if (speedTolerancePercentage < 1 || speedTolerancePercentage > 25) {
                return new IllegalArgumentException("Invalid tolerance percentage value, permitted range: 1 - 25");
            }
            if (speedToleranceTime < 1 || speedToleranceTime > 500000) {
                return new IllegalArgumentException("Invalid speed tolerance time specified, valid range: 1 - 500000");
            }
            if (speedTolerancePeriod < 1 || speedTolerancePeriod > 500000) {
                return new IllegalArgumentException("Invalid speed tolerance Period specified, valid range: 1 - 500000");
            }
        }

        // no issues found, parameters OK
        return null;
    }

    /**
     * Create the configuration message for the given instance.
     *
     * @return The frame header (A, B, C or D) followed by the configuration values as a {@code byte[]}.
     */
    public byte[] getConfigByteSteam(byte instance, boolean safe) {

        // 42 is only the initial capacity: HEADER_SIZE 15 plus the 27 payload bytes laid out by
        // the index constants.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(42);

        byte[] frameMessage = null;

        // Instance 1 selects frame A or B; any other value, including 0 and negatives, selects C
        // or D. safe picks B or D, otherwise A or C.
        if (instance == 1) {
            if (!safe) {
                frameMessage = ConfigMessages.buildFrameA();
            }
            else {
                frameMessage = ConfigMessages.buildFrameB();
            }
        }
        else {
            if (!safe) {
                frameMessage = ConfigMessages.buildFrameC();
            }
            else {
                frameMessage = ConfigMessages.buildFrameD();
            }
        }
        // The header is written first, so the payload offsets in the index constants count from
        // the end of this header.
        byteStream.write(frameMessage, 0, frameMessage.length);

        // Build the onOff state byte

        byte onOff = 0; // all disabled

        // Limit n uses bit position n - 1. With limits 1 and 3 active, setBit is called only for
        // positions 0 and 2, and a byte left at 0 means all limits are off.
        if (isSpeedLimit_1_Active()) {
            onOff = ByteStreamUtils.setBit(onOff, (byte) 0);
        }

        if (isSpeedLimit_2_Active()) {
            onOff = ByteStreamUtils.setBit(onOff, (byte) 1);
        }

        if (isSpeedLimit_3_Active()) {
            onOff = ByteStreamUtils.setBit(onOff, (byte) 2);
        }

        if (isSpeedLimit_4_Active()) {
            onOff = ByteStreamUtils.setBit(onOff, (byte) 3);
        }

        byte[] onOffArray = { onOff };
        byteStream.write(onOffArray, 0, onOffArray.length);

        // The limits are written 1 to 4 from the stored values, which are 0 for any limit switched
        // off through the constructor or a flag setter.
        byte[] intArray = ByteStreamUtils.intToBytesBigEndian(getSpeedLimit_1());
        byteStream.write(intArray, 0, intArray.length);

        intArray = ByteStreamUtils.intToBytesBigEndian(getSpeedLimit_2());
        byteStream.write(intArray, 0, intArray.length);

        intArray = ByteStreamUtils.intToBytesBigEndian(getSpeedLimit_3());
        byteStream.write(intArray, 0, intArray.length);

        intArray = ByteStreamUtils.intToBytesBigEndian(getSpeedLimit_4());
        byteStream.write(intArray, 0, intArray.length);

        // ... and add speed tolerance values

        int onOffState = 0;

        // The tolerance flag takes a whole byte, 1 or 0, rather than a bit as the limit flags do.
        if (isSpeedToleranceActive()) {
            onOffState = 1;
        }

        onOffArray = new byte[] { (byte) onOffState };
        byteStream.write(onOffArray, 0, onOffArray.length);

        // The byte cast keeps the low eight bits: 25 stays 25, but 300 stored through the setter
        // would be written as 44 (300 - 256).
        int percentValue = getSpeedTolerancePercentage();

        // only the low byte of the percentage value is written

        onOffArray = new byte[] { (byte) (percentValue) };
        byteStream.write(onOffArray, 0, onOffArray.length);

        // Time and period are written even when tolerance is inactive, so the stream carries
        // whatever values are stored.
        intArray = ByteStreamUtils.intToBytesBigEndian(getSpeedToleranceTime());
        byteStream.write(intArray, 0, intArray.length);

        intArray = ByteStreamUtils.intToBytesBigEndian(getSpeedTolerancePeriod());
        byteStream.write(intArray, 0, intArray.length);

        return byteStream.toByteArray();
    }

    /**
     * Shallow copy through Object.clone. Every instance field is a primitive, so the clone is
     * independent, while the static messages field stays shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	/**
	 * Builds the stream from a new default instance, so the payload is all off and zero: on/off
	 * byte 0, limits 0, tolerance flag 0, and percentage, time and period 0. extractInstance and
	 * isSafe choose the header as in getConfigByteSteam, and building the default also replaces
	 * the shared messages field.
	 */
	public static byte[] getConfigBytes(byte extractInstance, boolean[] safetySpeeds, boolean isSafe) {
		return createDefault().getConfigByteSteam(extractInstance, isSafe);
	}
}
