/*
 * Adds to FeatureVersions the byte codes that SpeedMonitorCodec writes and reads, with one or more
 * codes for each interpretation type.
 */
package com.dravera.ie.mpnoz.fileformat2;

public interface SpeedMonitorVersionManager extends FeatureVersions {
	
	public static final String SPEED_MONITOR_VERSION_1_STRING = "v1.0";
	
	/***** Speed Monitor Codes *****/
	public static final byte TYPE0_PRIMARY_CODE = (byte) 0x10;
	/**
	 * These values must stay distinct, because decodeType uses them as switch case labels.
	 */
	public static final byte TYPE1_CODE = (byte) 0x20;
	public static final byte TYPE0_SECONDARY_CODE = (byte) 0x30;
	public static final byte TYPE2_CODE = (byte) 0x50;
	public static final byte TYPE2_SECONDARY_CODE = (byte) 0x70;
	public static final byte TYPE2_ALT_CODE = (byte) 0x51;
	public static final byte TYPE2_ALT_SECONDARY_CODE = (byte) 0x71;
	
}
