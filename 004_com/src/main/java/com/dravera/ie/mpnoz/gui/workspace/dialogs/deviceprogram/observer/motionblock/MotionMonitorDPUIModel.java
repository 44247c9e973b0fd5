/*
 * Motion monitor UI model for a device program, built around a MotionMonitorDPBlock controller.
 * The constructor creates a hardware selection model whose module list comes from
 * CollectHardwareForDeviceProgram, wraps it in a sensor data model, and builds the user-defined
 * units model from the sensor's AB increments and AB max frequency attributes. createRules
 * attaches validation, warning and update rules to the sensor attributes so that edits are passed
 * on to the user-defined units. loadValues, setEnabled and isValid forward to both submodels. The
 * SDI, SOS and SSR tabs are turned off here, and their models are null.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.motionblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.datasources.CollectHardwareForDeviceProgram;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.MotionMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeDirectionMonitoringUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeOperatingStopUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeSpeedRangeUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.IncorrectSensorDataStatus;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.RatioCannotBeZero;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.SensorDataUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.UnsupportedFeatureUserDefinedUnitsDP;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.UserDefinedUnitUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LinkedBlocksWillBeTemp;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorDPBlock;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * UI model for the Motion Monitor Observer of a device program.
 */
public class MotionMonitorDPUIModel extends ABlockUIModel implements GeneralUIModel, PVISUIModel, MotionMonitorUIModel {

    /** The block controller for this UI. */
	MotionMonitorDPBlock controller;

    /** The model for the user defined units data. */
    UserDefinedUnitUIModelImpl userDefinedUnitsModel;

    /** The model for the sensor data. */
    SensorDataUIModel sensorDataModel;

    /**
     * Instantiates a new motion monitor ui model.
     * 
     * @param controller the controller of motion monitor block
     */
    public MotionMonitorDPUIModel(MotionMonitorDPBlock controller) {
        // The controller is also kept as a MotionMonitorDPBlock field, because the rules in this
        // package call block-specific methods through model.controller.
        super(controller);
        this.controller = controller;

        HardwareSelectionUIModel hardwareSelectionUIModel = new HardwareSelectionUIModelImpl(controller);
        // Only the hardware available to the device program is offered as module choices.
        hardwareSelectionUIModel.getModule().setDataSource(new CollectHardwareForDeviceProgram(controller));

        this.sensorDataModel = new SensorDataUIModelImpl(controller, hardwareSelectionUIModel);
        // The units model gets the same attribute objects the sensor data model holds, so both
        // models share one value.
        this.userDefinedUnitsModel = new UserDefinedUnitUIModelImpl(controller,
        		                                                    sensorDataModel.getIncrementsPerRotationAB(),
        		                                                    sensorDataModel.getMaxFrequencyAB());

        // These checks depend on the module and axes attributes, because linked blocks are looked
        // up by that pair.
        userDefinedUnitsModel.createSSMBlocksCheckingRules(sensorDataModel.getModule(), sensorDataModel.getSensorAxes());
    }

    @Override
    public boolean isExistingBlock() {
        return getController().isExistingBlock();
    }

    @Override
    public void createRules() {
        // The sensor model's own rules are registered before the extra ones below.
        sensorDataModel.createRules();

        sensorDataModel.getSensorType().addRule(new InitiatorSensorDoesNotSupportSDIOrSOSOrSS2Blocks(this));

        // Updating of the user defined units model.
        sensorDataModel.getIncrementsPerRotationAB().addRule(new UpdateMechanicalUnitConversionSensorResolution(this));
        // On a valid change, these rules push the new increments or frequency into the
        // user-defined unit and notify the matching numerator, so its dependent rules run again.
        sensorDataModel.getMaxFrequencyAB().addRule(new UpdateSpeedUnitConversionSensorResolution(this));

        // Bounds the Z max frequency between 1 and 25000.
        sensorDataModel.getMaxFrequencyZ().addRule(Range.createRule(Integer.valueOf(1), Integer.valueOf(25000)));

        // Existing blocks with children: warn that linked blocks will become temporary.
        if (controller.isExistingBlock() && controller.hasChildren()) {
            // This warning only applies to an existing block that already has child blocks.
            String warning = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_WARNING_CHILD_WILL_BE_TEMP_WITHOUT_DELETING_CONNECTIONS");

            // The current module value is passed as a snapshot taken now, not read again later.
            sensorDataModel.getModule().addRule(new LinkedBlocksWillBeTemp(controller, sensorDataModel.getModule().getValue(), warning));
            // The axes value is captured the same way, when the rule is created.
            sensorDataModel.getSensorAxes().addRule(new LinkedBlocksWillBeTemp(controller, sensorDataModel.getSensorAxes().getValue(), warning));
        }

        // Units rules are added after the sensor rules above.
        userDefinedUnitsModel.createRules();

        // Enablement of the user defined units depending on the sensor data.
        enableMotionFunctionsIfSensorDataIsFilled();

        ((SensorDataUIModelImpl) sensorDataModel).addThirdPartyRule(new RatioCannotBeZero(sensorDataModel));
        // These third-party rules on the units model receive the sensor data model, so units
        // validation can depend on the sensor data state.
        userDefinedUnitsModel.addThirdPartyRule(new IncorrectSensorDataStatus(sensorDataModel));
        userDefinedUnitsModel.addThirdPartyRule(new UnsupportedFeatureUserDefinedUnitsDP(controller,sensorDataModel));
    }

    /**
     * A new enable rule is registered on each of the fourteen sensor attributes, so a change to
     * any of them re-evaluates whether the user-defined units are enabled. The second argument is
     * 2 for sensor type and AB max frequency, 1 for monitor S track, and 0 elsewhere. Its meaning
     * comes from addRule.
     */
    private void enableMotionFunctionsIfSensorDataIsFilled() {
        sensorDataModel.getSensorType().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 2);
        sensorDataModel.getIncrementsPerRotationAB().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getMaxFrequencyAB().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 2);
        sensorDataModel.getStandstillFrequency().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getIncrementsPerRotationZ().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getMaxFrequencyZ().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getSpeedHysteresis().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getStrackMax().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getStrackMin().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getMonitorSTrack().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 1);
        sensorDataModel.getInvertMotionDirection().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getABToleranceTime().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getZToleranceTime().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
        sensorDataModel.getSToleranceTime().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(this), 0);
    }

    @Override
    public void loadValues() {
        // Both submodels are loaded before setupModel runs.
        sensorDataModel.loadValues();
        userDefinedUnitsModel.loadValues();

        super.setupModel();
    }

    // *************************************************
    // Observer Interfaces
    // *************************************************

    @Override
    public boolean showPVISTab() {
        // The PVIS tab decision is left to the controller.
        return getController().showPVISTab();
    }

    @Override
    public void processOKAction() {
        // Confirming the dialog hands processing to the block controller. Nothing else in this
        // model changes on OK.
        controller.processBlock();
    }

    @Override
    public SensorDataUIModel getSensorDataUIModel() {
        return sensorDataModel;
    }

    @Override
    public UserDefinedUnitUIModelImpl getUserDefinedUnitsUIModel() {
        return userDefinedUnitsModel;
    }

    @Override
    public GeneralUIModel getGeneralUIModel() {
        // This object acts as both the general and the PVIS UI model.
        return this;
    }

    @Override
    public PVISUIModel getPVISUIModel() {
        // The same instance is returned here, so callers share one object.
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The same flag goes to both submodels. EnableMotionFunctionsIfSensorDataIsFilled may
        // later disable the units model again.
        sensorDataModel.setEnabled(enabled);
        userDefinedUnitsModel.setEnabled(enabled);
    }

    @Override
    public boolean showSDITab() {
        // Not applicable for the device program UI model.
        return false;
    }

    @Override
    public boolean showSOSTab() {
        // Not applicable for the device program UI model.
        return false;
    }

    @Override
    public boolean showSSRTab() {
        // Not applicable for the device program UI model.
        return false;
    }

    @Override
    public SafeDirectionMonitoringUIModel getSafeDirectionMonitoringUIModel() {
        // Not applicable for the device program UI model.
        return null;
    }

    @Override
    public SafeOperatingStopUIModel getSafeOperatingStopUIModel() {
        // Not applicable for the device program UI model.
        return null;
    }

    @Override
    public SafeSpeedRangeUIModel getSafeSpeedRangeUIModel() {
        // Not applicable for the device program UI model.
        return null;
    }

    @Override
    public String getSelectedModuleHWIndex() {
        // The hardware display number from the controller is used as the selected module index.
        return controller.getHardwareDisplayNumber();
    }

    @Override
    public boolean isValid() {
        // The && short-circuits, so the units model is not checked when the sensor data is already
        // invalid.
        return sensorDataModel.isValid() && userDefinedUnitsModel.isValid();
    }

    /**
     * Gets the user-defined unit for this block.
     * 
     * @return the user-defined unit.
     */
    public ConversionSettings getUserDefinedUnit() {
        // Returns the controller's conversion settings, which the update rules change through
        // updateSensorResolution and updateSensorFrequency.
        return this.controller.getUserDefinedUnit();
    }

}
