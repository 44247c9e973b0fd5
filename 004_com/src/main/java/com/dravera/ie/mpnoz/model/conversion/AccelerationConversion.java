/*
 * Converts acceleration values between default units and a user-defined unit built from a
 * mechanical unit and a time unit. Each unit's ratio comes from a ConversionData, and the sensor's
 * increments per resolution scales the result. The constructor and both ConversionData setters
 * refresh the displayed unit name. setSensorResolution changes only the increment count, which the
 * limit and constant methods read on each call.
 */
package com.dravera.ie.mpnoz.model.conversion;

import com.dravera.ie.mpnoz.model.units.ConversionData;

public class AccelerationConversion extends AbstractUnitConversion {

	private static final long serialVersionUID = 8587267538433305927L;

	private double numeratorMechanic;
	private double denominatorMechanic;
	private double numeratorTime;
	private double denominatorTime;
	private Long incrementsPerResolutionSensor;
	private String mechanicalUnitName;
	private String timeUnitName;
	private String userDefinedUnit;

	public AccelerationConversion(ConversionData mechanicalUnitConversionData,
			ConversionData timeUnitConversionData,
			Long incrementsPerResolutionSensor, Integer maxFrequencySensor_MHz) {

		this.numeratorMechanic = mechanicalUnitConversionData
				.getAmountOfUserDefinedUnits();
		this.denominatorMechanic = mechanicalUnitConversionData
				.getAmountOfDefaultUnits();
		this.numeratorTime = timeUnitConversionData
				.getAmountOfUserDefinedUnits();
		this.denominatorTime = timeUnitConversionData
				.getAmountOfDefaultUnits();
		this.incrementsPerResolutionSensor = incrementsPerResolutionSensor;

		this.mechanicalUnitName = mechanicalUnitConversionData
				.getUserDefinedUnitName();
		this.timeUnitName = timeUnitConversionData.getUserDefinedUnitName();
		calculateCorrectUnitName();
	}

	@Override
	public double getMaximumValidValue() {
		// The fixed limit of 250000 is scaled into user units only when isEnabled() is true. For
		// example, 1000 increments and a numeratorMechanic of 2 give 250000.0 / 1000 * 2 = 500.
		if (isEnabled()) {
			return 250000.0 / incrementsPerResolutionSensor
					* numeratorMechanic;
		}
		return 250000.0;
	}

	@Override
	public double getMinimumValidValue() {
		if (isEnabled()) {
			// A fixed floor of 10 is scaled and rounded up, and any result below 1 is clamped to
			// 1. For example, 100 increments and a numeratorMechanic of 50 give ceil(5.0) = 5,
			// while 1000 increments and a numeratorMechanic of 1 give ceil(0.01) = 1.
			double minimumAccValue = getValid32BitIntegerValue(Math
					.ceil(10.0 / incrementsPerResolutionSensor
							* numeratorMechanic));

			if (minimumAccValue < 1) {
				return 1;
			}

			return minimumAccValue;
		}

		return 10.0;
	}

	@Override
	public String getUnit() {
		return userDefinedUnit;
	}

	@Override
	protected double getConversionConstant() {
		// With all four ratio amounts at 1 except a denominatorTime of 1000, and 4096 increments,
		// the constant is 1000 / 4096, about 0.244. A null increment count throws on unboxing.
		return numeratorMechanic * denominatorTime
				/ (denominatorMechanic * numeratorTime
						* incrementsPerResolutionSensor.longValue());
	}

	public void setMechanicalUnitConversionData(
			ConversionData mechanicalUnitConversionData) {
		this.denominatorMechanic = mechanicalUnitConversionData
				.getAmountOfDefaultUnits();
		this.numeratorMechanic = mechanicalUnitConversionData
				.getAmountOfUserDefinedUnits();
		this.mechanicalUnitName = mechanicalUnitConversionData
				.getUserDefinedUnitName();
		calculateCorrectUnitName();
	}

	public void setSensorResolution(Long sensorResolution) {
		this.incrementsPerResolutionSensor = sensorResolution;
	}

	/**
	 * The unit name is set only when both names are present, so "mm" and "s" give "mm/s2".
	 */
	private void calculateCorrectUnitName() {
		if (mechanicalUnitName != null && timeUnitName != null) {

			userDefinedUnit = mechanicalUnitName + "/" + timeUnitName + "2";
		} else {
			userDefinedUnit = null;
		}
	}

	public void setTimeUnitConversionData(ConversionData conversionData) {
		this.denominatorTime = conversionData.getAmountOfDefaultUnits();
		this.numeratorTime = conversionData.getAmountOfUserDefinedUnits();
		this.timeUnitName = conversionData.getUserDefinedUnitName();
		calculateCorrectUnitName();
	}
}
