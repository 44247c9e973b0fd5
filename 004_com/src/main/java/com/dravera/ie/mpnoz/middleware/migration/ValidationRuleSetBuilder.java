/*
 * Collects rules in a HashSet and builds a ValidationRuleSet from them. Rules that are equal
 * collapse into one, and the order in which they were added is not kept.
 */
package com.dravera.ie.mpnoz.middleware.migration;

import java.util.HashSet;
import java.util.Set;

public class ValidationRuleSetBuilder {

	private final Set<ValidationRule> validationRules = new HashSet<ValidationRule>();

	ValidationRuleSetBuilder() {
	}

	public ValidationRuleSetBuilder addRule(ValidationRule v) {
		validationRules.add(v);
		return this;
	}

	public ValidationRuleSet build() {
		return new ValidationRuleSet(validationRules);
	}

}
