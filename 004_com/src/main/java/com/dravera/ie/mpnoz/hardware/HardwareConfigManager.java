package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleErrorState;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.SafetyNetProjectController;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.SensorTypeCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Fields declared in an interface are implicitly public static final, so the explicit final
 * changes nothing and every implementation shares these values.
 */
public interface HardwareConfigManager {
	
	//-------------------------------------------------------------------------
	
	final int MAX_NUM_IOS_PER_RHS_MODULE_SLOT = 16;
	
	/**
	 * Link and interface module slots hold up to 64 IOs, four times the 16 of an RHS module slot.
	 */
	final int MAX_NUM_IOS_PER_LINK_OR_INTERFACE_MODULE_SLOT = 64;
	
	final int MAX_NUM_RHS_MBX_EXPANSION_MODULES = 32;
	
	/**
	 * In that table, fieldbus rows carry 0xE0 in both the first and the third byte.
	 */
	final int FIELDBUS_INDEX_MBX_ERROR_STACK_TABLE = 0xE0;
	
	/**
	 * In that table, base module rows carry 0xF0 in both the first and the third byte.
	 */
	final int BASE_MODULE_INDEX_MBX_ERROR_STACK_TABLE = 0xF0;

	/**
	 * In the table listed above getErrorStackMBXSymbolicDataTable, 0xF1 appears only as the third
	 * byte of the integrated link rows, and their first byte is still 0xF0. Matching on the first
	 * byte alone therefore cannot tell base module rows from integrated link rows.
	 */
	final int INTEGRATED_LINK_INDEX_MBX_ERROR_STACK_TABLE = 0xF1;
	
	final int MAX_SIZE_OF_DEFAULT_MBX_SYMBOLIC_DATA_TABLE = 42;
	
    /**
     * Each ERROR_CONDITION_n holds n. ERROR_CODE shares the value 1 with ERROR_CONDITION_1, so the
     * two cannot be told apart by value.
     */
    final int ERROR_CONDITION_1 = 1;
    final int ERROR_CONDITION_2 = 2;
    final int ERROR_CONDITION_3 = 3;
    final int ERROR_CONDITION_4 = 4;
    final int ERROR_CONDITION_5 = 5;
    final int ERROR_CODE = 1;
	
    final int NUM_BASE_MODULE_SLOTS = 4;
    
    final int NUM_IOS_PER_BASE_MODULE_SLOT5 = 2;
    
    /**
     * This equals NUM_BASE_MODULE_SLOTS. Counting from 0, the four regular slots are 0 to 3 and
     * the fifth slot is index 4, one past them.
     */
    final int FIFTH_BASE_MODULE_SLOT = 4;
    
	// Fieldbus slots are for comm modules
	final int FIRST_FIELDBUS_SLOT = 13;
	/**
	 * Fieldbus slots run from FIRST_FIELDBUS_SLOT, 13, to 15. Counting both ends that is three
	 * slots, so a loop over them compares with <= LAST_FIELDBUS_SLOT.
	 */
	final int LAST_FIELDBUS_SLOT = 15;

	final byte BYTE_VALUE_0 = 0x0;
	final byte BYTE_VALUE_1 = 0x1;
	final byte BYTE_VALUE_2 = 0x2;
	final byte BYTE_VALUE_3 = 0x3;
	final byte BYTE_VALUE_4 = 0x4;
	final byte BYTE_VALUE_5 = 0x5;
	final byte BYTE_VALUE_6 = 0x6;
	final byte BYTE_VALUE_7 = 0x7;
	/**
	 * Values from 0x8 to 0xB fit in a byte without a cast. Only literals above 0x7F need (byte).
	 */
	final byte BYTE_VALUE_8 = (byte)0x8;
	final byte BYTE_VALUE_9 = (byte)0x9;
	final byte BYTE_VALUE_10 = (byte)0xA;
	final byte BYTE_VALUE_11 = (byte)0xB;
	/**
	 * Holds the same value as BYTE_VALUE_2, so == between the two is true.
	 */
	final byte BYTE_VALUE_2_ALT = (byte)0x02;
	
	/**
	 * Peripheral indexes start at 1, not 0.
	 */
	final int PERIPHERAL1_INDEX = 1;
	final int PERIPHERAL2_INDEX = 2;
	final int PERIPHERAL3_INDEX = 3;
	final int PERIPHERAL4_INDEX = 4;
	
	/**
	 * Holds the same value as BYTE_VALUE_0.
	 */
	final byte BYTE_VALUE_0_ALT = 0;
	
	final int BASE_MODULE_SLOT_3_FIRST_ADDRESS = 48;
	
	/**
	 * The first addresses 48 and 64 and RHS_EXP1_FIRST_ADDRESS, 80, lie 16 apart, which matches
	 * MAX_NUM_IOS_PER_RHS_MODULE_SLOT.
	 */
	final int BASE_MODULE_SLOT_4_FIRST_ADDRESS = 64;
	
	//LHS IO Index data:
	
	List<Integer> VALID_IO_INDEXES = ImmutableList.of(0, 1, 2, 3, 4, 5, 6, 7,  16, 17, 18, 19, 20, 21, 22, 23,
			32, 33, 34, 35);
	
	final int RHS_EXP1_FIRST_ADDRESS = 80;
	
	final int  ARRAY_INDEX_0 =  0;
	
	final int ARRAY_INDEX_1 =  1;
	
	final int ARRAY_INDEX_2 =  2;
	
	final int ARRAY_INDEX_3 =  3;
	
	final int ARRAY_INDEX_4 =  4;
	
	final int ARRAY_INDEX_5 =  5;
	
	final int ARRAY_INDEX_6 =  6;
	
	final int ARRAY_INDEX_7 =  7;
	
	/**
	 * As a byte, 0xFF is -1, and widening it to int gives -1, not 255. Use & 0xFF where the
	 * unsigned value is meant.
	 */
	final byte BYTE_VALUE_MINUS_1 = (byte) 0xFF;
	
	/**
	 * Holds the same value as BYTE_VALUE_0, BYTE_VALUE_0_ALT and BYTE_VALUE_0_DEFAULT.
	 */
	final byte BYTE_VALUE_0_BITMASK = (byte) 0x00;
	
	/**
	 * Holds the same value, 0x20 or 32, as BYTE_VALUE_32_POWERFLOW and BYTE_VALUE_32_ALT.
	 */
	final byte  BYTE_VALUE_32 = (byte) 0x20;
	
	final byte BYTE_VALUE_0_DEFAULT = 0x00;
	
	/**
	 * 0x07 keeps the lowest three bits, giving values 0 to 7.
	 */
	final byte BYTE_VALUE_7_MASK = 0x07;
	
	final byte BYTE_VALUE_8_MASK = 0x08;
	
	final byte BYTE_VALUE_16_MASK = 0x10;
	
	/**
	 * 0x18 is 24, the bitwise OR of BYTE_VALUE_8_MASK (0x08) and BYTE_VALUE_16_MASK (0x10).
	 */
	final byte BYTE_VALUE_24_MASK = 0x18;
	
	/**
	 * Holds the same byte as BYTE_VALUE_MINUS_1, because (byte) -1 and (byte) 0xFF are both 0xFF.
	 */
	final byte BYTE_VALUE_MINUS_1_ALT = (byte) -1;  // 0xFF
	
	/**
	 * Inputs and outputs per RHS slot for powerflow share the same limit of 32, which is also the
	 * value of BYTE_VALUE_32_POWERFLOW.
	 */
	final int MBX_RHS_MAX_INPUTS_PER_SLOT_FOR_POWERFLOW = 32;

	final int MBX_RHS_MAX_OUTPUTS_PER_SLOT_FOR_POWERFLOW = 32;
	
	final byte BYTE_VALUE_32_POWERFLOW = (byte) 0x20;  // 32
	
	final byte BYTE_VALUE_32_ALT = (byte)0x20;
	
	final int MAX_NUMBER_OF_CHILD_MODULES = 4;
    
	/**
	 * Four distinct codes from 0 to 3. UNUSED is 2, not 0, so an int field left at its default of
	 * 0 reads as TEST_PULSE.
	 */
	final int TEST_PULSE = 0;
	final int POWER_SUPPLY = 1;
	final int UNUSED = 2;
	final int STANDARD_OUTPUT = 3;

	final int NUMBER_OF_ERROR_STACK_ENTRIES_PER_INTERFACE_MODULE = 16;
	
	//-------------------------------------------------------------------------

	ProgramTableManager getTableManager();

	boolean isHWSetUp();

	/**
	 * This method is used to update the HW Config Manager with a new set of
	 * configuration data.
	 * 
	 * @param moduleConfigurationData
	 *            the assembled configuration configuration data
	 * @return returns true if the operation succeeds
	 */
	boolean updateConfigData(ModuleConfigurationStore moduleConfigurationData);

	/**
	 * Clear all byte streams.
	 *
	 * @return returns true if the operation succeeds
	 */
	default boolean clearAllByteStreams() {
		// This default clears nothing and still reports success, so a true result does not show
		// that any stream was emptied.
		return true;
	}

	boolean isFieldbusLocation(byte module, int slot, int index);

	boolean isFieldbusSupported();

	byte[] getFieldbusModuleOutputsTextBS();

	String getLongIOUserTextForIO(String ioName);

	String getShortIOUserTextForIO(String ioName);

	String getSymbolicAddressFromIO(String ioName);

	String getDefaultAutoGeneratedHWEquipmentId(String moduleName);

	String getDefaultAutoGeneratedDeviceProgramName();

	boolean isDeviceProgramNameUnique(String name);

	HardwareModule2[] getOldHardwareModulesArray();

	/**
	 * Returns the Diagnostic IDs of all diagnostics modules.
	 * 
	 * @return the byte stream
	 */
	byte[] getBaseModuleDiagnosticIDsByteStream();

	ModuleConfigurationStore getConfigDataForModuleAtPos(ModulePosition position);

	/**
	 * Returns the byte stream for all FIELDBUS modules
	 * 
	 * @return the configuration data byte stream
	 */
	byte[] getSafeFieldbusModuleConfigDataByteStream();

	byte getBaseModuleIndex();

	byte[] getHardwareByteStream();

	byte[] getHardwareByteStreamForDownload();

	byte[] getHardwareVersionByteStream();

	/**
	 * Sets the outputs powered by a fieldbus module so that the outputs are disabled (0) for Inputs (0) in the
	 * powerflow config data for Temp_ConfigData.
	 *
	 * @param tempPowerflowConfigDataBS the powerflow configuration data byte array
	 */
	void filterValidIOsFromPowerflowByteArray(byte[] tempPowerflowConfigDataBS);

	boolean restoreIOUserText();

	/**
	 * Returns the base module configuration data bytestream, plus any others from connmem etc.
	 *
	 * @return the base module configuration data bytestream plus others
	 */
	byte[] getBaseModuleConfigurationDataByteStream();

	/**
	 * Returns the base module configuration data bytestream without the Level 3 parameter data
	 *
	 * @return the base module configuration data bytestream without the Level 3 parameter data
	 */
	byte[] getBaseModuleConfigDataBSWithoutLevel3Parameters();

	/**
	 * This method is used to update the hardware status with the hardware status
	 * data received from the target.
	 *
	 * @param statusByteStream
	 *            the hardware status byte stream
	 * @return true if the hardware status has been updated otherwise false
	 */
	boolean setModulesWithStatusByteStream(byte[] statusByteStream);

	boolean isHysteresisByteUsedForModuleAtPos(ModulePosition position);

	byte[] getSymbolicInformationByteStream();

	byte[] getEquipmentIdsByteStreamForPeripheralModules();

	/**
	 * Returns whether ioName is the name of a child module
	 *
	 * @param ioName ioName to be queried
	 */
	boolean isChildModuleName(String ioName);

	
	/**
	 * Returns the parent module name for a child module name
	 * 
	 * @param childName child name to be queried
	 * @return parent name
	 */
	String getParentNameForChildName(String childName);
	
	byte[] getIOUserTextByteStream();
	
	boolean isInput(byte position, byte index);

	boolean isAuxiliaryOutputModule(String moduleName);

	boolean isSemiConductorOutput(String ioName);

	boolean isRelayOutput(String ioName);

	boolean isBipolarOutput(String ioName);

	List<String> getUnusedSafeInputs(boolean includeStandard, boolean includeTestPulses, boolean includeFieldbus, boolean includeSafety, HardwareModule2 hwm);

	List<String> getUnusedRelayOutputs();

	Map<String, List<String>> getUnusedDiverseRelayOutputs();

	List<String> getUnusedSemiconductorOutputs(HardwareModule2 hwm);

	/**
	 * Returns all unused outputs.
	 *
	 * @return a list of unused outputs
	 */
	List<String> getTotalUnusedOutputs();

	/**
	 * Returns the rhs expansion module configuration data as a byte stream
	 *  @param slotIndex used to select which slot to take data from
	 * @param isDownload boolean to check if the data is for download
	 */

	byte[] getRHSExpConfigurationDataBS(byte slotIndex, boolean isDownload);

	/**
	 * Checks if the given IO string is a valid speed monitor input symbol
	 *  @param ioName name to be queried
	 */
	boolean isSpeedMonitorIO(String ioName);

	/**
	 * Restores the short IO User Text data into the Hardware Configuration Manager.
	 * Used for reverting to a previous state.
	 * @return true if the restore was successful
	 */
	boolean restoreShortIOUserText();

	boolean restoreLongIOUserText();

	/**
	 * This method adds a hardware module to the next free slot of the specified position
	 * @param preferredPosition the preferred position of the module
	 * @param preferredSlot the preferred slot of the module
	 * @param modulePosition the position of the module
	 * @param moduleName name of the module to add
	 * @param equipmentId equipment id of the module to add
	 * @return the return value indicates success(pasteTable)/failure(null) of the operation
	 */
	ProgramTableManager addHardwareModule(byte preferredPosition,
			int preferredSlot, ModulePosition modulePosition, String moduleName,
			String equipmentId);

	int getTheHardwareIOsThatAreOnCounter();

	void generateByteArrayOfAllIOBytes();

	String getBaseModuleName();

	List<String> getFieldbusOutputs();

	String getFieldbusModuleName(byte moduleIndex);

	boolean isFieldbusIO(String ioName);

	boolean isFieldbusOutput(String ioName);

	/**
	 * Set the Outputfromprevious index data for the Fieldbus output block.
	 *
	 * @param moduleIndex
	 * @param outputFromPrevIndex
	 * @param xCoord
	 */
	void setFieldbusOutputIndex(byte moduleIndex, byte outputFromPrevIndex, byte xCoord);

	/**
	 * Set the InputfromprevIndex index data for the Fieldbus input block.
	 *
	 * @param modIx
	 * @param inputFromPrevIndex
	 * @param xCoord
	 */
	void setFieldbusInputIndex(byte modIx, byte inputFromPrevIndex, byte xCoord);

	List<String> getUnusedBipolarOutputs(HardwareModule2 hwm);

	boolean isFieldbusInput(String ioName);

	boolean isFieldbusInput(byte position, byte index);

	List<String> getAvailableStandardInputsFromHWList();

	boolean isStandardInput(String ioName, boolean useCompatibilityMode);

	boolean isStandardOutput(String ioName);

	boolean clearSymbData();

	/**
	 * Restores the symbolic Data from the copy held in the Program Table mgr..
	 * Used for reverting to a previous state.
	 *
	 * @return true if it worked.
	 */
	boolean restoreSymbData();

	BaseModuleConfiguration getBaseModuleConfigurationDataManager();

	int getNumLHSModules();

	int getNumRHSModules();

	int getNumFailSafeRHSModules();

	List<String> getAvailableLinkModulesForStatus(String blockName);

	List<String> getAvailableSECModulesForStatus(String blockName);

	List<String> getAvailableInterfaceModulesForStatus(String blockName);

	boolean setOutputTypeForChildModule(String childName, int outputType);

	List<String> getTestPulsesForAllInterfaceModules();

	int getOutputTypeForChildModule(String childName);

	boolean setHardwareFilterTime(String ioName, int filterType);

	boolean setWireBreakForOutput(String outputName, WireBreakSetting wireBreakSetting);

	int getHardwareFilterTime(String ioName);

	boolean isWireBreakDetectionSetForOutput(String outputName);

	boolean isDualPoleModuleName(String moduleName);

	boolean addFieldbusOutputBlocks();

	boolean addIOUserText(String ioName, String shortUserText, String longUserText);

	void removeAllHWModules(byte hardwareType);

	boolean removeHardwareModuleAtPosition(ModulePosition position, byte from, byte to);

	void replaceSymbolicAndIODotsWithHyphens();

	boolean canDropAnotherOutputFieldbusModule();

	void clearExpansionModuleDataWithUnicodeCharacters();

	void clearIOUserTextWithUnicodeCharacters();

	boolean clearLongIOUserText();

	boolean clearShortIOUserText();

	byte[] getCascadingIOTextByteStream();

	List<String> getAllAvailableInputs(boolean impliedInputs, boolean noflexMode, boolean fullFlexMode, boolean canDevicePowerfulProgram, HardwareModule2 mod);
	
	default List<String> getAllAvailableOutputs(HardwareModule2 module) {
		// This default ignores the module argument. Every caller gets the result of
		// getTotalUnusedOutputs(), whichever module is passed.
		return getTotalUnusedOutputs();
	}

	List<String> getFieldbusInputs();

	byte[] getDiagnosticModuleConfigurationDataByteStreamForDowngrade();

	byte[] getDiagnosticModuleConfigurationDataByteStreamForUpgrade();

	FieldbusConfiguration getFieldbusConfigDataMgr();

	FieldbusConfiguration getFieldbusConfigurationDataManager(byte b);

	List<FieldbusCopyBlock2> getFieldbusOutputBlocks();

	ErrorStackTableView getIOUserTextTable(boolean isDownload);

	/**
	 *  Gets the symbolic part of the error stack information manager
	 */
	ErrorStackTableView getErrorStackSymbolicDataTable();

	/**
	 * Gets the peripheral part of the error stack information table (used for ALL modules and comm modules peripherals)
	 * note that system peripheral and base module peripheral data are handled separately but MBX base module peripheral data will be part of module this table
	 */
	ErrorStackTableView getErrorStackLHSPeripheralData(boolean isDownload);

	/**
	 * MBX relevant data:
	 */

    /*
	b) MBX Symbolic data
			   index      firstbyte lastbyte  dataname  #bytes  type         default     data
			   E0 15 E0 16 00 0B     00        station    12      const string "                     "     This is the HWCO~1E symbolic name (set to unknown [blanks] if no symbolic name of fieldbus is in the PCM ~1E)
			   E0 15 E0 17 00 0B     00        peripher   12      const string "                     "     This is the HWCO~1E symbolic name (set to unknown [blanks] if no symbolic name of fieldbus is in the PCM ~1E)
			   F0 15 F0 16 00 0B     00        station    12      const string "                     "     This is the Base module symbolic name in the PCM symbolic data ~1F
			   F0 15 F0 17 00 0B     00        peripher   12      const string "                     "     This is the Base module symbolic name in the PCM symbolic data ~1F
			   F0 15 F1 16 00 0B     00        station    12      const string "                     "     This is the Integrated Link module symbolic name in the PCM symbolic data ~1F
			   F0 15 F1 17 00 0B     00        peripher   12      const string "                     "     This is the Intergrated Link module symbolic name in the PCM symbolic data ~1F
			   E0 15 E0 16 2D 01     0B-2C     MAC ID     32      String space specified "                                " (if the Fieldbus MAC ID is not defined we use an unknown default text)
			   F0 15 F0 16 2D 01     0B-2C     MAC ID     32      String space specified "                                " (if the BaseModule MAC ID is not defined we use an unknown default text)
		 F0 15 F1 16 2D 01 0B-2C     MAC ID     32      String space specified "                                " (if the Integrated Link MAC ID is not defined we use an unknown default text)

										 E0 15 E0 16 2D 02     0B-0F     version    5       ascii_text V         9999        (if not available we use an unknown default text)
			   F0 15 F0 16 2D 02     0B-0F     version    5       ascii_text V         9999        (if not available we use an unknown default text)
			   F0 15 F1 16 2D 02     0B-0F     version    5       ascii_text V         9999        (if not available we use an unknown default text) 

*/
	ErrorStackTableView getErrorStackMBXSymbolicDataTable(boolean isDownload);

	ErrorStackTableView getErrorStack_mBX_ConnectedDevicesData(boolean isDownload);

	//	 ---- ERROR STACK END ------

	Set<String> getExpansionModuleDataWithNonAsciiUnicodeStrings();

	List<String> getFieldbusInputsFromHWList();

	List<HardwareModule2> getHardwareInfo();

	int getNumDiagnosticModules();

	int getNumExpansionModules();

	int getNumOutputExpansionModules();

	int getNumInputExpansionModules();

	int getNumSpeedMonitorModules();

	List<String> getOutputsFromHWList();

	List<String> getTestPulsesUsedAsStandardOutputs();

	byte getPositionByHardwareModuleName(String name);

	List<HardwareModule2> getHWModuleListForHardwareType(byte type);

	List<String> getSafeInputsFromHardwareList(boolean includeStandard, boolean includeTestPulses, boolean includeFieldbus, HardwareModule2 hwm);

	List<String> getSafetyOutputFromHWList(HardwareModule2 hwm);

	int getShortIOUserTextBytesLength();

	List<String> getStandardInputsFromHWList();

	boolean moveHardwareModule(ModuleCategory from, byte oldPosition, byte newPosition);

	/**
	 * Returns the unused auxiliary outputs.
	 */
	List<String> getUnusedAuxilaryOutputs(HardwareModule2 hwm);

	/**
	 * Returns all unused link module outputs in the project
	 * 
	 * @return Unused link module outputs in the project
	 */
	List<String> getUnusedLinkModuleOutputs();
	/**
	 * 
	 * @param position
	 * @param newVersionToUse
	 * @return true if update succeeded, false if it failed.
	 */
	boolean updateHWModule(ModulePosition position, int newVersionToUse);

	boolean processConfigData(TableBlock2 block, ModuleConfigurationStore configData);

	void printSymbolicInformationByteStream();

	/**
	 * Returns all unused fieldbus outputs in the project.
	 *
	 * @return unused outputs list
	 */
	List<String> getUnusedFieldbusOutputs();

	void setDefaultHardwareEquipmentIds();

	Set<String> getIOUserTextsWithNonAsciiUnicodeStrings();

	int getMaxSpeedMonitorBlocks();

	int getLongIOUserTextBytesLength();

	/**
	 * Back up the current symb Data so that it can be restored if necessary.
	 *
	 * @return true if it worked.
	 */
	boolean setupSymbDataBackup();

	ProgramTableManager convertIfNecessary(byte preferredPosition, int preferredSlot);

	int getVersionFromPosition(ModulePosition m);

	byte[] getByteStreamForLevel3CRC();

	/**
	 * Returns true if the input ioName is a valid
	 * Cascading IO.
	 *
	 * @param ioName - input ioName to be checked.
	 * @return true / false
	 */
	boolean isCascadingIO(String ioName);

	boolean isCascadingCIOINInput(String ioName);

	boolean isBaseModuleIO(String ioName);

	boolean verifyFieldbusBlocksMatchFieldbusConfigurationDataManager(List<FieldbusCopyBlock2> fieldbusOutputBlocks);

	/**
	 * This method sets the M0 fieldbus input and output bits. The task initiator and acknowledge bits, and peripheral interface status bits
	 * are set to not use the M0 fieldbus bits.
	 * @param modIx
	 * @param data
	 * @param index
	 */
	void resetFieldbusFlagValue(byte modIx, byte data, byte index);
	
	List<ModuleErrorState> willUpgradeOrDowngradeViolateHardwareRules(int i);
	
	int willAdditionViolateHardwareRules(HardwareModuleData data);
	
	boolean isFieldbusOutputTempOnSetup(String text);

	/**
	 * The method is called to get next free hardware position for speed monitor module based on axis
	 */
	byte getNextFreeSpeedMonitorHWPosition(byte position, byte nextAxis);

	/**
	 * The method is called to get next free hardware position for speed monitor module based on axis
	 * used for speed monitor migration
	 */
	byte getNextFreeSpeedMonitorHWPosition(byte position, byte nextAxis,int[] speedMonitorFrequencies,boolean isHWOnly);

	byte getNextFreeAxis(byte position, byte nextPosition);

	/**
	 * Check if specified axis at given position available for the module
	 */
	boolean isAxisAndPositionAvailable(byte axis,byte subAxis,byte hardwarePosition);

	boolean canPasteAnotherFieldbusOutput(int numTempCopyOutputBlocks);

	void initialiseSpeedMonitorConfigurationDataForPositionAndAxis(HardwareModule2 hwmod,byte axis);

	String getSymbolicLocationDescriptionByPos(int hwcomb);

	List<String> getTotalIO(boolean b);

	/**
	 * Returns Locationdescription for base module and added hardware modules for file export
	 */
	byte[] getLocationDescriptionByteStream();
	
	/**
	 * Returns Locationdescription for base module and added hardware modules for  device export
	 */
	byte[] getLocationDescriptionsByteStreamForPeripheralModules();

	boolean isProximityByteUsedForModuleAtPos(ModulePosition position);

	int getNumLinkModules();

	int getNumInterfaceModules();

	boolean containsLinkModule();
	
	/**
	 * Checks if the given input name is a decentralised input of a link module
	 *
	 * @param inputName the name of the input to check
	 * @return true if it is a link module input
	 */
	boolean isLinkModuleInput(String inputName);

	/**
	 * Checks if output name provided is a decentralised output of link modules
	 *
	 * @param outputName the name of the IO to check
	 * @return true if it is a link module output
	 */
	boolean isLinkModuleOutput(String outputName);
	
	/**
	 * Returns if the supplied input name is a decentralised input or decentralised
	 * status input of an interface module
	 *
	 * @param inputName
	 * @return
	 */
	boolean isInterfaceModuleInput(String inputName);

	/**
	 * Returns if the supplied output name is a decentralised output of 
	 * an interface module.
	 *
	 * @param outputName
	 * @return
	 */
	boolean isInterfaceModuleOutput(String outputName);

	List<String> getListOfDecentralisedInputsUsedAsResetsOrDeactivation();

	List<String> getAllLinkModuleOutputsFromHardwareList();

	List<String> getAllInterfaceModuleOutputsFromHardwareList();

	List<String> getAllInterfaceModuleInputsFromHardwareList(boolean includeStatusInputs);

	List<String> getUsedLinkModuleOutputs();

	List<String> getUsedInterfaceModuleOutputs(boolean isTempType);

	List<String> getUsedInterfaceModuleInputs();

	boolean isLinkModuleIO(String ioName);

	boolean isLinkOrIntegratedLinkModuleName(String moduleName);

	boolean isInterfaceModuleIO(String ioName);

	/**
	 * Checks if the input string is an interface module name
	 *
	 * @param moduleName
	 * @return
	 */
	boolean isInterfaceModuleName(String moduleName);

	boolean isInterfaceStatusBlockName(String blockName);

	boolean isPITModeReaderBlockName(String string);

	default boolean isPITModeTouchBlockName(String string) {
		return false;
	}

	default List<AbstractIOBlock2> getBlocksAssociatedWithPitModeReader(String ioName) {
		// Guava's ImmutableList rejects changes. Callers must not add to the returned list,
		// because add throws UnsupportedOperationException.
		return ImmutableList.of();
	}
	default List<PitModeBlock2> getBlocksAssociatedWithPitModeTouch(String ioName) {
		// Immutable and empty, so callers must not add to it.
		return ImmutableList.of();
	}

	List<String> getAllAvailableOutputsForOutputSide();
	
	/**
	 * Returns true if the specified speed monitor version is supported in the front end
	 * @param version byte containing the version
	 * @return true if the specified version is supported
	 */
	boolean isSpeedMonitorVersionSupported(byte version);

	boolean isSwitchOffTimeSupportedForModuleAtPos(ModulePosition position);

	boolean isIncAndProxSelectedForModuleAtPos(ModulePosition modulePosition);

	boolean isFrequenciesLessThanOneForModuleAtPos(ModulePosition position);

	boolean isBrokenShearPinSelectedSupportedForModuleAtPos(ModulePosition position);

	String[] getModuleConversionWarnings(ModulePosition position, int newVersion);

	String[] getModuleConversionErrors(ModulePosition position, int newVersion);

	boolean isDiagnosticsV2UsedForModuleAtPos(ModulePosition position);

	/**
	 * Get all available analog inputs which could be used by analog blocks
	 * We Call this method when we want to add a single analog block
	 */
	List<String> getAvailableAnalogModulesForAnalogBlocks();

	/**
	 * Checks if the provided name belongs to an expansion module registered in the hardware manager
	 *
	 * @param boardName the name of the module to check
	 * @return true if the module is a type of expansion module
	 */
	boolean isOutputExpansionModule(String boardName);

	boolean updateLocationDescriptionOnDowngrade();

	/**
	 * Checks if the link module outputs available can support the number requested to drop
	 *
	 * @param dropNumber the number of outputs requested to drop / paste
	 * @return true if the number can be dropped / pasted
	 */
	boolean canPasteAnotherLinkModuleOutput(int dropNumber);

	/**
	 * Checks if the interface module outputs available can support the number requested to drop
	 *
	 * @param dropNumber the number of outputs requested to drop / paste
	 * @return true if the number can be dropped / pasted
	 */
	boolean canPasteAnotherInterfaceModuleOutput(int dropNumber);

	/**
	 * Checks if the outputs available can support the number requested to drop
	 *
	 * @param dropNumber the number of outputs requested to drop / paste
	 * @return true if the number can be dropped / pasted
	 */
	boolean canPasteAnotherSECModuleOutput(int dropNumber);

	boolean canDropAnotherOutputLinkModuleBlock();

	boolean canDropAnotherOutputInterfaceModuleBlock();

	/**
	 * Checks if there is any fieldbus or virtual ios available
	 *
	 * @return true if there are fieldbus or virtual ios available otherwise false
	 */
	boolean areFieldbusOrVirtualIOsAvailable();

	/**
	 * Checks if a module name is a left hand side module
	 * 
	 * @param moduleName the name of the module to check
	 * @return true if the module is lhs otherwise false
	 */
	boolean isLHSModuleName(String moduleName);

	/**
	 * Checks if the project uses a module in the lhs or has the integrated link module
	 * 
	 * @return true if a lhs module or link module is being used otherwise false
	 */
	boolean isUsingLHSOrIntegratedLinkModule();

	int getBaseModuleVersionAsInt();

	/**
	 * Gets available analog modules from modules list based on passed analog
	 * hardware position and inputChannel
	 */
	List<String> getAvailableAnalogInputsAtHWPos(ModulePosition position, boolean isUpdate, byte index);

	int getMaximumAssignmentListSize();

	boolean containsMiniLinkModule();

	boolean containsMiniIntegratedLinkModule();

	boolean containsUnlimitedAssignmentListSize();

	boolean isAnalogInput(String ioName);

	boolean isAnalogInputAvailable(byte inputPosition);

	List<String> getNextAvailableAnalogInputs(byte numberOfInputs);

	List<String> getTotalIOsForCrossReferencing(String s, boolean all);
	
	List<String> getTotalIOsForCrossReferencing();

	boolean populateTranslateMapWithIOUserTextData(String defaultLanguage);

	/**
	* Checks if an output string is a diverse relay output or not.
	 *
	 * @param output the name of the output to check
	 * @return
	*/
	boolean isOutputDiverseRelay(String output);

	boolean isUsingExtendedHardwareIOEquipmentIDFeature();

	/**
	 * Returns whether the program assumes all imutable IOs are used
	 * @return A boolean to indicate whether the program assumes all immutable IO are used
	 */
	boolean areAllImmutableIOsUsedInProject();

	/**
	 * Return a Map of immutable IOs name and their type that are not used in project
	 * @return A Map with the immutable IO name and their IO type
	 */
	Map<String, Byte> getAllImmutableIOsNotUsedInProject();

	/**
	 * Returns whether immutable IO are utilized in project
	 * @return A false value if all immutable IO are not used
	 */
	boolean setImmutableIOsUsedInProject(HardwareModule[] hardwareModuleList);

	List<String> removeMutableIosFromList(List<String> iosToRemove);


	
	boolean updateSymbolicDataAndLabelList(List<IAssignment> assignmentList);

	boolean isSpeedMonitorMaxFrequencyGreaterThan200KHZ(ModulePosition modulePosition);

	boolean isProximitySwitchSelectedForModuleAtPos(ModulePosition position);

	/**
	 * Checks if speed monitor HTL Module at the given position
	 * @param position byte value representation of position
	 * @return boolean
	 */
	boolean isSpeedMonitorHTLModule(byte position);

	/**
	 * Checks if speed monitor max frequency is greater than 200kHz
	 * @param speedMonitorFrequencies array containing frequencies of the speed monitor modules
	 * @param maxNumberOfInputChannels max number of input channels supported
	 * @return boolean
	 */
	boolean isSpeedMonitorMaxFrequencyGreaterThan200KHZ(int[] speedMonitorFrequencies, int maxNumberOfInputChannels);

	List<String> getUsedDecentralisedModuleInputs(ModulePosition hwPosition, byte slot);

	List<String> getUnusedInterfaceModuleInputs();

	int getMaxNumUnusedDecentralisedInputs();

	List<String> getUnusedInterfaceModuleOutputs(boolean includeSpecialInOuts);

	String getChildNameFromIOString(String ioString);

	boolean isInterfaceModulePowerSupplyOutput(String outputName);

	boolean isExtendedFieldbusInput(String ioName, boolean isTempType);

	boolean isExtendedFieldbusOutput(String ioName);

	byte[] getSafeFieldbusIOByteStreamForHardware();

	byte[] getNonSafeFieldbusIOByteStreamForHardware();

	void setNumberOfFieldbusIOs(int numberOfFieldbusIOs);

	int getNumberOfFieldbusIOs();

	boolean areAnyDecentralisedOutputsUsedAsTestPulse();

	List<BlockXYPage> getExtendedFieldbusIOsToRemove();

	/**
	 * Removes any corresponding extended fieldbus ios
	 *
	 * @return
	 */
	boolean removeExtendedFieldbusIOs();

	List<String> getExtendedFieldbusInputs();

	List<String> getExtendedFieldbusOutputs();

	/**
	 * Clears all extended fieldbus user texts
	 * @return true if all are cleared otherwise false
	 */
	boolean clearExtendedFieldbusIOUserText();

	boolean clearHardwareModulesLocationDesc();

	boolean setupHWModulesLocationDescBackup();

	boolean restoreHardwareModulesLocationDesc();

	int getHWModulesLocationDescBytesLength();

	List<String> getUnusedReconfigurableInputs();

	List<String> getUnusedReconfigurableTestPulses();

	byte[] getConfigurableSafeInputs();

	byte[] getConfigurableTestPulses();

	String getBitTypeForInput(String inputName);

	/**
	 * Returns if containsLinkModuleUsing1000mCable module in the hardware manager.
	 */
	boolean containsLinkModuleUsing1000mCable(byte position);

	String[] getFeaturesAffectedByRemove(ModulePosition position, byte hardwareType);

	int getVersionForLinkStatusBlock(StatusBlockLink statusBlock);

	List<String> getAvailableLinkModulesSupporting1000mCableForStatus();

	String getIOPartFromIOName(String ioName);

	boolean isHardwareAndModuleVersionSupported(String hardwareVersion, String moduleVersion);

	/**
	 * This method adds a base module to the available slot for base module
	 *
	 * @param module the module (represented by an ExpandableModule) to add
	 * @return the return value indicates success (pasteTable)/failure(null) of the operation
	 */
	ProgramTableManager addBaseModule(ExpandableModule module, String newBaseModuleName, String newHardwareEquipmentId);

	/**
	 * Add a base module at the specified version
	 *
	 * @param module
	 * @param newBaseModuleName : The new name for the baseModule, only required for names 'unknown' etc.
	 * @param newHardwareEquipmentId : The new hwequipmentid for the baseModule, only required for names 'unknown'
	 * @param hwVersion : only for change of base module version
	 * @return ProgramTableManager
	 */
	ProgramTableManager addBaseModule(ExpandableModule module, String newBaseModuleName, String newHardwareEquipmentId, String hwVersion);

	byte getHardwareIDFromPosition(ModulePosition position);

   /**
    * Get the hardwareModule from a specific position of the hw manager
    *
    * @param position the position of the module to get.
    * @return the module.
    */
	HardwareModule2 getHardwareModuleFromPosition(ModulePosition position);

	/**
	 * Checks if there is a virtual io feature in the hardware manager
	 *
	 * @return true if there is a virtual io feature in the hardware manager other wise false
	 */
	boolean containsVirtualIOsFeature();

	byte getPositionOfNextLinkV1ModuleWithoutStatus();

	/**
	 * Gets a list of integrated link io's that are available (only if the integrated link module is installed), empty list otherwise
	 * @return
	 */
	List<String> getIntegratedLinkIOList();

	/**
	 * Removes any corresponding integrated link data from the Cascading manager and the safe manager
	 * Will not remove any cascading ios or ios that are not a link io
	 *
	 * @return true if sucessfully removed otherwise false
	 */
	boolean removeIntegratedLinkData();

	boolean isLinkModuleAtPosition(byte position);

	boolean containsBothLinkModuleVersionsWithoutStatus();

	boolean isIntegratedLinkModuleName(String moduleName);

	boolean isIntegratedLinkModuleIOUsed();

	/**
	 * Returns a list of used decentralised outputs at the specified hardware position and slot
	 *
	 * @param hwPosition the hardware position of the required module
	 * @param slot       the slot of the required module
	 * @return list of used decentralised outputs
	 */
	List<String> getUsedDecentralisedModuleOutputs(ModulePosition hwPosition, byte slot, boolean getAll);

	int getMacroTableSizeMaxLimit();

	int getMacroTableSize();

	boolean hasExceededMacroTableLimit();

	/**
	 * Returns the module at the comms or fieldbus slot.
	 *
	 * @return the module at the comms or fieldbus slot
	 */
	HardwareModule2 getModuleAtCommsOrFieldbusSlot();

	boolean isMiniOr_mB0WithCommsAndFieldbus();

	boolean isLOOPIO(String text);

	/**
	 * This method returns the module that has the specified equipment id
	 *
	 * @param hardwareEquipmentId Equipment ID of the module to be found
	 * @return Module that has the specified equipment ID. If there is no such module returns null.
	 */
	HardwareModuleInfo getModuleFromEquipmentId(String hardwareEquipmentId);

	/**
	 * Method returns the module that contains the specified IO.
	 *
	 * @param ioString IO string
	 * @return module that contains the IO
	 */
	HardwareModuleInfo getModuleFromIOString(String ioString);

	String getNameFromSpeedMonitorIO(String ioName);

	void removeIOsFromModuleMap(List<String> iosToRemove);

	/**
	 * Returns the LHS Hardware byte stream.
	 *
	 * @return A byte stream of LHS Modules. 8 bytes at Position 01 and 8 bytes at Position 2.
	 */
	byte[] getLHSHardwareByteStream();

	List<BlockXYPage> getBlocksAffectedByRemoveAll();

	int getLOOPOutputNumberFromIO(String ioName);

	/**
	 * Checks if the base module belongs to the mBX family
	 * 
	 * @return true if it does
	 */

	boolean is_mBXBaseModuleFamily();

	/**
	 * Checks if the base module belongs to the mB0 family
	 * 
	 * @return true if it does
	 */
	boolean is_mB0BaseModuleFamily();

	/**
	 * Checks if the base module belongs to the mB1 family
	 * 
	 * @return true if it does
	 */
	boolean is_mB1BaseModuleFamily();

	/**
	 * Checks if the base module belongs to the mini multi family
	 * 
	 * @return true if it does
	 */
	boolean isMiniMultiBaseModuleFamily();

	boolean isEthernetBaseModuleFamily();

	/**
	 * Checks if the base module belongs to the mXp family
	 * @return true if it does
	 */
	boolean ismXpBaseModuleFamily();

	boolean doesBaseModuleSupportReconfigurableIOs();

	boolean is_mBX_RHSExpModuleIO(byte position, byte offset);

	boolean isHardwareModuleListEmpty();

	boolean containsRHSExpansionModules();

	boolean isMM0PBaseModuleFamily();

	/**
	 * Returns list of reconfigurable inputs and testpulses for MBX base module alone
	 * @return List&lt;String&gt; of inputs
	 */
	List<String> getReconfigurableIOsForBaseModule();

	Map<String, IAssignmentTreeElement> getAssignmentListForHardware();

	String getConfigurableTestPulseDisplayName(byte index);

	List<BlockXYPage> generateIOAndPage(List<String> ioNames);

	StatusBlockLink getStatusBlockAssociatedWithLinkModule(String moduleName);

	InterfaceStatusBlock getStatusBlockAssociatedWithInterfaceModule(String moduleName);

	StatusBlockSec getStatusBlockAssociatedWithSECModule(String moduleName);

	StatusBlockSafetyNet getStatusBlockAssociatedWithSafetyNetModule(String moduleName);

	/**
	* Returns SECModuleLocation description for file export
	*/
	byte [] getSECModulesLocationDescByteStream();

	boolean isSECModuleIO(String ioName);

	boolean isSECModuleInput(String inputName);

	boolean isSECModuleOutput(String outputName);

	List<SecChildModule> getSECDummyModules();

	byte[] getSECModulesIOsUserTextByteStream();

	boolean isSECModuleEquipmentId(String equipmentId);

	boolean canAddSECModule();

	List<TableBlock2> getBlocksUsingDecentralisedInputs(HardwareModuleBase module);

	List<CopyOutputBlock> getBlocksUsingDecentralisedOutputs(HardwareModuleBase module);

	List<CopyOutputBlock> getDecentralisedPowerSupplyBlocks(HardwareModuleBase module);

	List<SecChildModule> getSECModulesWithoutStatus();

	int getNumSECModules();

	List<String> getAllInputsInProject();

	List<String> getAllOutputsInProject();

	HardwareModule2[] getReorderHardwareModulesForGUI();

	int getNumberOfTempCopyModuleLinkOutputBlocks();

	int getNumberOfTempCopyModuleInterfaceOutputBlocks();

	int getNumberOfTempCopyModuleSECOutputBlocks();

	int getMaxNumberOfSECModulesSupported();

	boolean containsMBXLinkModule();

	int getNumMBXRHSMotionMonitoringExpModules();

	boolean verifyHWModuleConsistency(boolean readonly) throws FatalErrorException;

	List<AbstractMotionMonitoringModule> getMBXRHSMotionMonitoringModules();

	List<MBXDualPoleOutput8DI2DotModule> getMBXDualPoleExpansionModules();

	List<String> getAvailableMotionMonitoringModulesEquipmentIds();

	List<Byte> getAvailableAxisListFromSmartMotionModuleEquipmentID(String equipmentId);

	int getMaxMotionMonitoringBlocksAllowed();

	boolean areAllMBXMotionMonitorSensorTypesSupportedForHardwareAtPosition(byte position);

	boolean containsMoreThan4RHSModules();

	boolean isHardwareCompatibleWithSmartMotionMonitorBlocks(byte position);

	boolean containsEF1mmMotionMonitoringModuleVersion2_1();

	boolean containsEF2mmMotionMonitoringModuleVersion2_1();

	SensorMonitorType getDefaultSensorTypeForHardwareAtPosition(byte position);

	boolean hasRealRLOs();

	SensorTypeCode getDefaultSensorTypeForThisHardware();

	boolean areUserDefinedUnitsSupportedForHardwareAtPosition(byte position);

	boolean isMainProgramDeviceConnectorIO(String ioName);

	void setHardwareModuleAtPosition(byte position, HardwareModule2 module);

	boolean isSmartModuleIO(String ioName);

	boolean areUserDefinedUnitsSupported();

	List<Byte> getAvailableAxisListFromMotionModulePosition(byte position);

	void adjustDeviceProgramsHWPositionsBeforeRemove(ModulePosition position);

	ArrayList<String> getHWModulesEquipmentIdList();

	ArrayList<String> getAllDeviceProgramNames();

	boolean addHardwareModule(HardwareModule2 module);

	String replaceDotsWithHyphens(String text);

	void notifyHardwareObservors(ValueChange<?> change);

	String getHWModuleNameFromIOString(String ioString);

	boolean isRLOStandard(String ioName);

	ExpandableModule getBaseModule();

	void setBaseModule(ExpandableModule baseModule);

	List<HardwareModule2> getLeftHandSideModules();

	List<HardwareModule2> getRightHandSideModules();

	byte convertHardwarePositionToMBXPosition(String moduleName, byte position);

	int getMaxNumberOfRHSModulesAllowed();

	int getMaxNumberOfNonLHSModulesAllowed();

	int getNumRHSPhysicalHardwareAdressingSlots();

	int getNumberOfMBXStandardOutputModules();

	int getNumberofPitModeReaderModules();

	boolean containsMoreThanEightRHSModules();

	int getUIIndexForMBXStandardOutputModule(String moduleName);

	int getUIStartIndexForMBXStandardOutputModules();

	int getPositionOfLastMBXStandardOutputModule();

	int getPositionOfLastFSRHSModule();

	HardwareModule2 getFirstMBXStandardOutputModule();

	int getLastIndexForAllRHSModules();

	HardwareModule2 getMBXStandardOutputModule(String moduleName);

	boolean isMBXStandardOutputModule(String moduleName);

	List<HardwareModule2> getMBXStandardOutputModules();

	int getNumberOfRelayOutputModules();
	
	int getNumberOfFailSafeRHSModules();

	boolean doAnyFSRHSModulesExistAfterIndex(int index);

	boolean isMBXStandardRHSModuleAtPosition(int position);

	List<HardwareModule2> getFieldbusCommsModules();

	List<PitModeReader> getPitModeReaderModules();

	List<PitModeTouchModule> getPitModeTouchModules();

	HardwareModule2 getRightHandSideModuleAtPosition(byte position);

	HardwareModule2 getLeftHandSideModuleAtPosition(byte position);

	int getMaxNumberOfFieldbusCommsModulesAllowed();

	List<HardwareModule2> getCompleteModulesList();


	int getNumMBXRHSAxis2MotionMonitoringModules();

	int  getNumMBXRelayOutput_4DI4DORModules();

	boolean validateHighCurrentModuleCombinations();

	boolean canReuseInput(String inputName, boolean isDeviceDB);

	boolean isIntegratedLinkModuleIO(String ioName);

	ModulePosition getNextPositionForModule(ModuleCategory category);

	HardwareModule2 getModuleAtPosition(byte position, ModuleCategory category);
	byte convertBytestreamModulePositionToRelativePosition(ModuleCategory category, byte position);

	int getNumberDevicePrograms();

	boolean isDualPoleModuleInput(String inputName);

	boolean isDualPoleModuleOutput(String outputName);

	byte getFieldbusHWAddressingFinalSlot();

	HardwareModule2 getFieldbusCommsModuleAtPosition(byte position);

	byte convertDeviceProgramPositionToHardwarePosition(byte position);

	/**
	 * Fail safe modules are RHS that don't go to peripheral interface
	 * @return the maximum number of fail safe rhs modules allowed
	 */
	int getMaxNumberOfFailSafeRHSModulesAllowed();

	void populateIOUserTextByteStream(byte[] bytes);
	

	/**
	 * @param bytes the sec modules long io user text bytes
	 */
	void parseSECModulesIOsUserTextByteStream(byte[] bytes);

	
	boolean isLongIOUserTextDataEmpty();

	/**
	 * Clears the bytes between the 2 end bytes that is part of the configuration parameter data.
	 *
	 */
	void clearBug2569ByteStream();

	default void clearCascadingData() { }

	HardwareModuleInfo getModuleFromHighByte(byte highByte, byte lowByte);

    FieldbusConfiguration createFieldbusConfigurationDataManager(HardwareConfigManager manager, byte[] configDataBS, byte[] textBS);

	default void clearFieldbusConfigBug() { }

    void setXYForProfibusOutputIndex(FieldbusConfiguration mgr, byte startIndex, byte endIndex, int xyIndex);


	default List<DeviceProgramModule> getSmartProgramModules() {
		// A new modifiable list is returned on each call, so callers may add to it without
		// affecting later results.
		return Lists.newArrayList();
	}

	List<String> getUnusedOutputs(HardwareModule2 module);

	FieldbusConfiguration getFieldbusConfigDataMgrForTempBlock(byte moduleIndex);

	HardwareModule2 getSafetyNetDevice();

	boolean isSafetyNetModuleAtPosition(byte position);

	boolean hasSafetyNetModule();

	boolean isSafetyNetInput(String inputName);

	boolean isSafetyNetOutput(String outputName);

	boolean isSafetyNetModuleName(String moduleName);

	boolean isStandardInput(String ioName);

	default boolean canPasteAnotherSafetyNetOutput(int dropNumber) {
		int maxOutputsAmount = getUnusedSafetyNetModuleOutputs().size();
		// A paste is allowed only while the new outputs plus the temporary copy blocks already
		// placed fit within the unused outputs. For example, with 3 unused and 1 temporary block,
		// dropping 2 gives 3 <= 3 and passes, while dropping 3 gives 4 and fails. Dropping 0 with
		// no temporary blocks passes even when no output is unused.
		return dropNumber + getNumberOfTempCopyModuleSafetyNetOutputBlocks() <= maxOutputsAmount;
	}

	default ProgramInterface getDeviceProgramFromIO(String ioName) {
		// This default returns null for every IO name, so callers must check before use.
		return null;
	}

	default List<String> getAllSafteyNetModuleOutputsFromHardwareList() {
		List<String> safteyNetOutputs = new ArrayList<>();
		for (HardwareModule2 module : getCompleteModulesList()) {
			// Outputs are gathered in the order of getCompleteModulesList(). A module without
			// SafetyNet outputs adds nothing, and duplicates are not removed at this point.
			safteyNetOutputs.addAll(module.getAllSafetyNetModuleOutputs());
		}

		// The list passed on is a new ArrayList, so removeMutableIosFromList may change it without
		// touching any module's own list.
		return removeMutableIosFromList(safteyNetOutputs);
	}

	default List<String> getUsedSafetyNetModuleOutputs() {
		List<String> safteyNetOutputs = new ArrayList<>();
		for (HardwareModule2 module : getCompleteModulesList()) {
			safteyNetOutputs.addAll(module.getUsedSafetyNetModuleOutputs());
		}
		// Filtered the same way as the full output list, so the two lists match entry for entry
		// when getUnusedSafetyNetModuleOutputs subtracts this one from the other.
		return removeMutableIosFromList(safteyNetOutputs);
	}

	/**
	 * Unused outputs are all SafetyNet outputs minus the used ones. For example, all [A, B, C] and
	 * used [B] give [A, C]. A used entry that is missing from the full list has no effect.
	 */
	default List<String> getUnusedSafetyNetModuleOutputs() {
		List<String> allSafteyNetModuleOutputsFromHardwareList = getAllSafteyNetModuleOutputsFromHardwareList();
		// removeAll modifies the list returned by removeMutableIosFromList, so that method must
		// return a modifiable list. An immutable one would throw UnsupportedOperationException
		// here. Every occurrence of a used output is removed, duplicates included, and the
		// remaining entries keep their order.
		allSafteyNetModuleOutputsFromHardwareList.removeAll(getUsedSafetyNetModuleOutputs());
		return allSafteyNetModuleOutputsFromHardwareList;
	}

	default int getNumberOfTempCopyModuleSafetyNetOutputBlocks() {
		int numberOfTempCopyModuleSafetyNetOutputBlocks = 0;
		// The list is fetched from the block manager on every call, so the count follows the
		// current blocks rather than a cached value.
		List<CopyOutputBlock> usedCopyModuleBlockSafetyNetModuleOutputs = getTableManager().getBlockManager()
				.getUsedCopyModuleBlockSafetyNetModuleOutputs();
		for (CopyOutputBlock copyOutputBlock : usedCopyModuleBlockSafetyNetModuleOutputs) {
			// Only blocks still flagged as temporary are counted. An empty list from the block
			// manager gives 0.
			if (copyOutputBlock.isTempBlock()) {
				numberOfTempCopyModuleSafetyNetOutputBlocks++;
			}
		}
		return numberOfTempCopyModuleSafetyNetOutputBlocks;
	}
	default Optional<HardwareModuleInfo> getOptionalModuleFromIOString(String input) {
		// A null from getModuleFromIOString becomes Optional.empty(), so callers can test
		// isPresent() instead of checking for null.
		return Optional.ofNullable(getModuleFromIOString(input));
	}

	default List<String> getUnusedDualPoleInputs(HardwareModule2 module) {
		// Immutable and empty in this default, so callers must copy it before changing it.
		return ImmutableList.of();
	}

	int getNumAnalogModules();

    boolean isMBxAnalogInput(String ioName);

	void removeDeviceProgramFromTheManager(ModulePosition position);

    boolean isEF1mm2DOModuleOutput(String outputName);

	default List<HardwareModule2> getPitModeConnectedDevices() {
		// A new empty list is returned on each call. The capacity of 0 only sizes the backing
		// array, and adding still works.
		return new ArrayList<>(0);
	}

	default HardwareModule2 getPitModeModuleAtPosition(int hwPosition) {
		// This default finds no module at any position and returns null, so callers must check
		// before use.
		return null;
	}

	default List<String> getUsedPITModeIPAddresses() {
		return new ArrayList<>(0);
	}

	boolean doesModuleSupportMotionMonitoringAdvancedConfiguration(byte position);

	default String getNextAvailibleIPAddress() {
		// This default returns an empty string rather than null.
		return "";
	}

	default int getMaxNumberOfPITReadersAllowed() {
		// A limit of 0 in this default means no PIT reader can be added unless an implementation
		// overrides it.
		return 0;
	}

	default int getMaxNumberOfPITTouchAllowed() {
		// A limit of 0 in this default means no PIT touch module can be added unless an
		// implementation overrides it.
		return 0;
	}

	default int getMaxNumberOfConnectedDevicesAllowed() {
		// The default connected-device limit is the sum of the reader and touch limits. With both
		// defaults at 0 it is 0, and an implementation that raises either limit raises this sum
		// too unless it overrides this method.
		return getMaxNumberOfPITReadersAllowed() + getMaxNumberOfPITTouchAllowed();
	}

	default boolean isFeatureSupported(FeatureId mpnozFeature) {
		// Delegates to the table manager, so getTableManager() must not return null when this is
		// called.
		return getTableManager().isFeatureSupported(mpnozFeature);
	}

	default AddressAllocator getPitModeConfigurationDataManager() {
		// A new ComMemoryAllocator is built on each call and bound to this manager. State held by
		// one returned allocator is not shared with the next.
		return new ComMemoryAllocator(this);
	}

	default List<HardwareModule2> getModulesWithIPAddress() {
		return  new ArrayList<>(0);
	}


	int getNumMBXRelayOutput_4DI4DORDModules();

	Map<String, List<String>> getUnused4DI4DOROutputsAlongWithHwEquipId();

	List<String> getUnused4DI4DOROutputs();

	List<String> getUnused4DI4DORDOutputs();

	boolean isMBXBaseModuleFamily();

	default void cleanupSafetyNetLegacyIssue() {
		// The trim runs only if ModuleFilters.anyMatch3 reports a match for isPowerlinkCapable
		// among the left-hand-side modules and configWritten is false. Otherwise only the flag
		// reset at the end takes effect.
		boolean plro = ModuleFilters.anyMatch3(getLeftHandSideModules(), ModuleFilters.isPowerlinkCapable);

		// a trailing space in the project comment is removed and the CRCs are regenerated
		if (!SafetyNetProjectController.configWritten && plro) {
			String comment = this.getTableManager().getComment();
			// Only a comment ending in a plain space (U+0020) enters this branch. A trailing tab
			// or newline leaves the comment and both CRCs unchanged. A null comment would throw
			// here.
			if (comment.endsWith(" ")) {
				// Whitespace and control characters are stripped at the end only, so leading
				// characters are kept. For example, " A " is stored as " A".
				this.getTableManager().addComment(comment.replaceAll("[\\x00-\\x20]+$", ""));
				// The total CRC is regenerated after the comment changes and before the overall
				// CRC is read below. Reversing these two steps would store validation bytes
				// computed from the untrimmed comment.
				this.getTableManager().generateTotalCRC(false);
				// Copies the freshly generated overall CRC into the validation byte stream, so
				// both describe the trimmed comment. getCRCManager() and getOverallCRC() must not
				// return null here.
				this.getTableManager().setValidationCRCByteStream(this.getTableManager().getCRCManager().getOverallCRC().getCRCByteStream());
			}
		}

		// The flag is cleared on every call, whether or not the comment was trimmed. A true value
		// set on SafetyNetProjectController therefore affects only the next cleanup, and later
		// calls see false unless it is set again.
		SafetyNetProjectController.configWritten = false;
	}
}
