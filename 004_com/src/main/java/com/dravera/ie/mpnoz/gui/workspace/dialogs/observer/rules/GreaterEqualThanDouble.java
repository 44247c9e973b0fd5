package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * One attribute's value must be greater than or equal to the other's plus an offset (bPlus, 0
 * unless set). It may be added to either attribute; while one has no value, the rule holds.
 */
public class GreaterEqualThanDouble implements Rule<Double> {

	private final ObservableAttribute<Double> a;

	private final ObservableAttribute<Double> b;

	private double bPlus;

	public GreaterEqualThanDouble(ObservableAttribute<Double> a, ObservableAttribute<Double> b) {
		this.a = a;
		this.b = b;
	}

	public void setBPlus(double bPlus) {
		this.bPlus = bPlus;
	}

	@Override
	public boolean isValid(ObservableAttribute<Double> parameter) {
		Double first = a.getValue();
		Double second = b.getValue();
		return first == null || second == null || first.doubleValue() >= second.doubleValue() + bPlus;
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Double> parameter) {
		String other = bPlus == 0 ? b.getDescription() : b.getDescription() + " + " + bPlus;
		String message = MessageFormat.format(MPNOZResourceManager.instance()
				.getResourceString("GRP_VALIDATION-RULE_ERROR_GREATER_EQUAL_THAN"), a.getDescription(), other);
		return new StatusMessage(MessageType.ERROR, message, parameter.getPriority());
	}
}
