/*
 * Declares what a module with RLO wiring must provide on top of HardwareModuleInfo. It holds the
 * byte module codes, counts and lists of inputs and outputs by kind, and management of child
 * modules addressed by a byte position. It also covers equipment ID and location description text
 * with translation keys, entries written on save, consistency and removal checks, and migration to
 * another BaseModuleType. The only behaviour it adds itself is a few defaults: zero counts, an
 * empty RLO list, and a maximum input count taken from getTotalInputs.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;
import java.util.Map;

public interface RLoBlock extends HardwareModuleInfo  {
	
	/**
	 * Interface fields are implicitly public static final. ModuleTypeUtil compares a type byte
	 * against these codes.
	 */
	byte MODULE_CODE_0 = 0;
	byte MODULE_CODE_8 = 8;
	byte MODULE_CODE_56 = 56;
	byte MODULE_CODE_16 = 0x10;

	byte MODULE_CODE_24 = 24;
	byte MODULE_CODE_32 = 32;
	byte MODULE_CODE_40 = 40;
	byte MODULE_CODE_48 = 48;
	byte MODULE_CODE_64 = 64;
	/**
	 * Java bytes are signed, so the cast is needed: 0x88 is 136 as an int, and 136 - 256 gives
	 * -120. A byte compared with the int literal 0x88 never matches, because the byte widens to
	 * -120.
	 */
	byte MODULE_CODE_NEG120 = (byte) 0x88;
	/**
	 * Same value as MODULE_CODE_48, so a byte comparison cannot tell the two names apart; the same
	 * holds for MODULE_CODE_ALT_0 with MODULE_CODE_0 and MODULE_CODE_ALT_1 with MODULE_CODE_1.
	 */
	byte MODULE_CODE_ALT_48 = 48;
	byte MODULE_CODE_1 = 1;
	byte MODULE_CODE_ALT_0 = 0;

	/**
	 * Unlike the codes, these counts and indexes are int constants.
	 */
	int NUMBER_OF_BASE_MODULES = 4;

	// NOTE: byte values are considered negative if the upper bit is HIGH! Example: 0xE8 = 232 decimal = -24
	byte MODULE_CODE_NEG88 = (byte) 0xA8;
	/**
	 * 0xA7 is 167, and 167 - 256 gives -89. ModuleTypeUtil.isTypeGroupOne accepts this code and
	 * MODULE_CODE_NEG88.
	 */
	byte MODULE_CODE_NEG89 = (byte) 0xA7;

	int CONNECTION_MODULE_INDEX = -1;

	byte MODULE_CODE_NEG72 = (byte) 0xB8;
	/**
	 * Values below 0x80 keep their sign after the cast, so 0x68 stays 104 and 0x78 stays 120.
	 */
	byte MODULE_CODE_104 = (byte) 0x68;
	byte MODULE_CODE_120 = (byte) 0x78;
	/**
	 * Positive 72, which is 0x48. It differs from MODULE_CODE_NEG72, 0xB8 or -72, only in the top
	 * bit.
	 */
	byte MODULE_CODE_ALT_72 = (byte) 72;

	byte MODULE_CODE_88 = (byte) 0x58;

	byte MODULE_CODE_NEG56 = (byte) 0xC8;
	/**
	 * 0xB7 is 183, and 183 - 256 gives -73. ModuleTypeUtil.isTypeGroupTwo accepts this code and
	 * MODULE_CODE_NEG56.
	 */
	byte MODULE_CODE_NEG73 = (byte) 0xB7;

	byte MODULE_CODE_17 = (byte) 0x11;
	byte MODULE_CODE_34 = (byte) 0x22;
	byte MODULE_CODE_ALT_1 = 1;

	byte MODULE_CODE_2 = 2;
	
	byte MODULE_CODE_65 = (byte) 0x41;
	
	byte MODULE_CODE_66 = (byte) 0x42;
	
    byte MODULE_CODE_49 = (byte) 0x31;
    
    byte MODULE_CODE_50 = (byte) 0x32;

    byte MODULE_CODE_100 = (byte) 0x64;
	
	byte MODULE_CODE_NEG32 = (byte) 0xE0;

	byte MODULE_CODE_NEG31 = (byte) 0xE1;

	byte MODULE_CODE_NEG30 = (byte) 0xE2;

	byte MODULE_CODE_NEG14 = (byte) 0xF2;

	byte MODULE_CODE_NEG29 = (byte) 0xE3;

	byte MODULE_CODE_NEG28 = (byte) 0xE4;

	byte MODULE_CODE_NEG24 = (byte) 0xE8;
	byte MODULE_CODE_NEG26 = (byte) 0xE6;
	byte MODULE_CODE_97 = (byte) 0x61;
	byte MODULE_CODE_98 = (byte) 0x62;
	byte MODULE_CODE_NEG8 = (byte) 0xF8;
	/**
	 * 0xA5 is 165, and 165 - 256 gives -91. This is the only code ModuleTypeUtil.isTypeGroupThree
	 * accepts.
	 */
	byte MODULE_CODE_NEG91 = (byte) 0xA5;
	byte MODULE_CODE_NEG27 = (byte) 0xE5;

	byte MODULE_CODE_NEG25 = (byte) 0xE7;

	byte MODULE_CODE_NEG112 = (byte) 0x90;
	
	byte MODULE_CODE_NEG23 = (byte) 0xE9;

	/**
	 * Returns the version of the module
	 * @return the version of the module
	 */
	@Override
	String getVersionString();


	/**
	 * Counts of the module's signals, one getter for each input or output kind.
	 */
	int getStandardInputAmount();

	int getFieldbusInputAmount();

	int getFieldbusOutputAmount();

	int getSafeInputAmount();

	int getRelayOutputAmount();

	int getSemiconductorOutputAmount();

	int getAuxiliaryOutputAmount();
	
	/**
	 * @return the number of cascading outputs for smart modules. Returns zero by default
	 */
	default int getCascadingOutputsForSmartModuleAmount() {
		return 0;
	}
	
	/**
	 * @return the number of safe outputs for the motion monitoring smart module. Returns zero by default
	 */
	default int getNumberOfSafeOutputsForMotionMonitoringSmartModule() {
		return 0;
	}

	int getBipolarOutputAmount();

	int getLinkModuleOutputAmount();

	int getConnectionModuleInputAmount();

	byte getUniqueType();

	FeatureVersions getVersionInformationManager();

	/**
	 * Only the two fieldbus counts have setters here; the other amounts are read-only through this
	 * interface.
	 */
	void setFieldbusOutputAmount(int fieldbusOutputs);

	void setFieldbusInputAmount(int fieldbusInputs);

	String[] getFeaturesAffectedByRemove(ProgramTableManager programTableManager, ModulePosition modulePosition);

	void setHardwareModuleManager(HardwareConfigManager hardwareModuleManager);

	/**
	 * Set the relative position of this module with respect to its parent module
	 */
	void setRelativePosition(byte position);

	/**
	 * Child modules are addressed by a byte position. The WithConfig variant also takes an int
	 * index and reports success as a boolean.
	 */
	void addChildModule(byte hardwareByte, String equipmentId, String locDesc);

	boolean addChildModuleWithConfig(byte hardwareByte, int index, String equipmentId, String locDesc);

	boolean checkIfDummyModuleCanBeAdded(byte hardwareByte);

	/**
	 * Reads a child by the same byte position that setChildModuleAtPos writes to.
	 */
	HardwareModuleBase getChildModuleAtPos(byte hardwareByte);

	/**
	 * Returns the position at which a child module is found inside this parent module
	 * @param equipmentId The value to check
	 */
	byte getChildPosition(String equipmentId);

	/**
	 * Takes the module address together with a byte download address and reports the result as a
	 * boolean.
	 */
	boolean removeChildModule(ModulePosition hardwareModuleAddress, byte byteDownloadAddress);

	int getNumberOfChildModules();

	void updateChildModuleEquipmentId(int hwByte, String equipId);

	void updateChildModuleLocDesc(int hwByte, String locdesc);

	void setChildModuleAtPos(byte hardwareByte, HardwareModuleBase childModuleBlock);

	void updateLocationDesc(String locdesc, String key, String originalText);

	void updateTextDataWithNewActiveLanguage(String language);

	int getNumOfTimesStringExceedsLocDescTextField(String locDesc, int maxLength, boolean checkForChildModule, String language);

	boolean usesTranslationKeyForLocationDesc(String oldStr);

	HardwareModuleInfo getModuleFromEquipmentId(String string);

	void updateTranslationMapOnOpen(String language);

	boolean verifyTranslationKeyHardwareLocationDesc(boolean flag, String key);

	int getNumTimesEquipIdTranlationKeyUsed(String key);

	void printHWModulesTranslationData(String language);

	void copyExistingIOsEquipmentIdToNewLanguage(String fromLanguage, String toLanguage);

	/**
	 * Counts over-length equipment IDs for one language. It can include child modules and takes a
	 * second length limit together with an IO definition.
	 */
	int getNumOfTimesStringExceedsEquipmentIdTextField(String language, int maxLengthLimit, boolean checkForChildModule, int lengthLimitForOverMax,
			String ioDefinition);

	void updateIOEquipmentIds(String key, String newKey, String ioDefinition);

	/**
	 * Used on save: takes a Hardware entry and returns a Hardware entry. The IO variant also
	 * receives a map from translation key to byte.
	 */
	Hardware createHarwareDataEntryOnSave(Hardware hardware);

	IOs createHarwareIODataEntryOnSave(IOs hw, Map<String, Byte> translationKeyTableMap);

	/**
	 * Both methods are named for use when a module is removed: one clears data, the other lowers
	 * translation key counters.
	 */
	void clearDataBeforeRemove();

	void reduceTranslationKeyCountersOnRemove();

	boolean removeAllTranslationKeysInIOMap();

	void updateModuleWithOriginalData(HardwareModule2 rLoBlock);

	List<String> getSafeInputsFromHardwareList(boolean necessaryRLOs, boolean necessaryRLOsForMotionMonitoring, boolean removeRLOSeparatedFromSTRLO);
	
	List<String> getOutputsForHardware(boolean includeOkAndBipular);
	
	List<String> getSafeOutputsForHardware();

	List<String> getOutputsFromType(int outputType, boolean addBusyOutput);

	List<String> getStandardInputList();
	
	List<String> getAllLinkModuleOutputs();

	List<String> getUsedLinkModuleOutputs();

	List<String> getAllSafetyNetModuleOutputs();

	List<String> getUsedSafetyNetModuleOutputs();

	List<String> getInputsForHardware(boolean includeRLOSeperatedFromSTRLO);

	List<BlockXYPage> getUsedIOsToRemoveForHWModule(boolean deletePositionFieldValues);

	List<HardwareModuleBase> getDefaultChildModules(HardwareConfigManager hardwareConfigManager);

	ModuleCount[] getDummyModuleCountList();

	boolean restoreEquipmentId();

	List<BlockXYPage> getUsedIOsToRemoveForChildModule(byte hwByte);

	List<TableBlock2> getBlocksUsingChildIOs(byte hwByte);

	List<String> getAvailableOutputsForOutputSide();

	byte getParentPositionForChildName(String object);

	/**
	 * Besides returning false, this may end in a FatalErrorException.
	 */
	boolean verifyHWModuleConsistency() throws FatalErrorException;

	List<TableBlock2> getAssociatedBlocks();

	boolean removeAllAssociatedBlocks(byte relativePosition);

	/**
	 * The boolean tells apart values set while parsing during init from edits;
	 * setLocationDescription takes a matching parsing flag.
	 */
	void setEquipmentId(String newIOValue, boolean parsingDuringInit);

	/**
	 * Redeclared without a default, so implementers must still provide it; the same holds for
	 * containsDeviceProgram and supportsDeviceProgram below.
	 */
	@Override
	byte getRelativePosition();
	
	void setDefaultHardwareEquipmentId();

	String getDefaultHardwareEquipmentId();

	@Override
	boolean containsDeviceProgram();

	boolean updateHWModuleVersion(ModulePosition hardwareModuleAddress, int version);

	List<String> getDeviceProgramRLOs(); 
	
	/**
	 * Returns true if this module is a base module, false if it is a child module
	 * @return true if this module is a base module
	 */
	boolean isBaseModule(); 
	
	void setLocationDescription(String locationDescription, boolean parsing);
	
	int getEquipmentIdBytesLength();
	
	void setEquipmentIdBackup();

	/**
	 * Returns an RLoBlock for the target BaseModuleType. canMigrateTo and moduleMigrationData
	 * report on the same target type.
	 */
	RLoBlock migrateTo(BaseModuleType baseModuleType, HardwareConfigManager hardwareModuleManager, ProgramTableManager programTableManager);
	
	/**
	 * Returns the migration status for migrating to the given base module type
	 */
	MigrationStatus canMigrateTo(BaseModuleType baseModuleType);
	
	ModuleMigrationInfo moduleMigrationData(BaseModuleType baseModuleType); 
	
	HardwareConfigManager getHardwareModuleManager();
	
	byte getOriginalModulePositionForBytestreamStorage();
	
	/**
	 * Takes two child byte positions and reports the outcome as a boolean.
	 */
	boolean swapChildModules(byte childModule1, byte childModule2);

    byte getAssociatedHighByte();

    /**
     * returns the max. of inputs for the module. By default this is the total number of inputs.
     */
    default int getMaxNumberInputs() {
    	return getTotalInputs();
    }
    
    boolean isStandardInput(String inputSignalName);
    
    boolean isStandardOutput(String outputName);
    
    /**
     * Returns the RLOs of this module. Empty by default.
     */
    default List<String> getRLOs() {
        // ImmutableList.of() is immutable, so callers that try to add to the default list get an
        // UnsupportedOperationException.
        return ImmutableList.of();
    }

	/**
	 * This flag allows the hardware to support device program to be downloaded & uploaded to.  
	 */
	@Override
	boolean supportsDeviceProgram();

}
