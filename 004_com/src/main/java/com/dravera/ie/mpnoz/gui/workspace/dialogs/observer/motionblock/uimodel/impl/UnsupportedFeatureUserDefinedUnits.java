/*
 * A third-party rule that holds while the motion monitoring model reports user-defined units as
 * supported. When it fails, its info message fills the resource text's first placeholder with the
 * current sensor type through MessageFormat.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * User-defined units hold only while the chosen hardware of the motion monitoring block supports
 * them, as for the device program's block.
 */
public class UnsupportedFeatureUserDefinedUnits implements ThirdPartyRule {

	/**
	 * Read once per rule instance, when the rule is created; getErrorMessage formats it anew on
	 * each call.
	 */
	String plainMessage = MPNOZResourceManager.instance().getResourceString(
			"GRP_VALIDATION-RULE_INFO_SENSOR_UNSUPPORTED_FEATURE");

	final MotionMonitorUIModelImpl model;

	final ObservableAttribute<String> sensorType;

	public UnsupportedFeatureUserDefinedUnits(MotionMonitorUIModelImpl model, ObservableAttribute<String> sensorType) {
		this.model = model;
		this.sensorType = sensorType;
	}

	@Override
	public boolean isValid() {
		return model.isUserDefinedUnitSupported();
	}

	@Override
	public StatusMessage getErrorMessage() {
		// MessageFormat writes a null sensor type as the text null.
		Object[] messageArguments = { sensorType.getValue() };
		String message = new MessageFormat(plainMessage).format(messageArguments);
		return new StatusMessage(MessageType.INFO, message, 2);
	}
}
