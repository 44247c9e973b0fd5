package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.OutputUiModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * The two outputs of an output block's dialog must differ; while either is not chosen, the rule
 * holds. It reads the model's connections, whatever attribute it is added to.
 */
public class CheckIOsEqual<T extends OutputUiModel> implements Rule<String> {

	private final T model;

	public CheckIOsEqual(T model) {
		this.model = model;
	}

	@Override
	public boolean isValid(ObservableAttribute<String> parameter) {
		String first = model.conn1_output.getValue();
		String second = model.conn2_output.getValue();
		return first == null || second == null || first.isEmpty() || !first.equals(second);
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<String> parameter) {
		String message = MPNOZResourceManager.instance().getResourceString("Output_1_and_Output_2_must_be_different");
		return new StatusMessage(MessageType.ERROR, message, parameter == null ? 0 : parameter.getPriority());
	}
}
