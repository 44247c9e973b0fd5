package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The sensor type can be chosen once the sensor axes are selected.
 */
class SensorDataUIModelImpl$EnableSensorType implements UpdateRule {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$EnableSensorType(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		uiModel.sensorType.setEnabled(!uiModel.getSensorAxes().isEmpty());
	}
}
