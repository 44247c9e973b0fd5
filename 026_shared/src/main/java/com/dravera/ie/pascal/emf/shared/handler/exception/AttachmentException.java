/*
 * Checked exception for attachment failures, carrying its message again in an error field that
 * getError returns.
 */
package com.dravera.ie.pascal.emf.shared.handler.exception;

public class AttachmentException extends Exception {
	private static final long serialVersionUID = 1L;
	private String error;
	
	public AttachmentException(){
		// Without a message, getError returns "unknown" while getMessage stays null.
		this.error = "unknown";
	}
	
	public AttachmentException(String error){
		super(error);
		this.error = error;
	}
	
	public String getError(){
		return this.error;
	}
}
