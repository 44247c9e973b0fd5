package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;


/**
 * The value must be a whole multiple of the step, as the monitoring thresholds of a single output
 * with advanced fault detection are; an empty value passes, the Range rule beside it refuses it.
 */
public class StepFieldSingleAdvancedFault implements Rule<Short> {

	private final Short step;

	private final String message;

	public StepFieldSingleAdvancedFault(Short step, String message) {
		this.step = step;
		this.message = message;
	}

	@Override
	public boolean isValid(ObservableAttribute<Short> parameter) {
		Short value = parameter.getValue();
		return value == null || step == 0 || value % step == 0;
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Short> parameter) {
		return new StatusMessage(MessageType.ERROR, message, parameter.getPriority());
	}
}
