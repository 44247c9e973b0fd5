/*
 * Failure provider returned by a rule group; it holds the group but supplies no message text of
 * its own.
 */
package com.dravera.ie.mpnoz.middleware.failure;

class GroupFailureProvider implements FailureProvider {

	final ValidationRuleGroup group;

	GroupFailureProvider(ValidationRuleGroup group) {
		this.group = group;
	}

	@Override
	public String getFailureMessage() {
		return "";
	}

}
