/*
 * Declares the conversion between a drive's speed and its impulse frequency, both ways, from
 * diameter, pitch, impulses per revolution and release tolerance.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock;

public interface FrequencyCalculationFormula
{
	public double calculateFrequency(double rpm, double driveDiameter, double drivePitch, int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive);

	public double calculateSpeed(double frequency, double driveDiameter, double drivePitch, int driveImpulsesPerRevolution, double realeaseToleranceOfTheDrive);
}
