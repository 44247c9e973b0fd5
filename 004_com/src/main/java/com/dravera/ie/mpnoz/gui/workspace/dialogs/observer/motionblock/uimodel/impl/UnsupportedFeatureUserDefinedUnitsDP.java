/*
 * A validation rule that reports valid only when the hardware of the UI model's selected module
 * supports user-defined units. When that check fails, getErrorMessage produces an informational
 * status message built from a resource template and the model's current sensor type.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorDPBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class UnsupportedFeatureUserDefinedUnitsDP implements ThirdPartyRule {

	/**
	 * The template is read once, when the rule is constructed; getErrorMessage formats it with the
	 * sensor type value as argument index 0.
	 */
	String plainMessage = MPNOZResourceManager.instance().getResourceString(
			"GRP_VALIDATION-RULE_INFO_SENSOR_UNSUPPORTED_FEATURE");

	MotionMonitorDPBlock controller;
	SensorDataUIModel sensorDataUIModel;

	public UnsupportedFeatureUserDefinedUnitsDP(
			MotionMonitorDPBlock controller,
			SensorDataUIModel sensorDataUIModel) {
		this.controller = controller;
		this.sensorDataUIModel = sensorDataUIModel;
	}

	@Override
	public boolean isValid() {
		// The check runs on every call, so the result follows whatever module the UI model holds
		// at that moment.
		return isUserDefinedUnitSupported(); 
	}

	@Override
	public StatusMessage getErrorMessage() {
		Object[] messageArguments = { sensorDataUIModel.getSensorType().getValue() };
		// A new MessageFormat is built on each call, so the message always reflects the current
		// sensor type rather than a cached string.
		MessageFormat formatter = new MessageFormat(plainMessage);
		String message = formatter.format(messageArguments).toString();
		return new StatusMessage(MessageType.INFO, message, 2);
	}
	
	private boolean isUserDefinedUnitSupported() {
		return controller.areUserDefinedUnitsSupportedForHardware(sensorDataUIModel.getModule().getValue());
	}
}
