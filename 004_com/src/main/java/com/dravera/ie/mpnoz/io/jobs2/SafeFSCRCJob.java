package com.dravera.ie.mpnoz.io.jobs2;

/**
 * Should return the safe FS CRC.
 */
public interface SafeFSCRCJob extends DriverJob {

	/**
	 * JobFactory.createMB1SafeFSJob picks the implementation based on the MB1 command set in use.
	 */
	public int getSafeFSProgCRCfromHardware();
}
