package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.motionblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * When the user changes the incrementsPerRotation value, updates the 
 * sensor resolution of the UserDefinedUnit and notifies the mechanical numerator.
 */
class UpdateMechanicalUnitConversionSensorResolution implements UpdateRule {

	final MotionMonitorDPUIModel model;
	
	/**
	 * Instantiates a new rule updating the sensor resolution.
	 * 
	 * @param model the ui model
	 */
	UpdateMechanicalUnitConversionSensorResolution(MotionMonitorDPUIModel model) {
		this.model = model;
	}
	
	@SuppressWarnings("boxing")
	@Override
	public void execute() {
		// Only a valid value is copied, so an invalid entry leaves the previous sensor resolution
		// in place.
		if(model.getSensorDataUIModel().getIncrementsPerRotationAB().isValid()) {
			model.getUserDefinedUnit().updateSensorResolution(model.getSensorDataUIModel().getIncrementsPerRotationAB().getValue());
			// Notifying the mechanical numerator lets its observers react to the new resolution.
			model.controller.getUIModel().getUserDefinedUnitsUIModel().getMechanicalNumerator().notifyObservers();
		}
	}

}
