package com.dravera.ie.mpnoz.accel.range.block;

/**
 * Keys for the level 3 fix value ids, one per parameter.
 */
public enum MonitoringParameter {
	DIRECTION,
	TOLERANCE,

	/** The STO time monitoring parameter */
	STO_TIME, 

	/** The position monitoring parameter */
	POSITION, 

	/** The auto halt configuration monitoring parameter */
	AUTO_HALT_CONFIG,

	/** The auto halt value monitoring parameter */
	AUTO_HALT_VALUE;
}
