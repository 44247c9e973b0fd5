package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.motionblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Enables the user defined units when the sensor data is filled and the
 * selected hardware supports user defined units.
 */
class EnableMotionFunctionsIfSensorDataIsFilled implements UpdateRule {

    final MotionMonitorDPUIModel model;

    /**
     * Instantiates a new rule enabling the user defined units.
     * 
     * @param model the ui model
     */
    EnableMotionFunctionsIfSensorDataIsFilled(MotionMonitorDPUIModel model) {
        this.model = model;
    }

    @SuppressWarnings("boxing")
    @Override
    public void execute() {
        boolean sensorDataFilled = model.getSensorDataUIModel().isSensorDataFilled();
        // The units are enabled only when the sensor data is filled and the selected hardware
        // supports them; otherwise they are disabled, even if enabled before.
        model.userDefinedUnitsModel.setEnabled(sensorDataFilled && isUserDefinedUnitSupported());
    }

    private boolean isUserDefinedUnitSupported() {
        // Support is checked for the module currently selected in the sensor data model.
        return model.controller.areUserDefinedUnitsSupportedForHardware(model.getSensorDataUIModel().getModule().getValue());
    }
}
