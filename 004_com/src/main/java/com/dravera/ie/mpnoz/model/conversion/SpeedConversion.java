/*
 * Supplies AbstractUnitConversion with a constant built from the mechanical ratio, the inverted
 * time ratio, the sensor's increments and a factor of 1000. The frequency is kept multiplied by
 * 1000. Every setter stores its input and then calls calculateUnitAndSteps, which rebuilds the
 * unit label and caches the maximum speed and the minimum step. The minimum step applies whether
 * the conversion is enabled or not, while the maximum falls back to the frequency when disabled.
 */
package com.dravera.ie.mpnoz.model.conversion;

import com.dravera.ie.mpnoz.model.units.ConversionData;

public class SpeedConversion extends AbstractUnitConversion {

	private static final long serialVersionUID = -4339472019557991770L;
	private static final int THOUSAND = 1000;

	private double denominatorMechanic;
	private double numeratorMechanic;
	private double denominatorTime;
	private double numeratorTime;
	private Long incrementsPerResolutionSensor;
	/**
	 * Holds the constructor or setter argument times 1000, so 4 becomes 4000.
	 */
	private Integer maxFrequencySensorMhz;

	private String mechanicalUnit;
	private String timeUnit;
	private String userDefinedUnit;
	private double maximalSpeed;
	private double minimalSpeedStep;

	public SpeedConversion(ConversionData mechanicalUnitConversionData,
			ConversionData timeUnitConversionData,
			Long incrementsPerResolutionSensor, Integer maxFrequencySensorMhz) {

		this.incrementsPerResolutionSensor = incrementsPerResolutionSensor;
		// The int product overflows for inputs above 2147483, and a null argument throws on
		// unboxing.
		this.maxFrequencySensorMhz = maxFrequencySensorMhz * THOUSAND;

		this.denominatorMechanic = mechanicalUnitConversionData
				.getAmountOfDefaultUnits();
		this.numeratorMechanic = mechanicalUnitConversionData
				.getAmountOfUserDefinedUnits();
		this.mechanicalUnit = mechanicalUnitConversionData
				.getUserDefinedUnitName();
		this.denominatorTime = timeUnitConversionData
				.getAmountOfDefaultUnits();
		this.numeratorTime = timeUnitConversionData
				.getAmountOfUserDefinedUnits();
		this.timeUnit = timeUnitConversionData.getUserDefinedUnitName();

		// Runs last because it reads every field assigned above.
		calculateUnitAndSteps();
	}

	@Override
	public String getUnit() {
		return userDefinedUnit;
	}

	@Override
	public double getMinimumValidValue() {
		return minimalSpeedStep;
	}

	@Override
	public double getMaximumValidValue() {
		if (isEnabled()) {
			return maximalSpeed;
		}
		// Integer division recovers the original argument, so 4000 / 1000 gives 4. An argument of
		// 0 gives 0 and falls back to the minimum step.
		double thousandsOfSpeed = maxFrequencySensorMhz / THOUSAND;
		if (thousandsOfSpeed < 1) {
			return getMinimumValidValue();
		}
		return thousandsOfSpeed;
	}

	@Override
	protected double getConversionConstant() {
		return (numeratorMechanic * denominatorTime)
				/ (denominatorMechanic * numeratorTime
						* incrementsPerResolutionSensor * THOUSAND);
	}

	private double getMaximalSpeed() {
		// With unit ratios of 1, one increment and an argument of 4, the constant is 0.001. This
		// gives round(0.001 × 4000) = 4, with a minimum step of ceil(0.001) = 1.
		return getValid32BitIntegerValue(Math.round(getConversionConstant()
				* maxFrequencySensorMhz));
	}

	private double getMinimalSpeedStep() {
		return getValid32BitIntegerValue(Math.ceil(getConversionConstant()));
	}

	public void setSensorResolution(Long sensorResolution) {
		this.incrementsPerResolutionSensor = sensorResolution;
		calculateUnitAndSteps();
	}

	public void setSensorFrequency(Integer sensorFrequencyMhz) {
		this.maxFrequencySensorMhz = sensorFrequencyMhz * THOUSAND;
		calculateUnitAndSteps();
	}

	public void setMechanicalUnitConversionData(
			ConversionData mechanicalUnitConversionData) {
		this.denominatorMechanic = mechanicalUnitConversionData
				.getAmountOfDefaultUnits();
		this.numeratorMechanic = mechanicalUnitConversionData
				.getAmountOfUserDefinedUnits();
		this.mechanicalUnit = mechanicalUnitConversionData
				.getUserDefinedUnitName();
		calculateUnitAndSteps();
	}

	public void setTimeUnitConversionData(ConversionData timeUnitConversionData) {
		this.denominatorTime = timeUnitConversionData.getAmountOfDefaultUnits();
		this.numeratorTime = timeUnitConversionData
				.getAmountOfUserDefinedUnits();
		this.timeUnit = timeUnitConversionData.getUserDefinedUnitName();
		calculateUnitAndSteps();
	}

	private void calculateUnitAndSteps() {
		if (mechanicalUnit != null && timeUnit != null) {
			// For example, mm and s give mm/s.
			this.userDefinedUnit = mechanicalUnit + "/" + timeUnit;
		} else {
			this.userDefinedUnit = null;
		}

		maximalSpeed = getMaximalSpeed();
		minimalSpeedStep = getMinimalSpeedStep();
	}
}
