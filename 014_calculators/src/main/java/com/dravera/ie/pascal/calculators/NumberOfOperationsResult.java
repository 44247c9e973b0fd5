package com.dravera.ie.pascal.calculators;

import com.dravera.ie.application.log.ApplicationLogger;

/**
 * Checks all relevant values of the selected demand frequency (Hz) and hazard duration (t_cycle) and changes the selection,
 * if it makes senses, especially if the duration of the hazard (t_cycle) is longer than the demand frequently (Hz).
 * <P> Additional the result for the number of operations (per year) will calculate.
 * <I>alle Anforderungen in h! (lt. excel)</I>
 * 
 */
public class NumberOfOperationsResult {
	
	private final int inputType;
	private double inputValue;
	private final int tCycleUnit;
	private final double demandFrequency;
	private final double hoursPerDayEntered;
	private double hoursPerDayUsed;
	private double tCycleHoursEntered;
	private double tCycleHoursUsed;
	private double numberOfOperations;
	private double numberOfOperationsPerYear;
	private boolean tCycleChanged;
	private boolean hoursPerDayChanged;

	// logger startup
	private final ApplicationLogger logger = ApplicationLogger.getLogger(NumberOfOperationsResult.class);

	/**
	 * Calculates all the values needed for the result.
	 * 
	 * @param inputType <b>0</b> if the input value is a frequency, which is inverted first;
	 * otherwise the input value is a t-cycle
	 * @param unitOfT1
	 * @param inputValue
	 * @param demandFrequency
	 * @param hoursPerDayEntered
	 */
	public NumberOfOperationsResult(int inputType, int unitOfT1, double inputValue, double demandFrequency, double hoursPerDayEntered) {
		this.inputType = inputType;
		this.tCycleUnit = unitOfT1;
		this.inputValue = inputValue;
		this.demandFrequency = demandFrequency;
		this.hoursPerDayEntered = hoursPerDayEntered;
		
		calculate();
	}

	private void calculate() {
		tCycleChanged = false;
		hoursPerDayChanged = false;
		
		// The inversion must come before the unit conversion, because the converter expects a
		// duration and not a frequency.
		if (inputType == 0) {
			// Hz-value?
			inputValue = CalculationUnitConvertor.convertInverse(inputValue);
		}
		tCycleHoursEntered = CalculationUnitConvertor.convertUnitsToHours(inputValue, tCycleUnit);
		hoursPerDayUsed = hoursPerDayEntered;
		tCycleHoursUsed = tCycleHoursEntered;

		// Hazard Duration -----------------------------------------------------------------------

		// only when t_cycle is greater than the hours per day and
		// duration of hazard is between 0-24h

		// time for one hazard (h) >> time to hazard per day (h)
		if (tCycleHoursEntered > hoursPerDayEntered && tCycleHoursEntered <= 24) {

			// time for hazard (t_cycle) can not be greater than time to
			// hazard per day (h)
			tCycleHoursUsed = hoursPerDayEntered;
			tCycleChanged = true;

		} else if (tCycleHoursEntered > 24) {
			// > 24 h -> duration of a hazard is in that case uninformative

			// time to hazard per day (h)
			hoursPerDayUsed = 24;

			// comparison to catch possible number > 24
			if (hoursPerDayUsed - hoursPerDayEntered > 0) {
				hoursPerDayChanged = true;
			}
		}


		// Calculation to get the results -------------------------------------------------------

		// (hazard per day * demand frequency (1/yr)) / (hazard duration (t_cycle) * NUMBER_DAYS_PER_YEAR (per y) * 24 (per d)
		numberOfOperations = tCycleHoursUsed > 0 ? ((demandFrequency * hoursPerDayUsed) / (tCycleHoursUsed * 365 * 24)) : 0;
		numberOfOperationsPerYear = (numberOfOperations * 8760);


		logger.logDebug("***************************************");
		logger.logDebug("tCycle entered: " + tCycleHoursEntered);
		logger.logDebug("tCycle used: " + tCycleHoursUsed);
		logger.logDebug("hours per day entered: " + hoursPerDayEntered);
		logger.logDebug("hours per day used: " + hoursPerDayUsed);
		logger.logDebug("result: " + getNumberOfOperations());
		if (tCycleChanged)
		    logger.logDebug("tCycle changed");
		if (hoursPerDayChanged)
		    logger.logDebug("hours per day changed");
	}

	public double getNumberOfOperations() {
		return numberOfOperations;
	}

	public double getNumberOfOperationsPerYear() {
		return numberOfOperationsPerYear;
	}

	public double getHoursPerDayEntered() {
		return hoursPerDayEntered;
	}

	public double getHoursPerDayUsed() {
		return hoursPerDayUsed;
	}

	public double getTCycleHoursEntered() {
		return tCycleHoursEntered;
	}

	public double getTCycleHoursUsed() {
		return tCycleHoursUsed;
	}

	public boolean tCycleChanged() {
		return tCycleChanged;
	}

	public boolean hoursPerDayChanged() {
		return hoursPerDayChanged;
	}
}
