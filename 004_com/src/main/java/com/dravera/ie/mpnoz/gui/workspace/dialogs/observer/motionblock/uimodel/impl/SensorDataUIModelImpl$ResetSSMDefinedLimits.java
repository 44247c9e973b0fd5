package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Drops the values collected from the linked blocks, so that the next check of the maximum AB
 * frequency collects them again for the selected module and sensor axes.
 */
class SensorDataUIModelImpl$ResetSSMDefinedLimits implements UpdateRule {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$ResetSSMDefinedLimits(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		uiModel.childrenValues = null;
	}
}
