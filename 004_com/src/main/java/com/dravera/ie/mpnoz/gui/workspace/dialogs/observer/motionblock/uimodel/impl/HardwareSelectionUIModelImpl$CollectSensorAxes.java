/*
 * Data source that returns, on each request, the array the outer model's collectAxes builds,
 * unchanged.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

/**
 * Provides the axes of the selected module.
 */
class HardwareSelectionUIModelImpl$CollectSensorAxes extends BasicDataSource {
	final HardwareSelectionUIModelImpl uiModel;

	HardwareSelectionUIModelImpl$CollectSensorAxes(HardwareSelectionUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		return uiModel.collectAxes();
	}
}
