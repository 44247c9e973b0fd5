/*
 * Double-based contract for converting values to and from a unit, with a valid range, rounded
 * candidates and an enabled switch.
 */
package com.dravera.ie.mpnoz.model.units;

public interface UnitConversion {

	/**
	 * This evaluates to 536870911, and MAX_32_BIT to 4294967295.
	 */
	static final double MAX_29_BIT = Math.pow(2, 29) - 1;
	static final double MAX_32_BIT = Math.pow(2, 32) - 1;

	double valueOf(double doubleValue);

	double parseValue(double value);

	boolean isValid(double value);

	double[] getRoundedValues(double value);

	double getMinimumValidValue();

	double getMaximumValidValue();

	String getUnit();

	int getDefaultUnitStepSize();

	void setEnabled(boolean unitConversionActive);

	boolean isEnabled();

	boolean canBeAutomaticallySet(double value);

}
