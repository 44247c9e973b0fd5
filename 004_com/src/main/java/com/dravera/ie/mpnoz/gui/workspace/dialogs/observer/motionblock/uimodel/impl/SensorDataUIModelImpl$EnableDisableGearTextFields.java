/*
 * Rule run when the gearing selection changes. Only a sensor plus initiator type allows gear
 * values, and for it updateMotorandLoadBasedOnGearValue decides by the selection; every other type
 * keeps both gear fields disabled.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;

class SensorDataUIModelImpl$EnableDisableGearTextFields implements UpdateRule {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$EnableDisableGearTextFields(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		SensorMonitorType sensorMonitorType = SensorMonitorType.fromText(uiModel.sensorType.getValue());
		if (!sensorMonitorType.isSensorPlusInitiator()) {
			// Single sensor selected
			uiModel.motorGearValue.setEnabled(false);
			uiModel.loadGearValue.setEnabled(false);
		} else {
			// Sensor + Initiator selected
			uiModel.updateMotorandLoadBasedOnGearValue();
		}
	}
}
