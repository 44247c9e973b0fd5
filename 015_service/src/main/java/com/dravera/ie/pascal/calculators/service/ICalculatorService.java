/*
 * Declares a calculation service contract with no implementation here: one entry point takes an
 * SRFType, others return mission times, an MTTFd value adjusted by category and channel type,
 * figures derived from usage parameters, and a T2 value from redundancy and test settings.
 */
package com.dravera.ie.pascal.calculators.service;

import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;

public interface ICalculatorService {
	public void doCalculations(SRFType srfType);
	
	/**
	 * Returns a String, while calculateMissionTime takes the same argument and returns a double.
	 */
	public String calculateMissionTimeForCalcSheet(ConfiguredComponentType configComp);

	public double calculateMissionTime(ConfiguredComponentType configComp);

	public double getMissionTime(DeviceType component, double operatingFactor);

	public double determineMTTFdLimited(double mttfdValue, String category, String channelType, boolean rawValuesUsed);
	
	/**
	 * The five methods from here on share one parameter list, so callers can pass the same usage
	 * values to each.
	 */
	public double getHoursPerDayUsed(int numOperations, int PFHDutyCycle, double tCycle, double usageTime, double operatingFactor);
	
	public double getTCycleHoursUsed(int numOperations, int PFHDutyCycle, double tCycle, double usageTime, double operatingFactor);
	
	public double getNumberOfOperations(int numOperations, int PFHDutyCycle, double tCycle, double usageTime, double operatingFactor);
	
	public boolean hoursPerDayChanged(int numOperations, int PFHDutyCycle, double tCycle, double usageTime, double operatingFactor);
	
	public boolean tCycleChanged(int numOperations, int PFHDutyCycle, double tCycle, double usageTime, double operatingFactor);
	
	/**
	 * Takes an SRFTypePL and returns nothing.
	 */
	public void updatePFHOfSRF(SRFTypePL pl);

	public double calculateT2(int redundancy, double testFrequency, int testPeriod);

}
