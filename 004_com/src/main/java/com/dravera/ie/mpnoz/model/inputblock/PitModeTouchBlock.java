/*
 * Mediates between a stored PitModeBlock2 and its editing dialog. setDataFromBlock copies the
 * block's values into plain fields, updateControllerValues copies edited values from the UI model
 * into the same fields, and processBlock builds a new block from those fields with
 * PitModeTouchBlockBuilder and saves it. Option lists for the dialog come from project hardware
 * and from the enabled operating modes: free working areas, touch and reader modules, and service
 * mode choices. The service mode is held as display text such as "3" or "3 +" and is turned into
 * an int only when the block is built. initUIConfiguration must run first, because it creates the
 * input list, the input manager and the UI model, in that order.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIPITModeTouchBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.PitModeTouchBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.PitModeTouchBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.PITmodeTouchInputTabContent;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.PITmodeTouchModeKeyContent;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PitModeTouchBlockBuilder;
import com.dravera.ie.mpnoz.blocks.TouchConfigKeyRemoveAction;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;
import com.dravera.ie.mpnoz.model.block.rules.InputConfigurationModel;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Composite;

public class PitModeTouchBlock extends InputBlockController {

	/**
	 * Suffix added to a service mode choice when an enabled operating mode follows it.
	 * getServiceModeIntValue and getDefaultServiceMode strip it again before parsing.
	 */
	public final String SPACE_AND_PLUS = " +";

	private PitModeTouchBlockUIModel _blockUIModel;

	/**
	 * Read once when the object is built. All hardware lookups for working areas, touch modules
	 * and reader modules go through this project.
	 */
	private final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();
	/**
	 * Filled by initInputLists, then handed to the InputConfigurationModel in initInputManagers,
	 * so the lists must be built first.
	 */
	private List<String> _inputsList;

	private InputConfigurationModel _inputManager;



	/**
	 * Slot 0 is the acknowledge input and slot 1 is the lock input. These slots are passed to the
	 * UI model's update*Selection calls and bound the loop in createTestPulseList.
	 */
	public static final int NUM_CONFIGURABLE_INPUTS = 2;
	/**
	 * Also used for the lock input when acknowledge is disabled, because the lock input is then
	 * the only configured input.
	 */
	private static final int INPUT_ACKNOWLEDGE_INDEX = 0;
	private static final int INPUT_LOCK_INDEX = 1;

	private List<OutputOption> _inputCentralisedTestPulseList;
	/**
	 * Kept as text for the dialog. processBlock parses it with Integer.parseInt, so it must hold a
	 * decimal number by then.
	 */
	private String _workingArea;
	private String _pitModeTouch;
	private String _pitModeReader;

	private boolean _isAcknowledgeEnabled;

	private boolean _isLockEnabled;

	private String _acknowledgeEquipmentInput;
	private String _lockEquipmentInput;

	private String _ackTestPulse;
	private String _lockTestPulse;

	private boolean _shortsDetection;

	private boolean _activateServiceMode;
	/**
	 * Display form of the service mode, such as "3" or "3 +". An empty value stands for no
	 * selection.
	 */
	private String _serviceMode;

	private TouchConfigKeyRemoveAction _configKeyRemoveAction;

	/**
	 * Delay passed to the builder as the key remove fallback delay. updateControllerValues sets it
	 * to 10 when no delay is selected.
	 */
	private int _fallBackvalue;

	/**
	 * Bit i mirrors entry i of the UI model's operating mode list, which the dialog shows as mode
	 * i+1.
	 */
	private BitSet _operatingModes;

	/**
	 * When true, processBlock opens an info dialog once saving leaves getWorkingAreas with exactly
	 * one entry.
	 */
	private boolean showWorkingAreaDialogIfNewBlock;

	/**
	 * Init PitModeTouchBlock
	 * 
	 * @param pageDatamodel
	 */
	public PitModeTouchBlock(final PageDataModelInterface pageDatamodel) {
		super(pageDatamodel);
	}

	/**
	 * @return String The icon for this function block in palette
	 */
	@Override
	public String getMainImage() {
		return "images/newPalette_PITmodeTouchBlock_32.gif";
	}

	/**@return String The icon used for printout
	 */
	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	@Override
	public boolean isDelayTimeConfigurable() {
		return true;
	}

	@Override
	public String getSensorTypeName() {
		return getBlock().getPhysicalBlockName();
	}

	/**	 
	 * {@inheritDoc}
	 */
	@Override
	protected void setDataFromBlock(TableBlock2 tableBlock) {
		// Assumes the stored block is a PitModeBlock2. Any other type throws ClassCastException.
		PitModeBlock2 block = (PitModeBlock2) getBlock();
		// setting general values
		setWorkingArea(String.valueOf(block.getWorkingArea()));
		setPitModeReader(block.getPitReaderName());
		setPitModeTouch(block.getPitTouchName());
		setAcknowledgeEnabled(block.isAckEnabled());
		setLockEnabled(block.isLockEnabled());
		// The acknowledge and lock inputs are copied only when enabled. Otherwise the fields keep
		// whatever they held before.
		if (isAcknowledgeEnabled()) {
			setAckInput(block.getAckInput());
		}
		if (isLockEnabled()) {
			setLockInput(block.getLockInput());
		}

		// setting operating modes
		setOperatingModes(block.getOperatingModes());
		setActivateServiceMode(block.isServiceModeEnabled());
		// getServiceModeStringValue reads _operatingModes, so setOperatingModes must run before
		// this line. With modes 1, 3 and 5 enabled (bits 0, 2, 4) and a stored value of 3, the
		// result is "3 +".
		setServiceMode(getServiceModeStringValue(block.getServiceMode()));
		setKeyRemoveAction(block.getConfigKeyRemoveAction());
		setFallBackvalue(block.getConfigKeyRemoveDelay());
		// Records whether the stored block uses a non-default delay, so the filter time control
		// starts in the matching state.
		_filterTimeController.setDefaultFilterTimeChanged(block.delayTimeSelected());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initInputUIControl(Composite pageComp) {
		new PITmodeTouchInputTabContent(this, pageComp);
	}

	public void initModeKeyUIControl(Composite pageComp) {
		new PITmodeTouchModeKeyContent(this, pageComp);
	}
	
	/**
	 * Add or replace current pit mode block
	 */
	@Override
	public void processBlock() {
		// Position is taken from the current block so that the rebuilt block replaces it at the
		// same place.
		final int x = getBlock().getX();
		final int y = getBlock().getY();
		// setting general values
		final String pitModeReader = getPitModeReader();
		final String pitModeTouch = getPitModeTouch();
		// Throws NumberFormatException if the working area is null or not numeric.
		final int workingArea = Integer.parseInt(getWorkingArea());
		// setting operating modes
		final BitSet operatingModes = getOperatingModes();
		// acknowledgment input and lock input
		final boolean useAckInput = isAcknowledgeEnabled();
		final boolean useLockInput = isLockEnabled();
		// Ordered acknowledge first, then lock, for whichever of the two inputs are enabled.
		final List<String> configuredInputs = getConfiguredInputs();

		final boolean activateServiceMode = isActivateServiceMode();

		final TouchConfigKeyRemoveAction configKeyRemoveAction = getKeyRemoveAction();

		final int fallBackvalue = getFallBackvalue();

		final int serviceMode = getServiceModeIntValue();
		

		final PitModeTouchBlockBuilder builder = PitModeBlock2.create(SafetyBlockType.PITMODE_TOUCH_BLOCK,
				x, y, pitModeReader, pitModeTouch, workingArea);

		if (useAckInput) {
			builder.withAckInput(configuredInputs.get(INPUT_ACKNOWLEDGE_INDEX));
		}

		if (useLockInput) {
			// With both inputs enabled, lock is entry 1. With lock alone, the list has one entry,
			// so lock is entry 0. For example, a list holding only the lock input gives index 0.
			builder.withLockInput(configuredInputs.get(useLockInput && useAckInput ? INPUT_LOCK_INDEX : INPUT_ACKNOWLEDGE_INDEX));
		}

		// Bounce duration is set only when the user chose a non-default delay. Otherwise the
		// builder keeps its default.
		if (_filterTimeController.isChangeDefaultDelayTimeSelected()) {
			builder.withBounceDuration(_filterTimeController.getDelayTime());
		}

		// The numeric service mode goes to the builder only when service mode is activated.
		// getServiceModeIntValue falls back to 5 when the text is empty.
		if (activateServiceMode) {
			builder.withServiceMode(serviceMode);
		}

		PitModeBlock2 pitmodeTouchBlock = builder.withOperatingModes(operatingModes).withAckEnabled(useAckInput)
				.withLockEnabled(useLockInput).withServiceModeEnabled(activateServiceMode)
				.withConfigKeyRemoveAction(configKeyRemoveAction).withConfigKeyRemoveFallbackDelay(fallBackvalue)
				.build();

		// Stores the rebuilt block in place of the current one.
		saveBlock(pitmodeTouchBlock);

		// Counts free working areas after saving. With exactly one left and the flag set, the user
		// is told that all working areas are now configured.
		if (getWorkingAreas().length == 1 && getShowWorkingAreaDialogIfNewBlock()) {
			this.showAllWorkingAreasUsedInfoDialog();
		}

	}

	public String getWorkingArea() {
		return _workingArea;
	}

	public void setWorkingArea(String workingArea) {
		this._workingArea = workingArea;
	}

	public String getPitModeTouch() {
		return _pitModeTouch;
	}

	public void setPitModeTouch(String pitModeTouch) {
		this._pitModeTouch = pitModeTouch;
	}

	public String getPitModeReader() {
		return _pitModeReader;
	}

	public void setPitModeReader(String pitModeReader) {
		this._pitModeReader = pitModeReader;
	}

	/**
	 * @return the _isAcknowledgeEnabled
	 */
	public boolean isAcknowledgeEnabled() {
		return _isAcknowledgeEnabled;
	}

	/**
	 * @param isAcknowledgeEnabled
	 *            the _isAcknowledgeEnabled to set
	 */
	public void setAcknowledgeEnabled(boolean isAcknowledgeEnabled) {
		this._isAcknowledgeEnabled = isAcknowledgeEnabled;
	}

	/**
	 * @return the _isLockEnabled
	 */
	public boolean isLockEnabled() {
		return _isLockEnabled;
	}

	/**
	 * @param _isLockEnabled
	 *            the _isLockEnabled to set
	 */
	public void setLockEnabled(boolean _isLockEnabled) {
		this._isLockEnabled = _isLockEnabled;
	}

	/**
	 * @return the _acknowledgeEquipmentInput
	 */
	public String getAckInput() {
		return _acknowledgeEquipmentInput;
	}

	/**
	 * @param ackEquipmentInput
	 *            the _acknowledgeEquipmentInput to set
	 */
	public void setAckInput(String ackEquipmentInput) {
		this._acknowledgeEquipmentInput = ackEquipmentInput;
	}

	/**
	 * @return the _lockEquipmentInput
	 */
	public String getLockInput() {
		return _lockEquipmentInput;
	}

	/**
	 * @param _lockEquipmentInput
	 *            the _lockEquipmentInput to set
	 */
	public void setLockInput(String _lockEquipmentInput) {
		this._lockEquipmentInput = _lockEquipmentInput;
	}

	/**
	 * @return the _ackTestPulse
	 */
	public String getAckTestPulse() {
		return _ackTestPulse;
	}

	/**
	 * @param ackTestPulse
	 *            the _ackTestPulse to set
	 */
	public void setAckTestPulse(String ackTestPulse) {
		this._ackTestPulse = ackTestPulse;
	}

	/**
	 * @return the _lockTestPulse
	 */
	public String getLockTestPulse() {
		return _lockTestPulse;
	}

	/**
	 * @param _lockTestPulse
	 *            the _lockTestPulse to set
	 */
	public void setLockTestPulse(String _lockTestPulse) {
		this._lockTestPulse = _lockTestPulse;
	}

	/**
	 * @return the shorts detection
	 */
	public boolean isShortsDetection() {
		return _shortsDetection;
	}

	/**
	 * @param shortsDetection
	 *            the shorts detection to set
	 */
	public void setShortsDetection(boolean shortsDetection) {
		this._shortsDetection = shortsDetection;
	}

	/**
	 * @return the _activateServiceMode
	 */
	public boolean isActivateServiceMode() {
		return _activateServiceMode;
	}

	/**
	 * @param activateServiceMode
	 *            the _activateServiceMode to set
	 */
	public void setActivateServiceMode(boolean activateServiceMode) {
		this._activateServiceMode = activateServiceMode;
	}

	/**
	 * @return the _serviceMode
	 */
	public String getServiceMode() {
		return _serviceMode;
	}

	/**
	 * @param _serviceModeLevel
	 *            the _serviceMode to set
	 */
	public void setServiceMode(String _serviceModeLevel) {
		this._serviceMode = _serviceModeLevel;
	}

	/**
	 * @return the _configKeyRemoveAction
	 */
	public TouchConfigKeyRemoveAction getKeyRemoveAction() {
		return _configKeyRemoveAction;
	}

	/**
	 * @param _configKeyRemoveAction
	 *            the _configKeyRemoveAction to set
	 */
	public void setKeyRemoveAction(TouchConfigKeyRemoveAction _configKeyRemoveAction) {
		this._configKeyRemoveAction = _configKeyRemoveAction;
	}

	/**
	 * @return the _fallBackvalue
	 */
	public int getFallBackvalue() {
		return _fallBackvalue;
	}

	/**
	 * @param backvalue
	 *            the _fallBackvalue to set
	 */
	public void setFallBackvalue(int backvalue) {
		this._fallBackvalue = backvalue;
	}

	/**
	 * @return the _operatingModes
	 */
	public BitSet getOperatingModes() {
		return _operatingModes;
	}

	/**
	 * @param operatingModes
	 *            the _operatingModes to set
	 */
	public void setOperatingModes(BitSet operatingModes) {
		this._operatingModes = operatingModes;
	}
	
	public String[] getWorkingAreas() {

		// Candidate working areas 1 to 10 as text. Any number used by any touch module is removed
		// below.
		List<String> workingAreas = Lists.newArrayList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
		List<PitModeTouchModule> pitModeTouchModules = _currentProject.getCurrentProgram().getTableManager()
				.getHardwareModuleManager().getPitModeTouchModules();

		List<String> usedWorkingAreas = new ArrayList<>();
		for (PitModeTouchModule pitModeTouchModule : pitModeTouchModules) {
			usedWorkingAreas.addAll(pitModeTouchModule.getWorkingAreas().stream()
					.map(workingArea -> String.valueOf(workingArea.getNumber())).collect(Collectors.toList()));
		}

		// For an existing block, its own area is dropped from the used list so it stays
		// selectable. For example, if modules use 1 and 3 and this block has 3, the result is 2 to
		// 10.
		if (this.isExistingBlock()) {
			// if existing block remove the selected workingarea
			usedWorkingAreas.removeIf(workingArea -> workingArea.equals(getWorkingArea()));
		}

		// removeAll removes every match, so a number used by several modules is removed once for
		// all.
		workingAreas.removeAll(usedWorkingAreas);

		return workingAreas.toArray(ByteStreamUtils.EMPTY_STRINGS);
	}

	public String[] getPitModeTouchs() {

		// Lists a touch module only while fewer than all 10 of its working areas are used. The
		// currently selected touch is kept even when it is full, so its selection still shows.
		List<String> pitModeReaders = _currentProject.getCurrentProgram().getTableManager().getHardwareModuleManager()
				.getPitModeTouchModules().stream()
				.filter(pitModeTouch -> pitModeTouch.getWorkingAreas().size() != 10
						|| pitModeTouch.getEquipmentId().equals(_pitModeTouch))
				.map(pitModeTouch -> pitModeTouch.getEquipmentId()).collect(Collectors.toList());

		return pitModeReaders.toArray(ByteStreamUtils.EMPTY_STRINGS);
	}

	

	public String[] getPitModeReaders() {
		// Every reader module's equipment ID, with no filtering.
		List<String> pitModeReaders = _currentProject.getCurrentProgram().getTableManager().getHardwareModuleManager()
				.getPitModeReaderModules().stream().map(pitModeReader -> pitModeReader.getEquipmentId())
				.collect(Collectors.toList());

		return pitModeReaders.toArray(ByteStreamUtils.EMPTY_STRINGS);
	}

	/**
	 * @return the showWorkingAreaDialogIfNewBlock
	 */
	public boolean getShowWorkingAreaDialogIfNewBlock() {
		return showWorkingAreaDialogIfNewBlock;
	}

	/**
	 * @param showWorkingAreaDialog
	 *            the showWorkingAreaDialogIfNewBlock to set
	 */
	public void setShowWorkingAreaDialogIfNewBlock(boolean showWorkingAreaDialog) {
		this.showWorkingAreaDialogIfNewBlock = showWorkingAreaDialog;
	}


	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new PitModeTouchBlockDialog(getApplicationShell(),
				_resMgr.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_CONFIGURE_PITMODE_TOUCH_BLOCK_TITLE"), this);
	}

	@Override
	public void initUIModel() {
		this._blockUIModel = new PitModeTouchBlockUIModel(this);
		this._blockUIModel.initializeModel();

	}

	@Override
	public PitModeTouchBlockUIModel getUIModel() {
		return this._blockUIModel;
	}

	/**
	 * @return IGUICellType The GUIBlock
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIPITModeTouchBlock();
	}

	public int getNumberOfOperationModes() {
		return 8;
	}

	@Override
	public boolean isBlockLocationDescriptionSupported() {
		return true;
	}

	@Override
	public int getNumSupportedConfigurableInputs() {
		return NUM_CONFIGURABLE_INPUTS;
	}

	@Override
	public List<OutputOption> getCentralisedInputTestPulseList() {
		return this._inputCentralisedTestPulseList;
	}

	@Override
	public void updateControllerValues() {

		this.setPitModeReader(this._blockUIModel.getSelectedReaderHardwareID());
		this.setPitModeTouch(_blockUIModel.getSelectedTouchHardwareID());
		this.setWorkingArea(this._blockUIModel.getSelectedWorkingArea());
		// The casts unbox a Boolean, so a null attribute value throws NullPointerException here
		// and in the other boolean reads below.
		this.setAcknowledgeEnabled((boolean) _blockUIModel.getUseAcknowldge().getValue());

		this.setLockEnabled((boolean) _blockUIModel.getUseLock().getValue());

		if (this.isAcknowledgeEnabled()) {
			// Stored as equipment ID and input joined by a dot. Only set when enabled, so the old
			// value stays otherwise.
			this.setAckInput(
					_blockUIModel.getAcknowledgeEquipmentId().getValue() + '.' + _blockUIModel.getAcknowledgeEquipmentInput().getValue());
		}
		if (this.isLockEnabled()) {

			this.setLockInput(
					_blockUIModel.getLockEquipmentId().getValue() + '.' + _blockUIModel.getLockEquipmentInput().getValue());
		}

		// Refreshes slot 0 (acknowledge) and slot 1 (lock) in the UI model whether or not each
		// input is enabled.
		this._blockUIModel.updateEquipmentIDSelection(_blockUIModel.getAcknowledgeEquipmentId().getValue(),
				0 );
		this._blockUIModel.updateInputSelection(_blockUIModel.getAcknowledgeEquipmentInput().getValue(), 0 );
		this._blockUIModel.updateTestPulseSelection(_blockUIModel.getAckTestPulse().getValue(), 0);
		
		this._blockUIModel.updateEquipmentIDSelection(_blockUIModel.getLockEquipmentId().getValue(),
				1);
		this._blockUIModel.updateInputSelection(_blockUIModel.getLockEquipmentInput().getValue(), 1);
		this._blockUIModel.updateTestPulseSelection(_blockUIModel.getLockTestPulse().getValue(), 1);

		// Bit ii follows entry ii of the UI list. The constructor size is only an initial
		// capacity, so a longer list would still set higher bits.
		BitSet newOpModes = new BitSet(this.getNumberOfOperationModes());
		List<ObservableAttribute<Boolean>> oplist = _blockUIModel.getOpModeList();
		for (int ii = 0; ii < oplist.size(); ii++) {
			newOpModes.set(ii, oplist.get(ii).getValue());
		}
		this.setOperatingModes(newOpModes);

		
		this.setActivateServiceMode((boolean) _blockUIModel.getActivateServiceMode().getValue());

		this.setServiceMode(_blockUIModel.getSelectedServiceMode());
		
		// Hold mode wins over fallback to mode one. With neither selected, the action is fallback
		// to mode 1 on service.
		if((boolean) _blockUIModel.getHoldMode().getValue()) {
			this.setKeyRemoveAction(TouchConfigKeyRemoveAction.off);
		}
		else if((boolean) _blockUIModel.getFallBackToModeOne().getValue()) {
			this.setKeyRemoveAction(TouchConfigKeyRemoveAction.fallbackToMode1);	
		}
		else {
			this.setKeyRemoveAction(TouchConfigKeyRemoveAction.fallbToMode1OnService);
		}
		
		
		// Uses the chosen delay only when the delay option is selected. Otherwise the value is 10.
		if ((boolean) _blockUIModel.getFallBackDelayselection().getValue()) {
			this.setFallBackvalue((int) _blockUIModel.getFallBackDelay().getValue());
		}else {
			this.setFallBackvalue(10);
		}
		
		// The base class updates its own values after this class's fields are set.
		super.updateControllerValues();

	}

	@Override
	public List<ConfigurationRule> getInputUsageRules() {
		// A new empty list on each call, so no input usage rules apply to this block.
		return new ArrayList<ConfigurationRule>();
	}

	@Override
	public boolean isStartupTestAvailable() {
		return false;
	}

	@Override
	public String getPrintSwitchTypeImage() {
		return null;
	}

	/**
	 * Builds the service mode choices from the enabled operating modes in the UI model. Mode 1
	 * (index 0) is never offered. A choice gets " +" when a later mode is also enabled. For
	 * example, with indices 0, 2 and 4 enabled the result is "3 +" and "5". The result is empty
	 * when there is no UI model or no mode list.
	 */
	public String[] getServiceModeList() {
		List<String> serviceModeList = new ArrayList<>();

		if (null != _blockUIModel) {
			List<ObservableAttribute<Boolean>> opmodeList = _blockUIModel.getOpModeList();
			if (null != opmodeList) {
				for (int ii = 0; ii < opmodeList.size(); ii++) {
					if (opmodeList.get(ii).getValue()) {
						if (ii == 0) {
						} // do nothong ! this is not service mode
						else if (ii < (opmodeList.size()-1) && !isLastActivatedOpmode(ii, opmodeList)) {
							serviceModeList.add(ii + 1 + SPACE_AND_PLUS);
						} else {
							serviceModeList.add(String.valueOf(ii + 1));
						}

					}
				}
			} else {
				return ByteStreamUtils.EMPTY_STRINGS;
			}
			return serviceModeList.toArray(ByteStreamUtils.EMPTY_STRINGS);
		} else {
			return ByteStreamUtils.EMPTY_STRINGS;
		}
	}

	/**
	 * Returns true when no entry after startIndex is enabled, including when startIndex is the
	 * last index.
	 */
	private boolean isLastActivatedOpmode(int startIndex, List<ObservableAttribute<Boolean>> opmodeList) {
		boolean result = true;
		for (int ii = startIndex + 1; ii < opmodeList.size(); ii++) {

			if (opmodeList.get(ii).getValue()) {
				result = false;
				break;
			}

		}
		return result;
	}

	/**
	 * Reverses the display form. For example, "3 +" becomes 3. Null or empty text gives 5. Any
	 * other non-numeric text throws NumberFormatException.
	 */
	private int getServiceModeIntValue() {
		final String serviceMode = getServiceMode();

		if (!Strings.isNullOrEmpty(serviceMode)) {
			return Integer.parseInt(serviceMode.replace(SPACE_AND_PLUS, ""));
		}

		// 5 is default if no service mode is set
		return 5;
	}

	/**
	 * Turns a stored service mode number back into its display form. With fewer than two enabled
	 * operating modes it returns an empty string.
	 */
	private String getServiceModeStringValue(int serviceModeValue) {

		// if there is less than two activated opmodes we dont activate the service mode
		if (_operatingModes.cardinality() < 2) {
			return "";
		}

		boolean needsPlus = false;

		// Bit index serviceModeValue is mode serviceModeValue+1, so the loop looks for any enabled
		// mode above the service mode. With bits 0, 2 and 4 set, value 3 finds bit 4 and gives "3
		// +", while value 5 finds nothing and gives "5".
		for (int ii = serviceModeValue; ii < _operatingModes.length(); ii++) {

			if (_operatingModes.get(ii)) {
				needsPlus = true;
				break;
			}
		}
		if (needsPlus) {
			return "" + serviceModeValue + SPACE_AND_PLUS;
		} else {
			return String.valueOf(serviceModeValue);

		}
	}

	/**
	 * Keeps the UI model's current service mode while that mode is still enabled, and recomputes
	 * its suffix from the modes after it. Otherwise it returns the first choice, or an empty
	 * string when there are no choices.
	 */
	public String getDefaultServiceMode() {
		if (getServiceModeList().length > 0) {
			if (null == getUIModel() || Strings.isNullOrEmpty(this.getUIModel().getServiceMode().getValue())) {
				return this.getServiceModeList()[0];
			} else {

				String serviceMode = this.getUIModel().getServiceMode().getValue().replace(SPACE_AND_PLUS,
						"");
				// The display number minus one is the list index. For example, "3" gives index 2.
				int intServiceMode = Integer.parseInt(serviceMode) - 1;

				if (!_blockUIModel.getOpModeList().get(intServiceMode).getValue()) {
					return this.getServiceModeList()[0];
				} else {
					if (isLastActivatedOpmode(intServiceMode, _blockUIModel.getOpModeList())) {
						return serviceMode;
					} else
						return serviceMode.concat(SPACE_AND_PLUS);
				}

			}

		} else {
			return "";
		}

	}

	@Override
	public boolean isOutputAvailable(byte outputNumber) {
		return getBlock().isOutputAvailable(outputNumber);
	}

	/**
	 * @return True if the block has TWO input bit connections
	 */
	@Override
	public boolean isDoubleBlock() {
		return true;
	}

	/**
	 * Initialise lists of the inputs
	 */
	@Override
	protected void initInputLists() {

		_inputsList = new ArrayList<>();

		// Starts from all available inputs and removes those already used by mode switches. An
		// existing block then gets its own inputs added back, and finally the LOOP inputs are
		// appended.
		_inputsList = getHWInterface().getAllAvailableInputs(false);
		_inputsList.removeAll(getBlockInterface().getStandardInputsUsedByModeSwitches());

		if (isExistingBlock()) {
			for (String input : getInputs()) {
				if (input != "" && !_inputsList.contains(input)) {
					MPNOZUtil.addIOToHardwareIOList(input, _inputsList);
				}
			}
		}

		addLOOPInputs(_inputsList);
	}

	/**
	 * Adds one LOOP input name for each used LOOP output number and skips names already in the
	 * list, so no duplicates appear.
	 */
	private void addLOOPInputs(List<String> inputsList) {
		List<Integer> loopOutputNumbers = getBlockInterface().getUsedLOOPOutputNumbers();
		for (Integer outputNumber : loopOutputNumbers) {
			String loopInput = CopyModuleBlockModel.LOOP_DOT + outputNumber;
			if (!inputsList.contains(loopInput)) {
				inputsList.add(loopInput);
			}
		}
	}

	/**
	 * @param inputKey
	 *            Input identifier
	 * @return True if a test pulse is applied for this input.
	 */
	@Override
	public boolean supportsTestPulseForInput(String inputKey) {
		// Null input gives false. Otherwise the input must pass every hardware and type check, and
		// test pulse choice must be enabled, since the project must not be immutable.
		if (inputKey == null) {
			return false;
		}

		return !getHWInterface().isInterfaceModuleInput(inputKey) && !getHWInterface().isLinkModuleInput(inputKey)
				&& !getHWInterface().isStandardInput(inputKey, true) && !isTempIO(inputKey)
				&& !getHWInterface().isSafetyNetInput(inputKey) && isTestPulseChoiceEnabled()
				&& !isDeviceProgramConnector(inputKey) && !getModelManager().getProjectInterface().getMainProgram()
						.getTableManager().getHardwareModuleManager().isLOOPIO(inputKey);
	}

	@Override
	protected void createTestPulseList() {

		// Cleared first, so each call rebuilds the list from the current UI state. Nothing is
		// added unless input detection of shorts is selected.
		getTestPulsesToAdd().clear();
		
		// only when INPUT DETECTION OF SHORTS enabled testPulses should be
		// possible for the two configurable inputs
		
		if(getUIModel().getInputDetectionOfShortsSelection()) {
			List<IConfigurableInput> configurableInputs = getUIModel().getConfigurableInputList();
			
			
			for (IConfigurableInput configurableInput : configurableInputs) {
				final String inputString = configurableInput.getInputString();
				if(configurableInput.isEnabled() && !getHWInterface().isInterfaceModuleInput(inputString) 
						&& !getHWInterface().isLinkModuleInput(inputString) 
						&& !isTempIO(inputString) 
						&& !getHWInterface().isSafetyNetInput(inputString) 
						&& !getHWInterface().isFieldbusInput(inputString) 
						&& !getModelManager().getProjectInterface().getMainProgram()
						.getTableManager().getHardwareModuleManager().isLOOPIO(inputString)) {
					final boolean isCentralisedTestPulse = configurableInput.isDecentralised();
					if(supportsTestPulseForInput(inputString)) {
						// Pairs the test pulse value chosen for this input with the input string
						// and its decentralised flag.
						getTestPulsesToAdd().add(
								new OutputConfig(getTestPulseController().getTestPulseVal(
										configurableInput.getTestPulseSelection(), isCentralisedTestPulse),
										configurableInput.getInputString(), isCentralisedTestPulse));
					}
				}
				
				// stop once the last configurable input has been handled
				if(configurableInputs.size()>0 && configurableInput.isEnabled() && inputString.equals(configurableInputs.get(NUM_CONFIGURABLE_INPUTS-1).getInputString()) 
						) {
					break;
				}
				
			}
			
		}
		

	}

	@Override
	protected void initInputManagers() {
		_inputManager = new InputConfigurationModel(this, _inputsList);
	}

	/**
	 * Getter for inputManager
	 * 
	 * @return InputManager object
	 */
	public InputConfigurationModel getInputManager() {
		// Lazily created: a null manager triggers initUIConfiguration, which creates it through
		// initInputManagers.
		if (_inputManager != null) {
			return _inputManager;
		} else {
			initUIConfiguration();
			return _inputManager;
		}
	}

	@Override
	protected boolean validateEnoughInputsLeft() {
		return true;
	}
	
	

	/**
	 * Init UI configuration data
	 */

	@Override
	public void initUIConfiguration() {
		// Get data from block
		this.setEquipmentId(getBlock().getEquipmentId());
		this.setEquipmentIdTranslationKey(getBlock().getEquipmentIdTranslationKey());
		this.setLocationDescription(getBlock().getLocationDescription());
		this.setLocationDescriptionTranslationKey(getBlock().getLocationDescTranslationKey());

		// Lists must exist before the manager is created from them. If the project does not
		// support the block, the method returns before the UI model is created, and
		// getServiceModeList then returns an empty array.
		this.initInputLists();
		this.initInputManagers();

		if (!this.validateProjectSupportsBlock()) {
			return;
		}
		
		this.initFilterTime();
		this.initUIModel();
	}

	@Override
	public boolean isTestPulseChoiceEnabled() {
		// Test pulse choices are offered only while the project can be changed.
		return !getHWInterface().isProjectImmutable();
	}
	
	
	public void showAllWorkingAreasUsedInfoDialog() {

		// Formats the resource text with a single null argument and shows it in an info dialog.
		MessageFormat formatter = new MessageFormat("");
		StringBuilder message = new StringBuilder();
		Object[] messageArguments = { null };
		formatter.applyPattern(_resMgr
			.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_ALL_WORKING_AREAS_HAVE_NOW_BEEN_CONFIGURED"));
		message.append(formatter.format(messageArguments));
		AppController.getInstance().openInfoDialog(message.toString());
	}
	
	
	@Override
	public boolean blockReservesAdditionalModuleIds() {
		return true;
	}
	
	@Override
	public String getReservedModuleIdsStr() {
		// Reserves the ID after the selected element ID. For example, "7" is shown as 8.
		// Non-numeric text throws NumberFormatException.
		int nextID = Integer.valueOf(((ABlockUIModel) getUIModel()).getElementIDSelection());
		String reservedIDs = MPNOZResourceManager.instance().getResourceString("RESERVED_MODULE_IDS");
		return MessageFormat.format(reservedIDs, new Object[] {++nextID});
	}
	
	@Override
	public String getModuleIDDisplayStr() {
		// An ID of zero or less, or -106, gives an empty string. Otherwise the base ID is followed
		// by the next one, for example "12, 13". The exception is when the base text equals the
		// temporary module ID text, which is returned alone.
		if (getDiagnosticModuleID() > 0 && getDiagnosticModuleID() != -106) {
			String baseID = super.getModuleIDDisplayStr();
			StringBuilder moduleIDs = new StringBuilder(baseID);
			if (!ByteStreamUtils.stringsEqual(MPNOZResourceManager.instance().getResourceString("TEMP_MODULE_ID"), baseID)) {
				int nextModuleID = Integer.valueOf(baseID) + 1;
				moduleIDs.append(", ").append(nextModuleID);
			}
			
			return moduleIDs.toString();
		} else {
			return "";
		}
	}
	
	@Override
	public boolean hasReset() {
		return false;
	}
	
	@Override
	public boolean levelThreeAccess() {
		return true;
	}
	
	@Override
	public boolean isBlockEditable() {
		// The block can be edited only while none of these five states is active: level 2,
		// service, online, certified or debug mode.
		boolean level2Active = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
		boolean serviceActive = PilzStateManager.getSoleInstance().getState("SERVICE").getState();
		boolean onLineActive = OnlineManager.getInstance().isOnline();
		boolean certifiedActive = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
		boolean debugMode = PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState();
		
		return !level2Active && !serviceActive && !onLineActive && !certifiedActive && !debugMode;
	}
	
	public void showAdjustServiceModeInfoDialog(String serviceModeValue) {

		MessageFormat formatter = new MessageFormat("");
		StringBuilder message = new StringBuilder();
		// Both messages are formatted with the same single argument and joined by a line break.
		Object[] messageArguments = { serviceModeValue };
		formatter.applyPattern(_resMgr
			.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_OPMODE_ALREADY_CONFIGURED_SERVICE_MODE"));
		message.append(formatter.format(messageArguments));
		message.append("\n");
		formatter.applyPattern(_resMgr
			.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_PLEASE_ADJUST_SERVICE_MODE_FIRST"));
		message.append(formatter.format(messageArguments));
		AppController.getInstance().openInfoDialog(message.toString());
	}

}
