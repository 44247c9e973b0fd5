/*
 * Converts analog values to and from two-byte big-endian fields, scaling by a factor that the
 * signal type selects, and provides factory entry points that build AnalogInputConfiguration2
 * instances.
 */
package com.dravera.ie.mpnoz.hardware;

public class AnalogValueCodec
{

	private static final byte[] DEFAULT_ZERO_BYTES = { 0, 0 };

	public static AnalogInputConfig createAnalogInput(HardwareConfigManager hardwareManager, byte[] configBytes, int analogInput)
	{
		return new AnalogInputConfiguration2(hardwareManager, configBytes, analogInput);
	}

	/**
	 * Builds the same object as createAnalogInput, typed as the broader ModuleConfiguration.
	 */
	public static ModuleConfiguration createAnalogInputBase(HardwareConfigManager hardwareManager, byte[] configBytes, int inputOffset)
	{
		return new AnalogInputConfiguration2(hardwareManager, configBytes, inputOffset);
	}

	public static byte[] encodeAnalogValue(double value, byte signalType)
	{
		byte[] valueByteArray = null;
		// The value is rounded to two decimals before scaling, so 1.006 becomes 1.01 and, for
		// INPUT_ZERO_TYPE, encodes as 404.
		double val = (double) Math.round(value * 100) / 100;
		int intVal;
		boolean bNegVal = false;
		switch (signalType)
		{
			case AnalogInputConfig.INPUT_ZERO_TYPE:
				if (val < 0)
				{
					bNegVal = true;
				}
				// Only the magnitude is scaled here. Magnitudes up to 32767/400, about 81.9, keep
				// the top bit clear, so decoding reads the sign back correctly.
				intVal = (int) Math.round((AnalogInputConfig.MAX_SCALE_VALUE * (bNegVal ? (val * -1) : val)));
				//implements 2's complement forced negative val
				if (bNegVal)
				{
					intVal = (short) intVal;
					// Negates in 16 bits, so -1.0 scales to 400 and is stored as 0xFE 0x70.
					intVal = (short) (~intVal + 1);
				}
				valueByteArray = new byte[] {
						(byte) (intVal >> 8 & 0xFF),
						(byte) (intVal & 0xFF),
				};
				break;
			case AnalogInputConfig.INPUT_ONE_TYPE:
				//negative values are not supported for this signal type, force 0 if negative
				if (val < 0)
				{
					bNegVal = true;
				}
				intVal = (int) Math.round((AnalogInputConfig.MAX_RANGE_VALUE * val));
				valueByteArray = bNegVal ? DEFAULT_ZERO_BYTES : new byte[] {
						(byte) (intVal >> 8 & 0xFF),
						(byte) (intVal & 0xFF),
				};
				break;
			default:
				valueByteArray = AnalogInputConfig.ZERO_TWO_BYTES;
				break;
		}
		return valueByteArray;
	}

	/**
	 * Reads only the first two bytes, so the array must hold at least two; an unknown signal type
	 * yields 0.
	 */
	public static double decodeAnalogValue(byte[] valueByteArray, byte signalType)
	{
		double returnValue = 0;
		int intVal;
		boolean bNegVal = true;
		int msb, lsb;

		msb = valueByteArray[0];
		lsb = valueByteArray[1];
		// fix bytes when they are negative
		if(msb < 0)
		{
			msb += 256;
		}
		if(lsb < 0)
		{
			lsb += 256;
		}
		intVal = (msb << 8 | lsb);

		// Casting msb to byte sign-extends it, so bit 28 of the mask is set exactly when the top
		// bit of msb is set; only INPUT_ZERO_TYPE uses the result.
		bNegVal = (((byte) msb & 0x10000000) == 0x10000000);

		switch (signalType)
		{
			case AnalogInputConfig.INPUT_ZERO_TYPE:
				double cVal;
				//implements 2's complement forced negative val
				if (bNegVal)
				{
					// Recovers the magnitude, so 0xFE70 becomes 400 and gives 1.0 before the sign
					// is applied at the end.
					intVal = (short) (~((short) intVal) + 1);
				}
				cVal = (double) intVal / AnalogInputConfig.MAX_SCALE_VALUE;
				cVal = (double) Math.round(cVal * 100) / 100;
				returnValue = bNegVal ? (cVal * -1) : cVal;
				break;
			case AnalogInputConfig.INPUT_ONE_TYPE:
				returnValue = (double) Math.round(((double) intVal / AnalogInputConfig.MAX_RANGE_VALUE) * 100) / 100;
				break;
		}
		return returnValue;
	}

}
