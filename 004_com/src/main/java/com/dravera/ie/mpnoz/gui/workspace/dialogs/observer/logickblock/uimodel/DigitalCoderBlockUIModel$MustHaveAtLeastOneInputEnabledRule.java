/*
 * Validation rule for the digital coder's input-enabled check boxes. Whichever box it is checked
 * on, it looks at the model's whole list and passes while any box is checked; otherwise it reports
 * a required-input error.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * At least one input of the block must stay enabled.
 */
class DigitalCoderBlockUIModel$MustHaveAtLeastOneInputEnabledRule implements Rule<Boolean> {
	final DigitalCoderBlockUIModel model;

	DigitalCoderBlockUIModel$MustHaveAtLeastOneInputEnabledRule(DigitalCoderBlockUIModel model) {
		this.model = model;
	}

	@Override
	public boolean isValid(ObservableAttribute<Boolean> attribute) {
		// The attribute argument is not used; for example, inputs of false, null and false fail,
		// and an empty list fails too, because anyMatch finds nothing.
		return model._inputsEnabledAttributeList.stream().anyMatch(enabled -> Boolean.TRUE.equals(enabled.getValue()));
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute) {
		MPNOZResourceManager resources = MPNOZResourceManager.instance();
		// The input tooltip text fills the placeholder of the generic required-field message.
		String message = MessageFormat.format(resources.getResourceString("GRP_VALIDATION-RULE_ERROR_REQUIRED"),
				resources.getResourceString("GRP_DIGITAL-CODER-ELEMENT-FEATURE_CONNECTOR_TOOLTIP_INPUT"));
		return new StatusMessage(MessageType.ERROR, message, 1);
	}
}
