/*
 * Validates unit rounding. An attribute with no defined unit always passes; one with a unit passes
 * only while it reports no rounding problems. A failure gives an error message, read once from the
 * resources and ranked by the attribute's priority.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * The value in the attribute's defined unit must convert to a plain value without rounding.
 */
public class RoundingProblem<T> implements Rule<T> {

	private static final String ROUNDING_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_PROBLEM_INVALID_VALUE_UDU");

	/**
	 * The class argument only fixes T for the caller. Each call builds a new rule.
	 */
	public static <T> RoundingProblem<T> createRule(Class<T> valueClass) {
		return new RoundingProblem<T>();
	}

	@Override
	public boolean isValid(ObservableAttribute<T> parameter) {
		return !parameter.hasDefinedUnit() || !parameter.hasRoundingProblems();
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<T> parameter) {
		return new StatusMessage(MessageType.ERROR, ROUNDING_MESSAGE, parameter.getPriority());
	}
}
