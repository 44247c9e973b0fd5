/*
 * Backs the configuration dialog of a speed-monitoring block. It holds observable attributes for
 * four speed limits and their enable flags, a choice between limit bank 1–4 and bank 5–8, and
 * speed-tolerance settings. Module and sensor-axis selection comes from a separate
 * hardware-selection model. The constructor builds each attribute with its priority, unit and
 * description, and createRules then attaches validation and cross-field rules. loadValues fills
 * the selections, settles the bank, copies data from an existing block and finally calls
 * setupModel, while isValid walks every attribute getter by reflection.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.annotations.ThirdPartySource;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UserLevel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionDPUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.OutputIsNotConnected;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.SafeSpeedMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitStatus;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitSettings;
import com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedMonitoringDP;
import com.dravera.ie.mpnoz.model.monitor.HardwareBlock;
import com.dravera.ie.mpnoz.model.monitor.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.lang.reflect.Method;
import java.text.MessageFormat;

import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SafeSpeedMonitorUIModelImpl extends ABlockUIModel implements GeneralUIModel, SafeSpeedMonitorUIModel {

    /**
     * Used only by isValid, to log an exception raised while a getter is invoked by reflection.
     */
    static final Logger logger = LoggerFactory.getLogger(SafeSpeedMonitorUIModelImpl.class);

    /**
     * MessageFormat pattern that getLimitText fills with argument 0 (the displayed limit number)
     * and argument 1 (the value from controller.getLimitVal).
     */
    private final String LIMIT = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SSM_LIMIT");
    /**
     * Block being edited; it answers the hardware, axis and availability queries and, when it
     * already exists, supplies the stored limit data.
     */
    SpeedMonitorBlock controller;

    /**
     * Which bank the four limit rows refer to; getLimitText adds 4 to the row number whenever
     * limits1to4 holds false.
     */
    ObservableAttribute<Boolean> limits1to4;
    ObservableAttribute<Boolean> limits5to8;
    ObservableAttribute<Boolean> limit1Enabled;
    ObservableAttribute<Long> limit1;
    ObservableAttribute<Boolean> limit2Enabled;
    ObservableAttribute<Long> limit2;
    ObservableAttribute<Boolean> limit3Enabled;
    ObservableAttribute<Long> limit3;
    ObservableAttribute<Boolean> limit4Enabled;
    ObservableAttribute<Long> limit4;
    ObservableAttribute<Boolean> enableTolerance;
    ObservableAttribute<Integer> toleranceTime1;
    ObservableAttribute<Integer> toleranceTime2;
    ObservableAttribute<Integer> toleranceValue;
    /**
     * Owns the module and sensor-axes attributes that getModule and getSensorAxes expose; it is
     * chosen by the block type in getHardwareSensorSelectionUIModel.
     */
    HardwareSelectionUIModel sensorSelectionUIModel;
    /**
     * Single instance created in the constructor; updateUserDefinedUnit copies new data into it
     * instead of replacing the field.
     */
    ConversionSettings userDefinedUnit;

    /**
     * Order matters: controller must be assigned and limits1to4 must hold a value before any
     * getLimitText call, because that method unboxes limits1to4 and asks the controller for the
     * limit value.
     */
    public SafeSpeedMonitorUIModelImpl(SpeedMonitorBlock controller) {
        super(controller);
        this.controller = controller;
        this.sensorSelectionUIModel = getHardwareSensorSelectionUIModel(controller);
        this.userDefinedUnit = new ConversionSettings();

        // Starts on bank 1–4; initializeModel and readDataFromBlock may switch it later.
        limits1to4 = ObservableAttribute.create(Boolean.class);
        limits1to4.setValue(Boolean.TRUE);
        limits5to8 = ObservableAttribute.create(Boolean.class);
        limits5to8.setValue(Boolean.FALSE);
        // Limits are held in millihertz and also given the speed conversion from userDefinedUnit
        // for display in a user unit.
        limit1 = ObservableAttribute.create(Long.class);
        limit1.setPriority(Priority.LIMIT1.ordinal());
        limit1.setDescription(getLimitText(1));
        limit1.setUnit(Unit.MILLI_HERTZ);
        limit1.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
        // Only limit 1 starts switched on; limits 2 to 4 start off, and their value attributes
        // start disabled to match. All four flags are closed to UserLevel.LEVEL_3.
        limit1Enabled = ObservableAttribute.create(Boolean.class);
        limit1Enabled.setDescription(getLimitText(1));
        limit1Enabled.setPriority(Priority.NO_LIMIT_SELECTED.ordinal());
        limit1Enabled.setValue(Boolean.TRUE);
        limit1Enabled.removeAccessForLevel(UserLevel.LEVEL_3);
        limit2 = ObservableAttribute.create(Long.class);
        limit2.setPriority(Priority.LIMIT2.ordinal());
        limit2.setEnabled(false);
        limit2.setUnit(Unit.MILLI_HERTZ);
        limit2.setDescription(getLimitText(2));
        limit2.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
        limit2Enabled = ObservableAttribute.create(Boolean.class);
        limit2Enabled.setDescription(getLimitText(2));
        limit2Enabled.setPriority(Priority.NO_LIMIT_SELECTED.ordinal());
        limit2Enabled.setValue(Boolean.FALSE);
        limit2Enabled.removeAccessForLevel(UserLevel.LEVEL_3);
        limit3 = ObservableAttribute.create(Long.class);
        limit3.setPriority(Priority.LIMIT3.ordinal());
        limit3.setEnabled(false);
        limit3.setUnit(Unit.MILLI_HERTZ);
        limit3.setDescription(getLimitText(3));
        limit3.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
        limit3Enabled = ObservableAttribute.create(Boolean.class);
        limit3Enabled.setDescription(getLimitText(3));
        limit3Enabled.setPriority(Priority.NO_LIMIT_SELECTED.ordinal());
        limit3Enabled.setValue(Boolean.FALSE);
        limit3Enabled.removeAccessForLevel(UserLevel.LEVEL_3);
        limit4 = ObservableAttribute.create(Long.class);
        limit4.setPriority(Priority.LIMIT4.ordinal());
        limit4.setEnabled(false);
        limit4.setUnit(Unit.MILLI_HERTZ);
        limit4.setDescription(getLimitText(4));
        limit4.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
        limit4Enabled = ObservableAttribute.create(Boolean.class);
        limit4Enabled.setDescription(getLimitText(4));
        limit4Enabled.setPriority(Priority.NO_LIMIT_SELECTED.ordinal());
        limit4Enabled.setValue(Boolean.FALSE);
        limit4Enabled.removeAccessForLevel(UserLevel.LEVEL_3);
        // The tolerance flag gets no initial value here, so getToleranceImage guards against null;
        // the three tolerance fields start disabled.
        enableTolerance = ObservableAttribute.create(Boolean.class);
        toleranceTime1 = ObservableAttribute.create(Integer.class);
        toleranceTime1.setPriority(Priority.TOLERANCE1.ordinal());
        toleranceTime1.setDescription(_resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_TIME_1"));
        toleranceTime1.setEnabled(false);
        toleranceTime1.setUnit(Unit.MILLI_SECONDS);
        toleranceTime2 = ObservableAttribute.create(Integer.class);
        toleranceTime2.setPriority(Priority.TOLERANCE1.ordinal());
        toleranceTime2.setDescription(_resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_TIME_2"));
        toleranceTime2.setEnabled(false);
        toleranceTime2.setUnit(Unit.MILLI_SECONDS);
        // Tolerance value is a percentage; createRules bounds it to 1–25.
        toleranceValue = ObservableAttribute.create(Integer.class);
        toleranceValue.setPriority(Priority.TOLERANCE.ordinal());
        toleranceValue.setDescription(_resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_VALUE"));
        toleranceValue.setEnabled(false);
        toleranceValue.setUnit(Unit.PERCENTAGE);
    }

    /**
     * Blocks derived from AbstractSmartSpeedMonitorBlock get the DP variant of the selection
     * model; every other hardware block gets the generic one.
     */
    protected HardwareSelectionUIModelImpl getHardwareSensorSelectionUIModel(HardwareBlock hardwareBlock) {
        if (hardwareBlock instanceof AbstractSmartSpeedMonitorBlock)
            return new HardwareSelectionDPUIModelImpl((AbstractSmartSpeedMonitorBlock) hardwareBlock);
        else
            return new HardwareSelectionUIModelImpl(hardwareBlock);
    }

    @Override
    public void loadValues() {
        // All loading goes through initializeModel, which fixes the order of the steps.
        initializeModel();
    }

    @Override
    public void createRules() {
        // The selection model adds its own rules to the module and axes attributes before this
        // model adds more to the same attributes.
        sensorSelectionUIModel.createRules();

        // The module and sensor-axes attributes both carry rules bound to this model, covering
        // limit availability, limit maximum and the user-defined unit.
        getModule().addRule(new SetAvailableLimits(this));
        getModule().addRule(new UpdateLimitMaximumValue(this));
        getModule().addRule(new UpdateUserDefinedUnit(this));
        getSensorAxes().addRule(new GrayOutUnavailableSpeedLimits(this));
        getSensorAxes().addRule(new UpdateLimitMaximumValue(this));
        getSensorAxes().addRule(new UpdateUserDefinedUnit(this));
        getSensorAxes().addRule(new SetAvailableLimits(this));
        // Each bank flag carries a rule on the opposite flag, which keeps the pair linked.
        limits1to4.addRule(new Update5to8Value(this));
        limits5to8.addRule(new Update1to4Value(this));
        limit1.addRule(RequiredField.createRule(Long.class));
        limit2.addRule(RequiredField.createRule(Long.class));
        limit3.addRule(RequiredField.createRule(Long.class));
        limit4.addRule(RequiredField.createRule(Long.class));
        // Each enable flag gets an EnableLimitValue rule bound to its own value attribute, pairing
        // flag N with limit N.
        limit1Enabled.addRule(new EnableLimitValue(this, limit1Enabled, limit1));
        limit2Enabled.addRule(new EnableLimitValue(this, limit2Enabled, limit2));
        limit3Enabled.addRule(new EnableLimitValue(this, limit3Enabled, limit3));
        limit4Enabled.addRule(new EnableLimitValue(this, limit4Enabled, limit4));

        // Upper bound shared by all four limits. Since limits are in millihertz, the range 10 to
        // 500000000 covers 0.01 Hz to 500 kHz.
        long maxLimit = 500000000L;
        // Output checks apply only to a block that already exists. Bytes 0 to 3 correspond to
        // limits 1 to 4, one output per limit.
        if (controller.isExistingBlock()) {
            limit1Enabled.addRule(new OutputIsNotConnected(controller.getBlock(), (byte) 0));
            limit2Enabled.addRule(new OutputIsNotConnected(controller.getBlock(), (byte) 1));
            limit3Enabled.addRule(new OutputIsNotConnected(controller.getBlock(), (byte) 2));
            limit4Enabled.addRule(new OutputIsNotConnected(controller.getBlock(), (byte) 3));
        }

        limit1.addRule(Range.createRule(Long.valueOf(10), Long.valueOf(maxLimit)));
        limit2.addRule(Range.createRule(Long.valueOf(10), Long.valueOf(maxLimit)));
        limit3.addRule(Range.createRule(Long.valueOf(10), Long.valueOf(maxLimit)));
        limit4.addRule(Range.createRule(Long.valueOf(10), Long.valueOf(maxLimit)));

        // The same check is placed on every flag, so clearing any one of them re-checks the whole
        // set.
        limit1Enabled.addRule(new AtLeastOneLimitEnabled(this));
        limit2Enabled.addRule(new AtLeastOneLimitEnabled(this));
        limit3Enabled.addRule(new AtLeastOneLimitEnabled(this));
        limit4Enabled.addRule(new AtLeastOneLimitEnabled(this));

        // Tolerance times are in milliseconds and bounded to 1–500000.
        enableTolerance.addRule(new EnableToleranceElements(this));
        toleranceTime1.addRule(RequiredField.createRule(Integer.class));
        toleranceTime1.addRule(Range.createRule(Integer.valueOf(1), Integer.valueOf(500000)));
        toleranceTime2.addRule(RequiredField.createRule(Integer.class));
        toleranceTime2.addRule(Range.createRule(Integer.valueOf(1), Integer.valueOf(500000)));
        // The same GreaterThan rule, with the same argument order, sits on both times, so editing
        // either field checks the relation between them.
        toleranceTime1.addRule(GreaterThan.createRule(toleranceTime2, toleranceTime1));
        toleranceTime2.addRule(GreaterThan.createRule(toleranceTime2, toleranceTime1));
        toleranceValue.addRule(RequiredField.createRule(Integer.class));
        toleranceValue.addRule(Range.createRule(Integer.valueOf(1), Integer.valueOf(25)));
    }

    /**
     * Drop-downs come first, because both availability checks return false while the module or
     * axis is null. setupModel runs last, after all values are in place.
     */
    private void initializeModel() {
        populeDropDownMenus();

        // Only the flag that is currently true is recomputed. For example, a new block starts with
        // limits1to4 TRUE; if bank 1–4 is not available for the selected module and axis,
        // limits1to4 becomes false.
        if (limits1to4.getCurrValue())
            limits1to4.setValue(isSpeedLimits1To4Available());
        else
            limits5to8.setValue(isSpeedLimits5To8Available());

        if (controller.isExistingBlock()) {
            readDataFromBlock();
        }

        super.setupModel();
    }

    /**
     * Assumes the block implements SpeedLimitStatus and that the activation array has at least
     * four entries, with index N−1 for limit N.
     */
    private void readDataFromBlock() {
        SpeedLimitStatus block = (SpeedLimitStatus) controller.getBlock();
        SpeedLimitSettings blockData = block.getBlockData();
        boolean activated[] = block.getSpeedLimitActivationStatus();

        limit1.setValueFromByteStream((long) blockData.getSpeedLimit_1());
        limit1Enabled.setValue(activated[0]);
        limit2.setValueFromByteStream((long) blockData.getSpeedLimit_2());
        limit2Enabled.setValue(activated[1]);
        limit3.setValueFromByteStream((long) blockData.getSpeedLimit_3());
        limit3Enabled.setValue(activated[2]);
        limit4.setValueFromByteStream((long) blockData.getSpeedLimit_4());
        limit4Enabled.setValue(activated[3]);

        // Bank 1–4 stays selected unless the block has limits 5–8 set and that bank is available.
        // Example: isSpeedLimit5To8Set true and 5–8 available gives !true || !true, which is
        // false.
        if (limits1to4.getCurrValue()) {
            limits1to4.setValue(!block.isSpeedLimit5To8Set() || !isSpeedLimits5To8Available()); 
        } else {
            limits5to8.setValue(isSpeedLimits5To8Available());
        }
        // The tolerance time, period and percentage map to toleranceTime1, toleranceTime2 and
        // toleranceValue.
        toleranceTime1.setValueFromByteStream(blockData.getSpeedToleranceTime());
        toleranceTime2.setValueFromByteStream(blockData.getSpeedTolerancePeriod());
        toleranceValue.setValueFromByteStream(blockData.getSpeedTolerancePercentage());
        enableTolerance.setValue(blockData.isSpeedToleranceActive());
        // Runs last because the parent lookup needs the module and axis already selected; a null
        // result leaves the unit unchanged.
        updateUserDefinedUnit(getUserDefinedUnitFromParentBlock());
    }

    /**
     * The instanceof String tests also reject null. A TEMP axis or a missing value makes both
     * selections fall back to the default of their data source.
     */
    private void populeDropDownMenus() {
        boolean isTemp = controller.hasTEMPAxis();
        String moduleHWEqId = controller.getHardwareEquipmentID();

        if (!isTemp && moduleHWEqId instanceof String)
            getModule().setValue(moduleHWEqId);
        else {
            String defVal = getModule().getDataSource().getDefaultValue();
            getModule().setValue(defVal);
        }

        // The axis byte from the controller is turned into its display text before it is matched
        // against the axes data source.
        String sensorAxes = controller.getAxisTextForByte(controller.getAxis());

        if (!isTemp && sensorAxes instanceof String)
            getSensorAxes().setValue(sensorAxes);
        else {
            String defVal = getSensorAxes().getDataSource().getDefaultValue();
            getSensorAxes().setValue(defVal);
        }
    }

    @Override
    public ObservableAttribute<String> getModule() {
        return sensorSelectionUIModel.getModule();
    }

    @Override
    public ObservableAttribute<String> getSensorAxes() {
        return sensorSelectionUIModel.getSensorAxes();
    }

    @Override
    public ObservableAttribute<Boolean> getLimits1to4() {
        return limits1to4;
    }

    @Override
    public ObservableAttribute<Boolean> getLimits5to8() {
        return limits5to8;
    }

    @Override
    public ObservableAttribute<Boolean> getLimit1Enabled() {
        return limit1Enabled;
    }

    @Override
    public ObservableAttribute<Long> getLimit1() {
        return limit1;
    }

    @Override
    public ObservableAttribute<Boolean> getLimit2Enabled() {
        return limit2Enabled;
    }

    @Override
    public ObservableAttribute<Long> getLimit2() {
        return limit2;
    }

    @Override
    public ObservableAttribute<Boolean> getLimit3Enabled() {
        return limit3Enabled;
    }

    @Override
    public ObservableAttribute<Long> getLimit3() {
        return limit3;
    }

    @Override
    public ObservableAttribute<Boolean> getLimit4Enabled() {
        return limit4Enabled;
    }

    @Override
    public ObservableAttribute<Long> getLimit4() {
        return limit4;
    }

    @Override
    public ObservableAttribute<Boolean> getEnableTolerance() {
        return enableTolerance;
    }

    @Override
    public ObservableAttribute<Integer> getToleranceTime1() {
        return toleranceTime1;
    }

    @Override
    public ObservableAttribute<Integer> getToleranceTime2() {
        return toleranceTime2;
    }

    @Override
    public ObservableAttribute<Integer> getToleranceValue() {
        return toleranceValue;
    }

    /**
     * Returns the formatted label, so it includes the limit value as well as the number.
     */
    @Override
    public String getLimitText(int limitNb) {
        return getLimitText(limitNb, true);
    }

    /**
     * Example: with limits1to4 false, limitNb 2 becomes 6; withText false returns "6", and
     * withText true formats LIMIT with 6 and controller.getLimitVal(6).
     */
    public String getLimitText(int limitNb, boolean withText) {
        if (!limits1to4.getValue())
            limitNb += 4;

        if (withText)
        {
            Object[] useValues = new Object[]{Integer.valueOf(limitNb),
                controller.getLimitVal(limitNb)};
            return new MessageFormat(LIMIT).format(useValues).toString();
        }
        else
            return Integer.toString(limitNb);
    }

    @Override
    public Image getToleranceImage() {
        // The instanceof check stops a null flag from being unboxed; null or false picks the
        // inactive image.
        if (enableTolerance.getValue() instanceof Boolean && enableTolerance.getValue()) {
            return IconManager.getInstance().getImageIcon("images/SSM_active.png");
        } else {
            return IconManager.getInstance().getImageIcon("images/SSM_inactive.png");
        }
    }

    @Override
    public String getSelectedModuleName() {
        // Yields an empty string when no module is selected, so the controller is never queried
        // with an empty ID.
        if (getModule().getValue() instanceof String && !getModule().getValue().isEmpty())
            return controller.getPhysicalHardwareModuleName(getModule().getValue());
        else
            return "";
    }

    @Override
    public String getSelectedModuleHWDisplayPosition() {
        if (getModule().getValue() instanceof String && !getModule().getValue().isEmpty())
            return controller.getHardwareParentPositionStr(getModule().getValue());
        else
            return "";
    }

    /**
     * With no module or axis selected the result is false. Otherwise the controller's answer
     * decides. When the controller says no, bank 1–4 still counts as available for an existing
     * block whose module and axis are unchanged and which does not have limits 5–8 set, so a saved
     * block keeps its current bank.
     */
    final boolean isSpeedLimits1To4Available() {
        if (getModule().getValue() != null && getSensorAxes().getValue() != null) {
            if (controller.isSpeedLimits1To4Available(getModule().getValue(), getSensorAxes().getValue()))
                return true;
            else {
                boolean isAvailabe = !((SpeedLimitStatus)controller.getBlock()).isSpeedLimit5To8Set(); 
                boolean sameModule = getModule().getValue().equals(controller.getHardwareEquipmentID());
                boolean sameAxis = getSensorAxes().getValue().equals(controller.getAxisTextForByte(controller.getAxis()));

                return controller.isExistingBlock() && sameModule && sameAxis ? isAvailabe : false;
            }
        } else {
            return false;
        }
    }

    /**
     * Mirror of isSpeedLimits1To4Available: on the fallback path the unchanged existing block
     * counts as available only when it already has limits 5–8 set.
     */
    final boolean isSpeedLimits5To8Available() {
        if (getModule().getValue() != null && getSensorAxes().getValue() != null) {
            if (controller.isSpeedLimits5To8Available(getModule().getValue(), getSensorAxes().getValue()))
                return true;
            else {
                boolean isAvailabe = ((SpeedLimitStatus)controller.getBlock()).isSpeedLimit5To8Set(); 
                boolean sameModule = getModule().getValue().equals(controller.getHardwareEquipmentID());
                boolean sameAxis = getSensorAxes().getValue().equals(controller.getAxisTextForByte(controller.getAxis()));

                return controller.isExistingBlock() && sameModule && sameAxis ? isAvailabe : false;
            }
        } else {
            return false;
        }
    }

    public boolean isExistingBlock() {
        return controller.isExistingBlock();
    }

    /**
     * A block that does not exist yet never counts as a TEMP block, whatever the controller
     * reports.
     */
    public boolean isTempBlock() {
        return this.isExistingBlock() && controller.isTempBlock();
    }

    /**
     * Descriptions depend on limits1to4 through getLimitText, so this recomputes all eight so the
     * labels reflect the current bank.
     */
    final void updateLimitDescriptions() {
        limit1.setDescription(getLimitText(1));
        limit2.setDescription(getLimitText(2));
        limit3.setDescription(getLimitText(3));
        limit4.setDescription(getLimitText(4));
        limit1Enabled.setDescription(getLimitText(1));
        limit2Enabled.setDescription(getLimitText(2));
        limit3Enabled.setDescription(getLimitText(3));
        limit4Enabled.setDescription(getLimitText(4));
    }

    /**
     * Returns null when the module data source exists and has items. Otherwise it disables all
     * fourteen attributes owned by this model, leaving module and axes alone, and returns an error
     * with the NO_MODULE_FOUND priority.
     */
    @ThirdPartySource(name = "noHardwareError")
    public StatusMessage disableWindowsIfNoHardwareFound() {
        //If there is no hardware module for this system disable the form
        if (getModule().getDataSource() != null && getModule().getDataSource().getItems().length != 0) {
            return null;
        }

        enableTolerance.setEnabled(false);
        toleranceTime1.setEnabled(false);
        toleranceTime2.setEnabled(false);
        toleranceValue.setEnabled(false);
        limits1to4.setEnabled(false);
        limits5to8.setEnabled(false);
        limit1Enabled.setEnabled(false);
        limit2Enabled.setEnabled(false);
        limit3Enabled.setEnabled(false);
        limit4Enabled.setEnabled(false);
        limit1.setEnabled(false);
        limit2.setEnabled(false);
        limit3.setEnabled(false);
        limit4.setEnabled(false);

        return new StatusMessage(MessageType.ERROR,
                MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_NO_MOTION_MONITOR_FOUND"),
                Priority.NO_MODULE_FOUND.ordinal());
    }

    /**
     * A null source is ignored, so a failed parent lookup keeps the previous unit data.
     */
    final void updateUserDefinedUnit(ConversionSettings userDefinedUnit) {
        if(userDefinedUnit == null)
            return;
        
        this.userDefinedUnit.updateMechanicalUnitConversion(userDefinedUnit.getMechanicalConversionData());
        this.userDefinedUnit.updateSpeedUnitConversion(userDefinedUnit.getTimeConversionData());
        this.userDefinedUnit.updateSensorFrequency(userDefinedUnit.getSensorFrecuency());
        this.userDefinedUnit.updateSensorResolution(userDefinedUnit.getSensorResolution());

        // The selection flags copy the enabled state of the source's mechanical and speed
        // conversions.
        this.userDefinedUnit.setMechanicalUnitConversionSelected(userDefinedUnit.getMechanicalUnitConversion().isEnabled());
        this.userDefinedUnit.setSpeedUnitConversionSelected(userDefinedUnit.getSpeedUnitConversion().isEnabled());
    }

    /**
     * Returns null when the module or axis is empty, or when no parent block is found.
     */
    final ConversionSettings getUserDefinedUnitFromParentBlock() {
        if(getModule().isEmpty() || getSensorAxes().isEmpty())
            return null;

        byte hwPos = controller.getHardwareModuleBytePos(getModule().getValue());
        byte axis = controller.getAxisByteForText(getSensorAxes().getValue());

        // DP controllers find the parent by axis text alone; other controllers look it up by
        // hardware byte position and axis byte through the block interface.
        if(controller instanceof SafeSpeedMonitoringDP)
        {
            DeviceProgramMotionMonitoringBlock parentBlock = ((SafeSpeedMonitoringDP)controller).getParentBlock(getSensorAxes().getValue());
            if(parentBlock == null)
                return null;
            return parentBlock.getUserDefinedUnit();
        }
        else
        {
            SmartMotionMonitorBlock parentBlock = controller.getBlockInterface().getMotionMonitoringBlockByHWPositionAndAxis(hwPos, axis);
            if(parentBlock == null)
                return null;
            return parentBlock.getUserDefinedUnit();
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) { }

    /**
     * Uses &= rather than &&, so every attribute's isValid runs even after one fails. Getters are
     * matched on an exact ObservableAttribute return type and include inherited public ones such
     * as getModule.
     */
    @Override
    public boolean isValid() {
        boolean isValid = true;
        for (Method method : this.getClass().getMethods()) {
            if (ObservableAttribute.class.equals(method.getReturnType())) {
                ObservableAttribute<?> observableAttribute = null;
                try {
                    observableAttribute = (ObservableAttribute<?>) method.invoke(this);
                    isValid &= observableAttribute.isValid();
                } catch (Exception e) {
                    // An exception from a reflective call is logged at warn level and does not
                    // change the result.
                    logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                }
            }
        }

        return isValid;
    }

    @Override
    public TableBlock2 getParentBlock() {
        // Always returns null; callers must handle the absent parent.
        return null;
    }
}
