package com.dravera.ie.pascal.ratool;

/**
 * The Class RAIntegrationException.
 */
public class RAIntegrationException extends Exception {

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = -791655114043698481L;

	/**
	 * The file name for which the exception occurred.
	 */
	private String fileName;

	/**
	 * Instantiates a new RA Integration exception.
	 * 
	 * @param message
	 *            the message
	 */
	public RAIntegrationException(String message) {
		// No constructor sets the file name, so getRAFileName returns null for every instance
		// built here.
		super(message);
	}

	/**
	 * Instantiates a new RA Integration exception.
	 * 
	 * @param cause
	 *            the cause
	 */
	public RAIntegrationException(Throwable cause) {
		// Keeps the cause so the original stack trace is kept in logs.
		super(cause);
	}
	
	/**
	 * Instantiates a new RA Integration exception.
	 * 
	 * @param message
	 *            the message
	 * @param cause
	 *            the cause
	 */
	public RAIntegrationException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Returns the RA file name.
	 * 
	 * @return the RA file name
	 */
	public String getRAFileName() {
		// The field is never assigned in this class, so this returns null.
		return fileName;
	}
}
