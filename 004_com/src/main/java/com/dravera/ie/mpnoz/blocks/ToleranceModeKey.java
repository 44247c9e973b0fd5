package com.dravera.ie.mpnoz.blocks;

/**
 * Keys for the two tolerance configurations: percentage and absolute.
 */
public enum ToleranceModeKey
{
	/* Represents the configuration for percentage based tolerance */
	PERCENTAGE_TOLERANCE_KEY, /* Represents the configuration for absolute based tolerance */
	ABSOLUE_TOLERANCE_KEY;
}
