package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The S tolerance time can be edited only while the tolerance times are enabled and the S track
 * is monitored; null counts as off.
 */
class SensorDataUIModelImpl$EnableSToleranceField implements UpdateRule {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$EnableSToleranceField(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		uiModel.sToleranceTime.setEnabled(Boolean.TRUE.equals(uiModel.enableToleranceTime.getValue())
				&& Boolean.TRUE.equals(uiModel.monitorSTrack.getValue()));
	}
}
