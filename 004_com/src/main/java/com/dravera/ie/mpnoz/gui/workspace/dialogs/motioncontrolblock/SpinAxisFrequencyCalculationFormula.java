/*
 * Converts between drive speed and pulse frequency for a spin axis. The pitch argument is ignored:
 * frequency = rpm / 60 * diameter * impulses * (100 + tolerance) / 100. The speed method applies
 * the exact inverse of this formula.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SpinAxisFrequencyCalculationFormula implements FrequencyCalculationFormula
{
	private static final Logger logger = LoggerFactory.getLogger(SpinAxisFrequencyCalculationFormula.class);
	
	@Override
	public double calculateFrequency(double rpm, double driveDiameter, double drivePitch, int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive)
	{
		double result = 0d;
		result = doFrequencyCalculation(driveDiameter, driveImpulsesPerRevolution, realeaseToleranceOfTheDrive, rpm);
		
		return result; 
	}

	@Override
	public double calculateSpeed(double frequency, double driveDiameter, double drivePitch, int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive)
	{
		return doSpeedCalculation(driveDiameter, driveImpulsesPerRevolution, realeaseToleranceOfTheDrive, frequency);
	}
	
	double doFrequencyCalculation( double driveDiameter, int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive, double rpm)
	{
		double result = 0d;		
		// Example: rpm 120, diameter 1, impulses 100 and tolerance 10 give 2 * 100 * 1.1 = 220.
		result = ((rpm / 60d) * driveDiameter * driveImpulsesPerRevolution)   * ((100d+realeaseToleranceOfTheDrive)/100d);
		
		return result;
	}

	public double doSpeedCalculation(double dieaDiameter, int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive, double frequency )
	{
		double result = 0d;		
		double numerator = 60d * frequency * 100d;
		// Inverse of the example above: 60 * 220 * 100 = 1,320,000 divided by 1 * 100 * 110 =
		// 11,000 gives 120. A zero denominator gives infinity or NaN, because double division does
		// not throw.
		double denominator = dieaDiameter * driveImpulsesPerRevolution * (realeaseToleranceOfTheDrive + 100d);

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
