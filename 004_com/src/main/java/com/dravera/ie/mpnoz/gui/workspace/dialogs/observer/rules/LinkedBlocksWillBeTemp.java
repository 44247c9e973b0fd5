package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Objects;

/**
 * Warns, without refusing the value, that the blocks linked to this block become temporary once
 * the value differs from the one the block was opened with. Its users add it only to a block that
 * has linked blocks.
 */
public class LinkedBlocksWillBeTemp implements Rule<String> {

	private final String originalValue;

	private final String warning;

	public LinkedBlocksWillBeTemp(AbstractBlockController controller, String originalValue) {
		this(controller, originalValue, MPNOZResourceManager.instance()
				.getResourceString("GRP_VALIDATION-RULE_WARNING_CHILD_WILL_BE_TEMP_WITHOUT_DELETING_CONNECTIONS"));
	}

	public LinkedBlocksWillBeTemp(AbstractBlockController controller, String originalValue, String warning) {
		this.originalValue = originalValue;
		this.warning = warning;
	}

	@Override
	public boolean isValid(ObservableAttribute<String> parameter) {
		return Objects.equals(originalValue, parameter.getValue());
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<String> parameter) {
		return new StatusMessage(MessageType.WARNING, warning, parameter.getPriority());
	}
}
