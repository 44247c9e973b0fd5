/*
 * Passes when the program table's negation-block check succeeds. The rule is its own failure
 * provider and returns a message read once at construction.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class BlockNegationRule implements FailureProvider, ValidationRule {

	private final String failureMessage;

	public BlockNegationRule(IPilzResourceManager manager) {
		Preconditions.checkNotNull(manager);
		this.failureMessage = manager.getResourceString("GRP_RULE-VALIDATION-ERROR_BLOCK_NEGATION_CORRUPTION");
	}

	@Override
	public boolean validate(ProgramTableManager programTable) {
		Preconditions.checkNotNull(programTable);
		// The table does all the checking; this rule adds only the null check and the message.
		return programTable.validateNegationBlocks();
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
