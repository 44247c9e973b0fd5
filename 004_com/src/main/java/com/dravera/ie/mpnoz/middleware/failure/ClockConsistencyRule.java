/*
 * Passes when the program table reports consistent clocks. The rule is its own failure provider,
 * with a message fetched once at construction.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public final class ClockConsistencyRule implements FailureProvider, ValidationRule {

	private final String failureMessage;

	public ClockConsistencyRule(IPilzResourceManager manager) {
		Preconditions.checkNotNull(manager);
		failureMessage = manager.getResourceString("GRP_RULE-VALIDATION-ERROR_CLOCK_CORRUPTION");
	}

	@Override
	public boolean validate(ProgramTableManager programTable) {
		// There is no explicit null check, so a null table fails with a NullPointerException at
		// this call.
		return programTable.verifyClockConsistency();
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
