/*
 * Checked exception that getLocalizedMessage throws when the error resource bundle has no entry
 * for an error ID.
 */
package com.dravera.ie.iec.gui.common.resources;

public class PilzExceptionErrorDescriptionNotFound extends Exception{

	private static final long serialVersionUID = 1L;


/**
 * Initializes the object.
 * @param message
 */
	public PilzExceptionErrorDescriptionNotFound(String message) {
		super(message);
	}

}
