package com.dravera.ie.pascal.project.constants;

/**
 * Interface that declares constants used for reporting of SRF for the editor.
 * 
 */
public interface ISRFConstants {

	/**
	 * Constant for reporting
	 */
	public static final int SRF_LOG_TARGET_ACHIEVED = 0;	
	
	/**
	 * Constant for reporting
	 */
	public static final int SRF_LOG_TARGET_NOT_ACHIEVED = 1;
	
	/**
	 * Constant for reporting
	 */
	public static final int SRF_LOG_COMPLETE = 2;
	
	/**
	 * Constant for reporting
	 */
	public static final int SRF_LOG_UNASSIGNED_COMPONENT = 3;
}
