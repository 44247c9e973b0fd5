/*
 * Converts values through a multiplicative constant that each subclass supplies, treating
 * multiples of the subclass minimum as valid and capping at its maximum. The enabled flag starts
 * false, and while it is false every conversion returns its input and every value is valid.
 */
package com.dravera.ie.mpnoz.model.conversion;

import com.dravera.ie.mpnoz.model.units.UnitConversion;
import java.io.Serializable;

public abstract class AbstractUnitConversion implements UnitConversion,
		Serializable {

	private boolean enabled;

	private static final long serialVersionUID = 1L;


	public AbstractUnitConversion() {
		this.enabled = false;
	}

	protected abstract double getConversionConstant();

	@Override
	public double valueOf(double value) {
		if (enabled) {
			return getConversionConstant() * value;
		}
		return value;
	}

	@Override
	public double parseValue(double value) {
		if (enabled) {
			return value / getConversionConstant();
		}
		return value;
	}

	@Override
	public boolean isValid(double value) {
		if (enabled) {
			// A minimum of 0 makes the remainder NaN, which never compares equal to 0, so the
			// check fails.
			return Double.compare(value % getMinimumValidValue(), 0) == 0;
		}
		return true;
	}

	@Override
	public double[] getRoundedValues(double value) {
		if (!enabled) {
			return new double[] { value };
		}

		// With a minimum of 5 and a value of 12, the remainder 2 gives candidates 10 and 15, while
		// an exact multiple such as 15 returns only itself.
		double remainder = value % getMinimumValidValue();
		double minRoundedValue = value - remainder;
		double maxRoundedValue = minRoundedValue + getMinimumValidValue();
		final double maxPossibleValue = getMaximumValidValue();

		if (minRoundedValue > maxPossibleValue) {
			return new double[] { maxPossibleValue };
		}

		if (Double.compare(remainder, 0) == 0) {
			return new double[] { value };
		}

		return new double[] { minRoundedValue, maxRoundedValue };
	}

	@Override
	public int getDefaultUnitStepSize() {
		// Truncates the reciprocal: a constant of 0.25 gives 4, and any constant above 1 truncates
		// to 0, which falls back to 1.
		int defaultStepSize = (int) (1 / getConversionConstant());

		if (defaultStepSize == 0) {
			return 1;
		}

		return defaultStepSize;
	}

	protected double getValid32BitIntegerValue(double value) {
		if (Double.compare(value, MAX_32_BIT) > 0) {
			return MAX_32_BIT;
		}

		return value;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean canBeAutomaticallySet(double value) {
		// With a constant of 0.5 and a value of 3, 1.5 rounds to 2, which parses back to 4 rather
		// than 3, so this returns false.
		double convertedValue = Math.round(valueOf(value));
		double finalValue = Math.round(parseValue(convertedValue));

		if (Double.compare(Math.round(value), finalValue) != 0) {
			return false;
		}

		for (double roundedValue : getRoundedValues(convertedValue)) {
			if (Double.compare(finalValue,
					Math.round(parseValue(roundedValue))) == 0) {
				return true;
			}
		}

		return false;
	}

}
