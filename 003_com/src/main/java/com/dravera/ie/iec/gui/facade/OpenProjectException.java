/*
 * Checked exception carrying the message shown when a project fails to open.
 */
package com.dravera.ie.iec.gui.facade;

public class OpenProjectException extends Exception {

	public OpenProjectException(String message) {
		super(message);
	}

	public OpenProjectException() {
		super();
	}

}
