/*
 * Supplies the choice list and the default for the sensor type attribute. Both come from the
 * controller for the module currently selected in the shared hardware selection model, and the
 * SensorDataUIModelImpl constructor installs this as the data source of sensorType.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

/**
 * Provides the sensor types available for the selected hardware module.
 */
class SensorDataUIModelImpl$CollectSensorTypes extends BasicDataSource {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$CollectSensorTypes(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		String module = uiModel.hardwareSelectionUIModel.getModule().getValue();

		// With no module chosen yet, the list is empty and the controller is not asked.
		if (module == null || module.isEmpty()) {
			return new String[0];
		}
		else {
			String[] sensorTypeNames = uiModel.getController().getSensorTypeArray(module);
			return sensorTypeNames;
		}
	}

	@Override
	public String getDefaultValue() {
		String module = uiModel.hardwareSelectionUIModel.getModule().getValue();
		String defaultSensorType = uiModel.getController().getDefaultSensorType(module);
		return defaultSensorType;
	}
}
