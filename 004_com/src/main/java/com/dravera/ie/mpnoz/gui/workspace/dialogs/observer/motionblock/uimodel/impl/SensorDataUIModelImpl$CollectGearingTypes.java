package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

/**
 * Provides the gearing types: none, motor turns to load turns, motor teeth to load teeth.
 */
class SensorDataUIModelImpl$CollectGearingTypes extends BasicDataSource {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$CollectGearingTypes(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		return new String[] { uiModel.NONE, uiModel.TURNS, uiModel.TEETHS };
	}

	@Override
	public String getDefaultValue() {
		return uiModel.NONE;
	}
}
