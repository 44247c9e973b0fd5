package com.dravera.ie.mpnoz.model.inputblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.Lists;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputEF4AIModule;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.CircuitRangeLimits;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIAnalogMBxFunctionBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.AnalogInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.AnalogMBxFunctionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.AnalogMBxFunctionBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.AnalogMBxFunctionBlockInputTabContent;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.AnalogMBxFunctionBlockRangeMonitoringTabContent;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.AnalogMBxSpecificResetComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.FunctionBlockResetTabContent;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.UpdateBlockAction;
import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the functionality of an Analog MB1 function block.
 */
public class AnalogMBxFunctionModel extends InputBlockController {

	private static final Logger logger = LoggerFactory.getLogger(AnalogMBxFunctionModel.class);

	private AnalogMBxFunctionUIModel _blockUIModel;

	/**
	 * The project is read once, when the model is built, and kept for the model's lifetime.
	 */
	private final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();

	private List<String> _resetInputList;

	private String _resetInput = "";
	private boolean _standardResetCheckOn = false;
	public static final int NUM_INPUTS = 2;

	/**
	 * Constructor
	 * 
	 * @param iParent
	 *            the parent data model
	 */
	public AnalogMBxFunctionModel(PageDataModelInterface iParent) {
		super(iParent);
	}

// ============================================================================
// OVERRIDDEN INTERFACE METHODS - IMAGE INFO
// ============================================================================

	@Override
	public String getMainImage() {
		return "images/Analog_Sensor_MB1_32.png";
	}

	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	@Override
	public String getSensorTypeName() {
		String sensorTypeName;
		sensorTypeName = getBlock().getPhysicalBlockName();

		return sensorTypeName;
	}

	@Override
	public void processBlock() {

		// set Diagnostic Module ID
		if (!getUIModel().isActivateDiagnosticsEnabled()) {
			// Diagnostic module ID 0 is used when diagnostics are turned off.
			setDiagnosticModuleID(0);
		} else {
			setDiagnosticModuleID(getUIModel().getElementIDValue());
		}

		// look up necessary info
		int x = this.getBlock().getX();
		int y = this.getBlock().getY();
		// Input order matters. The analog input always comes first, and the reset input is added
		// second only when reset is not automatic. getResetInputIndex and hasStandardReset read
		// the last entry.
		List inputs = new ArrayList<>();

		AnalogMBxFunctionUIModel blockUIModel = getUIModel();

		AnalogInput analogInput = blockUIModel.getAnalogInput();
		inputs.add(analogInput.getInputValue());

		boolean standardReset = false;
		MonitorMode resetType = getResetType();

		// handle inputs
		if (!isAutomaticReset()) {
			inputs.add(this.getResetInput());
			// The standard reset flag applies only to a non-automatic reset; otherwise it stays
			// false.
			standardReset = this.isStandardResetCheckOn();
		}

		short signalSmoothing = blockUIModel.getSignalSmoothing().getValue();
		CircuitRangeLimits rangeLimits = new CircuitRangeLimits();

		// Ranges 1 to 4 map to the open circuit, under range, over range and short circuit limits,
		// in that order.
		rangeLimits.setOpenCircuit(blockUIModel.getRange1().getValue());
		rangeLimits.setUnderRange(blockUIModel.getRange2().getValue());
		rangeLimits.setOverRange(blockUIModel.getRange3().getValue());
		rangeLimits.setShortCircuit(blockUIModel.getRange4().getValue());

		AnalogRangeFunctionBlock afBlock = AnalogRangeFunctionBlock
				.create(SafetyBlockType.ANALOG_FUNCTION_BLOCK, x, y, inputs)
				.resetType(resetType)
				.withStandardReset(standardReset)
				.rangeMonitoring(rangeLimits)
				.signalSmoothing(signalSmoothing).build();

		this.saveBlock(afBlock);
	}

	@Override
	public boolean isStartupTestAvailable() {
		return false;
	}

	@Override
	public boolean isInputsTestPulsesOn() {
		return false;
	}

	/*
	 * Creates a GUI representation of a specialized Analog MBx Function Block.
	 */

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIAnalogMBxFunctionBlock();
	}

	/**
	 * Initializes the configuration handler for this configurable object
	 */
	@Override
	public void initUIModel() {
		_blockUIModel = new AnalogMBxFunctionUIModel(this);
		_blockUIModel.setupModel();
	}

	@Override
	public AnalogMBxFunctionUIModel getUIModel() {
		return _blockUIModel;
	}

	@Override
	public void initUIConfiguration() {
		this.setEquipmentId(this.getBlock().getEquipmentId());
		this.setEquipmentIdTranslationKey(this.getBlock().getEquipmentIdTranslationKey());
		this.setLocationDescription(this.getBlock().getLocationDescription());
		this.setLocationDescriptionTranslationKey(this.getBlock().getLocationDescTranslationKey());
		// The reset input list must exist before initResetInputManager reads its size, and the UI
		// model is built last.
		this.createResetInputList();
		this.initResetInputManager();
		this.initUIModel();
	}

	private void initResetInputManager() {
		// The manager list is rebuilt on each call. A reset manager is added only when reset
		// inputs exist.
		_reuseableInputListManagers = new ArrayList<>();
		if (_resetInputList.size() > 0) {
			getReuseableInputManagers().add(new CentralisedInputBlockModel(this, _resetInputList));
		}
	}

	/**
	 * Get the list of possible reset inputs (sensors) for this module type.
	 */
	@Override
	public List<String> getInputDeviceProgramConnectorsForReset() {
		return _currentProject.getMainProgram().getTableManager().getDeviceProgramManager()
				.getInputDeviceProgramConnectorsForReset(_currentProject.getCurrentProgram());
	}

	/**
	 * Create the list of possible reset inputs for this module type.
	 */
	public List<String> createResetInputList() {
		_resetInputList = getInputDeviceProgramConnectorsForReset();

		return _resetInputList;
	}

	/**
	 * Returns the index of the selected reset input in the reset input list,
	 * or -1 if automatic reset is set.
	 */
	@Override
	public int getResetInputIndex() {
		// The result is -1 for automatic reset and also when the last input is not in the reset
		// list. With non-automatic reset, an empty input list makes get(-1) throw.
		int selectedIndex = -1;
		// only update inputs if automatic reset mode is not set
		if (!isAutomaticReset()) {
			List<String> cInputs = getInputs();
			String selectedInput = cInputs.get(cInputs.size() - 1);
			selectedIndex = _resetInputList.indexOf(selectedInput);
		}
		return selectedIndex;
	}

	/**
	 * Returns a List of possible reset inputs.
	 * 
	 * @return A List with the result
	 */
	@Override
	public List<String> getResetInputList() {
		return _resetInputList;
	}

	/**
	 * Returns a version of _resetInputList that translates the I1.1 style inputs
	 * to their corresponding userText if available.
	 * 
	 * @return List of possible inputs
	 */
	@Override
	public List<String> getResetInputDisplayList() {
		final boolean useInputFormat = true;
		// The reset list is rebuilt on every call and replaces the stored list. A copy is passed
		// on so the stored list is not changed by the user-text step.
		createResetInputList();
		ArrayList<String> vecForGUI = new ArrayList<String>();
		vecForGUI.addAll(_resetInputList);
		return getHWInterface().addIOAndUserTextToIOVector(vecForGUI, useInputFormat);
	}

	/**
	 * Takes the reset type from the loaded block.
	 * 
	 * @param iBlock
	 */
	@Override
	protected void setDataFromBlock(TableBlock2 iBlock) {
		this.setResetType((((AnalogRangeFunctionBlock) this.getBlock()).getResetType()));

	}

	@Override
	public boolean isDelayTimeConfigurable() {
		return false;
	}

	/*
	 * This makes sure we have the minimum number of inputs in place, so we can use
	 * it in the UI without problems
	 */
	@Override
	public int getNumSupportedConfigurableInputs() {
		// Two inputs: the analog input and the reset input.
		return NUM_INPUTS;
	}

	@Override
	public int getMinNumOfSensorInputsNeeded() {
		return getNumSupportedConfigurableInputs();
	}

	@Override
	public void setStandardResetCheck(boolean check) {
		_standardResetCheckOn = check;
	}

	@Override
	public boolean isStandardResetCheckOn() {
		return _standardResetCheckOn;
	}

	public void setResetInput(String resetInput) {
		_resetInput = resetInput;
	}

	public String getResetInput() {
		return _resetInput;
	}

	@Override
	protected void initSwitchTypes() {
		// no switch types in block
	}

	@Override
	protected boolean validateProjectSupportsBlock() {

		// reset this in any case
		this.setActivationError(null);

		boolean valid = true;
		// check required HW is present
		if (this.isExistingBlock()) {
			// already placed, do not check for available inputs
			return valid;
		}

		valid = this.validateEnoughInputsLeft();
		if (!valid) {
			this.setActivationError(_resMgr.getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_NOT_ENOUGH_INPUTS"));
		}

		return valid;
	}

	@Override
	protected boolean validateEnoughInputsLeft() {
		// Placing a new block needs at least one unused analog input on the associated module.
		List<AnalogInput> freeInputs = this.getAvailableAnalogInputsWithUserText();
		if (freeInputs.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public int getNumInputs() {
		return this.getBlock().getNumInputs();
	}

	@Override
	public Control getResetUIControl(Composite parent) {
		return new FunctionBlockResetTabContent(parent, this);
	}

	@Override
	public List<ConfigurationRule> getInputUsageRules() {
		return new ArrayList<>();
	}

	@Override
	public boolean isTestPulseSuppressionEnabled(SwitchTypeObj switchTypeObj) {
		return false;
	}

	//
	// UI initializers
	//

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new AnalogMBxFunctionBlockDialog(getApplicationShell(), this);
	}

	/**
	 * Initialize the Input UI control. Called from {@link AnalogMBxFunctionBlockDialog}
	 * 
	 * @param parent
	 * @param dialog
	 */
	public void initInputUIControl(Composite parent, AnalogMBxFunctionBlockDialog dialog) {
		new AnalogMBxFunctionBlockInputTabContent(this, parent, dialog);
	}

	/**
	 * Inits the range monitoring ui control. Called from {@link AnalogMBxFunctionBlockDialog}
	 * 
	 * @param parent
	 * @param dialog
	 */
	public void initRangeMonitoringUIControl(Composite parent, AnalogMBxFunctionBlockDialog dialog) {
		new AnalogMBxFunctionBlockRangeMonitoringTabContent(this, parent, dialog);
	}

	/**
	 * Init the reset UI control. Called from {@link AnalogMBxFunctionBlockDialog}
	 * 
	 * @param parent
	 */
	public void initResetUIControl(Composite parent) {
		new AnalogMBxSpecificResetComposite(parent, this);
	}

	@Override
	public List<IBlockConfigurationStatus> validateConfiguration() {
		return null;
	}

	/**
	 * @return The analog input module where the block is placed
	 */
	private AnalogInputEF4AIModule getAnalogModule() {
		// Throws ClassCastException if the associated module is of another type. A null module is
		// handled by the caller.
		return (AnalogInputEF4AIModule) this
				._modelManager
				.getProjectInterface()
				.getCurrentProgram()
				.getAssociatedHWModule();
	}

	/**
	 * Extract all unused analog inputs from the module. Add them
	 * to a list including their equipment id
	 * 
	 * @return
	 */
	private List<AnalogInput> getAvailableAnalogInputsWithUserText() {
		AnalogInputEF4AIModule module = this.getAnalogModule();
		// With no module the list is empty, so validateEnoughInputsLeft reports false.
		if (module == null) {
			return new ArrayList<>();
		}

		String userText = "";
		List<AnalogInput> freeInputs = Lists.newArrayList();
		for (String sio : module.getUnusedAnalogInputs()) {
			AnalogInput input = new AnalogInput();

			// get equipment id of the input
			String equipId = module.getIOEquipmentId(this.getHWInterface().getIOPartFromIOName(sio));

			input.setInputValue(sio);
			input.setEquipIDValue(equipId);
			freeInputs.add(input);
		}
		return freeInputs;
	}

	/**
	 * Prepare the analog inputs available for this block.
	 * Load the current value of the block from the model
	 * @return
	 */
	public List<AnalogInput> getAnalogInputsForCombo() {
		List<AnalogInput> list = new ArrayList<>();
		list.addAll(getAvailableAnalogInputsWithUserText());

		// The block's own input is already in use, so it is added here to keep it selectable; an
		// empty value is skipped. The merged list is sorted, which needs AnalogInput to be
		// comparable.
		AnalogInput currentInput = this._blockUIModel.getAnalogInput();
		if (!currentInput.getInputValue().isEmpty()) {
			list.add(currentInput);
		}

		Collections.sort(list);
		return list;
	}

	/**
	 * Get the signal smoothing applied to the analog input.
	 * @return
	 */
	public short getSignalSmoothing() {
		return (short) ((AnalogRangeFunctionBlock) this.getBlock()).getSignalSmoothing();
	}

	/**
	 * Get the open circuit difference (depends on input loaded from model)
	 * @return
	 */
	public float getRange1() {
		return ((AnalogRangeFunctionBlock) this.getBlock()).getRangeMonitoringData().getOpenCircuit();
	}

	/**
	 * Get the under range difference (depends on input loaded from model)
	 * @return
	 */
	public float getRange2() {
		return ((AnalogRangeFunctionBlock) this.getBlock()).getRangeMonitoringData().getUnderRange();
	}

	/**
	 * Get the over range difference (depends on input loaded from model)
	 * @return
	 */
	public float getRange3() {
		return ((AnalogRangeFunctionBlock) this.getBlock()).getRangeMonitoringData().getOverRange();
	}

	/**
	 * Get the short circuit difference (depends on input loaded from model)
	 * @return
	 */
	public float getRange4() {
		return ((AnalogRangeFunctionBlock) this.getBlock()).getRangeMonitoringData().getShortCircuit();
	}

	/**
	 * Get the analog input selected for this block (depends on input loaded from model)
	 * @return
	 */
	public String getSelectedAnalogInput() {
		// Input 0 holds the analog input; the reset input, if any, comes after it.
		return ((AnalogRangeFunctionBlock) this.getBlock()).getInput((byte) 0);
	}

	@Override
	public Command createUpdateBlockCommand(TableBlock2 newBlock){
		return new UpdateBlockAction(newBlock);
	}

	@Override
	public boolean isAnalogBlock(){
		return true;
	}

	@Override
	public String getPrintSwitchTypeImage() {
		return null;
	}

	@Override
	public void updateControllerValues() {

	}

	@Override
	public void clearConfiguration() {
		// Dispose only runs after initUIModel has created the UI model.
		if(getUIModel() != null)
			getUIModel().dispose();
	}

	/**
	 * @return whether range monitoring limits are active for the block
	 */
	public boolean limitsActive() {
		return ((AnalogRangeFunctionBlock) this.getBlock()).getRangeMonitoringData().limitsActive();
	}

	@Override
	public boolean isNumericOutput(byte outputNumber) {
		return true;
	}

	@Override
	public boolean isNumericInput(byte inputNumber) {
		// Only input 0, the analog input, is numeric.
		if (inputNumber == 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isBlockEditable() {
		boolean level2Private = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
		boolean onlineMode = OnlineManager.getInstance().isOnline();
		boolean certify =  PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
		// Editing is allowed only when LEVEL_2 and CERTIFIED are both off and the application is
		// offline.
		boolean editable = ( !level2Private && !onlineMode && !certify);

		return editable;
	}

	@Override
	public boolean levelThreeAccess() {
		return true;
	}

	@Override
	public boolean hasReset() {
		return true;
	}

	@Override
	public boolean hasStandardReset() {
		// Checks the last input, which holds the reset input when reset is not automatic. Returns
		// false when no block exists.
		return (this.getBlock() != null && isStandardInput((byte) (this.getBlock().getNumInputs() - 1)));
	}

    @Override
    public boolean isForceableInput(int inputNumber) {
        return false;
    }

    @Override
    public boolean isForceableOutput(int outputNumber) {
        return false;
    }
}
