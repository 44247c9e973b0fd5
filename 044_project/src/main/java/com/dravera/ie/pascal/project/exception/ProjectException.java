package com.dravera.ie.pascal.project.exception;

/**
 * This exception represents checked scalc exceptions to be more specific
 * exceptions from the scalc project.
 */
public class ProjectException extends Exception {

	private static final long serialVersionUID = -7865724509591870796L;

	/**
	 * Stays null when the exception is built from a message alone.
	 */
	private ProjectErrorType errorType;

	/** Error type specific constructor */
	public ProjectException(ProjectErrorType errorType) {
		// No message or cause is set here, so getMessage() returns null.
		this.errorType = errorType;
	}

	/** Error message specific constructor */
	public ProjectException(String message) {
		super(message);
	}

	/** Error type and original error specific constructor */
	public ProjectException(ProjectErrorType errorType, Exception parent) {
		// The parent becomes the cause, so getMessage() returns the parent's toString().
		super(parent);
		this.errorType = errorType;
	}

	/** Error type and message specific constructor */
	public ProjectException(ProjectErrorType errorType, String message) {
		super(message);
		this.errorType = errorType;
	}

	/**
	 * @return the errorType
	 */
	public ProjectErrorType getErrorType() {
		return errorType;
	}

}
