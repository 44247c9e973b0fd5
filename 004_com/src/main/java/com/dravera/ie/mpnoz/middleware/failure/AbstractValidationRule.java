/*
 * Runs a set of child rules against one program table and passes only when every child passes. The
 * first failing child's message is appended to a list that persists across calls and is read
 * through getFailureMessages.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractValidationRule implements ValidationRule {

	protected Set<ValidationRule> validationRules;
	protected final List<String> failures;

	public AbstractValidationRule() {
		validationRules = new HashSet<>();
		failures = new ArrayList<>();
	}

	public AbstractValidationRule(Set<ValidationRule> set) {
		Preconditions.checkNotNull(set, "Collection of rules cannot be null");
		// Copying the caller's set means later changes to that set do not reach this rule.
		validationRules = new HashSet<ValidationRule>(set);
		failures = new ArrayList<>();
	}

	protected void addValidationRule(ValidationRule rule) {
		Preconditions.checkNotNull(rule, "Table Validation rule cannot be null");
		validationRules.add(rule);
	}

	@Override
	public boolean validate(ProgramTableManager programTable) {
		Preconditions.checkNotNull(programTable);

		boolean result = true;
		// stop at the first failing rule and record its message.

		for (ValidationRule rule : validationRules) {
			final boolean valid = rule.validate(programTable);
			if (!valid) {
				failures.add(rule.getFailureProvider().getFailureMessage());
				return valid;
			}
		}

		return result;
	}

	public List<String> getFailureMessages() {
		// This returns the live list, so messages from earlier validate calls are still in it.
		return failures;
	}

}
