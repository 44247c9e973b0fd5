package com.dravera.ie.mpnoz.accel.range.block;

/**
 * Enumeration of the possible monitoring parameters
 */
public enum MonitoringParameter {

	/** The STO time monitoring parameter */
	STO_TIME, 

	/** The position monitoring parameter */
	POSITION, 

	/** The auto halt configuration monitoring parameter */
	AUTO_HALT_CONFIG,

	/** The auto halt value monitoring parameter */
	AUTO_HALT_VALUE

}
