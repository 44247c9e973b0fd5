/*
 * Validation rule for the digital decoder's input-set checkbox: clearing it is rejected while the
 * block's input at index 3 is connected, and any other value passes.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class RuleDisableInputSet implements Rule<Boolean> {
	
	
	
	/**
	 * Default Constructor.
	 * 
	 * @param uiModel
	 *            the model of the dialog
	 */
	RuleDisableInputSet(final DigitalDecoderBlockUIModel uiModel) {
		this.uiModel = uiModel;
	}
	
	@Override
	public boolean isValid(final ObservableAttribute<Boolean> monitorAttribute) {
		// A true value always passes; only a deselection needs the connection check.
		if (!monitorAttribute.getValue()) {
			// Input Set can not be deselected, if there is connection.
			if (this.uiModel.getController().getBlock().isInputConnected((byte) 3)) {
				return false;
			}
		}

		return true;
	}
	
	final DigitalDecoderBlockUIModel uiModel;

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> monitorAttribute) {
		// The same fixed error text is returned whatever the current state, since this rule has
		// only one failure case.
		return new StatusMessage(MessageType.ERROR, MPNOZResourceManager.instance().getResourceString(
				"GRP_DIGITAL-DECODER-ELEMENT-FEATURE_DIALOG_WARNING_INPUT_SET_CONNECTED"), 1);
	}
}
