package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The rules of the PSEN m.Lock dialog that at least one input of a group of its inputs is used;
 * the message names the group, as required.
 */
abstract class PSENMLockInputsRule implements Rule<Boolean> {

	final PSENMLockBlockUIModel model;

	PSENMLockInputsRule(PSENMLockBlockUIModel model) {
		this.model = model;
	}

	/** The inputs of which at least one must be used. */
	abstract List<ObservableAttribute<Boolean>> group();

	@Override
	public boolean isValid(ObservableAttribute<Boolean> parameter) {
		return group().stream().anyMatch(input -> Boolean.TRUE.equals(input.getValue()));
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> parameter) {
		String names = group().stream().map(ObservableAttribute::getDescription).collect(Collectors.joining(" / "));
		String message = MessageFormat.format(
				MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_REQUIRED"), names);
		return new StatusMessage(MessageType.ERROR, message, parameter.getPriority());
	}
}
