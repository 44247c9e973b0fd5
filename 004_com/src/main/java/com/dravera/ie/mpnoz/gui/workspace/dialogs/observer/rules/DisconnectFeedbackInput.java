/*
 * Guards the boolean feedback-loop attribute of an ActuatorOutputBlock by reading the block's
 * input count and whether input index 1 is free. It returns an error status at the attribute's
 * priority when turning the loop off is refused.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;


/**
 * The feedback loop of an output cannot be switched off while the block's feedback input, its
 * second input, is still connected.
 */
public class DisconnectFeedbackInput implements Rule<Boolean> {

	private final ActuatorOutputBlock controller;

	public DisconnectFeedbackInput(ActuatorOutputBlock controller) {
		this.controller = controller;
	}

	@Override
	public boolean isValid(ObservableAttribute<Boolean> feedbackLoop) {
		// Passes if the loop is TRUE, if the block does not have exactly two inputs, or if input 1
		// is free. Example: FALSE, two inputs, input 1 connected fails; null behaves like FALSE
		// here.
		return Boolean.TRUE.equals(feedbackLoop.getValue()) || controller.getNumInputs() != 2
				|| controller.isInputFree((byte) 1);
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> feedbackLoop) {
		return new StatusMessage(MessageType.ERROR,
				MPNOZResourceManager.instance().getResourceString("disconnectFeedbackInput"), feedbackLoop.getPriority());
	}
}
