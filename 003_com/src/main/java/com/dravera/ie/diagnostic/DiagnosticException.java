package com.dravera.ie.diagnostic;

/**
 * CustomException
 *  
 */
public class DiagnosticException extends Exception {
	/**
	 * Class builder
	 */
	public DiagnosticException() {
		// Creates an exception with no message and no cause.
		super();
	}
	
	/**
	 * Class constructor
	 * @param message Error message
	 * @param cause cause of the error 
	 */
	public DiagnosticException(String message, Throwable cause) {
		// Keeps both the message and the underlying cause for the stack trace.
		super(message, cause);
	}
	
	/**
	 * Class constructor
	 * @param cause Cause of the error
	 */
	public DiagnosticException(Throwable cause) {
		// The message is taken from the cause.
		super(cause);
	}
	
	/**
	 * Class constructor
	 * @param s Error message to display
	 */
	public DiagnosticException(String s) {
		// Message only, with no cause.
		super(s);
	}
}
