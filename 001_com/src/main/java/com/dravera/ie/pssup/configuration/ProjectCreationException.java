package com.dravera.ie.pssup.configuration;

/**
 * Exception class denoting Unrecoverable exceptions occurred during project creation
 */
public final class ProjectCreationException extends Exception {
    
	/**
	 * The class adds no fields, so its serialized form is that of Exception.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Constructor which takes error message and a reference to the original Throwable
     * @param message
     * @param e
     */
    public ProjectCreationException(String message, Throwable e) {
        super(message, e);
    }
    
}
