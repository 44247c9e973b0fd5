/*
 * Checks that a numeric attribute's value is a whole multiple of a step, and builds an error
 * message that names the attribute and the step.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The value of the attribute must be a whole multiple of the step size; an empty value passes.
 */
public class StepFieldRule<T> implements Rule<T> {

	private static final String STEP_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_STEP_SIZE");

	private final Number step;

	private StepFieldRule(Number step) {
		this.step = step;
	}

	public static <T extends Number> StepFieldRule<T> createRule(Class<T> valueClass, Number step) {
		return new StepFieldRule<T>(step);
	}

	public Number getStep() {
		return step;
	}

	@Override
	public boolean isValid(ObservableAttribute<T> parameter) {
		T value = parameter.getValue();
		// An empty value passes. A step whose long value is zero turns the check off, which also
		// keeps the modulo below from dividing by zero.
		if (value == null || step.longValue() == 0) {
			return true;
		}
		// Both sides are cut to long first. With step 5, 10 passes and 12 fails; 10.7 is checked
		// as 10, and a step of 0.5 becomes 0.
		return ((Number) value).longValue() % step.longValue() == 0;
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<T> parameter) {
		// In the message, {0} is the attribute's description and {1} is the step.
		String text = MessageFormat.format(STEP_MESSAGE, parameter.getDescription(), step);
		return new StatusMessage(MessageType.ERROR, text, parameter.getPriority());
	}
}
