/*
 * Base class for safety function blocks, keyed by SafetyBlockType, that adds switch-type codes,
 * reset and deactivation handling and test-pulse queries to the generic I/O block. Subclasses
 * supply the reset mode and the switch-type byte, and most results here come from those two values
 * plus the block type. Hardware modules, clocks and feature flags are reached through the block
 * manager's table manager. Inputs follow one convention: when reset is not automatic, the last
 * input is the reset input, so the test-pulse, reset-input and consistency checks all count from
 * that end. Static helpers map block types to allowed switch-type codes and map switch types to
 * rollover groups.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public abstract class FunctionBlockBase extends AbstractIOBlock2 implements BounceConfigurable, Visitable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 7098161210569340707L;

	/**
	 * Used by checkTranslationKeyConsistency to log mismatches under a fatal marker.
	 */
	private static final Logger logger = LoggerFactory.getLogger(FunctionBlockBase.class);

	/**
	 * Upper bound of the inclusive 0x02..0x05 range that hasSyncTimerValue and
	 * isSyncTimerValueSupported treat as having a sync timer value; it has the same value as
	 * SWITCH_TYPE_5B.
	 */
	public static final byte SWITCH_TYPE_5A = 0x05;

	/**
	 * Several constants share one byte value across groups, for example 0x0B is SWITCH_TYPE_11,
	 * SWITCH_TYPE_11B and SWITCH_TYPE_11C. The byte alone does not say which name applies, so the
	 * block type is needed to read it.
	 */
	public static final byte SWITCH_TYPE_11 = 0x0B;

	/** SAFETY GATE */
	public static final byte SWITCH_TYPE_1A = 0x01;
	public static final byte SWITCH_TYPE_2A = 0x02;
	public static final byte SWITCH_TYPE_3A = 0x03;
	public static final byte SWITCH_TYPE_4A = 0x04;
	public static final byte SWITCH_TYPE_5B = 0x05;

	/** TWO HAND SWITCH */
	public static final byte SWITCH_TYPE_6A = 0x06;
	public static final byte SWITCH_TYPE_7A = 0x07;
	public static final byte SWITCH_TYPE_8A = 0x08;
	public static final byte SWITCH_TYPE_9 = 0x09;
	public static final byte SWITCH_TYPE_10 = 0x0A;
	
	/** MODE SWITCH */
	public static final byte SWITCH_TYPE_11B = 0x0B;
	public static final byte SWITCH_TYPE_12 = 0x0C;
	public static final byte SWITCH_TYPE_13 = 0x0D;
	public static final byte SWITCH_TYPE_14 = 0x0E;
	public static final byte SWITCH_TYPE_15 = 0x0F;

	/** For Limit, TIP and Key Switch. */
	//These are copy module block function block types
	public static final byte SWITCH_TYPE_16 = 0x10;
	public static final byte SWITCH_TYPE_17 = 0x11;

	public static final byte SWITCH_TYPE_1B = 0x01;
	public static final byte SWITCH_TYPE_2B = 0x02;
	public static final byte SWITCH_TYPE_3B = 0x03;
	public static final byte SWITCH_TYPE_4B = 0x04;
	public static final byte SWITCH_TYPE_6B = 0x06;

	public static final byte SWITCH_TYPE_7B = 0x07;
	public static final byte SWITCH_TYPE_8B = 0x08;
	public static final byte SWITCH_TYPE_16B = 0x10;
	public static final byte SWITCH_TYPE_10B = 0x0A;

	public static final byte SWITCH_TYPE_11C = 0x0B;
	public static final byte SWITCH_TYPE_12B = 0x0C;
	public static final byte SWITCH_TYPE_13B = 0x0D;
	public static final byte SWITCH_TYPE_14B = 0x0E;

	public static final byte SWITCH_TYPE_15B = 0x0F;

	/**
	 * A byte of -1, kept apart from the zero that fills unused slots in getSwitchTypeBytes arrays.
	 */
	public static final byte SWITCH_TYPE_NONE = -0x1;

	/**
	 * The name and id are set only through the setters below and are not checked. The flag is
	 * independent of the block type, and nothing in this class links it to USER_DEFINED_SWITCH.
	 */
	protected String _theUserDefinedBlockName;
	protected boolean _isBlockUserDefined = false;
	protected int _theUserDefinedBlockId = 0;	//Default id is 0

	/**
	 * Instantiates a new function block base.
	 */
	protected FunctionBlockBase() {

	}

	/**
	 * Sets the user defined block name.
	 *
	 * @param zName the z name
	 */
	public void setUserDefinedBlockName(String zName) {
		_theUserDefinedBlockName = zName;
	}

	/**
	 * Gets the user defined block name.
	 *
	 * @return the user defined block name
	 */
	public String getUserDefinedBlockName() {
		return _theUserDefinedBlockName;
	}

	/**
	 * Sets the checks if is block user defined.
	 *
	 * @param zValue the new checks if is block user defined
	 */
	public void setIsBlockUserDefined(boolean zValue) {
		_isBlockUserDefined = zValue;
	}

	/**
	 * Checks if is block user defined.
	 *
	 * @return true, if is block user defined
	 */
	public boolean isBlockUserDefined() {
		return _isBlockUserDefined;
	}

	/**
	 * Sets the user defined block id.
	 *
	 * @param zId the new user defined block id
	 */
	public void setUserDefinedBlockId(int zId) {
		_theUserDefinedBlockId = zId;
	}

	/**
	 * Gets the user defined block id.
	 *
	 * @return the user defined block id
	 */
	public int getUserDefinedBlockId() {
		return _theUserDefinedBlockId;
	}
	
	
	/**
	 * Is there at least one input with a testpulse configured for the input
	 *
	 * @return the boolean
	 */
	//Reset button and deactivation inputs are not checked
	public boolean isInputsTestpulsesOn() {
		// Returns true at the first test-pulsed input. That is either an interface-module input
		// whose child-module output type is 0, or an input whose clock lookup gives anything other
		// than -1.
		boolean isTestpulsingOn = false;
		int numInputs;
		
		List<String> myInputs = getInputs();
		numInputs = myInputs.size();
		
		// A reset input exists only when reset is not automatic. If it or a deactivation input is
		// present, the last input is dropped from the count, except on mode switch blocks.
		// Example: four inputs with manual reset leave three inputs to check.
		boolean isResetOn = !isAutomaticReset();
		boolean isDeactivationOn = isDeactivationOn();
		//Only correct on blocks with last input being reset when we are not reset auto
		if ((isResetOn || isDeactivationOn) && 
				(getBlockType() != SafetyBlockType.MODE_SWITCH)){	//Deal with mode switch as an edge case		 
			//Account for reset button and deactivation button if it is on		
			numInputs--;
		}
		
		ProgramTableManager tableManager = getBlockManager().getTableManager();
		String thisInput;
		// Any hit ends the loop, so the order of inputs does not change the result.
		for (int i = 0; i < numInputs; i++){
			thisInput = myInputs.get(i);

			if (tableManager.isInterfaceModuleInput(thisInput)
					&& tableManager.getHardwareModuleManager().getOutputTypeForChildModule(thisInput) == 0){//0 is test pulsed
				isTestpulsingOn = true;
				break;
			}
			if (tableManager.getClockForInput(thisInput, true) != -1){
				isTestpulsingOn = true;
				break;
			}
		}
				
		
		return isTestpulsingOn;
		
	}

	/**
	 * Checks if is restart button testpulse on.
	 *
	 * @return the boolean
	 */
	//Only when Automatic Reset is off and the block is not a Mode Switch
	public boolean isResetTestpulseOn() {
		// Checks only the last input, under the same conditions that make it the reset input in
		// isInputsTestpulsesOn. It assumes the block has at least one input.
		boolean isTestpulsingOn = false;
		
		if (!isAutomaticReset() && (getBlockType() != SafetyBlockType.MODE_SWITCH)) {
			ProgramTableManager tableManager = getBlockManager().getTableManager();
			//The last input is the reset input
			String fbInputName = getInput((byte) (getNumInputs() - 1));
			if (tableManager.getClockForInput(fbInputName, true) != -1) {
				isTestpulsingOn = true;
			}
		}
			
		return isTestpulsingOn;
	}

	/**
	 * Fixed to false here, like isDeactivationOn and the other flags defaulting below.
	 */
	public boolean isDeactivationTestpulseOn() {
		return false;
	}


	/**
	 * The reset type drives isAutomaticReset, getResetInput and the reset tag in the project
	 * export.
	 */
	public abstract MonitorMode getResetType();
	
	/**
	 * The switch type feeds hasSyncTimerValue, isCopyModuleFunctionBlock and the mode switch
	 * export entry.
	 */
	public abstract byte getSwitchType();

	public boolean isStandardResetOn(){
		return false;
	}

	public boolean isStartupTestOn(){
		return false;
	}

	public boolean areTestPulsesSuppressed() {
		return false;
	}
	
	/**
	 * Inclusive range check: 0x03 gives true, while 0x01 and 0x06 give false.
	 */
	protected boolean hasSyncTimerValue() {
		byte switchType = getSwitchType();
		return SWITCH_TYPE_2A <= switchType && switchType <= SWITCH_TYPE_5A;
	}

	/**
	 * Returns a new 10-byte array each call. Allowed codes fill it from index 0 and the other
	 * slots stay 0, so 0 marks empty slots. Example: SAFETY_GATE gives {1,2,3,4,5,0,0,0,0,0}.
	 * Block types with no case return all zeros.
	 */
	public static byte[] getSwitchTypeBytes(SafetyBlockType blockType) {
		byte[] types = new byte[10];
		switch (blockType) {

		case E_STOP:
			types[0] = SWITCH_TYPE_1A;
			types[1] = SWITCH_TYPE_3A;
			break;

		case ENABLE_SWITCH:{
			types[0] = SWITCH_TYPE_1A;
			
			// The feature flag comes from the middleware's current program, not from a block. With
			// the feature the result is {1,2,3}; without it the result is {1,3}.
			if (MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager()
					.isFeatureSupported(FeatureId.TYPE2_ENABLE_SWITCH_FEATURE)){
				types[1] = SWITCH_TYPE_2A;
				types[2] = SWITCH_TYPE_3A;
			}else{
				types[1] = SWITCH_TYPE_3A;
			}								
			break;
		}
		
		case SAFETY_GATE:{
			types[0] = SWITCH_TYPE_1A;
			types[1] = SWITCH_TYPE_2A;
			types[2] = SWITCH_TYPE_3A;
			types[3] = SWITCH_TYPE_4A;
			types[4] = SWITCH_TYPE_5B;
			break;
		}

		case LIGHT_CURTAIN:
		case WAIT_ON_LOCK:
			types[0] = SWITCH_TYPE_3A;
			break;

		case TWO_HAND_SWITCH:{
			types[0] = SWITCH_TYPE_6A;
			types[1] = SWITCH_TYPE_7A;
			break;
		}

		case MODE_SWITCH:{
			types[0] = SWITCH_TYPE_9;
			types[1] = SWITCH_TYPE_10;
			types[2] = SWITCH_TYPE_11B;
			types[3] = SWITCH_TYPE_12;
			types[4] = SWITCH_TYPE_13;
			types[5] = SWITCH_TYPE_14;
			types[6] = SWITCH_TYPE_15;
			break;
		}

		case USER_DEFINED_SWITCH:
		case FOOT_SWITCH:
			types[0] = SWITCH_TYPE_1A;
			types[1] = SWITCH_TYPE_2A;
			types[2] = SWITCH_TYPE_3A;
			break;

		case LIMIT_SWITCH:
		case TIP_SWITCH:
		case KEY_SWITCH:
			types[0] = SWITCH_TYPE_16;
			types[1] = SWITCH_TYPE_17;
			break;

		default:
			//Do nothing
			break;
		}

		return types;
	}

	/**
	 * Maps switch-type codes to rollover groups 1 to 8, and any unlisted code such as
	 * SWITCH_TYPE_NONE gives -1. Example: 0x0B matches SWITCH_TYPE_11B and lands in group 4, as
	 * 0x06 does. Because constants share values, 0x05 matches SWITCH_TYPE_5B and gives group 3.
	 */
	public static int isRolloverGroupOne(byte switchType){
		int rolloverGroup = -1;
		
		switch (switchType){

			case SWITCH_TYPE_1A:
			case SWITCH_TYPE_16:
			case SWITCH_TYPE_17:
				rolloverGroup = 1;
				break;
			case SWITCH_TYPE_2A:
			case SWITCH_TYPE_3A:
			case SWITCH_TYPE_7A:
			case SWITCH_TYPE_8A:
			case SWITCH_TYPE_9:
				rolloverGroup = 2;
				break;				
				
			case SWITCH_TYPE_4A:
			case SWITCH_TYPE_5B:
			case SWITCH_TYPE_10:
				rolloverGroup = 3;
				break;
				
				
			case SWITCH_TYPE_6A:
			case SWITCH_TYPE_11B:
				rolloverGroup = 4;
				break;
				
			case SWITCH_TYPE_12:
				rolloverGroup = 5;
				break;
					
			case SWITCH_TYPE_13:
				rolloverGroup = 6;
				break;

			case SWITCH_TYPE_14:
				rolloverGroup = 7;
				break;
			case SWITCH_TYPE_15:
				rolloverGroup = 8;
				break;
				
		}

		
		return rolloverGroup;
		
	}

	/**
	 * For WAIT_ON_LOCK the switch type is ignored and the answer comes from the project's version
	 * interface. All other block types use the same 0x02..0x05 range as hasSyncTimerValue.
	 */
	public static boolean isSyncTimerValueSupported(byte switchType,	SafetyBlockType zBlockType) {
		boolean isSyncTimerValueSupported = false;

		if (zBlockType==SafetyBlockType.WAIT_ON_LOCK){
			isSyncTimerValueSupported = MiddlewareHolder.getMiddleware().getProject().getVersionInterface().hasSafetyGateWaitOnLockSyncTimerValue();
		}else{
			isSyncTimerValueSupported = (SWITCH_TYPE_2A <= switchType) && (switchType <= SWITCH_TYPE_5A);
		}

		return isSyncTimerValueSupported;
	}


	/**
	 * Determine the input is a non-reset input for the safety block with the given inputs only if the block is not mode switch
	 *
	 */
	@Override
	public boolean usesIOAsNonResetInput(String zInputString) {
		boolean isOk;
		// Mode switch blocks never count a standard input. Otherwise the input must be used by
		// this block and differ from getResetInput. With automatic reset that method returns "",
		// so every used non-empty input counts.
		if ((getBlockType() == SafetyBlockType.MODE_SWITCH) && getBlockManager().getTableManager().isStandardInput(zInputString, false)) {
			isOk = false;
		} else {
			isOk = usesIO(zInputString) && !getResetInput().equals(zInputString);
		}
		return isOk;
	}

	@Override
	public String getResetInput(){
		// The last input is the reset input
		String input;
		// Automatic reset gives "" rather than null. verifyBlockConsistency tests for this empty
		// string before it falls back to the deactivation input.
		if (isAutomaticReset()) {
			input = "";
		} else {
			input = getInput((byte) (getNumInputs() - 1));
		}

		return input;
	}

	public boolean isResetSupported() {
		
		// ENABLE_SWITCH support depends on the program's feature set. Otherwise only the six
		// listed types return true, so TWO_HAND_SWITCH, MODE_SWITCH and the limit, tip and key
		// switches give false.
		if (getBlockType() == SafetyBlockType.ENABLE_SWITCH){
			return getBlockManager().getTableManager().isFeatureSupported(FeatureId.ENABLE_SWITCH_WITH_STARTUP_FEATURE);
		}

		return ((getBlockType() == SafetyBlockType.E_STOP) ||
				(getBlockType() == SafetyBlockType.LIGHT_CURTAIN) ||
				(getBlockType() == SafetyBlockType.SAFETY_GATE) ||
				(getBlockType() == SafetyBlockType.WAIT_ON_LOCK) || 
				(getBlockType() == SafetyBlockType.FOOT_SWITCH) ||
				(getBlockType() == SafetyBlockType.USER_DEFINED_SWITCH));
	}

	/** Get the input to testpulse mapping */
	private List<OutputConfig> getTestpulses() {
		// Builds one OutputConfig per input in getInputs order, reset input included, so each list
		// index matches an input index.
		List<OutputConfig> testpulses = new ArrayList<OutputConfig>();

		ProgramTableManager tableManager;
		HardwareConfigManager hardwareModulesManager;

		String input;
		byte clockSlot;
		boolean isInterfaceModuleInput;
		
		List<String> blockInputs = getInputs();
		
		tableManager = getBlockManager().getTableManager();
		hardwareModulesManager = tableManager.getHardwareModuleManager();
		
		for (int i = 0; i < blockInputs.size(); i++) {			
			input = blockInputs.get(i);
			
			isInterfaceModuleInput = hardwareModulesManager.isInterfaceModuleInput(input);
			// Interface-module inputs take their slot from the child-module output type, the value
			// isInputsTestpulsesOn compares with 0. Other inputs take their clock from the clock
			// manager. Both values are stored as a byte.
			if (isInterfaceModuleInput){
				clockSlot = (byte)tableManager.getOutputTypeForChildModule(input);
			}else{
				clockSlot = tableManager.getClockManager().getClockForInput(input, true, true);
			}		

			testpulses.add(new OutputConfig(clockSlot, input, isInterfaceModuleInput));
		}
		
		return testpulses;
	}

	/** Store the blocks extra copy/ paste properties */
	@Override
	public List<Object> getCopyData(TableBlock2 block) {
		// The copy data holds a single element at index 0: the per-input test-pulse list from
		// getTestpulses.
		List<Object> data = new ArrayList<Object>();

		// Store the I/O Type properties
		data.add(getTestpulses());

		return data;
	}
	
	@Override
	public boolean isModuleWithStatus() {
		// Status support follows the table manager's diagnostic module ID support. The
		// backward-compatibility variant below always returns true.
		return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
	}
	
	@Override
	public boolean isModuleWithStatusForBackwardCompatability() {
		return true;
	}
	
	@Override
	public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String zLanguageCode) {
		boolean zSuccess;
	
		// These checks run only when the superclass check passes. For each input, the translated
		// equipment id and location description are compared with the module's own text. Both
		// sides have whitespace stripped and are trimmed, then compared ignoring case. The first
		// mismatch is logged and returns false.
		zSuccess = super.checkTranslationKeyConsistency(languageDataManager, zLanguageCode);
		if( zSuccess == true ) {
		
			List<String> myInputs;
			String myInputString;
		
			myInputs = getInputs();
	
			HardwareConfigManager hardwareModuleManager = getBlockManager().getTableManager().getHardwareModuleManager();
			for (int i = 0; i < myInputs.size(); i++){
				myInputString = myInputs.get(i);	
	
				// A temporary input ends the loop with success, so inputs after it are not
				// checked.
				if (myInputString.equals(TableBlock2.TEMP_STRING)){
					//allow empty strings because it just means the line is temporary
					zSuccess = true;
					break;
				}

				// Connector I/O of a device program is skipped, and no module lookup is made for
				// it.
				if (getBlockManager().getTableManager().isDeviceProgram() && 
						((DeviceProgramTable)getBlockManager().getTableManager()).isDeviceProgramConnectorIO(myInputString)) {
					continue;
				}
				
				HardwareModuleInfo myHardwareModule = hardwareModuleManager.getModuleFromIOString(myInputString);
				String ioPart = hardwareModuleManager.getIOPartFromIOName(myInputString);
							
				String equipmentIdTranslationKey = myHardwareModule.getIOEquipmentIdTransKey(ioPart);
		
				String equipmentIdString = languageDataManager.getTextStringForUniqueIdAndLanguage(equipmentIdTranslationKey, zLanguageCode);
				String partEquipmentIDString = myHardwareModule.getIOEquipmentId(ioPart).trim();
				
				//Strip the text and remove trailing and leading spaces from this
				String partEquipmentIDStringStripped = ByteStreamUtils.stripWhitespace(equipmentIdString);
				partEquipmentIDStringStripped = partEquipmentIDStringStripped.trim();
				String partEquipmentIDStringTrimmed = ByteStreamUtils.stripWhitespace(partEquipmentIDString);
							
				if( !partEquipmentIDStringStripped.equalsIgnoreCase(partEquipmentIDStringTrimmed) ) {

					String messageExceptionString = "Returning false#3.6 from AFunctionBlock.checkTranslationKeyConsistency(), the equipment id string ("+partEquipmentIDStringStripped+") and ("+partEquipmentIDStringTrimmed+") are not equal in function blocks input tag "+myInputString+"";
					logger.error(MarkerFactory.getMarker("PILZ_FATAL"), messageExceptionString);
					assert false;
					zSuccess = false;
					break;
				}
				
				String locDescTranslationKey = myHardwareModule.getIOLocDescTransKey(ioPart);
				
				String locaDescString = languageDataManager.getTextStringForUniqueIdAndLanguage(locDescTranslationKey, zLanguageCode);
				String partIOLocDescString =  myHardwareModule.getIOLocationDescription(ioPart).trim();

				//Strip the text and remove trailing and leading spaces from this
				String partIOLocDescStringStripped = ByteStreamUtils.stripWhitespace(locaDescString);
				partIOLocDescStringStripped = partIOLocDescStringStripped.trim();
				String partIOLocDescStringTrimmed = ByteStreamUtils.stripWhitespace(partIOLocDescString);

				if( !partIOLocDescStringStripped.equalsIgnoreCase(partIOLocDescStringTrimmed) ) {
					
					System.out.println("locDescTranslationKey "+locDescTranslationKey);			
					System.out.println("getTextMapForTranslationKey "+LanguageDataManager.getInstance().getTextMapForTranslationKey(locDescTranslationKey));
										
					String messageExceptionString = "Returning false#3.6 AFunctionBlock.checkTranslationKeyConsistency(), the loc desc string ("+partIOLocDescStringStripped+") and ("+partIOLocDescStringTrimmed+") are not equal in function blocks input tag "+myInputString+"";
					System.out.println(messageExceptionString);							
					logger.error(MarkerFactory.getMarker("PILZ_FATAL"), messageExceptionString);
					assert false;					
					zSuccess = false;					
					break;
				}			
			}
		}
		
		return zSuccess;
	}
	
	@Override
	public Map<BlockProperty, Object> getBlockDataForProjectExport() {
		Map<BlockProperty, Object> myDataMap = super.getBlockDataForProjectExport();

		// Reset Type Tag
		String resetType = "";
		// Reset modes other than the three listed export as an empty string.
		switch (getResetType()) {
		case MANUAL_NS:
			resetType = "Manual";
			break;
		case AUTOMATIC_AS:
			resetType = "Automatic";
			break;
		case MONITORED_MS:
			resetType = "Monitored";
			break;
		default:
			break;
		}
		myDataMap.put(BlockProperty.RESET_TYPE, resetType);
		
		// Startup test
		myDataMap.put(BlockProperty.STARTUP_TEST, this.isStartupTestOn());

		// Input Types 
		if (getBlockType() == SafetyBlockType.MODE_SWITCH) {
			// The byte is joined as a signed decimal, so 0x0C exports "SWITCH_TYPE_12" and
			// SWITCH_TYPE_NONE would give "SWITCH_TYPE_-1".
			List<String> inputTypes = new ArrayList<String>();
			inputTypes.add("SWITCH_TYPE_" + getSwitchType());
			myDataMap.put(BlockProperty.INPUT_PROPERTIES, inputTypes);
		} 

		return myDataMap;
	}

	public boolean isDeactivationOn() {
		return false;
	}

	public boolean isDeactivationSupported(){
		
		// Only TWO_HAND_SWITCH blocks support deactivation, and only when the program has the
		// deactivation feature.
		if (getBlockType() == SafetyBlockType.TWO_HAND_SWITCH) {
			return getBlockManager().getTableManager().isFeatureSupported(FeatureId.TWO_HAND_BUTTON_WITH_DEACTIVATION_FEATURE);
		}

		return false;
	}

	public boolean isAutomaticReset(){
		// Automatic reset holds exactly when the reset type is AUTOMATIC_AS. getResetInput,
		// isResetInputAvailable and the test-pulse checks all depend on this.
		return (getResetType().equals(MonitorMode.AUTOMATIC_AS));
	}

	@Override
	public boolean isCopyModuleFunctionBlock() {
		byte switchType = getSwitchType();
		// True only for codes 0x10 and 0x11.
		return switchType == SWITCH_TYPE_16 || switchType == SWITCH_TYPE_17;
	}

	public boolean isResetInputAvailable(){
		// The same condition under which getResetInput returns a real input instead of "".
		return !isAutomaticReset();
	}
	
	public boolean isResetInputStandard() {		
		return false;
	}
	
	
	@Override
	@SneakyThrows
	public boolean verifyBlockConsistency(boolean zVerbose, String zMethod, boolean performPreUploadCheck){
		// Extra checks run only after the superclass check passes. The return value is then the
		// superclass result, but a missing loop link throws instead.
		boolean success = false;
		
		success = super.verifyBlockConsistency(zVerbose, zMethod, performPreUploadCheck);
			
		if( success == true ) {	
			if(isResetSupported() || isDeactivationSupported()) {			
				// The reset input is preferred. The deactivation input is used only when the reset
				// input is "", which happens under automatic reset.
				String input = getResetInput();
				if(input.isEmpty())
					input = getDeactivationInput();				
								
				// When the chosen input is LOOP I/O, some LOOP output block of the copy module
				// must have the same output name. Otherwise FatalErrorException is thrown, and
				// @SneakyThrows lets it escape without a throws clause.
				if( (null != input) && !input.isEmpty() && getBlockManager().getTableManager().getHardwareModuleManager().isLOOPIO(input)){
					//Line From "LOOP" need to ensure that the "LOOP" input is wired to something
					List<LoopOutputBlock> copyBlocks = getBlockManager().getCopyModuleBlockLOOPOutputs();
					
					boolean inputLoopDetected = false;
					for(LoopOutputBlock copyBlock : copyBlocks) {
						if(copyBlock.getOutput().equals(input)) {
							inputLoopDetected = true;
							break;
						}					
					}
					
					if( !inputLoopDetected ) {
						String reason = String.format("For Block:%s, with loop input %s, failed to find required Loop Output in %s", this, input, copyBlocks);
						
						throw new FatalErrorException("verifyBlockConsistency - Loop Consistency returning false: " + reason);
					}
				}				
			}
		}
	
		return success;
	}
	
	@Override
	public void accept(BlockVisitor visitor) {
		// Double dispatch: the visitor's overload for this block's static type handles the call.
		visitor.visit(this);
	}
}
