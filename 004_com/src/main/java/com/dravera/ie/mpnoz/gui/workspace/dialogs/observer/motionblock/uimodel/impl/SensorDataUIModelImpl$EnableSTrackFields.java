package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The S track voltages can be edited only while the S track is monitored; null counts as off.
 */
class SensorDataUIModelImpl$EnableSTrackFields implements UpdateRule {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$EnableSTrackFields(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		boolean monitored = Boolean.TRUE.equals(uiModel.monitorSTrack.getValue());
		uiModel.strackMax.setEnabled(monitored);
		uiModel.strackMin.setEnabled(monitored);
	}
}
