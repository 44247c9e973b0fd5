/*
 * Validation rule for the digital coder's error-output switch: turning the switch off is rejected
 * while output 3 of the block is connected, and the error is always the same resource message.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class DigitalCoderBlockUIModel$DisableErrorOutputRule implements Rule<Boolean> {
	final DigitalCoderBlockUIModel model;

	DigitalCoderBlockUIModel$DisableErrorOutputRule(DigitalCoderBlockUIModel model) {
		this.model = model;
	}

	@Override
	public boolean isValid(ObservableAttribute<Boolean> attribute) {
		// A true value always passes. False passes only when output index 3 has no connection,
		// which is read from the block on every check.
		if (!attribute.getValue() && model.getController().getBlock().isOutputConnected((byte) 3))
			return false;
		return true;
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute) {
		return new StatusMessage(MessageType.ERROR,
				MPNOZResourceManager.instance().getResourceString(
						"GRP_DIGITAL-CODER-ELEMENT-FEATURE_DIALOG_WARNING_ERROR_OUTPUT_CONNECTED"),
				1);
	}
}
