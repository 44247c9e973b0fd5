/*
 * Stand-in for the engineering tool export library: an import of the network tool's exports that failed,
 * with its error code.
 */
package com.dravera.common.engtoolexport.logic.clientimport;

public class MappingInterfaceException extends Exception {

	private static final long serialVersionUID = 1L;

	private final MAPPING_INTERFACE_ERROR errorCode;

	public MappingInterfaceException(MAPPING_INTERFACE_ERROR errorCode, String message) {
		super(errorCode + ": " + message);
		this.errorCode = errorCode;
	}

	public MAPPING_INTERFACE_ERROR getErrorCode() {
		return errorCode;
	}
}
