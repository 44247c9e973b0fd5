/*
 * Runs a list of validation rules and keeps the failure message of each rule that fails. Rules
 * come from a copied collection or are added one by one by subclasses; null rules are rejected
 * with a NullPointerException.
 */
package com.dravera.ie.mpnoz.middleware.migration;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RuleCollection {

	protected List<ValidationRule> validationRules;
	protected final List<String> failures;

	public RuleCollection() {
		this.validationRules = new ArrayList<ValidationRule>();
		this.failures = new ArrayList<String>();
	}

	public RuleCollection(Collection<ValidationRule> rules) {
		Preconditions.checkNotNull(rules, "Collection of rules cannot be null");
		this.validationRules = new ArrayList<ValidationRule>(rules);
		this.failures = new ArrayList<String>();
	}

	protected void addRule(ValidationRule validationRule) {
		Preconditions.checkNotNull(validationRule, "Validation rule cannot be null");
		validationRules.add(validationRule);
	}

	public boolean validate() {
		boolean result = true;
		// Every rule runs even after one has failed. Messages are appended and never cleared, so
		// repeated calls pile them up. With no rules the result is true.
		for (ValidationRule vr : validationRules) {
			boolean valid = vr.validate();
			if (!valid) {
				this.failures.add(vr.getFailureProvider().getFailureMessage());
				result &= valid;
			}
		}
		return result;
	}

	public List<String> getFailureMessages() {
		return failures;
	}
}
