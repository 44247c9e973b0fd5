package com.dravera.ie.mpnoz.project;

/**
 * Every limit is a static constant. The ProgramLimits reference is stored, but no constant depends
 * on it.
 */
public class ProgramLimitsConstants {
	final ProgramLimits programLimits;

	/**
	 * This is the total ByteStream size of the program tree.
	 */
	public static final int MAX_PROGRAM_TREE_BYTE_STREAM_SIZE = 8 * 1024;

	/**
	 * This is the total program's code and data ByteStream size.
	 */
	public static final int MAX_BLOCK_BYTE_STREAM_SIZE = 2 * 1024;

	/**
	 * The number of IDs, from 0-31 which are available.
	 */
	public static final int MAX_ELEMENT_IDS = 32;
	
	/**
	 * Maximum number of device program input connectors
	 */
	public static final int MAX_DEVICE_PROGRAM_INPUT_CONNECTORS = 32;
	
	/**
	 * Maximum number of device program output connectors
	 */
	public static final int MAX_DEVICE_PROGRAM_OUTPUT_CONNECTORS = 32;

	/**
	 * Maximum number of diagnostic bits.
	 */
	public static final int MAX_DIAGNOSTIC_BITS = 32;

	/**
	 * Maximum number of pages.
	 */
	public static final int MAX_PAGES = 1000;

	/**
	 * Fail-safe and standard flags are each capped at 256, while numeric flags are capped at 50.
	 */
	public static final int MAXIMUM_NUMBER_OF_FS_FLAGS = 256;

	/**
	 * Maximum number of LOOP output IDs on MB1.
	 */
	public static final int MAX_NUM_LOOP_OUTPUT_IDS_MB1 = 32;

	public static final int MAXIMUM_NUMBER_OF_ST_FLAGS = 256;

	public static final int MAXIMUM_NUMBER_OF_NUMERIC_FLAGS = 50;
	
	public static final int MAX_STATUS_MODULES_DP = 128;
	
	/**
	 * The given reference is stored without a null check.
	 */
	public ProgramLimitsConstants(ProgramLimits programLimits) {
		this.programLimits = programLimits;
	}	
}
