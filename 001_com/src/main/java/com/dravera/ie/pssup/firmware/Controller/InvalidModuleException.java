/*
 * Checked exception that carries only a message, for rejecting an invalid module.
 */
package com.dravera.ie.pssup.firmware.Controller;

public class InvalidModuleException extends Exception {
	private static final long serialVersionUID = -3616654237723748103L;

	public InvalidModuleException(String msg) {super(msg);}
}
