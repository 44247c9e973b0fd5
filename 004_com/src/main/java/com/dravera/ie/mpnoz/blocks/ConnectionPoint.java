/*
 * Holds one physical connection point: its numeric ID, the label blocks attached to it, and a
 * language text map with a short text (equipment ID) and a long text (location description), each
 * with a translation key. Labels are kept in an ordered list with an input label placed at the
 * front. The text methods link the map to the shared LanguageDataManager: they register texts to
 * obtain keys, adjust usage counts when keys change, and reload the texts when the active language
 * changes.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.MoreObjects;
import com.dravera.ie.mpnoz.hardware.module.LanguageTextMap;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.SingleByteEncoding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ConnectionPoint implements Serializable {
	private static final long serialVersionUID = 8747617504540285118L;

	// The physical connection ID of the block
	private int _connectionPointId;

	/**
	 * Public, and returned directly by getAllAssociatedLabelsWithUniqueIdFromList, so callers work
	 * on the live list.
	 */
	public List<AbstractLabelBlock> _associatedConnectionPointElements = new ArrayList<AbstractLabelBlock>();

	// User text
	private LanguageTextMap _userText;

	/**
	 * Standard constructor
	 * 
	 * @param connectionId the ID for the physical connection
	 */
	public ConnectionPoint(int connectionId) {
		setConnectionPointlId(connectionId);
		_userText = new LanguageTextMap();
	}

	/**
	 * Returns the block connection ID for the physical connection set
	 * 
	 * @return connection id
	 */
	public int getConnectionPointId() {
		return _connectionPointId;
	}

	/**
	 * Sets the ID for the physical connection
	 * 
	 * @param connectionId physical connection ID
	 */
	public void setConnectionPointlId(int connectionId) {
		_connectionPointId = connectionId;
	}
	
	public void setEquipmentIdAndTranslationKey(String equipmentId, String translationKey) {
		_userText.setValue(ModuleProperty.equipId, equipmentId);
		_userText.setTranslationKey(ModuleProperty.equipId, translationKey);
	}
	
	public String getEquipmentId() {
		return _userText.getValue(ModuleProperty.equipId);
	}

	public String getLocationDescription() {
		return _userText.getValue(ModuleProperty.locDesc);
	}

	public void setLongUserText(String longUserText) {
		_userText.setValue(ModuleProperty.locDesc, longUserText);
	}

	/**
	 * Adds an associated label. An InputLabelBlock always takes position 0 and replaces an InputLabelBlock
	 * already there.
	 */
	public boolean addAssociatedLabelsWithUniqueIdToList(AbstractLabelBlock ele) {

		// Example: [A, B] plus input label X gives [X, A, B]; [I1, A] plus input label I2 gives
		// [I2, A].
		if (ele instanceof InputLabelBlock) {

			if (_associatedConnectionPointElements.size() > 0) {
				AbstractLabelBlock testBlockAtZeroPosition = _associatedConnectionPointElements.get(0);
				if (testBlockAtZeroPosition != null) {
					if (testBlockAtZeroPosition instanceof InputLabelBlock) {
						_associatedConnectionPointElements.remove(0);
					}
				}
			}
			// and add new InputLabelBlock at position 0
			_associatedConnectionPointElements.add(0, ele);
		} else {
			_associatedConnectionPointElements.add(ele);
		}
		return true;
	}

    /**
     * Removes an associated label from the list.
     *
     * @param ele label to remove
     * @return always true
     */
	public boolean removeAssociatedLabelWithUniqueIdFromList(AbstractLabelBlock ele) {
		// Removes the first element equal to ele; a label that is not in the list leaves it
		// unchanged, and true is returned either way.
		_associatedConnectionPointElements.remove(ele);
		return true;
	}

    /**
     * Get the List of all labels associated to this connection point.
     *
     * @return List of all associated labels
     */
	public List<AbstractLabelBlock> getAllAssociatedLabelsWithUniqueIdFromList() {
		return this._associatedConnectionPointElements;
	}

	public void updateListWithNonAsciiUnicodeStrings(Set<String> nonAsciiUnicodeStringSet) {
		// Only the equipment ID is checked; the location description is never added to the set.
		String cellId = getEquipmentId();
		if (SingleByteEncoding.needsUnicodeEncoding(cellId))
			nonAsciiUnicodeStringSet.add(cellId);
	}

	public void removeNonAsciiUnicodeStrings() {
		String cellId = getEquipmentId();
		// An equipment ID that needs Unicode encoding is cleared, the usage count of its old key
		// is lowered, and the key is reset to "-1".
		if (SingleByteEncoding.needsUnicodeEncoding(cellId)) {
			String key = _userText.getTranslationKey(ModuleProperty.equipId);
			_userText.clearValue(ModuleProperty.equipId);
			LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(key);
			_userText.setTranslationKey(ModuleProperty.equipId, "-1");
		}
	}

	public int getLongUserTextCounter(ByteStreamCodec byteStreamCodec) {
		// Byte size of the long text is its characters times bytes per character, e.g. 10
		// characters at 2 bytes each count 20.
		return (getLocationDescription().length()) * byteStreamCodec.getNumBytesPerChar();
	}

	public int getShortUserTextCounter(ByteStreamCodec byteStreamCodec) {
		// Same calculation as above, applied to the equipment ID.
		return (getEquipmentId().length()) * byteStreamCodec.getNumBytesPerChar();
	}

    /**
     * Clear the User Text for the connection point.
     *
     * @return always true
     */
	public boolean clearUserText() {
		_userText.clearValues();
		return true;
	}

	/**
	 * Clear short User Text
	 */
	public void clearShortUserText() {
		_userText.clearValue(ModuleProperty.equipId);
	}

	/**
	 * Clear long User Text
	 */
	public void clearLongUserText() {
		_userText.clearValue(ModuleProperty.locDesc);
	}
	
	public void restoreShortCellUserText() {
		_userText.restoreValue(ModuleProperty.equipId);
	}

	public void restoreLongCellUserText() {
		_userText.restoreValue(ModuleProperty.locDesc);
	}
	
	public void setLocationDescTranslationKey(String locationDescTranslationKey) {
		_userText.setTranslationKey(ModuleProperty.locDesc, locationDescTranslationKey);
	}

	public String getLocationDescTranslationKey() {
		return _userText.getTranslationKey(ModuleProperty.locDesc);
	}
	
	public void setEquipmentIdTranslationKey(String cellIdTranslationKey) {
		_userText.setTranslationKey(ModuleProperty.equipId, cellIdTranslationKey);
	}

	public String getEquipmentIdTranslationKey() {
		return _userText.getTranslationKey(ModuleProperty.equipId);
	}
	
	/*
	 * Update the project text
	 */
	public void updateProjectText(String oldTextKey, String newTextKey, ProgramTableManager programTableManager,
			String translatedText, LanguageDataManager languageDataManager) {
		String existingTextKey = getEquipmentIdTranslationKey();

		// Acts only when this point still uses oldTextKey; the new text is taken only if it fits
		// the maximum equipment ID size, e.g. a 20-character text against a limit of 16 keeps the
		// old text and counts another use of the old key.
		if (existingTextKey.equals(oldTextKey)) {
			if (programTableManager.getMaxBlockEquipmentIDSize() >= translatedText.length()) {
				setEquipmentIdAndTranslationKey(translatedText, newTextKey);
				languageDataManager.incrementNoOfTimesStringIsUsed(newTextKey, false);
			} else {
				languageDataManager.incrementNoOfTimesStringIsUsed(oldTextKey, false);
			}
		}
	}

	/**
	 * Registers the equipment ID and location description in the translation table if labels are associated.
	 *
	 * @param activeLangCode active project language
	 * @param byteStreamCodec byte stream codec
	 */
	public void setupMultilanguageData(String activeLangCode, ByteStreamCodec byteStreamCodec) {
		List<AbstractLabelBlock> associatedElements = getAllAssociatedLabelsWithUniqueIdFromList();

		// Texts are registered only while labels are attached, and an empty text keeps its current
		// key.
		if (associatedElements != null && associatedElements.size() > 0) {
			String eqId = getEquipmentId();
			if (!eqId.isEmpty()) {
				String transKey = LanguageDataManager.getInstance().updateTranslationTable(activeLangCode, eqId, "-1",
						"C");
				setEquipmentIdTranslationKey(transKey);
			}

			String locationDesc = getLocationDescription();
			if (!locationDesc.isEmpty()) {
				String locDescTransKey = LanguageDataManager.getInstance().updateTranslationTable(activeLangCode,
						locationDesc, "-1", "D");
				setLocationDescTranslationKey(locDescTransKey);
			}
		}

	}

	public void updateTextDataWithNewActiveLanguage(LanguageDataManager languageDataManager, String activeLangCode,
			ProgramTableManager tableManager) {
		String bulkModuleEquipIDTransKey = getEquipmentIdTranslationKey();
		String bulkModuleEquipIdForActLang = languageDataManager
				.getTextStringForUniqueIdAndLanguage(bulkModuleEquipIDTransKey, activeLangCode);
		// The equipment ID uses the limit configured for its key, while the location description
		// below uses a fixed 256 characters.
		int configuredMaxCharLimit = languageDataManager.getTranslationKeyMaxLimit(bulkModuleEquipIDTransKey);

		String selectedText = bulkModuleEquipIdForActLang;
		selectedText = tableManager.getLanguageManager().manipulateStringIfNeeded(selectedText, configuredMaxCharLimit,
				activeLangCode, bulkModuleEquipIDTransKey, languageDataManager, "C");

		setEquipmentIdAndTranslationKey(selectedText, bulkModuleEquipIDTransKey);

		String bulkModuleLocDescTransKey = getLocationDescTranslationKey();
		String locDescForActLang = languageDataManager
				.getTextStringForUniqueIdAndLanguage(bulkModuleLocDescTransKey, activeLangCode);

		configuredMaxCharLimit = 256; // max character limit for the location description

		selectedText = locDescForActLang;
		selectedText = tableManager.getLanguageManager().manipulateStringIfNeeded(selectedText, configuredMaxCharLimit,
				activeLangCode, bulkModuleLocDescTransKey, languageDataManager, "D");

		// Only the text is replaced; the location description key stays as it was read above.
		setLongUserText(selectedText);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("labelId", this._connectionPointId).add("hashCode", this.hashCode())
				.toString();
	}
	
}
