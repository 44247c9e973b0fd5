/*
 * Collects rules into a set, which drops repeats by equals, and builds a group from them. The
 * group copies the set, so later adds do not change a built group.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import java.util.HashSet;
import java.util.Set;

public class ValidationRuleGroupBuilder {

	private final Set<ValidationRule> validationRules;

	/**
	 * Package-private, so callers outside the package start from ValidationRuleGroup.builder().
	 */
	ValidationRuleGroupBuilder() {
		validationRules = new HashSet<ValidationRule>();
	}

	public ValidationRuleGroupBuilder addValidationRule(ValidationRule rule) {
		validationRules.add(rule);
		return this;
	}

	public ValidationRuleGroup build() {
		return new ValidationRuleGroup(validationRules);
	}

}
