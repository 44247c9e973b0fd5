/*
 * Converts between drive speed and pulse frequency for a linear axis, using diameter, pitch,
 * impulses per revolution and a percentage tolerance. The public methods only reorder their
 * arguments for the package-level helpers. The two helpers invert each other: frequency = rpm *
 * diameter * impulses * (100 + tolerance) / (6 * pitch).
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class LinearAxisFrequencyCalculationFormula implements
		FrequencyCalculationFormula
{
	private static final Logger logger = LoggerFactory.getLogger(LinearAxisFrequencyCalculationFormula.class);
	
	@Override
	public double calculateFrequency(double rpm, double driveDiameter, double drivePitch, int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive)
	{
		return doFrequencyCalculation(driveDiameter, drivePitch, driveImpulsesPerRevolution, realeaseToleranceOfTheDrive, rpm);
	}

	@Override
	public double calculateSpeed(double frequency, double driveDiameter, double drivePitch, int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive)
	{
		return doSpeedCalculation(driveDiameter, drivePitch, driveImpulsesPerRevolution, realeaseToleranceOfTheDrive, frequency);
	}

	double doFrequencyCalculation(double driveDiameter, double drivePitch,
			int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive, double rpm)
	{
		double result = 0d;
		// Example: rpm 60, diameter 10, impulses 100 give 6,000,000; pitch 5 gives a denominator
		// of 30, so the result is 200,000, and tolerance 0 leaves it unchanged.
		double numerator = rpm * 100d * driveDiameter * driveImpulsesPerRevolution;
		double denominator = 6d * drivePitch;
		// The tolerance is a percentage added on top, so 5 gives a factor of 1.05.
		double eqf = (100d + realeaseToleranceOfTheDrive) / 100d;

		try
		{
			result = (numerator / denominator) * eqf;
			// Double division does not throw; zero divided by zero gives NaN, which is reported as
			// -1, while any other division by zero gives infinity.
			if(Double.isNaN(result))
				return -1d;
		}
		catch (ArithmeticException e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
		}

		return result;
	}

	public double doSpeedCalculation(double driveDiameter, double drivePitch,
			int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive, double frequency)
	{
		double result = 0d;		
		double numerator = 6d * drivePitch * frequency;
		// Keeps the factor 100 from the tolerance term, so 6 * 5 * 200,000 over 10 * 100 * 100
		// returns the rpm of 60 from the example above.
		double denominator = driveDiameter * driveImpulsesPerRevolution * (100d + realeaseToleranceOfTheDrive);	

		try
		{
			result = numerator / denominator;
		}
		catch (ArithmeticException e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
		}

		return result;
	}
}
