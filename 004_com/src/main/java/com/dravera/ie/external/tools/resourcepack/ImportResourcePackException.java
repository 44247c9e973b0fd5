package com.dravera.ie.external.tools.resourcepack;

/**
 * A resource pack that cannot be imported; the message says why.
 */
public class ImportResourcePackException extends Exception {

	private static final long serialVersionUID = 1L;

	public ImportResourcePackException(String message) {
		super(message);
	}
}
