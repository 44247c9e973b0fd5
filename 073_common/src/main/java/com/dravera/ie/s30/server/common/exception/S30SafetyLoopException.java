/*
 * S30Exception subtype for safety-loop errors. Both constructors use the error-code paths, so each
 * one is logged when created.
 */
package com.dravera.ie.s30.server.common.exception;

import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

public class S30SafetyLoopException extends S30Exception {
	public S30SafetyLoopException(S30EnumErrorCodes errorCode) {
		super(errorCode);
	
	}
	public S30SafetyLoopException(S30EnumErrorCodes errorCode, Exception e) {
		super(errorCode, e);
	
	}
}
