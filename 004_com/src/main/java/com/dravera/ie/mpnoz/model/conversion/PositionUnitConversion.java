/*
 * Supplies AbstractUnitConversion with a constant equal to the mechanical ratio divided by the
 * sensor resolution. The bounds are cached in fields. calculateSteps recomputes them whenever the
 * conversion data or the resolution changes, so both setters must go through it.
 */
package com.dravera.ie.mpnoz.model.conversion;

import com.dravera.ie.mpnoz.model.units.ConversionData;

/**
 * This class provides functionality to calculate whether a position unit value
 * (e.g. mm) can be converted to an increments value. If so it provides the
 * necessary functionality to do so.
 */
public class PositionUnitConversion extends AbstractUnitConversion {

	private static final long serialVersionUID = -4527504454881703339L;

	private double denominatorMechanic;
	private double numeratorMechanic;
	private Long resolutionSensor;
	private String userDefinedUnit;
	private double maximalPosition, minimalPositionStep;

	public PositionUnitConversion(ConversionData boxSizeConversion,
			Long resolutionSensor) {
		// The resolution must be set first, because setUnitConversionData recomputes the bounds
		// and unboxes it.
		this.resolutionSensor = resolutionSensor;
		setUnitConversionData(boxSizeConversion);
	}

	@Override
	public String getUnit() {
		return userDefinedUnit;
	}

	@Override
	public double getMinimumValidValue() {
		return minimalPositionStep;
	}

	@Override
	public double getMaximumValidValue() {
		return maximalPosition;
	}

	@Override
	protected double getConversionConstant() {
		return numeratorMechanic
				/ (denominatorMechanic * resolutionSensor.longValue());
	}

	private double getMaximalPosition() {
		return getValid32BitIntegerValue(Math.round(getConversionConstant()
				* MAX_29_BIT));
	}

	private double getMinimalPositionStep() {
		// A constant of 2.5 gives a step of 3, and any positive constant up to 1 gives 1.
		return getValid32BitIntegerValue(Math.ceil(getConversionConstant()));
	}

	public void setUnitConversionData(ConversionData boxSizeConversion) {
		this.denominatorMechanic = boxSizeConversion.getAmountOfDefaultUnits();
		this.numeratorMechanic = boxSizeConversion
				.getAmountOfUserDefinedUnits();
		this.userDefinedUnit = boxSizeConversion.getUserDefinedUnitName();
		calculateSteps();
	}

	public void setSensorResolution(long sensorResolution) {
		this.resolutionSensor = sensorResolution;
		calculateSteps();
	}

	/**
	 * The order is free here, because each value depends only on the constant.
	 */
	private void calculateSteps() {
		maximalPosition = getMaximalPosition();
		minimalPositionStep = getMinimalPositionStep();
	}
}
