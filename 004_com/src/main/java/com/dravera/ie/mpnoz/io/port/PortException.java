/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.dravera.ie.mpnoz.io.port;

/**
 * Custom exception implementation.
 * 
 *
 */
public class PortException extends Exception {

	private static final long serialVersionUID = -3824041795790480564L;
	
	public PortException(String str) {
        super(str);
    }

}
