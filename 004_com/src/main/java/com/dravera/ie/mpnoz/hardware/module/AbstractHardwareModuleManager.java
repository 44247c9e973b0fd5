package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.core.fileformat2.communication.CommunicationModuleFactory;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Hands most queries and updates on to its child modules in list order. It is never shown on the
 * GUI and reports unique type 0 whatever was passed to the constructor.
 */
public abstract class AbstractHardwareModuleManager extends FieldbusModule implements HardwareModuleManager {
	private static final Logger LOG = LoggerFactory.getLogger(AbstractHardwareModuleManager.class);
	private static final long serialVersionUID = 2150361931640789315L;

	/*
	 * Dummy modules of this manager: comms, fieldbus and fieldbus equipment module.
	 */
	ModuleCount listOfDummModules[] = new ModuleCount[] { new ModuleCount(FieldbusCommsModule2.getInstance(), 1),
			new ModuleCount(EthernetCommsModule.getInstance(), 1),
			new ModuleCount(FieldbusModule3.getInstance(), 1) };

	/**
	 * The location description is not passed on to the super class.
	 */
	public AbstractHardwareModuleManager(byte uniqueType, String equipLocationDesc, int xPos, int yPos,
			int eOnOff, int tOnOff, int aOnOff, int testPulseLength, int testPulseRepRate, int vibnOnOff,
			int vibnTolTime, int option) {
		super(uniqueType, xPos, yPos, eOnOff, tOnOff, aOnOff, testPulseLength, testPulseRepRate,
				vibnOnOff, vibnTolTime, option);
	}

	@Override
	public boolean displayOnGUI() {
		return false;
	}

	@Override
	public String getEquipmentId(boolean getFieldbusOnly) {
		// Returns the first FieldbusModule3 child's id. If there is no such child, or the flag is
		// false, it returns this module's own id.
		if (getFieldbusOnly) {
			// look for fieldbus
			for (HardwareModuleBase hwM : getChildModules()) {
				if (hwM instanceof FieldbusModule3) {
					return hwM.getEquipmentId();
				}
			}
		}
		return super.getEquipmentId();
	}

	@Override
	public int getTotalEquipmentIdBytesLengthForDownload() {
		// Only the children are counted, not this module's own id. With no children the total is
		// 0.
		int totalBytes = 0;

		for (HardwareModuleBase hwM : getChildModules()) {
			totalBytes += hwM.getTotalEquipmentIdBytesLengthForDownload();
		}

		return totalBytes;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return CommunicationModuleFactory.getModule(getVersion());
	}

	@Override
	public byte getUniqueType() {
		return 0;
	}

	public void addGUIModule(HardwareModuleBase hwm) {
		// The child gets the manager before it joins the list, so it is never in the list without
		// one.
		hwm.setHardwareModuleManager(_hwMgr);
		_childModules.add(hwm);
	}

	public void setGUIModules(List<HardwareModuleBase> list) {

		// Clears first, so the given list replaces the children instead of adding to them.
		_childModules.clear();

		for (HardwareModuleBase hwm : list) {
			addGUIModule(hwm);
		}
	}

	public HardwareModuleBase getCommsDummyModule() {
		// Relies on child order: index 0 is read as the comms dummy. The fieldbus dummy is the
		// first FieldbusModule3 child, else index 1. Throws IndexOutOfBoundsException when there
		// are too few children.
		return _childModules.get(0);
	}

	public HardwareModuleBase getFieldbusDummyModule() {
		for (HardwareModuleBase hwM : _childModules) {
			if (hwM instanceof FieldbusModule3) {
				return hwM;
			}
		}
		return _childModules.get(1);
	}

	@Override
	public void updateLocationDesc(String newEquipId, String oldEquipId, String newLocDesc) {
		for (HardwareModuleBase hwM : getChildModules()) {
			hwM.updateLocationDesc(newEquipId, oldEquipId, newLocDesc, null);
		}
	}

	@Override
	public void updateTextDataWithNewActiveLanguage(String previousActiveLanguageStr) {
		for (HardwareModuleBase hwM : getChildModules()) {
			hwM.updateTextDataWithNewActiveLanguage(previousActiveLanguageStr, null);
		}
	}

	/**
	 * Checks if the locDesc text length is more than 32 bytes
	 */
	@Override
	public int getNumOfTimesStringExceedsLocDescTextField(String translationKey, int strLenBytes,
			boolean value_0xFF_Check, String locDesc) {

		// Starts from the super count and adds one per child whose key matches when the text is
		// over 32 bytes or the 0xFF flag is set. Example: two matching children and 40 bytes give
		// the super count plus 2.
		int numOfTimesStringExceedsLocDescTextField = super.getNumOfTimesStringExceedsLocDescTextField(translationKey,
				strLenBytes, value_0xFF_Check, locDesc);

		for (HardwareModuleBase hwM : getChildModules()) {
			if (hwM.getLocDescTransKey().equals(translationKey)) {
				if (strLenBytes > 32 || value_0xFF_Check) {
					numOfTimesStringExceedsLocDescTextField++;
					LOG.info("#25: " + locDesc);
				}
			}
		}

		return numOfTimesStringExceedsLocDescTextField;
	}

	/**
	 * Used to check if a translation key is used by this hardware module.
	 * 
	 * @param key - The translation key that is to be matched.
	 * @return boolean - true if the key found, false otherwise.
	 */
	@Override
	public boolean usesTranslationKeyForLocationDesc(String key) {
		for (HardwareModuleBase hwM : getChildModules()) {
			if (hwM.getLocDescTransKey().equals(key)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public HardwareModuleInfo getModuleFromEquipmentId(String equipId) {
		for (HardwareModuleBase hwM : getChildModules()) {
			// Returns the first child with an equal id, or null when none matches.
			if (hwM.getEquipmentId().equals(equipId)) {
				return hwM;
			}
		}
		return null;
	}

	@Override
	public void updateTranslationMapOnOpen(String defaultLanguage) {
		for (HardwareModuleBase hwModule : getChildModules()) {
			String locDesc = hwModule.getLocationDescription();
			// Children with an empty description get no new key. Other children take the key
			// returned by the translation table.
			if (locDesc.length() > 0) {
				hwModule.setLocDescTransKey(translationManager.updateTranslationTable(defaultLanguage, locDesc,
						"-1", "D"));
			}
		}

	}

	/**
	 * Verifies that the location description of every child module is equal to
	 * the translation map entry for that language.
	 */
	@Override
	public boolean verifyTranslationKeyHardwareLocationDesc(boolean checkTranslationKeys, String language) {
		// Stops at the first child whose map text differs. Case is ignored, and only the
		// bytestream value is trimmed.
		if (checkTranslationKeys == false) {
			return true; // Ignore check if the user does not want to use TranslationKeys
		}
		String locDescTranslationKeyMapValue = "";

		LanguageDataManager transMgr = LanguageDataManager.getInstance();

		for (HardwareModuleBase hwModule : getChildModules()) {
			String locDescBytestreamValue = hwModule.getLocationDescription();
			locDescTranslationKeyMapValue = transMgr.getTextStringForUniqueIdAndLanguage(hwModule.getLocDescTransKey(),
					language);

			if (!locDescTranslationKeyMapValue.equalsIgnoreCase(locDescBytestreamValue.trim())) {
				String errorStr = "Returning false#4.2 from HardwareModuleManager_v"
						+ "5_0_0.verifyTranslationKeyHardwareLocationDesc(), the translation map string ("
						+ locDescTranslationKeyMapValue + ") and bytestream string (" + locDescBytestreamValue
						+ ") are not equal at hardware " + hwModule.getEquipmentId();
				System.out.println(errorStr);
				LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), errorStr);
				// Throws AssertionError only when assertions are enabled. Otherwise the method
				// returns false.
				assert (false);
				return false;
			}
		}
		return true;
	}

	@Override
	public int getNumTimesEquipIdTranlationKeyUsed(String key) {
		int total = 0;

		for (HardwareModuleBase hwM : getChildModules()) {
			total += hwM.getNumTimesEquipIdTranlationKeyUsed(key);
		}
		return total;
	}

	@Override
	public void printHWModulesTranslationData(String activeLanguage) {
		for (HardwareModuleBase hwM : getChildModules()) {
			hwM.printHWModulesTranslationData(activeLanguage);
		}
	}

	@Override
	public void copyExistingIOsEquipmentIdToNewLanguage(String defaultLanguage, String newLanguage) {
		for (HardwareModuleBase hwM : getChildModules()) {
			hwM.copyExistingIOsEquipmentIdToNewLanguage(defaultLanguage, newLanguage);
		}
	}

	@Override
	public int getNumOfTimesStringExceedsEquipmentIdTextField(String translationKey, int strLenBytes,
			boolean value_0xFF_Check, int MAX_allowed, String equipmentId) {
		// Counts one per matching IO value across all children. Example: three matching values, 40
		// bytes and MAX_allowed 32 give 3.
		int numOfTimesStringExceedsEquipmentIdTextField = 0;

		for (HardwareModuleBase hwModule : getChildModules()) {
			for (String str : hwModule.getIOUserTextHandler().getIOValues()) {
				if (getIOEquipmentIdTransKey(str).equals(translationKey)) {
					if (strLenBytes > MAX_allowed || value_0xFF_Check) {
						numOfTimesStringExceedsEquipmentIdTextField++;
						LOG.info("#17x: " + equipmentId);
					}
				}
			}
		}

		return numOfTimesStringExceedsEquipmentIdTextField;
	}

	@Override
	public void updateIOEquipmentIds(String newEquipId, String oldEquipId, String activeLanguage) {
		for (HardwareModuleBase hwM : getChildModules()) {
			hwM.updateIOEquipmentIds(newEquipId, oldEquipId, activeLanguage, null);
		}
	}

	@Override
	public Hardware createHarwareDataEntryOnSave(Hardware hardware) {

		for (HardwareModuleBase hwM : getChildModules()) {

			/*
			 * create DATA for the save file
			 */
			HwIoEntry newEntry = new HwIoEntry();
			newEntry.setType(hwM.getEquipmentId());
			newEntry.setEquipmentIdKey("-1");
			newEntry.setLocationDescKey(hwM.getLocDescTransKey()); // this is a hardware module level location description
			hardware.addHwIoEntry(newEntry);
		}
		return hardware;
	}

	@Override
	public IOs createHarwareIODataEntryOnSave(IOs ioGlobalTag, Map<String, Byte> ioIPMap) {
		for (HardwareModuleBase hwM : getChildModules()) {
			// Each child receives the tag returned by the previous child, so child order decides
			// the order of entries.
			ioGlobalTag = hwM.createHarwareIODataEntryOnSave(ioGlobalTag, ioIPMap, null);
		}
		return ioGlobalTag;
	}

	@Override
	public void reduceTranslationKeyCountersOnRemove() {
		for (HardwareModuleBase hwM : getChildModules()) {
			hwM.reduceTranslationKeyCountersOnRemove();
		}
	}

	@Override
	public List<String> getIOsForHardwareModule(boolean includeSafeInputs) {
		List<String> outputList = new ArrayList<String>();

		for (HardwareModuleBase hwM : getChildModules()) {
			outputList.addAll(hwM.getIOsForHardwareModule(includeSafeInputs));
		}

		return outputList;
	}

	/*
	 * returns the safe inputs available for the current hardware
	 */
	@Override
	public List<String> getSafeInputsFromHardwareList(boolean isByteStreamConsistent, boolean containsLinearizedModule,
			boolean remoteExpansionAvailable) {
		// All arguments are ignored. Every call returns the same shared list from ByteStreamUtils.
		return ByteStreamUtils.stringList;
	}

	@Override
	public List<HardwareModuleBase> getDefaultChildModules(HardwareConfigManager hwConfigMgr) {
		// New instances on every call, in the order comms, Ethernet comms, fieldbus.
		List<HardwareModuleBase> defaultModuleList = new ArrayList<HardwareModuleBase>();

		defaultModuleList.add(new FieldbusCommsModule2(hwConfigMgr));
		defaultModuleList.add(new EthernetCommsModule(hwConfigMgr));
		defaultModuleList.add(new FieldbusModule3(hwConfigMgr));

		return defaultModuleList;
	}

	@Override
	public ModuleCount[] getDummyModuleCountList() {
		// Returns the field array itself, so changes to it are seen by this manager.
		return listOfDummModules;
	}

	@Override
	public List<String> getOutputsFromType(int type,
			boolean isOutputUnusedByte /* not used */) {
		/*
		 * Builds the output names <equipment id of the fieldbus dummy module>.o<n>
		 * for n from 0 to type - 1.
		 */

		List<String> outputList = new ArrayList<String>();

		// Example: fieldbus dummy id "FB" and type 3 give FB.o0, FB.o1 and FB.o2. A type of 0 or
		// less gives an empty list.
		HardwareModuleBase hwModule = getFieldbusDummyModule();

		String textIO = hwModule.getEquipmentId();

		for (int i = 0; i < type; i++) {

			// The shared builder is emptied before each name, so text from the previous name or an
			// earlier call does not carry over.
			sharedBuilder.delete(0, sharedBuilder.length());
			sharedBuilder.append(textIO);
			sharedBuilder.append(".o");
			sharedBuilder.append(i);

			outputList.add(sharedBuilder.toString());
		}

		return outputList;
	}

	/**
	 * Getting Used I/Os to be removed from project file.
	 * 
	 * @param checkRHSExpContent If FALSE, an empty list is returned
	 * 
	 *                           RETURN: The used I/Os of fieldbus.
	 */
	@Override
	public List<BlockXYPage> getUsedIOsToRemoveForHWModule(boolean checkRHSExpContent) {
		if (!checkRHSExpContent) {
			// A new empty list on each call, so callers may change it.
			return new ArrayList<BlockXYPage>();
		}
		return super.getUsedIOsToRemoveForHWModule(true);
	}

	@Override
	public IAssignmentTreeElement[] getAssignmentParentElements(IAssignmentTreeElement input) {
		// The input is ignored. The answer always comes from the fieldbus dummy module.
		return getFieldbusDummyModule().getAssignmentParentElements(null);
	}

	// Dummy module methods
	/**
	 * returns the list of outputs used by the hardware.
	 */
	@Override
	public List<String> getOutputsForHardware(boolean usedPortSelected) {
		// usedPortSelected is ignored.
		return getFieldbusDummyModule().getOutputsForHardware();
	}

	@Override
	public List<String> getInputsForHardware(boolean usedPortSelected) {
		return getFieldbusDummyModule().getInputsForHardware();
	}

	@Override
	public List<String> getExportUserTextIOList() {
		return getIOsForHardwareModule(false);
	}

	/**
	 * Gets the I/O list of avaialble outputs that need to be shown on the I/O list
	 * at any point of time. Does not check if the output is used.
	 */
	@Override
	public List<String> getAvailableOutputsForOutputSide() {
		return getFieldbusDummyModule().getAvailableOutputsForOutputSide();
	}

	@Override
	public boolean verifyHWModuleConsistency() {
		return true;
	}

	@Override
	public List<TableBlock2> getAssociatedBlocks() {

		// Returns an empty list unless the manager reports this combination. Otherwise it collects
		// table and non-table blocks that use the fieldbus dummy module's id.
		boolean isMiniSet_B0WithCommsAndFieldbus = _hwMgr.isMiniOr_mB0WithCommsAndFieldbus();

		List<TableBlock2> blockList = new ArrayList<TableBlock2>();

		if (isMiniSet_B0WithCommsAndFieldbus) {
			String searchEquipmentId = isMiniSet_B0WithCommsAndFieldbus ? getFieldbusDummyModule().getEquipmentId()
					: getEquipmentId();
			// Copied, so adding the non-table blocks does not change the table manager's own list.
			List<TableBlock2> allBlocks = Lists.newArrayList(_hwMgr.getTableManager().getBlocks());
			allBlocks.addAll(_hwMgr.getTableManager().getBlockManager().getNonTableBlocks());
			for (TableBlock2 block : allBlocks) {
				if (block.usesHardwareModule(searchEquipmentId, _hwMgr)) {
					blockList.add(block);
				}
			}
		}

		return blockList;
	}

	/**
	 * Sets a new equipment ID to the hardware module.
	 * 
	 * @param newEquipId
	 * @param updateFieldbus
	 */
	@Override
	public void setEquipmentId(String newEquipId, boolean updateFieldbus) {

		// When true, only FieldbusModule3 children get the new id and this module's own id is
		// unchanged.
		if (updateFieldbus) {
			// equipment id is used at fieldbus only.
			for (HardwareModuleBase hwM : getChildModules()) {
				if (hwM instanceof FieldbusModule3) {
					hwM.setEquipmentId(newEquipId);
				}
			}
		} else {
			super.setEquipmentId(newEquipId, updateFieldbus);
		}
	}

	/**
	 * Sets a new Location description to the hardware module
	 * 
	 * @param locDesc
	 * @param updateFieldbus
	 */
	@Override
	public void setLocationDescription(String locDesc, boolean updateFieldbus) {

		// When true, only FieldbusModule3 children get the description and this module's own
		// description is unchanged.
		if (updateFieldbus) {
			// location description is set at fieldbus only.
			for (HardwareModuleBase hwM : getChildModules()) {
				if (hwM instanceof FieldbusModule3) {
					hwM.setLocationDesc(locDesc);
				}
			}
		} else {
			super.setLocationDescription(locDesc, updateFieldbus);
		}
	}
}
