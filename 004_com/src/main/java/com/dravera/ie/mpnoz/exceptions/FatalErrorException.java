package com.dravera.ie.mpnoz.exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Exception class for fatal errors.
 * Logs the error message and prints it to System#err.
 */
public class FatalErrorException extends Exception {

	private static final long serialVersionUID = 4896243323502998634L;

	private final Logger _logger = LoggerFactory.getLogger(FatalErrorException.class);

	/**
	 * Exception class for fatal errors.
	 * Logs the error message and prints it to System#err.
	 * 
	 * @see Exception#Exception(String)
	 */
	public FatalErrorException(String message) {
		// Logging and printing happen in the constructor. Creating an instance logs it under the
		// PILZ_FATAL marker, even if it is never thrown.
		super(message);
		_logger.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
		System.err.println(getMessage());
	}
}
