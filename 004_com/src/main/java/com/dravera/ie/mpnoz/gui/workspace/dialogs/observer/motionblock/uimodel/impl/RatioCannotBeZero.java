/*
 * Reads the sensor model's ratio text, parses it with the default locale's number format and fails
 * only when the parsed value is zero; the error names the gearing selection.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * The ratio of the sensor's increments (with its gearing) may not come out as 0; while it cannot
 * be worked out yet, the rule holds.
 */
public class RatioCannotBeZero implements ThirdPartyRule {

	final SensorDataUIModel sensorDataModel;

	public RatioCannotBeZero(SensorDataUIModel sensorDataModel) {
		this.sensorDataModel = sensorDataModel;
	}

	@Override
	public boolean isValid() {
		String ratio = sensorDataModel.getRatio();
		// A null or empty ratio counts as valid.
		if (ratio == null || ratio.isEmpty()) {
			return true;
		}
		try {
			// NumberFormat.parse reads a leading number and may ignore trailing text, so "0" fails
			// and "2" passes, while text not starting with a number throws.
			return NumberFormat.getInstance().parse(ratio).doubleValue() != 0d;
		} catch (ParseException e) {
			// Unparseable text counts as valid, so this rule reports only a parsed zero.
			return true;
		}
	}

	@Override
	public StatusMessage getErrorMessage() {
		// The second placeholder is the literal 0 that the gearing must differ from.
		String message = MessageFormat.format(MPNOZResourceManager.instance().getResourceString(
				"GRP_VALIDATION-RULE_ERROR_NOT_EQUAL"), sensorDataModel.getGearingSelection().getDescription(), "0");
		return new StatusMessage(MessageType.ERROR, message, 2);
	}
}
