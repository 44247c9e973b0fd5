/*
 * A rule made of other rules, so groups can nest. Each getFailureProvider call returns a new
 * GroupFailureProvider wrapping this group.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import java.util.Set;

public class ValidationRuleGroup extends AbstractValidationRule implements ValidationRule {

	public static ValidationRuleGroupBuilder builder() {
		return new ValidationRuleGroupBuilder();
	}

	public ValidationRuleGroup(Set<ValidationRule> set) {
		super(set);
	}

	@Override
	public FailureProvider getFailureProvider() {
		return new GroupFailureProvider(this);
	}

}
