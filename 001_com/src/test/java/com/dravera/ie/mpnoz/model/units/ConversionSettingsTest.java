package com.dravera.ie.mpnoz.model.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A motion block's user-defined units: while speed units are in use, the ramp gradient
 * (acceleration) follows each new sensor resolution and mechanical unit, as speed does.
 */
public class ConversionSettingsTest {

	@Test
	public void theRampGradientFollowsANewResolutionAndMechanicalUnitWhileSpeedUnitsAreInUse() {
		ConversionSettings settings = new ConversionSettings();
		settings.setSpeedUnitConversionSelected(true);

		settings.updateSensorResolution(1000L);
		settings.updateMechanicalUnitConversion(new ConversionData(3, "mm", 1, "rev"));

		// 250000 increments/s2 at 1000 increments per revolution, 3 mm per revolution
		assertEquals(750.0, settings.getRampGradientUnitConversion().getMaximumValidValue(), 0.0);
	}

	@Test
	public void theRampGradientOfASensorFinerThan250000IncrementsKeepsItsMaximum() {
		ConversionSettings settings = new ConversionSettings();
		settings.setSpeedUnitConversionSelected(true);

		settings.updateSensorResolution(400000L);
		settings.updateMechanicalUnitConversion(new ConversionData(8, "mm", 1, "rev"));

		assertEquals(5.0, settings.getRampGradientUnitConversion().getMaximumValidValue(), 0.0);
	}
}
