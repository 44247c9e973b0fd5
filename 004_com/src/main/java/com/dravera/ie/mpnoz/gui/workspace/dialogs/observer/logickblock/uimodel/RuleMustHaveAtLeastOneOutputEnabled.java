/*
 * Reports an error while none of the digital decoder model's output-enabled flags is TRUE. The
 * attribute passed in is not used for the check, only as the rule's target.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * At least one output of the block must stay enabled.
 */
class RuleMustHaveAtLeastOneOutputEnabled implements Rule<Boolean> {
	final DigitalDecoderBlockUIModel model;

	RuleMustHaveAtLeastOneOutputEnabled(DigitalDecoderBlockUIModel model) {
		this.model = model;
	}

	@Override
	public boolean isValid(ObservableAttribute<Boolean> attribute) {
		// An empty list makes anyMatch false, so a block with no outputs is invalid. Null flags
		// count as off, for example [null, FALSE] fails and [FALSE, TRUE] passes.
		return model._outputsEnabledAttributeList.stream().anyMatch(enabled -> Boolean.TRUE.equals(enabled.getValue()));
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute) {
		MPNOZResourceManager resources = MPNOZResourceManager.instance();
		String message = MessageFormat.format(resources.getResourceString("GRP_VALIDATION-RULE_ERROR_REQUIRED"),
				resources.getResourceString("GRP_DIGITAL-DECODER-ELEMENT-FEATURE_CONNECTOR_TOOLTIP_OUTPUT"));
		// The priority is fixed at 1 rather than taken from the attribute, and the placeholder is
		// filled with the output tooltip text.
		return new StatusMessage(MessageType.ERROR, message, 1);
	}
}
