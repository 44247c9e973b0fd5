package com.dravera.ie.pascal.project.constants;

/**
 * A constants interface which declares constants that are used for performing SRF calculations. 
 */

public interface CalcConstants {
	
	 /** Value for a very high MTTF used by SRF calculation when MTTF is unspecified for a logic component */
	 public static final double VERY_LARGE_MTTF = 5000.0;

	/** Number of hours in year. */
	public static final double HOURS_IN_YEAR=8765.81277;
	
	/** Number of days in year. */
	public static final double DAYS_IN_YEAR=365;
	
	/** Number of hours in day. */
	public static final double HOURS_IN_DAY=24;

	/** Value used for the MTTF of the wiring. */
	public static final int WIRING_MTTF_YEARS = 1000;

	/** Value used as DC which is used during SRF calculation to calculate PL*/
	public static final double DC_PL_TRUE = 0.99; 
	
	/** Value used as DC which is used during SRF calculation to calculate PL*/
	public static final double DC_PL_FALSE = 0;

	/** Value used as DC which is used during SRF calculation of sensor if no wiring is installed*/
	public static final double DC_SENSOR_WIRE_NONE = 0.6; 
	

}
