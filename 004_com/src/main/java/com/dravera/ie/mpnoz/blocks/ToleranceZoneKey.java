package com.dravera.ie.mpnoz.blocks;

/**
 * Enums to be used as keys while persisting entries related to Tolerance time
 * and Tolerance Period in the L3 map
 * 
 * 
 */
public enum ToleranceZoneKey
{
	/** Represents the configuration for tolerance time */
	TOLERANCE_TIME_KEY,
	/** Represents the configuration for tolerance period */
	TOLERANCE_PERIOD_KEY;
}
