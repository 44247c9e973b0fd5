/*
 * Checked exception carrying a message, with no state of its own.
 */
package com.dravera.ie.mpnoz.exceptions;

public class ValidationException2 extends Exception {

	private static final long serialVersionUID = 5219072588621334307L;

	public ValidationException2(String message) {
		super(message);
	}
	
}
