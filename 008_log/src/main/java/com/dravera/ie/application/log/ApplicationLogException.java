package com.dravera.ie.application.log;

/**
 * Checked exception, so callers must catch or declare it; it carries only a message and no cause.
 */
public class ApplicationLogException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new {@code ApplicationLogException} with an provided message.
	 * It is encouraged, but not required, that an explanitory, human readable
	 * message is provided to the user.
	 * 
	 * @param message
	 *            the detail message.
	 */
	public ApplicationLogException(final String message) {
		super(message);
	}
}
