/*
 * Checks the macro table limit and skips the check when no closed macro is present. Both lines of
 * the newline-joined failure message come from the passed manager and are built once.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public final class MacroTableLimitRule implements FailureProvider, ValidationRule {

	private final String failureMessage;

	public MacroTableLimitRule(IPilzResourceManager manager) {
		Preconditions.checkNotNull(manager);
		failureMessage = manager.getResourceString("GRP_RULE-VALIDATION-ERROR_MACRO_TABLE_LIMIT_EXCEEDED_1") + "\n"
				+ manager.getResourceString("GRP_RULE-VALIDATION-ERROR_MACRO_TABLE_LIMIT_EXCEEDED_2");

	}

	@Override
	public boolean validate(ProgramTableManager programTable) {
		Preconditions.checkNotNull(programTable);

		// This is the same guard as in MacroInternalBlocksRule: without a closed macro the rule
		// passes.
		if (!BlockPredicates.anyMatch(programTable.getBlocks(), BlockPredicates.isClosedMacro)) {
			return true;
		}

		// An exceeded limit gives true from the table, which this turns into false.
		return !programTable.hasExceededMacroTableLimit();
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
