/*
 * Runs the same safe-program-length check as BlockMemoryRule, but with its own device program
 * message, no suppression flag and no null check on the table.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public final class ProgramMemoryRule implements FailureProvider, ValidationRule {

	private final String failureMessage;

	public ProgramMemoryRule(IPilzResourceManager manager) {
		Preconditions.checkNotNull(manager);
		failureMessage = manager.getResourceString("GRP_RULE-VALIDATION-ERROR_DEVICE_PROGRAM_BLOCK_MEMORY_EXCEEDED");
	}

	@Override
	public String getFailureMessage() {
		return failureMessage;
	}

	@Override
	public boolean validate(ProgramTableManager programTable) {
		// A null table throws a NullPointerException here instead of failing a Preconditions
		// check.
		return !programTable.hasExceededSafeProgramLength();
	}

	@Override
	public FailureProvider getFailureProvider() {
		return this;
	}

}
