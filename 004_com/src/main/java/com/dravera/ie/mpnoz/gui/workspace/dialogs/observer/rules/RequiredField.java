/*
 * Refuses an attribute that has no value, treating a blank String as having none. The rule is
 * stateless and reports its refusal as an error status at the attribute's priority.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The attribute must have a value (a text must not be empty).
 */
public class RequiredField<T> implements Rule<T> {

	/**
	 * Resolved once, at class initialization, for all instances.
	 */
	private static final String REQUIRED_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_REQUIRED");

	private RequiredField() {
	}

	/**
	 * @param attributeClass the class of the attribute's values
	 */
	public static <T> RequiredField<T> createRule(Class<T> attributeClass) {
		return new RequiredField<T>();
	}

	@Override
	public boolean isValid(ObservableAttribute<T> parameter) {
		T value = parameter.getValue();
		// Any non-null value that is not a String passes, including 0 or false. A String must
		// still contain a non-whitespace character, so "  " fails.
		return value != null && !(value instanceof String && ((String) value).trim().isEmpty());
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<T> parameter) {
		// The attribute's description fills argument 0 of the pattern.
		String text = MessageFormat.format(REQUIRED_MESSAGE, parameter.getDescription());
		return new StatusMessage(MessageType.ERROR, text, parameter.getPriority());
	}
}
