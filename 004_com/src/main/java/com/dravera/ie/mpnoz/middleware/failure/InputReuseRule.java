/*
 * Passes when the table's check of input usage across programs succeeds. The rule is its own
 * failure provider, with a message fixed at construction.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class InputReuseRule implements FailureProvider, ValidationRule {

	private final String failureMessage;

	public InputReuseRule(IPilzResourceManager manager) {
		Preconditions.checkNotNull(manager);
		this.failureMessage = manager.getResourceString("GRP_RULE-VALIDATION-ERROR_INPUT_REUSE_ACROSS_PROGRAMS");
	}

	@Override
	public boolean validate(ProgramTableManager programTable) {
		Preconditions.checkNotNull(programTable);
		// When this returns false, an enclosing group records this rule's message.
		return programTable.validateInputUsageAcrossPrograms();
	}

	@Override
	public FailureProvider getFailureProvider() {
		return this;
	}

	@Override
	public String getFailureMessage() {
		return failureMessage;
	}

}
