package com.dravera.ie.pssup.configuration;

/**
 * 
 * Thrown in the event of a Configuration Error
 *
 */
public class ConfigurationException extends Exception {
	/**
	 * Exceptions are Serializable; a fixed ID keeps serialized forms compatible.
	 */
	static final long serialVersionUID = 0;
	String _message;
	

	public ConfigurationException() {
		super();
	}

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
		_message = message;
	}

	public ConfigurationException(String message) {
		// super is not called here, so getCause stays null and only the overridden getMessage
		// returns the text.
		_message = message;
	}

	@Override
	public String getMessage() {
		// Returns null for the no-argument constructor; the cause-only constructor falls back to
		// the message the base class derived from the cause.
		return _message != null ? _message : super.getMessage();
	}
	
	public ConfigurationException(Throwable cause) {
		super(cause);
	}

}
