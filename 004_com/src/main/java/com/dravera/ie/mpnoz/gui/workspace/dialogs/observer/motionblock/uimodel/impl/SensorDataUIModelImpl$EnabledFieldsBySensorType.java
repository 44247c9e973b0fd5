/*
 * Rule run on each sensor type change that decides which sensor fields are editable. It first
 * enables the fields that every type shares, then takes one of three branches by whether the type
 * has a Z track and whether it is sensor plus initiator. Lastly it updates the standstill
 * frequency and invert direction fields, both of which are tied to initiator types.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;

class SensorDataUIModelImpl$EnabledFieldsBySensorType implements UpdateRule {
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$EnabledFieldsBySensorType(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		SensorMonitorType sensorMonitorType = SensorMonitorType.fromText(uiModel.sensorType.getValue());
		boolean initiatorSensor = sensorMonitorType.isInitiatorSensor();

		enableDefaultFields();

		if (!sensorMonitorType.hasTrackZ()) {
			executeUpdateWithoutTrackZ();
		}
		else {
			if (sensorMonitorType.isSensorPlusInitiator()) {
				executeUpdateSensorWithInitiator();
			}
			else {
				executeUpdateSensorWithZeroIndex();
			}
		}

		uiModel.executeUpdateStandstillFrequency(initiatorSensor);

		uiModel.invertMotionDirection.setEnabled(!initiatorSensor);
	}

	/**
	 * Enables the fields that are available for every sensor type.
	 *
	 */
	private void enableDefaultFields() {
		// AB increments stay locked when the module lacks support for all sensor types; with no
		// module chosen they are editable.
		uiModel.incrementsPerRotationAB.setEnabled(uiModel.areAllSensorTypesSupported());
		uiModel.maxFrequencyAB.setEnabled(true);
		uiModel.speedHysteresis.setEnabled(true);
	}

	private void executeUpdateWithoutTrackZ() {
		uiModel.incrementsPerRotationZ.setEnabled(false);
		uiModel.incrementsPerRotationZ.setValue(null);

		uiModel.maxFrequencyZ.setEnabled(false);
		uiModel.maxFrequencyZ.setValue(null);

		uiModel.gearing.setEnabled(false);
		// Gearing goes back to NONE and both gear values are cleared, so nothing from a previous
		// sensor type remains.
		uiModel.gearing.setValue(uiModel.NONE);

		uiModel.motorGearValue.setEnabled(false);
		uiModel.motorGearValue.setValue(null);
		uiModel.loadGearValue.setEnabled(false);
		uiModel.loadGearValue.setValue(null);

	}

	private void executeUpdateSensorWithInitiator() {
		uiModel.incrementsPerRotationZ.setEnabled(true);
		uiModel.maxFrequencyZ.setEnabled(true);
		if (uiModel.isGearingABZCalculationSupported()) {
			uiModel.gearing.setEnabled(true);
			uiModel.gearing.setValue(uiModel.NONE);
		}

		uiModel.updateMotorandLoadBasedOnGearValue();
	}

	private void executeUpdateSensorWithZeroIndex() {
		uiModel.incrementsPerRotationZ.setEnabled(false);
		// In this branch the Z increments are fixed at 1 and locked, so without gearing getRatio
		// reduces to the AB increments, e.g. 4096 gives 4096.
		uiModel.incrementsPerRotationZ.setValue(1);

		uiModel.maxFrequencyZ.setEnabled(false);
		uiModel.maxFrequencyZ.setValue(null);
		uiModel.gearing.setEnabled(false);
		if (uiModel.isGearingABZCalculationSupported()) {
			uiModel.gearing.setValue(uiModel.NONE);
		}

		uiModel.updateMotorandLoadBasedOnGearValue();
	}
}
