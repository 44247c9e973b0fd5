package com.dravera.ie.pascal.library.common.vdma.crc;

/**
 * Enum for CRC check request.
 * 
 *
 */
public enum VdmaCrcRequestType {

	/**
	 * Used for CRC check.
	 */
	CHECK,
	
	/**
	 * Used for setting CRC.
	 */
	SET,
	
	/**
	 * Used for reseting CRC.
	 */
	RESET;
}
