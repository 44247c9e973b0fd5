/*
 * Limits the total number of internal macro blocks, but only when the table contains a closed
 * macro. The failure message joins two resource strings with a newline. The first comes from the
 * passed manager and the second from the MPNOZResourceManager singleton.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public final class MacroInternalBlocksRule implements FailureProvider, ValidationRule {

	private final String failureMessage;

	public MacroInternalBlocksRule(IPilzResourceManager manager) {
		Preconditions.checkNotNull(manager);
		failureMessage = manager.getResourceString("GRP_RULE-VALIDATION-ERROR_MACRO_TOTAL_INTERNAL_BLOCKS_EXCEEDED_1")
				+ "\n" + MPNOZResourceManager.instance().getResourceString(
						"GRP_RULE-VALIDATION-ERROR_MACRO_TOTAL_INTERNAL_BLOCKS_EXCEEDED_2");
	}

	@Override
	public boolean validate(ProgramTableManager programTable) {
		Preconditions.checkNotNull(programTable);

		// A table without any closed macro passes at once, and the table is never asked for the
		// limit check.
		if (!BlockPredicates.anyMatch(programTable.getBlocks(), BlockPredicates.isClosedMacro)) {
			return true;
		}

		// Negated because the table reports whether the limit was exceeded, while validate returns
		// true for a valid table.
		return !programTable.hasExceededTotalInternalMacroBlocksLimit();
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
