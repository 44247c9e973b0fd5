/*
 * Checked exception that carries only a message.
 */
package com.dravera.ie.mpnoz.exceptions;

public class StringException extends Exception {

	private static final long serialVersionUID = -7944284120750291757L;

	public StringException(String message) {
		super(message);
	}

}
