/*
 * Checked exception that carries a message or a cause, plus an optional error type and feature
 * tag. Each constructor sets only the tags it is given, so the getters return null for the others.
 */
package com.dravera.ie.pascal.common.errorhandler;

public class PAScalError extends Exception {

	private static final long serialVersionUID = -791655114043698481L;

	private PAScalErrorType pascalErrorType;
	
	private PAScalFeature pascalFeature;

	

	public PAScalError(String message, PAScalErrorType pascalErrorType, PAScalFeature pascalFeature) {
		super(message);
		this.pascalErrorType = pascalErrorType;
		this.pascalFeature = pascalFeature;
	}

	public PAScalError(String message, PAScalFeature pascalFeature) {
		super(message);
		this.pascalFeature = pascalFeature;
	}

	public PAScalError(String message, PAScalErrorType pascalErrorType) {
		super(message);
		this.pascalErrorType = pascalErrorType;
	}

	public PAScalError(String message) {
		super(message);
	}
	
	/**
	 * Both cause-based constructors leave the error type and feature null.
	 */
	public PAScalError(Throwable cause) {
		super(cause);
	}

	public PAScalError(String message, Throwable cause) {
		super(message, cause);
	}


	public PAScalErrorType getPascalErrorType() {
		return pascalErrorType;
	}

	public PAScalFeature getPascalFeature() {
		return pascalFeature;
	}

}
