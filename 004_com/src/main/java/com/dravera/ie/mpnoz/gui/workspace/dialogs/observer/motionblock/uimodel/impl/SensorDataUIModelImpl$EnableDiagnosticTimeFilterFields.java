/*
 * Rule on the diagnostic time filter checkbox that switches the three tolerance time fields. The
 * AB field follows the checkbox alone, the Z field also needs a sensor type with Z frequency
 * input, and the S field also needs S track monitoring.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;

class SensorDataUIModelImpl$EnableDiagnosticTimeFilterFields implements UpdateRule {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$EnableDiagnosticTimeFilterFields(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		boolean toleranceEnabled = uiModel.enableToleranceTime.getValue();
		if (toleranceEnabled) {
			uiModel.abToleranceTime.setEnabled(true);

			SensorMonitorType sensorMonitorType = SensorMonitorType.fromText(uiModel.sensorType.getValue());
			boolean supportsZ = sensorMonitorType.isSensorZFrequencyIniPNP();

			uiModel.zToleranceTime.setEnabled(supportsZ);

			// A monitorSTrack value that was never set counts as off, so the S field stays
			// disabled.
			if (uiModel.monitorSTrack.getValue()!= null)
			{
				boolean sTrackEnabled = uiModel.monitorSTrack.getValue();
				uiModel.sToleranceTime.setEnabled(sTrackEnabled);
			}else
			{
				uiModel.sToleranceTime.setEnabled(false);
			}

		} else {
			// Unticking disables all three fields but keeps their values.
			uiModel.abToleranceTime.setEnabled(false);
			uiModel.sToleranceTime.setEnabled(false);
			uiModel.zToleranceTime.setEnabled(false);
		}
	}
}
