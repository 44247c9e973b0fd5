package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The rule that one attribute's value is less than or equal to another's. It may be added to either
 * attribute; while one of them has no value, the rule holds.
 */
public class LessEqualThan<T extends Number> implements Rule<T> {

	private final ObservableAttribute<T> value;

	private final ObservableAttribute<T> other;

	/**
	 * @param value   The attribute whose value must be less than or equal to the other's.
	 * @param other   The attribute it is compared with.
	 */
	public static <T extends Number> LessEqualThan<T> createRule(ObservableAttribute<T> value, ObservableAttribute<T> other) {
		return new LessEqualThan<T>(value, other);
	}

	private LessEqualThan(ObservableAttribute<T> value, ObservableAttribute<T> other) {
		this.value = value;
		this.other = other;
	}

	@Override
	public boolean isValid(ObservableAttribute<T> parameter) {
		T first = value.getValue();
		T second = other.getValue();
		return first == null || second == null || first.doubleValue() <= second.doubleValue();
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<T> parameter) {
		String pattern = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_LESS_EQUAL_THAN");
		String message = MessageFormat.format(pattern, value.getDescription(), other.getDescription());
		return new StatusMessage(MessageType.ERROR, message, parameter.getPriority());
	}
}
