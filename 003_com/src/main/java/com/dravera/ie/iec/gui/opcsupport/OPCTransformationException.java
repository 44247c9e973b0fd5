package com.dravera.ie.iec.gui.opcsupport;

/**
 * Encapsulates XML transformation exceptions.
 */
public class OPCTransformationException extends Exception {

	/**
	 * Default Constructor.
	 */
	public OPCTransformationException() {
	};

	/**
	 * Standard Constructor.
	 * 
	 * @param message
	 * @param cause
	 */
	public OPCTransformationException(String message, Throwable cause) {
		// The cause is kept, so the original transformer error stays available to whoever reads
		// the errors map.
		super(message, cause);
	}

	/**
	 * Standard Constructor.
	 * 
	 * @param cause
	 */
	public OPCTransformationException(Throwable cause) {
		super(cause);
	}

	/**
	 * Standard Constructor.
	 * 
	 * @param message
	 */
	public OPCTransformationException(String message) {
		super(message);
	}

}
