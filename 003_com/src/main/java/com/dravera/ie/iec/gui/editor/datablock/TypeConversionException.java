/*
 * Checked exception with the standard no-argument, message and cause constructors, so callers must
 * catch or declare it.
 */
package com.dravera.ie.iec.gui.editor.datablock;

public class TypeConversionException extends Exception {

	public TypeConversionException() {
		super();
	}

    public TypeConversionException(String message) {
        super(message);
    }

    public TypeConversionException(Throwable cause) {
    	super(cause);
    }
}
