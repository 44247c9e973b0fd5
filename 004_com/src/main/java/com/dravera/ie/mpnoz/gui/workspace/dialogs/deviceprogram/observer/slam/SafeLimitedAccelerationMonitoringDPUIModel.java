/*
 * Backs the dialog for a limited acceleration or deceleration monitoring block by holding one
 * observable attribute per form field and linking them to the controller that owns the block. On
 * construction the attributes get units and defaults, `createRules` then attaches validators and
 * cross-field update rules, and `loadValues` fills the fields from an existing block's stored data
 * before `setupModel` is called on the parent class. Many rules resolve the parent motion
 * monitoring block through `getParentBlock`, so the current axis selection decides which parent
 * supplies limits and units. The private rule classes keep the upper and lower limit flags
 * mutually exclusive and check an existing block's unit against its axis.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.RuleToUpdateAccelerationRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.RuleToUpdateDecelerationRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.RuleToUpdateTargetSpeedV3Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.RuleToUpdateTolerancePercentageRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.TargetValidatorOnMaxMin;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.UpdateUserDefinedUnitForFields;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.VEdgeValidatorOnMaxMin;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.BasicMotionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionDPUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Rule;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.config.MotionLimitSettings;
import com.dravera.ie.mpnoz.model.monitoring2.SafeLimitedAccelerationMonitoringDP;
import com.dravera.ie.mpnoz.model.units.ConversionData;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Objects;

import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the backbone of the view for motion monitoring user
 * interaction. It handles all features the MotionMonitoring block form through
 * the interfaces {@link ISafeLimitedAccelerationUIModel} and
 * {@link PVISUIModel}.
 */
public class SafeLimitedAccelerationMonitoringDPUIModel extends MotionMonitorWithSessionHistory implements ISafeLimitedAccelerationUIModel , GeneralUIModel,  PVISUIModel, BasicMotionUIModel {
	
	private static final Logger logger = LoggerFactory.getLogger(SafeLimitedAccelerationMonitoringDPUIModel.class);
	
	/**
	 * Resource manager used only to look up the localized field descriptions.
	 */
	protected IPilzResourceManager resources = MPNOZResourceManager.instance();

	SafeLimitedAccelerationMonitoringDP controller;
	ObservableAttribute<Integer> _accelerationAbsoluteValue;

	ObservableAttribute<Integer> _t1MaxTriggerTime;

	ObservableAttribute<Integer> _tolerancePercentage;

	ObservableAttribute<Integer> _targetSpeedV3;

	ObservableAttribute<Integer> _vEdgeV2;

	ObservableAttribute<Integer> _triggerV1;

	ObservableAttribute<Integer> _minTrigger;
	
	ObservableAttribute<Boolean> _accelerationActive;
	
	ObservableAttribute<Boolean> _decelerationActive;
	
	ObservableAttribute<Boolean> _upperLimitActive;
	
	ObservableAttribute<Boolean> _lowerLimitActive;
	
	HardwareSelectionUIModel _sensorSelectionModel;
	
	/**
	 * One settings object shared by the speed and acceleration attributes as their user-defined
	 * unit source; it is updated in place from the parent block rather than replaced.
	 */
	ConversionSettings userDefinedUnit;
	
	SafeLimitedAccelerationMonitoringDPUIModel safeLimitedAccelerationModel;
	
	/**
	 * Builds every attribute before any rule exists, so setting the initial flag values here fires
	 * none of the rules added later in `createRules`.
	 */
	public SafeLimitedAccelerationMonitoringDPUIModel(SafeLimitedAccelerationMonitoringDP controller) {
		super(controller);
		this.controller = controller;
		this.safeLimitedAccelerationModel = controller.getUIModel();
		_sensorSelectionModel = new HardwareSelectionDPUIModelImpl(controller);
		userDefinedUnit = new ConversionSettings();
		
		_accelerationAbsoluteValue = ObservableAttribute.create(Integer.class);
		_accelerationAbsoluteValue.setDescription(resources
		        .getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_ACCELERATION_ABSOLUTE_VALUE"));
		
		_accelerationAbsoluteValue = ObservableAttribute.create(Integer.class);
		_accelerationAbsoluteValue.setDescription(resources
		        .getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_ACCELERATION_ABSOLUTE_VALUE"));
		_accelerationAbsoluteValue.setUnit(Unit.INCREMENTS_PER_SECOND_SQUARE);
		// The acceleration field is converted with the ramp gradient conversion, while the
		// speed-like fields below use the speed conversion of the same settings object.
		_accelerationAbsoluteValue.setDefinedUnit(userDefinedUnit.getRampGradientUnitConversion());

		_t1MaxTriggerTime = ObservableAttribute.create(Integer.class);
		_t1MaxTriggerTime.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MAX_TRIGGER_TIME"));
		_t1MaxTriggerTime.setUnit(Unit.MILLI_SECONDS);

		_tolerancePercentage = ObservableAttribute.create(Integer.class);
		_tolerancePercentage
				.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_TOLERANCE_PERCENTAGE"));

		_triggerV1 = ObservableAttribute.create(Integer.class);
		_triggerV1.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_TRIGGER_V1"));

		_vEdgeV2 = ObservableAttribute.create(Integer.class);
		_vEdgeV2.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_TOLERANCE_V2"));
		_vEdgeV2.setUnit(Unit.MILLI_HERTZ);
		_vEdgeV2.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
		
		_targetSpeedV3 = ObservableAttribute.create(Integer.class);
		_targetSpeedV3.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_TARGET_SPEED_V3"));
		_targetSpeedV3.setUnit(Unit.MILLI_HERTZ);
		_targetSpeedV3.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());

		_minTrigger = ObservableAttribute.create(Integer.class);
		_minTrigger.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MIN_TRIGGER"));
		_minTrigger.setUnit(Unit.MILLI_HERTZ);
		_minTrigger.setDefinedUnit(userDefinedUnit.getSpeedUnitConversion());
		
		// Defaults are acceleration on with upper limit, deceleration and lower limit off;
		// `getSlamImage` relies on these flags never being null.
		_accelerationActive = ObservableAttribute.create(Boolean.class);
		_accelerationActive.setValue(true);
		
		_decelerationActive = ObservableAttribute.create(Boolean.class);
		_decelerationActive.setValue(false);
		
		_upperLimitActive = ObservableAttribute.create(Boolean.class);
		_upperLimitActive.setValue(true);
		
		_lowerLimitActive = ObservableAttribute.create(Boolean.class);
		_lowerLimitActive.setValue(false);
	
	}

	@Override
	public HardwareSelectionUIModel getSensorSelectionModel() {
		return _sensorSelectionModel;
	}

	/**
	 * Delegates to the controller; a true result makes `loadValues` read stored block data and
	 * lets the unit check rule run.
	 */
	@Override
	public boolean isExistingBlock() {
		return getController().isExistingBlock();
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	/**
	 * Fills the form, choosing acceleration or deceleration mode from the sign of the stored
	 * acceleration value.
	 */
	@Override
	public void loadValues() {
		// The module and axis must be chosen first, because `getUserDefinedUnitFromParentBlock`
		// looks up the parent block from those two selections.
		populeDropDownMenus();
		if (isExistingBlock()) {
			updateUserDefinedUnit(getUserDefinedUnitFromParentBlock());
			MotionLimitSettings blockData = controller.getBlock().getBlockData();
			// Only a strictly positive value means acceleration; zero and negative values take the
			// deceleration branch. For example, a stored -3000 selects deceleration and shows 3000
			// in the field.
			if (blockData.getAccelerationAbsoluteValue() > 0) {
				_accelerationActive.setValueFromByteStream(true);
				_decelerationActive.setValueFromByteStream(false);
				_accelerationAbsoluteValue.setValueFromByteStream(blockData.getAccelerationAbsoluteValue());
				// Acceleration allows a trigger threshold of 1 to 500, ten times the 1 to 50 limit
				// used for deceleration.
				_triggerV1.addRule(Range.createRule(1, 500));
				_minTrigger.setValueFromByteStream(blockData.getMinimumTriggerThresholdPercentage());
			} else {
				_accelerationActive.setValueFromByteStream(false);
				_decelerationActive.setValueFromByteStream(true);
				_accelerationAbsoluteValue.setValueFromByteStream(Math.abs(blockData.getAccelerationAbsoluteValue()));
				_minTrigger.setValue(0);// not relevant in case of deceleration
				_minTrigger.setEnabled(false);// minimum trigger treshold should be disabled if deceleration is selected
				// If deceleration is selected then limit the threshold percentage between 1 and 50%
				_triggerV1.addRule(Range.createRule(1, 50));
			}
			
			// These fields are loaded the same way in both modes; the trigger threshold is set
			// only after its mode-specific range rule has been added.
			_t1MaxTriggerTime.setValueFromByteStream(blockData.getT1MaxTriggerTime());
			_tolerancePercentage.setValueFromByteStream(blockData.getTolerancePercentage());
			_targetSpeedV3.setValueFromByteStream(blockData.getTargetSpeed());
			_vEdgeV2.setValueFromByteStream(blockData.getVEdge());
			_triggerV1.setValueFromByteStream(blockData.getTriggerThresholdPercentage());
			_lowerLimitActive.setValueFromByteStream(blockData.isLowerLimitMonitoringActive());
			_upperLimitActive.setValueFromByteStream(blockData.isUpperLimitMonitoringActive());
			
			//update the target speed from the loaded acceleration value
			new RuleToUpdateTargetSpeedV3Rule(this::getParentBlock, _accelerationAbsoluteValue, _targetSpeedV3).execute();

		}

		// Runs for new blocks as well, after any stored values have been applied.
		super.setupModel();
	}
	
	/**
     * This method is used to set the values for the drop down menu and
     * display.
     */
    private void populeDropDownMenus() {

	// The `instanceof String` test also fails on null, so a missing hardware ID or a TEMP axis
	// falls back to the data source default; the axis selection below follows the same pattern.
	boolean hasTEMPAxis = controller.hasTEMPAxis();
	String hardwareEquipmentID = controller.getHardwareEquipmentID();
	if (!hasTEMPAxis && hardwareEquipmentID instanceof String) {
	    getModule().setValue(hardwareEquipmentID);
	} else {
	    String defaultValue = getModule().getDataSource().getDefaultValue();
	    getModule().setValue(defaultValue);
	}
	// The axis byte from the controller is turned into the display text used by the axis
	// drop-down.
	String axisTextForByte = controller.getAxisTextForByte(controller.getAxis());
	if (!hasTEMPAxis && axisTextForByte instanceof String) {
	    getSensorAxes().setValue(axisTextForByte);
	} else {
	    String defaultValue = getSensorAxes().getDataSource().getDefaultValue();
	    getSensorAxes().setValue(defaultValue);
	}

    }

	@Override
	public ObservableAttribute<Integer> getAccelerationAbsoluteValue() {
		return _accelerationAbsoluteValue;
	}

	@Override
	public ObservableAttribute<Integer> getT1MaxTriggerTime() {
		return _t1MaxTriggerTime;
	}

	@Override
	public ObservableAttribute<Integer> getTolerancePercentage() {
		return _tolerancePercentage;
	}

	@Override
	public ObservableAttribute<Integer> getTargetSpeedV3() {
		return _targetSpeedV3;
	}

	@Override
	public ObservableAttribute<Integer> getVEdgeV2() {
		return _vEdgeV2;
	}

	@Override
	public ObservableAttribute<Integer> getTriggerThresholdPercentageV1() {
		return _triggerV1;
	}

	@Override
	public ObservableAttribute<Integer> getMinimumTriggerThreshold() {
		return _minTrigger;
	}
	
	@Override
	public ObservableAttribute<Boolean> isAccelerationActive() {
		return _accelerationActive;
	}
	
	@Override
	public ObservableAttribute<Boolean> isDecelerationActive() {
		return _decelerationActive;
	}
	
	@Override
	public ObservableAttribute<Boolean> isLowerLimitActive() {
		return _lowerLimitActive;
	}
	
	@Override
	public ObservableAttribute<Boolean> isUpperLimitActive() {
		return _upperLimitActive;
	}

	@Override
	public ObservableAttribute<String> getModule() {
		return _sensorSelectionModel.getModule();
	}

	/**
	 * Combines the sensor selection and each numeric and mode attribute with short-circuit AND, so
	 * evaluation stops at the first invalid one; the upper and lower limit flags are not checked.
	 */
	@Override
	public boolean isValid() {
		boolean valid = _sensorSelectionModel.isValid() && _accelerationAbsoluteValue.isValid()
				&& _t1MaxTriggerTime.isValid() && _tolerancePercentage.isValid() && _targetSpeedV3.isValid()
				&& _vEdgeV2.isValid() && _triggerV1.isValid() && _minTrigger.isValid() && _accelerationActive.isValid() && _decelerationActive.isValid();
		setEnabled(valid);
		return valid;
	}

	@Override
	public ObservableAttribute<String> getSensorAxes() {
		return _sensorSelectionModel.getSensorAxes();
	}

	/**
	 * Returns null while no axis is selected; callers passed `this::getParentBlock` receive that
	 * null too.
	 */
	@Override
	public DeviceProgramMotionMonitoringBlock getParentBlock() {
		String value = this.getSensorSelectionModel().getSensorAxes().getValue();
		if (null == value || value.isEmpty()) {
			return null;
		}
		// Looks the parent up by the axis text at call time, so the rules always see the currently
		// selected axis.
		return controller.getParentBlock(value);
	}
	
	@Override
	public String getSelectedModuleHWDisplayPosition() {
		// The type test also guards against null, so an unset or empty module yields an empty
		// string instead of a controller call.
		if (getModule().getValue() instanceof String && !getModule().getValue().isEmpty()) {
			return controller.getHardwareParentPositionStr(getModule().getValue());
		}
		return "";
	}

	@Override
	public String getSelectedModuleName() {
		if (getModule().getValue() instanceof String && !getModule().getValue().isEmpty()) {
			return controller.getPhysicalHardwareModuleName(getModule().getValue());
		}
		return "";
	}

	@Override
	public boolean showPVISTab() {
		return getController().showPVISTab();
	}

	/**
	 * Confirming the dialog hands the work to the controller's block processing.
	 */
	@Override
	public void processOKAction() {
		controller.processBlock();
	}

	/**
	 * The class implements both the general and the PVIS interfaces itself, so both getters return
	 * this instance.
	 */
	@Override
	public GeneralUIModel getGeneralUIModel() {
		return this;
	}

	@Override
	public PVISUIModel getPVISUIModel() {
		return this;
	}

    /**
     * Sets up validation and cross-field rules; the sensor selection rules are created first so
     * its attributes already hold their own rules when more are added here.
     */
    @Override
    public void createRules() {
        _sensorSelectionModel.createRules();
        
       
    	//alongside the module selection need to check for the axis selection too, i.e, both constrains are needed
    	getModule().addRule(new UpdateUserDefinedUnitForFields(controller,_sensorSelectionModel.getSensorAxes(), _accelerationAbsoluteValue, _minTrigger,
    			_vEdgeV2, _targetSpeedV3));
        
    	_sensorSelectionModel.getSensorAxes().addRule(new UpdateUserDefinedUnitForFields(controller,_sensorSelectionModel.getSensorAxes(), _accelerationAbsoluteValue, _minTrigger,
    			_vEdgeV2, _targetSpeedV3));
    	
    	// Acceleration and deceleration each get a rule that sees both flags plus the trigger and
    	// minimum trigger fields, so switching mode can adjust those fields from either side.
    	_accelerationActive.addRule(new RuleToUpdateAccelerationRule(this.isAccelerationActive(), this.isDecelerationActive(), _triggerV1, _minTrigger , this));

    	_decelerationActive.addRule(new RuleToUpdateDecelerationRule(this.isDecelerationActive(), this.isAccelerationActive(), _triggerV1, _minTrigger, this )); 	
		
        // The acceleration value must be present and between 10 and 250000; the two rules after
        // the range rule recompute the target speed and check it against the parent block's limits
        // on each change.
        _accelerationAbsoluteValue.addRule(RequiredField.createRule(Integer.class));
		_accelerationAbsoluteValue.addRule(Range.createRule(10, 250000));
		//update the target speeds on its value change event
		_accelerationAbsoluteValue
				.addRule(new RuleToUpdateTargetSpeedV3Rule(this::getParentBlock, _accelerationAbsoluteValue, _targetSpeedV3));
		
		//check the target speed magnitude if it lies between min/max value
		_accelerationAbsoluteValue
				.addRule(new TargetValidatorOnMaxMin(this::getParentBlock, _accelerationAbsoluteValue, _targetSpeedV3));
		
		// These two rules make choosing one limit direction clear the other.
		_upperLimitActive.addRule(new UpdateUpperLimit(this));
		_lowerLimitActive.addRule(new UpdateLowerLimit(this));
       
	    // The second argument sets each rule's place, so the required check comes before the range
	    // check for both the trigger and the trigger time fields.
	    _triggerV1.addRule(RequiredField.createRule(Integer.class), 1);
		_triggerV1.addRule(Range.createRule(1, 500), 2);
		
		_minTrigger.addRule(RequiredField.createRule(Integer.class));
		// The minimum trigger accepts 5000 to 500000, expressed in the millihertz unit set in the
		// constructor.
		_minTrigger.addRule(Range.createRule(5000, 500000));
		
		_t1MaxTriggerTime.addRule(RequiredField.createRule(Integer.class), 1); 
		_t1MaxTriggerTime.addRule(Range.createRule(20, 60000), 2);
		
		// VEdge is required to be not null
		_vEdgeV2.addRule(RequiredField.createRule(Integer.class));
		
		// TargetSpeed is required to be not null
		_targetSpeedV3.addRule(RequiredField.createRule(Integer.class));
			
		// set the minimum and maximum VEdge range validation
		_vEdgeV2.addRule(Range.createRule(0, 0));
		//vedge depends on the tolerance calculation, the field is only enabled once a tolerance is set
		_vEdgeV2.setEnabled(!_tolerancePercentage.isEmpty());

		// set the minimum and maximum target speed range validation
		_targetSpeedV3.addRule(Range.createRule(0, 0));
		// target speed depends on the user input acceleration, the field is only
		// enabled once an acceleration absolute value is set
		_targetSpeedV3.setEnabled(!_accelerationAbsoluteValue.isEmpty());
			
		// Tolerance must be 1 to 50; each accepted value recomputes the V-edge from the parent
		// block and checks it against that block's limits.
		_tolerancePercentage.addRule(RequiredField.createRule(Integer.class));
		_tolerancePercentage.addRule(Range.createRule(1, 50));
		
		//update the v-edge on its value change event
		_tolerancePercentage.addRule(new RuleToUpdateTolerancePercentageRule(this::getParentBlock, _tolerancePercentage, _vEdgeV2));
		//check the vEdge if it lies between min/max value
		_tolerancePercentage.addRule(new VEdgeValidatorOnMaxMin(this::getParentBlock, _tolerancePercentage, _vEdgeV2));		
		//update the target speeds on its value change event
		_targetSpeedV3.addRule(new RuleToUpdateTargetSpeedV3Rule(this::getParentBlock, _accelerationAbsoluteValue, _targetSpeedV3));
		
        // Added after the unit update rule on the axis attribute, so the unit check sees settings
        // that have already been refreshed for the new axis.
        _sensorSelectionModel.getSensorAxes()
				.addRule(new ValidateNonuserDefinedUnitFieldsBeforeStartUp(this));

    }

	/**
	 * Returns null when the module or axis is empty or when no motion monitoring block exists at
	 * that hardware position and axis; otherwise returns that block's user-defined unit settings.
	 */
	private ConversionSettings getUserDefinedUnitFromParentBlock() {
		if (getModule().isEmpty() || getSensorAxes().isEmpty()) {
			return null;
		} else {
			// Both selections are stored as display text, so they are converted back to the byte
			// codes the block lookup expects.
			byte hardwareModuleBytePos = controller.getHardwareModuleBytePos(getModule().getValue());
			byte axisByteForText = controller.getAxisByteForText(getSensorAxes().getValue());
			SmartMotionMonitorBlock motionMonitoringBlockByHWPositionAndAxis = controller.getBlockInterface()
					.getMotionMonitoringBlockByHWPositionAndAxis(hardwareModuleBytePos, axisByteForText);
			if (motionMonitoringBlockByHWPositionAndAxis == null) {
				return null;
			} else {
				return motionMonitoringBlockByHWPositionAndAxis.getUserDefinedUnit();
			}
		}
	}
	
	/**
	 * A null argument leaves the current settings unchanged, which is the case when no parent
	 * block is found.
	 */
	private void updateUserDefinedUnit(ConversionSettings conversionSettings) {
		if (conversionSettings == null) {
			return;
		}
		// Copies mechanical and time conversion data, sensor frequency and resolution, and the two
		// enable flags into the existing object, keeping the same `ConversionSettings` instance
		// the constructor read the defined units from.
		userDefinedUnit.updateMechanicalUnitConversion(conversionSettings.getMechanicalConversionData());
		userDefinedUnit.updateSpeedUnitConversion(conversionSettings.getTimeConversionData());
		userDefinedUnit.updateSensorFrequency(conversionSettings.getSensorFrecuency());
		userDefinedUnit.updateSensorResolution(conversionSettings.getSensorResolution());
		userDefinedUnit.setMechanicalUnitConversionSelected(conversionSettings.getMechanicalUnitConversion().isEnabled());
		userDefinedUnit.setSpeedUnitConversionSelected(conversionSettings.getSpeedUnitConversion().isEnabled());
	
	}
	/**
	 * Chooses the picture from the mode and limit flags: acceleration with lower limit gives the
	 * acceleration-lower image, and deceleration gives the upper or lower image when that flag is
	 * set. Any other case, such as acceleration with the upper limit or with both limits off, uses
	 * the acceleration-upper image.
	 */
	@Override
	public Image getSlamImage() {
		// The casts unbox the values, so these flags must hold non-null Booleans.
		if((boolean) isAccelerationActive().getValue() && (boolean) isLowerLimitActive().getValue()) {
			return IconManager.getInstance().getImageIcon("images/Slam_Acceleration_Lower.png");
		}

		else if(!(boolean) isAccelerationActive().getValue() && (boolean) isUpperLimitActive().getValue()) {
			return IconManager.getInstance().getImageIcon("images/Slam_Deceleration_Upper.png");
		}

		else if(!(boolean) isAccelerationActive().getValue() && (boolean) isLowerLimitActive().getValue()) {
			return IconManager.getInstance().getImageIcon("images/Slam_Deceleration_Lower.png");
		}
		
		else return IconManager.getInstance().getImageIcon("images/Slam_Acceleration_Upper.png");	
	}
	/**
	 * Choosing upper limit monitoring clears lower limit monitoring.
	 */
	private static class UpdateUpperLimit implements UpdateRule {
		private final SafeLimitedAccelerationMonitoringDPUIModel model;

		UpdateUpperLimit(SafeLimitedAccelerationMonitoringDPUIModel model) {
			this.model = model;
		}

		@Override
		public void execute() {
			// Acts only when the flag turns true, so clearing the upper limit does not switch the
			// lower limit on; the observers are notified only after the partner flag has changed.
			if (Boolean.TRUE.equals(model._upperLimitActive.getValue())) {
				model._lowerLimitActive.setValue(false);
				model.updateObservers();
			}
		}
	}

	/**
	 * Choosing lower limit monitoring clears upper limit monitoring.
	 */
	private static class UpdateLowerLimit implements UpdateRule {
		private final SafeLimitedAccelerationMonitoringDPUIModel model;

		UpdateLowerLimit(SafeLimitedAccelerationMonitoringDPUIModel model) {
			this.model = model;
		}

		@Override
		public void execute() {
			// Mirrors the upper limit rule with the two flags swapped.
			if (Boolean.TRUE.equals(model._lowerLimitActive.getValue())) {
				model._upperLimitActive.setValue(false);
				model.updateObservers();
			}
		}
	}

	/**
	 * For an existing block, the axis's user-defined mechanical unit must still be the one that
	 * the block's values were entered in; otherwise the axis is cleared and the rule fails.
	 */
	private static class ValidateNonuserDefinedUnitFieldsBeforeStartUp implements Rule<String> {
		private final SafeLimitedAccelerationMonitoringDPUIModel model;

		ValidateNonuserDefinedUnitFieldsBeforeStartUp(SafeLimitedAccelerationMonitoringDPUIModel model) {
			this.model = model;
		}

		/**
		 * Passes new blocks and cases where no parent unit can be found; otherwise compares the
		 * mechanical conversion's unit counts and unit name with those of the selected axis's
		 * block.
		 */
		@Override
		public boolean isValid() {
			ConversionSettings parentUnit = model.getUserDefinedUnitFromParentBlock();
			if (!model.isExistingBlock() || parentUnit == null) {
				return true;
			}
			ConversionData own = model.userDefinedUnit.getMechanicalConversionData();
			ConversionData parent = parentUnit.getMechanicalConversionData();
			if (own.getAmountOfUserDefinedUnits() != parent.getAmountOfUserDefinedUnits()
					|| own.getAmountOfDefaultUnits() != parent.getAmountOfDefaultUnits()
					|| !Objects.equals(own.getUserDefinedUnitName(), parent.getUserDefinedUnitName())) {
				// On a mismatch the axis selection is cleared, so the user has to pick an axis
				// again before the form can pass validation.
				model.getSensorSelectionModel().getSensorAxes().setValue("");
				return false;
			}
			return true;
		}
	}
}
