/*
 * Coordinates the four tabs of the speed monitor block dialog (input device, axis data, speeds,
 * general) and the block controller that holds the model values. Each tab composite is built
 * through a create method and reports user edits back here, and this class pushes the results into
 * the controller and the other tabs. updateSubPanels fills every tab once after all four
 * composites exist. Module, axis type and input device changes rebuild or re-enable the dependent
 * tabs. getDataFromSubPanels validates everything and writes the values into the shared
 * AxisConfiguration held in _configData.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.FrequencyCalculationFormula;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.HysteresisCalculator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.LinearAxisFrequencyCalculationFormula;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.MotionControlDataValidator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.SpinAxisFrequencyCalculationFormula;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Mediator pattern to handle the communication between the dialog panels.
 * 
 */
public class SpeedMonitorMediator {

	private static final Logger logger = LoggerFactory.getLogger(SpeedMonitorMediator.class);

	/**
	 * Number of input rows the speeds tab is built with for configuration data versions other than
	 * 4.
	 */
	public static final int NUM_INPUTS_FOR_MS_1_2_3_P = 9;
	/**
	 * Number of input rows the speeds tab is built with when the configuration data version is 4.
	 */
	public static final int NUM_INPUTS_FOR_MS_4_P = 17;

	private final SpeedMonitorBlockController _controller;
	private InputDeviceComposite _inputDeviceComposite;
	private AxisDataComposite _axisDataComposite;
	private SpeedsComposite _speedsComposite;
	private GeneralComposite _generalComposite;
	/**
	 * Converts between speed and frequency for the current axis type; stays null for a freely
	 * defined axis (type 2), which calculateSpeed checks for.
	 */
	private FrequencyCalculationFormula _frequencyCalculator;
	private HysteresisCalculator _hysteresisCalculator;
	/**
	 * Configuration data of the selected module, shared with the controller; it is replaced by
	 * updateCurrentConfigPointer and written by getDataFromSubPanels.
	 */
	private AxisConfiguration _configData;
	/**
	 * True only when standstill is the single activated output; recomputed in
	 * outputsSelectionChanged.
	 */
	private boolean _isStandStillOnly;
	private final SpeedMonitorBlockDialog _dialog;
	/**
	 * Whether the selected module is an HTL speed module; refreshed in updateGUIModuleChanged and
	 * used for the maximum encoder frequency in the user prompts.
	 */
	private boolean _isHTL;
	/**
	 * Frequencies are sent to the configuration data as tenths, so 12.5 becomes 125 before it is
	 * stored.
	 */
	private static final int FREQ_BACKEND_MULTIPLY = 10;

	public SpeedMonitorMediator(SpeedMonitorBlockController controller, SpeedMonitorBlockDialog dialog) {
		_controller = controller;
		_dialog = dialog;
		// Needs the controller's axis type to already be set, because it chooses the calculator.
		initCalculators();
	}

	private void initCalculators() {
		// Axis type 0 is linear, 1 rotational and 2 freely defined, the same coding
		// axisTypeChanged writes back to the controller.
		if (_controller.getAxisType() == 0)
			_frequencyCalculator = new LinearAxisFrequencyCalculationFormula();
		else if (_controller.getAxisType() == 1)
			_frequencyCalculator = new SpinAxisFrequencyCalculationFormula();

		_hysteresisCalculator = new HysteresisCalculator();
	}

	public void createInputDeviceTabSubPanels(Composite composite) {
		// The create methods must all run before updateSubPanels, since that method uses every
		// composite field.
		_inputDeviceComposite = new InputDeviceComposite(composite, this);
	}

	public void createGeneralTabSubPanels(Composite composite) {
		_generalComposite = new GeneralComposite(composite, this);
	}

	public void createSpeedsTabSubPanels(Composite composite) {
		// The speeds tab starts with the 9-row layout; reCreateSpeedsComposite later rebuilds it
		// with 17 rows for version 4 data.
		_speedsComposite = new SpeedsComposite(composite, this, NUM_INPUTS_FOR_MS_1_2_3_P);
	}

	public void createAxisDataTabSubPanels(Composite composite) {
		_axisDataComposite = new AxisDataComposite(composite, this);
	}

	public boolean isExistingBlock() {
		return _controller.isExistingBlock();
	}

	public byte getSelectedHardwarePosition() {
		// Reads the module chosen in the input device tab, so the module list must be filled
		// before this is called.
		String selectedModule = _inputDeviceComposite.getSelectedModule();
		return _controller.getSelectedHardwarePosition(selectedModule);
	}

	public void setModuleIDPanelEnabled(boolean state) {
		_dialog.setModuleIDEnabled(state);
	}

	public SpeedMonitorBlockDialog getDialog() {
		return _dialog;
	}

	public void setUserTextPanelEnabled(boolean state) {
		_dialog.setUserTextEnabled(state);
	}

	public void setLocationDescPanelEnabled(boolean state) {
		_dialog.setLongUserTextEnabled(state);
	}

	/**
	 * Reads the controller and loads it into all tabs. The order matters: the module list is set
	 * before updateCurrentConfigPointer reads the selection, and updateGUIModuleChanged rebuilds
	 * the speeds tab before any speed values are written into it.
	 */
	public void updateSubPanels() {
		// update the module drop down list
		HashMap hardwareModules = _controller.getHardwareModules();
		_inputDeviceComposite.setModules(hardwareModules, _controller.isExistingBlock());

		// Resolves _configData for the selected module; the version checks further down read it.
		updateCurrentConfigPointer();

		byte axisType = _controller.getAxisType();
		boolean isLinear = _controller.isLinearAxis();
		boolean isRotational = _controller.isRotationalAxis();
		boolean isFreeAxis = _controller.isFreeAxis();
		boolean isShaftBreakMonitoring = _controller.isShaftBreakMonitoring();

		_axisDataComposite.setAxisType(axisType);

		// Rebuilds the speeds tab and runs axisTypeChanged, which also ticks the inactivation
		// check; the existing block's saved selection is applied again further down.
		updateGUIModuleChanged();

		List axises = _controller.getAxises();
		// With a single axis the index is forced to 0, whatever index the controller holds.
		byte axisIndex = (axises.size() == 1) ? (byte) 0
				: (byte) _controller.getAxisIndex();
		_inputDeviceComposite.setAxises(axises, axisIndex);
		_inputDeviceComposite.setInputDevices(_controller.getInputDevices(), _controller.getInputDeviceIndex());

		// Input device index 2 is handled as the proximity sensor choice; only then is the
		// operation type enabled and the shaft break setting loaded.
		boolean isProximity = (_controller.getInputDeviceIndex() == 2);

		if (_controller.isExistingBlock() && isProximity) {
			_inputDeviceComposite.setShaftBreakMonitoring(isShaftBreakMonitoring);
		}

		_inputDeviceComposite.enableOperationType(isProximity);

		// Formula fields are loaded from the controller only for an existing block; a new block
		// keeps the composite's defaults.
		if (_controller.isExistingBlock()) {
			_axisDataComposite.setGearRatioValue(_controller.getGear());
			_axisDataComposite.setLeadScrewValue(_controller.getDistancePerRotation());
			_axisDataComposite.setPulsesPerRevValue(_controller.getPulsesPerRotation());
			_axisDataComposite.setToleranceValue(_controller.getTolerance());
			_axisDataComposite.setHysteresisValue(_controller.getHysteresis());
		}

		_axisDataComposite.handleVersioning();

		// update enablement of fields in common parameter ('Axis data') tab
		_axisDataComposite.setGearRatioRowEnabled(isLinear | isRotational);
		_axisDataComposite.setLeadScrewPitchRowEnabled(isLinear);
		_axisDataComposite.setNumPulsesPerRevRowEnabled(isLinear | isRotational);
		_axisDataComposite.setToleranceRowEnabled(isLinear | isRotational);
		// update information in formulas
		_axisDataComposite.updateFormulaComposite(_controller.getAxisType());

		// The free axis user text is loaded for existing blocks and for new free axis blocks
		// alike.
		if (_controller.isExistingBlock() || _controller.isFreeAxis()) {
			_axisDataComposite
					.setSpeedMonitorFreeAxisUserTextTranslationKey(_controller.getFreeAxisUserTextTranslationKey());
			_axisDataComposite.setFreelyDefinedUserText(_controller.getFreelyDefinedUserText());
		}

		if (_controller.isExistingBlock()) {
			// A free axis has no conversion formula, so its values are shown as frequencies
			// instead of speeds.
			if (isFreeAxis) {
				_speedsComposite.setFrequencies(_configData);
			} else {
				_speedsComposite.setSpeeds(_configData);
			}
			// The proximity standstill value comes from the configuration data only for version 2;
			// a new block takes it from the controller.
			if (_configData.getConfigurationDataVersion() == 2 && _controller.getInputDeviceIndex() == 2) {
				_speedsComposite.setProximityStandstill(_configData);
			}
		} else {
			if (_controller.getInputDeviceIndex() == 2) {
				_speedsComposite.setProximityStandstill(_controller.getProximityStandStill());
			}
		}
		// Decimal places are allowed for configuration data versions 2, 3 and 4, so only version 1
		// data is restricted to whole numbers.
		_speedsComposite.enableDecimalpointplaces(_configData.getConfigurationDataVersion() == 2
				|| _configData.getConfigurationDataVersion() == 3 || _configData.getConfigurationDataVersion() == 4);

		// A null ValidationError means every formula field passed; the speeds can only be edited
		// when that holds.
		boolean allFieldsAreValid = (_axisDataComposite.verifyFormulaFieldsAreValid(false) == null);
		boolean isOnline = OnlineManager.getInstance().isOnline();
		_speedsComposite.setSpeedFieldsEnabled(allFieldsAreValid, isLinear, isRotational, isFreeAxis, isOnline);
		_speedsComposite.setInactivationVisible(_controller.isMs3pOrMs4pModule());
		_speedsComposite.setInactivationEnabled(allFieldsAreValid);

		if (isExistingBlock()) {
			_generalComposite.setActivatedOutputs(_controller.isStandStillEnabled(),
					_controller.isRotationExceedEnabled(), _controller.isRightMotionEnabled(),
					_controller.isLeftMotionEnabled());

			// set clock outputs
			_generalComposite.enableClockOutputs(_controller.getInputDeviceIndex() != 1);

			// set shut off delay
			if (_controller.isSwitchOffDelayTimeAvailable()) {
				if (_controller.isRotationExceedEnabled()) {
					_generalComposite.enableSwitchOffGroup(_controller.isRotationExceedEnabled());
					_generalComposite.setSwitchOffDelay(_controller.getSwitchOffDelay());
				}
			}

			// Called with the stored outputs so the switch-off group and the speed input rows get
			// the same enablement a user selection would give them.
			outputsSelectionChanged(_controller.isStandStillEnabled(), _controller.isRotationExceedEnabled(),
					_controller.isRightMotionEnabled(), _controller.isLeftMotionEnabled());

			// The controller's inactivation selection is kept as the initial value, so
			// getDataFromSubPanels can later detect that the user toggled it.
			if (_speedsComposite.isInactivationCheckEnabled()) {
				boolean b = _controller.isInactivationCheckSelected();
				_controller.storeInitialInactivationSelection(b);
				_speedsComposite.setInactivationCheckSelection(b);
			}
			_speedsComposite.enableFinalInputRow();

		} else {
			// default outputs selection
			_generalComposite.setActivatedOutputs(false, true, false, false);
			if (_controller.isSwitchOffDelayTimeAvailable()) {
				_generalComposite.enableSwitchOffGroup(true);
				_generalComposite.setSwitchOffDelay(_controller.getSwitchOffDelay());
			}
		}

		if (isExistingBlock()) {
			_dialog.setReset(_controller.getStartupType());
			_speedsComposite.populateFrequenciesFromBlock(_configData);
		} else {
			// new block
			_dialog.setReset(MonitorMode.AUTOMATIC_AS);
		}

		// Read-only handling for level 3 access runs last, after all enablement above has been
		// set, so it is not overwritten.
		handleLevel3Access();
		_inputDeviceComposite.updateModuleTypeLabel(_controller.getSpeedModuleNameForType());
		// Observers are registered again on every call; this links the rebuilt formula composite
		// with the user text field.
		registerAutoTexts();
	}

	/**
	 * Applies an axis type chosen by its display name: it swaps the calculator, re-enables the
	 * formula rows, stores the numeric type in the controller and re-validates. A freely defined
	 * axis keeps the previous calculator object.
	 */
	public void axisTypeChanged(String axisType) {
		boolean isLinearAxis = axisType.equals(AxisDataComposite.LINEAR_AXIS);
		boolean isRotationalAxis = axisType.equals(AxisDataComposite.ROTATIONAL_AXIS);
		boolean isFreeAxis = axisType.equals(AxisDataComposite.FREELY_DEFINED_AXIS);

		// set the axis calculator
		if (isLinearAxis) {
			_frequencyCalculator = new LinearAxisFrequencyCalculationFormula();
		} else if (isRotationalAxis) {
			_frequencyCalculator = new SpinAxisFrequencyCalculationFormula();
		}

		// update enablement of fields in common parameter ('Axis data') tab
		_axisDataComposite.setGearRatioRowEnabled(isLinearAxis | isRotationalAxis);
		_axisDataComposite.setLeadScrewPitchRowEnabled(isLinearAxis);
		_axisDataComposite.setNumPulsesPerRevRowEnabled(isLinearAxis | isRotationalAxis);
		_axisDataComposite.setToleranceRowEnabled(isLinearAxis | isRotationalAxis);

		// Any name that is neither linear nor rotational is stored as type 2 (free axis).
		byte selectedAxisType = -1;
		if (isLinearAxis) {
			selectedAxisType = 0;
		} else if (isRotationalAxis) {
			selectedAxisType = 1;
		} else {
			selectedAxisType = 2;
		}
		_controller.setAxisType(selectedAxisType);

		// update information in formulas
		_axisDataComposite.updateFormulaComposite(selectedAxisType);

		// Validation runs after setAxisType so the rules for the new type apply.
		boolean allFieldsAreValid = (_axisDataComposite.verifyFormulaFieldsAreValid(true) == null);

		boolean isOnline = OnlineManager.getInstance().isOnline();
		_speedsComposite.setSpeedFieldsEnabled(allFieldsAreValid, isLinearAxis, isRotationalAxis, isFreeAxis, isOnline);
		updateInactivationAfterAxisTypeChange(allFieldsAreValid);
	}

	/**
	 * After an axis type change the inactivation check is enabled only if the formula fields are
	 * valid, and it is always reset to selected.
	 */
	void updateInactivationAfterAxisTypeChange(boolean allFieldsAreValid) {
		_speedsComposite.setInactivationEnabled(allFieldsAreValid);
		_speedsComposite.setInactivationCheckSelection(true);
	}

	public DecimalFormat getGearRatioFormatter() {
		// Each formatter getter first initialises the shared static format in the controller and
		// then returns it, so callers share one instance per precision.
		SpeedMonitorBlockController.initThreeDecimalFormat();
		return SpeedMonitorBlockController.getThreeDecimalFormat();
	}

	public DecimalFormat getLeadScrewPitchFormatter() {
		SpeedMonitorBlockController.initAltThreeDecimalFormat();
		return SpeedMonitorBlockController.getAltThreeDecimalFormat();
	}

	public DecimalFormat getFrequenciesFormatter() {
		SpeedMonitorBlockController.initOneDecimalFormat();
		return SpeedMonitorBlockController.getOneDecimalFormat();
	}

	public DecimalFormat getSpeedsFormatter() {
		SpeedMonitorBlockController.initFourDecimalFormat();
		return SpeedMonitorBlockController.getFourDecimalFormat();
	}

	/**
	 * Matches the input device by its localised description. The proximity and incremental choice
	 * counts as an encoder for the clock outputs and is the only choice that opens the proximity
	 * standstill group.
	 */
	public void inputDeviceChanged(String inputDevice, byte sensorType) {
		boolean isEncoderSelected = inputDevice.equals(MPNOZResourceManager.instance()
				.getResourceString("ENCODER_SENSOR_DESC"))
				|| inputDevice.equals(MPNOZResourceManager.instance().getResourceString(
						"PROXIMITY_AND_INCREMENTAL_SENSOR_DESC"));
		boolean isProximityAndIncrementalSelected = inputDevice.equals(MPNOZResourceManager.instance()
				.getResourceString("PROXIMITY_AND_INCREMENTAL_SENSOR_DESC"));

		_generalComposite.enableClockOutputs(isEncoderSelected);

		_speedsComposite.enableProximityStandstillGroup(isProximityAndIncrementalSelected);
		if (isProximityAndIncrementalSelected) {
			_speedsComposite.setProximityStandstill(_controller.getProximityStandStill());
		} else {
			// For any other device the controller's proximity standstill is reset to 0.1, so a
			// later switch back to proximity starts from that value.
			_controller.setProximityStandStill(.1);
		}

		_inputDeviceComposite.enableOperationType(isProximityAndIncrementalSelected);

		_controller.setSensorType(sensorType);
		// update correct calc for proximity if "speed enable" == true
		if (_speedsComposite.isSettingsGroupEnabled()) {
			_speedsComposite.setCorrectPromptLabel(_controller.getAxisType());
		}
	}

	/**
	 * Returns the first failed check, or null when all pass. Hysteresis is checked first and is
	 * the only check for a free axis. For a linear axis a bad spindle pitch is returned at once;
	 * for a rotational axis the spindle result is overwritten by the checks that follow.
	 * Tolerance, pulses and gear ratio are checked in that order.
	 */
	public ValidationError isFormulaFieldsInRange(Double gearRatio, Double spindlePitch, Integer pulsesPerRev,
			Integer tolerance, Byte hysteris, boolean isGearRatioFocusOut) {

		MotionControlDataValidator motionDataValidator = MotionControlDataValidator.instance();
		boolean isRotational = _controller.isRotationalAxis();
		boolean isFreeAxis = _controller.isFreeAxis();

		ValidationError errorMessage = motionDataValidator.validateHystereis(hysteris);
		if (errorMessage != null) {
			return errorMessage;
		}

		if (isFreeAxis) {
			return null;
		}

		errorMessage = motionDataValidator.validateSpindleValue(spindlePitch);

		// rotate or linear?
		if (isRotational || errorMessage == null) {
			// Tolerance is narrowed to a byte before validation, so a value of 300 is checked as
			// 44.
			errorMessage = motionDataValidator.validateTolerance(tolerance.byteValue());
			if (errorMessage == null) {
				errorMessage = motionDataValidator.validatePulsesPerRevolution(pulsesPerRev);
				if (errorMessage == null) {
					errorMessage = motionDataValidator.validateGearValue(gearRatio);
					if (errorMessage == null) {
						// Frequencies are recalculated only when the gear ratio field loses focus
						// and every check passes.
						if (isGearRatioFocusOut) {
							_speedsComposite.updateFrequencies();
						}
						return null;
					}
				}
			}
		}

		return errorMessage;
	}

	/**
	 * Axis type codes are read from the controller here, unlike axisTypeChanged, which derives
	 * them from the display name.
	 */
	public void formulaFieldsChanged(boolean isValid) {
		boolean isLinear = _controller.getAxisType() == 0;
		boolean isRotational = _controller.getAxisType() == 1;
		boolean isFree = _controller.getAxisType() == 2;
		boolean isOnline = OnlineManager.getInstance().isOnline();
		_speedsComposite.setSpeedFieldsEnabled(isValid, isLinear, isRotational, isFree, isOnline);
		_speedsComposite.setInactivationEnabled(isValid);
	}

	public byte getAxisType() {
		return _controller.getAxisType();
	}

	public byte getHardwarePosition() {
		return _controller.getHardwarePosition();
	}

	public byte getHysteresis() {
		return _controller.getHysteresis();
	}

	/**
	 * Uses the formula values already stored in the controller, so the setters below must have run
	 * first.
	 */
	public double calculateFrequency(double enteredSpeed) {
		return (_frequencyCalculator.calculateFrequency(enteredSpeed, _controller.getGear(),
				_controller.getDistancePerRotation(), _controller.getPulsesPerRotation(), _controller.getTolerance()));
	}

	/**
	 * Commits the dialog: returns false, leaving the model untouched, when any panel check,
	 * formula check, standstill check, rounding dialog or input conflict stops it. Otherwise it
	 * scales the frequencies, writes them into the per-axis fields of _configData, then pushes
	 * startup type, sensor type, outputs and user text into the controller.
	 */
	public boolean getDataFromSubPanels() {
		MotionControlDataValidator motionDataValidator = MotionControlDataValidator.instance();
		boolean existingBlock = _controller.isExistingBlock();
		if (!isDataValid()) {
			return false;
		}

		ValidationError errorMessage = null;
		errorMessage = _axisDataComposite.verifyFormulaFieldsAreValid(false);
		if (errorMessage != null) {
			AppController.getInstance().openErrorDialog(errorMessage.getErrorMsg());
			return false;
		}

		// always read sensor types
		byte sensorType = _controller.getSensorType();
		double[] enteredFrequencies = _speedsComposite.getFrequenciesAsDoubles();
		double[] enteredSpeeds = _speedsComposite.getSpeedsValuesAsDoubles();

		// Rejects input frequencies that exceed the standstill frequency, using the rules of the
		// current axis type.
		errorMessage = motionDataValidator.validateInputFreqNotGreaterThanStandstill(enteredFrequencies,
				_controller.getAxisType());
		if (errorMessage != null) {
			AppController.getInstance().openErrorDialog(errorMessage.getErrorMsg());
			return false;
		}
		MonitorMode selectedStartupType = _dialog.getSelectedStartupType();
		// Rounding is offered only for a new block or when formula values or frequencies differ
		// from their backups; closing the rounding dialog cancels the commit.
		if (!existingBlock || valuesChanged()) {
			RoundingManager rm = new RoundingManager(enteredSpeeds, enteredFrequencies, _controller.getAxisType(), this,
					sensorType);
			if (rm.valuesNeedRounding()) {
				rm.open();
				if (rm.isClosed()) {
					return false;
				}
			}
		}
		// Switching an existing block to automatic reset needs its last input free; if that input
		// is in use an info dialog names the misc inputs group and the commit stops.
		if (existingBlock && !_controller.isStartupTypeAutomaticReset()
				&& selectedStartupType == MonitorMode.AUTOMATIC_AS) // must chk
		// for the last
		// input
		{
			if (!_controller.isInputFree((byte) (_controller.getNumInputs() - 1))) {
				MessageFormat outMsg = new MessageFormat("");
				Object objs[] = new Object[2];
				objs[0] = MPNOZResourceManager.instance().getResourceString("GRP_MISC_INPUTS");
				outMsg.applyPattern(MPNOZResourceManager.instance().getResourceString("disconnectInputs"));
				String txt = outMsg.format(objs);
				AppController.getInstance().openInfoDialog(txt);
				return false;
			}
		}
		double freq[] = _speedsComposite.getFrequencyValues();

		// Index 0 holds the standstill frequency, stored separately below, so the scaled array has
		// one entry fewer: 9 entered values give 8 input frequencies.
		int[] scaledFreq = new int[freq.length - 1];

		for (int i = 0; i < scaledFreq.length; i++) {
			// The -1 marker for an empty entry is passed on unscaled, while a value such as 12.5
			// is multiplied to 125 before PNOZGUIUtil.roundToNearestPowerOfTen is applied.
			if (freq[i + 1] != -1) {
				scaledFreq[i] = (int) PNOZGUIUtil.roundToNearestPowerOfTen((long) (freq[i + 1] * FREQ_BACKEND_MULTIPLY));
			} else {
				scaledFreq[i] = (int) PNOZGUIUtil.roundToNearestPowerOfTen((long) (freq[i + 1]));
			}
		}
		boolean isProximitySelected = (_controller.getSensorType() == 2);
		int maxIndex;
		// The input checked for the inactivation toggle is 17 for version 4 data and 7 otherwise.
		if (((AxisConfiguration) _controller.getConfigData()).getConfigurationDataVersion() == 4) {
			maxIndex = 17;
		} else {
			maxIndex = 7;
		}
		// For an existing MS3P block, toggling inactivation while that input is in use only shows
		// a warning; the commit goes on.
		if (isExistingBlock() && _controller.isConfigurationDataVersionMs3p()) {
			if (!_controller.isInputFree((byte) maxIndex)
					&& _controller.getInitialInactivationSelection() != _speedsComposite.isInactivationCheckSelected()) {
				String propertyValue[] = new String[2];
				MessageFormat outMsg = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
						"INACTIVATION_N8_TOGGLE_WARNING"));
				// The two message arguments swap order with the controller's current selection, so
				// the text names what is switched on and what is switched off.
				if (_controller.isInactivationCheckSelected()) {
					propertyValue[0] = MPNOZResourceManager.instance().getResourceString(
							"INACTIVATION_N8_TOGGLE_WARNING_INACTIVATION");
					propertyValue[1] = MPNOZResourceManager.instance().getResourceString(
							"INACTIVATION_N8_TOGGLE_WARNING_N8");
				} else {
					propertyValue[1] = MPNOZResourceManager.instance().getResourceString(
							"INACTIVATION_N8_TOGGLE_WARNING_INACTIVATION");
					propertyValue[0] = MPNOZResourceManager.instance().getResourceString(
							"INACTIVATION_N8_TOGGLE_WARNING_N8");
				}
				String txt = outMsg.format(propertyValue);
				AppController.getInstance().openInfoDialog(txt);
			}
		}

		// Axis 0 and axis 1 write to separate fields of the same configuration data; any other
		// axis value writes no per-axis data.
		switch (_controller.getAxis()) {
		case 0: {
			_configData.setAxisOneSensorType(sensorType);
			_configData.setAxisOneStandstillFrequency((int) PNOZGUIUtil.roundToNearestPowerOfTen((long) (freq[0]
					* FREQ_BACKEND_MULTIPLY)));
			_configData.setAxisOneInputFrequencies(isStanstillOnly(), sensorType, scaledFreq);
			if (_speedsComposite.isInactivationCheckSelected()) {
				// The inactivation byte names the axis it belongs to: 0 here, 1 for the second
				// axis.
				_configData.setInactivation((byte) 0);
			}
			_configData.setAxisOneHysteresisValue(_controller.getHysteresis());
			// switch off time
			if (_controller.isSwitchOffDelayTimeAvailable()) {
				// The switch-off time is read from the general tab and also mirrored in the
				// controller, so the next dialog load shows it.
				if (_controller.isRotationExceedEnabled()) {
					int delayTime = _generalComposite.getSwitchOffDelay();
					_configData.setAxisOneSwitchOffTime(delayTime);
					_controller.setSwitchOffDelay(delayTime);
				}
			}
			if (_controller.isConfigurationDataVersion2()) {
				if (isProximitySelected) {
					double proximityFrequency = _speedsComposite.getProximityStandstill();
					// Proximity standstill is scaled by 10 but, unlike the other frequencies, is
					// only truncated and not passed through the rounding helper.
					_configData.setAxisOneProximityStandstill((int) (proximityFrequency * FREQ_BACKEND_MULTIPLY));
				} else {
					_configData.resetProximityValue(0);
				}
			}
		}
			break;
		case 1: {
			_configData.setAxisTwoSensorType(sensorType);
			_configData.setAxisTwoStandstillFrequency((int) PNOZGUIUtil.roundToNearestPowerOfTen((long) (freq[0]
					* FREQ_BACKEND_MULTIPLY)));
			_configData.setAxisTwoInputFrequencies(isStanstillOnly(), sensorType, scaledFreq);
			if (_speedsComposite.isInactivationCheckSelected()) {
				_configData.setInactivation((byte) 1);
			}
			_configData.setAxisTwoHysteresisValue(_controller.getHysteresis());
			// switch off time, if this feature is available
			if (_controller.isSwitchOffDelayTimeAvailable()) {
				if (_controller.isRotationExceedEnabled()) {
					int delay = _generalComposite.getSwitchOffDelay();
					_configData.setAxisTwoSwitchOffTime(delay);
					_controller.setSwitchOffDelay(delay);
				}
			}
			if (_controller.isConfigurationDataVersion2()) {
				if (isProximitySelected) {
					double proximityFrequency = _speedsComposite.getProximityStandstill();
					_configData.setAxisTwoProximityStandstill((int) (proximityFrequency * FREQ_BACKEND_MULTIPLY));
				} else {
					_configData.resetProximityValue(1);
				}
			}

		}
			break;
		}
		// The configuration data is handed back to the controller after all per-axis fields are
		// written.
		_controller.setConfigData(_configData);
		_controller.setStartupType(selectedStartupType);
		_controller.setSensorType(sensorType);
		// always read the selected outputs
		boolean[] activatedOutputs = _generalComposite.getSelectedOutputs();
		_controller.setSelectedOutput(activatedOutputs);

		String freelyDefinedUserText = _axisDataComposite.getFreelyDefinedUserText();
		_controller.setFreelyDefinedUserText(freelyDefinedUserText);

		return true;
	}

	/**
	 * Compares every backed-up formula value and output flag with the controller's current values;
	 * any single difference, or a frequency change, returns true.
	 */
	public boolean valuesChanged() {
		if (_controller.getBackUpGearRatio() == _controller.getGear()
				&& _controller.getBackUpLeadScrewPitch() == _controller.getDistancePerRotation()
				&& _controller.getBackUpPulsesPerRev() == _controller.getPulsesPerRotation()
				&& _controller.getBackUpTolerance() == _controller.getTolerance()
				&& _controller.isBackUpIsOverSpeedEnabled() == _controller.isRotationExceedEnabled()
				&& _controller.isBackUpIsStandStillEnabled() == _controller.isStandStillOutputEnabled()
				&& _controller.getBackUpHysteresis() == _controller.getHysteresis() && frequenciesChanged() == false) {
			return false;
		}
		return true;
	}

	/**
	 * Different array lengths count as a change. Otherwise the first differing entry returns true,
	 * since two differing values cannot both be -1.
	 */
	public boolean frequenciesChanged() {
		double[] backUpFrequencies = _controller.getBackUpFrequencies();
		double[] enteredFreqs = _speedsComposite.getFrequenciesAsDoubles();
		if (backUpFrequencies.length != enteredFreqs.length) {
			return true;
		}
		if (backUpFrequencies.length == enteredFreqs.length) {
			for (int i = 0; i < backUpFrequencies.length; i++) {
				if (backUpFrequencies[i] != enteredFreqs[i]) {
					if ((backUpFrequencies[i] != -1.0 && backUpFrequencies[i] != -1.0)
							|| (enteredFreqs[i] != -1.0 && enteredFreqs[i] != -1.0)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/*
	 * Updates the controller and the panels for a newly selected module.
	 */
	public void moduleChanged(String moduleName) {
		_controller.setHardwarePosition(moduleName);
		updateCurrentConfigPointer();
		updateGUIModuleChanged();
		updateAxises();
		_inputDeviceComposite.updateModuleTypeLabel(_controller.getSpeedModuleNameForType());
		_speedsComposite.setInactivationVisible(_controller.isMs3pOrMs4pModule());
	}

	private void updateAxises() {
		List axises = _controller.getAxises();
		// A module with one axis always selects index 0.
		byte axisIndex = (axises.size() == 1) ? (byte) 0 : (byte) _controller.getAxisIndex();

		_inputDeviceComposite.setAxises(axises, axisIndex);
	}

	public double calculateHysteresis(double frequency) {
		return _hysteresisCalculator.calculateHysteresisValue(frequency, _controller.getHysteresis());
	}

	/**
	 * Returns -1 when there is no calculator (free axis). Otherwise the speed is formatted to at
	 * most four decimals and parsed back, so 1.234567 becomes 1.2346; if parsing fails the result
	 * is 0.
	 */
	public double calculateSpeed(double enteredFrequency) {
		DecimalFormat speedFormat = (DecimalFormat) NumberFormat.getInstance();
		speedFormat.applyPattern("#.####"); // $NON-NLS-1$
		speedFormat.setMaximumFractionDigits(4);
		speedFormat.setGroupingUsed(false);
		double calcSpeed = -1;
		if (_frequencyCalculator == null) {
			return calcSpeed;
		}
		calcSpeed = _frequencyCalculator.calculateSpeed(enteredFrequency, _controller.getGear(),
				_controller.getDistancePerRotation(), _controller.getPulsesPerRotation(), _controller.getTolerance());
		String speedString = speedFormat.format(calcSpeed);
		Number speedValue = 0;
		try {
			speedValue = speedFormat.parse(speedString);
		} catch (ParseException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

		calcSpeed = speedValue.doubleValue();
		return calcSpeed;
	}

	/**
	 * Writes the values chosen in the rounding dialog back into the speeds tab.
	 */
	public void updateFreqency(double[] speeds, double[] freqs) {
		_speedsComposite.updateWithRoundedValues(speeds, freqs);
	}

	public void updateProximityFrequency(double proximityStandstill) {
		_speedsComposite.updateProximityWithRoundedValues(proximityStandstill);
	}

	public void axisChanged(byte axis) {
		_controller.setAxis(axis);
	}

	/**
	 * Refreshes the tabs for the selected module: detects HTL, rebuilds the speeds tab for the
	 * module's input count, resets proximity and decimal settings, clears the entered speeds and
	 * then re-runs axisTypeChanged. All four composites and _configData must already exist.
	 */
	public void updateGUIModuleChanged() {
		_isHTL = MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface()
				.isSpeedMonitorHTLModule(getHardwarePosition());
		reCreateSpeedsComposite();
		_generalComposite.enableSwitchOffGroup(_controller.isSwitchOffDelayTimeAvailable());

		// The group is first enabled by version, then narrowed to version 2 data with sensor type
		// 2 (proximity).
		_speedsComposite.enableProximityStandstillGroup(_controller.isConfigurationDataVersion2());

		if (_controller.isConfigurationDataVersion2()) {
			boolean isProxTypeSelected = (_controller.getSensorType() == 2);
			_speedsComposite.enableProximityStandstillGroup(isProxTypeSelected);
			if (isProxTypeSelected) {
				_speedsComposite.setProximityStandstill(_controller.getProximityStandStill());
			}

		}

		_speedsComposite.clearSpeedsFrequencyFields();

		_axisDataComposite.handleVersioning();
		_inputDeviceComposite.setInputDevices(_controller.getInputDevices(), _controller.getInputDeviceIndex());
		// The input device index is stored as the sensor type, so both share the same numbering.
		_controller.setSensorType((byte) _controller.getInputDeviceIndex());
		_speedsComposite.enableDecimalpointplaces(_controller.isConfigurationDataVersion2()
				|| _controller.isMs3pOrMs4pModule());

		_speedsComposite.setInactivationEnabled(true);
		axisTypeChanged(_axisDataComposite.getAxisName());
		_speedsComposite.setCorrectPromptLabel(getAxisType());

	}

	/**
	 * Disposes the old speeds composite and builds a new one in the same parent, with 17 input
	 * rows for version 4 data and 9 otherwise; layout() places the new widgets.
	 */
	private void reCreateSpeedsComposite() {
		Composite parent = _speedsComposite.getParent();
		_speedsComposite.dispose();
		int numInputs = NUM_INPUTS_FOR_MS_1_2_3_P;
		if (_configData.getConfigurationDataVersion() == 4) {
			numInputs = NUM_INPUTS_FOR_MS_4_P;
		}
		_speedsComposite = new SpeedsComposite(parent, this, numInputs);
		parent.layout();
	}

	/*
	 * Update the config data pointer in controller
	 */
	public void updateCurrentConfigPointer() {
		// A position of -1 means no module is selected; _configData then keeps its previous value.
		byte modPosition = getSelectedHardwarePosition();
		_controller.setHardwarePosition(modPosition);
		if (modPosition != -1) {
			_configData = getController().getConfigDataForModuleAtPos(modPosition);
			_controller.setConfigData(_configData);
		}

		// Only a new block has its reference model rebuilt for the module; an existing block keeps
		// its own.
		if (!_controller.isExistingBlock()) {
			_controller.updateReferenceModel();
		}
	}

	/*
	 * Stores the selected type of restart in the model.
	 */
	public void resetChanged(MonitorMode type) {
		_controller.setStartupType(type);
	}

	/*
	 * Set the GearRatio to the enabled controller block.
	 */
	public void setGear(String gearRatio) {
		// Parsing uses the default locale's number format, so the decimal separator follows the
		// locale; on a parse error the controller keeps its old gear ratio.
		DecimalFormat gearFormat = (DecimalFormat) NumberFormat.getInstance();
		Number value = null;
		try {
			value = gearFormat.parse(gearRatio);
		} catch (ParseException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return;
		}
		double gearRatioValue = value.doubleValue();
		_controller.setGear(gearRatioValue);
	}

	/*
	 * Set the lead screw pitch to the enabled controller block.
	 */
	public void setLeadScrewPitch(String leadScrewPitch) {
		DecimalFormat leadScrewFormat = (DecimalFormat) NumberFormat.getInstance();
		Number value = null;
		try {
			value = leadScrewFormat.parse(leadScrewPitch);
		} catch (ParseException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return;
		}
		double pitchValue = value.doubleValue();
		_controller.setDistancePerRotation(pitchValue);
	}

	/*
	 * Set the Pulses per revolution to the enabled controller block.
	 */
	public void setPulsesPerRev(String pulsesPerRev) {
		NumberFormat pulsesFormat = NumberFormat.getInstance();
		Number value = null;
		try {
			value = pulsesFormat.parse(pulsesPerRev);
		} catch (ParseException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return;
		}
		// The value is truncated, so an entry of 12.7 stores 12 pulses.
		int pulsesPerRevValue = value.intValue();
		_controller.setPulsesPerRotation(pulsesPerRevValue);
	}

	// Set the tolerance value
	public void setTolerance(String tolerance) {
		byte toleranceValue = 0;
		Number value = null;
		// An empty entry stores tolerance 0; other values are narrowed to a byte, so 300 becomes
		// 44.
		if (!tolerance.equals("")) { //$NON-NLS-1$
			NumberFormat toleranceFormat = NumberFormat.getInstance();
			try {
				value = toleranceFormat.parse(tolerance);
			} catch (ParseException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				return;
			}
			toleranceValue = value.byteValue();
		}
		_controller.setTolerance(toleranceValue);
	}

	public void setHysteresis(String hysteresis) {
		byte hysteresisValue = 0;
		// An empty entry stores hysteresis 0; a parse error leaves the controller unchanged.
		if (!hysteresis.equals("")) { //$NON-NLS-1$
			NumberFormat hysteresisFormat = NumberFormat.getInstance();
			Number value = null;
			try {
				value = hysteresisFormat.parse(hysteresis);
			} catch (ParseException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				return;
			}
			hysteresisValue = value.byteValue();
		}
		_controller.setHysteresis(hysteresisValue);
	}

	/**
	 * Checks each tab in turn and stops at the first one that fails.
	 */
	private boolean isDataValid() {
		boolean allFieldsValid = true;
		if (!_inputDeviceComposite.isDataValid(_controller))
			return false;

		if (!_axisDataComposite.isDataValid())
			return false;

		if (!_speedsComposite.isDataValid(_controller))
			return false;

		if (!_generalComposite.isDataValid(_controller))
			return false;

		return allFieldsValid;
	}

	public boolean isHysteresisSupported() {
		return _controller.isHysteresisSupported();
	}

	private void handleLevel3Access() {

		// Read-only handling is redone only while offline and while the dialog is editable.
		if (!OnlineManager.getInstance().isOnline() && _dialog.isEditable()) {
			// only redo the read-only handling if offline
			_inputDeviceComposite.handleLevel3Access(_controller);
			_axisDataComposite.handleLevel3Access(_controller);
			_speedsComposite.handleLevel3Access(_controller);
			_generalComposite.handleLevel3Access(_controller);
			_dialog.setDiagnosticTabEnabled(_controller);
		}
	}

	/**
	 * Builds the free axis prompt with two arguments: the minimum frequency and the maximum
	 * encoder frequency. Sensor type 1 uses a fixed maximum of 3000; other sensors take the
	 * maximum from the validator for the HTL state. Returns an empty string for other axis types.
	 */
	protected String formatUserPromptForFreeAxis() {
		String string = "";

		if (_controller.getAxisType() != 2) {
			return string;
		}

		MessageFormat form = new MessageFormat(MPNOZResourceManager.instance().getResourceString("FREE_USER_PROMPT_LBL")); //$NON-NLS-1$
		int maxEncoderFrequency;
		if (1 == _controller.getSensorType()) {
			maxEncoderFrequency = 3000;
		} else {
			maxEncoderFrequency = MotionControlDataValidator.getMaxIncrementalEncoderFrequency(_isHTL);
		}
		String propertyValue[] = new String[2];

		// Version 2 shows the minimum frequency with one decimal (0.5 stays 0.5); other versions
		// truncate it to an integer (0.5 becomes 0).
		if (isConfigurationDataV2()) {
			propertyValue[0] = formatValues(_controller.getMinimumFrequency());
		} else {
			propertyValue[0] = String.valueOf((int) _controller.getMinimumFrequency());
		}

		propertyValue[1] = Integer.toString(maxEncoderFrequency);
		string = form.format(propertyValue);
		return string;
	}

	/**
	 * Same as the free axis prompt but with three arguments, the first fixed at 99999; returns an
	 * empty string unless the axis type is rotational (1).
	 */
	protected String formatUserPromptForSpinAxis() {
		String string = "";

		if (_controller.getAxisType() != 1) {
			return string;
		}

		int maxEncoderFrequency;
		if (1 == _controller.getSensorType()) {
			maxEncoderFrequency = 3000;
		} else {
			maxEncoderFrequency = MotionControlDataValidator.getMaxIncrementalEncoderFrequency(_isHTL);
		}

		String SPIN_USER_PROMPT_LBL = MPNOZResourceManager.instance().getResourceString("SPIN_USER_PROMPT_LBL");
		MessageFormat form = new MessageFormat(SPIN_USER_PROMPT_LBL);

		Object[] propertyValue = new Object[3];
		propertyValue[0] = Integer.toString(99999);
		if (isConfigurationDataV2()) {
			propertyValue[1] = formatValues(_controller.getMinimumFrequency());
		} else {
			propertyValue[1] = String.valueOf((int) _controller.getMinimumFrequency());
		}

		propertyValue[2] = Integer.toString(maxEncoderFrequency);
		form.applyPattern(SPIN_USER_PROMPT_LBL);
		string = form.format(propertyValue);
		return string;
	}

	/**
	 * Linear axis (type 0) version of the prompt, built the same way as the rotational one.
	 */
	protected String formatUserPromptForLinear() {
		String string = "";

		if (_controller.getAxisType() != 0) {
			return string;
		}

		int maxEncoderFrequency;
		if (1 == _controller.getSensorType()) {
			maxEncoderFrequency = 3000;
		} else {
			maxEncoderFrequency = MotionControlDataValidator.getMaxIncrementalEncoderFrequency(_isHTL);
		}

		String msg = MPNOZResourceManager.instance().getResourceString("LINEAR_USER_PROMPT_LBL");
		MessageFormat form = new MessageFormat(msg);

		Object[] propertyValue = new Object[3];
		propertyValue[0] = Integer.toString(99999);
		if (isConfigurationDataV2()) {
			propertyValue[1] = formatValues(_controller.getMinimumFrequency());
		} else {
			propertyValue[1] = String.valueOf((int) _controller.getMinimumFrequency());
		}

		propertyValue[2] = Integer.toString(maxEncoderFrequency);
		form.applyPattern(msg);
		string = form.format(propertyValue);
		return string;
	}

	/**
	 * Applies an output selection: the switch-off group needs rotation exceed and module support,
	 * and the standstill-only flag decides which speed inputs are enabled.
	 */
	public void outputsSelectionChanged(boolean standStill, boolean rotationExceed, boolean rightMotion,
			boolean leftMotion) {
		_generalComposite.enableSwitchOffGroup(rotationExceed && _controller.isSwitchOffDelayTimeAvailable());
		// True only for standstill alone; standstill plus left motion, for example, gives false.
		_isStandStillOnly = ((standStill) & (!rotationExceed) & (!rightMotion) & (!leftMotion));
		_controller.setSelectedOutput(new boolean[] { standStill, rotationExceed, rightMotion, leftMotion });
		if (_speedsComposite.isSettingsGroupEnabled()) {
			_speedsComposite.setInputsEnabled(_isStandStillOnly);
			_speedsComposite.enableFinalInputRow();
		}
	}

	/**
	 * Reads the controller's own flag, not the _isStandStillOnly field kept by
	 * outputsSelectionChanged.
	 */
	public boolean isStanstillOnly() {

		return _controller.isStandstillOnlyEnabled();
	}

	public void setShaftBreakMonitoring(boolean shaftBreakMonitoring) {
		_controller.setShaftBreakMonitoring(shaftBreakMonitoring);
	}

	/**
	 * This method is used to determine if the config data version is 2 or not
	 * 
	 * @return true if configuration data version is 2 or false otherwise
	 */
	public boolean isConfigurationDataV2() {
		return (_configData.getConfigurationDataVersion() == 2);
	}

	/**
	 * This method is used to determine if the config data version is ms3P.
	 * 
	 * @return true if configuration data version is ms3P or false otherwise
	 */
	public boolean isConfigurationDataMs3p() {
		// Before any module has been resolved, the version is read straight from the module at the
		// stored hardware position.
		if (_configData == null) {
			return (getController().getConfigDataForModuleAtPos(getHardwarePosition()).getConfigurationDataVersion() == 3);
		}
		return (_configData.getConfigurationDataVersion() == 3);
	}

	public boolean isConfigurationDataNotV1() {
		return (isConfigurationDataV2() || isConfigurationDataMs3p() || isConfigurationDataMs4p());
	}

	public boolean isConfigurationDataMs4p() {
		if (_configData == null) {
			return (getController().getConfigDataForModuleAtPos(getHardwarePosition()).getConfigurationDataVersion() == 4);
		}
		return (_configData.getConfigurationDataVersion() == 4);
	}

	/**
	 * The Speed monitor controller.
	 * 
	 * @return the speed monitor controller
	 */
	public SpeedMonitorBlockController getController() {
		return _controller;
	}

	/**
	 * At most one decimal with the default locale's separator, for example 12.34 gives 12.3 and
	 * 5.0 gives 5.
	 */
	private String formatValues(Double value) {
		DecimalFormat oneDecimalFormat = (DecimalFormat) NumberFormat.getInstance();
		oneDecimalFormat.applyPattern("##.#");
		oneDecimalFormat.setMaximumFractionDigits(1);
		return oneDecimalFormat.format(value);
	}

	public void openTab(int tabIndex) {
		_dialog.openTab(tabIndex);
	}

	/**
	 * Used to enable/disable 'Speeds' tab elements which may need confirm action.
	 * 
	 * @param isOnline
	 */
	public void setOnlineEnablementForSpeedTab(boolean isOnline) {
		_speedsComposite.setOnlineEnablement(isOnline);
	}

	/**
	 * Registers the user text field and the formula auto text as observers of each other.
	 */
	public void registerAutoTexts() {
		// The user text field and the formula auto text observe each other, so an edit in either
		// one updates the other.
		AutoText freeAxisAutoText = _dialog.getUserTextComposite().getUserTextField();
		AutoText axisTypeAutoText = _axisDataComposite.getFormulaComposite().getAutoText();
		freeAxisAutoText.registerObserver(axisTypeAutoText);
		axisTypeAutoText.registerObserver(freeAxisAutoText);
	}

	public boolean isHTL() {
		return _isHTL;
	}

}
