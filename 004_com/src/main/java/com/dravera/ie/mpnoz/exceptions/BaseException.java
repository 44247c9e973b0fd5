/*
 * Checked exception with a message; SpecificException builds on it.
 */
package com.dravera.ie.mpnoz.exceptions;

public class BaseException extends Exception {

	private static final long serialVersionUID = 5297153705882802980L;

	public BaseException(String message) {
		super(message);
	}

}
