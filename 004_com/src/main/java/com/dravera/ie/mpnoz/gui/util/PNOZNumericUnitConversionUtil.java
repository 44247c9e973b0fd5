package com.dravera.ie.mpnoz.gui.util;

import java.text.DecimalFormat;

/**
 * Converts the step times of the dialogs between the milliseconds the device keeps and the
 * seconds the user sees.
 */
public final class PNOZNumericUnitConversionUtil
{
	private PNOZNumericUnitConversionUtil()
	{
	}

	public static double convertToSeconds(int milliseconds)
	{
		return milliseconds / 1000.0;
	}

	public static int convertToMilliseconds(double seconds)
	{
		return (int) Math.round(seconds * 1000.0);
	}

	/** The time in seconds, rounded up to the next tenth of a second (1201 ms gives 1.3 s). */
	public static double roundMSValToNextTenthOfASecond(int milliseconds)
	{
		return Math.ceil(milliseconds / 100.0) / 10.0;
	}

	/** The value without trailing zeros, in the user's locale (2.0 gives "2", 2.5 gives "2.5"). */
	public static String formatDouble(double value)
	{
		return new DecimalFormat("0.###").format(value);
	}
}
