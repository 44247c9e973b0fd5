/*
 * Refuses the value of a unit-carrying attribute when the attribute reports a failed conversion.
 * The rule holds no state, so one instance can serve any attribute, and the message names the
 * attribute by its description.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The value in the attribute's defined unit must be convertible to a plain value.
 */
public class InvalidConversionProblem<T> implements Rule<T> {

	/**
	 * Looked up once, when the class is first initialized, rather than each time a message is
	 * built.
	 */
	private static final String CONVERSION_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_INVALID_CONVERSION");

	public static <T> InvalidConversionProblem<T> createRule(Class<T> valueClass) {
		return new InvalidConversionProblem<T>();
	}

	@Override
	public boolean isValid(ObservableAttribute<T> parameter) {
		// An attribute with no defined unit passes without its conversion being checked at all.
		return !parameter.hasDefinedUnit() || !parameter.hasInvalidConversion();
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<T> parameter) {
		// The attribute's description fills argument 0 of the pattern.
		String text = MessageFormat.format(CONVERSION_MESSAGE, parameter.getDescription());
		return new StatusMessage(MessageType.ERROR, text, parameter.getPriority());
	}
}
