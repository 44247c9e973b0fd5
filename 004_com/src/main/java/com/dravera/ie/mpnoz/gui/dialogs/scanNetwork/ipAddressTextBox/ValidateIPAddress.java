package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox;

/**
 * Checks one octet of an IP address as typed into an octet box: one to three digits, 0 to 255.
 */
public class ValidateIPAddress {

	public static boolean validateDigit(String digit) {
		if (digit == null || !digit.matches("\\d{1,3}")) {
			return false;
		}
		return Integer.parseInt(digit) <= 255;
	}
}
