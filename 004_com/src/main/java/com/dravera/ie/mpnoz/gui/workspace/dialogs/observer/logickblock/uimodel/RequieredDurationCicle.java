/*
 * Checks the custom duration attribute of a pulse edge evaluation block against the model's
 * one-cycle flag, and reports a required-field error that names the label given at construction.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * A custom pulse duration must be given unless the pulse lasts one cycle.
 */
class RequieredDurationCicle implements Rule<Integer> {
	final PulseEdgeEvaluationBlockUIModel model;
	private final String label;

	RequieredDurationCicle(PulseEdgeEvaluationBlockUIModel model, String label) {
		this.model = model;
		this.label = label;
	}

	@Override
	public boolean isValid(ObservableAttribute<Integer> attribute) {
		// A null one-cycle flag counts as FALSE. For example, a null flag with a null duration is
		// invalid, while a TRUE flag with a null duration is valid.
		return Boolean.TRUE.equals(model.oneCycleDuration.getValue()) || attribute.getValue() != null;
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Integer> attribute) {
		// The placeholder is filled with the stored label, not with the attribute's description.
		String text = MessageFormat.format(
				MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_REQUIRED"), label);
		// The message takes the priority of the attribute being checked.
		return new StatusMessage(MessageType.ERROR, text, attribute.getPriority());
	}
}
