package com.dravera.ie.mpnoz.blocks;

/**
 * The different input types.
 *
 * MODE - input 0
 * LC - input 1
 * TOP - input 2
 * RUNUP - input 3
 * RESET - input 4
 */
enum PressLightCurtainInput
{
	/**
	 * Listed in connector order 0 to 4, as in InputMap.
	 */
	MODE,
	LC,
	TOP,
	RUNUP,
	RESET;
}
