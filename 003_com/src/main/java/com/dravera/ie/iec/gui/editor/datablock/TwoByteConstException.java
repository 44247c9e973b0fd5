/*
 * Checked subtype of TypeConversionException, so handlers for the base type also catch it; each
 * constructor forwards an optional message or cause.
 */
package com.dravera.ie.iec.gui.editor.datablock;

public class TwoByteConstException extends TypeConversionException {

	private static final long serialVersionUID = 877591906028445119L;

	public TwoByteConstException() {
        super();
    }

    public TwoByteConstException(String message) {
        super(message);
    }
    
    public TwoByteConstException(Throwable cause) {
    	super(cause);
    }
}
