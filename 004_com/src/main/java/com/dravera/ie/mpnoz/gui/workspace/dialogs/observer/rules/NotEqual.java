/*
 * Refuses a text attribute whose value equals one fixed text given to the factory. The error
 * message names both the attribute's description and that text.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The text of the attribute must not be the given one.
 */
public class NotEqual implements Rule<String> {

	private static final String NOT_EQUAL_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_NOT_EQUAL");

	/**
	 * The one text that is refused, fixed when the rule is made.
	 */
	private final String forbidden;

	private NotEqual(String forbidden) {
		this.forbidden = forbidden;
	}

	public static NotEqual createRule(String forbidden) {
		return new NotEqual(forbidden);
	}

	@Override
	public boolean isValid(ObservableAttribute<String> parameter) {
		// Calling equals on the stored text lets a null attribute value pass, since equals(null)
		// is false. The match is exact and case-sensitive, so "ABC" passes when "abc" is refused.
		return !forbidden.equals(parameter.getValue());
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<String> parameter) {
		// Argument 0 is the attribute's description and argument 1 is the refused text.
		String text = MessageFormat.format(NOT_EQUAL_MESSAGE, parameter.getDescription(), forbidden);
		return new StatusMessage(MessageType.ERROR, text, parameter.getPriority());
	}
}
