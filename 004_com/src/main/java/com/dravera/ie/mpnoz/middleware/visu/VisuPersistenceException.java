package com.dravera.ie.mpnoz.middleware.visu;

/**
 * Unchecked failure of reading or writing the visualisation model's JSON file.
 */
public class VisuPersistenceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public VisuPersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
