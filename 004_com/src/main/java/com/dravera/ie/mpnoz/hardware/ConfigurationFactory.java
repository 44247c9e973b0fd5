package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;

/**
 * Factory for the speed monitor configurations, together with the helpers for
 * encoding and decoding their frequency values.
 */

public class ConfigurationFactory {

	/**
	 * Creates the speed monitor configuration that matches the version of the
	 * right hand side module at the given position.
	 * 
	 * @param configManager_
	 * @param speedMonitorSettingsByteStream
	 * @param spaceOccupied
	 */

	public static AxisConfiguration createAxisConfiguration(HardwareConfigManager configManager_,
			byte[] speedMonitorSettingsByteStream, int spaceOccupied) {
		AxisConfiguration speedMonitorConfiguration = null;
		// based on the version, we create the class's instance
		int leftHandSideModuleVersion = configManager_.getModuleAtPosition((byte) spaceOccupied,
				ModuleCategory.RIGHT_HAND_SIDE).getVersion();

		// The version is read from the right-hand side module at spaceOccupied: 4, 5, 8 and 10
		// select V2; 6, 9 and 11 select MS3P; 7 selects MS4P; any other value falls back to
		// SpeedMonitorConfiguration.
		switch (leftHandSideModuleVersion) {
		case 0x04:
		case 0x05:
		case 0x08:
		case 0x0A:
			speedMonitorConfiguration = new SpeedMonitorV2Configuration(configManager_, speedMonitorSettingsByteStream,
					spaceOccupied);
			break;
		case 6:
		case 9:
		case 0x0B:
			speedMonitorConfiguration = new SpeedMonitorMs3pConfigurationData(configManager_,
					speedMonitorSettingsByteStream, spaceOccupied);
			break;
		case 7:
			speedMonitorConfiguration = new Ms4pConfigurationData(configManager_, speedMonitorSettingsByteStream,
					spaceOccupied);
			break;
		default:
			speedMonitorConfiguration = new SpeedMonitorConfiguration(configManager_, speedMonitorSettingsByteStream,
					spaceOccupied);
			break;
		}
		return speedMonitorConfiguration;
	}

	/**
	 * Encodes an integer value into a pair of two bytes representing the weight
	 * and exponent
	 * 
	 * @param freq
	 *            integer input frequency value
	 * @return two bytes holding the weight and the encoded exponent
	 */
	public static byte[] encodeExponentPair(int freq) {

		// Stores two digits plus a trailing-zero count minus one: 2500 has mantissa 25 and two
		// zeros, giving {25, 1}; 0 gives {0, 0}.
		byte[] ex = new byte[2];
		// methods for extracting string representation of some of the n first
		// digits

		String buff = Integer.toString(freq);
		String buffNotZeroTerminated = null;
		String expStr = null;

		int numberOfBytes = buff.length();
		int numZeroTerminators = 0;
		int terminator = numberOfBytes - 1;
		while (terminator >= 0 && buff.charAt(terminator) == '0') {
			numZeroTerminators++;
			terminator--;
		}

		buffNotZeroTerminated = buff.substring(0, numberOfBytes - numZeroTerminators);
		expStr = Integer.toString(numZeroTerminators);
		// The zero padding does not change the parsed value.
		if (numZeroTerminators < 10) {
			expStr = "0" + expStr;
		}

		int numberOfBytesNZT = buffNotZeroTerminated.length();
		if (numberOfBytesNZT < 2) {
			buffNotZeroTerminated = "0" + buffNotZeroTerminated;
		} else if (numberOfBytesNZT > 2) {
			buffNotZeroTerminated = buffNotZeroTerminated.substring(0, 2);
			expStr = Integer.toString(numZeroTerminators + numberOfBytesNZT - 2);
		}

		ex[0] = Byte.parseByte(buffNotZeroTerminated);
		byte numZeroTerminatorsb = Byte.parseByte(expStr);
		if (numZeroTerminatorsb > 0) {
			expStr = Byte.toString((byte) (numZeroTerminatorsb - 1));
		} else {

			// No trailing zeros is stored as 0x0F, not -1, so 7 encodes as {7, 0x0F}.
			expStr = Byte.toString((byte) 0x0F);
		}
		ex[1] = Byte.parseByte(expStr);

		return ex;

	}

	/**
	 * The decoding of 0x0F returns as Exponent+1 value 0, and thereby requires
	 * us to return the base alone in that case
	 * 
	 */
	public static int applyExponent(byte weight, byte exponent) {
		byte exp = 0x00;
		if (exponent == (byte) 0x0F) {
			exp = 0;
		} else {
			// Exponent e means 10^(e+1): {25, 1} decodes to 2500.
			exp = (byte) (exponent + 1);
		}
		// The weight is a signed byte, so stored values 0x80 and above decode as negative.
		double freq = weight * (Math.pow(10, exp));
		return (int) freq;
	}

	/**
	 * Always builds the pre-version-2 SpeedMonitorConfiguration, without the version check in
	 * createAxisConfiguration.
	 */
	public static ModuleConfiguration2 createBaseConfiguration(HardwareConfigManager configManager_,
			byte[] speedMonitorSettingsByteStream, int spaceOccupied) {
		return new SpeedMonitorConfiguration(configManager_, speedMonitorSettingsByteStream, spaceOccupied);
	}

}
