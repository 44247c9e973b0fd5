package com.dravera.ie.mpnoz.middleware.pvis.generators;

/**
 * Thrown when the OPC data of a project cannot be written.
 */
public class OPCDataGenerationException extends Exception {

	private static final long serialVersionUID = 1L;

	public OPCDataGenerationException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
