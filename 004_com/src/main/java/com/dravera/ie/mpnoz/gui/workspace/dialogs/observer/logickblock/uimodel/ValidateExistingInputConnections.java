/*
 * Rule on an m.Lock input checkbox for a block that already exists. It rejects switching an input
 * off while that input is still connected on the block, and keeps an error message naming the
 * input. New blocks always pass.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

class ValidateExistingInputConnections implements Rule<Boolean> {

	private StatusMessage _errorMessage;
	private int _index;
	String _inputName;
	final PSENMLockBlockUIModel uiModel;

	ValidateExistingInputConnections(PSENMLockBlockUIModel model, int index, String inputName) {
		this.uiModel = model;
		this._errorMessage = null;
		this._index = index;
		this._inputName = inputName;
	}

	@Override
	public boolean isValid(ObservableAttribute<Boolean> attribute) {
		// The message is cleared on every check so an earlier error does not outlive a passing
		// check.
		this._errorMessage = null;

		if (!uiModel.isExistingBlock())
			return true;

		// The check fails only if the new value is false, it differs from the previous value, and
		// input _index is connected. For example, switching lock (index 1) from true to false
		// while input 1 is connected gives an error.
		if (!attribute.getValue() && !attribute.getCurrValue().equals(attribute.getPrevValue()) && isInputConnected((byte) _index)) {
			_errorMessage = new StatusMessage(MessageType.ERROR,
					MessageFormat.format(MPNOZResourceManager.instance()
							.getResourceString("GRP_PSEN-MLOCK_DIALOG_WARNING_INPUT_CONNECTED"), _inputName),
					1);
			return false;
		}

		return true;
	}

	private boolean isInputConnected(byte inputIndex) {
		return uiModel.getController().getBlock().isInputConnected(inputIndex);
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute) {
		// Returns the message from the latest isValid call, which is null after a pass.
		return this._errorMessage;
	}

}
