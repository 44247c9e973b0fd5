package com.dravera.ie.mpnoz.io.error;

/**
 * Pairs a numeric error ID with its message. There are no setters, and the no-argument constructor
 * leaves id at 0.0 and the message null.
 */
public class ErrorEntry {
	// Error ID
	private double id;
	
	// Error Message
	private String errorMessage;

	/**
	 * Default constructor.
	 */
	public ErrorEntry() {}
	
	/**
	 * Constructor with arguments.
	 */
	public ErrorEntry(double id, String errorMessage) {
		super();
		this.id = id;
		this.errorMessage = errorMessage;
	}
	
	/**
	 * Getter for id.
	 */
	public double getId() {
		return id;
	}
	
	/**
	 * Getter for errorMessage.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
