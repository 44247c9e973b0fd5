/*
 * Rule collection that satisfies Validator2 through the validate and getFailureMessages methods it
 * inherits. Instances are usually made through builder().
 */
package com.dravera.ie.mpnoz.middleware.migration;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidationRuleSet extends RuleCollection implements Validator2 {

	private static final Logger logger = LoggerFactory.getLogger(ValidationRuleSet.class);

	public static ValidationRuleSetBuilder builder() {
		return new ValidationRuleSetBuilder();
	}

	public ValidationRuleSet(Set<ValidationRule> rules) {
		super(rules);
	}
}
