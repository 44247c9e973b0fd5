/*
 * Validation rule that passes only when the text in the observed sensorType attribute maps,
 * through SensorMonitorType.fromText, to a type that is not an initiator sensor. When the rule
 * fails, getErrorMessage fills the localized unsupported-feature text with the current sensor type
 * as its only argument and returns it as an INFO status message.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRule;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class UnsupportedFeature implements ThirdPartyRule {

	ObservableAttribute<String> sensorType;
	/**
	 * The message pattern is looked up once per instance, when the rule is constructed.
	 */
	String plainMessage = MPNOZResourceManager.instance().getResourceString(
			"GRP_VALIDATION-RULE_INFO_SENSOR_UNSUPPORTED_FEATURE");

	public UnsupportedFeature(ObservableAttribute<String> sensorType) {
		this.sensorType = sensorType;
	}

	@Override
	public boolean isValid() {
		SensorMonitorType type = SensorMonitorType.fromText(sensorType
				.getValue());
		// instanceof is false for null, so text that fromText does not map to a type makes the
		// rule invalid instead of throwing.
		boolean valid = (type instanceof SensorMonitorType && !type
				.isInitiatorSensor());
		return valid;
	}

	@Override
	public StatusMessage getErrorMessage() {
		Object[] messageArguments = { sensorType.getValue() };
		MessageFormat formatter = new MessageFormat(plainMessage);
		String message = formatter.format(messageArguments).toString();
		return new StatusMessage(MessageType.INFO, message, 2);
	}

}
