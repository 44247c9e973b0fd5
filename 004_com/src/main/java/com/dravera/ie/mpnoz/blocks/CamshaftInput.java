package com.dravera.ie.mpnoz.blocks;

/**
 * The different input types.
 */
enum CamshaftInput
{
	/**
	 * PULSE is not in InputMap; the order of that list sets the connectors, not this enum's order.
	 */
	PULSE,
	ON,
	CAM1,
	CAM2,
	CAM3,
	RESET;
}
