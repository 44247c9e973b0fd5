package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.motionblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * When the user changes the maxFrequencyAB value, updates the
 * sensor frequency of the UserDefinedUnit and notifies the time numerator.
 */
class UpdateSpeedUnitConversionSensorResolution implements UpdateRule {

	final MotionMonitorDPUIModel model;
	
	/**
	 * Instantiates a new rule updating the sensor frequency.
	 * 
	 * @param model the ui model
	 */
	UpdateSpeedUnitConversionSensorResolution(MotionMonitorDPUIModel model) {
		this.model = model;
	}
	
	@SuppressWarnings("boxing")
	@Override
	public void execute() {
		// Only a valid value is copied, so an invalid entry leaves the previous sensor frequency
		// in place.
		if(model.getSensorDataUIModel().getMaxFrequencyAB().isValid()) {
			model.getUserDefinedUnit().updateSensorFrequency(model.getSensorDataUIModel().getMaxFrequencyAB().getValue());
			// Notifying the time numerator lets its observers react to the new frequency.
			model.controller.getUIModel().getUserDefinedUnitsUIModel().getTimeNumerator().notifyObservers();
		}
	}

}
