/*
 * Immutable pair of a validation verdict and its failure messages. The list is kept as passed in,
 * without a copy.
 */
package com.dravera.ie.mpnoz.middleware.migration;

import java.util.List;

public class ValidationResult {

	private final boolean result;
	private final List<String> failureMessages;

	public ValidationResult(boolean result, List<String> failureMessages) {
		this.result = result;
		this.failureMessages = failureMessages;
	}

	public boolean getResult() {
		return result;
	}

	public List<String> getFailureMessages() {
		return failureMessages;
	}
}
