/*
 * A third-party rule with no attribute of its own. It is valid exactly when the sensor data model
 * reports its data filled, and otherwise yields a fixed message.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * A motion function can be set only while the sensor data it rests on is filled in correctly.
 */
public class IncorrectSensorDataStatus implements ThirdPartyRule {

	final SensorDataUIModel sensorDataModel;

	public IncorrectSensorDataStatus(SensorDataUIModel sensorDataModel) {
		this.sensorDataModel = sensorDataModel;
	}

	@Override
	public boolean isValid() {
		return sensorDataModel.isSensorDataFilled();
	}

	@Override
	public StatusMessage getErrorMessage() {
		// INFO rather than ERROR, with the priority fixed at 2, the same priority
		// RatioCannotBeZero uses for its error.
		return new StatusMessage(MessageType.INFO,
				MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_INFO_SENSOR_DATA_INCORRECT"), 2);
	}
}
