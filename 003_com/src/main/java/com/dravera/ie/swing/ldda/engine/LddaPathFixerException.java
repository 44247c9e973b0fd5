/*
 * Subtype of ALddaException that passes an optional message or cause to the matching parent
 * constructor.
 */
package com.dravera.ie.swing.ldda.engine;

public class LddaPathFixerException extends ALddaException {

	public LddaPathFixerException() {	}

	public LddaPathFixerException(String context) {
		super(context);
	}

	public LddaPathFixerException(Throwable e) {
		super(e);
	}

}
