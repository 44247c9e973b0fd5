/*
 * Passes while the table has not exceeded its overall safe project container length. The failure
 * message is read once at construction and returned through this rule as its own provider.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public final class OverallProjectSizeRule implements FailureProvider, ValidationRule {

	private final String failureMessage;

	public OverallProjectSizeRule(IPilzResourceManager manager) {
		Preconditions.checkNotNull(manager);
		failureMessage = manager.getResourceString("GRP_RULE-VALIDATION-ERROR_OVERALL_PROJECT_SIZE_EXCEEDED");
	}

	@Override
	public boolean validate(ProgramTableManager programTable) {
		Preconditions.checkNotNull(programTable);
		// Negation turns the table's "exceeded" answer into validate's "valid" answer, so exceeded
		// true gives false.
		return !programTable.hasExceededOverallSafeProjectContainerLength();
	}

	@Override
	public String getFailureMessage() {
		return failureMessage;
	}

	@Override
	public FailureProvider getFailureProvider() {
		return this;
	}

}
