/*
 * Passes every value through unchanged: nothing is converted, rounded or rejected, and the
 * conversion cannot be enabled.
 */
package com.dravera.ie.mpnoz.model.conversion;

import com.dravera.ie.mpnoz.model.units.UnitConversion;

public class IdentityUnitConversion implements UnitConversion {

	@Override
	public double valueOf(double value) {
		return value;
	}

	@Override
	public double parseValue(double value) {
		return value;
	}

	@Override
	public boolean isValid(double value) {
		return true;
	}

	@Override
	public double[] getRoundedValues(double value) {
		return new double[] { value };
	}

	@Override
	public double getMinimumValidValue() {
		// Both bounds are 0, and nothing in this class reads them.
		return 0;
	}

	@Override
	public double getMaximumValidValue() {
		return 0;
	}

	@Override
	public String getUnit() {
		return null;
	}

	@Override
	public int getDefaultUnitStepSize() {
		return 1;
	}

	/**
	 * Ignoring the flag keeps isEnabled false.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// do nothing at the moment
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	/**
	 * The conversion is the identity, so any value survives a round trip.
	 */
	@Override
	public boolean canBeAutomaticallySet(double value) {
		return true;
	}

}
