package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * A choice that may not take the given value while the given input of the block is connected.
 */
public class InputIsNotConnected implements Rule<Boolean> {

	private final AbstractBlockController controller;

	private final byte input;

	private final boolean refusedValue;

	/**
	 * @param input        the index of the block input
	 * @param refusedValue the value refused while the input is connected
	 */
	public InputIsNotConnected(AbstractBlockController controller, byte input, boolean refusedValue) {
		this.controller = controller;
		this.input = input;
		this.refusedValue = refusedValue;
	}

	@Override
	public boolean isValid(ObservableAttribute<Boolean> parameter) {
		Boolean value = parameter.getValue();
		return value == null || value.booleanValue() != refusedValue || !controller.getBlock().isGUIInputConnected(input);
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> parameter) {
		String message = MessageFormat.format(MPNOZResourceManager.instance()
				.getResourceString("GRP_VALIDATION-RULE_ERROR_INPUT_CONNECTED"), parameter.getDescription());
		return new StatusMessage(MessageType.ERROR, message, parameter.getPriority());
	}
}
