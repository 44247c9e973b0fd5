/*
 * Compares the current values of two numeric attributes and refuses them when they are equal. It
 * reads both attributes itself, ignoring which one it was checked for, so it can be added to
 * either. It reuses NotEqual's message text, filled with the two descriptions.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The value of one attribute must differ from another's. While one of them has no value, the
 * rule holds.
 */
public class NotEqualNumber<T extends Number> implements Rule<T> {

	/**
	 * Same resource key as NotEqual; here both pattern arguments are attribute descriptions.
	 */
	private static final String NOT_EQUAL_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_NOT_EQUAL");

	private final ObservableAttribute<T> value;

	private final ObservableAttribute<T> other;

	private NotEqualNumber(ObservableAttribute<T> value, ObservableAttribute<T> other) {
		this.value = value;
		this.other = other;
	}

	public static <T extends Number> NotEqualNumber<T> createRule(ObservableAttribute<T> value, ObservableAttribute<T> other) {
		return new NotEqualNumber<T>(value, other);
	}

	@Override
	public boolean isValid(ObservableAttribute<T> parameter) {
		// Reads both values itself instead of parameter, so the result does not depend on which
		// attribute triggered the check.
		T first = value.getValue();
		T second = other.getValue();
		// Both values are compared as doubles, so Integer 3 and Double 3.0 count as equal and
		// fail, while 3 and 4 pass.
		return first == null || second == null || first.doubleValue() != second.doubleValue();
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<T> parameter) {
		// The descriptions of the first and the second attribute fill arguments 0 and 1.
		String text = MessageFormat.format(NOT_EQUAL_MESSAGE, value.getDescription(), other.getDescription());
		return new StatusMessage(MessageType.ERROR, text, parameter.getPriority());
	}
}
