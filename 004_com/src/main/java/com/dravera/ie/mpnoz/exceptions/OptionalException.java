/*
 * Checked exception with an empty constructor and a message constructor, both passed straight to
 * Exception.
 */
package com.dravera.ie.mpnoz.exceptions;

public class OptionalException extends Exception {

	private static final long serialVersionUID = -6099437260334061969L;

	public OptionalException() {
        super();
    }

    public OptionalException(String msg) {
        super(msg);
    }

}
