/*
 * Checked exception carrying only a message, passed unchanged to Exception.
 */
package com.dravera.ie.mpnoz.exceptions;

public class ApplicationException extends Exception {

	private static final long serialVersionUID = -5607681852881465133L;

	public ApplicationException(String message) {
		super(message);
	}

}
