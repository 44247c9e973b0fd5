/*
 * Rule attached to the sensor type that shows a usage warning on that field when a PNP rD
 * initiator type is chosen, and removes the warning again for any other type.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class SensorDataUIModelImpl$DisplayWarningMessageUponPNPrDSelection implements UpdateRule {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$DisplayWarningMessageUponPNPrDSelection(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		SensorMonitorType sensorMonitorType = SensorMonitorType.fromText(uiModel.sensorType.getValue());
		if (sensorMonitorType.isPNP_rD_Initiator()) {
			uiModel.sensorType.setWarning(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_INITIATOR_RD_PNP_PNP_USAGE_WARNING"));
		}
		else {
			// Only this same warning text, compared ignoring case, is cleared, so a warning that
			// another rule put on the field stays in place.
			if (uiModel.sensorType.hasWarning()
					&& uiModel.sensorType.getWarningMessage().getMessage()
							.equalsIgnoreCase(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_INITIATOR_RD_PNP_PNP_USAGE_WARNING")))
			uiModel.sensorType.clearWarning();
		}
	}
}
