package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Linear conversion between raw values and physical values
 */
public class RawCalculationFormula {
	private final static Logger logger = LoggerFactory.getLogger(RawCalculationFormula.class);

	/**
	 * Calculates the raw value for a given physical value.
	 * 
	 * @return the raw value, or {@code 0.0} if a physical limit is marked as
	 *         not available ({@code 1E08})
	 */
	public double calculateRawValue(final double rawMin, final double rawMax, 
									final double physicalMin, final double physicalMax,
									final double physicalValue) {

		final double rawValue;

		final AnalogDataValidator analogDataValidator = AnalogDataValidator.instance();
		final double rawAmplitude = rawMax - rawMin;
		final double physicalAmplitude = physicalMax - physicalMin;

		// 1E08 in either physical limit marks it as not available. No line can be formed, so 0.0
		// is returned.
		if (physicalMax != 1E08 && physicalMin != 1E08) {

			// Example: raw 0..1000 and physical 4..20 give slope 62.5 and intercept -250. Physical
			// 12 then maps to raw 500. Equal physical limits make the slope infinite or NaN under
			// double division.
			final double slope = rawAmplitude / physicalAmplitude;
			final double yAxisInterception = rawMax - slope * physicalMax;

			rawValue = slope * physicalValue + yAxisInterception;

		} else {
			rawValue = 0.0;
		}
		return rawValue;
	}

	/**
	 * Calculates the physical value for a given raw value.
	 * 
	 * @return the physical value, or {@code 1E08} if a physical limit is
	 *         marked as not available ({@code 1E08})
	 */
	public double calculatePhysicalValue(final double rawMin, final double rawMax, 
										 final double physicalMin, final double physicalMax,
										 final double rawValue) {

		final double physicalValue;
		final AnalogDataValidator analogDataValidator = AnalogDataValidator.instance();
		final double physicalAmplitude = physicalMax - physicalMin;
		final double rawAmplitude = rawMax - rawMin;

		if (physicalMax != 1E08 && physicalMin != 1E08) {

			final double slope;
			final double yAxisInterception;

			// This is the inverse of calculateRawValue. Equal raw limits make the slope infinite
			// or NaN.
			slope = physicalAmplitude / rawAmplitude;

			yAxisInterception = physicalMax - slope * rawMax;
			physicalValue = slope * rawValue + yAxisInterception;

		} else {
			physicalValue = 1E08;
		}
		return physicalValue;
	}
}
