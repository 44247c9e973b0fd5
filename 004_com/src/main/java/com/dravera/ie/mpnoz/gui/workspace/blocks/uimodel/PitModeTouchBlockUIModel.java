/*
 * Backs the configuration dialog of a block that pairs a reader and a touch module with optional
 * acknowledge and lock inputs, operating modes, a service mode and a key-remove action, each held
 * as an observable attribute. The constructor creates the attributes and their data sources.
 * initializeModel then fills them, either from the controller for an existing block or with
 * defaults for a new one, and attaches the update rules last. The acknowledge and lock settings
 * are mirrored into rows 0 and 1 of the inherited configurable input list. The update methods
 * write into those rows and then notify observers. Most input handling runs only when
 * haveConfiguableInputsAvailible is true.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.google.common.base.Strings;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UserLevel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 *
 * Data model for UI model of the input block
 */
public class PitModeTouchBlockUIModel extends InputBlockUIModel implements ObservableUIModel {

	//REFERENCES
	PitModeTouchBlock _controller;
	
	//ATTRIBUTES
	ObservableAttribute<String> _workingArea;
	private ObservableAttribute<String> _pitModeReader;
	private ObservableAttribute<String> _pitModeTouch;
	ObservableAttribute<Boolean> _useAcknowldge;
	ObservableAttribute<Boolean> _useLock;
	ObservableAttribute <String> _acknowledgeEquipmentId;
	ObservableAttribute<String> _acknowledgeEquipmentInput;
	ObservableAttribute<String> _lockEquipmentId;
	ObservableAttribute<String> _lockEquipmentInput;
	ObservableAttribute<String> _ackTestPulse;
	ObservableAttribute<String> _lockTestPulse;
	ObservableAttribute<Boolean> _shortsDetection;
	/**
	 * One Boolean attribute per operating mode, index i matching bit i of the controller's
	 * operating-mode BitSet; index 0 is forced on and disabled in both initialisation paths.
	 */
	List <ObservableAttribute<Boolean>> _opModeList;
	ObservableAttribute<Boolean> _activateServiceMode;
	ObservableAttribute<String> _serviceMode;
	ObservableAttribute<Boolean> _holdMode;
	ObservableAttribute<Boolean> _fallBackToModeOne;
	ObservableAttribute<Boolean> _fallBackToModeOneOnServiceMode;
	ObservableAttribute<Boolean> _fallBackDelaySelection;
	/**
	 * Delay in seconds, starting at 10 and limited to 0..60 by the rule added in createRules.
	 */
	ObservableAttribute<Integer> _fallBackDelayValue;
	/**
	 * Row positions in the configurable input list used by the acknowledge and lock settings; the
	 * code assumes the list has at least two rows.
	 */
	public static final int ACKNOWLEDGE_ROW_INDEX = 0;
	public static final int LOCK_ROW_INDEX = 1;

	/**
	 * Set once in the constructor, true when the input manager reports at least one equipment ID;
	 * most input methods below do nothing while it is false.
	 */
	boolean haveConfiguableInputsAvailible;
	
	
	
	/**
	 * Attributes with a data source get their values later in initializeModel; the others get
	 * their initial values here.
	 */
	public PitModeTouchBlockUIModel(PitModeTouchBlock controller) {
		super(controller);
		_controller = controller;
		haveConfiguableInputsAvailible = _controller.getInputManager().getEquipmentIDs().size() > 0;
		_workingArea = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
		_workingArea.setDataSource(new CollectWorkingAreas(this));

		_pitModeReader = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
		_pitModeReader.setDataSource(new CollectPitModeReaders(this));

		_pitModeTouch = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
		_pitModeTouch.setDataSource(new CollectPitModeTouchs(this));

		_useAcknowldge = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
		_useAcknowldge.setValue(false);//initial value;

		_useLock = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
		_useLock.setValue(false);//initial value

		_acknowledgeEquipmentId = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
		_acknowledgeEquipmentId.setDataSource(new CollectAcknowledgeInputIDs(this));

		_acknowledgeEquipmentInput = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
		_acknowledgeEquipmentInput.setDataSource(new CollectAcknowledgeInputs(this));

		_lockEquipmentId = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
		_lockEquipmentId.setDataSource(new CollectLockInputIDs(this));

		_lockEquipmentInput = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
		_lockEquipmentInput.setDataSource(new CollectLockInputs(this));

		_shortsDetection = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
		_shortsDetection.setValue(Boolean.FALSE);

		_ackTestPulse = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
		_ackTestPulse.setDataSource(new CollectAckTestPulses(this));
		
		_lockTestPulse = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
		_lockTestPulse.setDataSource(new CollectLockTestPulses(this));
		
		//parameters tab
		_activateServiceMode = ObservableAttribute.create(Boolean.class);
		_activateServiceMode.setValue(Boolean.FALSE);
		
		_serviceMode = ObservableAttribute.create(String.class);
		_serviceMode.setDataSource(new CollectServiceModes(this));
		
		_holdMode = ObservableAttribute.create(Boolean.class);
		_holdMode.setValue(Boolean.FALSE);
		
		_fallBackToModeOne = ObservableAttribute.create(Boolean.class);
		_fallBackToModeOne.setValue(Boolean.FALSE);
		
		_fallBackToModeOneOnServiceMode = ObservableAttribute.create(Boolean.class);
		_fallBackToModeOneOnServiceMode.setValue(Boolean.FALSE);
		
		_fallBackDelaySelection = ObservableAttribute.create(Boolean.class);
		_fallBackDelaySelection.setValue(false);
		
		_fallBackDelayValue = ObservableAttribute.create(Integer.class);
		_fallBackDelayValue.setUnit(Unit.SECONDS);
		// 10 seconds is the value that setValuesForExistingBlock treats as the unchanged default.
		_fallBackDelayValue.setValue(10);
		
		// Must run after _controller is assigned, because the list size comes from the controller.
		createOperatingModesList();
	}
	
	/**
	 * Each rule is bound to one attribute; each operating mode rule also receives its list index,
	 * so one rule class serves every mode checkbox.
	 */
	@Override
	public void createRules() {
		_pitModeTouch.addRule(new UpdateWorkingAreasForSelectedPITmodeModule(this));
		_acknowledgeEquipmentId.addRule(new UpdateAcknowledgeEquipmentIdRule(this));
		_acknowledgeEquipmentInput.addRule(new UpdateAcknowledgeInputRule(this));
		_ackTestPulse.addRule(new UpdateAckTestPulseRule(this));
		_lockEquipmentId.addRule(new UpdateLockEquipmentIdRule(this));
		_lockEquipmentInput.addRule(new UpdateLockInputRule(this));
		_lockTestPulse.addRule(new UpdateLockTestPulseRule(this));
		_useAcknowldge.addRule(new UpdateUseAcknowldgeRule(this));
		_useLock.addRule(new UpdateUseLockRule(this));
		_shortsDetection.addRule(new UpdateDetectionOfShortsRule(this));
		for (int i = 0; i < _opModeList.size(); i++) {
			_opModeList.get(i).addRule(new UpdateOperatingModesRule(this, i));
		}
		_activateServiceMode.addRule(new UpdateActivateServiceModeRule(this));
		_fallBackToModeOne.addRule(new UpdateFallBackToModeOneRule(this));
		_holdMode.addRule(new UpdateHoldModeRule(this));
		_fallBackToModeOneOnServiceMode.addRule(new UpdatefallBackToModeOneOnServiceModeRule(this));
		_fallBackDelaySelection.addRule(new UpdateFallBackDelaySelectionRule(this));
		_fallBackDelayValue.addRule(Range.createRule(0, 60));
	}

	/**
	 * At least one mode is needed, because both initialisation paths call get(0) on this list.
	 */
	private void createOperatingModesList() {
		_opModeList = new ArrayList<>();
		for(int i = 0; i < _controller.getNumberOfOperationModes(); i++) {
			ObservableAttribute<Boolean> b = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
			b.setValue(Boolean.FALSE);
			_opModeList.add(b);
		}
	}

	/**
	 * Order matters: the inherited setupModel runs first, then the values are filled in, and only
	 * then are rules registered, so none of the setValue calls above run with a rule attached.
	 */
	public void initializeModel() {
		super.setupModel();
		if(_controller.isExistingBlock()) {
			setValuesForExistingBlock();
			// The working-area dialog flag is true only for a new block.
			_controller.setShowWorkingAreaDialogIfNewBlock(false);
		} else {
			setInitialDefaultValuesForNewBlock();
			_controller.setShowWorkingAreaDialogIfNewBlock(true);
		}
		
		createRules();
	}
	
	private void setInitialDefaultValuesForNewBlock() {
		// New blocks take the first choice each data source offers as its default value.
		_workingArea.setValue(_workingArea.getDataSource().getDefaultValue());
		_pitModeReader.setValue(_pitModeReader.getDataSource().getDefaultValue());
		_pitModeTouch.setValue(_pitModeTouch.getDataSource().getDefaultValue());

		_useAcknowldge.setValue(false);
		// The acknowledge and lock checkboxes are usable only when equipment IDs exist.
		_useAcknowldge.setEnabled(haveConfiguableInputsAvailible);
		
		_useLock.setValue(false);
		_useLock.setEnabled(haveConfiguableInputsAvailible);

		//enable these fields at UpdateUseAcknowldgeRule/UpdateUseLockRule 
		_acknowledgeEquipmentId.setEnabled(false);
		_acknowledgeEquipmentInput.setEnabled(false);
		_lockEquipmentId.setEnabled(false);
		_lockEquipmentInput.setEnabled(false);
		_shortsDetection.setEnabled(false);

		//set testpulse fields disable 
		_ackTestPulse.setEnabled(false);
		_lockTestPulse.setEnabled(false);

		//set the operating modes
		_opModeList.get(0).setValue(true);
		_opModeList.get(0).setEnabled(false);
		
		if (haveConfiguableInputsAvailible) {
			// Values come from rows 0 and 1, which hold the default IO configuration applied by
			// autoSelectConfigurableInputSelections.
			List <IConfigurableInput> tempConfigInputs = getConfigurableInputList();
			
			// initialize configurable inputs to the values of the default io configuration 
			_acknowledgeEquipmentId.setValue(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).getEquipIDSelection());
			_acknowledgeEquipmentInput.setValue(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).getInputSelection());
			_ackTestPulse.setValue(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).getTestPulseSelection());
			tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).setEnabled(false);	//disable inputs as use is deactivated by default

			_lockEquipmentId.setValue(tempConfigInputs.get(LOCK_ROW_INDEX).getEquipIDSelection());
			_lockEquipmentInput.setValue(tempConfigInputs.get(LOCK_ROW_INDEX).getInputSelection());
			_lockTestPulse.setValue(tempConfigInputs.get(LOCK_ROW_INDEX).getTestPulseSelection());
			tempConfigInputs.get(LOCK_ROW_INDEX).setEnabled(false);		//disable inputs as use is deactivated by default
		} else {
			// inputs not configurable => set input configuration with default entries
			_acknowledgeEquipmentId.setValue(_acknowledgeEquipmentId.getDataSource().getDefaultValue());
			_acknowledgeEquipmentInput.setValue(_acknowledgeEquipmentInput.getDataSource().getDefaultValue());
			_ackTestPulse.setValue(_ackTestPulse.getDataSource().getDefaultValue());

			_lockEquipmentId.setValue(_lockEquipmentId.getDataSource().getDefaultValue());
			_lockEquipmentInput.setValue(_lockEquipmentInput.getDataSource().getDefaultValue());
			_lockTestPulse.setValue(_lockTestPulse.getDataSource().getDefaultValue());
		}

		//Service mode
		_activateServiceMode.setEnabled(false);
		_serviceMode.setEnabled(false);

		//Key remove action
		_holdMode.setValue(true);
		_fallBackToModeOneOnServiceMode.setEnabled(false);
		_fallBackDelaySelection.setEnabled(true);
		_fallBackDelayValue.setEnabled(false);
	}

	private void setValuesForExistingBlock() {
		_workingArea.setValue(_controller.getWorkingArea());
		_pitModeReader.setValue(_controller.getPitModeReader());
		_pitModeTouch.setValue(_controller.getPitModeTouch());
		_useAcknowldge.setValue(_controller.isAcknowledgeEnabled());
		_useLock.setValue(_controller.isLockEnabled());
		
		// Shorts detection is cleared first and then re-derived from the input rows below.
		setInputDetectionOfShortsSelection(false);
		setInputDetectionOfShortsEnabled(false);
		_shortsDetection.setValue(false);
		_shortsDetection.setEnabled(false);
		
		
		if (haveConfiguableInputsAvailible) {
			List <IConfigurableInput> tempConfigInputs = getConfigurableInputList();

			// Row enable states follow the use checkboxes, and the attribute enable states are
			// then copied back from the rows.
			tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).setEnabled(_useAcknowldge.getValue());
			tempConfigInputs.get(LOCK_ROW_INDEX).setEnabled(_useLock.getValue());
			
			_acknowledgeEquipmentId.setValue(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).getEquipIDSelection());
			_acknowledgeEquipmentId.setEnabled(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).isEnabled());

			_acknowledgeEquipmentInput.setValue(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).getInputSelection());
			_acknowledgeEquipmentInput.setEnabled(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).isEnabled());

			_ackTestPulse.setValue(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).getTestPulseSelection());
			_ackTestPulse.setEnabled(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).isTestPulseEnabled());

			_lockEquipmentId.setValue(tempConfigInputs.get(LOCK_ROW_INDEX).getEquipIDSelection());
			_lockEquipmentId.setEnabled(tempConfigInputs.get(LOCK_ROW_INDEX).isEnabled());

			_lockEquipmentInput.setValue(tempConfigInputs.get(LOCK_ROW_INDEX).getInputSelection());
			_lockEquipmentInput.setEnabled(tempConfigInputs.get(LOCK_ROW_INDEX).isEnabled());

			_lockTestPulse.setValue(tempConfigInputs.get(LOCK_ROW_INDEX).getTestPulseSelection());
			_lockTestPulse.setEnabled(tempConfigInputs.get(LOCK_ROW_INDEX).isTestPulseEnabled());

			// if the test pulse of one (or both) of the inputs is enabled then select the detection of shorts
			if (tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).isTestPulseEnabled() || tempConfigInputs.get(LOCK_ROW_INDEX).isTestPulseEnabled()) {
				setInputDetectionOfShortsEnabled(true);
				setInputDetectionOfShortsSelection(true);
				_shortsDetection.setValue(true);
				_shortsDetection.setEnabled(true);
			} else
				if ((_controller.supportsTestPulseForInput(tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).getInputString()) && tempConfigInputs.get(ACKNOWLEDGE_ROW_INDEX).isEnabled()) ||
						(_controller.supportsTestPulseForInput(tempConfigInputs.get(LOCK_ROW_INDEX).getInputString()) && tempConfigInputs.get(LOCK_ROW_INDEX).isEnabled())) {
					setInputDetectionOfShortsEnabled(true);
					setInputDetectionOfShortsSelection(false);
					_shortsDetection.setEnabled(true);
					_shortsDetection.setValue(false);
				} else {
					setInputDetectionOfShortsSelection(false);
					_shortsDetection.setValue(false);
				}
		} else {
			// inputs are not configurable => disable icons/checkboxes/fields 
			_useAcknowldge.setEnabled(false);	
			_acknowledgeEquipmentId.setEnabled(false);
			_acknowledgeEquipmentInput.setEnabled(false);
			_ackTestPulse.setEnabled(false);

			_useLock.setEnabled(false);
			_lockEquipmentId.setEnabled(false);
			_lockEquipmentInput.setEnabled(false);
			_lockTestPulse.setEnabled(false);
			_shortsDetection.setEnabled(false);
		}
		
		// BitSet.get returns false for bits past its length, so mode attributes beyond the stored
		// bits read as unselected.
		BitSet currentModes = _controller.getOperatingModes();
		
		for(int i = 0; i < _opModeList.size(); i++)
			_opModeList.get(i).setValue(currentModes.get(i)); 
		// Mode one is forced on even when bit 0 was not stored.
		_opModeList.get(0).setValue(true);
		_opModeList.get(0).setEnabled(false);

		// The count includes only stored bits. For example, bits {0,2} give a cardinality of 2,
		// which enables service mode activation.
		_activateServiceMode.setEnabled(currentModes.cardinality() > 1);
		_activateServiceMode.setValue(_controller.isActivateServiceMode());
		String serviceModeText = _controller.getServiceMode();
		_serviceMode.setValue(addPlusSignIfNeeded(serviceModeText));
		_serviceMode.setEnabled(_activateServiceMode.getValue());

		//set the fall back mode
		switch (_controller.getKeyRemoveAction()) {
		case off:
			_holdMode.setValue(true);
			break;
		case fallbackToMode1:
			_fallBackToModeOne.setValue(true);
			break;
		case fallbToMode1OnService:
			_fallBackToModeOneOnServiceMode.setValue(true);
			break;
		default:
			break;
		}
		
		_fallBackToModeOneOnServiceMode.setEnabled(_activateServiceMode.getValue());

		//fall back value
		_fallBackDelayValue.setValue(_controller.getFallBackvalue());
		// A stored delay other than 10 counts as a manual choice. For example, 25 ticks the
		// selection and makes the value editable, while 10 leaves both off.
		if(_fallBackDelayValue.getValue() != 10) {//default value
			_fallBackDelaySelection.setValue(true);
			_fallBackDelayValue.setEnabled(true);
		}else{
			_fallBackDelaySelection.setValue(false);
			_fallBackDelayValue.setEnabled(false);
		}
		
	}

	/**
	 * Text without " +" must parse as a 1-based mode number. The loop tests bits defaultMode up to
	 * length-1 and appends " +" at the first set one. Example: with "2" and bits {0,1,3}, i=1
	 * finds bit 2 clear and i=2 finds bit 3 set, giving "2 +". With "3" and bits {0,2}, the loop
	 * stops at once and the text stays "3". Null or empty text is returned unchanged.
	 */
	private String addPlusSignIfNeeded(String serviceModeText) {
		//in order to display all the service mode inside the dropdown
		if(!Strings.isNullOrEmpty(serviceModeText) && !serviceModeText.contains(" +")){  
			int defaultMode = Integer.parseInt(serviceModeText);
			BitSet bitSet = _controller.getOperatingModes();

			for(int i = defaultMode - 1; i < bitSet.length(); i++)
			{
				if(i < bitSet.length() - 1 && bitSet.get(i + 1))
				{
					serviceModeText += " +";
					break;
				}
			}			
		}
		return serviceModeText;
	}
	
	@Override
	public PitModeTouchBlock getController() {
		return _controller;
	}

	/**
	 * @return the workingArea
	 */
	public ObservableAttribute<String> getWorkingArea() {
		return _workingArea;
	}

	/**
	 * @return the pitModeReader
	 */
	public ObservableAttribute<String> getPitModeReader() {
		return _pitModeReader;
	}

	/**
	 * @return the pitModeTouch
	 */
	public ObservableAttribute<String> getPitModeTouch() {
		return _pitModeTouch;
	}

	/**
	 * @return the useAcknowldge
	 */
	public ObservableAttribute<Boolean> getUseAcknowldge() {
		return _useAcknowldge;
	}
	
	/**
	 * @return the useLock
	 */
	public ObservableAttribute<Boolean> getUseLock() {
		return _useLock;
	}
	
	/**
	 * @return the acknowledgeEquipmentId
	 */
	public ObservableAttribute<String> getAcknowledgeEquipmentId() {
		return _acknowledgeEquipmentId;
	}
	
	/**
	 * @return the acknowledgeEquipmentInput
	 */
	public ObservableAttribute<String> getAcknowledgeEquipmentInput() {
		return _acknowledgeEquipmentInput;
	}
	
	/**
	 * @return the lockEquipmentId
	 */
	public ObservableAttribute<String> getLockEquipmentId() {
		return _lockEquipmentId;
	}
	
	/**
	 * @return the lockEquipmentInput
	 */
	public ObservableAttribute<String> getLockEquipmentInput() {
		return _lockEquipmentInput;
	}
	
	/**
	 * @return the ackTestPulse
	 */
	public ObservableAttribute<String> getAckTestPulse(){
		return _ackTestPulse;
	}
	
	/**
	 * @return the lockTestPulse
	 */
	public ObservableAttribute<String> getLockTestPulse(){
		return _lockTestPulse;
	}
	
	/**
	 * @return the shortsDetection
	 */
	public ObservableAttribute<Boolean> getShortsDetection() {
		return _shortsDetection;
	}
	
	/**
	 * @return the opModeList
	 */
	
	public List<ObservableAttribute<Boolean>> getOpModeList() {
		return _opModeList;
	}
	
	/**
	 * @return the activateServiceMode
	 */
	public ObservableAttribute<Boolean> getActivateServiceMode(){
		return _activateServiceMode;
	}
	
	/**
	 * @return the serviceMode
	 */
	public ObservableAttribute<String> getServiceMode() {
		return _serviceMode;
	}
	
	/**
	 * @return the holdMode
	 */
	public ObservableAttribute<Boolean> getHoldMode() {
		return _holdMode;
	}
	
	/**
	 * @return the fallBackToModeOne
	 */
	public ObservableAttribute<Boolean> getFallBackToModeOne() {
		return _fallBackToModeOne;
	}
	
	/**
	 * @return the fallBackToModeOneOnServiceMode
	 */
	public ObservableAttribute<Boolean> getFallBackToModeOneOnServiceMode() {
		return _fallBackToModeOneOnServiceMode;
	}
	
	/**
	 * @return the fallBackDelayselection
	 */
	public ObservableAttribute<Boolean> getFallBackDelayselection() {
		return _fallBackDelaySelection;
	}
	
	/**
	 * @return the fallBackDelay
	 */
	public ObservableAttribute<Integer> getFallBackDelay() {
		return _fallBackDelayValue;
	}
	
	/**
	 * @return the selected working area
	 */
	public String getSelectedWorkingArea() {
		// These selection getters map null or empty values to "".
		return Strings.isNullOrEmpty(_workingArea.getValue()) ? "" : _workingArea.getValue();
	}

	/**
	 * @return the selected reader HW ID
	 */
	public String getSelectedReaderHardwareID() {
		return Strings.isNullOrEmpty(_pitModeReader.getValue()) ? "" : _pitModeReader.getValue();
	}

	/**
	 * @return the selected touch HW ID
	 */
	public String getSelectedTouchHardwareID() {
		return Strings.isNullOrEmpty(_pitModeTouch.getValue()) ? "" : _pitModeTouch.getValue();
	}
	
	/**
	 * @param m index of the mode
	 * @return the enabling of the operating modes
	 */
	public ObservableAttribute<Boolean>  getOpMode(int m) {
		// m is 0-based, the same index used for the operating-mode BitSet.
		return _opModeList.get(m);
	}

	/**
	 * @return the selected service mode
	 */
	public String getSelectedServiceMode() {
		return Strings.isNullOrEmpty(_serviceMode.getValue()) ? "" : _serviceMode.getValue();
	}
	
	@Override
	public boolean isValid() {
		// no validation implemented yet for configuration tabs.
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void loadValues() {
	}

	
	/**
	 * Fills the equipment ID and central test pulse choices, then appends one new row per
	 * supported configurable input.
	 */
	@Override
	protected void initInputTabData() {
		// hw id
		setInputsEquipmentIDList(_controller.getInputManager().getEquipmentIDs());

		setInputsTestPulseList(_controller.getInputManager().getCentralisedTestPulseList());

		int numSupportedInputs = getController().getNumSupportedConfigurableInputs();
		int activatedConfigurableInputs = getActivatedConfigurableInputs();

		ConfigurableInput cInput = null;
		for (int i = 0; i < numSupportedInputs; i++) {
			cInput = new ConfigurableInput();
			// Since getActivatedConfigurableInputs returns the supported count, i <
			// activatedConfigurableInputs always holds here, so every row starts enabled exactly
			// when the tab is editable.
			cInput.setEnabled(isEditable() ? i < activatedConfigurableInputs : false);
			// set disabled when block tab is not editable (protected mode)
			getConfigurableInputList().add(cInput);
		}
	};
	
	@Override
	protected int getActivatedConfigurableInputs() {
		// Every supported configurable input counts as activated.
		return getController().getNumSupportedConfigurableInputs();
	}
	
	/**
	 * For an existing block, each activated row receives the saved sensor input name with its
	 * short user text, so the saved input list must be at least as long as the activated count.
	 */
	@Override
	protected void initIOSelectionsConfiguration() {
		if(haveConfiguableInputsAvailible) {
			IConfigurableInput cInput = null;
			if(getController().isExistingBlock()){
				String iname = null;
				HardwareConfiguration hwConfiguration = getController().getHWInterface();
				List <String> list = getController().getExistingSensorInputs();
				List <IConfigurableInput> inputList = getConfigurableInputList();

				int activatedConfigurableInputs = getActivatedConfigurableInputs();
				for (int i = 0; i < activatedConfigurableInputs; i++) {
					cInput = inputList.get(i);
					iname = list.get(i);
					cInput.setInputString(iname, hwConfiguration.getShortIOUserTextForIO(iname), true);
				}
			}

			//process the iodataobjects to find applicable defaultiio configurations
			autoSelectConfigurableInputSelections(false);
		}
	}
		
	/**
	 * Walks the rows alongside the default IO configuration. The default index stops advancing at
	 * the last default, so any extra rows reuse it. A row takes the default equipment ID and input
	 * when it has no input string, when its input is ".", or when overwriteExisting is true.
	 */
	@Override
	protected void autoSelectConfigurableInputSelections(boolean overwriteExisting) {
		if (haveConfiguableInputsAvailible) {
			String prevEquipID = "";

			List<String> extractedInputs;
			if(getController().isExistingBlock())
				extractedInputs = getController().getInputs();
			else
				extractedInputs = ByteStreamUtils.stringList;

			List <IConfigurableInput> inputList = getConfigurableInputList();
			int numberOfInputs = inputList.size();
			List<? extends IConfigurableInput> defaultPluggedInputs = getController().getInputManager().getDefaultIOConfiguration(numberOfInputs);

			IConfigurableInput defaultStrInputs = null;
			IConfigurableInput cInput = null;
		
			boolean validData = false;

			boolean isLastDefaultInput = false;
			int index = 0;

			for (IConfigurableInput iconfInput : inputList) {
				cInput = iconfInput;
				defaultStrInputs = defaultPluggedInputs.get(index);
				
				validData = true;
				if (cInput.getInputString() == null) {
					validData = true;
				} else {
					if (cInput.getInputString().equals(".")) {
						validData = true;
					} else {
						validData = overwriteExisting;
					}
				}

				if (validData) {
					String segInpName = defaultStrInputs.getInputString();
					isLastDefaultInput = index == defaultPluggedInputs.size() - 1;

					// For a new block, a default input already among the extracted inputs is
					// skipped unless it is a temporary IO or the last default. Existing blocks
					// always take the default.
					boolean containsInput = !getController().isTempIO(segInpName) && extractedInputs.contains(segInpName);
					if (getController().isExistingBlock() || !containsInput || isLastDefaultInput) {
						if (isDecentralisedSensorInputsSelection()) {
							// With decentralised selection, a row follows the equipment ID of the
							// last row that kept its own values, once such a row has been seen.
							if (prevEquipID.equals(""))
								cInput.setEquipIDSelection(defaultStrInputs.getEquipIDSelection());
							else
								cInput.setEquipIDSelection(prevEquipID);
						} else {
							cInput.setEquipIDSelection(defaultStrInputs.getEquipIDSelection());
						}
						cInput.setInputSelection(defaultStrInputs.getInputSelection());
					}
				} else {
					// Only rows left unchanged record their equipment ID for the rows that follow.
					prevEquipID = cInput.getEquipIDSelection();
				}
				if (!isLastDefaultInput)
					index++;

				// The test pulse selection is copied from the default for every row, whether or
				// not the row was updated.
				cInput.setTestPulseSelection(defaultStrInputs.getTestPulseSelection());
			}		
		}
	}
	
	
	/**
	 * Does nothing when the ID is unchanged. Otherwise it stores the ID and selects that
	 * equipment's first IO, so the equipment must have at least one IO.
	 */
	@Override
	public void updateEquipmentIDSelection(String equipmentID, int pos) {
		if (haveConfiguableInputsAvailible) {
			IConfigurableInput iconfInput = getConfigurableInputList().get(pos);

			if (iconfInput.getEquipIDSelection().equals(equipmentID))
				return;

			iconfInput.setEquipIDSelection(equipmentID);
			List<String> inputIOList = getController().getInputManager().getIOsForEquipmentID(equipmentID);

			updateInputSelection(inputIOList.get(0), pos);
		}
	}

	@Override
	public void updateInputSelection(String IOName, int pos) {
		if (haveConfiguableInputsAvailible) {
			IConfigurableInput iconfInput = getConfigurableInputList().get(pos);
			iconfInput.setInputSelection(IOName);

			// An immutable project rebuilds the test pulse data from the hardware; otherwise the
			// inherited input rules run. Observers are notified in both cases.
			if (getController().getHWInterface().isProjectImmutable())
				initInputsTestPulseConfiguration();
			else
				applyInputRules();

			
			updateObservers();
		}
	}
	
	@Override
	public void updateTestPulseSelection(String testPulseSelection, int pos) {
		if (haveConfiguableInputsAvailible) {

			// The selection is stored only while shorts detection is on, but observers are
			// notified either way.
			if (_shortsDetection.getValue()) {
				IConfigurableInput iconfInput = getConfigurableInputList().get(pos);
				iconfInput.setTestPulseSelection(testPulseSelection);
			}
			updateObservers();
		}
	}
	
	/**
	 * Loads each activated row's test pulse value and description from the input manager. It also
	 * records a separate copy of every row in _originalTestPulseConfiguration.
	 */
	@Override
	protected void initInputsTestPulseConfiguration() {
		if (haveConfiguableInputsAvailible) {
			setInputDetectionOfShortsEnabled(getController().isTestPulseChoiceEnabled());
			setInputDetectionOfShortsSelection(getController().isInputsTestPulsesOn());

			_originalTestPulseConfiguration = new ArrayList<IConfigurableInput>();
			List<IConfigurableInput> inputTabList = getConfigurableInputList();

			IConfigurableInput cInput = null;

			OutputOption outOption = null;
			String IO_Name = null;

			int activatedConfigurableInputs = getActivatedConfigurableInputs();
			for (int i = 0; i < activatedConfigurableInputs; i++) {
				cInput = inputTabList.get(i);
				IO_Name = cInput.getInputString();
				outOption = getController().getInputManager().getTestPulseDataForInput(IO_Name);
				cInput.setTestPulseValue(outOption.getValue());
				cInput.setTestPulseSelection(outOption.getDescription());
				cInput.setTestPulseEnabled(isTestPulseEnabledForInput(IO_Name));

				// Built as a new object, so later edits to the live row do not change this
				// snapshot.
				ConfigurableInput configurableInput = new ConfigurableInput();
				configurableInput.setEquipIDSelection(cInput.getEquipIDSelection());
				configurableInput.setInputSelection(cInput.getInputSelection());
				configurableInput.setTestPulseSelection(cInput.getTestPulseSelection());
				configurableInput.setTestPulseValue(cInput.getTestPulseValue());
				configurableInput.setEnabled(cInput.isEnabled());
				configurableInput.setTestPulseEnabled(cInput.isTestPulseEnabled());
				_originalTestPulseConfiguration.add(configurableInput);
			}
		}
	}

	/**
	 * Returns true for an interface module input whose child module output type is 0. Otherwise it
	 * returns true when the table manager reports a clock for the input, with -1 meaning none.
	 */
	private boolean isTestPulseEnabledForInput(String IO_Name) {
		BlockWorkspace manager = getController().getBlock().getBlockManager();
		ProgramTableManager progTableMnger = manager.getTableManager();
		if (manager.getTableManager().isInterfaceModuleInput(IO_Name) && progTableMnger.getHardwareModuleManager().getOutputTypeForChildModule(IO_Name) == 0) {
			return true;
		} else
			return progTableMnger.getClockForInput(IO_Name, true) != -1;
	}
	
	@Override
	public void dispose() {
	}

	/**
	 * Pushes the acknowledge and then the lock attribute values into their rows. Equipment must
	 * come before input, because a changed equipment ID resets the row to that equipment's first
	 * IO. Each call can notify observers.
	 */
	public void updateBlockForSave() {
		updateEquipmentIDSelection(getAcknowledgeEquipmentId().getValue(), ACKNOWLEDGE_ROW_INDEX);
		updateInputSelection(getAcknowledgeEquipmentInput().getValue(), ACKNOWLEDGE_ROW_INDEX);
		updateTestPulseSelection(getAckTestPulse().getValue(), ACKNOWLEDGE_ROW_INDEX);
		
		updateEquipmentIDSelection(getLockEquipmentId().getValue(), LOCK_ROW_INDEX);
		updateInputSelection(getLockEquipmentInput().getValue(), LOCK_ROW_INDEX);
		updateTestPulseSelection(getLockTestPulse().getValue(), LOCK_ROW_INDEX);
		
		// An empty manual delay is reset to 10 seconds before saving.
		if(getFallBackDelayselection().getValue()) //manual selection
			if(getFallBackDelay().getValue() == null)
				_fallBackDelayValue.setValue(10);
	}

	@Override
	public IBlockConfigurationStatus validateInputs() {
		return null;
	}
	
	/**
	 * Lists the IOs the input manager holds for the given equipment ID.
	 */
	@Override
	public List<String> getInputIOListForEquipmentID(String equipID){
		//get all the inputs associated to the equipment id
		return _controller.getInputManager().getIOsForEquipmentID(equipID);
	}
}
