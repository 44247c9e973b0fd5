/*
 * Rule on the AB maximum and standstill frequencies that re-runs the standstill enablement, so the
 * standstill field is editable only for initiator sensors that have an AB maximum set. An unknown
 * sensor type leaves the field unchanged.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;

class SensorDataUIModelImpl$UpdateStandstillEnableState implements UpdateRule {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$UpdateStandstillEnableState(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		SensorMonitorType type = SensorMonitorType.fromText(uiModel.sensorType.getValue());
		if (type == null) {
			return;
		}
		boolean initiatorSensor = type.isInitiatorSensor();

		uiModel.executeUpdateStandstillFrequency(initiatorSensor);
	}
}
