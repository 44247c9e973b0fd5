/*
 * Holds the editable state behind the safe acceleration range monitoring dialog: observable
 * attributes for acceleration, trigger, tolerance and speed values, an acceleration/deceleration
 * switch, and a hardware selection model for module and sensor axis. The constructor builds the
 * attributes and ties the ramp and speed fields to one shared ConversionSettings object.
 * loadValues fills the drop-downs and, for an existing block, copies stored block data in before
 * super.setupModel(). createRules attaches required, range and cross-field rules. The controller
 * supplies block data, hardware lookups and the processing done on OK.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sarm;

import java.util.List;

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
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam.MotionMonitorWithSessionHistory;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.BasicMotionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionDPUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Rule;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.config.AccelerationSettings;
import com.dravera.ie.mpnoz.model.monitoring2.SafeAccelerationRangeMonitoringDP;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.graphics.Image;

/**
 * The Class SafeAccelerationRangeMonitoringDPUIModel.
 */

public class SafeAccelerationRangeMonitoringDPUIModel extends MotionMonitorWithSessionHistory implements IMotionSessionHistory,
	ISafeAccelerationRangeMonitoringDPUIModel, GeneralUIModel, PVISUIModel, BasicMotionUIModel
{

	/** The resources. */
	protected IPilzResourceManager resources = MPNOZResourceManager.instance();

	/** The controller. */
	private SafeAccelerationRangeMonitoringDP _controller;

	/** The acceleration absolute value. */
	private ObservableAttribute<Integer> _accelerationAbsoluteValue;

	/** The time 1 max trigger time. */
	ObservableAttribute<Integer> _t1MaxTriggerTime;

	/** The tolerance percentage. */
	ObservableAttribute<Integer> _tolerancePercentage;

	/** The target speed V 3. */
	private ObservableAttribute<Integer> _targetSpeedV3;

	/** The v edge V 2. */
	private ObservableAttribute<Integer> _vEdgeV2;

	/** The trigger V 1. */
	ObservableAttribute<Integer> _triggerV1;

	/** The min trigger. */
	private ObservableAttribute<Integer> _minTrigger;

	/** The acceleration active. */
	private ObservableAttribute<Boolean> _accelerationActive;

	/** The deceleration active. */
	private ObservableAttribute<Boolean> _decelerationActive;

	/** The user defined unit. */
	ConversionSettings userDefinedUnit;

	/** The sensor selection model. */
	HardwareSelectionUIModel _sensorSelectionModel;

	/**
	 * Instantiates a new SafeAccelerationRangeMonitoringDPUIModel.
	 *
	 * @param controller the controller
	 */
	public SafeAccelerationRangeMonitoringDPUIModel(SafeAccelerationRangeMonitoringDP controller)
	{
		super(controller);
		this._controller = controller;

		// Module and sensor axis attributes live in this model, and getModule and getSensorAxes
		// delegate to it.
		_sensorSelectionModel = new HardwareSelectionDPUIModelImpl(controller);
		// One ConversionSettings instance serves the ramp and speed fields below;
		// updateUserDefinedUnit changes this same object in place rather than replacing the field.
		userDefinedUnit = new ConversionSettings();

		_accelerationAbsoluteValue = ObservableAttribute.create(Integer.class);
		_accelerationAbsoluteValue.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_ACCELERATION_ABSOLUTE_VALUE"));
		// Acceleration is held in increments per second squared and given the ramp-gradient
		// conversion of the shared unit settings.
		_accelerationAbsoluteValue.setUnit(Unit.INCREMENTS_PER_SECOND_SQUARE);
		_accelerationAbsoluteValue.setDefinedUnit(userDefinedUnit.getRampGradientUnitConversion());

		_t1MaxTriggerTime = ObservableAttribute.create(Integer.class);
		_t1MaxTriggerTime.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MAX_TRIGGER_TIME"));
		// Trigger time is in milliseconds, while tolerance percentage and trigger V1 get no unit.
		_t1MaxTriggerTime.setUnit(Unit.MILLI_SECONDS);

		_tolerancePercentage = ObservableAttribute.create(Integer.class);
		_tolerancePercentage.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_TOLERANCE_PERCENTAGE"));

		_triggerV1 = ObservableAttribute.create(Integer.class);
		_triggerV1.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_TRIGGER_V1"));

		_vEdgeV2 = ObservableAttribute.create(Integer.class);
		_vEdgeV2.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_TOLERANCE_V2"));
		// V2, V3 and the minimum trigger all use millihertz with the speed conversion of the
		// shared settings.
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

		_accelerationActive = ObservableAttribute.create(Boolean.class);
		// Acceleration is active and deceleration inactive by default; loadValues overwrites both
		// for an existing block.
		_accelerationActive.setValue(true);
		_decelerationActive = ObservableAttribute.create(Boolean.class);
		_decelerationActive.setValue(false);

	}

	@Override
	public HardwareSelectionUIModel getSensorSelectionModel()
	{
		return _sensorSelectionModel;
	}

	@Override
	public ObservableAttribute<String> getSensorAxes()
	{
		return _sensorSelectionModel.getSensorAxes();
	}

	@Override
	public void loadValues()
	{
		// Drop-downs are set first because getUserDefinedUnitFromParentBlock, called further down,
		// reads the module and axis values.
		populateDropDownMenus();
		if (isExistingBlock())
		{
			AccelerationSettings blockData = _controller.getBlock().getBlockData();

			// The sign of the stored acceleration picks the mode: a positive value means
			// acceleration, zero or negative means deceleration, and only the magnitude goes into
			// the field. For example, a stored -1200 gives deceleration with 1200 shown.
			if (blockData.getAcceleration() > 0)
			{
				_accelerationActive.setValueFromByteStream(true);
				_decelerationActive.setValueFromByteStream(false);
				_accelerationAbsoluteValue.setValueFromByteStream(blockData.getAcceleration());
				// In acceleration mode trigger V1 gets a 1 to 500 range and the minimum trigger
				// threshold is loaded from the block.
				_triggerV1.addRule(Range.createRule(1, 500));
				_minTrigger.setValueFromByteStream(blockData.getMinimumTriggerThreshold());

			}
			else
			{
				_accelerationActive.setValueFromByteStream(false);
				_decelerationActive.setValueFromByteStream(true);
				_accelerationAbsoluteValue.setValueFromByteStream(Math.abs(blockData.getAcceleration()));
				// In deceleration mode the minimum trigger is pinned and locked, and trigger V1 is
				// given a narrower 1 to 50 range.
				_minTrigger.setValue(0); // it must be 0
				_minTrigger.setEnabled(false);
				_triggerV1.addRule(Range.createRule(1, 50));
			}
			_t1MaxTriggerTime.setValueFromByteStream(blockData.getT1MaxTriggerTime());
			_tolerancePercentage.setValueFromByteStream(blockData.getTolerancePercentage());
			_targetSpeedV3.setValueFromByteStream(blockData.getTargetSpeed());
			_vEdgeV2.setValueFromByteStream(blockData.getVEdgeV2());
			_triggerV1.setValueFromByteStream(blockData.getTriggerV1());
			// Unit settings come from the monitoring block matching the selected module and axis;
			// if none matches, the local settings stay unchanged.
			updateUserDefinedUnit(getUserDefinedUnitFromParentBlock());
			// Executes the target-speed V3 rule once on the loaded acceleration and V3 values,
			// with the parent block taken from the current axis selection.
			new RuleToUpdateTargetSpeedV3Rule(this::getParentBlock, _accelerationAbsoluteValue, _targetSpeedV3).execute();
		}
		// Runs for new and existing blocks alike, after any stored values are in place.
		super.setupModel();
	}

	/**
	 * Populate drop down menus.
	 */
	private void populateDropDownMenus()
	{
		// A TEMP axis or a missing hardware ID makes the module drop-down fall back to its data
		// source default; otherwise it shows the controller's hardware ID.
		boolean tempAxisSelected = _controller.hasTEMPAxis();
		String pathFromParent = _controller.getHardwareEquipmentID();

		if (tempAxisSelected || null == pathFromParent)
		{
			String defaultModule = getModule().getDataSource().getDefaultValue();
			getModule().setValue(defaultModule); // set drop down menu to default module if no
			                                     // parent
		}
		else
		{
			getModule().setValue(pathFromParent); // parent exists, set drop down to parent path
		}

		// The axis follows the same pattern: the controller's axis byte is turned into text, and a
		// TEMP axis or no text falls back to the default axis.
		String axis = _controller.getAxisTextForByte(_controller.getAxis());
		if (tempAxisSelected || null == axis)
		{
			String defaultModule = getSensorAxes().getDataSource().getDefaultValue();
			getSensorAxes().setValue(defaultModule); // set drop down menu to default axis if no
			                                         // parent
		}
		else
		{
			getSensorAxes().setValue(axis); // parent exists, set drop down to parent axis
		}
	}

	@Override
	public boolean isValid()
	{
		// All ten parts must pass, the sensor selection model and each of the nine attributes, so
		// one failing field makes the whole model invalid; the dialog uses this to decide whether
		// OK starts enabled.
		return (_sensorSelectionModel.isValid() && _accelerationAbsoluteValue.isValid() && _t1MaxTriggerTime.isValid()
			&& _tolerancePercentage.isValid() && _targetSpeedV3.isValid()
			&& _vEdgeV2.isValid() && _triggerV1.isValid() && _minTrigger.isValid()
			&& _accelerationActive.isValid() && _decelerationActive.isValid());
	}

	@Override
	public void setEnabled(boolean enabled)
	{

	}

	@Override
	public void createRules()
	{

		_sensorSelectionModel.createRules();
		// The same kind of unit-update rule, over the acceleration, minimum trigger, V2 and V3
		// fields, is attached both to the module and to the axis attribute.
		getModule().addRule(new UpdateUserDefinedUnitForFields(_controller, _sensorSelectionModel.getSensorAxes(),
			_accelerationAbsoluteValue, _minTrigger, _vEdgeV2, _targetSpeedV3));
		_sensorSelectionModel.getSensorAxes().addRule(new UpdateUserDefinedUnitForFields(_controller,
			_sensorSelectionModel.getSensorAxes(), _accelerationAbsoluteValue, _minTrigger, _vEdgeV2, _targetSpeedV3));
		// The acceleration and deceleration flags each get a rule that receives both flags,
		// trigger V1, the minimum trigger and this model.
		_accelerationActive.addRule(new RuleToUpdateAccelerationRule(isAccelerationActive(), isDecelerationActive(),
			_triggerV1, _minTrigger, this));
		_decelerationActive.addRule(new RuleToUpdateDecelerationRule(isDecelerationActive(), isAccelerationActive(),
			_triggerV1, _minTrigger, this));
		_accelerationAbsoluteValue.addRule(RequiredField.createRule(Integer.class));
		// Acceleration must be present and between 10 and 250000. The next two rules tie it to
		// target speed V3 through the parent block picked by the axis.
		_accelerationAbsoluteValue.addRule(Range.createRule(10, 250000));
		_accelerationAbsoluteValue.addRule(new TargetValidatorOnMaxMin(this::getParentBlock, _accelerationAbsoluteValue, _targetSpeedV3));
		_accelerationAbsoluteValue.addRule(new RuleToUpdateTargetSpeedV3Rule(this::getParentBlock, _accelerationAbsoluteValue, _targetSpeedV3));
		_triggerV1.addRule(RequiredField.createRule(Integer.class));
		// Trigger V1 gets a 1 to 500 range here, in addition to the range loadValues adds for an
		// existing block.
		_triggerV1.addRule(Range.createRule(1, 500));
		_t1MaxTriggerTime.addRule(RequiredField.createRule((Integer.class)));
		// T1 max trigger time runs 20 to 60000 ms; the minimum trigger runs 5000 to 500000
		// millihertz.
		_t1MaxTriggerTime.addRule(Range.createRule(20, 60000));
		_minTrigger.addRule(RequiredField.createRule(Integer.class));
		_minTrigger.addRule(Range.createRule(5000, 500000));
		_vEdgeV2.addRule(RequiredField.createRule(Integer.class));
		_targetSpeedV3.addRule(RequiredField.createRule(Integer.class));
		_vEdgeV2.addRule(Range.createRule(0, 0));
		// V2 is enabled only if a tolerance percentage is present, and V3 only if an acceleration
		// value is present, both judged at the moment createRules runs.
		_vEdgeV2.setEnabled(!_tolerancePercentage.isEmpty());
		_targetSpeedV3.addRule(Range.createRule(0, 0));
		_targetSpeedV3.setEnabled(!_accelerationAbsoluteValue.isEmpty());
		_tolerancePercentage.addRule(RequiredField.createRule((Integer.class)));
		// Tolerance runs 1 to 50 percent, and the next two rules link it to V2 through the parent
		// block.
		_tolerancePercentage.addRule(Range.createRule(1, 50));
		_tolerancePercentage.addRule(new RuleToUpdateTolerancePercentageRule(this::getParentBlock, _tolerancePercentage, _vEdgeV2));
		_tolerancePercentage.addRule(new VEdgeValidatorOnMaxMin(this::getParentBlock, _tolerancePercentage, _vEdgeV2));
		_targetSpeedV3.addRule(new RuleToUpdateTargetSpeedV3Rule(this::getParentBlock, _accelerationAbsoluteValue, _targetSpeedV3));
		// Registered last on the axis attribute, after the unit-update rule.
		_sensorSelectionModel.getSensorAxes().addRule(new ValidateNonUserDefinedUnitFieldsBeforeStartUp(this));

	}

	/**
	 * The Class ValidateNonUserDefinedUnitFieldsBeforeStartUp.
	 */
	private class ValidateNonUserDefinedUnitFieldsBeforeStartUp implements Rule
	{

		/** The UI model. */
		private SafeAccelerationRangeMonitoringDPUIModel _uimodel;

		/**
		 * Instantiates a new validate non user defined unit fields before start up.
		 *
		 * @param _uimodel the uimodel
		 */
		public ValidateNonUserDefinedUnitFieldsBeforeStartUp(SafeAccelerationRangeMonitoringDPUIModel _uimodel)
		{
			this._uimodel = _uimodel;
		}

		@Override
		public boolean isValid()
		{
			// Applies only to an existing block. It fails when a monitoring block whose header
			// byte, the axis, equals this block's header (the axis type it writes into its byte
			// stream) has mechanical conversion data that differs from this dialog's unit.
			if (isExistingBlock())
			{
				// isExistingBlock, _controller and userDefinedUnit here belong to the enclosing
				// model, while the axis reset goes through the model passed in. Each list entry is
				// cast to SmartMotionMonitorBlock.
				List<?> monitoringblocks = _controller.getMonitoringRootMapList();

				for (Object monitoringBlock : monitoringblocks)
				{
					byte byteEncode = ((SmartMotionMonitorBlock) monitoringBlock).getAxis();
					if (byteEncode == _controller.getBlock().getAxisType()
						&& !userDefinedUnit.getMechanicalConversionData().equals(
						((SmartMotionMonitorBlock) monitoringBlock).getUserDefinedUnit().getMechanicalConversionData()
						, true))
					{
						// On the first mismatch the axis drop-down is emptied and the check stops
						// with false, so later blocks are not examined.
						_uimodel.getSensorSelectionModel().getSensorAxes().setValue("");
						return false;
					}
				}
			}
			return true;
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean isExistingBlock()
	{
		// Both flags are read from the controller each time, not cached in this model.
		return getController().isExistingBlock();
	}

	/** {@inheritDoc} */
	@Override
	public boolean showPVISTab()
	{
		return getController().showPVISTab();
	}

	@Override
	public void processOKAction()
	{
		// Has the same effect as the dialog's OK action, which calls processBlock on the
		// controller directly.
		_controller.processBlock();
	}

	@Override
	public GeneralUIModel getGeneralUIModel()
	{
		// This class implements both GeneralUIModel and PVISUIModel itself, so both getters return
		// this instance.
		return this;
	}

	@Override
	public PVISUIModel getPVISUIModel()
	{
		return this;
	}

	/**
	 * These getters return the attributes themselves, not booleans; callers read getValue for the
	 * flag.
	 */
	@Override
	public ObservableAttribute<Boolean> isAccelerationActive()
	{
		return _accelerationActive;
	}

	@Override
	public ObservableAttribute<Boolean> isDecelerationActive()
	{
		return _decelerationActive;
	}

	@Override
	public ObservableAttribute<Integer> getAccelerationAbsoluteValue()
	{
		return _accelerationAbsoluteValue;
	}

	/** {@inheritDoc} */
	@Override
	public ObservableAttribute<Integer> getT1MaxTriggerTime()
	{
		return _t1MaxTriggerTime;
	}

	/** {@inheritDoc} */
	@Override
	public ObservableAttribute<Integer> getTolerancePercentage()
	{
		return _tolerancePercentage;
	}

	@Override
	public ObservableAttribute<Integer> getTargetSpeedV3()
	{
		return _targetSpeedV3;
	}

	@Override
	public ObservableAttribute<Integer> getVEdgeV2()
	{
		return _vEdgeV2;
	}

	@Override
	public ObservableAttribute<Integer> getTriggerThresholdPercentageV1()
	{
		return _triggerV1;
	}

	@Override
	public ObservableAttribute<Integer> getMinTriggerThreshold()
	{
		return _minTrigger;
	}

	@Override
	public DeviceProgramMotionMonitoringBlock getParentBlock()
	{
		// The lookup uses the axis text only, and an empty or missing selection yields null. Rules
		// given this::getParentBlock get this lookup rather than a fixed block.
		String sensorAxesDropDownValue = getSensorSelectionModel().getSensorAxes().getValue();
		if (null != sensorAxesDropDownValue && !sensorAxesDropDownValue.isEmpty())
		{
			return _controller.getParentBlock(sensorAxesDropDownValue);
		}
		else
		{
			return null;
		}
	}

	@Override
	public String getSelectedModuleHWDisplayPosition()
	{
		// The instanceof check also rules out null before isEmpty is called; with no module
		// selected, both position and name come back as empty strings.
		if (getModule().getValue() instanceof String && !getModule().getValue().isEmpty())
		{
			return _controller.getHardwareParentPositionStr(getModule().getValue());
		}
		return "";
	}

	@Override
	public String getSelectedModuleName()
	{

		if (getModule().getValue() instanceof String && !getModule().getValue().isEmpty())
		{
			return _controller.getPhysicalHardwareModuleName(getModule().getValue());
		}
		return "";
	}

	@Override
	public ObservableAttribute<String> getModule()
	{
		return _sensorSelectionModel.getModule();
	}

	/**
	 * Gets the user defined unit from parent block.
	 *
	 * @return the user defined unit from parent block
	 */
	private ConversionSettings getUserDefinedUnitFromParentBlock()
	{
		if (!getModule().isEmpty() && !getSensorAxes().isEmpty())
		{
			// Module and axis texts are turned into bytes and used to find the matching motion
			// monitoring block. Null is returned when either drop-down is empty or no block
			// matches.
			byte parentBlockPosition = _controller.getHardwareModuleBytePos(getModule().getValue());
			byte axisOfSelectedComboText = _controller.getAxisByteForText(getSensorAxes().getValue());

			SmartMotionMonitorBlock motionMonitoringBlock = _controller.getBlockInterface()
				.getMotionMonitoringBlockByHWPositionAndAxis(parentBlockPosition, axisOfSelectedComboText);
			if (motionMonitoringBlock == null)
			{
				return null;
			}

			return motionMonitoringBlock.getUserDefinedUnit();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Update user defined unit.
	 *
	 * @param parentUnit the parent unit
	 */
	private void updateUserDefinedUnit(ConversionSettings parentUnit)
	{
		if (parentUnit == null)
		{
			return;
		}

		// Copies the mechanical and time conversion data, sensor frequency and resolution, and
		// both enabled flags from the parent into the shared settings object used by the ramp and
		// speed fields.
		this.userDefinedUnit.updateMechanicalUnitConversion(parentUnit.getMechanicalConversionData());
		this.userDefinedUnit.updateSpeedUnitConversion(parentUnit.getTimeConversionData());
		this.userDefinedUnit.updateSensorFrequency(parentUnit.getSensorFrecuency());
		this.userDefinedUnit.updateSensorResolution(parentUnit.getSensorResolution());
		this.userDefinedUnit.setMechanicalUnitConversionSelected(parentUnit.getMechanicalUnitConversion().isEnabled());
		this.userDefinedUnit.setSpeedUnitConversionSelected(parentUnit.getSpeedUnitConversion().isEnabled());

	}

	@Override
	public Image getSARMImage()
	{
		// A true acceleration flag gives the acceleration image, and false gives the deceleration
		// image.
		if (isAccelerationActive().getValue())
		{
			return IconManager.getInstance().getImageIcon("images/SARM_Acceleration.png");
		}
		else
		{
			return IconManager.getInstance().getImageIcon("images/SARM_Deceleration.png");
		}

	}

}
