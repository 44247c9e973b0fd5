package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;
import com.dravera.ie.mpnoz.model.inputblock.SwitchTypeProvider;
import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;
import com.dravera.ie.mpnoz.model.block.rules.DecentralisedSafeRule;
import com.dravera.ie.mpnoz.model.block.rules.DecentralisedToggleSwitchRule;
import com.dravera.ie.mpnoz.model.block.rules.ReusableInputRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Model representation of an input block's UI state. The controller reads the
 * current state of the model to perform its block specific operations and
 * updates the model with any new block wide changes.
 */

public class InputBlockUIModel extends ABlockUIModel {

	// --------------------------------------------------
	// instance data
	// --------------------------------------------------

	// contains the current list of switch types with the current selection
	private SwitchTypeObj _switchType;
	private List<SwitchTypeObj> _switchTypesChoiceList;
	private boolean _switchTypeChoiceEnabled;

	// contains the currently configurable (i.e. requires user interaction) sensor
	// inputs and their current selections
	private final List<IConfigurableInput> _sensorConfigurableInputs = new ArrayList<>();

	// contains a list of the equipment ids for the currently selected
	// sensor input manager and supported number of I/O's for the current switch type
	private List<String> _inputsEquipmentIDList;

	// contains a list of the testpulse options for the inputs
	private List<String> _inputsTestPulseList;

	/**
	 * Detection of shorts and test pulse suppression exclude each other: selecting one clears the
	 * other's enabled flag.
	 */
	private boolean _inputDetectionOfShortsSelection;
	private boolean _inputDetectionOfShortsEnabled;
	private boolean _testPulseSuppressionSelection;
	private boolean _testPulseSuppressionEnabled;

	// specifies whether the decentralised io toggle is available or not
	private boolean _isDecentralisedIOToggleAvailable;

	private boolean _isDecentralisedSensorInputsToggleEnabled;
	// specifies whether the sensor inputs have been configured for decentralised or
	// centralised IO
	private boolean _isSensorInputsDecentralised;

	// the selected sensor input manager for the sensor inputs
	private InputSupportModel _selectedSensorInputManager;

	// the selected reusable io manager of two possible options
	private InputSupportModel _selectedReusableInputManager;

	// provides access to the resource bundles
	protected final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	// the reset model which maintains all the specific settings for the reset state
	protected ResetModel _resetModel;

	// the deactivation model which maintains all the specific settings for the deactivation state
	private DeactivationModel _deactivationModel;

	// the filter time model which maintains all the specific settings for the filter time
	private FilterTimeModel _filterTimeModel;

	// the rules for setting reusability of inputs
	private final List<ConfigurationRule> _inputUsageRules = new ArrayList<>();

	// the user selected sensor name
	private String _userDefinedSensorName;

	// the original test pulse configuration
	protected List<IConfigurableInput> _originalTestPulseConfiguration;

	/**
	 * 
	 * Class constructor
	 *
	 */
	public InputBlockUIModel(InputBlockController controller) {
		super(controller);
		// The controller's rules are copied into this model's list once. Rules the controller adds
		// later are not seen by applyInputRules.
		_inputUsageRules.addAll(controller.getInputUsageRules());
	}

	/**
	 * initialises the model data and applies the input rules.
	 */
	@Override
	public void setupModel() {

		// This creates the configurable inputs and sets the switch type and sensor input manager
		// that every later step reads. It appends to the input list, so a second call would add a
		// second set of inputs.
		initInputTabData();

		// The reset and deactivation models must exist before initIOSelectionsConfiguration and
		// initTestPulseConfiguration run. Both call getResetModel() and getDeactivationModel()
		// whenever the controller reports support. When a feature is unsupported, its model stays
		// null.
		if (getController().isResetSupported()) {
			_resetModel = new ResetModel(this);
		}

		if (getController().isDeactivationSupported()) {
			_deactivationModel = new DeactivationModel(this);
		}

		initAdditionalTabData();

		// default settings for the i/o selections
		initIOSelectionsConfiguration();

		// updates the model i/o configurable inputs default test pulse selections
		initTestPulseConfiguration();

		// forces a re-check of the current configurable input
		// selections against the rules that apply
		applyInputRules();

		// updates all registered ui elements with the current model values
		super.setupModel();
	}

	/**
	 * populates the model with all the input selection data required to display to
	 * the various tabs / fields.
	 */
	protected void initInputTabData() {

		setSwitchTypeChoiceEnabled(isEditable());
		setSwitchTypeItems(getController().getSwitchTypeList());

		// set current switch type selection
		setSwitchType(getController().getInitialSwitchTypeSelection());

		// set the test pulse suppression and compatibility between
		// test pulse suppression and input detection of shorts
		setTestPulseSuppresionSelection(getController().areTestPulsesSuppressed());

		// set which sensor input manager is currently being used, this may change later depending on user
		// selection
		setSensorInputManager(getController().getNextSafeSensorInputManager(getActivatedConfigurableInputs()));

		// set data related to whether the block can use decentralised io or not
		setDecentralisedToggleSupported(getController().isDecentralisedSensorInputsApplicable());
		if (isDecentralisedToggleSupported()) {

			// Enforced without a ruleApplies check, unlike the same rule in updateSwitchType.
			new DecentralisedToggleSwitchRule(getController()).enforceRule();

			// set whether the current configurable inputs and possible
			// configurable inputs have a mix of decentralised and centralised equipment ids associated with them
			if (getController().isExistingBlock()) {

				// have to check configurable inputs to ensure they have not
				// been changed, i.e. decentralised to gateway or gateway to decentralised
				setDecentralisedSenorInputsSelection(getController().usesDecentralisedSensorInputs());
				if (isDecentralisedSensorInputsSelection()) {
					// For an existing block that uses decentralised inputs, the manager chosen
					// earlier is replaced by the decentralised one.
					setSensorInputManager(getController().getSensorInputManager(EBlockInputType.DECENTRALISED_SAFE));
				}

			} else {

				// For a new block, the toggle simply follows the type of the manager picked by
				// getNextSafeSensorInputManager.
				setDecentralisedSenorInputsSelection(
						getSensorInputManager().getType() == EBlockInputType.DECENTRALISED_SAFE);
			}
		}

		// populate the equipment id and test pulse selection fields
		setInputsEquipmentIDList(getSensorInputManager().getEquipmentIDs());
		setInputsTestPulseList(getSensorInputManager().getTestPulseListForInputCategory());

		// populate the configurable inputs fields
		final int NUM_SUPPORTED_CONFIGURABLE_INPUTS = getController().getNumSupportedConfigurableInputs();
		// getActivatedConfigurableInputs reads the switch type, so this relies on setSwitchType
		// having run above.
		final int NUM_ACTIVATED_CONFIGURABLE_INPUTS = getActivatedConfigurableInputs();

		for (int i = 0; i < NUM_SUPPORTED_CONFIGURABLE_INPUTS; i++) {

			final IConfigurableInput sensorConfigurableInput = new ConfigurableInput();
			// All supported inputs are created up front, and only the first getNumInputsNeeded()
			// are enabled, so a switch type change just toggles enabled flags. With 4 supported
			// inputs and a switch type needing 2, inputs 0 and 1 are enabled and 2 and 3 disabled.
			// A read-only block leaves all of them disabled.
			sensorConfigurableInput.setEnabled(isEditable() && i < NUM_ACTIVATED_CONFIGURABLE_INPUTS);
			getConfigurableInputList().add(sensorConfigurableInput);
		}

		// set the user defined sensor name
		setUserDefinedSensorName(getController().getSensorTypeName());
	}

	protected void initAdditionalTabData() {
		// Created whether or not reset or deactivation is supported.
		_filterTimeModel = new FilterTimeModel(this, getController().getFilterTimeController());
	}

	/**
	 * prepares default or existing I/O selections depending on whether this is a new
	 * or existing block.
	 */
	protected void initIOSelectionsConfiguration() {

		if (getController().isExistingBlock()) {

			final HardwareConfiguration hardwareInterface = getController().getHWInterface();
			final List<String> inputStrings = getController().getExistingSensorInputs();
			IConfigurableInput sensorConfigurableInput;
			String currentInput, shortInput;

			final List<IConfigurableInput> sensorConfigurableInputList = getConfigurableInputList();

			int iNumActivatedSensorConfigurableInputs = getActivatedConfigurableInputs();
			// The existing sensor input strings are read by position. The list must hold at least
			// as many entries as the switch type needs. Inputs beyond that count keep a null input
			// string and are filled by the auto selection below.
			for (int i = 0; i < iNumActivatedSensorConfigurableInputs; i++) {

				sensorConfigurableInput = sensorConfigurableInputList.get(i);
				currentInput = inputStrings.get(i);
				shortInput = hardwareInterface.getShortIOUserTextForIO(currentInput);
				sensorConfigurableInput.setInputString(currentInput, shortInput, true);
			}

			// automatic reset controller is managed elsewhere within the advanced options
			if (getController().isResetSupported() && !getResetModel().isAutomaticReset()) {
				// Only a manual reset selection is restored here; the check above skips this step
				// for automatic reset.
				getResetModel().initResetSelection(getController().getExistingResetDeactivationInput());
				getResetModel().setStandardResetEnabled(getController().getStandardResetEnabled());
				getResetModel().setStandardResetOn(getController().isStandardResetCheckOn());
			}

			if (getController().isDeactivationSupported() && getDeactivationModel().getDeactivationInputUseSelection()) {
				// The same existing reset/deactivation input string restores the deactivation
				// selection. This only happens when deactivation input use is selected.
				getDeactivationModel().initDeactivationSelection(getController().getExistingResetDeactivationInput());
			}

		}

		// taking the configurable inputs and reset deactivation inputs into
		// account automatically select the first available fully un-selected
		// input or select
		// the current input if it is not already selected
		autoSelectConfigurableInputSelections(false);

		// Checked after the auto selection, so the rule sees the final input selections.
		ConfigurationRule inputReusableRule = new ReusableInputRule(getController());
		// enforce the reusable input rule
		if (inputReusableRule.ruleApplies()) {
			inputReusableRule.enforceRule();
		}
	}

	/**
	 * gets the number of activated sensor configurable inputs based on the
	 * currently selected switch type.
	 * 
	 * @return the number of activated configurable inputs
	 */
	protected int getActivatedConfigurableInputs() {
		// Requires a switch type; calling this before setSwitchType throws a NullPointerException.
		return getSwitchType().getNumInputsNeeded();
	}

	/**
	 * this determines which input to select for a newly created block or block with
	 * a switch type update, or alternatively determines which input to select for a
	 * default block i.e. a generic block.</br>
	 * However, if this is an existing block then either select the existing io
	 * selection if its not reused elsewhere or else auto select the first available
	 * non reused btn i/o.
	 * 
	 * @param autoSelectExistingBlocks specifies whether to auto select all
	 *                                 configurable inputs or not for an existing
	 *                                 block
	 */
	protected void autoSelectConfigurableInputSelections(boolean autoSelectExistingBlocks) {

		String decentralisedEquipmentSelection = "";

		List<String> usedInputStrings;

		if (getController().isExistingBlock()) {
			// contains the strings for all the used ios in use
			// except for this block
			usedInputStrings = getController().getInputs();
		} else {
			usedInputStrings = ByteStreamUtils.stringList;
		}

		final List<IConfigurableInput> sensorConfigurableInputList = getConfigurableInputList();
		final int NUM_CONFIGURABLE_INPUT = sensorConfigurableInputList.size();
		IConfigurableInput model;

		// get a list of model data
		final List<IConfigurableInput> modelConfigurableInputList = getSensorInputManager()
				.getDefaultIOConfiguration(NUM_CONFIGURABLE_INPUT, getActivatedConfigurableInputs());

		String modelInputString;

		boolean isLastModelIndexInput = false;
		boolean isModelInputAlreadyUsed = false;

		// cycle through the configurable inputs
		int modelIndex = 0;
		for (IConfigurableInput configurableInput : sensorConfigurableInputList) {

			// The default configuration list must hold at least one entry, because index 0 is read
			// for the first configurable input.
			model = modelConfigurableInputList.get(modelIndex);

			// we need to auto select an available input either because this is a new block, a new / existing block
			// with a
			// switch type change or an change from decent to centralised or vice versa
			if (autoSelectExistingBlocks || configurableInput.getInputString() == null) {

				modelInputString = model.getInputString();

				isLastModelIndexInput = modelIndex == modelConfigurableInputList.size() - 1;
				// Temp IOs never count as used, so they may be assigned to several inputs. For a
				// new block, any other IO already in usedInputStrings is skipped unless it is the
				// last default entry.
				isModelInputAlreadyUsed = !getController().isTempIO(modelInputString)
						&& usedInputStrings.contains(modelInputString);

				// there are only 2 cases when an io will be used again,
				// one when editing an existing block or when the model
				// default config has run out of possible auto ios to use
				// and has been forced to repeat the last io for multiple
				// switch inputs
				if (getController().isExistingBlock() || !isModelInputAlreadyUsed || isLastModelIndexInput) {

					// we need to do this because for decentralised
					// configs we want them to be coming from the
					// same equipment id, for centralised configs
					// just use the default equipment id
					// selection
					if (isDecentralisedSensorInputsSelection()) {

						// nothing saved so use the
						// model's default
						// selection
						if (decentralisedEquipmentSelection.equals("")) {
							configurableInput.setEquipIDSelection(model.getEquipIDSelection());

							// use the saved equipment id selection
						} else {
							// decentralisedEquipmentSelection is only filled from inputs that keep
							// their selection. Auto selected inputs after such an input follow its
							// equipment id. Those before any kept input take the model default.
							configurableInput.setEquipIDSelection(decentralisedEquipmentSelection);
						}

					} else {
						configurableInput.setEquipIDSelection(model.getEquipIDSelection());
					}

					// set the selected io
					configurableInput.setInputSelection(model.getInputSelection());
				}
			} else {
				// remember the equipment id of the already selected input
				decentralisedEquipmentSelection = configurableInput.getEquipIDSelection();
			}

			// The index stops at the last default entry, so extra configurable inputs all reuse
			// that entry. With 4 inputs and 2 defaults, the model indices used are 0, 1, 1, 1. The
			// flag is only recomputed for inputs being auto selected. An input that keeps its
			// selection sees the value left by the previous input.
			if (!isLastModelIndexInput) {
				++modelIndex;
			}

			// Every input takes the default test pulse selection here, whether enabled or not and
			// whether auto selected or not. initInputsTestPulseConfiguration later overwrites it
			// for qualifying inputs when detection of shorts is selected.
			configurableInput.setTestPulseSelection(model.getTestPulseSelection());
		}
	}

	/**
	 * initializes the inputs test pulse configuration principally for existing
	 * blocks as the default constructed values are initialised elsewhere.
	 */
	protected void initTestPulseConfiguration() {

		initInputsTestPulseConfiguration();

		if (getController().isResetSupported()) {
			getResetModel().updateResetTestPulseConfiguration();
		}

		if (getController().isDeactivationSupported()) {
			getDeactivationModel().updateDeactivationTestPulseConfiguration();
		}
	}

	/**
	 * initializes the configurable inputs default test pulse configuration as well
	 * as setting the associated testpulse + detection of test pulse logic
	 * selections and enabled states.
	 */
	protected void initInputsTestPulseConfiguration() {

		final HardwareConfiguration hw = getController().getHWInterface();

		// if testpulse suppression is selected when creating an input block, disable detection of shorts
		setInputDetectionOfShortsEnabled(
				getSensorInputManager().getTestPulseListForInputCategory().size() > 0
						&& getController().isTestPulseChoiceEnabled() && !_testPulseSuppressionSelection);

		// Detection of shorts is enabled only when the input category offers test pulses, the
		// controller allows a test pulse choice and suppression is not selected. Its selection
		// must be set before the suppression enabled state below, which reads it.
		setInputDetectionOfShortsSelection(getController().isInputsTestPulsesOn());

		// Suppression is only offered while detection of shorts is off, so this line cannot move
		// above the selection set on the line before.
		setTestPulseSuppresionEnabled(
				!getInputDetectionOfShortsSelection() && getController().isTestPulseSuppressionEnabled(getSwitchType()));

		// there is default configurable i/o so it can be checked for type and
		// whether it has a test pulse assigned to it at present ...
		if (getInputDetectionOfShortsSelection()) {

			// Only created when detection of shorts is selected; otherwise the field keeps its
			// previous value, null unless set before.
			_originalTestPulseConfiguration = new ArrayList<>();

			IConfigurableInput configurableInput;
			final List<IConfigurableInput> sensorConfigurableInputList = getConfigurableInputList();

			String inputString;
			OutputOption testPulseOption;

			String defaultTestPulseDescription;
			int defaultTestPulseValue;

			boolean isModuleInput;
			boolean isSafeInput;

			final int iNumActivatedSensorConfigurableInputs = getActivatedConfigurableInputs();

			// cycle through the configurable inputs
			// and check whether the ios belong to link modules
			for (int i = 0; i < iNumActivatedSensorConfigurableInputs; i++) {

				// gets the current input
				configurableInput = sensorConfigurableInputList.get(i);
				inputString = configurableInput.getInputString();
				isModuleInput = hw.isLinkModuleInput(inputString) || getController().isTempIO(inputString);
				isSafeInput = hw.isSafetyNetInput(inputString);

				// Defaults are applied for safety mats, for inputs that are neither link module
				// nor temp IOs, and for safety net inputs. Other inputs keep their current values
				// and get no snapshot entry. The snapshot can therefore be shorter than the
				// activated count, and its indices need not line up with the configurable input
				// list.
				if (getController().isSafetyMat() || !isModuleInput || isSafeInput) {

					// gets the default testpulse option for this io
					testPulseOption = getSensorInputManager().getTestPulseDataForInput(inputString);

					// sets default test pulse selection and enabled state
					defaultTestPulseValue = testPulseOption.getValue();
					defaultTestPulseDescription = testPulseOption.getDescription();

					configurableInput.setTestPulseValue(defaultTestPulseValue);
					configurableInput.setTestPulseSelection(defaultTestPulseDescription);
					configurableInput.setTestPulseEnabled(isEditable() && getController().isTestPulseChoiceEnabled());

					// A separate copy is stored so later edits to the live input do not change the
					// recorded original values.
					final IConfigurableInput configurableInputTemp = new ConfigurableInput();
					configurableInputTemp.setEquipIDSelection(configurableInput.getEquipIDSelection());
					configurableInputTemp.setInputSelection(configurableInput.getInputSelection());
					configurableInputTemp.setTestPulseSelection(configurableInput.getTestPulseSelection());
					configurableInputTemp.setTestPulseValue(configurableInput.getTestPulseValue());
					configurableInputTemp.setEnabled(configurableInput.isEnabled());
					configurableInputTemp.setTestPulseEnabled(configurableInput.isTestPulseEnabled());
					_originalTestPulseConfiguration.add(configurableInputTemp);
				}
			}
		}
	}

	/**
	 * called when the user alters the switch type, principally this results in
	 * configurable i/o changes as well as possibly the test pulse settings also
	 * being altered.</br>
	 * <br>
	 * this method essentially changes the enabled state for any existing configurable inputs based on whether
	 * the new switch type specifies more or fewer inputs.
	 * 
	 * @param selectedSwitchType the new switch type selection
	 */
	public void updateSwitchType(final SwitchTypeObj selectedSwitchType) {

		setSwitchType(selectedSwitchType);

		IConfigurableInput sensorConfigurableInput;
		final List<IConfigurableInput> sensorConfigurableInputList = getConfigurableInputList();

		final int iNumActivatedSensorConfigurableInputs = getSwitchType().getNumInputsNeeded();
		// Computed once and applied to every input, including those disabled by the new switch
		// type.
		boolean isTestPulseEnabled = isEditable() && getInputDetectionOfShortsSelection()
				&& getController().isTestPulseChoiceEnabled();
		int iNumConfigurableInputs = getConfigurableInputList().size();

		// enable / disable any existing configurable input comboboxes based on the
		// number of new activated configurable inputs
		for (int i = 0; i < iNumConfigurableInputs; i++) {

			sensorConfigurableInput = sensorConfigurableInputList.get(i);
			sensorConfigurableInput.setEnabled(isEditable() && i < iNumActivatedSensorConfigurableInputs);
			sensorConfigurableInput.setTestPulseEnabled(isTestPulseEnabled);
		}

		// its possible that this switch type selection has resulted in a mix of
		// decentralised and centralised io usage across the used configurable inputs
		// and possible so we need to check for this
		final ConfigurationRule decentralisedIOToggleSwitchRule = new DecentralisedToggleSwitchRule(getController());
		// Runs before applyInputRules so the general rules work on the result of the toggle rule.
		if (decentralisedIOToggleSwitchRule.ruleApplies()) {
			decentralisedIOToggleSwitchRule.enforceRule();
		}

		applyInputRules();
		updateObservers();
	}

	/**
	 * called when the user selects or deselects the detection of shorts on the
	 * inputs tab.
	 * 
	 * @param selectedChoice checkbox selection
	 */
	public void updateInputDetectionOfShorts(final boolean selectedChoice) {

		// Computed from the new choice before it is stored, because
		// getInputDetectionOfShortsSelection still returns the old value here.
		setTestPulseSuppresionEnabled(!selectedChoice && getController().isTestPulseSuppressionEnabled(getSwitchType()));

		setInputDetectionOfShortsSelection(selectedChoice);

		applyInputRules();
		updateObservers();
	}

	/**
	 * called when the user selects or deselects test pulse suppression on the
	 * inputs tab.
	 * 
	 * @param selectedChoice checkbox selection
	 */
	public void updateDetectionAndTestPulseSuppression(final boolean selectedChoice) {

		setTestPulseSuppresionSelection(selectedChoice);
		// Only the enabled state of detection of shorts changes; its current selection is kept as
		// it is.
		setInputDetectionOfShortsEnabled(!selectedChoice);

		applyInputRules();
		updateObservers();
	}

	/**
	 * called when a new equip id is selected on the inputs tab.
	 * 
	 * @param equipmentIDSelection the selected equip id
	 * @param comboBoxID           the id of the combobox for which the
	 *                             configurable input is set
	 */
	public void updateEquipmentIDSelection(final String equipmentIDSelection, final int comboBoxID) {

		// comboBoxID is an index into the configurable input list. The current equipment id
		// selection must be non-null for the comparison below.
		final IConfigurableInput sensorConfigurableInput = getConfigurableInputList().get(comboBoxID);

		// the equipment id selection hasnt actually changed
		if (sensorConfigurableInput.getEquipIDSelection().equals(equipmentIDSelection)) {
			return;
		}

		sensorConfigurableInput.setEquipIDSelection(equipmentIDSelection);

		// Read before the decentralised rule runs. If that rule does not apply, the first IO of
		// this list becomes the selection, so the list must not be empty for the chosen equipment
		// id.
		final List<String> inputsForEquipmentIDList = getSensorInputManager().getIOsForEquipmentID(equipmentIDSelection);

		// switching between decentralised and centralised io selections
		final ConfigurationRule decentralised = new DecentralisedSafeRule(getController(),
				getConfigurableInputList(), equipmentIDSelection);
		if (decentralised.ruleApplies()) {
			// When the decentralised rule applies, it handles the change and the single-input
			// update below is skipped. Rules and observers are refreshed here instead.
			decentralised.enforceRule();
			applyInputRules();
			updateObservers();
			return;
		}

		// get I/O's for the equipment id
		updateInputSelection(inputsForEquipmentIDList.get(0), comboBoxID);
	}

	/**
	 * called when a new input combobox is selected on the inputs tab and the inputs
	 * are not grouped using decentralised rules.
	 * 
	 * @param inputsSelection the selected input
	 * @param comboBoxID      the id of the combobox for which the configurable
	 *                        input is set
	 */
	public void updateInputSelection(final String inputsSelection, final int comboBoxID) {

		final IConfigurableInput sensorConfigurableInput = getConfigurableInputList().get(comboBoxID);

		sensorConfigurableInput.setInputSelection(inputsSelection);

		applyInputRules();
		updateObservers();
	}

	/**
	 * called when a new input testpulse combobox is selected on the inputs tab and
	 * the inputs are not grouped.
	 * 
	 * @param testPulseSelection the selected test pulse
	 * @param comboBoxID         the id of the combobox for which the configurable
	 *                           input is set
	 */
	public void updateTestPulseSelection(final String testPulseSelection, final int comboBoxID) {

		final IConfigurableInput sensorConfigurableInput = getConfigurableInputList().get(comboBoxID);

		// Unlike the other update methods, this neither re-applies the rules nor notifies
		// observers.
		sensorConfigurableInput.setTestPulseSelection(testPulseSelection);
	}

	/**
	 * @return String. the block title used in the config tree panel, this has the
	 *         selected switch type appended to it.
	 */
	public String getSwitchTypeDescription() {

		final StringBuilder sb = new StringBuilder(SwitchTypeProvider.getSwitchTypeLabel(getSwitchType().getSwitchNumber()));

		if (getResetModel() != null) {
			// The title is the switch type label followed by the reset model's startup-test and
			// startup-type letters. Without a reset model, it is the label alone.
			return sb.append(getResetModel().getLetterFromStartupTest()).append(getResetModel().getLetterFromStartupType()).toString();
		}

		return sb.toString();
	}

	/**
	 * this is called when the user has selected or deselected decentralsied io
	 * usage, the result is that the model tab has its components refreshed to cater
	 * for the new content that should be displayed on that tab and the underlying
	 * rules used to group equipment id's and control that grouping must be reset
	 * all-though potentially not re-applied.
	 * 
	 * @param inputType the selected io category
	 */
	public void updateSensorInputListManager(final EBlockInputType inputType) {

		// nothing to do if the io category hasn't changed
		if (inputType == getSensorInputManager().getType()) {
			// Same category, so the current selections and lists are kept.
			return;
		}

		// update the sensorInputsManager
		setDecentralisedSenorInputsSelection(inputType == EBlockInputType.DECENTRALISED_SAFE);
		setSensorInputManager(getController().getSensorInputManager(inputType));

		setInputsEquipmentIDList(getSensorInputManager().getEquipmentIDs());
		setInputsTestPulseList(getSensorInputManager().getTestPulseListForInputCategory());

		// update the models current user selections
		autoSelectConfigurableInputSelections(true);

		// re-apply the input rules
		applyInputRules();

		updateObservers();
	}

	/**
	 * call enforce on all defined rules to maintain the block model in a valid
	 * state.
	 */
	public void applyInputRules() {

		// Each rule runs once, in the order the controller supplied them. A later rule can change
		// what an earlier one enforced, and the earlier one is not re-run.
		for (ConfigurationRule rule : _inputUsageRules) {

			if (rule.ruleApplies()) {
				rule.enforceRule();
			}
		}
	}

	/**
	 * check for configurable input and / or reset deactivation problems.
	 * 
	 * @return IBlockConfigurationStatus
	 */
	public IBlockConfigurationStatus validateInputs() {

		// Returns null when no conflict is found, otherwise the first conflict in list order.
		List<String> usedInputsList = new ArrayList<>();
		List<String> deactivationInputsList = new ArrayList<>();
		List<String> autoResetInputsList = new ArrayList<>();

		if (getDeactivationModel() != null) {

			IConfigurableInput deactivationInput = getDeactivationModel().getDeactivationConfigurableInput();
			// Temp IOs are left out of all comparisons, so several inputs may share one without an
			// error.
			if (deactivationInput.isEnabled() && !IOConfigurationUtils.isTempIO(deactivationInput.getInputString())) {
				deactivationInputsList.add(deactivationInput.getInputString());
			}
		}

		if (getResetModel() != null) {

			IConfigurableInput autoResetInput = getResetModel().getResetConfigurableInput();
			if (autoResetInput.isEnabled() && !IOConfigurationUtils.isTempIO(autoResetInput.getInputString())) {
				autoResetInputsList.add(autoResetInput.getInputString());
			}
		}

		for (IConfigurableInput configurableInput : getConfigurableInputList()) {

			if (!configurableInput.isEnabled()) {
				// Disabled inputs, those beyond the switch type count, are neither checked nor
				// recorded.
				continue;
			}

			// check for equal used i/os
			final String inputID = configurableInput.getInputString();
			// An input is only recorded after its checks, so the first occurrence passes and a
			// later duplicate is reported. For inputs A, B, A, the error names the third. Tab 0
			// marks clashes between sensor inputs; tab 1 marks clashes with deactivation or reset
			// inputs.
			if (usedInputsList.contains(inputID)) {
				ConfigurationStatusMsg report = new ConfigurationStatusMsg(new MessageFormat(_resMgr.getResourceString("Input_reuse_msg"))
						.format(new Object[] { configurableInput.getDisplayString() }), -1);
				report.setErrorSourceTab(0);
				return report;
			}

			// check for equal i/os and deactivation inputs
			if (deactivationInputsList.contains(inputID)) {
				ConfigurationStatusMsg report = new ConfigurationStatusMsg(new MessageFormat(_resMgr.getResourceString("Input_reuse_msg"))
						.format(new Object[] { configurableInput.getDisplayString() }), -1);
				report.setErrorSourceTab(1);
				return report;
			}

			// check for equal i/os and auto reset inputs
			if (autoResetInputsList.contains(inputID)) {
				ConfigurationStatusMsg report = new ConfigurationStatusMsg(new MessageFormat(_resMgr.getResourceString("Input_reuse_msg"))
						.format(new Object[] { configurableInput.getDisplayString() }), -1);
				report.setErrorSourceTab(1);
				return report;
			}

			// only compare with non-temp i/os
			if (configurableInput.isEnabled() && !IOConfigurationUtils.isTempIO(configurableInput.getInputString())) {
				usedInputsList.add(configurableInput.getInputString());
			}
		}

		return null;
	}

	/**
	 * @param switchType the current switch type selection
	 */
	public void setSwitchType(final SwitchTypeObj switchType) {
		this._switchType = switchType;
	}

	/**
	 * @return the _switchType
	 */
	public SwitchTypeObj getSwitchType() {
		return _switchType;
	}

	/**
	 * sets the observable list which populates the switch type selection combobox
	 * choices.
	 * 
	 * @param switchTypesChoiceList the switchtype observable list
	 */
	public void setSwitchTypeItems(final List<SwitchTypeObj> switchTypesChoiceList) {
		_switchTypesChoiceList = switchTypesChoiceList;
	}

	/**
	 * gets the observable list which populates the switch type selection combobox
	 * choices.
	 * 
	 * @return the switchtype observable list
	 */
	public List<SwitchTypeObj> getSwitchTypeListItems() {
		return _switchTypesChoiceList;
	}

	/**
	 * specifies whether the switch type choice combobox is enabled.
	 * 
	 * @param switchTypeChoiceEnabled true translates to enabled
	 */
	public void setSwitchTypeChoiceEnabled(final boolean switchTypeChoiceEnabled) {
		_switchTypeChoiceEnabled = switchTypeChoiceEnabled;
	}

	/**
	 * gets whether the switch type choice combobox is enabled.
	 * 
	 * @return boolean. returns whether the switch type choice combobox is enabled.
	 */
	public boolean isSwitchTypeChoiceEnabled() {
		// A read-only block reports the choice disabled whatever flag is stored. The other enabled
		// getters follow the same pattern.
		return isEditable() && _switchTypeChoiceEnabled;
	}

	/**
	 * specifies the list of equipment id's for the configured sensor inputs.
	 * 
	 * @param inputsEquipmentIDList the equipment ids list which populates the equipment id drop down lists
	 */
	public void setInputsEquipmentIDList(final List<String> inputsEquipmentIDList) {
		_inputsEquipmentIDList = inputsEquipmentIDList;
	}

	/**
	 * gets the list of equipment id's for the configured sensor inputs.
	 * 
	 * @return inputsEquipmentIDList. returns the equip id list which populates the equipment id drop down lists
	 */
	public List<String> getInputsEquipmentIDList() {
		return _inputsEquipmentIDList;
	}

	/**
	 * returns the array of equipment id's for the configured sensor inputs.
	 * 
	 * @return inputsEquipmentIDList.toArray. returns the equip id list which populates the equipment id drop down lists
	 */
	public String[] getInputsEquipmentIDListAsArray() {
		return getInputsEquipmentIDList().toArray(new String[getInputsEquipmentIDList().size()]);
	}

	/**
	 * returns the I/O list for the supplied equip id and based on whether dec or
	 * cent is in current selection.
	 * 
	 * @param equipId the current selected equipment id on the inputs tab model component
	 * @return the I/O list for the equipment id
	 */
	public List<String> getInputIOListForEquipmentID(final String equipId) {
		return getSensorInputManager().getIOsForEquipmentID(equipId);
	}

	/**
	 * returns the I/O list array for the supplied equip id and based on whether dec
	 * or cent is in current selection.
	 * 
	 * @param equipId the current selected equipment id on the inputs tab model component
	 * @return the I/O array for the equipment id
	 */
	public String[] getInputIOListForEquipmentIDAsArray(final String equipId) {

		final List<String> expectedInputsList = getSensorInputManager().getIOsForEquipmentID(equipId);
		return expectedInputsList.toArray(new String[expectedInputsList.size()]);
	}

	/**
	 * specifies the list of test pulse options for the configured sensor inputs.
	 * 
	 * @param inputsTestPulseList the test pulse list which populates the test pulse drop down lists
	 */
	public void setInputsTestPulseList(final List<OutputOption> inputsTestPulseList) {

		// Rebuilt on every call, holding option descriptions only, not their values.
		_inputsTestPulseList = new ArrayList<>();
		for (OutputOption tempOutput : inputsTestPulseList) {

			_inputsTestPulseList.add(tempOutput.getDescription());
		}
	}

	/**
	 * gets the test pulse options list for the configured sensor inputs. <br>
	 * 
	 * @param inputType the input category of test pulses to display
	 * @return inputsTestPulseList. returns the test pulse list which populates the test pulse drop down lists
	 */
	public List<String> getInputsTestPulseList(final int inputType) {
		return _inputsTestPulseList;
	}

	/**
	 * returns the array of the test pulse options for the configured sensor inputs.
	 * 
	 * @param inputType the input category of test pulses to show
	 * @return inputsTestPulseList.toArray. returns the test pulse list which populates the test pulse drop down
	 *         lists
	 */
	public String[] getInputsTestPulseListAsArray(final int inputType) {
		List<String> testPulseList = getInputsTestPulseList(inputType);
		return testPulseList.toArray(new String[testPulseList.size()]);
	}

	/**
	 * specifies the selected state for the detection of shorts on the input tab.
	 * 
	 * @param selection true or false translates to on or off respectively
	 */
	public void setInputDetectionOfShortsSelection(final boolean selection) {
		_inputDetectionOfShortsSelection = selection;
	}

	/**
	 * specifies the enabled state for the detection of shorts on the input tab.
	 * 
	 * @param enabled true or false translates to enabled or disabled respectively
	 */
	public void setInputDetectionOfShortsEnabled(final boolean enabled) {
		_inputDetectionOfShortsEnabled = enabled;
	}

	/**
	 * gets the enabled state for the detection of shorts on the input tab.
	 * 
	 * @return true or false enabled or disabled respectively
	 */
	public boolean isInputDetectionOfShortsEnabled() {
		return isEditable() && _inputDetectionOfShortsEnabled;
	}

	/**
	 * gets the selected state for the detection of shorts on the input tab.
	 * 
	 * @return true or false on or off respectively
	 */
	public boolean getInputDetectionOfShortsSelection() {
		return _inputDetectionOfShortsSelection;
	}

	/**
	 * specifies the selected state for the test pulse suppression option on the
	 * input tab.
	 * 
	 * @param enabled true or false translates to on or off respectively
	 */
	public void setTestPulseSuppresionSelection(final boolean enabled) {
		_testPulseSuppressionSelection = enabled;
	}

	/**
	 * specifies the enabled state for the test pulse suppression option on the
	 * input tab.
	 * 
	 * @param suppressionTestPulses true or false translates to enabled or disabled respectively
	 */
	public void setTestPulseSuppresionEnabled(final boolean suppressionTestPulses) {
		_testPulseSuppressionEnabled = suppressionTestPulses;
	}

	/**
	 * gets the selected state for the test pulse suppression option on the input
	 * tab.
	 * 
	 * @return true or false on or off respectively
	 */
	public boolean getTestPulseSuppressionSelection() {
		return _testPulseSuppressionSelection;
	}

	/**
	 * gets the enabled state for the test pulse suppression option on the input
	 * tab.
	 * 
	 * @return true or false enabled or disabled respectively
	 */
	public boolean isTestPulseSuppressionEnabled() {
		return isEditable() && _testPulseSuppressionEnabled;
	}

	/**
	 * gets the number of configurable inputs, this is not necessarily the same as
	 * the selected switch type though this is likely to be the underlying total
	 * number of sensor input combo boxes.
	 * 
	 * @return int . the number of properly configured sensor configurable inputs
	 */
	public int getNumConfigurableSensorInputs() {
		// Counts every created input, including those disabled by the current switch type.
		return _sensorConfigurableInputs.size();
	}

	/**
	 * gets the list of currently configurable inputs. <br>
	 * <br>
	 * this contains a list of all possible configurable inputs which this block
	 * could be configured to use as sensor inputs.
	 * 
	 * @return List<IConfigurableInput>. the list of currently configurable
	 *         inputs.
	 */
	public List<IConfigurableInput> getConfigurableInputList() {
		return _sensorConfigurableInputs;
	}

	/**
	 * specifies whether the device model type supports decentralised io or not.
	 * 
	 * @param decentralisedIOSupported boolean. true indicates it supports dec io
	 */
	public void setDecentralisedToggleSupported(final boolean decentralisedIOSupported) {
		_isDecentralisedIOToggleAvailable = decentralisedIOSupported;
	}

	/**
	 * gets whether the device model type supports decentralised io or not.
	 * 
	 * @return boolean. true indicates it supports dec io
	 */
	public boolean isDecentralisedToggleSupported() {
		return _isDecentralisedIOToggleAvailable;
	}

	/**
	 * specifies the sensor input manager that provides the specific block
	 * functionality for the current selection of sensor inputs.
	 * 
	 * @param sensorInputsManager the current sensor configurable input manager
	 */
	public void setSensorInputManager(final InputSupportModel sensorInputsManager) {
		_selectedSensorInputManager = sensorInputsManager;
	}

	/**
	 * gets the sensor input (manager) that provides the specific block functionality
	 * for the current selection of sensor inputs.
	 * 
	 * @return InputSupportModel. the current sensor configurable input manager
	 */
	public InputSupportModel getSensorInputManager() {
		return _selectedSensorInputManager;
	}

	/**
	 * specifies the enabled state for the decentralised inputs toggle option.
	 * 
	 * @param enabled true or false translates to enabled or disabled respectively
	 */
	public void setDecentralisedSensorInputsToggleEnabled(final boolean enabled) {
		_isDecentralisedSensorInputsToggleEnabled = enabled;
	}

	/**
	 * gets the enabled state for the decentralised inputs toggle option.
	 * 
	 * @return true or false enabled or disabled respectively
	 */
	public boolean isDecentralisedSensorInputsToggleEnabled() {
		return isEditable() && _isDecentralisedSensorInputsToggleEnabled;
	}

	/**
	 * specifies the toggled state for the use of decentralised sensor inputs.
	 * 
	 * @param enabled true or false translates to on or off respectively
	 */
	public void setDecentralisedSenorInputsSelection(final boolean enabled) {
		_isSensorInputsDecentralised = enabled;
	}

	/**
	 * gets the toggled state for the use of decentralised sensor inputs.
	 * 
	 * @return true or false enabled or disabled respectively
	 */
	public boolean isDecentralisedSensorInputsSelection() {
		return _isSensorInputsDecentralised;
	}

	/**
	 * specifies the selected reusable input manager
	 * 
	 * @param reusableIOManager the selected reusable io manager
	 */
	public void setReusableInputManager(final InputSupportModel reusableIOManager) {
		_selectedReusableInputManager = reusableIOManager;
	}

	/**
	 * gets the selected reusable io manager.
	 * 
	 * @return the selected reusable io manager
	 */
	public InputSupportModel getReusableInputManager() {
		return _selectedReusableInputManager;
	}

	/**
	 * gets whether current expected inputs qtd supports both decentralised and centralised io toggling.
	 * 
	 * @param expectedInputsQtd the number of inputs both reusable io managers must support
	 * @return true if both managers support at least the expected number of inputs
	 */
	public boolean isReusableIOTogglingSupported(int expectedInputsQtd) {

		InputSupportModel centralisedIOManager = getController().getReuseableInputManager(EBlockInputType.CENTRALISED_SAFE);
		int centralisedInputsQtd = 0;
		// A missing manager counts as supporting zero inputs. With 4 centralised, 2 decentralised
		// and 3 expected, the result is false. If both managers are missing, only an expected
		// quantity of 0 or less returns true.
		if (centralisedIOManager != null) {
			centralisedInputsQtd = centralisedIOManager
					.getMaxSupportedInputsForManager();
		}
		InputSupportModel decentralisedIOManager = getController().getReuseableInputManager(EBlockInputType.DECENTRALISED_SAFE);
		int decentralisedInputsQtd = 0;
		if (decentralisedIOManager != null) {
			decentralisedInputsQtd = decentralisedIOManager
					.getMaxSupportedInputsForManager();
		}
		return centralisedInputsQtd >= expectedInputsQtd && decentralisedInputsQtd >= expectedInputsQtd;
	}

	/**
	 * specifies the name which the user selected to display in the block title bar.
	 * 
	 * @param sensorTypeName the users custom input block name
	 */
	public void setUserDefinedSensorName(final String sensorTypeName) {
		_userDefinedSensorName = sensorTypeName;
	}

	/**
	 * gets the name which the user selected to display in the block title bar.
	 * 
	 * @return the users custom input block name
	 */
	public String getUserDefinedSensorName() {
		return _userDefinedSensorName;
	}

	/**
	 * gets the reset module model which contains the reset model data.
	 * 
	 * @return the reset model
	 */
	public ResetModel getResetModel() {
		return _resetModel;
	}

	/**
	 * gets the deactivation model which contains the deactivation model data.
	 * 
	 * @return the deactivation model
	 */
	public DeactivationModel getDeactivationModel() {
		return _deactivationModel;
	}

	/**
	 * gets the filtertime model which contains the filtertime model data.
	 * 
	 * @return the filter time model
	 */
	public FilterTimeModel getFilterTimeModel() {
		return _filterTimeModel;
	}

	/**
	 * make casting more convenient.
	 */
	@Override
	public InputBlockController getController() {
		// The constructor only accepts an InputBlockController.
		return (InputBlockController) super.getController();
	}

	/**
	 * disposes immediate references: the switch type, the reset and deactivation
	 * models and all configurable inputs are disposed, the test pulse list and the
	 * equip id list are cleared.
	 */
	@Override
	public void dispose() {

		// The base class is disposed first, before this model's own members.
		super.dispose();

		if (_switchType != null) {
			_switchType.dispose();
		}

		if (_inputsTestPulseList != null) {
			_inputsTestPulseList.clear();
		}

		if (_inputsEquipmentIDList != null) {
			_inputsEquipmentIDList.clear();
		}

		if (_sensorConfigurableInputs != null) {

			for (IConfigurableInput sensorConfigurableInput : _sensorConfigurableInputs) {

				sensorConfigurableInput.dispose();
			}
		}

		if (_deactivationModel != null) {
			_deactivationModel.dispose();
		}

		if (_resetModel != null) {
			_resetModel.dispose();
		}

		_filterTimeModel = null;
	}

	/**
	 * gets the inputstrings from only the current active set of configurable
	 * inputs.
	 * 
	 * @return List<String>
	 */
	public List<String> getConfiguredInputStrings() {

		// The result lists enabled sensor inputs first, then the reset input, then the
		// deactivation input. Unlike validateInputs, temp IOs are included.
		final List<String> modelInputStringHolder = new ArrayList<>();

		for (IConfigurableInput cInput : getConfigurableInputList()) {
			if (cInput.isEnabled()) {
				modelInputStringHolder.add(cInput.getInputString());
			}
		}

		if (getResetModel() != null && getResetModel().getResetConfigurableInput().isEnabled()) {
			modelInputStringHolder.add(getResetModel().getResetConfigurableInput().getInputString());
		}

		if (getDeactivationModel() != null && getDeactivationModel().getDeactivationConfigurableInput().isEnabled()) {
			modelInputStringHolder.add(getDeactivationModel().getDeactivationConfigurableInput().getInputString());
		}
		return modelInputStringHolder;
	}

	public List<IConfigurableInput> getOriginalTestPulseConfiguration() {
		return _originalTestPulseConfiguration;
	}
}
