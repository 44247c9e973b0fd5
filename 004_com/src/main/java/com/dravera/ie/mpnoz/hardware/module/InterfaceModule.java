/*
 * Models an abstract left-hand-side interface module that carries up to four Ip67ChildModule
 * peripherals. It keeps the child list and an InterfaceModuleConfiguration byte stream in step:
 * adding, removing and swapping peripherals update both, and getNumberOfChildModules reads the
 * count from the configuration, not the list. IO, translation-key and save operations mostly loop
 * over the children and pass this module's equipment id down, so names come out as
 * "parent.child.iN". verifyHWModuleConsistency checks the configuration bytes field by field.
 * Migration to M_B0 or Mb1 base types builds a replacement module through HardwareModuleFactory.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.InterfaceModuleConfigFactory;
import com.dravera.ie.mpnoz.hardware.InterfaceModuleConfiguration;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public abstract class InterfaceModule extends AbstractHardwareModule implements ModuleMarkerG, LeftHandSideModule {

    private static final Logger logger = LoggerFactory.getLogger(InterfaceModule.class);

    private static final long serialVersionUID = -1755054173129934250L;

    /**
     * Returned by getVersionString and also placed in the ModuleMigrationInfo built by
     * moduleMigrationData.
     */
    private static final String versionString = "v1.0";

    /**
     * Bounds the slot loop in verifyHWModuleConsistency and, multiplied by the per-child IO count,
     * gives getMaxNumberInputs.
     */
    public static final int MAX_NUMBER_PERIPHERAL_MODULES = 4;

    /**
     * Single entry that caps Ip67ChildModule children at 4; checkIfDummyModuleCanBeAdded reads the
     * cap from index 0 of this array.
     */
    ModuleCount[] listOfDummModules = { (new ModuleCount(Ip67ChildModule.getInstance(), 4)) };

    protected InterfaceModule(byte relativePosition) {
	super(relativePosition, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	// Wraps this module so user-text IO handling can visit it.
	_ioUserTextVisitable = new VisitableHardwareModule(this);
    }

    public byte getIOType() {
	return 0;
    }

    @Override
    public int getVersion() {
	return 1;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
	return null;
    }

    @Override
    public String getVersionString() {
	return InterfaceModule.versionString;
    }

    public boolean isSupportedInTableVersion(int version) {
	return true;
    }

    @Override
    public boolean isLHSExpansionModule() {
	return true;
    }

    @Override
    public void addChildModule(byte byBlockType, String equipId, String strLocationDesc) {
	// Child ids are 1-based: with two children already present, the new one gets id 3.
	// removeChildModule and getBlocksUsingChildIOs subtract 1 to turn such an id back into a list
	// index.
	Ip67ChildModule plugInModule = new Ip67ChildModule(_hwMgr, _relativePosition, (byte) (_childModules.size() + 1), equipId, strLocationDesc);
	_childModules.add(plugInModule);
    }

    @Override
    public boolean addChildModuleWithConfig(byte byBlockType, int uiNo, String equipmentId, String strLocationDesc) {
	InterfaceModuleConfiguration interfaceModuleConfigurationData = (InterfaceModuleConfiguration) getConfigData();
	// The configuration gains its peripheral entry before the child is appended, so the configured
	// count and the list size grow together.
	interfaceModuleConfigurationData.addPeripheralModule();
	addChildModule(byBlockType, equipmentId, strLocationDesc);
	String strCurrentLangTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
	// Registers the location description in the active project language and returns the key the
	// new child stores.
	String translationKey = LanguageDataManager.getInstance().updateTranslationTable(strCurrentLangTag, strLocationDesc, "-1", "D");
	// addChildModule appends, so the newest child sits at index size - 1.
	HardwareModuleBase latestPeripheral = getChildModuleAtPos((byte) (getChildModules().size() - 1));
	latestPeripheral.setLocDescTransKey(translationKey);
	return true;
    }

    @Override
    public boolean checkIfDummyModuleCanBeAdded(byte byBlockType) {

	// With 3 children, 3 < 4 gives true; with 4 children it gives false.
	return getChildModules().size() < getDummyModuleCountList()[0].getMaxNumOfModuleType();

    }

    @Override
    public boolean removeChildModule(ModulePosition mPositionOfStatusBlockInterfaceModule, byte selectedId) {

	// selectedId is 1-based. Blocks are collected and removed first, because
	// getBlocksUsingChildIOs looks the child up by position and must run while it is still in the
	// list.
	List<TableBlock2> dBlocks = getBlocksUsingChildIOs(selectedId);
	dBlocks.addAll(_hwMgr.getTableManager().getBlockManager().getTempDecentralisedBlocksToBeRemoved(mPositionOfStatusBlockInterfaceModule, selectedId));
	_hwMgr.getTableManager().removeBlocks(dBlocks, (byte) 0, false);
	InterfaceModuleConfiguration interfaceModuleConfiguration = (InterfaceModuleConfiguration) getConfigData();
	interfaceModuleConfiguration.removePeripheralModule(selectedId);
	// Translation keys of the child's IOs are dropped before the child itself leaves the list at
	// index selectedId - 1.
	HardwareModuleBase plugInModule = getChildModuleAtPos((byte) (selectedId - 1));
	plugInModule.removeAllTranslationKeysInIOMap();
	removeChildModule(selectedId - 1);
	return true;
    }

    @Override
    public int getNumberOfChildModules() {
	InterfaceModuleConfiguration interfaceModuleConfigurationData = (InterfaceModuleConfiguration) getConfigData();
	// This count can differ from getChildModules().size(); verifyHWModuleConsistency reports a
	// mismatch when the count is non-zero.
	return interfaceModuleConfigurationData.getNumberOfPeripheralModules();
    }

    @Override
    public void updateLocationDesc(String oldKey, String returnedKey, String returnedString) {
	if (getLocDescTransKey().equals(oldKey)) {
	    // Descriptions longer than 32 characters are not taken. For a 40-character string the old
	    // key stays and its use count goes up instead.
	    if (32 < returnedString.length()) {
		// Can't use long description so continue no update string
		translationManager.incrementNoOfTimesStringIsUsed(oldKey, false);
	    } else {
		setLocDescTransKey(returnedKey);
		setLocationDescription(returnedString, false);
		translationManager.incrementNoOfTimesStringIsUsed(returnedKey, false);
	    }
	}

	// Children are updated whether or not this module's own key matched. Each receives this
	// module's equipment id.
	for (HardwareModuleBase hardwareModuleBase : getChildModules()) {
	    hardwareModuleBase.updateLocationDesc(oldKey, returnedKey, returnedString, getEquipmentId());
	}
    }

    @Override
    public void updateTextDataWithNewActiveLanguage(String strNewLanguageTag) {

	ProjectLanguages plLanguages = _hwMgr.getTableManager().getLanguageManager();
	String strCurrentLangTag = getLocDescTransKey();
	// Looks up the text stored under this module's translation key in the new language.
	// manipulateStringIfNeeded then adapts it to the 32-character field before it is stored.
	String strActiveLang = translationManager.getTextStringForUniqueIdAndLanguage(strCurrentLangTag, strNewLanguageTag);
	strActiveLang = plLanguages.manipulateStringIfNeeded(strActiveLang, 32, strNewLanguageTag, strCurrentLangTag,
		translationManager, "D");
	setLocationDescription(strActiveLang, false);

	List<HardwareModuleBase> hwModules = getChildModules();
	String pEquipId = getEquipmentId();
	// Children get the same language tag plus this module's equipment id.
	for (HardwareModuleBase hardwareModuleBase : hwModules) {
	    hardwareModuleBase.updateTextDataWithNewActiveLanguage(strNewLanguageTag, pEquipId);
	}

    }

    @Override
    public int getNumOfTimesStringExceedsLocDescTextField(String transKeyMatcher, int lengthOfString, boolean boolReduce2Caps,
	    String activeLanguage) {
	int numOfTimesStringExceedsTextField =
		super.getNumOfTimesStringExceedsLocDescTextField(transKeyMatcher, lengthOfString, boolReduce2Caps, activeLanguage);

	for (HardwareModuleBase hardwareModuleBase : getChildModules()) {
	    String peripheralTransKey = hardwareModuleBase.getLocDescTransKey();
	    // Adds one per child whose key matches and whose text is over 32 characters or must be
	    // reduced to capitals. For example, two matching children with a 40-character string raise
	    // the inherited count by 2.
	    if (peripheralTransKey.equals(transKeyMatcher) && (lengthOfString > 32 || boolReduce2Caps)) {
		numOfTimesStringExceedsTextField++;
		logger.info("#25: " + activeLanguage);
	    }
	}
	return numOfTimesStringExceedsTextField;
    }

    @Override
    public boolean usesTranslationKeyForLocationDesc(String transKeyMatcher) {

	// True if this module's own key matches; otherwise the children are searched and the first
	// match returns true.
	if (super.usesTranslationKeyForLocationDesc(transKeyMatcher)) {
	    return true;
	}

	for (HardwareModuleBase hardwareModuleBase : getChildModules()) {
	    String transKey = hardwareModuleBase.getLocDescTransKey();
	    if (transKey.equals(transKeyMatcher)) {
		return true;
	    }
	}

	return false;
    }

    @Override
    public boolean verifyTranslationKeyHardwareLocationDesc(boolean boolOutputFailInfo, String strCurrentLangTag) {

	// With fail output disabled, nothing is checked and the result is true.
	if (!boolOutputFailInfo) {
	    return true;
	}
	// The child modules are only checked when the module's own location description is consistent
	if (super.verifyTranslationKeyHardwareLocationDesc(boolOutputFailInfo, strCurrentLangTag)) {
	    List<HardwareModuleBase> hwModules = getChildModules();
	    LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
	    for (HardwareModuleBase hardwareModuleBase : hwModules) {
		String pEquipId = hardwareModuleBase.getEquipmentId();
		String strInputLocDescr = hardwareModuleBase.getLocationDescription();
		String translationKey = hardwareModuleBase.getLocDescTransKey();
		String strTranslatedKeyLocDescr = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, strCurrentLangTag);
		// Compared case-insensitively, so "Line A" and "LINE A" count as equal.
		if (!strTranslatedKeyLocDescr.equalsIgnoreCase(strInputLocDescr)) {
		    // The translated location description doesn't match the one stored on the child module
		    final String strErrorMessage =
			    "Returning false#4.1 CHILD MODULE from HardwareModuleManager_v5_0_0.verifyTranslationKeyHardwareLocationDesc(), the translation map string (" +
				    strTranslatedKeyLocDescr + ") and bytestream string (" + strInputLocDescr + ") are not equal for peripheral module " + pEquipId;
		    System.out.println(strErrorMessage);
		    logger.error(MarkerFactory.getMarker("PILZ_FATAL"), strErrorMessage);
		    // With assertions enabled this throws AssertionError; otherwise the method returns
		    // false for the first mismatching child.
		    assert (false);
		    return false;
		}
	    }
	}
	return true;
    }

    @Override
    public List<String> getHardwareModuleIOsForUserText() {
	// A new empty list on each call; this module has no IOs of its own for user text.
	List<String> emptyList = new ArrayList<>();
	return emptyList;
    }

    @Override
    public List<String> getIOsForHardwareModule(boolean checkForOutput) {

	List<String> ioList = new ArrayList<>();

	// Concatenates the children's IO names in child-list order.
	for (HardwareModuleBase hardwareModuleBase : getChildModules()) {
	    ioList.addAll(hardwareModuleBase.getIOsForHardwareModule(checkForOutput));
	}

	return ioList;
    }

    @Override
    public List<String> getInputsForHardware(boolean bIsMBX) {

	List<String> pInputList = new ArrayList<>();

	// Each child's parameterless overload is used here, so the bIsMBX argument does not reach the
	// children.
	for (HardwareModuleBase hardwareModuleBase : getChildModules()) {
	    pInputList.addAll(hardwareModuleBase.getInputsForHardware());
	}
	return pInputList;
    }

    @Override
    public List<String> getOutputsForHardware(boolean bIsMBX) {

	List<String> pOutputList = new ArrayList<>();

	for (HardwareModuleBase hardwareModuleBase : getChildModules()) {
	    pOutputList.addAll(hardwareModuleBase.getOutputsForHardware());
	}

	return pOutputList;
    }

    @Override
    public void updateIOEquipmentIds(String equipmentIdstrSearchText, String equipmentIdstrNewText, String htString) {
	List<HardwareModuleBase> hwModules = getChildModules();
	String pEquipId = getEquipmentId();
	for (HardwareModuleBase hardwareModuleBase : hwModules) {
	    // The parent equipment id lets each child match and rebuild its full IO names.
	    hardwareModuleBase.updateIOEquipmentIds(equipmentIdstrSearchText, equipmentIdstrNewText, htString, pEquipId);
	}
    }

    @Override
    public IOs createHarwareIODataEntryOnSave(IOs pProjectIOs, Map<String, Byte> hwByteAddressMap) {
	List<HardwareModuleBase> hwModules = getChildModules();
	String pEquipId = getEquipmentId();
	for (HardwareModuleBase hardwareModuleBase : hwModules) {
	    // Each child receives the IOs object returned by the previous child, so entries accumulate
	    // across all children.
	    pProjectIOs = hardwareModuleBase.createHarwareIODataEntryOnSave(pProjectIOs, hwByteAddressMap, pEquipId);
	}
	return pProjectIOs;
    }

    @Override
    public void reduceTranslationKeyCountersOnRemove() {

	// Holds this module's translation key. Its use count is reduced first, then each child reduces
	// its own.
	String strCurrentLangTag = getLocDescTransKey();
	translationManager.reduceNoOfTimesStringIsUsed(strCurrentLangTag);

	for (HardwareModuleBase hardwareModuleBase : getChildModules()) {
	    hardwareModuleBase.reduceTranslationKeyCountersOnRemove();
	}
    }

    @Override
    public List<String> getSafeInputsFromHardwareList(boolean bPrecondiF42True, boolean boolNo7IOsForOut_SoNo7IOsForInp,
	    boolean boolDoSafeOutputFirstBeforeInput) {

	List<String> ioList = null;
	// Children are queried only when the flag is set; otherwise ByteStreamUtils.stringList is
	// returned in place of a collected list.
	if (bPrecondiF42True) {
	    ioList = new ArrayList<>();

	    for (HardwareModuleBase hardwareModuleBase : getChildModules()) {
		ioList.addAll(hardwareModuleBase.getSafeInputsFromHardwareList(bPrecondiF42True, boolNo7IOsForOut_SoNo7IOsForInp,
			boolDoSafeOutputFirstBeforeInput));
	    }
	} else {
	    ioList = ByteStreamUtils.stringList;
	}

	return ioList;
    }

    public List<String> getUsedInterfaceModuleInputs() {
	// This method returns interface module inputs which are currently used

	List<String> interfaceModuleInputs = new ArrayList<>();
	ModulePosition mPositionOfInterfaceModule = new ModulePosition(_relativePosition, getModulePositionCategory());
	int noOfChildModules = getNumberOfChildModules();
	// Child ids go from 1 to the configured count, matching the 1-based ids given out in
	// addChildModule.
	for (byte j = 1; j <= noOfChildModules; j++) {
	    interfaceModuleInputs.addAll(_hwMgr.getUsedDecentralisedModuleInputs(mPositionOfInterfaceModule, j));
	}
	return interfaceModuleInputs;
    }

    public List<String> getUsedInterfaceModuleOutputs(boolean boolForUserText) {

	// This method returns interface module outputs which are currently used

	List<String> interfaceModuleOutputs = new ArrayList<>();
	ModulePosition mPositionOfInterfaceModule = new ModulePosition(_relativePosition, getModulePositionCategory());
	int noOfChildModules = getNumberOfChildModules();
	// Same 1-based walk as getUsedInterfaceModuleInputs; boolForUserText is passed on to the
	// hardware manager.
	for (byte j = 1; j <= noOfChildModules; j++) {
	    interfaceModuleOutputs.addAll(_hwMgr.getUsedDecentralisedModuleOutputs(mPositionOfInterfaceModule, j, boolForUserText));
	}
	return interfaceModuleOutputs;
    }

    public List<String> getAllInterfaceModuleInputs(boolean isInputRequested) {

	List<String> interfaceModuleInputs = new ArrayList<>();
	List<String> interfaceModuleOutputs = null;

	String strHwMdInterChildEqpId = null;

	String strHwMdInterEqpId = getEquipmentId();

	int noOfChildModules = getNumberOfChildModules();
	InterfaceModuleConfiguration pIModuleConfigMapData = (InterfaceModuleConfiguration) getConfigData();

	List<HardwareModuleBase> hwModules = getChildModules();

	// The loop count comes from the configuration while names come from the child list, so a
	// configured count above the list size makes get(i) throw.
	for (int i = 0; i < noOfChildModules; i++) {

	    strHwMdInterChildEqpId = hwModules.get(i).getEquipmentId();
	    for (int j = 0; j < Ip67ChildModule.NUMBER_OF_IOs; j++) {

		if (isInputRequested) {
		    // Get peripheral inputs regardless of type
		    interfaceModuleInputs.add(sharedBuilder.
			    delete(0, sharedBuilder.length()).append(strHwMdInterEqpId).append(".").append(strHwMdInterChildEqpId).append(".i").append(j).toString());
		} else {
		    // Configuration lookups use 0-based peripheral and IO indices. Only IOs with a
		    // non-zero output type are listed when inputs are not requested.
		    int peripheralOutputType = pIModuleConfigMapData.getOutputTypeForPeripheral((byte) i, (byte) j);
		    if (peripheralOutputType != 0) {
			interfaceModuleInputs.add(sharedBuilder.
				delete(0, sharedBuilder.length()).append(strHwMdInterEqpId).append(".").append(strHwMdInterChildEqpId).append(".i").append(j).toString());
		    }
		}
	    }
	}
	return interfaceModuleInputs;
    }

    public List<String> getTestPulsesForAInterfaceModules() {

	List<String> interfaceModuleOutputs = new ArrayList<>();
	List<String> interfaceModuleInputs = null;

	String strHwMdInterChildEqpId = null;
	String strHwMdInterEqpId = null;
	InterfaceModuleConfiguration pIModuleConfigMapData = null;

	strHwMdInterEqpId = getEquipmentId();
	int noOfChildModules = getNumberOfChildModules();
	pIModuleConfigMapData = (InterfaceModuleConfiguration) getConfigData();

	for (byte i = 0; i < noOfChildModules; i++) {

	    strHwMdInterChildEqpId = getChildModules().get(i).getEquipmentId();

	    for (byte j = 0; j < Ip67ChildModule.NUMBER_OF_IOs; j++) {

		// Keeps the IOs whose output type is 0, the exact complement of the non-zero filter in
		// getAllInterfaceModuleInputs(false). Each IO of a counted child therefore lands in one of
		// the two lists, and names still use the ".i" suffix.
		int peripheralOutputType = pIModuleConfigMapData.getOutputTypeForPeripheral(i, j);
		if (peripheralOutputType == 0) {
		    interfaceModuleOutputs.add(sharedBuilder.
			    delete(0, sharedBuilder.length()).append(strHwMdInterEqpId).append(".").append(strHwMdInterChildEqpId).append(".i").append(j).toString());
		}
	    }
	}

	return interfaceModuleOutputs;
    }

    @Override
    public List<BlockXYPage> getUsedIOsToRemoveForHWModule(boolean includeOutputs) {
	List<BlockXYPage> usedInputs = super.getUsedIOsToRemoveForHWModule(includeOutputs);
	String strInterfaceModuleEqID = getEquipmentId();
	// Adds the page of the status block tied to this module's equipment id, when one exists, to
	// the inherited list.
	InterfaceStatusBlock interfaceStatusBlock = _hwMgr.getStatusBlockAssociatedWithInterfaceModule(strInterfaceModuleEqID);
	if (interfaceStatusBlock != null) {
	    BlockXYPage dObject =
		    new BlockXYPage(interfaceStatusBlock.getAssociatedHWModuleEquipmentId(), interfaceStatusBlock.getPageNumber());
	    usedInputs.add(dObject);
	}
	return usedInputs;
    }

    @Override
    public List<HardwareModuleBase> getDefaultChildModules(HardwareConfigManager hwMgrV5_0_0) {
	List<HardwareModuleBase> retVal = new ArrayList<>();
	// Template child with position and id set to -1 and empty equipment id and description.
	HardwareModuleBase defaultModule = new Ip67ChildModule(hwMgrV5_0_0, (byte) -1, (byte) -1, "", "");
	retVal.add(defaultModule);
	return retVal;
    }

    @Override
    public ModuleCount[] getDummyModuleCountList() {
	return listOfDummModules;
    }

    @Override
    public List<BlockXYPage> getUsedIOsToRemoveForChildModule(byte selectedModuleId) {

	ModulePosition modulePositionOfInterfaceModule = new ModulePosition(_relativePosition, getModulePositionCategory());

	// selectedModuleId is 1-based here. Used inputs and outputs (with the user-text flag set) are
	// merged, then turned into IO/page pairs.
	List<String> decentralisedIOs = _hwMgr.getUsedDecentralisedModuleInputs(modulePositionOfInterfaceModule, selectedModuleId);
	List<String> usedOutputs = _hwMgr.getUsedDecentralisedModuleOutputs(modulePositionOfInterfaceModule, selectedModuleId, true);
	decentralisedIOs.addAll(usedOutputs);

	List<BlockXYPage> ioObject = _hwMgr.generateIOAndPage(decentralisedIOs);
	return ioObject;
    }

    @Override
    public List<TableBlock2> getBlocksUsingChildIOs(byte selectedChildModule) {

	// Converts the 1-based id to a list index. The returned list then gains the blocks using the
	// child's outputs and its power-supply blocks.
	HardwareModuleBase sourceHardwareModuleBase = getChildModuleAtPos((byte) (selectedChildModule - 1));

	List<TableBlock2> usedBlocks = _hwMgr.getBlocksUsingDecentralisedInputs(sourceHardwareModuleBase);
	List<CopyOutputBlock> blocksUsingChildOutputs = _hwMgr.getBlocksUsingDecentralisedOutputs(sourceHardwareModuleBase);
	List<CopyOutputBlock> blocksUsingChildPowerInfo = _hwMgr.getDecentralisedPowerSupplyBlocks(sourceHardwareModuleBase);

	usedBlocks.addAll(blocksUsingChildOutputs);
	usedBlocks.addAll(blocksUsingChildPowerInfo);

	return usedBlocks;
    }

    @Override
    public List<String> getAvailableOutputsForOutputSide() {

	List<String> interfaceModuleOutputs = getOutputsForHardware(false);
	List<String> interfaceModuleUsedOutputs = getUsedInterfaceModuleOutputs(false);
	// Every output of the children minus the used ones. removeAll drops all occurrences of each
	// used name.
	interfaceModuleOutputs.removeAll(interfaceModuleUsedOutputs);
	return interfaceModuleOutputs;
    }

    @Override
    public List<String> getSafeOutputsForHardware() {
        return ByteStreamUtils.stringList;
    }

    @Override
    public List<String> getExportUserTextIOList() {
	return getIOsForHardwareModule(false);
    }

    @Override
    public int getTotalInputs() {
	// An expanded module reports 0 inputs; otherwise the inherited total is increased by each
	// child's total.
	if (isExpanded()) {
	    return 0;
	}

	int total = super.getTotalInputs();

        for (HardwareModuleBase childHwBase: getChildModules()) {
            total += childHwBase.getTotalInputs();
        }
        return total;
    }

    @Override
    public int getTotalOutputs() {
        // Same rule as getTotalInputs: 0 when expanded, else own outputs plus the children's.
        if (isExpanded()) {
            return 0;
        }

        int total = super.getTotalOutputs();
        
        for (HardwareModuleBase childHwBase : getChildModules()) {
            total += childHwBase.getTotalOutputs();
        }
        return total;
    }

    @Override
    protected boolean allIOsSupportedByChildren() {
	// All IOs of the peripheral modules are supported
	return true;
    }

    @Override
    public void createDefaultHWConfigData() {
	byte pModuleIdx = getRelativePosition();
	// Builds the configuration without a byte block and fills it with default bytes. The stored
	// position is relativePosition + 1, so relative position 0 is written as 1.
	// verifyHWModuleConsistency expects exactly that value at byte 5.
	InterfaceModuleConfiguration configurationData = InterfaceModuleConfigFactory.createInterfaceModuleConfiguration(_hwMgr, null, pModuleIdx);
	byte[] defaultConfigDataBlock = configurationData.createDefaultConfigurationData();
	configurationData.setConfigurationDataBS(defaultConfigDataBlock);
	configurationData.setPositionOfInterfaceModule((byte)(pModuleIdx + 1));
	_hwConfigurationData = configurationData;
    }

    @Override
    public void setupHWConfigData(byte[] dataBlock) {
	// Rebuilds the configuration from a supplied byte block; the position is not set here as it is
	// in createDefaultHWConfigData.
	_hwConfigurationData = InterfaceModuleConfigFactory.createModuleConfiguration(_hwMgr, dataBlock, getRelativePosition());
    }

    @Override
    public boolean verifyHWModuleConsistency() {
	logger.debug(this.toString());
	byte relativePosition = getRelativePosition();
	String errorMsgStartInterfHWModleFunc = new String("[VerifyInterfaceModuleConsistency] Ml2p HW at position: " + relativePosition
		+ ". Problem :");

	// Checks run in order and the first failure wins. Each one sets the table manager message,
	// logs a fatal-marked error, prints it and returns false.
	ModuleConfigurationStore configurationStore = getConfigData();

	if (!(configurationStore instanceof InterfaceModuleConfiguration)) {
	    String errorMessage = errorMsgStartInterfHWModleFunc + " Configuration data at position: " + relativePosition
		    + " is not of type IInterfaceModuleConfigurationData";
	    _hwMgr.getTableManager().setMessage(errorMessage);

	    logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
	    System.out.println("[HMMV141:Failure 1] " + errorMessage);
	    return false;
	}

	// The expected length is read as an unsigned short from the first two bytes of
	// PERIPHERAL_DEFAULT_BYTES and must equal the stream length exactly.
	byte[] ifceModMapData = configurationStore.getConfigurationByteStream(true);

	int nInterfaceModuleMapLength =
		ByteStreamUtils.bytesToUnsignedShort(InterfaceModuleConfiguration.PERIPHERAL_DEFAULT_BYTES[0], InterfaceModuleConfiguration.PERIPHERAL_DEFAULT_BYTES[1]);

	if (!(ifceModMapData.length == nInterfaceModuleMapLength)) {
	    String errorMessage = errorMsgStartInterfHWModleFunc + " Number of bytes should be : " + nInterfaceModuleMapLength + " but it's : " +
		    ifceModMapData.length;
	    _hwMgr.getTableManager().setMessage(errorMessage);

	    logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
	    System.out.println("[HMMV141:Failure 2] " + errorMessage);
	    return false;
	}

	int nBWMl2pModuleByte =
		is_mBXBaseModuleFamily() ? -73 : -56;
	// Byte 2 of the stream must equal this module's hardware byte. The family-dependent value
	// above only appears in the error text.
	if (!(this.getHardwareByte() == ifceModMapData[2])) {
	    String errorMessage = errorMsgStartInterfHWModleFunc + " Interface Module ID at position: " + 2 + " should be : " + nBWMl2pModuleByte + " but it's :" +
		    ifceModMapData[2];
	    _hwMgr.getTableManager().setMessage(errorMessage);

	    logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
	    System.out.println("[HMMV141:Failure 3] " + errorMessage);
	    return false;
	}

	byte nExpectedInterfPosition = (byte) (relativePosition + 1);

	int isPopulatedPosition_UnusedValue = 5;
	// Byte 5 must hold the 1-based position written by createDefaultHWConfigData, e.g. 3 for
	// relative position 2.
	if (!(ifceModMapData[isPopulatedPosition_UnusedValue] == nExpectedInterfPosition)) {
	    String errorMessage = errorMsgStartInterfHWModleFunc + " LHS Position, which is index:  " + isPopulatedPosition_UnusedValue + ", should be : " +
		    nExpectedInterfPosition + " but it's :" + ifceModMapData[isPopulatedPosition_UnusedValue];
	    _hwMgr.getTableManager().setMessage(errorMessage);

	    logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
	    System.out.println("[HMMV141:Failure 4] " + errorMessage);
	    return false;
	}

	// Check child modules if they are present
	int nNumChildModules = getNumberOfChildModules();
	// With a configured count of 0 the child list is not compared at all.
	if (nNumChildModules > 0) {
	    List<HardwareModuleBase> dV5Children = getChildModules();
	    if (!(dV5Children.size() == nNumChildModules)) {
		String errorMessage = errorMsgStartInterfHWModleFunc + " There are : " + nNumChildModules + " child modules for position: " + relativePosition +
			" but " + dV5Children.size() + " equipment IDs in the equipmentID map for this parent.";
		_hwMgr.getTableManager().setMessage(errorMessage);

		logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
		System.out.println("[HMMV141:Failure 5] " + errorMessage);
		return false;
	    }
	}

	// The four output type bytes of each peripheral module must add up to -1 (0xFF as a byte)
	int nNoOfChanInInterfModulebeforIp67Channel = 11;
	int nBytesInIp67Channel = 9;
        int peripheralOutputIdx = 3;
        
	for (int i = 0; i < MAX_NUMBER_PERIPHERAL_MODULES; i++) {

	    // Each slot's four output-type bytes start at 11 + 3 + 9*i: bytes 14 to 17 for slot 0 and
	    // 41 to 44 for slot 3. All four slots are checked, however many children exist.
	    int nIOByteIndex = i * nBytesInIp67Channel;
	    int index = nIOByteIndex + nNoOfChanInInterfModulebeforIp67Channel + peripheralOutputIdx;

	    // Bytes add as signed ints, so 0, 0, 0 and -1 sum to -1 and pass, while four zeros sum to
	    // 0 and fail.
	    int sumOfPeripheralModuleOutputType = ifceModMapData[index] + ifceModMapData[index + 1] +
		    ifceModMapData[index + 2] + ifceModMapData[index + 3];
	    int requiredSum = -1; // 0xFF as a signed byte
	    if (sumOfPeripheralModuleOutputType != requiredSum) {
		String errorMessage = errorMsgStartInterfHWModleFunc + " For interface module at position: " + relativePosition +
			" the combined output data for peripheral : " + (i + 1) + " do not add to 0xFF, which they should....";
		_hwMgr.getTableManager().setMessage(errorMessage);

		logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
		System.out.println("[HMMV141:Failure 7] " + errorMessage);

		return false;
	    }
	}

	logger.debug(this.getEquipmentId());

	// Both configuration-level checks must pass after the byte checks for the module to be
	// consistent.
	if (((InterfaceModuleConfiguration) configurationStore).checkInterfaceModuleConsistency()) {
	    if (((InterfaceModuleConfiguration) configurationStore).verifyConfigDataAgainstTableByteStream()) {
		return true;
	    } else {
		return false;
	    }
	} else {
	    return false;
	}

    }

    @Override
    public boolean removeAllAssociatedBlocks(byte moduleSelected) {

	boolean result = true;

	// Decentralised blocks are removed only when peripherals are configured. The inherited removal
	// runs only if that removal succeeded.
	if (getNumberOfChildModules() > 0) {
	    List<TableBlock2> dBlocks =
		    _hwMgr.getTableManager().getBlockManager().getTempDecentralisedBlocksToBeRemoved(new ModulePosition(_relativePosition, getModulePositionCategory()), (byte) -1);
	    result = _hwMgr.getTableManager().removeBlocks(dBlocks, (byte) 0, false);
	}

	if (result) {
	    result = super.removeAllAssociatedBlocks(moduleSelected);
	}

	return result;
    }

    @Override
    public HardwareModule2 migrateTo(BaseModuleType modType_NewBase, HardwareConfigManager hwMgrV5_0_0, ProgramTableManager tableManagerV5_0_0) {
	// Both supported targets produce a module with hardware byte -73 and this version. The M_B0
	// target gets a fresh left-hand-side position at the same relative index, and Mb1 types reuse
	// getModulePositionWrapper. Any other type yields null.
	if (modType_NewBase == BaseModuleType.M_B0_BASE_TYPE) {
	    HardwareModuleFactory hMdlFactory = new HardwareModuleFactory();

	    HardwareModule2 migratedMod = hMdlFactory.getHardwareModuleFromIDAndVersion(hwMgrV5_0_0, (byte) -73,
		    getVersion(),
		    new ModulePosition(this.getRelativePosition(), ModuleCategory.LEFT_HAND_SIDE));

	    return migratedMod;

	} else if (BaseModuleType.getMb1BaseTypes().contains(modType_NewBase)) {
	    HardwareModuleFactory hMdlFactory = new HardwareModuleFactory();

	    HardwareModule2 migratedMod = hMdlFactory.getHardwareModuleFromIDAndVersion(hwMgrV5_0_0, (byte) -73,
		    getVersion(),
		    getModulePositionWrapper());

	    return migratedMod;
	}

	return null;

    }

    @Override
    public MigrationStatus canMigrateTo(BaseModuleType moduleType) {
	// Reports AUTOMIGRATED for exactly the types migrateTo handles; other types use the inherited
	// answer.
	if (BaseModuleType.getMb1BaseTypes().contains(moduleType) || moduleType == BaseModuleType.M_B0_BASE_TYPE) {
	    return MigrationStatus.AUTOMIGRATED;
	}
	return super.canMigrateTo(moduleType);
    }

    @Override
    public ModuleMigrationInfo moduleMigrationData(BaseModuleType modType_NewBase) {
	// Same type set as canMigrateTo; the info names the MBX EF PDP interface type and this class's
	// version string.
	if (BaseModuleType.getMb1BaseTypes().contains(modType_NewBase) || modType_NewBase == BaseModuleType.M_B0_BASE_TYPE) {
	    return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_EF_PDP_INTERFACE_MODULE_TYPE, versionString);
	} else {
	    return super.moduleMigrationData(modType_NewBase);
	}
    }

    @Override
    public ModuleCategory getModulePositionCategory() {
	return ModuleCategory.LEFT_HAND_SIDE;
    }

    @Override
    public boolean swapChildModules(byte rowNumberFirstBlock, byte rowNumberSecondBlock) {
	// Rows are 1-based. The configuration swap, at 0-based indices, runs only after the inherited
	// list swap succeeded, so a failed swap leaves both untouched.
	boolean retVal = super.swapChildModules(rowNumberFirstBlock,rowNumberSecondBlock);
	if (retVal) {
	    retVal = ((InterfaceModuleConfiguration)getConfigData()).swapPeripheralModules((byte)(rowNumberFirstBlock-1), (byte)(rowNumberSecondBlock-1));
	}
	return retVal;
    }

    @Override
    public byte[] getBytesFromIOString(String ioString, boolean isOutput) {
	// Every IO string maps to TableBlock2.UNCONNECTED_BYTES.
	return TableBlock2.UNCONNECTED_BYTES;
    }

    @Override
    public int getMaxNumberInputs() {
        return MAX_NUMBER_PERIPHERAL_MODULES * Ip67ChildModule.NUMBER_OF_IOs;
    }

    @Override
    public String getIOStringFromBytes(byte ioBlock, byte ioPage) {
        boolean isInput = isInput(ioBlock, ioPage);
        // Output pages are offset by 32. Output page 45 gives childNumber 13, which falls in
        // module 1; its suffix is 13 minus NUMBER_OF_IOs. Negative values and values of 24 or more
        // fall to module 3.
        byte childNumber = isInput? ioPage: (byte)(ioPage - 32);
        // Each peripheral module covers a range of 8 IOs; anything outside the first three ranges belongs to the fourth
        int moduleId = (childNumber >= 0 && childNumber < 8)? 0:
                                (childNumber >= 8 && childNumber < 16)? 1:
                                    (childNumber >= 16 && childNumber < 24)? 2:3;
        String childId = getChildModuleAtPos((byte) moduleId).getEquipmentId();
        String parentId = getEquipmentId();
        StringBuilder sb = new StringBuilder(parentId);
        sb.append(".").append(childId);
        if (isInput) {
            sb.append(".i");
        } else {
            sb.append(".o");
        }
        sb.append(childNumber - (moduleId*Ip67ChildModule.NUMBER_OF_IOs));
                
        
        return sb.toString();
    }

    @Override
    public List<String> getInputsForVisu() {
	// A new empty list on each call; getOutputsForVisu does the same.
	return Lists.newArrayList();
    }

    @Override
    public List<String> getOutputsForVisu() {
	return Lists.newArrayList();
    }
}
