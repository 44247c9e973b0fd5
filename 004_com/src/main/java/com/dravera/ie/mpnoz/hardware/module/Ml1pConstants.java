package com.dravera.ie.mpnoz.hardware.module;

/**
 * Version and I/O count constants for ML1P modules.
 */
public interface Ml1pConstants extends ModuleMarkerH {
	/**
	 * ML1P versions are numbered from 1.
	 */
	public static final int ML1P_V1_VERSION = 1;
	public static final int ML1P_V2_VERSION = 2;
	
	/**
	 * One count covers both: 32 inputs and 32 outputs.
	 */
	public static final int NUM_INPUTS_OUTPUTS = 32;
}
