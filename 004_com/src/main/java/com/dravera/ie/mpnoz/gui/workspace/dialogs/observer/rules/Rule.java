package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * A rule that checks the dialog's state rather than the attribute's value; while it fails, the
 * attribute it is added to is reported as required.
 */
public interface Rule<T> extends com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule<T> {

	boolean isValid();

	@Override
	default boolean isValid(ObservableAttribute<T> parameter) {
		return isValid();
	}

	@Override
	default StatusMessage getErrorMessage(ObservableAttribute<T> parameter) {
		String message = MessageFormat.format(MPNOZResourceManager.instance()
				.getResourceString("GRP_VALIDATION-RULE_ERROR_REQUIRED"), parameter.getDescription());
		return new StatusMessage(MessageType.ERROR, message, parameter.getPriority());
	}
}
