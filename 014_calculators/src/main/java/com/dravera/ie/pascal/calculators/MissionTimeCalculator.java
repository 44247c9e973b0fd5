package com.dravera.ie.pascal.calculators;

/**
 * this virtual calculation class is used to calculate the mission time
 * 
 */
public class MissionTimeCalculator {
	private static MissionTimeCalculator singleton = new MissionTimeCalculator();
	
	private static final int HOURS_PER_YEAR = 8760; // 1 year == 8760 hours (=24 hours * 365 days)

	/**
	 * Constructor, which is private. That the class can not be instantiate for other places
	 */
	private MissionTimeCalculator() {}
	
	public static MissionTimeCalculator getSingleton() {
		return singleton;
	}	

	/**
	 * Determine the mission time T1 for the part of this device type, which is wear out (e.g. shock absorber).
	 * 
	 * @param b10d
	 *            the b10d value of the device type
	 * @param numberOfOperations
	 *            are the number of hazard occurrence (NHO)
	 * @return the mission time T1 for the part of this devices type, which is wear out (e.g. shock
	 *         absorber), or 0 if the number of operations is 0.
	 */
	public double getMissionTimeForWearOutPart(double b10d, double numberOfOperations) {
		// numberOfOperations is per hour, so multiplying by 8760 gives the count per year; e.g.
		// 0.01 per hour gives 87.6 per year.
		double numberOfHazardOccurence = numberOfOperations * HOURS_PER_YEAR;

		// A zero count returns 0 rather than infinity from the division.
		if (numberOfHazardOccurence != 0) {
			return b10d / numberOfHazardOccurence;
		} else
			return 0;
	}

	/**
	 * Determine the mission time T1 for the part of this device type, which is NOT wear out ( e.g.
	 * relay).
	 * 
	 * @param mttfd
	 *            the mttfd value of the device type
	 * @return mission time T1 for the part of this devices type, which is NOT wear out ( e.g.
	 *         relay).
	 */
	public double getMissionTimeForNonWearOutPart(double mttfd) {
		// The result is 10 % of the MTTFd, e.g. an MTTFd of 150 gives 15.
		return mttfd * 0.1;
	}
}
