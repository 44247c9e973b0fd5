/*
 * Builds the motion monitor dialog's UI model from five sub-models (sensor data, user defined
 * units, SDI, SOS and SSR), all created around one MotionMonitorBlock, and serves as the general
 * and PVIS model itself. The constructor wires the sub-models to each other. createRules then
 * hangs update rules on the sensor data attributes, so that editing the sensor switches the other
 * tabs on or off, pushes resolution and frequency into the unit conversion settings and resets the
 * speed range limits. Loading, enabling and validity are passed on to all five sub-models.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.MotionMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeDirectionMonitoringUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeOperatingStopUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeSpeedRangeUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.UserDefinedUnitUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LinkedBlocksWillBeTemp;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.model.monitor.MotionMonitorBlock;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * The Class MotionMonitorUIModelImpl.
 *
 */
public class MotionMonitorUIModelImpl extends ABlockUIModel implements GeneralUIModel, PVISUIModel, MotionMonitorUIModel {

    /**
     * Only read through the static getOneDecimalPlace accessor.
     */
    private static final int ONE_DECIMAL_PLACE = 1;

    /**
     * The sub-models are package-private so that the inner rule classes and same-package code can
     * reach them directly; each is assigned once in the constructor.
     */
    SensorDataUIModelImpl sensorDataModel;
    UserDefinedUnitUIModelImpl userDefinedUnitsModel;
    SafeDirectionMonitoringUIModelImpl sdiModel;
    SafeOperatingStopUIModelImpl sosModel;
    SafeSpeedRangeUIModelImpl ssrModel;
    /**
     * Kept with its MotionMonitorBlock type next to the copy handed to super, so block-specific
     * calls such as getHardwareDisplayNumber and getUserDefinedUnit need no cast.
     */
    MotionMonitorBlock controller;

    /**
     * Instantiates a new motion monitor ui model impl.
     *
     * @param controller
     *            the controller
     */
    public MotionMonitorUIModelImpl(MotionMonitorBlock controller) {
        super(controller);
        this.controller = controller;
        // The hardware selection model is only handed to the sensor data model and is not kept as
        // a field.
        HardwareSelectionUIModelImpl hardwareSelection = new HardwareSelectionUIModelImpl(controller);
        this.sensorDataModel = new SensorDataUIModelImpl(controller, hardwareSelection);
        // Must follow the sensor data model, because the user defined units model receives that
        // model's increments-per-rotation and max A/B frequency attributes rather than plain
        // values.
        this.userDefinedUnitsModel = new UserDefinedUnitUIModelImpl(controller,
                sensorDataModel.getIncrementsPerRotationAB(), sensorDataModel.getMaxFrequencyAB());
        // The SSM checking rules depend on the module and sensor axes attributes, so both
        // sub-models must exist before this call.
        userDefinedUnitsModel.createSSMBlocksCheckingRules(sensorDataModel.getModule(), sensorDataModel.getSensorAxes());
        this.sdiModel = new SafeDirectionMonitoringUIModelImpl(controller);
        this.sosModel = new SafeOperatingStopUIModelImpl(controller);
        this.ssrModel = new SafeSpeedRangeUIModelImpl(controller);
    }

    @Override
    public void createRules() {
        // Sensor data rules go first so that the rules added below on the same attributes come
        // after them.
        sensorDataModel.createRules();
        // Rules for editing an existing block apply only then: changing the sensor type is checked
        // against IOs already connected, and when the block has children, changing module or axes
        // is tied to the linked blocks.
        if (controller.isExistingBlock()) {
            this.sensorDataModel.getSensorType().addRule(new CheckConnectedInputsAndOutputs());
            if (controller.hasChildren()) {
                this.sensorDataModel.getModule().addRule(
                        new LinkedBlocksWillBeTemp(controller, sensorDataModel.getModule().getValue()));
                this.sensorDataModel.getSensorAxes().addRule(new LinkedBlocksWillBeTemp(controller,
                        sensorDataModel.getSensorAxes().getValue()));
            }
        }
        userDefinedUnitsModel.createRules();
        sdiModel.createRules();
        sosModel.createRules();
        ssrModel.createRules();
        // The hysteresis integrity rule links an SSR check to the sensor data's speed hysteresis
        // attribute, so it can only be added once both models have their own rules.
        ssrModel.createHysteresisIntegrityRule(sensorDataModel.getSpeedHysteresis());

        // Registers the tab-enabling rule on every sensor data attribute that counts toward
        // isSensorDataFilled.
        enableMotionFunctionsIfSensorDataIsFilled();

        getSensorDataUIModel().getMaxFrequencyAB().addRule(new UpdateMaximumMinimumSpeedRange());
        // Sensor type thus carries two enabling rules: this one, based only on the initiator
        // check, and the filled-data rule added with argument 2.
        getSensorDataUIModel().getSensorType().addRule(new EnabledTabsBySensorType(), 1);
        this.sensorDataModel.getModule().addRule(new DisableUserDefinedUnitsIfNotSupported());

        // Keeps the conversion settings' sensor resolution and frequency in step with the sensor
        // data entries; see the inner classes for the validity guard.
        this.sensorDataModel.getIncrementsPerRotationAB().addRule(new UpdateMechanicalUnitConversionSensorResolution());
        this.sensorDataModel.getMaxFrequencyAB().addRule(new UpdateSpeedUnitConversionSensorResolution());

        // Third-party rules attach a rule built on one model's state to another model, here the
        // sensor data model's state to its own and to the dependent tabs.
        this.sensorDataModel.addThirdPartyRule(new RatioCannotBeZero(sensorDataModel));

        this.userDefinedUnitsModel.addThirdPartyRule(new IncorrectSensorDataStatus(sensorDataModel));
        this.userDefinedUnitsModel.addThirdPartyRule(new UnsupportedFeatureUserDefinedUnits(this, sensorDataModel
                .getSensorType()));

        this.sdiModel.addThirdPartyRule(new IncorrectSensorDataStatus(sensorDataModel));
        this.sdiModel.addThirdPartyRule(new UnsupportedFeature(sensorDataModel.getSensorType()));
        // SOS and SDI get an unsupported-feature rule tied to the sensor type, while SSR below
        // gets only the sensor data status rule. This matches the enabling rules, which leave SSR
        // enabled for initiator sensors.
        this.sosModel.addThirdPartyRule(new UnsupportedFeature(sensorDataModel.getSensorType()));
        this.sosModel.addThirdPartyRule(new IncorrectSensorDataStatus(sensorDataModel));

        this.ssrModel.addThirdPartyRule(new IncorrectSensorDataStatus(sensorDataModel));
    }

    @Override
    public void loadValues() {
        // Sub-models load first; super.setupModel runs last, once every sub-model holds its
        // values.
        sensorDataModel.loadValues();
        userDefinedUnitsModel.loadValues();
        sdiModel.loadValues();
        sosModel.loadValues();
        ssrModel.loadValues();
        super.setupModel();

    }

    /**
     * A new rule instance is added per attribute, with the priority-like second argument varying
     * per attribute; the rule itself reads all attributes, so any one change recomputes every
     * tab's enabled state.
     */
    private void enableMotionFunctionsIfSensorDataIsFilled() {
        this.sensorDataModel.getSensorType().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 2);
        this.sensorDataModel.getIncrementsPerRotationAB().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 0);
        this.sensorDataModel.getMaxFrequencyAB().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 2);
        this.sensorDataModel.getStandstillFrequency().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 0);
        this.sensorDataModel.getIncrementsPerRotationZ().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 0);
        this.sensorDataModel.getMaxFrequencyZ().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 0);
        this.sensorDataModel.getSpeedHysteresis().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 0);
        this.sensorDataModel.getStrackMax().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 0);
        this.sensorDataModel.getStrackMin().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 0);
        this.sensorDataModel.getMonitorSTrack().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 1);
        this.sensorDataModel.getInvertMotionDirection().addRule(new EnableMotionFunctionsIfSensorDataIsFilled(), 0);

    }

    /**
     * No dialog message is produced; the empty string is returned every time.
     */
    public String getDialogMessage() {
        return "";
    }

    @Override
    public UserDefinedUnitUIModelImpl getUserDefinedUnitsUIModel() {
        return userDefinedUnitsModel;
    }

    @Override
    public String getSelectedModuleHWIndex() {
        return this.controller.getHardwareDisplayNumber();
    }

    /**
     * Gets the one decimal place.
     * 
     * @return the one decimal place
     */
    public static int getOneDecimalPlace() {
        return ONE_DECIMAL_PLACE;
    }

    @Override
    public boolean isExistingBlock() {
        return controller.isExistingBlock();
    }

    @Override
    public void processOKAction() {
        getController().processBlock();
    }

    @Override
    public SensorDataUIModel getSensorDataUIModel() {
        return this.sensorDataModel;
    }

    @Override
    public GeneralUIModel getGeneralUIModel() {
        return this;
    }

    @Override
    public PVISUIModel getPVISUIModel() {
        return this;
    }

    @Override
    public boolean showPVISTab() {
        return getController().showPVISTab();
    }

    @Override
    public boolean showSDITab() {
        return true;
    }

    @Override
    public boolean showSOSTab() {
        return true;
    }

    @Override
    public boolean showSSRTab() {
        return true;
    }

    @Override
    public SafeOperatingStopUIModel getSafeOperatingStopUIModel() {
        return this.sosModel;
    }

    @Override
    public SafeDirectionMonitoringUIModel getSafeDirectionMonitoringUIModel() {
        return this.sdiModel;
    }

    @Override
    public SafeSpeedRangeUIModel getSafeSpeedRangeUIModel() {
        return this.ssrModel;
    }

    /**
     * Falls back to the increments unit text when no mechanical conversion unit is set, so callers
     * never receive null.
     */
    public String getPositionUnit() {
        String unit = this.getUserDefinedUnit().getMechanicalUnitConversion().getUnit();
        if (unit == null) {
            return Unit.INCREMENTS.toString();
        } else {
            return unit;
        }
    }

    public ConversionSettings getUserDefinedUnit() {
        return this.controller.getUserDefinedUnit();
    }

    /**
     * Support is decided from the currently selected module value, so the answer changes as the
     * module combo changes.
     */
    final boolean isUserDefinedUnitSupported() {
        return this.controller
                .areUserDefinedUnitsSupportedForHardware(getSensorDataUIModel().getModule().getValue());
    }

    @Override
    public void setEnabled(boolean sensorDataEnabled) {
        sensorDataModel.setEnabled(sensorDataEnabled);
        userDefinedUnitsModel.setEnabled(sensorDataEnabled);
        this.sdiModel.setEnabled(sensorDataEnabled);
        this.sosModel.setEnabled(sensorDataEnabled);
        this.ssrModel.setEnabled(sensorDataEnabled);
    }

    @Override
    public boolean isValid() {
        return sensorDataModel.isValid() && userDefinedUnitsModel.isValid() && sdiModel.isValid() && sosModel.isValid()
                && ssrModel.isValid();
    }

    private class UpdateMechanicalUnitConversionSensorResolution implements UpdateRule {
        @Override
        public void execute() {
            // An invalid entry is never pushed into the conversion settings; the previous
            // resolution stays.
            if (getSensorDataUIModel().getIncrementsPerRotationAB().isValid()) {
                getUserDefinedUnit().updateSensorResolution(
                        getSensorDataUIModel().getIncrementsPerRotationAB().getValue());
                // Notifying the mechanical numerator makes its observers and rules run again
                // against the new sensor resolution.
                controller.getUIModel().getUserDefinedUnitsUIModel().getMechanicalNumerator().notifyObservers();
            }
        }
    }

    private class UpdateSpeedUnitConversionSensorResolution implements UpdateRule {
        @Override
        public void execute() {
            if (getSensorDataUIModel().getMaxFrequencyAB().isValid()) {
                getUserDefinedUnit().updateSensorFrequency(
                        getSensorDataUIModel().getMaxFrequencyAB().getValue());
                // Same pattern for the speed conversion: the time numerator is re-notified after
                // the frequency update.
                controller.getUIModel().getUserDefinedUnitsUIModel().getTimeNumerator().notifyObservers();
            }
        }
    }

    private class EnabledTabsBySensorType implements UpdateRule {
        @Override
        public void execute() {
            SensorMonitorType sensorMonitorType = SensorMonitorType.fromText(
                    MotionMonitorUIModelImpl.this.getSensorDataUIModel().getSensorType().getValue());
            // A sensor type that fromText does not recognise (null) leaves SDI and SOS enabled;
            // only an initiator sensor disables them.
            boolean enabled = sensorMonitorType == null || !sensorMonitorType.isInitiatorSensor();
            MotionMonitorUIModelImpl.this.sdiModel.setEnabled(enabled);
            MotionMonitorUIModelImpl.this.sosModel.setEnabled(enabled);
        }
    }

    /*
     * Disable user defined units if the current hardware does not support user defined units.
     */
    private class DisableUserDefinedUnitsIfNotSupported implements UpdateRule {
        @Override
        public void execute() {
            // Skips the run while the controller has no UI model yet, for example if the rule
            // fires before the dialog model is attached.
            if (controller.getUIModel() == null) {
                return;
            }
            // Nothing changes while no module is chosen or no conversion settings exist; the tab
            // keeps its prior enabled state.
            if ((sensorDataModel.getModule().getValue() == null || sensorDataModel.getModule().getValue()
                    .isEmpty()) || (userDefinedUnitsModel.getUserDefinedUnit() == null)) {
                return;
            }

            boolean isSupported = isUserDefinedUnitSupported();

            userDefinedUnitsModel.setEnabled(isSupported);

            // Additionally, if we don't support user defined units, reset selected factors to false.
            if (!isSupported) {
                userDefinedUnitsModel.getUserDefinedUnit().setMechanicalUnitConversionSelected(false);
                userDefinedUnitsModel.getUserDefinedUnit().setSpeedUnitConversionSelected(false);
            } else {
                /*
                 * The position and speed combo box selections of the user defined units tab dictate the scaling
                 * factor ON / OFF settings.
                 */

                if (userDefinedUnitsModel.getPositionUnit().getValue() instanceof String) {
                    userDefinedUnitsModel.getUserDefinedUnit().setMechanicalUnitConversionSelected(
                            !Unit.INCREMENTS.toString().equals(
                                    userDefinedUnitsModel.getPositionUnit().getValue()));
                }
                if (userDefinedUnitsModel.getSpeedUnit().getValue() instanceof String) {
                    userDefinedUnitsModel.getUserDefinedUnit().setSpeedUnitConversionSelected(
                            !UserDefinedUnitUIModel.INCREMENTS_PER_SECOND_TEXT.equals(userDefinedUnitsModel
                                    .getSpeedUnit().getValue()));
                }
            }

        }

    }

    private class EnableMotionFunctionsIfSensorDataIsFilled implements UpdateRule {
        /**
         * Only called after isSensorDataFilled returns true, because the && in execute
         * short-circuits.
         */
        private boolean isNotInitiatorSensorSelected() {
            return !SensorMonitorType.fromText(getSensorDataUIModel().getSensorType().getValue())
                    .isInitiatorSensor();
        }

        @Override
        public void execute() {
            // With sensor data filled and an initiator sensor, user defined units (if the hardware
            // supports them) and SSR are enabled while SDI and SOS are disabled.
            boolean showBlocks = getSensorDataUIModel().isSensorDataFilled();
            boolean showBlocksAndSensorIsNotInitiator = showBlocks && isNotInitiatorSensorSelected();
            /*
             * The user defined units tab needs filled sensor data and hardware support.
             */
            userDefinedUnitsModel.setEnabled(showBlocks && isUserDefinedUnitSupported());

            sdiModel.setEnabled(showBlocksAndSensorIsNotInitiator);
            sosModel.setEnabled(showBlocksAndSensorIsNotInitiator);
            ssrModel.setEnabled(showBlocks);
        }
    }

    /**
     * Vetoes choosing an initiator sensor on an existing block whose SDI or SOS IOs are wired.
     * isValid records which feature and which IO kind caused the failure in featureKey and ioKey,
     * so getErrorMessage must follow a failing isValid call on the same instance.
     */
    private class CheckConnectedInputsAndOutputs implements Rule<String> {

        private final String SENSOR_MESSAGE;
        private final String CONNECTED_INPUT_MESSAGE;
        private final String CONNECTED_OUTPUT_MESSAGE;

        private String featureKey;
        private String ioKey;
        private final String SDI;
        private final String SOS;

        CheckConnectedInputsAndOutputs() {
            SENSOR_MESSAGE = MPNOZResourceManager.instance().getResourceString(
                    "GRP_VALIDATION-RULE_INFO_SENSOR_UNSUPPORTED_FEATURE_NO_SENSOR_SPECIFIED");
            CONNECTED_INPUT_MESSAGE = MPNOZResourceManager.instance().getResourceString(
                    "GRP_VALIDATION-RULE_ERROR_INPUT_CONNECTED");
            CONNECTED_OUTPUT_MESSAGE = MPNOZResourceManager.instance().getResourceString(
                    "GRP_VALIDATION-RULE_ERROR_OUTPUT_CONNECTED");
            SDI = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SDI_IO");
            SOS = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SOS_IO");
        }

        @Override
        public boolean isValid(ObservableAttribute<String> observableAttribute) {
            SensorMonitorType sensorMonitorType = SensorMonitorType.fromText(observableAttribute.getValue());
            // A null type fails instanceof and passes. SDI is checked first and, if connected, SOS
            // is never checked, so the keys describe the first connected feature found.
            return sensorMonitorType instanceof SensorMonitorType && sensorMonitorType.isInitiatorSensor()
                    ? !isSDIConnected() && !isSOSConnected()
                    : true;
        }

        @Override
        public StatusMessage getErrorMessage(ObservableAttribute<String> observableAttribute) {

            // ioKey is used as a MessageFormat pattern whose {0} takes the feature text, and the
            // sensor message is appended. Example: SDI output 2 connected gives the
            // output-connected text naming SDI.
            Object[] messageArguments = new Object[1];
            messageArguments[0] = featureKey;
            String formattedMessage = new MessageFormat(ioKey).format(messageArguments).toString();

            return new StatusMessage(MessageType.ERROR, formattedMessage + " " + SENSOR_MESSAGE,
                    observableAttribute.getPriority());
        }

        private boolean isInputConnected(byte hardwareConfigPinNumber) {
            return controller.getBlock().isInputConnected(hardwareConfigPinNumber);
        }

        private boolean isOutputConnected(byte hardwareConfigPinNumber) {
            return controller.getBlock().isOutputConnected(hardwareConfigPinNumber);
        }

        /*
         * Checks the SDI input (1) and the SDI outputs (2, 1); remembers the message parts for the error text.
         */
        private boolean isSDIConnected() {
            // The keys are set before each check; if nothing is connected, they are left holding
            // the SDI output values, and a later isSOSConnected call overwrites them.
            featureKey = SDI;
            ioKey = CONNECTED_INPUT_MESSAGE;
            // The pin numbers are hardware configuration pin numbers given as bytes to the block's
            // connection queries.
            if (isInputConnected((byte) 1)) {
                return true;
            }
            ioKey = CONNECTED_OUTPUT_MESSAGE;
            if (isOutputConnected((byte) 2)
                    || isOutputConnected((byte) 1)) {
                return true;
            }

            return false;
        }

        /*
         * Checks the SOS input (2) and the SOS output (3); remembers the message parts for the error text.
         */
        private boolean isSOSConnected() {
            // Reached only when no SDI IO is connected, so its keys replace the SDI ones.
            featureKey = SOS;
            ioKey = CONNECTED_INPUT_MESSAGE;
            if (isInputConnected((byte) 2)) {
                return true;
            }
            ioKey = CONNECTED_OUTPUT_MESSAGE;
            if (isOutputConnected((byte) 3)) {
                return true;
            }

            return false;
        }
    }

    /**
     * The speed range's limits may lie between 10 and the sensor's maximum A/B frequency (in mHz),
     * as for the device program's speed range block.
     */
    private class UpdateMaximumMinimumSpeedRange implements UpdateRule {
        @Override
        public void execute() {
            Integer maxFrequency = getSensorDataUIModel().getMaxFrequencyAB().getValue();
            // Without a max frequency, the existing limits stay as they are.
            if (maxFrequency == null) {
                return;
            }
            final Long hysteresisMinimum = 10L;
            // Widened to long before multiplying, so large frequencies cannot overflow int.
            // Example: 200 gives a range of 10 to 200000, applied to both the maximum and the
            // minimum speed.
            Long maximum = Long.valueOf(maxFrequency.longValue() * 1000);
            ssrModel.getMaximumSpeed().addRule(Range.createRule(hysteresisMinimum, maximum));
            ssrModel.getMinimumSpeed().addRule(Range.createRule(hysteresisMinimum, maximum));
        }
    }
}
