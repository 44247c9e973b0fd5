package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The unit of the analog block on one input must equal the unit on the other; an empty unit on
 * either side passes, as it does when the blocks are connected.
 */
public class AnalogUnitsValidation implements Rule<String> {

	private final String otherUnit;

	private final String blockName;

	public static AnalogUnitsValidation createRule(String otherUnit, String blockName) {
		return new AnalogUnitsValidation(otherUnit, blockName);
	}

	private AnalogUnitsValidation(String otherUnit, String blockName) {
		this.otherUnit = otherUnit;
		this.blockName = blockName;
	}

	@Override
	public boolean isValid(ObservableAttribute<String> parameter) {
		String unit = parameter.getValue();
		return unit == null || unit.isEmpty() || otherUnit == null || otherUnit.isEmpty() || unit.equals(otherUnit);
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<String> parameter) {
		String message = MessageFormat.format(MPNOZResourceManager.instance()
				.getResourceString("GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_DIFFERENT_UNITS_TO_NUMERIC_INPUTS"), blockName);
		return new StatusMessage(MessageType.ERROR, message, parameter.getPriority());
	}
}
