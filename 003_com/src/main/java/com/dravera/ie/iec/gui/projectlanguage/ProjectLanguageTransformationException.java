/*
 * Checked exception signalling a failed project language transformation; its constructors pass
 * message and cause straight to Exception.
 */
package com.dravera.ie.iec.gui.projectlanguage;

/**
 * Exception raised when a project language transformation fails.
 */
public class ProjectLanguageTransformationException extends Exception {

	/**
	 * Fixed serialization version for this Serializable exception type.
	 */
	private static final long serialVersionUID = 1L;

	public ProjectLanguageTransformationException() {
	}

	public ProjectLanguageTransformationException(String message, Throwable cause) {
		super(message, cause);
	}

	public ProjectLanguageTransformationException(Throwable cause) {
		super(cause);
	}

	public ProjectLanguageTransformationException(String message) {
		super(message);
	}

}
