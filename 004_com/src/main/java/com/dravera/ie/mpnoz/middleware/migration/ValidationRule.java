package com.dravera.ie.mpnoz.middleware.migration;

import com.dravera.ie.mpnoz.middleware.failure.FailureProvider;

/**
 * A single check. When validate returns false, RuleCollection records the message from
 * getFailureProvider.
 */
public interface ValidationRule {

	/**
	 * This method validates a specific rule
	 * @return true if the rule was validated
	 */
	public boolean validate();

	/**
	 * This method returns a {@link FailureProvider} of a validation rule
	 * @return a FailureProvider
	 */
	public FailureProvider getFailureProvider();
}
