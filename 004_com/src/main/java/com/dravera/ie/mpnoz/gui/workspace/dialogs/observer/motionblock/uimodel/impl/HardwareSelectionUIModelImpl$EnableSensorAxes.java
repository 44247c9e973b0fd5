package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The sensor axes can be chosen once a module is selected.
 */
class HardwareSelectionUIModelImpl$EnableSensorAxes implements UpdateRule {
	final HardwareSelectionUIModelImpl uiModel;

	HardwareSelectionUIModelImpl$EnableSensorAxes(HardwareSelectionUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		uiModel.sensorAxes.setEnabled(!uiModel.module.isEmpty());
	}
}
