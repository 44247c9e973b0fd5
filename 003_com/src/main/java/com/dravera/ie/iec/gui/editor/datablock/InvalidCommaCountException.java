/*
 * Narrows TwoByteConstException to a comma-count failure; its three constructors pass straight to
 * the matching superclass constructors.
 */
package com.dravera.ie.iec.gui.editor.datablock;

public class InvalidCommaCountException extends TwoByteConstException {

	public InvalidCommaCountException() {
		super();
	}

	public InvalidCommaCountException(String message) {
		super(message);
	}

	public InvalidCommaCountException(Throwable cause) {
		super(cause);
	}

}
