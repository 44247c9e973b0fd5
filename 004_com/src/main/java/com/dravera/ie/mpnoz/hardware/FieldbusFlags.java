/*
 * Keeps process-wide static state: a 128-slot used-flag table that resetFieldbusFlags clears, and
 * an enabled switch that the reset leaves untouched.
 */
package com.dravera.ie.mpnoz.hardware;

import java.util.Arrays;

public class FieldbusFlags
{

	public static boolean flagsEnabled = false;
	public static final boolean[] usedFlags = new boolean[128];

	public static void resetFieldbusFlags(FieldbusConfiguration fieldbusConfig)
	{
		Arrays.fill(usedFlags, false);
	}
}
