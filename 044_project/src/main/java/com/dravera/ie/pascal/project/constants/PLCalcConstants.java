package com.dravera.ie.pascal.project.constants;

/**
 * A constants interface which declares constants that are used for performing PL calculations. 
 */

public interface PLCalcConstants {

	/** Type to represent the default type */
	public static final int DEFAULT_TYPE = 0;
	
	/** Only single type */
	public static final int SINGLE_VIRTUAL = 1;
	
	/** Single type with fault detection testing. */
	public static final int SINGLE_VIRTUAL_TEST = 2;
	

	/** Dual channels */
	public static final int DUAL_VIRTUAL = 3;

	/** Dual channels with one mechanical. */
	public static final int DUAL_VIRTUAL_MECH = 4;
	
	/** Lowest possible value of DC in decimal format*/
	public static final double DC_LOW_DECIMAL = 0.6;

	/** The minimum MTTFd */
	public static final double MIN_MTTFD = 3.0;
	
	/** The minimum MTTFd for category 4 */
	public static final double MIN_MTTFD_CAT4_PL3 = 30.0;
	
	/** MTTFd value of 10 */
	public static final double MTTFD_10 = 10.0;
	
	/** MTTFd value of 30 */	
	public static final double MTTFD_30 = 30.0;
	
	/** Category 4 */
	public static final String CAT_4 = "4";
	
	/** The name separator. */
	public static final String NAME_SEPARATOR = " / ";

}
