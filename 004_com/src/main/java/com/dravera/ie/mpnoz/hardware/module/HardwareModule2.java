/*
 * Declares, on top of RLoBlock, everything a configuration module offers: input and output counts,
 * IO string lists, equipment IDs and location descriptions with their translation keys, child
 * modules by position, save and restore entries, byte encoding of IO strings, configuration data,
 * and migration to another BaseModuleType. Every method is abstract, so implementations decide
 * ranges and null handling. Several groups come as set, backup, clear and restore methods side by
 * side.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.Level3Configuration;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;
import java.util.List;
import java.util.Map;

/**
 * A hardware module of the configuration: its type, IOs, versions and settings.
 */
public interface HardwareModule2 extends RLoBlock {

	Visitable getIOUserTextFormat();

	String getHardwareDataFilename();

	ModuleCategory getModulePositionCategory();;

	boolean displayOnGUI();

	byte getHardwareByte();

	int getSafeInputAmount();

	void setSafeInputAmount(int inputAmount);

	/**
	 * Only the safe input, relay output, semiconductor output and fieldbus input and output counts
	 * have setters here; the other counts are read-only through this type.
	 */
	int getStandardInputAmount();

	int getRelayOutputAmount();

	void setRelayOutputAmount(int relayOutputAmount);

	int getSemiconductorOutputAmount();

	void setSemiconductorOutputAmount(int semiOutputAmount);

	int getAuxiliaryOutputAmount();

	int getBipolarOutputAmount();

	void setFieldbusInputAmount(int fieldbusInputAmount);

	int getFieldbusInputAmount();

	int getFieldbusOutputAmount();

	void setFieldbusOutputAmount(int fieldbusOutputAmount);

	int getLinkModuleOutputAmount();

	int getConnectionModuleInputAmount();

	/**
	 * The totals are separate methods; nothing here ties them to the sum of the per-kind counts.
	 */
	int getTotalInputs();

	int getTotalOutputs();

	/**
	 * Takes the program table manager and the module's position and returns a string array.
	 */
	String[] getFeaturesAffectedByRemove( ProgramTableManager _tableMgr, ModulePosition modulePos);

	boolean isLHSExpansionModule();

	List<String> getListOfModulesToUpgradeDowngradeTo( int occupiedSlotsToIgnore);

	void setHardwareModuleManager(HardwareConfigManager hardwareModuleManager);

	void setRelativePosition(byte relativePosition);

	void setEquipmentId(String equipmentId, boolean isInitializing);

	String getEquipmentId();

	/**
	 * An overload with an includeDefault flag; the no-argument form leaves that choice to the
	 * implementation.
	 */
	String getEquipmentId(boolean includeDefault);

	int getEquipmentIdBytesLength();

	int getTotalEquipmentIdBytesLengthForDownload();

	String getLocationDescription();

	/**
	 * Child modules are HardwareModuleBase objects addressed by a byte position in most methods
	 * below, but updateChildModuleLocDesc and updateChildModuleEquipmentId take an int position,
	 * so callers convert between the two.
	 */
	List<HardwareModuleBase> getChildModules();

	int getNumberOfChildModules();

	byte getRelativePosition();

	ModulePosition getModulePositionWrapper();

	byte getOriginalModulePositionForBytestreamStorage();

	boolean addChildModuleWithConfig(byte position, int moduleVersion, String equipmentId, String locationDesc);

	boolean checkIfDummyModuleCanBeAdded(byte position);

	boolean removeChildModule(ModulePosition parentPos, byte childPosition);

	void updateChildModuleLocDesc(int position, String locDesc);

	void updateChildModuleEquipmentId(int position, String equipId);

	HardwareModuleBase getChildModuleAtPos(byte position);

	/**
	 * Maps an equipment ID string back to a byte position, the reverse of looking a child up by
	 * position.
	 */
	byte getChildPosition(String equipId);

	void addChildModule(byte absolutePosition, String equipId, String locationDescription);

	void setChildModuleAtPos(byte position, HardwareModuleBase childModule);

	String getLocDescTransKey();

	void setLocDescTransKey(String newLocDescTransKey);

	void updateLocationDesc(String prevLanguage, String newLanguage, String locDesc);

	void updateTextDataWithNewActiveLanguage(String newLanguage);

	int getNumOfTimesStringExceedsLocDescTextField(String translationKey, int maxTextFieldSize, boolean replaced, String locDescText);

	boolean usesTranslationKeyForLocationDesc(String translationKey);

	HardwareModuleInfo getModuleFromEquipmentId(String equipmentId);

	String getHardwareNameForExport();

	void updateTranslationMapOnOpen(String userProjectLanguage);

	boolean verifyTranslationKeyHardwareLocationDesc(boolean isSavingCompressedFile, String language);

	/**
	 * Per-IO data is keyed by the IO's name string. Equipment ID, location description and each
	 * one's translation key have get and set methods, and the first two also have clear and
	 * restore methods.
	 */
	String getIOEquipmentId(String ioName);

	void setIOEquipmentId(String ioName, String equipId);

	void clearIOEquipmentIds();

	void restoreIOEquipmentIds();

	String getIOEquipmentIdTransKey(String ioName);

	void setIOEquipmentIdTransKey(String ioName, String transKey);

	String getIOLocationDescription(String ioName);

	void setIOLocationDescription(String ioName, String locDesc);

	void clearIOLocationDescriptions();

	void restoreIOLocationDescriptions();

	String getIOLocDescTransKey(String ioName);

	void setIOLocDescTransKey(String ioName, String transKey);

	void setIOUserTextHandler(IOUserTextMap ioUserTextHandler);

	IOUserTextMap getIOUserTextHandler();

	void updateMultilanguageDataOnProjectOpen(HwIoEntry ioData, String language);

	boolean removeIOFromIOTranslationKeyMap(String ioName);

	int getNumTimesEquipIdTranlationKeyUsed(String translationKey);

	void printHWModulesTranslationData(String projectLanguage);

	void copyExistingIOsEquipmentIdToNewLanguage(String sourceLanguage, String newlyActiveLanguage);

	int getNumOfTimesStringExceedsEquipmentIdTextField(String translationKey, int equipmentIdLength, boolean replaced, int maxTextFieldSize, String equipId);

	/**
	 * Both restore methods take the parsed HwIoEntry, a flag for updating strings, and a language.
	 */
	void restoreMultilanguageHardwareDataAfterParsing(HwIoEntry hardwareData, boolean updateStrings, String language);

	void restoreMultilanguageIODataAfterParsing(HwIoEntry ioData, boolean updateStrings, String language);

	void updateIOEquipmentIds(String prevLanguage, String newLanguage, String text);

	/**
	 * Each save method takes a Hardware or IOs entry and returns one of the same type; the IO
	 * variant also receives a map from strings to bytes.
	 */
	Hardware createHarwareDataEntryOnSave(Hardware hardware);

	IOs createHarwareIODataEntryOnSave(IOs ios, Map<String, Byte> _immutableMap);

	void clearDataBeforeRemove();

	void reduceTranslationKeyCountersOnRemove();

	boolean removeAllTranslationKeysInIOMap();

	void updateModuleWithOriginalData(HardwareModule2 originalModule);

	/**
	 * The checkInFbModules flag recurs on the IO list getters, so each of them can be asked with
	 * or without it.
	 */
	List<String> getIOsForHardwareModule(boolean checkInFbModules);

	List<String> getHardwareModuleIOsForUserText();

	List<String> getInputsForHardware(boolean checkInFbModules);

	List<String> getSafeInputsFromHardwareList(boolean includeLHSModules, boolean includeStandardIO, boolean checkInFbModules);

	boolean isHardwareIOValid(String io);

	List<String> getOutputsForHardware(boolean checkInFbModules);

	List<String> getSafeOutputsForHardware();

	List<String> getOutputsFromType(int type, boolean checkInFbModules);

	List<String> getStandardInputList();

	List<String> getAllLinkModuleOutputs();

	List<String> getUsedLinkModuleOutputs();

	List<String> getAllSafetyNetModuleOutputs();

	List<String> getUsedSafetyNetModuleOutputs();

	/**
	 * Both removal lists hold BlockXYPage entries, one list for the whole module and one for the
	 * child at a given byte position.
	 */
	List<BlockXYPage> getUsedIOsToRemoveForHWModule( boolean removeIOUserTexts);

	List<HardwareModuleBase> getDefaultChildModules(HardwareConfigManager moduleManager);

	ModuleCount[] getDummyModuleCountList();

	boolean setupHWChildModulesEquipmentIdBackup();

	boolean restoreHWChildModulesEquipmentId();

	boolean isOptional();

	boolean supportsTestPulse();

	/**
	 * Returns an array of assignment tree elements for the given parent element.
	 */
	IAssignmentTreeElement[] getAssignmentParentElements( IAssignmentTreeElement parent);

	boolean isStandardInput(String localIO);

	boolean isStandardOutput(String localIO);

	List<BlockXYPage> getUsedIOsToRemoveForChildModule(byte position);

	List<TableBlock2> getBlocksUsingChildIOs(byte position);

	List<String> getExportUserTextIOList();

	List<String> getAvailableOutputsForOutputSide();

	byte getParentPositionForChildName(String childName);

	/**
	 * These mirror the setExpanded and isExpanded pair of ITreeExpandableCategoryNode, although
	 * this interface does not extend it.
	 */
	void setExpanded(boolean expandStatus);

	boolean isExpanded();

	/**
	 * Configuration data can be set from a Level3Configuration or from raw bytes, or created by
	 * default; getConfigData returns it as a Level3Configuration.
	 */
	void setupHWConfigData(Level3Configuration hardwareConfigData);

	void setupHWConfigData(byte[] dataBytes);

	void createDefaultHWConfigData();

	Level3Configuration getConfigData();

	/**
	 * The only method in this interface that declares a checked exception.
	 */
	boolean verifyHWModuleConsistency() throws FatalErrorException;

	List<TableBlock2> getAssociatedBlocks();

	boolean removeAllAssociatedBlocks(byte modulePosition);

	int getTotalLocationDescBytesLengthForDownload();

	void setDefaultHardwareEquipmentId();

	String getDefaultHardwareEquipmentId();

	boolean containsDeviceProgram();

	List<String> getDeviceProgramRLOs();

	/**
	 * Takes the new ModulePosition and a version number and reports the result as a boolean.
	 */
	boolean updateHWModuleVersion(ModulePosition newModulePos, int version);

	/**
	 * Migration is split into three calls on a BaseModuleType: the migration data, a status check,
	 * and migrateTo. migrateTo also needs the config and program table managers and returns a
	 * HardwareModule2.
	 */
	ModuleMigrationInfo moduleMigrationData(BaseModuleType baseModuleType);

	HardwareModule2 migrateTo(BaseModuleType baseModuleType, HardwareConfigManager hardwareModuleManager, ProgramTableManager tableManager);

	MigrationStatus canMigrateTo(BaseModuleType baseModuleType);

	boolean isBaseModule();

	/**
	 * Equipment ID and location description each have backup, clear and restore methods at module
	 * level, and matching methods for the child modules that return booleans.
	 */
	void setEquipmentIdBackup();

	void clearEquipmentId();

	boolean clearHWChildModulesEquipmentId();

	boolean restoreEquipmentId();

	void setLocationDescription(String locationDesc, boolean validate);

	void setLocationDescBackup();

	String getLocDescBackUp();

	void restoreLocationDesc();

	void clearLocationDescription();

	boolean clearHWChildModulesLocationDesc();

	boolean setupHWChildModulesLocationDescBackup();

	boolean restoreHWChildModulesLocationDesc();

	HardwareConfigManager getHardwareModuleManager();

	/**
	 * The byte length is computed for the ModuleProperty passed in.
	 */
	int getIOUserTextBytesLength(ModuleProperty userTextProperty);

	boolean isLongIOUserTextDataEmpty();

	List<String> getIOUserTextsWithNonAsciiUnicodeStrings();

	void clearIOUserTextsWithNonAsciiUnicodeStrings();

	void writeBug2569Data(byte[] data);

	byte[] readBug2569Data();

	void clearBug2569Data();

	boolean swapChildModules(byte currPos, byte newPos);

	boolean isRLO0String(String ioString);

	boolean isRLO1String(String ioString);

	boolean isSTRLO0String(String ioString);

	boolean isSTRLO1String(String ioString);

	boolean isRLOString(String ioString);

	/**
	 * Encodes an IO string to bytes, with a flag for treating routing as one byte, while
	 * getIOStringFromBytes decodes from a high and a low byte; isInput is overloaded for both
	 * forms.
	 */
	byte[] getBytesFromIOString(String ioString, boolean treatRoutingAsOneByte);

	String getIOStringFromBytes(byte highByte, byte lowByte);

	boolean isInput(String io);

	boolean isInput(byte ioHigh, byte ioLow);

	byte getAssociatedHighByte();

	List<String> getInputsForVisu();

	List<String> getOutputsForVisu();

	boolean supportsDeviceProgram();

	/**
	 * Redeclaring toString does not make implementations override the version Object already
	 * supplies.
	 */
	String toString();
}
