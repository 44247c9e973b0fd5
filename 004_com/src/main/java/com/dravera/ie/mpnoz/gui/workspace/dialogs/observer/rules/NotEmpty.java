/*
 * Refuses a text attribute whose value is null, empty or only whitespace. The rule is stateless
 * and reports its refusal as an error status at the attribute's priority.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The text of the attribute must not be empty.
 */
public class NotEmpty implements Rule<String> {

	/**
	 * Resolved once, at class initialization, not per message.
	 */
	private static final String EMPTY_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_EMPTY");

	private NotEmpty() {
	}

	public static NotEmpty createRule() {
		return new NotEmpty();
	}

	@Override
	public boolean isValid(ObservableAttribute<String> parameter) {
		String value = parameter.getValue();
		// Trimming first means "   " fails just like "" and null, while " a " passes.
		return value != null && !value.trim().isEmpty();
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<String> parameter) {
		String text = MessageFormat.format(EMPTY_MESSAGE, parameter.getDescription());
		return new StatusMessage(MessageType.ERROR, text, parameter.getPriority());
	}
}
