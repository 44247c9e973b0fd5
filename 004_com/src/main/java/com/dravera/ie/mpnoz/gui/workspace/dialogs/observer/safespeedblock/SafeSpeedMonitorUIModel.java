/*
 * Builds the observable attributes behind the safe speed monitor block dialog: module and axis
 * selection, a switch between limit sets 1-4 and 5-8, four limit values with their checkboxes, and
 * the tolerance settings. The constructor creates each attribute and attaches its data source and
 * rules, then initializeModel fills the drop-downs, picks the limit set, loads stored values for
 * an existing block and calls setupModel. The rule classes in this package read and write the
 * package-private fields directly, so those fields are state shared with them. isValid uses
 * reflection to validate every attribute returned by a public getter.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock;

import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.annotations.ThirdPartySource;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.DisableAttributeIfItsDataSourceOnlyHasOneItem;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.OutputIsNotConnected;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitConfig;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.monitor.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.lang.reflect.Method;
import java.text.MessageFormat;

import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * 
 * This class represents the User Interface for the SSM Block
 * 
 */

public class SafeSpeedMonitorUIModel extends ABlockUIModel {

	/** The logger for logging information, warning or errors. */
	private static final Logger logger = LoggerFactory.getLogger(SafeSpeedMonitorUIModel.class);
	/**
	 * MessageFormat pattern for limit labels; getLimitText formats it with two arguments, the
	 * shown limit number and the controller's value for that limit.
	 */
	private final String LIMIT = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SSM_LIMIT");
	/**
	 * Selected hardware equipment ID; its items come from CollectHardware, and CollectAxis reads
	 * it to build the axis list, so the axis choices depend on this value.
	 */
	ObservableAttribute<String> module;
	ObservableAttribute<String> sensorAxes;
	/**
	 * True shows limit numbers 1-4; when false, getLimitText adds 4 to every number, so the same
	 * four limit attributes stand for limits 5-8.
	 */
	ObservableAttribute<Boolean> limits1to4;
	ObservableAttribute<Boolean> limits5to8;
	/**
	 * Each limitN holds a speed in millihertz and limitNEnabled is its checkbox; N-1 is the index
	 * into the block's activation status array and the output byte given to OutputIsNotConnected.
	 */
	ObservableAttribute<Boolean> limit1Enabled;
	ObservableAttribute<Long> limit1;
	ObservableAttribute<Boolean> limit2Enabled;
	ObservableAttribute<Long> limit2;
	ObservableAttribute<Boolean> limit3Enabled;
	ObservableAttribute<Long> limit3;
	ObservableAttribute<Boolean> limit4Enabled;
	ObservableAttribute<Long> limit4;

	/**
	 * enableTolerance drives EnableToleranceElements; the two times are limited to 1-500000 ms and
	 * tied by a GreaterThan rule, and the tolerance value to 1-25 percent.
	 */
	ObservableAttribute<Boolean> enableTolerance;
	ObservableAttribute<Integer> toleranceTime1;
	ObservableAttribute<Integer> toleranceTime2;
	ObservableAttribute<Integer> toleranceValue;

	/**
	 * Shared unit settings whose speed conversion is handed to every limit; updateUserDefinedUnit
	 * changes this instance rather than replacing the field, so the reference stays the one the
	 * constructor used.
	 */
	ConversionSettings userDefinedUnit = new ConversionSettings();
	
	/**
	 * Creates the UI model.
	 * 
	 * @param blockController
	 *            for this UI Model.
	 */
	public SafeSpeedMonitorUIModel(AbstractBlockController blockController) {
		// The controller must be a SafeSpeedMonitorBlock, because getController and the
		// parent-block lookup below cast it to that type.
		super(blockController);

		module = ObservableAttribute.create(String.class);
		module.setDataSource(new CollectHardware (this));
		module.setPriority(Priority.MODULE.ordinal());
		module.addRule(new EnableSensorAxes (this));
		module.addRule(
				new DisableAttributeIfItsDataSourceOnlyHasOneItem<String>(
						module));
		module.addRule(new SetAvailableLimits(this));
		module.isValid();

		sensorAxes = ObservableAttribute.create(String.class);
		sensorAxes.setDataSource(new CollectAxis(this));
		sensorAxes.setPriority(Priority.AXIS.ordinal());
		sensorAxes.addRule(new GrayOutUnavailableSpeedLimits(this));
		sensorAxes.addRule(new UpdateLimitMaximumValue(this));
		sensorAxes.addRule(new UpdateUserDefinedUnit(this));
		sensorAxes.addRule(new SetAvailableLimits(this));
		// Registered on module rather than on sensorAxes because the axis list is derived from the
		// module value, so a module change is what can leave a single axis.
		module.addRule(
				new DisableAttributeIfItsDataSourceOnlyHasOneItem<String>(
						sensorAxes));
		// Module and axis together select the motion monitoring block, so a change to either one
		// recomputes the limit maximum and the unit settings.
		module.addRule(new UpdateLimitMaximumValue(this));
		module.addRule(new UpdateUserDefinedUnit(this));

		// limits5to8 is the opposite of limits1to4, therefore each one
		// updates the other
		limits1to4 = ObservableAttribute.create(Boolean.class);
		// Must be set before the first getLimitText call below, which compares the Boolean value
		// with false and would fail on a null value.
		limits1to4.setValue(true);
		limits5to8 = ObservableAttribute.create(Boolean.class);
		limits5to8.setValue(false);
		limits1to4.addRule(new Update5to8Value(this));
		limits5to8.addRule(new Update1to4Value(this));

		limit1 = ObservableAttribute.create(Long.class);
		limit1.setPriority(Priority.LIMIT1.ordinal());
		limit1.setDescription(getLimitText(1));
		limit1.setUnit(Unit.MILLI_HERTZ);
		limit1.addRule(RequiredField.createRule(Long.class));
		limit1.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
		// Limit 1 starts checked and limits 2-4 start unchecked with disabled value fields, so a
		// new block begins with exactly one active limit.
		limit1Enabled = ObservableAttribute.create(Boolean.class);
		limit1Enabled.setDescription(getLimitText(1));
		limit1Enabled.setPriority(Priority.NO_LIMIT_SELECTED.ordinal());
		limit1Enabled.setValue(true);
		limit1Enabled.addRule(
				new EnableLimitValue(this, limit1Enabled, limit1));

		limit2 = ObservableAttribute.create(Long.class);
		limit2.setPriority(Priority.LIMIT2.ordinal());
		limit2.setEnabled(false);
		limit2.setUnit(Unit.MILLI_HERTZ);
		limit2.setDescription(getLimitText(2));
		limit2.addRule(RequiredField.createRule(Long.class));
		limit2.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
		limit2Enabled = ObservableAttribute.create(Boolean.class);
		limit2Enabled.setDescription(getLimitText(2));
		limit2Enabled.setPriority(Priority.NO_LIMIT_SELECTED.ordinal());
		limit2Enabled.setValue(false);
		limit2Enabled.addRule(
				new EnableLimitValue(this, limit2Enabled, limit2));

		limit3 = ObservableAttribute.create(Long.class);
		limit3.setPriority(Priority.LIMIT3.ordinal());
		limit3.setEnabled(false);
		limit3.setUnit(Unit.MILLI_HERTZ);
		limit3.setDescription(getLimitText(3));
		limit3.addRule(RequiredField.createRule(Long.class));
		limit3.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
		limit3Enabled = ObservableAttribute.create(Boolean.class);
		limit3Enabled.setDescription(getLimitText(3));
		limit3Enabled.setPriority(Priority.NO_LIMIT_SELECTED.ordinal());
		limit3Enabled.setValue(false);
		limit3Enabled.addRule(
				new EnableLimitValue(this, limit3Enabled, limit3));

		limit4 = ObservableAttribute.create(Long.class);
		limit4.setPriority(Priority.LIMIT4.ordinal());
		limit4.setEnabled(false);
		limit4.setUnit(Unit.MILLI_HERTZ);
		limit4.setDescription(getLimitText(4));
		limit4.addRule(RequiredField.createRule(Long.class));
		limit4.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
		limit4Enabled = ObservableAttribute.create(Boolean.class);
		limit4Enabled.setDescription(getLimitText(4));
		limit4Enabled.setPriority(Priority.NO_LIMIT_SELECTED.ordinal());
		limit4Enabled.setValue(false);
		limit4Enabled.addRule(
				new EnableLimitValue(this, limit4Enabled, limit4));

		// Default upper bound, kept for a new block, for a temporary block and when the block has
		// no parent.
		long maxFrequency = 500000000;
		if (getController().isExistingBlock()) {
			// Only an existing block has outputs; each checkbox gets the output index 0-3 that
			// belongs to its limit.
			limit1Enabled.addRule(new OutputIsNotConnected(getController().getBlock(), (byte) 0));
			limit2Enabled.addRule(new OutputIsNotConnected(getController().getBlock(), (byte) 1));
			limit3Enabled.addRule(new OutputIsNotConnected(getController().getBlock(), (byte) 2));
			limit4Enabled.addRule(new OutputIsNotConnected(getController().getBlock(), (byte) 3));

			// Assumes the block's parent, when present, is a SmartMotionMonitorBlock; any other
			// type makes this cast throw.
			SmartMotionMonitorBlock parentBlock = (SmartMotionMonitorBlock) ((SafeSpeedMonitorBlock) blockController).getBlock().getParentBlock();
			if (parentBlock != null && !getController().isTempBlock()) {
				maxFrequency = parentBlock.getSmartMotionConfiguration().getTrackABMaxFrequency();
			}
		}

		// Initial bounds; UpdateLimitMaximumValue adds further Range rules when the module or axis
		// changes.
		limit1.addRule(Range.createRule(10L, maxFrequency));
		limit2.addRule(Range.createRule(10L, maxFrequency));
		limit3.addRule(Range.createRule(10L, maxFrequency));
		limit4.addRule(Range.createRule(10L, maxFrequency));

		// Attached to every checkbox so that changing any one of them rechecks the whole set.
		limit1Enabled.addRule(new AtLeastOneLimitEnabled(this));
		limit2Enabled.addRule(new AtLeastOneLimitEnabled(this));
		limit3Enabled.addRule(new AtLeastOneLimitEnabled(this));
		limit4Enabled.addRule(new AtLeastOneLimitEnabled(this));

		// Left without an initial value, which is why getToleranceImage tests the type before
		// unboxing.
		enableTolerance = ObservableAttribute.create(Boolean.class);
		enableTolerance.addRule(new EnableToleranceElements(this));

		toleranceTime1 = ObservableAttribute.create(Integer.class);
		toleranceTime1.setPriority(Priority.TOLERANCE1.ordinal());
		toleranceTime1.setDescription(_resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_TIME_1"));
		toleranceTime1.setEnabled(false);
		toleranceTime1.setUnit(Unit.MILLI_SECONDS);
		toleranceTime1.addRule(RequiredField.createRule(Integer.class));
		toleranceTime1
				.addRule(Range.createRule(1, 500000));

		toleranceTime2 = ObservableAttribute.create(Integer.class);
		toleranceTime2.setPriority(Priority.TOLERANCE1.ordinal());
		toleranceTime2.setDescription(_resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_TIME_2"));
		toleranceTime2.setEnabled(false);
		toleranceTime2.setUnit(Unit.MILLI_SECONDS);
		toleranceTime2.addRule(RequiredField.createRule(Integer.class));
		toleranceTime2
				.addRule(Range.createRule(1, 500000));
		// Added to both times so that editing either one rechecks the pair.
		toleranceTime1
				.addRule(GreaterThan.createRule(toleranceTime2, toleranceTime1));
		toleranceTime2
				.addRule(GreaterThan.createRule(toleranceTime2, toleranceTime1));

		toleranceValue = ObservableAttribute.create(Integer.class);
		toleranceValue.setPriority(Priority.TOLERANCE.ordinal());
		toleranceValue.setDescription(_resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_VALUE"));
		toleranceValue.setEnabled(false);
		toleranceValue.setUnit(Unit.PERCENTAGE);
		toleranceValue.addRule(RequiredField.createRule(Integer.class));
		toleranceValue
				.addRule(Range.createRule(1, 25));

		// Runs last because it reads the module, axis and limit attributes created above.
		initializeModel();
	}

	/**
	 * initializes the validation and bridge for the UI model
	 */
	private void initializeModel() {
		// Order matters: the availability check needs the module and axis values set here, stored
		// block data may then override the limit set, and setupModel runs on the final values.
		populeDropDownMenus();
		// If the selected module and axis cannot use limits 1-4, this is false and the labels show
		// limits 5-8.
		limits1to4.setValue(isSpeedLimits1To4Available());
		if (getController().isExistingBlock()) {
			readDataFromBlock();
		}
		super.setupModel();
	}

	/**
	 * reads data from an existing block
	 */
	private void readDataFromBlock() {

		SafeSpeedMonitorBlock controller = getController();
		SpeedLimitConfig safeSpeedMonitoringConfiguration = controller
				.getBlock().getSafeSpeedMonitoringConfiguration();

		boolean[] speedLimitActivationStatus = controller.getBlock()
				.getSpeedLimitActivationStatus();
		// Status index 0-3 pairs with limit1 to limit4; each configured speed is widened to long
		// before it is loaded.
		limit1.setValueFromByteStream((long) safeSpeedMonitoringConfiguration
				.getSpeedLimit_1());
		limit1Enabled.setValue(speedLimitActivationStatus[0]);
		limit2.setValueFromByteStream((long) safeSpeedMonitoringConfiguration
				.getSpeedLimit_2());
		limit2Enabled.setValue(speedLimitActivationStatus[1]);
		limit3.setValueFromByteStream((long) safeSpeedMonitoringConfiguration
				.getSpeedLimit_3());
		limit3Enabled.setValue(speedLimitActivationStatus[2]);
		limit4.setValueFromByteStream((long) safeSpeedMonitoringConfiguration
				.getSpeedLimit_4());

		limit4Enabled.setValue(speedLimitActivationStatus[3]);
		// Keeps limits 1-4 unless the block stored limits 5-8 and that set is available. Example:
		// 5-8 stored and available gives false || false, so 5-8 is shown; 5-8 stored but
		// unavailable gives true.
		if (isSpeedLimits1To4Available()) {
			limits1to4
					.setValue(!controller.getBlock().isSpeedLimit5To8Set()
							|| !isSpeedLimits5To8Available());
		}

		toleranceTime1.setValueFromByteStream(safeSpeedMonitoringConfiguration
				.getSpeedToleranceTime());
		toleranceTime2.setValueFromByteStream(safeSpeedMonitoringConfiguration
				.getSpeedTolerancePeriod());
		toleranceValue
				.setValueFromByteStream(safeSpeedMonitoringConfiguration
						.getSpeedTolerancePercentage());
		enableTolerance.setValue(safeSpeedMonitoringConfiguration
				.isSpeedToleranceActive());
		// Copies the unit settings of the motion monitoring block that matches the chosen module
		// and axis; a null result leaves userDefinedUnit unchanged.
		updateUserDefinedUnit(getUserDefinedUnitFromParentBlock());
	}

	/**
	 * Populates the Attribute in this UI-Model
	 */
	private void populeDropDownMenus() {
		
		SafeSpeedMonitorBlock controller = getController();
		// An existing temporary block ignores its stored module and axis and starts from the data
		// sources' default values.
		boolean bExistingTempBlock = controller.isExistingBlock()
				&& controller.isTempBlock();
		String equipmentID = controller.getHardwareEquipmentID();
		if (bExistingTempBlock == false) {
			// The instanceof test is false for null, so a missing stored ID falls back to the
			// default.
			if (equipmentID instanceof String) {
				module.setValue(equipmentID);
			} else {
				String defaultValue = module.getDataSource().getDefaultValue();
				module.setValue(defaultValue);
			}
		} else {
			String defaultValue = module.getDataSource().getDefaultValue();
			module.setValue(defaultValue);
		}
		// Runs after the module is set because CollectAxis builds the axis items from the module
		// value.
		String axisForText = controller.getAxisTextForByte(controller.getAxis());
		if (bExistingTempBlock == false) {
			if (axisForText instanceof String) {
				sensorAxes.setValue(axisForText);
			} else {
				String defaultValue = sensorAxes.getDataSource()
						.getDefaultValue();
				sensorAxes.setValue(defaultValue);
			}
		} else {
			String defaultValue = sensorAxes.getDataSource().getDefaultValue();
			sensorAxes.setValue(defaultValue);
		}


	}

	/**
	 * @return module Representation
	 */
	public ObservableAttribute<String> getModule() {
		return module;
	}

	/**
	 * @return sensorAxes Representation
	 */
	public ObservableAttribute<String> getSensorAxes() {
		return sensorAxes;
	}

	/**
	 * @return limits1to4 Representation
	 */
	public ObservableAttribute<Boolean> getLimits1to4() {
		return limits1to4;
	}

	/**
	 * @return limits5to8 Representation
	 */
	public ObservableAttribute<Boolean> getLimits5to8() {
		return limits5to8;
	}

	/**
	 * @return limit1Enabled Representation
	 */
	public ObservableAttribute<Boolean> getLimit1Enabled() {
		return limit1Enabled;
	}

	/**
	 * @return limit1 Representation
	 */
	public ObservableAttribute<Long> getLimit1() {
		return limit1;
	}

	/**
	 * @return limit2Enabled Representation
	 */
	public ObservableAttribute<Boolean> getLimit2Enabled() {
		return limit2Enabled;
	}

	/**
	 * @return limit2 Representation
	 */
	public ObservableAttribute<Long> getLimit2() {
		return limit2;
	}

	/**
	 * @return limit3Enabled Representation
	 */
	public ObservableAttribute<Boolean> getLimit3Enabled() {
		return limit3Enabled;
	}

	/**
	 * @return limit3 Representation
	 */
	public ObservableAttribute<Long> getLimit3() {
		return limit3;
	}

	/**
	 * @return limit4Enabled Representation
	 */
	public ObservableAttribute<Boolean> getLimit4Enabled() {
		return limit4Enabled;
	}

	/**
	 * @return limit4 Representation
	 */
	public ObservableAttribute<Long> getLimit4() {
		return limit4;
	}

	/**
	 * @return enableTolerance Representation
	 */
	public ObservableAttribute<Boolean> getEnableTolerance() {
		return enableTolerance;
	}

	/**
	 * @return toleranceTime1 Representation
	 */
	public ObservableAttribute<Integer> getToleranceTime1() {
		return toleranceTime1;
	}

	/**
	 * @return toleranceTime2 Representation
	 */
	public ObservableAttribute<Integer> getToleranceTime2() {
		return toleranceTime2;
	}

	/**
	 * @return toleranceValue Representation
	 */
	public ObservableAttribute<Integer> getToleranceValue() {
		return toleranceValue;
	}

	/**
	 * Returns the text for a limit including its value. Depending on the
	 * checkbox selection, limits 1-4 or 5-8 will be used for this text.
	 * 
	 * @param limitNumber
	 *            1 for Limit 1, 2 for Limit 2
	 * @return The Text displayed at the checkboxes
	 */
	public String getLimitText(int limitNumber) {
		return getLimitText(limitNumber, true);
	}

	public String getLimitText(int limitNumber, boolean withValue) {

		// Example: with limits1to4 false and limitNumber 2, the number becomes 6; with a value the
		// label uses 6 and getLimitVal(6), otherwise it is "6". A null limits1to4 value throws on
		// unboxing.
		if (limits1to4.getValue() == false) {
			limitNumber += 4;
		}
		if (withValue) {
			Object[] param = new Object[2];
			param[0] = limitNumber;
			param[1] = getController().getLimitVal(limitNumber);
			return new MessageFormat(LIMIT).format(param).toString();
		} else {
			return Integer.toString(limitNumber);
		}
	}

	/**
	 * @return the image for the tolerance check box
	 */
	public Image getToleranceImage() {
		// The instanceof test keeps a null value, as set at construction, on the inactive image.
		if (enableTolerance.getValue() instanceof Boolean
				&& enableTolerance.getValue().booleanValue()) {
			return IconManager
					.getInstance()
					.getImageIcon(
							"images/SSM_active.png");

		} else {
			return IconManager
					.getInstance()
					.getImageIcon(
							"images/SSM_inactive.png");

		}

	}

	/**
	 * @return the name of the module selected in the GUI
	 */
	public String getSelectedModuleName() {
		// Returns "" when no module is chosen or its value is empty, without asking the
		// controller.
		if (module.getValue() instanceof String && !module.getValue().isEmpty()) {
			SafeSpeedMonitorBlock controller = getController();
			return controller.getPhysicalHardwareModuleName(module.getValue());
		}
		return "";
	}
	
	/**
	 * @return the hardware row
	 */
	public String getSelectedModuleHWDisplayPosition() {
		if (module.getValue() instanceof String && !module.getValue().isEmpty()) {
			SafeSpeedMonitorBlock controller = getController();
			return controller.getHardwareParentPositionStr(module.getValue());
		}
		return "";
	}

	/**
	 * @return returns true, if the limit 1-4 configuration is available.
	 */
	final boolean isSpeedLimits1To4Available() {

		// Returns false until both module and axis have values.
		if (module.getValue() != null && sensorAxes.getValue() != null) {
			SafeSpeedMonitorBlock controller = getController();
			if (controller.isSpeedLimits1To4Available(module.getValue().toString(), sensorAxes.getValue().toString())) {
				return true;
			} else {
				// When the controller reports no 1-4 support, an existing block that still has its
				// stored module and axis selected keeps 1-4 as long as it has not stored limits
				// 5-8. Example: same module and axis, 5-8 not set, so the result is true.
				boolean is5To8Unset = !controller.getBlock().isSpeedLimit5To8Set();
				boolean compareModule = module.getValue().equals(
						controller.getHardwareEquipmentID());
				boolean compareAxes = sensorAxes.getValue().equals(
						controller.getAxisTextForByte(controller
								.getAxis()));
				if (getController().isExistingBlock() && compareModule
						&& compareAxes) {
					return is5To8Unset;
				}
				return false;
			}
		}
		return false;

	}

	/**
	 * @return returns true, if the limit 5-8 configuration is available.
	 */
	final boolean isSpeedLimits5To8Available() {

		if (module.getValue() != null && sensorAxes.getValue() != null) {
			SafeSpeedMonitorBlock controller = getController();
			if (controller.isSpeedLimits5To8Available(module.getValue().toString(), sensorAxes.getValue()
					.toString())) {
				return true;
			} else {
				// Mirrors the 1-4 fallback: for the stored module and axis of an existing block,
				// 5-8 is available exactly when the block stored limits 5-8.
				boolean is5To8Set = controller.getBlock().isSpeedLimit5To8Set();
				boolean compareModule = module.getValue().equals(
						controller.getHardwareEquipmentID());
				boolean compareAxes = sensorAxes.getValue().equals(
						controller.getAxisTextForByte(controller
								.getAxis()));
				if (getController().isExistingBlock() && compareModule
						&& compareAxes) {
					return is5To8Set;
				}
				return false;
			}
		}
		return false;

	}

	/**
	 * returns if the current Block is an existing block.
	 * 
	 * @return true if block exists, false if not.
	 */
	public boolean isExistingBlock() {
		return getController().isExistingBlock();
	}

	/**
	 * returns if the block is only a temporary block;
	 * 
	 * @return true if the block is an existing temporary block, else false.
	 */
	public boolean isTempBlock() {
		// True only when the block exists and the controller also marks it as temporary.
		return isExistingBlock() && getController().isTempBlock();
	}

	/**
	 * updates Limits descriptions of all available limits.
	 */
	final void updateLimitDescriptions() {
		// The labels depend on limits1to4, so this must run again after that switch changes, or
		// the labels keep the old numbers.
		limit1.setDescription(getLimitText(1));

		limit2.setDescription(getLimitText(2));

		limit3.setDescription(getLimitText(3));

		limit4.setDescription(getLimitText(4));

		limit1Enabled.setDescription(getLimitText(1));

		limit2Enabled.setDescription(getLimitText(2));

		limit3Enabled.setDescription(getLimitText(3));

		limit4Enabled.setDescription(getLimitText(4));
	}

	@ThirdPartySource(name = "noHardwareError")
	public StatusMessage disableWindowsIfNoHardwareFound() {
		// Returns null when at least one module item exists, and re-enables nothing in that case.
		// With no data source or no items, it disables every input and returns an ERROR message
		// with the NO_MODULE_FOUND priority.
		StatusMessage message = null;
		// no module found - no speed monitor possible
		if (module.getDataSource() == null || module.getDataSource().getItems().length == 0) {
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
			message = new StatusMessage(
					MessageType.ERROR,
					MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_NO_MOTION_MONITOR_FOUND"),
					Priority.NO_MODULE_FOUND.ordinal());
		} 
		return message;
	}

	/**
	 * @param conversionSettings
	 *            to update userDefinedUnit information.
	 */
	final void updateUserDefinedUnit(ConversionSettings conversionSettings) {
		// A null argument, as returned when no matching motion monitoring block exists, leaves the
		// current settings untouched.
		if (conversionSettings == null) {
			return;
		}
		userDefinedUnit.updateMechanicalUnitConversion(conversionSettings
				.getMechanicalConversionData());
		userDefinedUnit.updateSpeedUnitConversion(conversionSettings
				.getTimeConversionData());
		userDefinedUnit.updateSensorFrequency(conversionSettings
				.getSensorFrecuency());
		userDefinedUnit.updateSensorResolution(conversionSettings
				.getSensorResolution());
		userDefinedUnit.setMechanicalUnitConversionSelected(
				conversionSettings.getMechanicalUnitConversion().isEnabled());
		userDefinedUnit.setSpeedUnitConversionSelected(
				conversionSettings.getSpeedUnitConversion().isEnabled());
	}

	/**
	 * @return UserDefinedUnitSetting from the block of this limit, if exists,
	 *         or null;
	 */
	final ConversionSettings getUserDefinedUnitFromParentBlock() {
		// Converts the selected module and axis text to byte positions and looks up the motion
		// monitoring block at that position; returns null if either selection is empty or no block
		// matches.
		if ((module.isEmpty() == false) && (sensorAxes.isEmpty() == false)) {
			SafeSpeedMonitorBlock controller = getController();
			byte moduleBytePos = controller.getHardwareModuleBytePos(module
					.getValue());
			byte motionMonitoringAxis = controller
					.getAxisByteForText(sensorAxes.getValue());

			SmartMotionMonitorBlock motionMonitoringBlock = getController()
					.getBlockInterface().getMotionMonitoringBlockByHWPositionAndAxis(
							moduleBytePos, motionMonitoringAxis);
			if (motionMonitoringBlock == null) {
				return null;
			} else {
				return motionMonitoringBlock.getUserDefinedUnit();
			}
		}
		return null;
	}

	@Override
	public SafeSpeedMonitorBlock getController() {
		return (SafeSpeedMonitorBlock) super.getController();
	}

	public boolean isValid() {
		boolean valid = true;
		// validates every attribute exposed through a public getter
		for (Method method : this.getClass().getMethods()) {
			if (ObservableAttribute.class.equals(method.getReturnType())) {
				try {
					// The non-short-circuit &= validates every attribute even after one fails; an
					// exception is logged and does not mark the model invalid.
					valid &= ((ObservableAttribute<?>) method.invoke(this))
							.isValid();
				} catch (Exception e) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				}
			}
		}
		return valid;
	}

}
