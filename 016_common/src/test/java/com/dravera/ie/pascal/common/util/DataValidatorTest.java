package com.dravera.ie.pascal.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class DataValidatorTest {

	@Test
	public void shorteningToTwoDecimalPlacesKeepsTheExponent() {
		Locale.setDefault(Locale.ENGLISH);
		// 95.555 typed as an exponential number stays about 95.55, not 9.55
		assertEquals("9.55E1", DataValidator.formatDoubleStringToDecimalPlaces("9.5555E1", 2));
	}
}
