package com.dravera.ie.pssup.applicationUpdater;

/**
 * The class is to handle exceptions related to ApplicationUpdater.
 * 
 */
public class ApplicationUpdaterException extends Exception {

	/**
	 * Never assigned here, so getMessage always falls back to the message given to the
	 * constructor.
	 */
	String _message;

	/**
	 * Constructs a new ApplicationUpdaterException.
	 */
	public ApplicationUpdaterException() {
		super();
	}

	/**
	 * Constructs a new ApplicationUpdaterException with the specified detailed message.
	 */
	public ApplicationUpdaterException(String arg0) {
		super(arg0);
	}

	/**
	 * Constructs a new ApplicationUpdaterException with the specified detailed message and cause.
	 */
	public ApplicationUpdaterException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}

	/**
	 * Constructs a new ApplicationUpdaterException with the specified cause.
	 */
	public ApplicationUpdaterException(Throwable arg0) {
		super(arg0);
	}

	@Override
	public String getMessage() {
		// Returns the field when it is set, else the standard exception message.
		return _message != null ? _message : super.getMessage();
	}
}
