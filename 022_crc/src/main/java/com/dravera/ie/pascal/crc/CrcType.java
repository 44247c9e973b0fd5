package com.dravera.ie.pascal.crc;

/**
 * Kinds of files whose CRC the CRC service reads, writes and checks.
 */
public enum CrcType {

	/**
	 * VDMA library file: the CRC is the Crc32 attribute of the root element.
	 */
	VDMA,

	/**
	 * RA project file: the CRC is the text of the first CRC element.
	 */
	RA_PROJECT,

	/**
	 * PAScal file: the CRC is the crc32 attribute of the root element.
	 */
	PAScal
}
