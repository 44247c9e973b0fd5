package com.dravera.ie.pssup.controller;

/**
 * Specific controller for Analog.
 * Used to validate analog inputs.
 */
public class AnalogPropsController {
	// Holds the instance for all related analog controller.
	private static AnalogPropsController _controller;

	/**
	 * Used to get the single instance of controller.
	 * @return Object - instance of controller.
	 */
	public static AnalogPropsController getInstance() {
		// Lazy creation without synchronization, so only one thread should call this.
		if (_controller == null) {
			_controller = new AnalogPropsController();
		}
		return _controller;
	}

	/**
	 * Used to validate whether it is a valid analog number.
	 * @param str - string entered.
	 * @return boolean - specifies whether it is a valid analog number or not.
	 */
	public boolean isValidAnalogSignedNumber(String str) {

		// A null string throws NullPointerException here; a blank or whitespace-only string is
		// rejected.
		if (str.trim().isEmpty()) {
			return false;
		}

		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);

			if (i == 0) {
				// We allow the first letter to be a minus sign as well as a digit.
				if (ch != '-' && !Character.isDigit(ch)) {
					return false;
				}

			}

			if (i != 0) {
				// Subsequent digits are only allowed to be digits.
				if (!Character.isDigit(ch)) {
					return false;
				}
			}
		}

		// Now, we might still have an integer that is out of range.
		if (str.equals("-")) {
			return false;
		}
		double num = Double.parseDouble(str);
		// The character scan admits only an optional leading minus and digits, so the parse cannot
		// fail on other characters, and a lone "-" is rejected before the parse. The
		// accepted range is -32768 to 32767, so "32768" fails.
		if (num < -32768 || num > 32767) {
			return false;
		}

		return true;
	}

	/**
	 * Used to validate whether it is a valid analog number.
	 * @param str - string entered.
	 * @return boolean - specifies whether it is a valid analog number or not.
	 */
	public boolean isValidAnalogRangeSignedNumber(String str) {

		if (str.trim().isEmpty()) {
			return false;
		}

		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);

			if (i == 0) {
				// We allow the first letter to be a minus sign as well as a digit.
				if (ch != '-' && !Character.isDigit(ch)) {
					return false;
				}

			}

			if (i != 0) {
				// Subsequent digits are only allowed to be digits.
				if (!Character.isDigit(ch)) {
					return false;
				}
			}
		}

		// Now, we might still have an integer that is out of range.
		if (str.equals("-")) {
			return false;
		}
		double num = Double.parseDouble(str);
		// Same scan as the signed check, but the range is narrower: -4096 to 4095, so "-4097"
		// fails.
		if (num < -4096 || num > 4095) {
			return false;
		}

		return true;
	}

	/**
	 * Used to validate whether it is a valid analog number.
	 * @param str - string entered.
	 * @return boolean - specifies whether it is a valid analog number or not.
	 */

	public boolean isValidAnalogUnsignedNumber(String str) {
		if (str.trim().isEmpty()) {
			return false;
		}

		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);

			if (i == 0) {
				// We allow the first letter to be a minus sign as well as a digit.
				if (ch != '-' && !Character.isDigit(ch)) {
					return false;
				}

			}

			if (i != 0) {
				// Subsequent digits are only allowed to be digits.
				if (!Character.isDigit(ch)) {
					return false;
				}
			}
		}

		// Now, we might still have an integer that is out of range.
		if (str.equals("-")) {
			return false;
		}
		double num = Double.parseDouble(str);
		// A leading minus is still let through the scan, and this range check is what rejects it,
		// for example "-1" fails. The range is 0 to 65535.
		if (num < 0 || num > 65535) {
			return false;
		}

		return true;
	}
}
