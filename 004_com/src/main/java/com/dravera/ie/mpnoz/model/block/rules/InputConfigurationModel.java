/*
 * Holds an edit-time copy of an input block's IO options and works out which test pulse each input
 * should use. Each constructor uses the hardware model to group the given IO strings by equipment
 * ID and caches the controller's centralised and reusable test pulse lists. The flex constructor
 * also builds the MSO map and a de-duplicated MSO equipment ID list, while the touch constructor
 * leaves those null and sets the touch flag. getDefaultIOConfiguration walks either the touch
 * groups or the MSO groups to pre-fill configurable inputs. The test pulse methods choose between
 * reusable and centralised pulses according to the hardware module type, and dispose empties and
 * drops every cache.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.ui.services.IDisposable;

/**
 * Keeps a local copy of the IO configuration details for the current input in edit mode.
 */
public class InputConfigurationModel implements IDisposable {

	/**
	 * Both maps are keyed by equipment ID, with that equipment's IO strings as values; the MSO map
	 * stays null when the model is built from a touch block.
	 */
	private Map<String, List<String>> _equipmentIDToIOMap;
	private Map<String, List<String>> _equipmentIDToIOMapForMSO;
	private List<OutputOption> _centralisedTestPulseList;
	private List<OutputOption> _reuseableTestPulseList;
	/**
	 * Filled from the key order of the IO map, so for touch blocks the order of
	 * getDefaultIOConfiguration follows that map.
	 */
	private List<String> _equipmentIDsList;
	private List<String> _equipmentIDsListForMSOInputs;

	private final InputBlockController _controller;
    private List<String> _inputList;
    private List<String> _msoInputList;
    private boolean isTouchInputs; //Flag indicates whether the inputs are Touch Inputs

	public InputConfigurationModel(PitModeFlexBlock controller, List<String> inputList, List<String> msoInputList ) {
		HardwareConfiguration hardwareModel = controller.getHWInterface();
		_controller = controller;
		_inputList = inputList;
		_msoInputList = msoInputList;
		_equipmentIDToIOMap = hardwareModel.convertIoListToBmkIoTreeMap(inputList);
		_equipmentIDToIOMapForMSO = hardwareModel.convertIoListToBmkIoTreeMap(msoInputList);

		_equipmentIDsList = new ArrayList<String>();
		_equipmentIDsListForMSOInputs = new ArrayList<String>();

		_centralisedTestPulseList = _controller.getTestPulseController().getAvailableCentralisedTestPulseList();
		_reuseableTestPulseList = _controller.getTestPulseController().getDecentralisedTestPulseList();

		// Must run after the maps and input lists are assigned, since both init methods read them.
		initEquipmentIDList();
		initEquipmentIDListForMSOInputs();
		isTouchInputs = false;
	}
	
	
	public InputConfigurationModel(PitModeTouchBlock controller, List<String> inputList) {
		HardwareConfiguration hardwareModel = controller.getHWInterface();
		_controller = controller;
		_inputList = inputList;
		_equipmentIDToIOMap = hardwareModel.convertIoListToBmkIoTreeMap(inputList);

		_equipmentIDsList = new ArrayList<String>();

		_centralisedTestPulseList = _controller.getTestPulseController().getAvailableCentralisedTestPulseList();
		_reuseableTestPulseList = _controller.getTestPulseController().getDecentralisedTestPulseList();

		initEquipmentIDList();
		isTouchInputs = true;
		
	}

	protected InputBlockController getController() {
		return _controller;
	}

	public List<OutputOption> getCentralisedTestPulseList() {
		return _centralisedTestPulseList;
	}

	protected Map<String, List<String>> getEquipIDToIOMap() {
		return _equipmentIDToIOMap; 
	}

	protected Map<String, List<String>> getEquipmentIDToIOMapForMSO(){
		return _equipmentIDToIOMapForMSO;   // IO list for the MSO inputs
	}                                                  
	
	/**
	 * Load the equipmentIDsList with all of the equipment ID's in the block
	 */
	protected void initEquipmentIDList() {
		// Keys are copied into a separate list, so clearing the map in dispose does not empty this
		// list through the key set.
		for(String equipmentID : _equipmentIDToIOMap.keySet()) {
			_equipmentIDsList.add(equipmentID);
		}
	}
	
	/** 
	 * Load the equipment ID list for MSO inputs with all of the equipment ID's of the MSO IO map
	*/
	protected void initEquipmentIDListForMSO() {
		for(String equipmentID : _equipmentIDToIOMapForMSO.keySet()) {
			_equipmentIDsListForMSOInputs.add(equipmentID);
		}
		
	}
	
	/**
	 * Load the equipment ID list for MSO inputs with the unique equipment ID's of the MSO inputs
	*/
	
	private void initEquipmentIDListForMSOInputs(){
		// Each MSO IO string is reduced to its equipment ID, so several IOs on one piece of
		// equipment produce duplicates here.
		for(int i = 0;i < _msoInputList.size();i++){
			_equipmentIDsListForMSOInputs.add(IOConfigurationUtils.extractEquipmentIDfromIO(_msoInputList.get(i)));
		}
		// Passing through a HashSet removes the duplicates but drops the order, so MSO equipment
		// order in default configurations need not match msoInputList.
		_equipmentIDsListForMSOInputs = Lists.newArrayList(new HashSet<String>(_equipmentIDsListForMSOInputs));
	}

	public List<String> getEquipmentIDs() {
		return _equipmentIDsList;
	}
	/**
	 * @return list containing the unique equipment ID's of the MSO inputs
	 */
	public List<String> getEquipmentIDsForMSOInputs(){
		return _equipmentIDsListForMSOInputs;
	}

	public List<String> getIOsForEquipmentID(String equipmentID) {
		return _equipmentIDToIOMap.get(equipmentID);
	}

	public List<String> getIOForEquipmentIDForMSO(String equipmentID){
		return _equipmentIDToIOMapForMSO.get(equipmentID);
	}
	
	/**
	 * Clears the input lists passed to the constructor, which are held by reference, so the
	 * caller's lists are emptied too. The MSO fields are null-checked because the touch
	 * constructor never sets them. After this, getters return null or callers fail.
	 */
	@Override
	public void dispose() {
		_equipmentIDToIOMap.clear();
		_equipmentIDToIOMap = null;

		if (null != _equipmentIDToIOMapForMSO) {
			_equipmentIDToIOMapForMSO.clear();
			_equipmentIDToIOMapForMSO = null;
		}

		_equipmentIDsList.clear();
		_equipmentIDsList = null;


		_inputList.clear();
		_inputList = null;
		
		if (null != _msoInputList){
			_msoInputList.clear();
			_msoInputList = null;
		}

		_centralisedTestPulseList.clear();
		_centralisedTestPulseList = null;
		_reuseableTestPulseList.clear();
		_reuseableTestPulseList = null;
	}
	
	/**
	 * Builds numberOfInputs default inputs, taking IOs in equipment order and cycling through the
	 * centralised test pulses. For example, with three centralised pulses and five inputs, the
	 * pulse indices used are 0, 1, 2, 0, 1. If there are fewer IOs than requested, the last
	 * equipment ID and IO are repeated to fill the list, and with no IOs at all they stay null.
	 */
	public List<IConfigurableInput> getDefaultIOConfiguration(int numberOfInputs) {
		List<IConfigurableInput> inputs = new ArrayList<IConfigurableInput>();
		boolean hasTestPulses = _centralisedTestPulseList.size() > 0;
		int testPulseIndex = 0; 
		int inputCount = 0;
		String currentEquipmentID = null;
		String currentInput = null;
		
		List<String> equipIDList = null ;
		if(isTouchInputs){
			equipIDList = getEquipmentIDs();
		}
		/* Otherwise take the MSO inputs into consideration */
		else if (!isTouchInputs){
			equipIDList = getEquipmentIDsForMSOInputs(); 
		}
		for (String equipmentID : equipIDList) {
			List<String> inputLst = null;
			if (isTouchInputs){
			  inputLst = getIOsForEquipmentID(equipmentID);
			}
			else if (!isTouchInputs){
				inputLst = getIOForEquipmentIDForMSO(equipmentID); 
			}
			for (String input : inputLst) {
				// Stops as soon as the requested count is reached, even partway through one
				// equipment's IOs.
				if (inputCount == numberOfInputs) 
					return inputs;
					
				// Wraps the pulse index. With an empty centralised list it resets to 0 every time,
				// and no centralised pulse is set because hasTestPulses is false.
				if (testPulseIndex == _centralisedTestPulseList.size()) 
					testPulseIndex = 0;
				
				IConfigurableInput connection = new ConfigurableInput();
				
				connection.setEquipIDSelection(equipmentID);
				connection.setInputSelection(input);
				HardwareConfigManager hwConfigManager = _controller._currentProject.getCurrentProgram().getTableManager().getHardwareModuleManager();
				String ioString = connection.getDisplayString();
				// Interface module, fieldbus and LOOP IO inputs get the first reusable pulse
				// instead of a centralised one, so the reusable list must then be non-empty.
				boolean isInterfaceInput = (hwConfigManager.isInterfaceModuleInput(ioString) || hwConfigManager.isFieldbusInput(ioString) || hwConfigManager.isLOOPIO(ioString));
				if (isInterfaceInput) {
					 connection.setTestPulseSelection(_reuseableTestPulseList.get(0).getDescription());
				}
				else if( hasTestPulses) {
					connection.setTestPulseSelection(_centralisedTestPulseList.get(testPulseIndex).getDescription());
				}
				inputs.add(connection);
				currentEquipmentID = equipmentID;
				currentInput = input;
				inputCount++;
				// Advances even for interface inputs, so the centralised sequence skips one slot
				// each time such an input occurs.
				testPulseIndex++;
			}
		}
		
		if (inputs.size() < numberOfInputs) {
			for (int i = inputCount; i < numberOfInputs; i++) {
				if (testPulseIndex == _centralisedTestPulseList.size() ) 
					testPulseIndex = 0;
				
				IConfigurableInput connection = new ConfigurableInput();
				connection.setEquipIDSelection(currentEquipmentID);
				connection.setInputSelection(currentInput);
				HardwareConfigManager hwConfigManager = _controller._currentProject.getCurrentProgram().getTableManager().getHardwareModuleManager();
				// When no IO was found at all, the checks run on an empty string rather than on
				// the display string of a connection that has no input.
				String ioString = currentInput != null ? connection.getDisplayString(): "";
				boolean isInterfaceInput = (hwConfigManager.isInterfaceModuleInput(ioString) || hwConfigManager.isFieldbusInput(ioString) || hwConfigManager.isLOOPIO(ioString));
				if (isInterfaceInput) {
					connection.setTestPulseSelection(_reuseableTestPulseList.get(0).getDescription());
				}
				else if(hasTestPulses){
					connection.setTestPulseSelection(_centralisedTestPulseList.get(testPulseIndex).getDescription());
				}
				inputs.add(connection);
				testPulseIndex++;
			}	
		}
		
		return inputs;	
	}
	
	/**
	 * Returns the pulse descriptions offered for an input. Interface module, fieldbus, LOOP IO,
	 * link module and safety net inputs get the reusable list; all others get the centralised
	 * list. This interface test is wider than the ones used for defaults and for
	 * getTestPulseDataForInput.
	 */
	public String[] getTestPulseArrayForInput(String inputBemerkung) {
		HardwareConfigManager hwConfigManager = _controller._currentProject.getCurrentProgram().getTableManager().getHardwareModuleManager();
		boolean isInterfaceInput = (hwConfigManager.isInterfaceModuleInput(inputBemerkung) || hwConfigManager.isFieldbusInput(inputBemerkung) ||
				hwConfigManager.isLOOPIO(inputBemerkung) || hwConfigManager.isLinkModuleInput(inputBemerkung) || hwConfigManager.isSafetyNetInput(inputBemerkung));
		if (isInterfaceInput) {
			return _reuseableTestPulseList.stream().map(o -> o.getDescription()).collect(Collectors.toList()).toArray(ByteStreamUtils.EMPTY_STRINGS);
		} 
		else {
			return _centralisedTestPulseList.stream().map(c -> c.getDescription()).collect(Collectors.toList()).toArray(ByteStreamUtils.EMPTY_STRINGS);
		}
	}

	/**
	 * Picks the pulse currently applying to an input. A null or TEMP input gets the none option,
	 * and interface module inputs use the decentralised check. Inputs the controller reports as
	 * lacking test pulse support get the standard fallback, and the rest use the value reported by
	 * the clock interface.
	 */
	public OutputOption getTestPulseDataForInput(String inputBemerkung) {		
		OutputOption option;
		if (null == inputBemerkung || inputBemerkung.equals(MPNOZUtil.TEMP)) {
			option = TestPulseManager.NONE_TEST_PULSE_OPTION;
		}
		else if (_controller._currentProject.getCurrentProgram().getTableManager().getHardwareModuleManager().isInterfaceModuleInput(inputBemerkung)) {
			option = getDecentralisedTestPulseDataForInput(inputBemerkung);
		} else if(!_controller.supportsTestPulseForInput(inputBemerkung)) {  // handle case where the platform doesn't have input test pulse
			option = getStandardTestPulseDataForInput(inputBemerkung);
		} else {
			option = getCentralisedTestPulseDateForInput(inputBemerkung);
		}
		return option;
	}

	 public OutputOption getStandardTestPulseDataForInput(String input) {
		 List<OutputOption> options = _reuseableTestPulseList;
		 // Uses the description of the first reusable pulse, or of the none option when the list
		 // is empty. The result is always a new option with value -1, which the centralised lookup
		 // treats as no assigned pulse.
		 OutputOption option = options.size() == 0 ? TestPulseManager.NONE_TEST_PULSE_OPTION : options.get(0);
		 return new OutputOption(option.getDescription(), (byte)-1);
	 }

	private OutputOption getDecentralisedTestPulseDataForInput(String inputBemerkung) {
		// the first reusable test pulse applies only if it matches the module output type
		OutputOption option = _reuseableTestPulseList.get(0);
		int outputType = getController().getHWInterface().getOutputTypeForChildModule(inputBemerkung);
		// A match returns the shared list entry itself; a mismatch returns a copy with the same
		// description and value -1.
		if(outputType == option.getValue()) {
			return option;
		}
		
		return new OutputOption(option.getDescription(), (byte)-1);
	}

	private OutputOption getCentralisedTestPulseDateForInput(String inputBemerkung) {
		TestPulseManager testPulseManager = getController().getTestPulseController();
		// Searches all centralised pulses, not only the available ones cached in
		// _centralisedTestPulseList, so a value assigned to a pulse outside that list is still
		// found.
		List<OutputOption> options = testPulseManager.getAllCentralisedTestPulsesList();
		byte testPulseValue = testPulseManager.getClockInterface().getTestPulseForInput(inputBemerkung);
		
		if(testPulseValue != -1) {
			// linear search for test pulse that corresponds to value
			for (OutputOption candidate : options) {
				if (candidate.getValue() == testPulseValue) {
					return candidate;
				}
			}
		}
		// Reached when the clock reports -1 or no pulse carries that value. It falls back to the
		// description of the first available centralised pulse, or the none option, with value -1.
		List<OutputOption> options2 = _centralisedTestPulseList;
		OutputOption option = options2.size() == 0 ? TestPulseManager.NONE_TEST_PULSE_OPTION : options2.get(0);
		return new OutputOption(option.getDescription(), (byte)-1);
	}
	
}
