/*
 * Declares the per-axis contract for a two-axis speed monitor configuration. Each axis has its own
 * getter, setter or reset for sensor type, input frequencies, standstill frequency, hysteresis,
 * proximity standstill and switch-off time, so callers address an axis by choosing the One or Two
 * method. The constants fix byte offsets into the configuration stream for two layouts: one up to
 * version 2, with a 44-byte record, and one from version 2 on, with a 58-byte record.
 * convertToVersion yields another AxisConfiguration, and createDefaultConfigurationData and
 * setConfigurationDataBS exchange the raw bytes that these offsets index.
 */
package com.dravera.ie.mpnoz.hardware;

/**
 * Models the configuration state of the speed monitor modules.
 * 
 * @see #getAxisOneInputFrequencies()
 */

public interface AxisConfiguration extends ModuleConfiguration2 {

	public AxisConfiguration convertToVersion(HardwareConfigManager hardwareModuleManager_, int version, byte value);

	public byte getAxisOneSensorType();

	public byte getAxisTwoSensorType();

	public void resetAxisOneData();

	public void resetAxisTwoData();

	public boolean isAxisOneConfigured();

	public boolean isAxisTwoConfigured();

	// setter members

	public void setAxisOneSensorType(byte selectedIndex);

	public void setAxisTwoSensorType(byte selectedIndex);

	/**
	 * The second overload of each input frequency setter adds a start position argument; both take
	 * a flag for whether the module is a non-MS4P type, which goes with the NUM_INPUTS_NON_MS4P
	 * and NUM_INPUTS_MS4P counts below.
	 */
	public void setAxisOneInputFrequencies(boolean isNonMS4P, byte numberOfFrequencies, int[] frequency);

	public void setAxisOneInputFrequencies(boolean isNonMS4P, byte maxNumberOfFreq, int[] allInputFreq,
			int startPosition);

	public void setAxisTwoInputFrequencies(boolean isNonMS4P, byte maxNumberOfFrequencies, int[] allInputsFreq);

	public void setAxisTwoInputFrequencies(boolean isNonMS4P, byte maxNumberOfFrequencies, int[] allInputsFreq,
			int startPosition);

	public void setAxisOneStandstillFrequency(int standstillFrequencyAxisOne);

	public void setAxisTwoStandstillFrequency(int standstillFrequencyAxisTwo);

	public void setAxisOneHysteresisValue(byte hystersisPropertyAxisOne);

	public void setAxisTwoHysteresisValue(byte hysteresisPropertyAxisTwo);

	public void print();

	// getter members

	public int[] getAxisOneInputFrequencies();

	public int[] getAxisTwoInputFrequencies();

	public int getAxisOneStandstillFrequency();

	public int getAxisTwoStandstillFrequency();

	public byte getAxisOneHysteresisValue();

	public byte getAxisTwoHysteresisValue();

	/**
	 * Checks if the speed monitor settings are consistently configured in the
	 * PNOZMulti System.
	 */
	boolean checkSpeedMonitorConsistency();

	public byte[] createDefaultConfigurationData();

	@Override
	public void setConfigurationDataBS(byte[] configurationByteStream_);

	public int getAxisOneProximityStandstill();

	public int getAxisTwoProximityStandstill();

	public void setAxisOneProximityStandstill(int value);

	public void setAxisTwoProximityStandstill(int value);

	public int getAxisOneSwitchOffTime();

	public void setAxisOneSwitchOffTime(int ms);

	public int getAxisTwoSwitchOffTime();

	public void setAxisTwoSwitchOffTime(int ms);

	public int getAxisOneSensorTypeIndex();

	public int getAxisTwoSensorTypeIndex();

	public byte getConfigurationDataVersion();

	public boolean wasAxisOneShaftBreakOriginallyEnabled();

	public boolean wasAxisTwoShaftBreakOriginallyEnabled();

	public void setInactivation(byte x);

	public boolean getInactivation(byte index);

	public byte[] getFreeBytesIndices();

	public void resetProximityValue(int i);

	byte AXIS_TYPE_A = 0x01;
	byte AXIS_TYPE_B = 0x02;
	byte AXIS_TYPE_C = 0x03;
	byte AXIS_TYPE_D = 0x04;

	/**
	 * Each of these four values is a single distinct bit (1, 2, 4, 8), so any combination of them
	 * can be ORed into one value without overlap.
	 */
	int FIRST_MS4P_FREQUENCY_INDEX_WITH_BIT_ZERO_SET = 0x01;
	int FIRST_MS4P_FREQUENCY_INDEX_WITH_BIT_ONE_SET = 0x02;
	int FIRST_MS4P_FREQUENCY_INDEX_WITH_BIT_TWO_SET = 0x04;
	int FIRST_MS4P_FREQUENCY_INDEX_WITH_BIT_THREE_SET = 0x08;

	byte AXIS_FLAG_E = (byte) 0x00;

	byte AXIS_FLAG_F = (byte) 0x01;

	byte AXIS_FLAG_G = (byte) 0x08;
	byte AXIS_FLAG_GG = (byte) 0x08;
	String ZERO_STRING = "0";

	byte AXIS_FLAG_H = (byte) 0x0F;

	/**
	 * The pre-version-2 offsets below put axis two 22 bytes after axis one (sensor type 2 against
	 * 24, hysteresis 3 against 25, frequencies 4 against 26), all inside the 44-byte record.
	 */
	int LENGTH_OF_PRE_V2_CONFIG_DATA = 44;
	int LENGTH_OF_V2_MS3P_MS4P_CONFIG_DATA = 58;

	int AXIS_ONE_SENSOR_TYPE_INDEX_PRE_V2 = 2;
	int AXIS_TWO_SENSOR_TYPE_INDEX_PRE_V2 = 24;
	int INPUT_FREQUENCY_AXIS_ONE_START_INDEX_PRE_V2 = 4;

	int INPUT_FREQUENCY_AXIS_TWO_START_INDEX_PRE_V2 = 26;
	int AXIS_TWO_SENSOR_TYPE_INDEX_FOR_LEVEL_3_PRE_V2 = 5;

	int AXIS_ONE_HYSTERESIS_INDEX_PRE_V2 = 3;
	int AXIS_TWO_HYSTERESIS_INDEX_PRE_V2 = 25;

	byte AXIS_FLAG_J = (byte) 0x89;

	/**
	 * From version 2 on, each axis two field sits 27 bytes after its axis one counterpart (6
	 * against 33, 7 against 34, 8 against 35, standstill 24 against 51), which equals
	 * START_OF_AXIS_TWO_DATA 31 minus START_OF_AXIS_ONE_DATA 4.
	 */
	int AXIS_ONE_SENSOR_TYPE_INDEX_SINCE_V2 = 6;
	int AXIS_TWO_SENSOR_TYPE_INDEX_SINCE_V2 = 33;
	int INPUT_FREQUENCY_AXIS_ONE_START_INDEX_SINCE_V2 = 8;

	int INPUT_FREQUENCY_AXIS_TWO_START_INDEX_SINCE_V2 = 35;
	int AXIS_ONE_HYSTERESIS_INDEX_SINCE_V2 = 7;
	int AXIS_TWO_HYSTERESIS_INDEX_SINCE_V2 = 34;

	byte AXIS_FLAG_K = (byte) 0x1A;
	byte AXIS_FLAG_L = (byte) 0x35;

	byte AXIS_FLAG_M = (byte) 0x1C;
	byte AXIS_FLAG_N = (byte) 0x37;

	/**
	 * Axis one frequencies start at 8 and its standstill field at 24, leaving 16 bytes between
	 * them, which is NUM_INPUTS_NON_MS4P times two.
	 */
	int AXIS_ONE_STANDSTILL_START_INDEX_SINCE_V2 = 24;
	int AXIS_TWO_STANDSTILL_START_INDEX_SINCE_V2 = 51;

	byte AXIS_FLAG_O = (byte) 0x08;
	byte AXIS_FLAG_P = (byte) 0x23;

	/**
	 * Written in hex, the axis one MS3P index equals 22. The MS4P axis one index has the same
	 * value, 49, as the MS3P axis two index.
	 */
	int MS3P_INACTIVATION_INDEX_AXIS_ONE = 0x16;
	int MS3P_INACTIVATION_INDEX_AXIS_TWO = 49;
	int MS4P_INACTIVATION_INDEX_AXIS_ONE = 49;

	byte[] AXIS_DEFAULT_BYTES_Q = { 0x02, 0x03, 0x1D, 0x1E, 0x38, 0x39 };

	int AXIS_TWO_SENSOR_TYPE_INDEX_FOR_LEVEL_3_SINCE_V2 = 5;

	byte AXIS_FLAG_R = (byte) 0x99;
	byte AXIS_FLAG_S = (byte) 0x02;

	byte AXIS_FLAG_T = (byte) 0x00;
	byte AXIS_FLAG_U = (byte) 0x00;
	byte AXIS_FLAG_V = (byte) 0x00;
	byte AXIS_FLAG_W = (byte) 0x00;

	byte[] AXIS_DEFAULT_BYTES_X = { (byte) 0xFF, (byte) 0xFF };

	byte AXIS_FLAG_Y = (byte) 0xFF;

	int FREQUENCY_ONE_DEFAULT = 0x0002;

	byte AXIS_FLAG_Z = (byte) 0xFF;

	byte[] AXIS_DEFAULT_BYTES_A = { (byte) 0xFF, (byte) 0xFF };

	int STANDSTILL_DEFAULT = 0x0001;

	byte[] AXIS_DEFAULT_BYTES_BB = { (byte) 0xEE, (byte) 0xEE };

	int START_OF_AXIS_TWO_DATA = 31;

	int START_OF_AXIS_ONE_DATA = 4;
	int NUM_INPUTS_NON_MS4P = 0x08;
	int NUM_INPUTS_MS4P = 0x04;
	int NUM_SPEEDS_MS4P = 0x10;
	int MS4P_SET_INPUT_INDEX = 0x04;

	int MS4P_INACTIVATION_INPUT_INDEX = 0x05;
	int MS3P_INACTIVATION_INPUT_INDEX = 0x07;

}
