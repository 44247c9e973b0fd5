/*
 * Checked exception raised when a project export fails, carrying a message and an optional cause.
 */
package com.dravera.ie.mpnoz.model.safetynet;

public class ExportException extends Exception{

	private static final long serialVersionUID = -604812942082668860L;

	public ExportException(String message) {
		super(message);
	}

	public ExportException(String message, Throwable e) {
		super(message, e);
	}

}
