/*
 * Pairs a validity flag with an error text; both are set once by the constructor and only read
 * afterwards.
 */
package com.dravera.ie.pascal.project.util;

public class ValidateResult {

	private boolean valid;
	private String errorText;

	public ValidateResult(final boolean valid, final String errorText) {
		this.valid = valid;
		this.errorText = errorText;
	}

	public boolean isValid() {
		return this.valid;
	}

	public String errorText() {
		return this.errorText;
	}
}
