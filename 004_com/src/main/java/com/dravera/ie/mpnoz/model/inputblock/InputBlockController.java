/*
 * Turns the settings a user makes in an input block's property dialog into controller state,
 * checks them, and builds the test pulse assignments that go with the block's add or update
 * command. initUIConfiguration runs the setup in a fixed order: it fills the candidate input
 * lists, wraps them in input managers, checks that the project can hold the block, loads the
 * switch types and filter time, and then creates the InputBlockUIModel. When the user confirms,
 * validateConfiguration checks the model and updateControllerValues copies the model back into the
 * fields. updateControllerValues ends by rebuilding the test pulse list, which
 * createAddBlockCommand and createUpdateBlockCommand pass to their commands. Subclasses provide
 * the images, the sensor type name and the block-specific capability flags.
 */
package com.dravera.ie.mpnoz.model.inputblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIFunctionBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ConfigurationStatusMsg;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.DeactivationModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.FilterTimeModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ResetModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.FunctionBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.FunctionBlockInputTabContent;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.FunctionBlockResetTabContent;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.BlockBuilder4;
import com.dravera.ie.mpnoz.blocks.BounceConfigurable;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;
import com.dravera.ie.mpnoz.model.block.rules.DeactivationRule2;
import com.dravera.ie.mpnoz.model.block.rules.LoopIoResetRule;
import com.dravera.ie.mpnoz.model.block.rules.ShortsDetectionRule;
import com.dravera.ie.mpnoz.model.block.rules.TestPulseSuppressionRule;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.command.AddBlockWithClocksCommand;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.UpdateBlockAndClocksAction;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.services.IDisposable;

public abstract class InputBlockController extends AbstractBlockController {

	/**
	 * Test pulse assignments handed to the add and update commands; createTestPulseList clears and
	 * refills it from the UI model.
	 */
	private List<OutputConfig> _testPulsesToAdd = new ArrayList<OutputConfig>();
	/**
	 * Current switch type number; validateEnoughInputsLeft may replace it with another type that
	 * fits the free inputs.
	 */
	private byte _switchTypeVal;
	/**
	 * Entry of the switch type list matching the stored number and simultaneity when setup ran;
	 * stays null if no entry matches.
	 */
	private SwitchTypeObj _initialSwitchTypeSelection;
	private boolean _startupTest;
	/**
	 * Input strings picked in the UI, set by updateControllerValues and used as the inputs of the
	 * temporary block in refreshAvailableDiagnosticTypes.
	 */
	private List<String> _configuredInputs = new ArrayList<String>();

	private boolean _isInputsTestPulsesOn;
	private boolean _isResetTestPulseOn;
	private final TestPulseManager _testPulseController;
	protected final FilterTimeControl _filterTimeController;
	private boolean _withSimultaneity;
	/**
	 * Starts as automatic reset, so getExistingResetDeactivationInput treats a new block as having
	 * no reset input unless deactivation is selected.
	 */
	private MonitorMode _resetType = MonitorMode.AUTOMATIC_AS;
	private boolean _standardResetCheckOn = false;
	private boolean _standardResetEnabled = false;
	public static final int HW_FILTER_TIME_MIN = 400;
	public static final int HW_FILTER_TIME_MAX = 5000;
	public static final int HW_FILTER_TIME_UNUSED = -1;

	public static final short DEFAULT_FILTER_TIME = 800;

	private boolean _deactivationSelected;
	private boolean _deactivationTestPulseOn;

	/**
	 * Sensor input managers in creation order, centralised before decentralised, so the getNext...
	 * lookups prefer the centralised one.
	 */
	protected List<InputSupportModel> _sensorInputListManagers;
	protected List<InputSupportModel> _reuseableInputListManagers;
	protected List<String> _centralisedSensorInputList;
	protected List<String> _decentralisedSensorInputList;
	protected List<String> _centralisedReuseableInputList;
	protected List<String> _decentralisedReuseableInputList;
	/**
	 * Candidate reset inputs: LOOP outputs, or for a device program its reset connectors;
	 * initInputManagers moves these to the end of the centralised reusable list.
	 */
	protected List<String> _resetInputList;

	private final SwitchTypeProvider _switchTypeController;
	private List<SwitchTypeObj> _switchTypeList;
	private InputBlockUIModel _blockUIModel;
	private boolean _testPulseSuppression;

	/**
	 * Taken from the middleware once, when the controller is built; used for feature checks and
	 * device program lookups.
	 */
	public final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();

	/**
	 * Each helper receives this controller, so they can read its state once they are in use.
	 */
	public InputBlockController(PageDataModelInterface modelManager) {
		super(modelManager);
		_standardResetCheckOn = false;
		_standardResetEnabled = false;
		_testPulseController = new TestPulseManager();
		_switchTypeController = new SwitchTypeProvider(this);
		_filterTimeController = new DelayTimeController(this);
	}

	@Override
	abstract public String getMainImage();

	@Override
	abstract public String getPrintImage();

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIFunctionBlock();
	}

	public boolean isDecentralisedSensorInputsApplicable() {
		// True only when the hardware has an interface module and the block is not a safety mat,
		// since blockSupportsDecentralisedIOs requires both.
		return (getHWInterface().containsInterfaceModule()) ? blockSupportsDecentralisedIOs() : false;
	}

	public boolean usesDecentralisedSensorInputs() {
		// Only blocks already on the canvas have inputs to inspect; a new block always returns
		// false.
		if (isExistingBlock()) {
			// skip the reset (if present) or deactivation input (if present)
			for (String aSensor : getInputs()) {
				if (!aSensor.equals(getExistingResetDeactivationInput())) {
					if (getHWInterface().isInterfaceModuleInput(aSensor)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean usesDecentralisedReset() {
		// An automatic reset has no input of its own, so there is nothing to test.
		if (isExistingBlock() && !isAutomaticReset()) {
			return getHWInterface().isInterfaceModuleInput(getExistingResetDeactivationInput());
		}
		return false;
	}

	public boolean usesDecentralisedDeactivation() {
		// The deactivation input is the same last input that getExistingResetDeactivationInput
		// returns.
		if (isExistingBlock() && isDeactivationSelected()) {
			return getHWInterface().isInterfaceModuleInput(getExistingResetDeactivationInput());
		}
		return false;

	}

	public boolean isDeactivationSupported() {
		if (isFunctionBlock()) {
			return ((FunctionBlockBase) getBlock()).isDeactivationSupported();
		} else {
			return false;
		}
	}

	public boolean isDeactivationTestPulseOn() {
		return _deactivationTestPulseOn;
	}

	public void setDeactivationTestPulseOn(boolean value) {
		_deactivationTestPulseOn = value;
	}

	public boolean isDeactivationSelected() {
		return _deactivationSelected;
	}

	public void setDeactivationSelected(boolean value) {
		_deactivationSelected = value;
	}

	public boolean isResetSupported() {
		// Key limit button blocks never report reset support, even when their function block does.
		if (isFunctionBlock() && !isKeyLimitButtonBlock()) {
			return ((FunctionBlockBase) getBlock()).isResetSupported();
		} else {
			return false;
		}
	}

	public boolean isInputDetectionOfShortsSupported() {
		// input shorts detection is not supported on safety mats and analog blocks
		return (!isSafetyMat() && !isAnalogBlock());
	}

	public boolean isFunctionBlock() {
		return (getBlock() instanceof FunctionBlockBase);
	}

	public boolean isSafetyMat() {
		return false;
	}

	public boolean isKeyLimitButtonBlock() {
		return false;
	}

	public boolean isAnalogBlock() {
		return false;
	}

	public boolean isUserDefined() {
		return false;
	}

	@Override
	public boolean isInputBlockController() {
		return true;
	}

	public boolean isTwoHandButton() {
		return getBlockType() == SafetyBlockType.TWO_HAND_SWITCH;
	}

	public boolean isModeSwitch() {
		return getBlockType() == SafetyBlockType.MODE_SWITCH;
	}

	public abstract boolean isDelayTimeConfigurable();

	/**
	 * Taken from the test pulse manager each time it is called; the reset tab gets the same list
	 * via getCentralisedResetTestPulseList.
	 */
	public List<OutputOption> getCentralisedInputTestPulseList() {
		return getTestPulseController().getAvailableCentralisedTestPulseList();
	}

	public List<OutputOption> getCentralisedResetTestPulseList() {
		return getCentralisedInputTestPulseList();
	}

	public boolean isInputsTestPulsesOn() {
		return _isInputsTestPulsesOn;
	}

	public boolean isResetTestPulseOn() {
		return _isResetTestPulseOn;
	}

	public void setInputsTestPulsesOn(boolean isOn) {
		_isInputsTestPulsesOn = isOn;
	}

	public void setResetTestPulseOn(boolean isOn) {
		_isResetTestPulseOn = isOn;
	}

	public boolean isTestPulseChoiceEnabled() {
		// Both conditions are needed: an immutable project may not change test pulses, and an
		// empty list leaves nothing to choose.
		return !getHWInterface().isProjectImmutable() && getCentralisedInputTestPulseList().size() > 0;
	}

	public boolean withSimultaneity() {
		return _withSimultaneity;
	}

	public void withSimultaneity(boolean onOff) {
		_withSimultaneity = onOff;
	}

	/**
	 * Stores the number as given; no check is made against the switch type list.
	 */
	public void setSwitchTypeVal(byte switchType) {
		if (_switchTypeVal != switchType) {
			_switchTypeVal = switchType;
		}
	}

	public byte getSwitchTypeVal() {
		return _switchTypeVal;
	}

	public void setStartupTest(boolean on) {
		if (_startupTest != on) {
			_startupTest = on;
		}
	}

	public void setTestPulseSuppression(boolean on) {
		if (_testPulseSuppression != on) {
			_testPulseSuppression = on;
		}
	}

	public boolean isTestPulseSuppressionSupported() {
		// Support is judged against the whole switch type list, not just the selected type.
		return getBlockInterface().isTestPulseSuppressionSupported(getSwitchTypeList());
	}

	public boolean isTestPulseSuppressionEnabled(SwitchTypeObj aType) {
		return getBlockInterface().isTestPulseSuppressionEnabledForSwitchType(aType);
	}

	public boolean areTestPulsesSuppressed() {
		return _testPulseSuppression;
	}

	public boolean isDualPoleInputFromDualPoleModule(String anInputName) {
		// Blocks that are not SwitchBlock instances always give false.
		boolean isDualPole = false;
		if (getBlock() instanceof SwitchBlock) {
			isDualPole = ((SwitchBlock) getBlock()).isDualPoleInput(anInputName);
		}
		return isDualPole;
	}

	public boolean isStartupTest() {
		return _startupTest;
	}

	public abstract boolean isStartupTestAvailable();

	public void setResetType(MonitorMode type) {
		_resetType = type;
	}

	@Override
	public MonitorMode getResetType() {
		return _resetType;
	}

	public boolean isAutomaticReset() {
		// Any mode other than AUTOMATIC_AS counts as manual, which means the block has a reset
		// input.
		return getResetType().equals(MonitorMode.AUTOMATIC_AS);
	}

	public void setStandardResetCheck(boolean onOff) {
		_standardResetCheckOn = onOff;
	}

	public boolean isStandardResetCheckOn() {
		return _standardResetCheckOn;
	}

	public void setStandardResetEnabled(boolean onOff) {
		_standardResetEnabled = onOff;
	}

	public boolean getStandardResetEnabled() {
		return _standardResetEnabled;
	}

	public String getInput(byte inputIndex) {
		// Casts to AbstractIOBlock2, so the block must be of that type.
		return ((AbstractIOBlock2) getBlock()).getInput(inputIndex);
	}

	public SafetyBlockType getBlockType() {
		return ((AbstractIOBlock2) getBlock()).getBlockType();
	}

	protected SafetyBlockType getParentBlockType() {
		// Subclasses may override this to load switch types for another block type.
		return getBlockType();
	}

	public boolean displaySwitchTypeDescription() {
		// Mode switches, safety mats and analog blocks show no switch type description.
		return (!isModeSwitch() && !isSafetyMat() && !isAnalogBlock());
	}

	public abstract String getPrintSwitchTypeImage();

	public abstract String getSensorTypeName();

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new FunctionBlockDialog(getApplicationShell(), this);
	}

	@Override
	public int getNumUsedOutputs() {
		return getBlock().getGUINumUsedOutputs();
	}

	public List<String> getInputs() {
		return ((AbstractIOBlock2) getBlock()).getInputs();
	}

	public List<String> getExistingSensorInputs() {
		// For inputs [I0, I1, R] with a manual reset R, this returns a new list [I0, I1]; remove
		// drops only the first entry equal to R, and the block's own list is left as it is.
		String resetInput = getExistingResetDeactivationInput();
		if (resetInput != null) {
			List<String> newList = new ArrayList<>();
			newList.addAll(getInputs());
			newList.remove(resetInput);
			return newList;
		}
		// Without a reset or deactivation input, the block's own list is returned rather than a
		// copy.
		return getInputs();
	}

	public String getExistingResetDeactivationInput() {
		// gets the existing deactivation or reset input (if it exists)
		if (((isResetSupported() && !isAutomaticReset()) || (isDeactivationSupported() && isDeactivationSelected()))) {
			return getInputs().get(getInputs().size() - 1);
		}
		return null;
	}

	@Override
	public Command createAddBlockCommand(TableBlock2 aBlock) {
		// The command gets the list as last built by createTestPulseList, so
		// updateControllerValues must run before this is called.
		return new AddBlockWithClocksCommand(aBlock, _testPulsesToAdd);
	}

	@Override
	public Command createUpdateBlockCommand(TableBlock2 aBlock) {
		// Takes the same test pulse list as the add command; the same build order applies.
		return new UpdateBlockAndClocksAction(aBlock, _testPulsesToAdd);
	}

	protected void setTestPulsesToAdd(List<OutputConfig> testPulsesToAdd) {
		_testPulsesToAdd = testPulsesToAdd;
	}

	protected List<OutputConfig> getTestPulsesToAdd() {
		return _testPulsesToAdd;
	}

	public List<String> getConfiguredInputs() {
		return _configuredInputs;
	}

	public void setConfiguredInputs(List<String> configuredInputs) {
		_configuredInputs = configuredInputs;

	}

	public TestPulseManager getTestPulseController() {
		return _testPulseController;
	}

	@Override
	public FilterTimeControl getFilterTimeController() {
		return _filterTimeController;
	}

	public boolean isWithFilterToggleAvailable() {
		// false on most blocks
		return false;
	}

	public boolean withFilter() {
		// overridden by the blocks which have a filter toggle
		return false;
	}

	public boolean supportsTestPulseForInput(String inputName) {
		// don't allow users to modify test pulse assignments on link module inputs, and
		// temp strings
		if (inputName == null) {
			return false;
		}
		return !getHWInterface().isLinkModuleInput(inputName) && !getHWInterface().isStandardInput(inputName, true)
				&& !isTempIO(inputName) && !getHWInterface().isInterfaceModuleInput(inputName)
				&& isTestPulseChoiceEnabled() && !isDeviceProgramConnector(inputName)
				&& !getHWInterface().isSafetyNetInput(inputName);
	}

	public boolean supportsStandardFunction(String inputName) {
		if (inputName == null) {
			return false;
		}
		// Only device program connectors that are not TEMP placeholders offer the standard
		// function.
		return !isTempIO(inputName) && isDeviceProgramConnector(inputName);
	}

	protected boolean isDeviceProgramConnector(String inputName) {
		// Asks the block interface of the current program which inputs are device program
		// connectors.
		return _modelManager.getProgramInterface().getBlockInterface().isDeviceProgramConnectorIO(inputName);
	}

	@Override
	public List<IBlockConfigurationStatus> validateConfiguration() {
		// The checks run in order: inputs, then filter time, then test pulses. The first stage
		// that reports something returns only its own messages, and the base class check runs only
		// when all three pass.
		List<IBlockConfigurationStatus> statusMsgs = new ArrayList<IBlockConfigurationStatus>();
		IBlockConfigurationStatus blockStatus = validateInputData();
		if (blockStatus != null) {
			statusMsgs.add(blockStatus);
			return statusMsgs;
		}
		blockStatus = validateFilterTimeData();
		if (blockStatus != null) {
			statusMsgs.add(blockStatus);
			return statusMsgs;
		}
		List<IBlockConfigurationStatus> blockStatusMessages = validateTestPulseData();
		if (blockStatusMessages != null) {
			statusMsgs.addAll(blockStatusMessages);
			return statusMsgs;
		}
		return super.validateConfiguration();
	}

	protected IBlockConfigurationStatus validateInputData() {
		// Delegates to the UI model, which is null if setup stopped at
		// validateProjectSupportsBlock.
		return getUIModel().validateInputs();
	}

	protected IBlockConfigurationStatus validateFilterTimeData() {
		// Blocks without a filter time model skip the delay time check.
		if (getUIModel().getFilterTimeModel() != null) {
			return validateDelayTimeWithinRange(getUIModel().getFilterTimeModel().getDelayTimeValue(),
					getSwitchTypeVal());
		}
		return null;
	}

	private IBlockConfigurationStatus validateDelayTimeWithinRange(int delayTimeValue, byte switchTypeVal) {
		// The error text always gets 0, the applicable maximum and 10 as its arguments, whichever
		// condition failed.
		int maxDelayTime = 3000;
		// two hand switches have a lower maximum, except for switch type 17
		if (((AbstractIOBlock2) getBlock()).getBlockType() == SafetyBlockType.TWO_HAND_SWITCH && switchTypeVal != 17) {
			maxDelayTime = 100;
		}
		String[] time = { Integer.toString(0), Integer.toString(maxDelayTime), Integer.toString(10) };
		MessageFormat format = new MessageFormat(
				MPNOZResourceManager.instance().getResourceString("DELAY_TIME_ERROR"));
		// With this state on, only the range is checked; otherwise the value must also be a
		// multiple of 10, so 105 is rejected there but accepted here.
		if (PilzStateManager.getSoleInstance().getState("IS_MB1_BASEMODULE").getState()) {
			if (delayTimeValue > maxDelayTime || delayTimeValue < 0) {
				return new ConfigurationStatusMsg(format.format(time), -1);
			}
		} else {
			// With the default maximum of 3000, the value 2990 passes, 3005 fails the
			// multiple-of-10 test and 3010 fails the range test.
			if (delayTimeValue % 10 != 0 || delayTimeValue > maxDelayTime || delayTimeValue < 0) {
				return new ConfigurationStatusMsg(format.format(time), -1);
			}
		}
		return null;
	}

	protected List<IBlockConfigurationStatus> validateTestPulseData() {
		// returns the messages which should be confirmed by the user,
		// or null if there are none
		if (getHWInterface().isProjectImmutable()) {
			// In an immutable project, assignments cannot change, so only consistency across
			// inputs is checked.
			return validateImmutableInputTestPulseSelections();
		} else {
			IConfigurableInput originalInput = null;
			IConfigurableInput newInput = null;
			boolean originalInputTestPulseEnabled;
			boolean inputChanged;
			boolean testPulseSelectionChanged;
			List<IBlockConfigurationStatus> statusMessages = new ArrayList<IBlockConfigurationStatus>();
			// Snapshot of the assignments taken when the dialog opened, compared entry by entry
			// with the current inputs.
			List<IConfigurableInput> originalInputs = getUIModel().getOriginalTestPulseConfiguration();
			// string for assignment is of the form:
			// Input(t.prev) / (Test Pulse. prev)
			// and
			// Input(t.new) / (Test Pulse. new)
			String currentConfigString = null;
			String newConfigString = null;
			// if this is an existing block
			if (isExistingBlock() && originalInputs != null) {
				// check test pulses on existing inputs
				if (getUIModel().getInputDetectionOfShortsSelection()) {
					List<IConfigurableInput> currentInputs = getUIModel().getConfigurableInputList();
					int size = originalInputs.size();

					// Entries are paired by index, so the current input list must have at least as
					// many entries as the snapshot.
					for (int i = 0; i < size; i++) {
						originalInput = originalInputs.get(i);
						String originalInputString = originalInput.getInputString();
						newInput = currentInputs.get(i);
						String newInputString = newInput.getInputString();
						// only inputs which both support test pulses are reported
						if (checkInputsForTestPulseAssignments(originalInput, newInput)) {
							// create error messages
							originalInputTestPulseEnabled = (originalInput.isTestPulseEnabled()
									&& newInput.isTestPulseEnabled()) ? true : false;
							inputChanged = (!(newInputString.equals(originalInputString))) ? true : false;
							testPulseSelectionChanged = (!(newInput.getTestPulseSelection()
									.equals(originalInput.getTestPulseSelection()))) ? true : false;
							// A message is added only when both sides had test pulses enabled and
							// either the input or its pulse changed; for example, moving I0 from
							// pulse T0 to T1 on the same input gives the change-selection text.
							if (originalInputTestPulseEnabled && (inputChanged || testPulseSelectionChanged)) {

								StringBuilder errorStringBuilder = new StringBuilder();
								currentConfigString = new MessageFormat(
										_resMgr.getResourceString(
												"GRP_FUNCTION-BLOCK-TEXTS_TEST_PULSE_CURRENT_ASSIGNMENT_MSG"))
										.format(new Object[] { originalInput.getDisplayString(),
												originalInput.getTestPulseSelection() });
								// report test pulse change
								newConfigString = new MessageFormat(
										_resMgr.getResourceString(
												"GRP_FUNCTION-BLOCK-TEXTS_TEST_PULSE_CHANGE_SELECTION_ASSIGNMENT_MSG"))
										.format(new Object[] { originalInput.getDisplayString(),
												originalInput.getTestPulseSelection(),
												newInput.getTestPulseSelection() });

								// An input change replaces the pulse-only text, because the input
								// text carries both the old and new input and pulse.
								if (inputChanged) {
									// report input change
									newConfigString = new MessageFormat(_resMgr.getResourceString(
											"GRP_FUNCTION-BLOCK-TEXTS_INPUT_CHANGE_SELECTION_TEST_PULSE_ASSIGNMENT_MSG"))
											.format(new Object[] { originalInput.getDisplayString(),
													originalInput.getTestPulseSelection(),
													newInput.getDisplayString(), newInput.getTestPulseSelection() });
								}
								errorStringBuilder.append(currentConfigString).append("\n").append(newConfigString)
										.append("\n\n")
										.append(_resMgr.getResourceString("Are_you_sure_you_want_to_proceed"));
								// Severity 1 marks a message for the user to confirm, unlike the
								// -1 errors elsewhere in this class.
								statusMessages.add(new ConfigurationStatusMsg(errorStringBuilder.toString(), 1));
							}
						}
					}
				}
			}
			ResetModel resetModel = getUIModel().getResetModel();
			DeactivationModel deactivationModel = getUIModel().getDeactivationModel();
			IConfigurableInput originalDeactConfigInput = (deactivationModel != null)
					? deactivationModel.getOriginalDeactivationTestPulseConfiguration()
					: null;
			IConfigurableInput originalResetConfigInput = (resetModel != null)
					? resetModel.getOriginalResetTestPulseConfiguration()
					: null;
			// A reset or deactivation input is checked only when its model exists, has a snapshot
			// and still has shorts detection selected.
			boolean resetModelSelected = (originalResetConfigInput != null)
					&& resetModel.getResetDetectionOfShortsSelection();
			boolean deactivationModelSelected = (originalDeactConfigInput != null)
					&& deactivationModel.getDeactivationDetectionOfShortsSelection();
			if (resetModelSelected || deactivationModelSelected) {
				IConfigurableInput currentInput;
				// if the reset config input is selected, use this as the new current input
				// (i.e. check if test pulse assignment is being changed)
				if (resetModelSelected) {
					currentInput = resetModel.getResetConfigurableInput();
					originalInput = originalResetConfigInput;
				} else {
					// the deactivation input is being used
					currentInput = deactivationModel.getDeactivationConfigurableInput();
					originalInput = originalDeactConfigInput;
				}
				String currentInputString = currentInput.getInputString();
				String originalInputString = originalInput.getInputString();
				originalInputTestPulseEnabled = (currentInput.isTestPulseEnabled()
						&& originalInput.isTestPulseEnabled()) ? true : false;
				inputChanged = (!(currentInputString.equals(originalInputString))) ? true : false;
				testPulseSelectionChanged = (!(currentInput.getTestPulseSelection()
						.equals(originalInput.getTestPulseSelection()))) ? true : false;
				// The warning is given only when the original input is used once in the project;
				// an input shared with another block keeps its pulse anyway.
				if (getHWInterface().getNumTimesIOUsed(originalInputString) == 1 && originalInputTestPulseEnabled
						&& (inputChanged || testPulseSelectionChanged)) {
					// create the message to popup to the users
					StringBuilder errorStringBuilder = new StringBuilder();
					currentConfigString = new MessageFormat(_resMgr
							.getResourceString("GRP_FUNCTION-BLOCK-TEXTS_TEST_PULSE_CURRENT_ASSIGNMENT_MSG"))
							.format(new Object[] { originalInput.getDisplayString(),
									originalInput.getTestPulseSelection() });
					// report test pulse change
					newConfigString = new MessageFormat(_resMgr.getResourceString(
							"GRP_FUNCTION-BLOCK-TEXTS_TEST_PULSE_CHANGE_SELECTION_ASSIGNMENT_MSG"))
							.format(new Object[] { originalInput.getDisplayString(),
									originalInput.getTestPulseSelection(), currentInput.getTestPulseSelection() });
					if (inputChanged) {
						// report input change
						newConfigString = new MessageFormat(_resMgr.getResourceString(
								"GRP_FUNCTION-BLOCK-TEXTS_INPUT_CHANGE_SELECTION_TEST_PULSE_ASSIGNMENT_MSG"))
								.format(new Object[] { originalInput.getDisplayString(),
										originalInput.getTestPulseSelection(), currentInput.getDisplayString(),
										currentInput.getTestPulseSelection() });
					}
					errorStringBuilder.append(currentConfigString).append("\n").append(newConfigString)
							.append("\n\n").append(_resMgr.getResourceString("Are_you_sure_you_want_to_proceed"));
					statusMessages.add(new ConfigurationStatusMsg(errorStringBuilder.toString(), 1));
				}
			}
			// Returning null rather than an empty list lets validateConfiguration go on to the
			// base class check.
			return (statusMessages.size() > 0) ? statusMessages : null;
		}
	}

	private boolean checkInputsForTestPulseAssignments(
			IConfigurableInput currentInput, IConfigurableInput newInput) {
		String inputString;
		String newInputString;
		boolean testPulsesAreAssigned = false;
		// check both inputs are enabled - there are only messages to popup up if both
		// inputs are enabled
		if (newInput.isEnabled() && currentInput.isEnabled()) {
			// check if the current input supports test pulses
			inputString = currentInput.getInputString();
			newInputString = newInput.getInputString();
			// TEMP placeholders, link module and safety net inputs on either side exclude the
			// pair; the fieldbus check is made on the new input only.
			testPulsesAreAssigned = (!isTempIO(inputString) && !isTempIO(newInputString)
					&& !getHWInterface().isLinkModuleInput(inputString)
					&& !getHWInterface().isLinkModuleInput(newInputString)
					&& !getHWInterface().isSafetyNetInput(inputString)
					&& !getHWInterface().isSafetyNetInput(newInputString)
					&& !getHWInterface().isFieldbusInput(newInputString)) ? true : false;
		}
		return testPulsesAreAssigned;
	}

	protected List<IBlockConfigurationStatus> validateImmutableInputTestPulseSelections() {
		IConfigurableInput aConfigurableInput;
		byte testPulseVal;
		boolean found = false;
		boolean foundWithoutTP = false;
		boolean foundWithTP = false;
		List<IBlockConfigurationStatus> msgList = null;
		// In an immutable project the assignments cannot be changed, so the check is only for a
		// mixed selection.
		List<IConfigurableInput> configurableInputs = getUIModel().getConfigurableInputList();
		// the enabled inputs must either all use test pulses or all not use them
		int size = configurableInputs.size();
		for (int i = 0; i < size; i++) {
			aConfigurableInput = configurableInputs.get(i);
			if (aConfigurableInput.isEnabled()) {
				// Each enabled input's pulse value comes from the sensor input manager, and -1
				// stands for no test pulse.
				testPulseVal = getUIModel().getSensorInputManager()
						.getTestPulseDataForInput(aConfigurableInput.getInputString()).getValue();
				if (testPulseVal != -1 && foundWithTP == false) {
					foundWithTP = true;
				} else {
					if (testPulseVal == -1 && foundWithoutTP == false) {
						foundWithoutTP = true;
					}
				}
			}
		}
		// Enabled inputs with and without test pulses together, for example I0 on a pulse and I1
		// with -1, set both flags and produce the error.
		if (foundWithTP == foundWithoutTP) {
			found = true;
		}
		if (found) {
			msgList = new ArrayList<IBlockConfigurationStatus>();
			// Severity -1 marks a blocking error, not one the user can confirm.
			msgList.add(new ConfigurationStatusMsg(
					_resMgr.getResourceString("TESTPULSE_ERROR_ALL_INPUTS_MUST_HAVE_TESTPULSES"),
					-1));
		}
		return msgList;

	}

	@Override
	public void updateControllerValues() {
		// The base class values are copied first, and this class's fields after them.
		super.updateControllerValues();
		SwitchTypeObj switchTypeObj = getUIModel().getSwitchType();
		// With no switch type selected, the previous number and simultaneity stay.
		if (switchTypeObj != null) {
			setSwitchTypeVal(switchTypeObj.getSwitchNumber());
			withSimultaneity(switchTypeObj.withSimultaneity());
		}
		// must set the configured inputs
		setConfiguredInputs(getUIModel().getConfiguredInputStrings());
		ResetModel resetModel = getUIModel().getResetModel();
		// Each sub-model is optional, and a missing one leaves its fields as they were.
		if (resetModel != null) {
			setResetType(resetModel.getResetType());
			setStartupTest(resetModel.getStartupTestSelection());
		}
		DeactivationModel deactivationModel = getUIModel().getDeactivationModel();
		if (deactivationModel != null) {
			setDeactivationSelected(deactivationModel.getDeactivationInputUseSelection());
		}
		FilterTimeModel filterModel = getUIModel().getFilterTimeModel();
		if (filterModel != null) {
			_filterTimeController.setDelayTime(filterModel.getDelayTimeValue());
			_filterTimeController.setDefaultFilterTimeChanged(filterModel.getChangeDefaultDelaySelection());
		}
		setTestPulseSuppression(getUIModel().getTestPulseSuppressionSelection());
		// Last step, so the pulse list uses the model's final state before a command is created.
		createTestPulseList();
	}

	protected void createTestPulseList() {
		// remove the previously configured test pulse assignments
		getTestPulsesToAdd().clear();
		List<OutputConfig> testPulsesToAdd = getTestPulsesToAdd();
		IConfigurableInput aConfigurableInput;
		boolean isDecentralised;
		String anInputLine = null;
		// Sensor input pulses are added only when shorts detection is selected for the inputs.
		if (getUIModel().getInputDetectionOfShortsSelection()) {
			List<IConfigurableInput> inputs = getUIModel().getConfigurableInputList();
			// create test pulse mapping for each enabled entry
			for (IConfigurableInput input : inputs) {
				anInputLine = input.getInputString();
				// Disabled, link module, TEMP and safety net inputs get no assignment entry.
				if (input.isEnabled() && !getHWInterface().isLinkModuleInput(anInputLine)
						&& !isTempIO(anInputLine) && !getHWInterface().isSafetyNetInput(anInputLine)) {
					isDecentralised = input.isDecentralised();
					// The manager turns the shown pulse selection into a value, and that value
					// depends on whether the input is decentralised.
					testPulsesToAdd.add(new OutputConfig(
							getTestPulseController().getTestPulseVal(input.getTestPulseSelection(), isDecentralised),
							input.getInputString(), isDecentralised));
				}
			}
		}
		ResetModel resetModel = getUIModel().getResetModel();
		// An automatic reset has no input, so it gets no pulse even with shorts detection on.
		if (resetModel != null && !resetModel.isAutomaticReset()
				&& resetModel.getResetDetectionOfShortsSelection()) {
			aConfigurableInput = resetModel.getResetConfigurableInput();
			isDecentralised = aConfigurableInput.isDecentralised();
			testPulsesToAdd.add(new OutputConfig(getTestPulseController()
					.getTestPulseVal(aConfigurableInput.getTestPulseSelection(), isDecentralised),
					aConfigurableInput.getInputString(), isDecentralised));
		}
		DeactivationModel deactivationModel = getUIModel().getDeactivationModel();
		// A deactivation input counts only when its use is selected and shorts detection is on.
		if (deactivationModel != null && deactivationModel.getDeactivationInputUseSelection()
				&& deactivationModel.getDeactivationDetectionOfShortsSelection()) {
			aConfigurableInput = deactivationModel.getDeactivationConfigurableInput();
			isDecentralised = aConfigurableInput.isDecentralised();
			testPulsesToAdd.add(new OutputConfig(getTestPulseController()
					.getTestPulseVal(aConfigurableInput.getTestPulseSelection(), isDecentralised),
					aConfigurableInput.getInputString(), isDecentralised));
		}
	}

	public void refreshAvailableDiagnosticTypes() {
		// All other block types return here and leave the diagnostic types as they are.
		if (!isTwoHandButton()) {
			return;
		}
		// this method is only for use with Two Hand Button Blocks:
		// a temporary block with the current properties is built
		// to find out the available diagnostic types
		BlockBuilder4 blockBuilder = SwitchBlock.newBuilder(SafetyBlockType.TWO_HAND_SWITCH, getBlockX(), getBlockY(),
				getConfiguredInputs()).switchType(getSwitchTypeVal()).resetType(getResetType()).startupTest(false)
						.withSimultaneity(false);
		blockBuilder.deactivationOn(isDeactivationSelected());
		TableBlock2 aBlock = blockBuilder.build();
		// If no block is built, the previous diagnostic types stay.
		if (aBlock != null) {
			setAvailableDiagnosticTypes(aBlock.getBaseTypes());
		}
	}

	@Override
	public void initUIConfiguration() {
		// These descriptive fields are set for every controller, including analog ones that stop
		// right after.
		setEquipmentId(getBlock().getEquipmentId());
		setEquipmentIdTranslationKey(getBlock().getEquipmentIdTranslationKey());
		setLocationDescription(getBlock().getLocationDescription());
		setLocationDescriptionTranslationKey(getBlock().getLocationDescTranslationKey());
		if (isAnalogBlockController()) {
			return;
		}
		// The list builders must run before initInputManagers, which wraps their output.
		initInputLists();
		if (isResetSupported() || isDeactivationSupported()) {
			initReuseableInputLists();
			// For a device program, the reset list becomes its reset connectors, replacing any
			// LOOP entries from initInputLists.
			if (isDeviceProgram()) {
				createResetDeviceProgramConnctorInputList();
			}
		}
		initInputManagers();
		// A new block the project cannot hold stops here, with no switch types and no UI model;
		// the activation error explains why.
		if (!validateProjectSupportsBlock()) {
			return;
		}
		// Switch types are loaded after validation, since validateEnoughInputsLeft can change the
		// stored switch type number.
		initSwitchTypes();
		initFilterTime();
		initUIModel();
	}

	protected void initFilterTime() {
		// get the existing filter time value
		short value;
		// A new block, a filter toggle turned off, or an unchanged default delay all start at 40;
		// only then is the stored value not read.
		if (!isExistingBlock() || (_filterTimeController.isWithFilterToggleAvailable()
				&& !_filterTimeController.withFilter()) || !_filterTimeController.isChangeDefaultDelayTimeSelected()) {
			value = 40;
		} else {
			// Requires the block to implement BounceConfigurable whenever a custom delay applies.
			value = ((BounceConfigurable) getBlock()).getBounceDuration();
		}
		_filterTimeController.setDelayTime(value);
	}

	@Override
	public void initUIModel() {
		_blockUIModel = new InputBlockUIModel(this);
		// setupModel reads this controller, so the lists, managers, switch types and filter time
		// must be set up first.
		_blockUIModel.setupModel();

	}

	@Override
	public InputBlockUIModel getUIModel() {
		return _blockUIModel;
	}

	protected void initSwitchTypes() {
		// load the switch types once the default type has been determined
		_switchTypeList = new ArrayList<SwitchTypeObj>();

		// Blocks on TEMP placeholders get every switch type of the block type, because there is no
		// real input count to limit them.
		if (isBlockUsingTEMPInputs()) {
			_switchTypeList.addAll(getSwitchTypeController().getAllSwitchTypesForBlock(getParentBlockType()));
		} else {
			// Other blocks get only the types that fit the largest input manager's capacity.
			_switchTypeList.addAll(getSwitchTypeController().getSupportedSwitchTypesForBlock(getParentBlockType(),
					getMaxNumInputsForSensorInputCategories(), true));
		}
		removeSwitchTypesNotSupportedByRow(getSwitchTypeList());

		initCurrentSwitchType();
	}

	protected void removeSwitchTypesNotSupportedByRow(List<SwitchTypeObj> switchTypes) {
		// to be overridden by blocks which restrict the supported switch types
	}

	protected void initCurrentSwitchType() {
		// set the current switch type
		for (SwitchTypeObj switchType : getSwitchTypeList()) {
			if (switchType.getSwitchNumber() == getSwitchTypeVal()
					&& switchType.withSimultaneity() == withSimultaneity()) {
				_initialSwitchTypeSelection = switchType;
				break;
			}
		}
	}

	protected SwitchTypeObj updateSwitchTypeOnValue(byte switchTypeVal, boolean withSimultaneity) {
		// set the current switch type
		SwitchTypeObj currentSwitchType = null;
		// Unlike initCurrentSwitchType the loop does not stop, so the last matching entry wins.
		for (SwitchTypeObj aSwitchType : getSwitchTypeList()) {
			if (aSwitchType.getSwitchNumber() == switchTypeVal && aSwitchType.withSimultaneity() == withSimultaneity) {
				currentSwitchType = aSwitchType;
			}
		}
		// otherwise set to first in list
		if (currentSwitchType == null) {
			// A value that does not match falls back to the first entry; an empty list makes
			// get(0) throw.
			currentSwitchType = getSwitchTypeList().get(0);
		}
		return currentSwitchType;
	}

	public SwitchTypeObj getInitialSwitchTypeSelection() {
		return _initialSwitchTypeSelection;
	}

	public String getSwitchTypeDescription() {
		return getUIModel().getSwitchTypeDescription();
	}

	@Override
	protected boolean validateProjectSupportsBlock() {
		setActivationError(null);
		// Inputs of an existing block are already taken into account by the lists, so no capacity
		// check is done.
		if (isExistingBlock()) {
			// already activated on canvas
			return true;
		}
		boolean supportsIOs = validateEnoughInputsLeft();
		if (supportsIOs == false) {
			// Mode switches, the only blocks with standard IO support, get the input-count text;
			// the others get the no-safe-inputs text.
			setActivationError(supportsStandardIOs() ? _resMgr.getResourceString("Num_inputs_msg")
					: _resMgr.getResourceString("NO_SAFE_INPUTS_MSG"));
		}
		return supportsIOs;
	}

	protected boolean validateEnoughInputsLeft() {
		// Compares what FunctionBlockBase.isRolloverGroupOne gives for the stored switch type with
		// the largest manager capacity.
		boolean validatesInputs = ((FunctionBlockBase.isRolloverGroupOne(getSwitchTypeVal()) <= getMaxNumInputsForSensorInputCategories())) ? true
				: false;
		if (!validatesInputs) {
			// revalidate using an alternative type if one is available
			byte[] switchTypes = FunctionBlockBase
					.getSwitchTypeBytes(((FunctionBlockBase) getBlock()).getBlockType());
			// Tries the block type's switch type bytes in order, skipping 0, and stores the first
			// that fits; if the stored type needs 4 and the capacity is 2, a later type needing 2
			// is chosen. If none fits, the stored value stays and false is returned.
			for (byte switchType : switchTypes) {
				if (switchType != 0) {
					validatesInputs = ((FunctionBlockBase
							.isRolloverGroupOne(switchType) <= getMaxNumInputsForSensorInputCategories())) ? true : false;
					if (validatesInputs) {
						setSwitchTypeVal(switchType);
						break;
					}
				}
			}

		}
		return validatesInputs;
	}

	protected int getMaxNumInputsForSensorInputCategories() {
		// Largest capacity of any one manager, not their sum: managers of 6 and 4 give 6; with no
		// managers it is 0.
		int maxNumSensorInputs = 0;
		for (InputSupportModel manager : getSensorInputManagers()) {
			maxNumSensorInputs = Math.max(maxNumSensorInputs, manager.getMaxSupportedInputsForManager());
		}
		return maxNumSensorInputs;
	}

	public int getMinNumOfSensorInputsNeeded() {
		// Smallest input count over all switch types, for example 1 from counts 1, 2 and 3; an
		// empty list gives -1.
		int minNumSensorInputs = -1;
		for (SwitchTypeObj aSwitchType : getSwitchTypeList()) {
			if (minNumSensorInputs == -1) {
				minNumSensorInputs = aSwitchType.getNumInputsNeeded();
			} else {
				minNumSensorInputs = Math.min(minNumSensorInputs, aSwitchType.getNumInputsNeeded());
			}
		}
		return minNumSensorInputs;
	}

	public int getNumSupportedConfigurableInputs() {
		// Largest input count over all switch types; an empty list gives 0.
		int maxNumSensorInputs = 0;
		for (SwitchTypeObj aSwitchType : getSwitchTypeList()) {
			maxNumSensorInputs = Math.max(maxNumSensorInputs, aSwitchType.getNumInputsNeeded());
		}
		return maxNumSensorInputs;
	}

	public boolean isBlockUsingTEMPInputs() {
		if (isExistingBlock()) {
			// True as soon as one input of an existing block is a TEMP placeholder; a new block
			// always gives false.
			for (String anInput : getInputs()) {
				if (isTempIO(anInput))
					return true;
			}
		}
		return false;
	}

	protected void initInputLists() {
		// All five lists are made new, so calling this again drops the previous candidates.
		_centralisedSensorInputList = new ArrayList<String>();
		_decentralisedSensorInputList = new ArrayList<String>();
		_centralisedReuseableInputList = new ArrayList<String>();
		_decentralisedReuseableInputList = new ArrayList<String>();
		_resetInputList = new ArrayList<String>();
		String loopIOString;
		// LOOP outputs are offered as reset inputs only when both the block interface and the
		// program's table manager support the features.
		if (getBlockInterface().isFeatureSupported(FeatureId.FEEDBACK_LOOP_BLOCKS_FEATURE) && _currentProject
				.getCurrentProgram().getTableManager().isFeatureSupported(FeatureId.PIT_MODE_MODULES)) {
			List<Integer> loopOutputs = getBlockInterface().getUsedLOOPOutputNumbers();
			for (Integer loopOutput : loopOutputs) {
				loopIOString = CopyModuleBlockModel.LOOP_DOT + loopOutput;
				_resetInputList.add(loopIOString);
			}
		}
		List<String> ioList = new ArrayList<String>();
		// Link-capable blocks get link inputs in the unused safety input query, and decentralised
		// inputs too where supported; other blocks add unused interface module inputs separately.
		if (blockSupportsLinkIOs()) {
			ioList.addAll(getHWInterface().getUnusedSafetyInputs(true, blockSupportsDecentralisedIOs()));
		} else {
			ioList.addAll(getHWInterface().getUnusedSafetyInputs(false, false));
			if (blockSupportsDecentralisedIOs()) {
				ioList.addAll(getHWInterface().getUnusedInterfaceModuleInputs());
			}
		}
		boolean usesDecentralisedIOs = false;
		boolean usesTEMPInputs = false;
		String anInput;
		if (isExistingBlock()) {
			// Inputs of an existing block are taken and so missing from the unused list; they are
			// added back so the dialog can still show them. Empty names and standard inputs are
			// not added back.
			for (Iterator<String> itr = getExistingSensorInputs().iterator(); itr.hasNext();) {
				anInput = itr.next();
				if (!anInput.isEmpty() && !getHWInterface().isStandardInput(anInput, true)) {
					if (!ioList.contains(anInput)) {
						MPNOZUtil.addIOToHardwareIOList(anInput, ioList);
					}
				}
				// Store whether a decentralised input was found or not
				if (!usesDecentralisedIOs) {
					usesDecentralisedIOs = getHWInterface().isInterfaceModuleInput(anInput);
				}
			}
			// insert the deactivation, or reset input
			anInput = getExistingResetDeactivationInput();
			// The block's own reset or deactivation input is added back only when it is used once
			// in the project, is not a TEMP, standard or device program connector, and is not a
			// link module or safety net input of a two-hand or safety mat block.
			if (anInput != null && !(isTwoHandButtonOrSafetyMatBlock() && getHWInterface().isLinkModuleInput(anInput))
					&& !(isTwoHandButtonOrSafetyMatBlock() && getHWInterface().isSafetyNetInput(anInput))
					&& !isTempIO(anInput) && !getHWInterface().isStandardInput(anInput, true)
					&& !getBlockInterface().isDeviceProgramConnectorIO(anInput)
					&& getHWInterface().getNumTimesIOUsed(anInput) == 1) {
				MPNOZUtil.addIOToHardwareIOList(anInput, ioList);
			}
		}
		// TEMP placeholders are kept out of both lists here and added back below as a single
		// TEMP_STRING entry.
		if (isDecentralisedSensorInputsApplicable()) {
			for (String anIO : ioList) {
				if (isTempIO(anIO)) {
					usesTEMPInputs = true;
				} else if (getHWInterface().isInterfaceModuleInput(anIO)) {
					getDecentralisedSafeInputList().add(anIO);
				} else {
					getCentralisedSafeInputList().add(anIO);
				}
			}
		} else {
			// Without decentralised support, everything goes to the centralised list, TEMP names
			// included, and usesTEMPInputs stays false.
			getCentralisedSafeInputList().addAll(ioList);
		}
		// add the TEMP inputs
		if (usesTEMPInputs) {
			// The TEMP entry goes to the decentralised list if any existing sensor input was on an
			// interface module, and to the centralised list otherwise.
			if (usesDecentralisedIOs) {
				getDecentralisedSafeInputList().add(FunctionBlockBase.TEMP_STRING);
			} else {
				getCentralisedSafeInputList().add(FunctionBlockBase.TEMP_STRING);
			}
		}
	}

	protected void initReuseableInputLists() {
		List<String> ioList = getHWInterface().getAllAvailableInputs(false);
		// remove the standard inputs used by mode switches
		ioList.removeAll(getBlockInterface().getStandardInputsUsedByModeSwitches());
		String anInput;
		if (isExistingBlock()) {
			// Every input of an existing block, sensors included, is put back so its reset or
			// deactivation input can be shown again.
			for (Iterator<String> itr = getInputs().iterator(); itr.hasNext();) {
				anInput = itr.next();
				if (!ioList.contains(anInput)) {
					MPNOZUtil.addIOToHardwareIOList(anInput, ioList);
				}
			}
		}
		if (supportsDecentralisedResetDeactivation()) {
			// create the separate centralised and decentralised lists
			for (String anIO : ioList) {
				// An interface module input is kept only if its child module's output type is not
				// 0; otherwise it is left out of both lists.
				if (!isTempIO(anIO) && getHWInterface().isInterfaceModuleInput(anIO)) {
					if (getHWInterface().getOutputTypeForChildModule(anIO) != 0) {
						getDecentralisedReuseableInputList().add(anIO);
					}
				} else {
					getCentralisedReuseableInputList().add(anIO);
				}
			}
		} else {
			getCentralisedReuseableInputList().addAll(ioList);
		}

	}

	protected void initInputManagers() {

		// Both manager lists are made new on each call, and the managers are only disposed by
		// clearConfiguration.
		_sensorInputListManagers = new ArrayList<InputSupportModel>();
		_reuseableInputListManagers = new ArrayList<InputSupportModel>();
		List<String> combinedSensorInputs = new ArrayList<String>();
		if (getCentralisedSafeInputList().size() > 0) {
			combinedSensorInputs.addAll(getCentralisedSafeInputList());
		}
		// create the centralised sensor input manager
		if (combinedSensorInputs.size() > 0) {
			// The centralised manager gets a copy of the centralised list; the decentralised
			// manager further down gets the list itself.
			InputSupportModel sensorMgr = new CentralisedInputBlockModel(this, combinedSensorInputs);
			getSensorInputManagers().add(sensorMgr);
		}
		// create the decentralised sensor input manager
		if (getDecentralisedSafeInputList().size() > 0) {
			InputSupportModel mgr = new DecentralisedInputBlockModel(this, getDecentralisedSafeInputList());
			getSensorInputManagers().add(mgr);
		}
		// use the centralised inputs to create the combined reset, and deactivation list
		List<String> combinedReset = new ArrayList<String>();
		if (getCentralisedReuseableInputList().size() > 0) {
			combinedReset.addAll(getCentralisedReuseableInputList());
			// move the reset inputs to the end of the list
			if (_resetInputList.size() > 0) {
				combinedReset.removeAll(_resetInputList);
				combinedReset.addAll(_resetInputList);
			}
			// No centralised reusable manager is made when the centralised reusable list is empty,
			// even if reset entries exist.
			InputSupportModel mgr = new CentralisedInputBlockModel(this, combinedReset);
			getReuseableInputManagers().add(mgr);
		}
		// create the decentralised inputs for reset & deactivation
		if (getDecentralisedReuseableInputList().size() > 0) {
			InputSupportModel mgr = new DecentralisedInputBlockModel(this, getDecentralisedReuseableInputList());
			getReuseableInputManagers().add(mgr);
		}
	}

	public List<String> getInputDeviceProgramConnectorsForReset() {
		// Asks the device program manager of the current program for the connectors that can act
		// as reset inputs.
		return _currentProject.getCurrentProgram().getTableManager().getDeviceProgramManager()
				.getInputDeviceProgramConnectorsForReset(_currentProject.getCurrentProgram());
	}

	public List<String> createResetDeviceProgramConnctorInputList() {
		// Replaces the reset list, so LOOP entries from initInputLists are no longer there.
		_resetInputList = getInputDeviceProgramConnectorsForReset();
		return _resetInputList;
	}

	public int getResetInputIndex() {
		int index = -1;
		// An automatic reset gives -1; otherwise the last block input is looked up, and -1 also
		// means it is not in the reset list.
		if (!isAutomaticReset()) {
			List<String> blockInputs = getInputs();
			String resetInput = blockInputs.get(blockInputs.size() - 1);
			index = _resetInputList.indexOf(resetInput);
		}
		return index;
	}

	public List<String> getResetInputList() {
		return _resetInputList;
	}

	public List<String> getResetInputDisplayList() {
		// recreate the reset input list and add the IO and user texts
		boolean displayAsRed = true;
		// Rebuilt on every call, so the display follows the current device program connectors and
		// this also changes _resetInputList.
		createResetDeviceProgramConnctorInputList();
		ArrayList<String> threeTypeTable = new ArrayList<String>();
		// A copy is passed, so the IO and user texts added for display do not go into
		// _resetInputList.
		threeTypeTable.addAll(_resetInputList);
		List<String> displayReset = getHWInterface().addIOAndUserTextToIOVector(threeTypeTable, displayAsRed);
		return displayReset;

	}

	public InputSupportModel getNextReusableInputManager() {
		// First manager with any free input; the centralised one comes first when both exist.
		for (InputSupportModel mgr : getReuseableInputManagers()) {
			if (mgr.getMaxSupportedInputsForManager() > 0) {
				return mgr;
			}
		}
		return null;
	}

	public InputSupportModel getNextSensorInputManager(int numInputsNeeded) {
		// First manager whose capacity covers the request, centralised before decentralised.
		for (InputSupportModel mgr : getSensorInputManagers()) {
			if (mgr.getMaxSupportedInputsForManager() >= numInputsNeeded) {
				return mgr;
			}
		}
		return null;
	}

	public InputSupportModel getNextSafeSensorInputManager(int numInputsNeeded) {
		for (InputSupportModel mgr : getSensorInputManagers()) {
			// Standard input managers are skipped; blocks on TEMP placeholders take the first
			// other manager whatever its capacity.
			if (mgr.getType() != EBlockInputType.CENTRALISED_STANDARD
					&& (mgr.getMaxSupportedInputsForManager() >= numInputsNeeded || isBlockUsingTEMPInputs())) {
				return mgr;
			}
		}
		return null;
	}

	public boolean checkSensorInputManagerSupportsIOs(int numInputsNeeded, EBlockInputType managerType) {
		// TEMP blocks are always accepted for centralised safe inputs, since the placeholder needs
		// no real capacity.
		if (managerType == EBlockInputType.CENTRALISED_SAFE && isBlockUsingTEMPInputs()) {
			return true;
		}
		for (InputSupportModel mgr : getSensorInputManagers()) {
			if (mgr.getType() == managerType && mgr.getMaxSupportedInputsForManager() >= numInputsNeeded) {
				return true;
			}
		}
		return false;
	}

	public InputSupportModel getSensorInputManager(EBlockInputType type) {
		for (InputSupportModel mgr : getSensorInputManagers()) {
			if (mgr.getType() == type) {
				return mgr;
			}
		}
		return null;
	}

	public InputSupportModel getReuseableInputManager(EBlockInputType type) {
		for (InputSupportModel mgr : getReuseableInputManagers()) {
			if (mgr.getType() == type) {
				return mgr;
			}
		}
		return null;
	}

	protected boolean blockSupportsLinkIOs() {
		// Two-hand switches, mode switches and safety mats do not take link module inputs.
		return !isTwoHandButton() && !isModeSwitch() && !isSafetyMat();
	}

	protected boolean isTwoHandButtonOrSafetyMatBlock() {
		return isTwoHandButton() || isSafetyMat();
	}

	protected boolean blockSupportsDecentralisedIOs() {
		// Same condition as isDecentralisedSensorInputsApplicable, in reverse order.
		return !isSafetyMat() && getHWInterface().containsInterfaceModule();
	}

	public boolean supportsDecentralisedResetDeactivation() {
		// Decentralised reset or deactivation also needs the block to support one of them.
		return getHWInterface().containsInterfaceModule() && (isResetSupported() || isDeactivationSupported());
	}

	protected boolean supportsStandardIOs() {
		return isModeSwitch(); // for now only support Mode switches
	}

	public List<SwitchTypeObj> getSwitchTypeList() {
		return _switchTypeList;
	}

	public SwitchTypeObj switchTypeByNumber(byte switchNumber) {
		// Matches on number only and returns the first entry, whatever its simultaneity.
		for (SwitchTypeObj switchType : _switchTypeList) {
			if (switchType.getSwitchNumber() == switchNumber) {
				return switchType;
			}
		}
		return null;
	}

	public String getSwitchTypeImage() {
		if (!isSafetyMat() && !isAnalogBlock()) {
			// Casts the block to FunctionBlockBase; safety mats and analog blocks return null
			// before the cast.
			return getSwitchTypeController().getSwitchTypeImage((FunctionBlockBase) getBlock());
		}
		return null;
	}

	public List<String> getCentralisedSafeInputList() {
		return _centralisedSensorInputList;
	}

	public List<String> getDecentralisedSafeInputList() {
		return _decentralisedSensorInputList;
	}

	public List<String> getCentralisedReuseableInputList() {
		return _centralisedReuseableInputList;
	}

	public List<String> getDecentralisedReuseableInputList() {
		return _decentralisedReuseableInputList;
	}

	public List<InputSupportModel> getSensorInputManagers() {
		return _sensorInputListManagers;
	}

	public List<InputSupportModel> getReuseableInputManagers() {
		return _reuseableInputListManagers;
	}

	public SwitchTypeProvider getSwitchTypeController() {
		return _switchTypeController;
	}

	public void initInputUIControl(Composite stackParent) {
		new FunctionBlockInputTabContent(this, stackParent);
	}

	public Control getResetUIControl(Composite stackParent) {
		return new FunctionBlockResetTabContent(stackParent, this);
	}

	public List<ConfigurationRule> getInputUsageRules() {
		// A new list on each call, so the caller may add block-specific rules to it.
		List<ConfigurationRule> confTable = new ArrayList<ConfigurationRule>();
		// Install defaults
		confTable.add(new ShortsDetectionRule(this));
		confTable.add(new TestPulseSuppressionRule(this));
		return confTable;
	}

	public List<ConfigurationRule> getResetUsageRules() {
		List<ConfigurationRule> confTable = new ArrayList<ConfigurationRule>();
		// Install defaults
		confTable.add(new LoopIoResetRule(this));
		return confTable;
	}

	public List<ConfigurationRule> getDeactivationUsageRules() {
		List<ConfigurationRule> confTable = new ArrayList<ConfigurationRule>();
		// Install defaults
		confTable.add(new DeactivationRule2(this));
		return confTable;

	}

	@Override
	public void clearConfiguration() {
		// The base class is cleared first; then the managers are disposed before their lists are
		// emptied.
		super.clearConfiguration();
		disposeInputManagers(getSensorInputManagers());
		disposeInputManagers(getReuseableInputManagers());
		disposeList(getCentralisedSafeInputList());
		disposeList(getDecentralisedSafeInputList());
		disposeList(getCentralisedReuseableInputList());
		disposeList(getDecentralisedReuseableInputList());
		disposeList(getResetInputList());
		// The UI model is null when initUIConfiguration stopped at project validation, or when it
		// returned early for analog blocks.
		if(getUIModel() != null) {
			getUIModel().dispose();
		}
	}

	private void disposeList(List<String> aList) {
		// Emptying the list matters because the controller keeps the field.
		if (aList != null) {
			aList.clear();
			aList = null;
		}
	}

	private void disposeInputManagers(List<InputSupportModel> managerList) {
		// A null or empty list means initInputManagers never ran or created nothing.
		if (managerList == null || managerList.size() == 0) {
			return;
		}
		for (IDisposable manager : managerList) {
			if (manager != null) {
				manager.dispose();
			}
		}
	}
	
	public boolean isDeviceProgram() {
		return _modelManager.getProgramInterface().isDeviceProgram();
	}
	
	public boolean isthatDeviceProgram(String programName) {
		return _modelManager.getProgramInterface().getProgramInfoInterface().getProgramName().equals(programName);
	}

    @Override
    public boolean hasReset() {
        return true;
    }

    @Override
    public boolean hasStandardReset() {
        // The reset input is the block's last input, so its index is checked; with no block the
        // answer is false.
        return (getBlock() != null) ? isStandardInput((byte) (getBlock().getNumInputs() - 1)) : false;
    }

    @Override
    public boolean isStandardInput(byte anInputIndex) {
        return getBlock().isConnectedToAStandardInput(anInputIndex);
    }

}
