/*
 * A checked exception that keeps its own copy of the message and returns it from getMessage.
 */
package com.dravera.ie.pssup.unit;

public class PSSUException extends Exception {
	
	static final long serialVersionUID = 0;
	
	String _message;

	public PSSUException() {
	}

	public PSSUException(final String message, final Throwable cause) {
		super(message, cause);
		_message = message;
	}

	public PSSUException(final String message) {
		_message = message;
	}

	/**
	 * Only the constructors that take a message set _message, so exceptions made with no arguments
	 * or with a cause alone return null here, even when a cause exists.
	 */
	@Override
	public String getMessage() {
		return _message;
	}

	public PSSUException(final Throwable cause) {
		super(cause);
	}

}
