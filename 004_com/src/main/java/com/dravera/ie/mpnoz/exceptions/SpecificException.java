/*
 * BaseException subclass that adds no state, passing its message up unchanged.
 */
package com.dravera.ie.mpnoz.exceptions;

public class SpecificException extends BaseException {

	private static final long serialVersionUID = 2618302074744555601L;

	public SpecificException(String message) {
		super(message);
	}

}
