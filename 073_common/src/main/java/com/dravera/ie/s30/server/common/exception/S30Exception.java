/*
 * Checked exception that can carry an S30EnumErrorCodes value. The error-code constructors log the
 * code when the exception is built and set no message or cause. The other constructors pass their
 * message and cause to Exception and leave the code null.
 */
package com.dravera.ie.s30.server.common.exception;

import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class S30Exception extends Exception {

	private static final Logger logger = LoggerFactory.getLogger(S30Exception.class);
	S30EnumErrorCodes errorCode;

	public S30Exception(S30EnumErrorCodes errorCode, Exception e) {
		// The exception e is only logged and never becomes the cause, so getCause returns null. A
		// null errorCode throws NullPointerException at getCode.
		logger.error("S30 Exception with error code ["+errorCode+", "+errorCode.getCode()+", "+errorCode.getDescription()+"]  and exception ["+e+"]") ;
		this.errorCode = errorCode;
	}

	public S30Exception(S30EnumErrorCodes errorCode) {
		logger.error("S30 Exception with error code ["+errorCode+"]") ;
		this.errorCode = errorCode;
	}
	
	public S30Exception(String message, Exception e) {
		super(message,e) ;		
	}
	
	public S30Exception(String message) {
		super(message) ;		
	}

	public S30Exception(Exception e) {
		super(e) ;		
	}

	public S30EnumErrorCodes getErrorCode() {
		return errorCode;
	}
}
