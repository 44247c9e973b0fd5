/*
 * Holds the shared behaviour of child hardware modules that sit at a byte position inside a parent
 * module. Each module keeps an equipment id, a location description and its translation key. An
 * IOUserTextMap stores, for each IO, the equipment-id and location-description texts and their
 * translation keys. Most work runs through the HardwareConfigManager in _hwMgr: it notifies
 * observers, stores IO user texts and supplies the table manager. The translation methods keep
 * LanguageDataManager usage counters in step with the keys held per IO. A per-instance byte buffer
 * collects Bug 2569 data until it is read or cleared.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentParentNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentTreeNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.SingleByteEncoding;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ChangeRecord;
import com.dravera.ie.mpnoz.hardware.Level3Configuration;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ImmutableElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for child (dummy) hardware modules.
 */
public abstract class HardwareModuleBase implements EquipmentModule, Serializable {
	/**
	 * Logs write failures of the Bug 2569 buffer and the IOs counted by
	 * getNumOfTimesStringExceedsEquipmentIdTextField.
	 */
	private static final Logger logger = LoggerFactory.getLogger(HardwareModuleBase.class);
	private static final long serialVersionUID = 1430474713645261610L;

	/**
	 * Almost every method that touches texts, observers or the table manager goes through this
	 * manager, so it must be set before those calls. The no-argument constructor leaves it null
	 * until setHardwareModuleManager is called.
	 */
	HardwareConfigManager _hwMgr = null;
	/**
	 * Position of the parent module; getParentModule resolves the parent from it and
	 * getRelativePosition reads its position byte.
	 */
	protected ModulePosition _parentPositionWrapper;
	/**
	 * Index of this module inside its parent; it is used in the default equipment id and as the
	 * hardware byte index of assignments.
	 */
	protected byte _childPosition;
	protected String _equipmentId;
	/**
	 * Snapshot taken by setEquipmentIdBackup and written back by restoreEquipmentId.
	 */
	protected String _equipmentIdBackUp;
	protected String _locDesc;
	protected String _locDescBackUp;
	/**
	 * Starts as "-1", the same value used when a project file gives no key for an IO.
	 */
	protected String _locDescTransKey;
	/**
	 * Transient, so it is not part of the serialized form of the module.
	 */
	protected transient LanguageDataManager translationManager;
	/**
	 * One builder shared by every instance; addAssignments clears it before each key and turns it
	 * into a String before the next reuse.
	 */
	protected static final StringBuilder sharedBuilder = new StringBuilder();
	private boolean _expanded = false;
	public static final byte DEFAULT_TYPE = 0x01;
	
	/**
	 * Maps each IO name to its equipment-id and location-description texts and their translation
	 * keys.
	 */
	protected IOUserTextMap _ioUserTexthandler;
	protected Visitable _ioUserTextVisitable;

	/** Holds the Bug 2569 data written by writeBug2569Data until it is read or cleared */
	protected transient ByteArrayOutputStream bug2569Buffer = new ByteArrayOutputStream();

	/**
	 * Rebuilds the transient Bug 2569 buffer, because deserialization leaves transient fields null
	 * and the write, read and clear methods would fail on the first use.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		bug2569Buffer = new ByteArrayOutputStream();
	}
	
	/**
	 * Runs without a manager, so setHardwareModuleManager has to be called before any method that
	 * uses _hwMgr.
	 */
	public HardwareModuleBase() {
		initialize();
	}

	public HardwareModuleBase(HardwareConfigManager inHwMgr) {
		setHardwareModuleManager(inHwMgr);
		initialize();
	}
	
	@Override
	public Visitable getIOUserTextFormat() {
		return _ioUserTextVisitable;
	}

	@Override
	public abstract byte getUniqueType();

	@Override
	public boolean displayOnGUI() {
		return true;
	}

	@Override
	public String getHardwareDataFilename() {
		// Builds the data file name from the hardware type by adding ".html", for example "XY"
		// gives "XY.html".
		return getHardwareType().concat(".html");
	}

	/**
	 * Sets the empty texts, the "-1" location key and a fresh IO text map, and binds the visitable
	 * wrapper to this instance.
	 */
	private void initialize() {

		_equipmentId = "";
		_locDesc = "";
		_locDescTransKey = "-1";
		translationManager = LanguageDataManager.getInstance();
		_ioUserTexthandler = new IOUserTextMap();
		_ioUserTextVisitable = new VisitableModule(this);
	}

	public void setHardwareModuleManager(HardwareConfigManager inHwMgr) {
		_hwMgr = inHwMgr;
	}

	@Override
	public void setEquipmentId(String inValue) {
		// Null is treated as an empty id, so the comparison below and the stored field never see
		// null.
		if (inValue == null) {
			inValue = "";
		}

		// The observer path runs only on a real change; setting the same id again does nothing but
		// store it.
		if (!Objects.equal(_equipmentId, inValue)) {
			String oldValue = inValue;

			// The record carries the incoming id, or the default id when the incoming one is
			// empty, so observers never see a blank new value.
			if (oldValue.isEmpty()) {
				oldValue = getDefaultHardwareEquipmentId();
			}

			if (!Strings.isNullOrEmpty(_equipmentId)) {
				// Observers are only notified when an equipment id was already set
				_hwMgr.notifyHardwareObservors(new ChangeRecord<String>(this, "EquipmentID", _equipmentId, oldValue));
			}

		}

		// The raw value is stored untrimmed; getEquipmentId trims it on the way out.
		_equipmentId = inValue;
	}
    
    @Override
    public void clearEquipmentId() {
    	this.setEquipmentId("");
    }

	@Override
	public void setLocationDesc(String inValue) {
		// Null becomes "" and other values are trimmed, so "  Door  " is stored as "Door".
		_locDesc = inValue != null ? inValue.trim() : "";
	}

	@Override
	public String getEquipmentId() {
		// A null or blank id falls back to the default built from the parent, for example "K1_3"
		// for a parent "K1" at child position 3.
		if (_equipmentId == null || _equipmentId.trim().isEmpty()) {
			return getDefaultHardwareEquipmentId();
		}

		return _equipmentId.trim();
	}

	@Override
	public String getEquipmentId(boolean isObjectModule) {
		return getEquipmentId();
	}

	@Override
	public int getTotalEquipmentIdBytesLengthForDownload() {
		int retVal = 0;

		// Uses the stored id and not the default, so an empty id needs 0 bytes. Example: " AB "
		// trims to 2 characters, and at 2 bytes per character it needs 4 bytes.
		if(_equipmentId!=null){
			int oneCharLength = _hwMgr.getTableManager().getTextConverter().getNumBytesPerChar();
			retVal = _equipmentId.trim().length() * oneCharLength;
		}
		return retVal;
	}

	@Override
	public String getLocationDescription() {
		return _locDesc;
	}

	@Override
	public void clearLocationDescription() {
		setLocationDesc("");
	}

	@Override
	public void setLocDescTransKey(String inString) {
		_locDescTransKey = inString;
	}

	@Override
	public String getLocDescTransKey() {
		return _locDescTransKey;
	}

	@Override
	public String getEquipmentIdBackUp() {
		return _equipmentIdBackUp;
	}

	@Override
	public String getLocDescBackUp() {
		return _locDescBackUp;
	}

	@Override
	public void setChildPosition(byte inValue) {
		_childPosition = inValue;
	}

	@Override
	public byte getChildPosition() {
		return _childPosition;
	}

	@Override
	public void setParentPositionWrapper(ModulePosition inValue) {
		_parentPositionWrapper = inValue;
	}

	public ModulePosition getParentPositionWrapper() {
		return _parentPositionWrapper;
	}

	@Override
	public String getIOEquipmentId(String ioName) {
		// Each IO getter and setter below forwards to the IO text map with either the equipId or
		// the locDesc property.
		return _ioUserTexthandler.getUserTextValue(ioName, ModuleProperty.equipId);
	}

	@Override
	public void setIOEquipmentId(String ioName, String value) {
		_ioUserTexthandler.setUserTextValue(ioName, ModuleProperty.equipId, value);
	}
	@Override
	public void clearIOEquipmentIds() {
		_ioUserTexthandler.clearValues(ModuleProperty.equipId);
	}

	@Override
	public void restoreIOEquipmentIds() {
		_ioUserTexthandler.restoreValues(ModuleProperty.equipId);
	}

	@Override
	public String getIOEquipmentIdTransKey(String ioName) {
		return _ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.equipId);
	}

	@Override
	public void setIOEquipmentIdTransKey(String ioName, String transKey) {
		_ioUserTexthandler.setUserTextTranslationKey(ioName, ModuleProperty.equipId, transKey);
	}

	@Override
	public String getIOLocationDescription(String ioName) {
		return _ioUserTexthandler.getUserTextValue(ioName, ModuleProperty.locDesc);
	}

	@Override
	public void setIOLocationDescription(String ioName, String value) {
		_ioUserTexthandler.setUserTextValue(ioName, ModuleProperty.locDesc, value);
	}

	@Override
	public void clearIOLocationDescriptions() {
		_ioUserTexthandler.clearValues(ModuleProperty.locDesc);
	}

	@Override
	public void restoreIOLocationDescriptions() {
		_ioUserTexthandler.restoreValues(ModuleProperty.locDesc);
	}

	@Override
	public String getIOLocDescTransKey(String ioName) {
		return _ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.locDesc);
	}

	@Override
	public void setIOLocDescTransKey(String ioName, String transKey) {
		_ioUserTexthandler.setUserTextTranslationKey(ioName, ModuleProperty.locDesc, transKey);
	}

	@Override
	public IOUserTextMap getIOUserTextHandler() {
		return _ioUserTexthandler;
	}

	@Override
	public void setIOUserTextHandler(IOUserTextMap ioHandler) {
		_ioUserTexthandler = ioHandler;
	}

	/**
	 * Takes over the equipment id and loc desc translation keys read from the
	 * project file for an IO of this module, if they differ from the keys the
	 * module holds and exist in the translation table.
	 */
	@Override
	public void updateMultilanguageDataOnProjectOpen(HwIoEntry ioEntry, String defaultLanguage) {
		
		// The entry type is the full IO name; the manager splits off only the IO part, which is
		// the key used in the IO text map.
		String ioStr = ioEntry.getType();
		String onlyIOStr = _hwMgr.getIOPartFromIOName(ioStr);

		String equipIdKeyFromXML = ioEntry.getEquipmentIdKey();

		// A missing key in the project file is read as "-1", the same value a module holds by
		// default.
		if (equipIdKeyFromXML == null) {
			equipIdKeyFromXML = "-1";
		}
		String equipIdKeyFromModule = getIOEquipmentIdTransKey(onlyIOStr);
		String translatedEquipIdStr = _hwMgr.getShortIOUserTextForIO(ioStr);

		// The translation table is updated only when the file key differs from the module key and
		// the file key exists in the table.
		if (!equipIdKeyFromXML.equals(equipIdKeyFromModule)) {
			if (translationManager.doesTranslationKeyExistInTranslationTable(equipIdKeyFromXML)) {
				// Equipment-id texts are limited by the table manager's block equipment-id size.
				int maxIOUserLimit = _hwMgr.getTableManager().getMaxBlockEquipmentIDSize();
				translationManager.updateTranslationTableOnReadingXMLFile(equipIdKeyFromXML, equipIdKeyFromModule, translatedEquipIdStr, defaultLanguage, maxIOUserLimit);
				setIOEquipmentIdTransKey(onlyIOStr, equipIdKeyFromXML);
			}
		}

		String locDescKeyFromXML = ioEntry.getLocationDescKey();

		if (locDescKeyFromXML == null) {
			locDescKeyFromXML = "-1";
		}
		String locDescKeyFromModule = getIOLocDescTransKey(onlyIOStr);
		String translatedLocDescStr = _hwMgr.getLongIOUserTextForIO(ioStr);

		if (!locDescKeyFromXML.equals(locDescKeyFromModule)) {
			if (translationManager.doesTranslationKeyExistInTranslationTable(locDescKeyFromXML)) {
				// Location-description texts of IOs use a fixed limit of 256, the same one
				// updateTextDataWithNewActiveLanguage applies.
				int maxIOUserLimit = 256;
				translationManager.updateTranslationTableOnReadingXMLFile(locDescKeyFromXML, locDescKeyFromModule, translatedLocDescStr, defaultLanguage, maxIOUserLimit);
				setIOLocDescTransKey(onlyIOStr, locDescKeyFromXML);
			}
		}

	}
	
	@Override
	public boolean removeIOFromIOTranslationKeyMap(String inIOStr) {
		String equipIdTransKey = _ioUserTexthandler.getUserTextTranslationKey(inIOStr, ModuleProperty.equipId);
		translationManager.reduceNoOfTimesStringIsUsed(equipIdTransKey);

		String locDescTransKey = _ioUserTexthandler.getUserTextTranslationKey(inIOStr, ModuleProperty.locDesc);
		translationManager.reduceNoOfTimesStringIsUsed(locDescTransKey);
		
		_ioUserTexthandler.removeIO(inIOStr);
		
		return true;
	}
	
	/**
	 * Counts the IOs whose equipment-id key equals the given key; IOs with a null key are skipped.
	 */
	public int getNumTimesEquipIdTranlationKeyUsed(String translationKey) {
		
		int numTimesUsed = 0;
		Set<String> ioValues = _ioUserTexthandler.getIOValues();
		for (String ioStr: ioValues) {
			String equipIdTransKey = _ioUserTexthandler.getUserTextTranslationKey(ioStr, ModuleProperty.equipId);
			if (equipIdTransKey!=null && equipIdTransKey.equals(translationKey)) {
				numTimesUsed++;
			}
		}
		return numTimesUsed;
	}
	
	/**
	 * Debug output to standard output listing the module id, its location text and, per IO, both
	 * keys with their texts in the given language.
	 */
	public void printHWModulesTranslationData(String language) {
		String equipId = this.getEquipmentId();				
		String locDescKey = this.getLocDescTransKey();
		
		System.out.println("CHILD Dummy Module Physical Name: " + this.getPhysicalHardwareName() + " and it's Equipment Id is: " + equipId);
		
		System.out.println("Hardware Loc Desc Key : " + locDescKey + "...Location Description Text: " + translationManager.getTextStringForUniqueIdAndLanguage(locDescKey,language));
		
		System.out.println();
		Set<String> ioValues = _ioUserTexthandler.getIOValues();
		for (String ioStr: ioValues) {
						
			String equipIdTransKey = _ioUserTexthandler.getUserTextTranslationKey(ioStr, ModuleProperty.equipId);
			String locDescTransKey = _ioUserTexthandler.getUserTextTranslationKey(ioStr, ModuleProperty.locDesc);
			System.out.println("CHILD Dummy Module IO value: " + ioStr + "...Equip Id Translation Key: " + equipIdTransKey + "...Equipment Id Text: " + translationManager.getTextStringForUniqueIdAndLanguage(equipIdTransKey,language));
			System.out.println("CHILD Dummy Module IO String: " + ioStr + ".......Translation Key: " + locDescTransKey + "...Location Description Text: " + translationManager.getTextStringForUniqueIdAndLanguage(locDescTransKey,language));
			
		}
	}
	
	/**
	 * Counts IOs whose equipment-id key matches. When isSingleByte is true every match counts;
	 * otherwise a match counts only when numSymbols is above maxLimit. Example: numSymbols 20,
	 * maxLimit 16 and isSingleByte false count each match.
	 */
	public int getNumOfTimesStringExceedsEquipmentIdTextField(String equipIdKey, int numSymbols, boolean isSingleByte, int maxLimit, String ioStr){
		int count = 0;
		Set<String> ioValues = _ioUserTexthandler.getIOValues();
		
		for (String tmpIOStr: ioValues) {
			
			String equipIdTransKey = _ioUserTexthandler.getUserTextTranslationKey(tmpIOStr, ModuleProperty.equipId);
			
			if ((equipIdTransKey.equals(equipIdKey)) && ( (	(numSymbols > maxLimit) && (isSingleByte==false)) || (isSingleByte==true) ) ) {
				count++;
				
				logger.info("#17x: "+ioStr);
			}
		}
		return count;
	}
	
	/**
	 * For each IO with a non-empty equipment-id key, copies the text of the existing language into
	 * the new language only when that language has no text or an empty one.
	 */
	public void copyExistingIOsEquipmentIdToNewLanguage(String existingLanguage, String newLanguage) {
		
		Set<String> ioValues = _ioUserTexthandler.getIOValues();
		
		for (String tmpIOStr: ioValues) {
			
			String equipIdTransKey = _ioUserTexthandler.getUserTextTranslationKey(tmpIOStr, ModuleProperty.equipId);
			
			if (!equipIdTransKey.equals("")) {
				String ioEquipIdStr = translationManager.getTextStringForUniqueIdAndLanguage(equipIdTransKey, existingLanguage);
				Map<String, String> equipIdStrMap = translationManager.getTextMapForTranslationKey(equipIdTransKey);
				
				if( (equipIdStrMap.get(newLanguage)==null) || (equipIdStrMap.get(newLanguage).equals("")==true)) {
					equipIdStrMap.put(newLanguage, ioEquipIdStr);
					// Writes the changed map back into the translation table under the same key.
					translationManager.updateTranslationTableWithMap(equipIdTransKey, equipIdStrMap);
				}
			}
		}
	}
	
	/**
	 * Reloads the module location text and every IO text in the new active language, applying the
	 * limits 32 and 256 and the per-key limit through manipulateStringIfNeeded.
	 */
	public void updateTextDataWithNewActiveLanguage(String newActiveLanguage, String address) {
		
		ProjectLanguages pLang = _hwMgr.getTableManager().getLanguageManager();
		
		String hwEquipId = this.getEquipmentId();		
		String locDescTransKey = this.getLocDescTransKey();
		
		String hwLocDescActiveLangText = translationManager.getTextStringForUniqueIdAndLanguage(locDescTransKey, newActiveLanguage);
		hwLocDescActiveLangText = pLang.manipulateStringIfNeeded(hwLocDescActiveLangText, 32, newActiveLanguage, locDescTransKey, translationManager, "D");
		this.setLocationDesc(hwLocDescActiveLangText);

		Set<String> ioValues = _ioUserTexthandler.getIOValues();
		for (String tmpIOStr: ioValues) {
			
			LanguageTextMap ioTextEntry = _ioUserTexthandler.getUserText(tmpIOStr);
			String equipIdTransKey = ioTextEntry.getTranslationKey(ModuleProperty.equipId);
			String ioEquipIdActiveLangTransKey = translationManager.getTextStringForUniqueIdAndLanguage(equipIdTransKey,newActiveLanguage);
			// Empty texts skip the limit check and are passed on as they are.
			if (! ioEquipIdActiveLangTransKey.equals("")) {
				int charLimit = translationManager.getTranslationKeyMaxLimit(equipIdTransKey);
				ioEquipIdActiveLangTransKey = pLang.manipulateStringIfNeeded(ioEquipIdActiveLangTransKey, charLimit, newActiveLanguage, equipIdTransKey, translationManager, "C");
			}
			
			String ioLocDescTransKey = ioTextEntry.getTranslationKey(ModuleProperty.locDesc);
			String ioLocDescActiveLangText = translationManager.getTextStringForUniqueIdAndLanguage(ioLocDescTransKey, newActiveLanguage);
			ioLocDescActiveLangText = pLang.manipulateStringIfNeeded(ioLocDescActiveLangText, 256, newActiveLanguage, ioLocDescTransKey, translationManager, "D");
			String ioStr = tmpIOStr;
			// Ip67 child modules are addressed as address.equipmentId.io, other modules as
			// equipmentId.io; for example "E1" and "i0" give "E1.i0".
			if (this instanceof Ip67ChildModule) {
				ioStr = address.concat(".").concat(hwEquipId).concat(".").concat(tmpIOStr);
			} else {
				ioStr = hwEquipId.concat(".").concat(tmpIOStr);				
			}			
			this._hwMgr.addIOUserText(ioStr, ioEquipIdActiveLangTransKey, ioLocDescActiveLangText);				
		}
	}
	
	/**
	 * Replaces ioLocDescKey with newIOLocDescKey on the module and on every IO that uses it, and
	 * raises the usage counter once per place updated.
	 */
	public void updateLocationDesc(String ioLocDescKey, String newIOLocDescKey, String newString, String hwPath) {
		// Update the hardware loc desc
		if (this.getLocDescTransKey().equals(ioLocDescKey)) {
			// The module location text is limited to 32 characters; a longer text keeps the old
			// key and only raises the old key's counter.
			if ((32 >= newString.length())){ 
				setLocDescTransKey(newIOLocDescKey);
				this.setLocationDesc(newString);
				translationManager.incrementNoOfTimesStringIsUsed(newIOLocDescKey, false);
			} else {
				translationManager.incrementNoOfTimesStringIsUsed(ioLocDescKey, false);			
			}
		}
		// Update the io loc descs
		String hwEquipId = this.getEquipmentId();
		Set<String> ioValues = _ioUserTexthandler.getIOValues();

		// The IOs take the new key without a length check, and the long IO user text becomes
		// newString while the short text stays as it was.
		for (String tmpIOStr: ioValues) {
			String currentLocDescTransKey = _ioUserTexthandler.getUserTextTranslationKey(tmpIOStr, ModuleProperty.locDesc);
			if (currentLocDescTransKey.equals(ioLocDescKey)) {
				setIOLocDescTransKey(tmpIOStr, newIOLocDescKey);
				translationManager.incrementNoOfTimesStringIsUsed(newIOLocDescKey, false);
				
				String ioStr = tmpIOStr;
				if (this instanceof Ip67ChildModule) {
					ioStr = hwPath.concat(".").concat(this.getEquipmentId()).concat(".").concat(tmpIOStr);
				} else {
					ioStr = hwEquipId.concat(".").concat(tmpIOStr);				
				}
				
				String origShortIOUserTxt = _hwMgr.getShortIOUserTextForIO(ioStr);
				_hwMgr.addIOUserText(ioStr, origShortIOUserTxt, newString);
			}
		}
	}
	
	@Override
	public void restoreMultilanguageHardwareDataAfterParsing(HwIoEntry ioEntry, boolean simulateDefaultLanguage, String defaultLanguage) {
		
		// Takes the module's location key from the file and caps its text at 32 characters in the
		// translation table.
		String locDescKeyFromXML = ioEntry.getLocationDescKey();
		setLocDescTransKey(locDescKeyFromXML);
		int maxHWLimit = 32;
		translationManager.setTranslationKeyMaxLimit(locDescKeyFromXML, maxHWLimit);				

		// When the default language is simulated, the location text is loaded from that language
		// right away.
		if (simulateDefaultLanguage==true) {
			String locDescTransalatedStr = translationManager.getTextStringForUniqueIdAndLanguage(locDescKeyFromXML, defaultLanguage);
			setLocationDesc(locDescTransalatedStr);									
		}

	}

	@Override
	public void restoreMultilanguageIODataAfterParsing(HwIoEntry ioEntry, boolean simulateDefaultLanguage, String defaultLanguage) {
		
		// Restores both IO keys under the IO part of the name, but stores the texts under the full
		// IO name from the file.
		String ioAddress = ioEntry.getType();
		String ioStr = _hwMgr.getIOPartFromIOName(ioAddress);
		String equipKeyFromXML = ioEntry.getEquipmentIdKey();		
		setIOEquipmentIdTransKey(ioStr, equipKeyFromXML);
		String locDescKeyFromXML = ioEntry.getLocationDescKey();
		setIOLocDescTransKey(ioStr, locDescKeyFromXML);

		if (simulateDefaultLanguage==true) {
			String equipIdTextStr = translationManager.getTextStringForUniqueIdAndLanguage(equipKeyFromXML, defaultLanguage);

			String locDescTextStr = translationManager.getTextStringForUniqueIdAndLanguage(locDescKeyFromXML, defaultLanguage);

			_hwMgr.addIOUserText(ioAddress, equipIdTextStr, locDescTextStr);
			
		}
	}
	
	/**
	 * Moves every IO that uses transKey to newTransKey, but only when newString fits the block
	 * equipment-id size; otherwise the old key's counter is raised again.
	 */
	public void updateIOEquipmentIds(String transKey, String newTransKey, String newString, String path) {
		
		String hwEquipId = this.getEquipmentId();
		Set<String> ioValues = _ioUserTexthandler.getIOValues();

		for (String tmpIOStr: ioValues) {
			String bfrTransKey = _ioUserTexthandler.getUserTextTranslationKey(tmpIOStr, ModuleProperty.equipId);
			if (bfrTransKey.equals(transKey)) {
				
				String ioStr = tmpIOStr;
				if (this instanceof Ip67ChildModule) {
					ioStr = path.concat(".").concat(this.getEquipmentId()).concat(".").concat(tmpIOStr);
				} else {
					ioStr = hwEquipId.concat(".").concat(tmpIOStr);				
				}
				
				if ((_hwMgr.getTableManager().getMaxBlockEquipmentIDSize() >= newString.length())){ 
					setIOEquipmentIdTransKey(tmpIOStr,newTransKey);
					translationManager.incrementNoOfTimesStringIsUsed(newTransKey, false);											
					String origIOUserText = _hwMgr.getLongIOUserTextForIO(ioStr);
					// Keeps the long text of the IO and replaces only its short text with
					// newString.
					_hwMgr.addIOUserText(ioStr, newString, origIOUserText);																
				} else {
					translationManager.incrementNoOfTimesStringIsUsed(transKey, false);
				}
			}
		}

	}
	
	/**
	 * Adds one HwIoEntry per IO to hwIORoot, with the full IO name and both translation keys, and
	 * returns the same root.
	 */
	public IOs createHarwareIODataEntryOnSave(IOs hwIORoot, Map<String,Byte> hwIOImmutableMap, String parentPath) {
		
		String hwEquipId = this.getEquipmentId();
		Set<String> ioValues = _ioUserTexthandler.getIOValues();

		for (String tmpIOStr: ioValues) {
			String ioStr = tmpIOStr;
			if (this instanceof Ip67ChildModule) {
				ioStr = parentPath.concat(".").concat(this.getEquipmentId()).concat(".").concat(tmpIOStr);
			} else {
				ioStr = hwEquipId.concat(".").concat(tmpIOStr);				
			}
			String equipIdTransStr = getIOEquipmentIdTransKey(tmpIOStr);
			String locDescTransStr = getIOLocDescTransKey(tmpIOStr);

			HwIoEntry hwIOEntry=new HwIoEntry();
			
		    hwIOEntry.setType(ioStr); 
		    hwIOEntry.setEquipmentIdKey(equipIdTransStr);
		    hwIOEntry.setLocationDescKey(locDescTransStr);
			ImmutableElement elem = new ImmutableElement();
			
			// Each matched name is removed from the map, so the entries left afterwards are the
			// immutable IOs not found on this module.
			if (hwIOImmutableMap.containsKey(ioStr)) {
				elem.setIsImmutable(true);
				elem.setTestPulse(hwIOImmutableMap.get(ioStr));		
				hwIOImmutableMap.remove(ioStr);
			}else{
				elem.setIsImmutable(false);
				// A mutable IO gets test pulse -1 as its marker.
				elem.setTestPulse((byte) -1);
			}
			
			hwIOEntry.setImmutableElement(elem);
			 
			hwIORoot.addHwIoEntry(hwIOEntry);
		}
		
		return hwIORoot;

	}
	
	/**
	 * Lowers the counters of the module location key and of both keys of each IO. The IO map
	 * itself is left unchanged.
	 */
	public void reduceTranslationKeyCountersOnRemove() {
		String equipIdKey = "", locDescKey = "";
		equipIdKey = this.getLocDescTransKey();
		translationManager.reduceNoOfTimesStringIsUsed(equipIdKey);

		Set<String> ioValues = _ioUserTexthandler.getIOValues();
		for (String tmpIOStr: ioValues) {
			equipIdKey = this.getIOEquipmentIdTransKey(tmpIOStr);
			translationManager.reduceNoOfTimesStringIsUsed(equipIdKey);

			locDescKey = this.getIOLocDescTransKey(tmpIOStr);
			translationManager.reduceNoOfTimesStringIsUsed(locDescKey);
		}				

	}
		
	/**
	 * Calls removeIOFromIOTranslationKeyMap for each IO, so counters drop and the map is empty
	 * afterwards; the result is true.
	 */
	public boolean removeAllTranslationKeysInIOMap() {

		// Iterate over a copy, as the IOs are removed from the handler in the loop
		ImmutableSet<String> ioSet = ImmutableSet.copyOf(_ioUserTexthandler.getIOValues());
		for (String ioStr: ioSet) {
			removeIOFromIOTranslationKeyMap(ioStr);
		}

		return true;
	}	

	/**
	 * Checks if the IO is available on the module
	 * @param portIOStr
	 * @return  true - if the IO is available on the module
	 * false - if the IO is not available on the module
	 */
	@Override
	public boolean isHardwareIOValid(String portIOStr) {		
		// Valid means the name is among the module's inputs or outputs, for example "E1.i0" for a
		// module with id "E1" and one input.
		List<String> hwModuleIOList = this.getIOsForHardwareModule(false);
		if (hwModuleIOList.contains(portIOStr)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Returns child modules if there are any
	 * @return
	 */
	@Override
	public List<HardwareModuleBase> getChildModules() {
		// A child module has no children of its own, so a new empty list is returned.
		return new ArrayList<HardwareModuleBase>();
	}
	
	/**
	 * Returns the modules this module can be upgraded or downgraded to; none by default.
	 * @return
	 */
	@Override
	public List<String> getListOfModulesToUpgradeDowngradeTo(int numberOfIOToCompare){
		return new ArrayList<String>();
	}
	
	@Override
	public List<String> getIOsForHardwareModule(boolean isForTestPulse) {
		
		// Inputs come first, then the outputs left after filtering; the test-pulse flag does not
		// change the result here.
		List<String> ioStringList = new ArrayList<>();		
		
		List<String> inputsArray = getInputsForHardware();
		ioStringList.addAll(inputsArray);

		List<String> outputsArray = getOutputsForHardware();
		ioStringList.addAll(outputsArray);
		
		return ioStringList;
	}
	
	/**
	 * Used for iterating over and displaying IOUserText strings
	 * @return  List of the IOs of the hw module
	 */
	@Override
	public List<String> getHardwareModuleIOsForUserText() {
		return getIOsForHardwareModule(false);
	}
	
	/**
	 * Builds "id.i0" up to "id.i(n-1)" from the current equipment id; with the base total of 0 the
	 * list is empty.
	 */
	public List<String> getInputsForHardware() {
		StringBuilder sb = new StringBuilder();
		List<String> inputsArray = new ArrayList<String>();
		int totalInputs = this.getTotalInputs();
		for (int i = 0; i < totalInputs; i++) {
			inputsArray.add(sb.delete(0, sb.length()).append(getEquipmentId()).append(".i").append(i).toString());
		}
				
		return inputsArray;		
	}

	public List<String> getOutputsForHardware() {
		
		StringBuilder sb = new StringBuilder();
		List<String> outputsArray = new ArrayList<String>();
		int totalOutputs = this.getTotalOutputs();
		for (int j = 0; j < totalOutputs; j++) {
			// Builds "id.o0" onward the same way as the inputs.
			outputsArray.add(sb.delete(0, sb.length()).append(getEquipmentId()).append(".o").append(j).toString());
		}
		
		// The manager's filtered list replaces the built list, so the result can be shorter than
		// getTotalOutputs().
		outputsArray = _hwMgr.removeMutableIosFromList(outputsArray);
		
		return outputsArray;		
	}
	@Override
	public boolean isOptional(){
		return true;
	}
	
	@Override
	public boolean supportsTestPulse() {
		return false;
	}
	

    /*****************************************************************************************************
     * Start of support methods for Assignment list integration
     *******************************************************************************************************/
    @Override
    public IAssignmentTreeElement[] getAssignmentParentElements(IAssignmentTreeElement parentEntry) {
        // use the hardware equipment ID for the parent node entry name
    	AssignmentParentNode node = new AssignmentParentNode(parentEntry, this.getEquipmentId(), getIconImage());
        // add assignment nodes (these get properly parented inside the addAssignments() method)
        addAssignments(node);
        return new IAssignmentTreeElement[] { node };
    }

    /**
     * The base module shows "-" as its test pulse; subclasses can return their own text.
     */
    protected String setupTestPulseText(String absoluteAddress){
    	return "-";
	}

	/**
     * Add the assignments of this module to the assignment list
     *
     * @param treeElement
     */
    public void addAssignments(IAssignmentTreeElement treeElement) {
    	Object notUsed=null;
    	
    	String module = "";
    	String ioStr = "";
    	String testPulse = "-";
    	
    	String usage = "-";
    	String bitType = "";
    	boolean used;
    	int numAnalog = 0;
         	
        // get the program table manager, so we can look up the IO user texts and usage
        ProgramTableManager tableManager = _hwMgr.getTableManager(); 
        // get the inputs for the hardware module
        String fsPgm = AbstractHardwareModule.FS_USER_PGM;
        
        
        for (int i = 0; i < getTotalInputs(); i++) {
            ioStr = "i" + i;
			// The shared builder is cleared first, and toString copies the key before the next IO
			// reuses the builder.
			String key = sharedBuilder.delete(0, sharedBuilder.length()).append(getEquipmentId()).append(".").append(ioStr).toString();
            String shortText = ByteStreamUtils.stripWhitespaceCopy(tableManager.getShortIOUserTextForIO(key));
            String longText = ByteStreamUtils.stripWhitespaceCopy(tableManager.getLongIOUserTextForIO(key));
            used = tableManager.usesIO(key);
            // Test pulse and bit type are looked up only for used inputs; unused inputs keep "-"
            // and "".
            if (used){
            	testPulse = setupTestPulseText(key);
            	bitType = _hwMgr.getBitTypeForInput(key);
            }
            
            IAssignment assignment = new Assignment(this, fsPgm, key, ioStr, shortText, longText, testPulse,bitType, "-", "-");
            assignment.setUsed(used);
            // An input can be reused when it is unused, or when it is used with an empty bit type.
            assignment.setReusable(!used || ((used) && ( bitType.length()==0)));
            assignment.setHardwareEquipmentID(getEquipmentId());
            assignment.setInputSide(true);
			assignment.setStandardVirtualIO(isStandardVirtualIOModule());
            assignment.setHardwareByteIndex(getChildPosition());
            // create the assignment node and add it as a child of the parent node
            AssignmentTreeNode treeNode = new AssignmentTreeNode(treeElement, assignment);
            treeElement.addChild(treeNode);
            
            // Resets the per-IO values so the next input starts from the defaults.
            module = "";
        	ioStr = "";
        	testPulse = "-";
            usage = "-";
            bitType = "";
            numAnalog = 0;
        }
        
        // get the outputs for the hardware module
        for (int i = 0; i < getTotalOutputs(); i++) {
            ioStr = "o" + i;
			String key = sharedBuilder.delete(0, sharedBuilder.length()).append(getEquipmentId()).append(".").append(ioStr).toString();
            String shortText = ByteStreamUtils.stripWhitespaceCopy(tableManager.getShortIOUserTextForIO(key));
            String longText = ByteStreamUtils.stripWhitespaceCopy(tableManager.getLongIOUserTextForIO(key));
            used = tableManager.usesIO(key);
            // Unlike inputs, outputs look up test pulse and bit type whether or not they are used.
            testPulse = setupTestPulseText(key);
            bitType = _hwMgr.getBitTypeForInput(key);
            IAssignment assignment = new Assignment(this, fsPgm, key, ioStr, shortText, longText, testPulse,bitType, "-", "-");
            assignment.setUsed(used);
            // An output can be reused only when it is unused.
            assignment.setReusable(!used );
            assignment.setHardwareEquipmentID(getEquipmentId());
            assignment.setInputSide(false);
            assignment.setStandardVirtualIO(isStandardVirtualIOModule());
            assignment.setHardwareByteIndex(getChildPosition());
            // create the assignment node and add it as a child of the parent node
            AssignmentTreeNode treeNode = new AssignmentTreeNode(treeElement, assignment);
            treeElement.addChild(treeNode);
            
            module = "";
        	ioStr = "";
        	testPulse = "-";
            usage = "-";
            numAnalog = 0;
        }
    }
    
    protected boolean isStandardVirtualIOModule() {
		return false;
	}

	/**
	 * The flags do not change the result here; it is the full input list.
	 */
	public List<String> getSafeInputsFromHardwareList(boolean considerUsedIO, boolean considerUsedReusableIO, boolean finalInputsOnly) {
		return getInputsForHardware();
	}
    
	/** 
	 * For dummy module no such logic
	 * @return an empty list
	 */
	public List<BlockXYPage> getUsedIOsToRemoveForHardwareModule() {
		return new ArrayList<BlockXYPage>();
	}

	public List<TableBlock2> getBlocksUsingChildIOs() {
		return new ArrayList<TableBlock2>();
	}
	
	public void createDefaultConfigurationData() {
		
	}
	
	public void clearDefaultConfigData(){
		
	}
	
	@Override
	public List<String> getExportUserTextIOList(){
		return ByteStreamUtils.stringList;
	}
	
	public List<String> getAvailableOutputsForOutputSide() {
		return ByteStreamUtils.stringList;
	}


	@Override
	public int getTotalInputs() {
		return 0;
	}


	@Override
	public int getTotalOutputs() {
		return 0;
	}

	@Override
	public void setExpanded(boolean status) {
		_expanded = status;
	}
	
	@Override
	public boolean isExpanded() {
		return _expanded;
	}
	
	@Override
	public Level3Configuration getConfigData() {
		return null;
	}
	
	@Override
	public void createDefaultHWConfigData(){		
	}
	
	@Override
	public void setupHWConfigData(Level3Configuration config){
		
	}

	@Override
	public void setupHWConfigData(byte[] bytes) {

	}

	@Override
	public int getTotalLocationDescBytesLengthForDownload() {
		String locDesc = this.getLocationDescription();
		// Example: a location text of 10 characters at 2 bytes per character needs 20 bytes.
		int oneCharLength = _hwMgr.getTableManager().getTextConverter().getNumBytesPerChar();
		return locDesc.length() * oneCharLength;
	}

	@Override
	public void setDefaultHardwareEquipmentId() {
		setEquipmentId(getDefaultHardwareEquipmentId());
	}

	@Override
	public String getDefaultHardwareEquipmentId() {
		String rtnDefault = "";

		// The parent is looked up through the manager. The result is the parent's equipment id,
		// "_" and the child position as a decimal number.
		HardwareModule2 parentModule = getParentModule();
		String hwEId = parentModule.getEquipmentId();
		rtnDefault = hwEId.concat("_")+this.getChildPosition();

		return rtnDefault;
	}

	public HardwareModule2 getParentModule() {
		return _hwMgr.getHardwareModuleFromPosition(_parentPositionWrapper);
	}

	/**
	 * Relative position refers to the position in the parent module.
	 */
	
	@Override
	public byte getRelativePosition() {
		return this._parentPositionWrapper.getPosition();
	}

	@Override
	public boolean containsDeviceProgram() {
		return false;
	}

	@Override
	public boolean supportsDeviceProgram() {
		return false;
	}

	@Override
	public String getHardwareNameForExport() {
		return "";
	}

	@Override
	public void setEquipmentIdBackup() {
		_equipmentIdBackUp = _equipmentId;
	}

	/**
	 * Notifies observers only when the current id differs from the backup. An empty current id is
	 * reported as the default id, and the backup is then stored even when it is null.
	 */
	public void restoreEquipmentId() {
		if (!Objects.equal(_equipmentId, _equipmentIdBackUp)) {

			String oldEquipId = _equipmentId;
			if (oldEquipId.isEmpty()) {
				oldEquipId = getDefaultHardwareEquipmentId();
			}
			_hwMgr.notifyHardwareObservors(new ChangeRecord<String>(this, "EquipmentID", oldEquipId, _equipmentIdBackUp));
		}

		_equipmentId = _equipmentIdBackUp;
	}

	@Override
	public void setLocationDescBackup() {
		_locDescBackUp = _locDesc;
	}

	@Override
	public void restoreLocationDesc() {
		_locDesc = _locDescBackUp;
	}

	@Override
	public ModuleCategory getModulePositionCategory() {
		return ModuleCategory.DUMMY_MODULE;
	}

	@Override
	public ModulePosition getModulePositionWrapper() {
		// Builds a new wrapper on each call from the child position and the dummy-module category.
		return new ModulePosition(_childPosition, getModulePositionCategory());
	}
	
	@Override
	public boolean isLongIOUserTextDataEmpty() {
		// True when no IO has a non-empty location text, which includes a map with no IOs.
		return !_ioUserTexthandler.getUserTexts().stream()
				.anyMatch(uiTxt -> uiTxt.getValue(ModuleProperty.locDesc).length() != 0);
	}

	@Override
	public int getIOUserTextBytesLength(ModuleProperty property) {
		ByteStreamCodec codec = _hwMgr.getTableManager().getTextConverter();
		// Per IO with text, adds the byte length of the text plus 2 plus one delimiter, plus a
		// second delimiter when long-text comments are supported. Example: 5 chars at 2 bytes and
		// a 2-byte delimiter give 14, or 16 with the feature.
		return _ioUserTexthandler.getUserTexts().stream().mapToInt(uiTxt -> {
			int count = uiTxt.getValue(property).length() * codec.getNumBytesPerChar();
			if (count > 0) {
				// Add 2 and the length of a delimiter
				count += 2 + codec.getDelimiter().length;
				if (_hwMgr.getTableManager().isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE)) {
					count += codec.getDelimiter().length;// one more for the Comments section.
				}
			}
			return count;
		}).sum();
	}

	@Override
	public List<String> getIOUserTextsWithNonAsciiUnicodeStrings() {
		// Returns the equipment-id texts that need unicode encoding under SingleByteEncoding.
		return _ioUserTexthandler.getUserTexts().stream().map(uiTxt -> uiTxt.getValue(ModuleProperty.equipId))
				.filter(uiTxt -> SingleByteEncoding.needsUnicodeEncoding(uiTxt)).collect(Collectors.toList());
	}

	@Override
	public void clearIOUserTextsWithNonAsciiUnicodeStrings() {
		// Iterates over a copy because removeIOFromIOTranslationKeyMap removes entries from the
		// handler while the stream runs.
		final ImmutableSet<String> ioNames = ImmutableSet.copyOf(_ioUserTexthandler.getIOValues());
		ioNames.stream().filter(ioName -> {
			return SingleByteEncoding.needsUnicodeEncoding(_ioUserTexthandler.getUserText(ioName).getValue(ModuleProperty.equipId));
		}).forEach(ioName -> removeIOFromIOTranslationKeyMap(ioName));
	}

	@Override
	public void writeBug2569Data(byte[] b) {
		try {
			// Appends to what is already buffered; a failed write is logged and not passed on.
			bug2569Buffer.write(b);
		} catch (IOException e) {
			logger.error("Failed to write the data for Bug 2569 to the data store", e);
		}
	}

	@Override
	public byte[] readBug2569Data() {
		// The data is removed once it has been read
		byte[] b = bug2569Buffer.toByteArray();
		bug2569Buffer.reset();
		return b;
	}

	@Override
	public void clearBug2569Data() {
		bug2569Buffer.reset();
	}

	@Override
	public boolean isRLO0String(String str) {
		return false;
	}

	@Override
	public boolean isSTRLO0String(String str) {
		return false;
	}

	@Override
	public boolean isRLO1String(String str) {
		return false;
	}

	@Override
	public boolean isSTRLO1String(String str) {
		return false;
	}

	@Override
	public boolean isRLOString(String str) {
		return false;
	}
	
	@Override
	public byte[] getBytesFromIOString(String ioStr, boolean encodeAsId) {
		// The base module maps every IO string to the unconnected bytes.
		return TableBlock2.UNCONNECTED_BYTES;
	}
	
    public byte getAssociatedHighByte() {
        return (byte)0xF0;
    }

    @Override
    public String getIOStringFromBytes(byte highByte, byte lowByte) {
    	// A low byte below the input count gives ".iN". Otherwise 32 is subtracted for ".oN"; for
    	// example 34 gives "id.o2".
    	StringBuilder sb = new StringBuilder(getEquipmentId());
    	if(isInput(highByte, lowByte)) {
    		sb.append(".i");
    	}else {
    		sb.append(".o");
    		lowByte -= 32;
		}
    	sb.append(lowByte);
    	return sb.toString();
    }	
    
    @Override
    public boolean isInput(String ioStr) {
    	byte[] byteArr = getBytesFromIOString(ioStr, false);
    	return isInput(byteArr[0], byteArr[1]);
    }
    
    @Override
    public boolean isInput(byte highByte, byte lowByte) {
    	// The high byte is ignored; low bytes from 0 to one below the input count are inputs, so a
    	// module with no inputs has none.
    	return lowByte >= 0 && lowByte < getMaxNumberInputs();
    }

	public int getMaxNumberInputs() {
		return getTotalInputs();
	}

    @Override
	public List<String> getInputsForVisu() {
		return getInputsForHardware();
	}

	@Override
	public List<String> getOutputsForVisu() {
		return getOutputsForHardware();
	}

	
}
