/*
 * Enables or disables the Z tolerance-time field of the shared UI model from the selected sensor
 * type, but only while the tolerance-time option is ticked.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;

class SensorDataUIModelImpl$UpdateAdvancedConfigurationAttributesFromSensorType implements UpdateRule {
	/**
	 * Model this rule reads and writes, fixed at construction.
	 */
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$UpdateAdvancedConfigurationAttributesFromSensorType(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		// *  Enable the Z-tolerance field only when:
		// *            - DiagnosticTimeFilter checkbox is ticked
		// *            - Sensor Type supports Z-input
		if (uiModel.enableToleranceTime.getValue() != null && uiModel.enableToleranceTime.getValue()) {
			SensorMonitorType sensorMonitorType = SensorMonitorType.fromText(uiModel.getSensorType().getValue());
			// A null result from fromText disables the field; when the option is unticked or null,
			// this rule leaves the field's enabled state unchanged.
			uiModel.getZToleranceTime().setEnabled(sensorMonitorType != null && sensorMonitorType.isSensorZFrequencyIniPNP());
		}
	}
}
