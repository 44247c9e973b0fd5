/*
 * Fails when two activated modules in the table's block manager share a diagnostic module ID, and
 * keeps the first such ID for the message. validate must run and return false before
 * getFailureMessage is called.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class DuplicateElementIdRule implements FailureProvider, ValidationRule {

	private Optional<Integer> duplicateId;

	public DuplicateElementIdRule(IPilzResourceManager manager) {
		Preconditions.checkNotNull(manager);
	}

	@Override
	public boolean validate(ProgramTableManager programTable) {
		Preconditions.checkNotNull(programTable);
		Preconditions.checkNotNull(programTable.getBlockManager());

		List<Integer> list = programTable.getBlockManager().getModulesWithStatusActivated().stream().map(
				t -> t.getDiagnosticModuleID()).collect(Collectors.toList());

		// Example: IDs [4, 9, 4, 2] give 4 a frequency of 2, so duplicateId holds 4 and validate
		// returns false. With no repeated ID it is empty.
		duplicateId = list.stream().filter(i -> Collections.frequency(list, i) > 1).findFirst();

		return !duplicateId.isPresent();
	}

	@Override
	public String getFailureMessage() {
		// The text comes from the MPNOZResourceManager singleton, not the constructor's manager.
		// Optional.get throws if the last validate found no duplicate.
		return MessageFormat.format(
				MPNOZResourceManager.instance().getResourceString("Element_ID_Duplication"),
				Integer.toString(duplicateId.get()));
	}

	@Override
	public FailureProvider getFailureProvider() {
		return this;
	}

}
