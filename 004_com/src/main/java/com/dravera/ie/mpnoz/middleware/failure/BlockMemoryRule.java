/*
 * Checks that the program table has not exceeded its safe program length, using one of two
 * resource messages chosen at construction. A static flag shared by every instance lets a caller
 * make the next validate call on any instance pass without checking.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public final class BlockMemoryRule implements FailureProvider, ValidationRule {

	private final String failureMessage;

	public BlockMemoryRule(IPilzResourceManager manager, boolean useStandardMessage) {
		Preconditions.checkNotNull(manager);

		if (useStandardMessage) {
			failureMessage = manager.getResourceString("GRP_RULE-VALIDATION-ERROR_BLOCK_MEMORY_EXCEEDED");
		} else {
			failureMessage = manager
					.getResourceString("GRP_RULE-VALIDATION-ERROR_BLOCK_MEMORY_EXCEEDED_DURING_NORMAL_EDITTING");
		}

	}

	private static boolean skipValidation = false;

	public static synchronized void suppressNextValidation() {
		skipValidation = true;
	}

	@Override
	public synchronized boolean validate(ProgramTableManager programTable) {

		// The flag is cleared as it is read, so one suppressNextValidation call skips exactly one
		// check. The skip happens before the null check.
		if (BlockMemoryRule.skipValidation) {
			BlockMemoryRule.skipValidation = false;
			return true;
		}

		Preconditions.checkNotNull(programTable);
		return !programTable.hasExceededSafeProgramLength();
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
