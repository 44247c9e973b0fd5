/*
 * Limits the character count of a text attribute. The maximum is fixed by the factory and can be
 * read back through getMaxLength. The error message carries both the attribute's description and
 * that maximum.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The text of the attribute may have at most the maximum length; a negative maximum allows any.
 */
public class Length implements Rule<String> {

	/**
	 * Resolved once, at class initialization, and shared by every instance.
	 */
	private static final String LENGTH_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_TOO_LONG");

	private final int maxLength;

	private Length(int maxLength) {
		this.maxLength = maxLength;
	}

	public static Length createRule(int maxLength) {
		return new Length(maxLength);
	}

	public int getMaxLength() {
		return maxLength;
	}

	@Override
	public boolean isValid(ObservableAttribute<String> parameter) {
		String value = parameter.getValue();
		// Checks in this order: a negative maximum first, then a null value, and only then the
		// length. With max 5, "abcde" (5) passes and "abcdef" (6) fails; with max -1 anything
		// passes.
		return maxLength < 0 || value == null || value.length() <= maxLength;
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<String> parameter) {
		// Argument 0 is the description and argument 1 is the maximum, e.g. 5.
		String text = MessageFormat.format(LENGTH_MESSAGE, parameter.getDescription(), maxLength);
		return new StatusMessage(MessageType.ERROR, text, parameter.getPriority());
	}
}
