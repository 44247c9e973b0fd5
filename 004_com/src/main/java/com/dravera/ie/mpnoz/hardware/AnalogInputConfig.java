/*
 * Declares the configuration contract for an analog module with two inputs, named zero and one.
 * Each input has its own offset bytes, signal type, set, reset and range values, range and limit
 * rules, and a MonitorMode reset mode, and both share a tolerance and a plausibility switch.
 * Further methods report which inputs are in use and whether another analog block fits, and clear
 * one or both inputs' data. The constants double as the byte vocabulary of AnalogValueCodec, which
 * switches on INPUT_ZERO_TYPE and INPUT_ONE_TYPE and scales by MAX_SCALE_VALUE and
 * MAX_RANGE_VALUE.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks.MonitorMode;

public interface AnalogInputConfig extends ModuleConfiguration
{

	byte[] DEFAULT_INPUT_CONFIG_A = { 0x00, 0x77 };
	byte DEFAULT_SIGNAL_TYPE = 0x00;
	/**
	 * Holds the same two bytes as UNSET_PAIR_BYTES, -1 each, which are 0xFF 0xFF when read as
	 * unsigned bytes.
	 */
	byte[] UNSET_BYTES = { -1, -1 };
	byte[] UNSET_PAIR_BYTES = { -1, -1 };
	byte[] DEFAULT_RANGE_BYTES = { 0, 11 };
	byte[] DEFAULT_OFFSET_BYTES = { 0, 65 };
	byte DEFAULT_RESET_MODE = 0x00;
	byte ENABLED_FLAG = 0x01;
	byte DISABLED_FLAG = 0x00;
	/**
	 * AnalogValueCodec returns this shared array when asked to encode an unknown signal type.
	 */
	byte[] ZERO_TWO_BYTES = { 0, 0 };
	byte ZERO_MODE = 0x00;
	byte[] ZERO_SIXTEEN_BYTES = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };//16
	byte[] ZERO_EIGHT_BYTES = { 0, 0, 0, 0, 0, 0, 0, 0 };
	byte[] ZERO_SIXTEEN_BYTES_B = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };//16
	byte[] ZERO_TWELVE_BYTES = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };//12
	byte[] ZERO_FOUR_BYTES = { 0, 0, 0, 0 };
	byte[] ZERO_EIGHT_BYTES_B = { 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * These are the signal-type selectors for AnalogValueCodec; any other byte encodes to
	 * ZERO_TWO_BYTES and decodes to 0.
	 */
	byte INPUT_ZERO_TYPE = 0x00;
	byte INPUT_ONE_TYPE = 0x01;
	byte NO_RESET_MODE = 0x00;
	double NO_VALUE = -1;
	byte MODE_NONE = 0x00;
	byte MODE_ONE = 0x01;
	byte MODE_TWO = 0x02;
	byte MODE_THREE = 0x03;
	byte MODE_ZERO = 0x00;
	/**
	 * AnalogValueCodec multiplies INPUT_ONE_TYPE values by this, so 2.5 becomes 400 and is stored
	 * as the bytes 0x01 0x90.
	 */
	double MAX_RANGE_VALUE = 160;
	/**
	 * AnalogValueCodec multiplies INPUT_ZERO_TYPE values by this, so 1.25 becomes 500 and is
	 * stored as 0x01 0xF4; negative values use 16-bit two's complement.
	 */
	double MAX_SCALE_VALUE = 400;

    void setAnalogTolerance(double tolerance, byte tolLevel);

    void setAnalogPlausibility(boolean plausibility);

    void setInputZeroOffset(byte[] znOffset);

    void setInputOneOffset(byte[] onOffset);

    void setInputZeroSignalType(byte znSigType);

    void setInputOneSignalType(byte onSigType);

    void setInputZeroSetValues(double[] znSetValues, byte znSigType);

    void setInputZeroResetValues(double[] zeroResetValues, byte dlgAnalogZeroResetItem);

    void setInputOneSetValues(double[] onSetValues, byte onSigType);

    void setInputOneResetValues(double[] oneResetValues, byte dlgAnalogOneResetItem);

    void setInputZeroRangeValues(double[] znRangeValues, byte znSigType);

    void setInputOneRangeValues(double[] onRangeValues, byte onSigType);

    void setInputZeroRangeRules(byte[] inputRangeRules);

    void setInputOneRangeRules(byte[] onRangeRules);

    void setInputZeroLimitRules(byte[] znLimitRules);

    void setInputOneLimitRules(byte[] onLimitRules);

    double getAnalogTolerance();

    boolean hasAnalogPlausibility();

    byte[] getInputZeroOffset();

    byte[] getInputOneOffset();

    byte getInputZeroSignalType();

    byte getInputOneSignalType();

    double[] getInputZeroSetValues();

    double[] getInputZeroResetValues();

    double[] getInputOneSetValues();

    double[] getInputOneResetValues();

    double[] getInputZeroRangeValues();

    double[] getInputOneRangeValues();

    byte[] getInputZeroRangeRules();

    byte[] getInputOneRangeRules();

    byte[] getInputZeroLimitRules();

    byte[] getInputOneLimitRules();

    byte[] createDefaultConfigurationData();

    @Override
    void setConfigurationDataBS(byte[] configDataBS);

    boolean areBothInputsUsed();

    void resetInputZeroData();

    void resetInputOneData();

    void resetInputZeroAndOneData();

    boolean isOutputConfigured(byte dondtCare, byte onOffset);

    boolean isInputOneUsed();

    boolean isInputZeroUsed();

    boolean hasRoomToAddAnalogBlock(byte analogInput);

    boolean areBothInputsFree();

    void setInputZeroResetMode(MonitorMode inputZeroResetMode);

    void setInputOneResetMode(MonitorMode inputOneResetMode);

    MonitorMode getInputOneResetMode();

    MonitorMode getInputZeroResetMode();

}
