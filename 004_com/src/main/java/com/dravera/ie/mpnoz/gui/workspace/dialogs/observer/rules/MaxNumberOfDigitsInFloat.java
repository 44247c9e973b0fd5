package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.math.BigDecimal;
import java.text.MessageFormat;

/**
 * The number of the attribute may have at most the given number of digits, those before and
 * after the decimal point together (a lone 0 before the point does not count).
 */
public class MaxNumberOfDigitsInFloat<T extends Number> implements Rule<T> {

	private static final String DIGITS_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_TOO_MANY_DIGITS");

	private final int maxDigits;

	private MaxNumberOfDigitsInFloat(int maxDigits) {
		this.maxDigits = maxDigits;
	}

	public static <T extends Number> MaxNumberOfDigitsInFloat<T> createRule(int maxDigits) {
		return new MaxNumberOfDigitsInFloat<T>(maxDigits);
	}

	@Override
	public boolean isValid(ObservableAttribute<T> parameter) {
		T value = parameter.getValue();
		return value == null || digits(value) <= maxDigits;
	}

	/** The digits of the number as it is written, e.g. 3 for 12.5 and 1 for 0.5. */
	static int digits(Number value) {
		String plain = new BigDecimal(value.toString()).abs().stripTrailingZeros().toPlainString();
		if (plain.startsWith("0.")) {
			plain = plain.substring(1);
		}
		return plain.replace(".", "").length();
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<T> parameter) {
		String text = MessageFormat.format(DIGITS_MESSAGE, parameter.getDescription(), maxDigits);
		return new StatusMessage(MessageType.ERROR, text, parameter.getPriority());
	}
}
