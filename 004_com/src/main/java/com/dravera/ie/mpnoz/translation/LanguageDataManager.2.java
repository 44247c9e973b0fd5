package com.dravera.ie.mpnoz.translation;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Holds the project's translation table: translation key to (language tag to text). The language
 * set holds tags of the same form as the inner map keys. Objects refer to texts by key, and "-1"
 * means no key.
 */
public class LanguageDataManager {
	private static final Logger logger = LoggerFactory.getLogger(LanguageDataManager.class);

	// Keys are the ID keys pointing to the translatable strings for all languages
	Map<String, Map<String, String>> _translationMap;
	Map<String, Map<String, String>> _translationMapBackUp;

	public boolean _projectUploading;

	MpnozProjectLangSave _completeDiagnosticDataBackUp;

	// Used to know how many times a key is used
	private Map<String, TranslationKeyUsage> _usedTranslationKeyMapForProject;

	Set<String> _languageSet;

	// ********************************************************************************************************************
	// Various Methods
	// ********************************************************************************************************************

	/**
	 * Purely for debugging purposes. Prints the translation table and the texts of
	 * the project's hardware, blocks, connection points and pages.
	 */
	public void printTranslationTable(ProgramTableManager programTableManager) {
		System.out.println("_translationMap size :" + _translationMap.size());
		System.out.println("------------------All Translation Map----------------------");
		Iterator<String> it = _translationMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Only keys starting with "C" are printed. An empty key would throw here.
			if (key.substring(0, 1).equals("C")) {
				Map<String, String> map = _translationMap.get(key);
				int count = 0;
				if (_usedTranslationKeyMapForProject.containsKey(key)) {
					TranslationKeyUsage usage = _usedTranslationKeyMapForProject.get(key);
					count = usage.getNumTimesUsed();
				}
				System.out.println("Translation Key " + " " + key + "....counter: " + count);

				Set<String> tempSet = map.keySet();
				Iterator<String> tempIt = tempSet.iterator();
				while (tempIt.hasNext()) {
					String language = tempIt.next();
					String text = map.get(language);
					System.out.println("*Language(" + language + ") :  " + text);
				}
				System.out.println(); // next key
			}
		}
		System.out.println("--------------------------------------------------");
		System.out.println("--------------------------------------------------");
		System.out.println();
		// Every text printed below uses the active project language; missing texts print as empty.
		String lang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		System.out.println("-----------------The IOs and hardware with Text------------------");

		// Print Hardware Reference Texts
		for (HardwareModule2 hardwareModule2 : programTableManager.getHardwareModuleManager()
				.getCompleteModulesList()) {
			hardwareModule2.printHWModulesTranslationData(lang);
			System.out.println("--------------------------------------------------");
		}
		System.out.println("--------------------------------------------------");
		System.out.println("--------------------------------------------------");
		System.out.println();

		System.out.println("-----------------The Blocks'Text------------------");

		List<TableBlock2> allBlocks = Lists.newArrayList(programTableManager.getBlocks());
		// Add the Diagnostic Point Blocks to the Block List
		allBlocks.addAll(programTableManager.getDiagnosticPointBlocksList());

		System.out.println("blocksSize " + allBlocks.size());

		for (TableBlock2 tableBlock2 : allBlocks) {
			if ((tableBlock2.storesTranslationKeysInBlock()) && !(tableBlock2 instanceof DiagnosticPointBlockImpl)) {
				// Reference Text
				String equipTrKey = tableBlock2.getEquipmentIdTranslationKey();
				System.out.println("The Block Type: " + tableBlock2.toString() + "........Equipment Id Translation Key: "
						+ equipTrKey + "...Text: " + getTextStringForUniqueIdAndLanguage(equipTrKey, lang));

				// Location Description
				String locationDescTrKey = tableBlock2.getLocationDescTranslationKey();
				System.out.println("The Block Type: " + tableBlock2.toString() + "........Loc Desc Translation Key: "
						+ locationDescTrKey + "...Text: " + getTextStringForUniqueIdAndLanguage(locationDescTrKey, lang));
			}
		}
		for (ConnectionPoint connectionPoint : programTableManager.getBlockManager().getConnectionPointIDObjectList()) {
			String equipTrKey = connectionPoint.getEquipmentIdTranslationKey();
			System.out.println("The Connection Point Id: " + connectionPoint.getConnectionPointId()
					+ "........Equipment Id Translation Key: " + equipTrKey + "...Text: "
					+ getTextStringForUniqueIdAndLanguage(equipTrKey, lang));
			// Location Description
			String locationDescTrKey = connectionPoint.getLocationDescTranslationKey();
			System.out.println("The Connection Point Id: " + connectionPoint.getConnectionPointId()
					+ "........Loc desc Translation Key: " + locationDescTrKey + "...Text: "
					+ getTextStringForUniqueIdAndLanguage(locationDescTrKey, lang));
		}
		System.out.println("--------------------------------------------------");
		System.out.println("--------------------------------------------------");
		System.out.println();

		System.out.println("-----------------The Page Texts------------------");
		for (Page page : programTableManager.getPageList().values()) {
			String pageNameTrKey = page.getPageNameTranslationKey();
			System.out.println("Page Number: " + page.getPageNumber() + "...Page Name Translation Key: " + pageNameTrKey
					+ "...PAge Name Text: " + getTextStringForUniqueIdAndLanguage(pageNameTrKey, lang));
			System.out.println("Page Number: " + page.getPageNumber() + "...Page Name Translation Key: " + pageNameTrKey
					+ "...PAge Name Text: " + getTextStringForUniqueIdAndLanguage(pageNameTrKey, lang));
		}
		System.out.println("--------------------------------------------------");
		System.out.println("--------------------------------------------------");
		System.out.println();
		System.out.println("-----------------The Project Properties User Text------------------");
		// User Text
		String userTextKey = programTableManager.getProgramDataManager().getCommentTranslationKey();
		System.out.println("Project Properties User Text: " + getTextStringForUniqueIdAndLanguage(userTextKey, lang));
	}

	// *****************************************************************************************************************
	// Translation Map Methods
	// *****************************************************************************************************************
	public Map<String, Map<String, String>> getTranslationMap() {
		return _translationMap;
	}

	/**
	 * Returns the translation entries that have text in at least one project
	 * language. Null texts are replaced by empty strings.
	 */
	public Map<String, Map<String, String>> getTranslationMapForExportingToCSVFile() {
		Set<String> langSet = getProjectLanguageSet();

		// keys without text in any project language are left out of the export
		Map<String, Map<String, String>> transMapNew = new TreeMap<>();
		for (String key : _translationMap.keySet()) {
			Map<String, String> langTextMap = _translationMap.get(key);
			if (langTextMap != null) {
				for (String language : langTextMap.keySet()) {
					String textStr = langTextMap.get(language);
					if (textStr == null) {
						textStr = "";
						// The language is already a key, so this only replaces its value during
						// the iteration. It also writes the empty string back into the live
						// translation table.
						langTextMap.put(language, textStr);
					}
					// An entry is exported if any language with non-empty text is in the project
					// set. The whole language map is exported, including languages outside the
					// project. For example, with a project set of {de}, {en:"", de:"Tür"} is
					// exported with both languages.
					if (textStr.length() > 0 && langSet.contains(language)) {
						transMapNew.put(key, langTextMap);
					}
				}
			}
		}
		return transMapNew;
	}

	public Map<String, Map<String, String>> getTranslationMapBackUp() {
		return _translationMapBackUp;
	}

	/**
	 * Update one entry of the Translation Map
	 *
	 * @return wasAbleToUpdate
	 */
	public boolean updateTranslationTableWithMap(String key, Map<String, String> map) {
		// "-1" marks "no translation key" and is never stored in the table.
		if (key.equals("-1")) {
			return false;
		}
		_translationMap.put(key, map);
		return true;
	}

	/**
	 * The key is only checked against the table, not reserved. Two calls made before either key is
	 * stored can return the same key.
	 */
	public String getUniqueKey(String prefix) {
		String key = prefix.concat(String.valueOf(generateKey()));
		while (_translationMap.containsKey(key)) {
			key = prefix.concat(String.valueOf(generateKey()));
		}
		return key;
	}

	/**
	 * Get text Map for translation Key, or an empty map if the key is unknown
	 */
	public Map<String, String> getTextMapForTranslationKey(String trKey) {
		// An unknown key gets a fresh map that is not in the table, so writes to it are lost
		// unless it is stored with updateTranslationTableWithMap. A known key returns the live
		// map, so edits change the table directly.
		Map<String, String> map = _translationMap.get(trKey);
		if (map == null) {
			return new HashMap<>();
		}
		return map;
	}

	/**
	 * Get the trimmed text for a translation key and language, or an empty string
	 */
	public String getTextStringForUniqueIdAndLanguage(String translationKey, String langTag) {
		// A null key and "-1" both mean the object has no text.
		if (translationKey == null || translationKey.equals("-1")) {
			// if there is no TranslationKey create empty string to return
			return "";
		}
		Map<String, String> translatedTextMap = this.getTranslationMap().get(translationKey);
		if (translatedTextMap != null) {
			if (translatedTextMap.containsKey(langTag)) {
				String translatedText = translatedTextMap.get(langTag);
				if (translatedText != null) {
					return translatedText.trim();
				}
			}
		}
		return "";
	}

	public boolean isTextStringDuplicatedForLangAndCategory(
			String tr_text,
			String currentTextEditingLang,
			String category) {

		int count = 0;
		Map<String, String> categoryMap = getAllCategoryStringsMap(category, currentTextEditingLang);
		for (String string : categoryMap.values()) {
			string = string.trim();
			// Only the stored strings are trimmed; tr_text is compared as given, ignoring case. A
			// count above one is needed because the edited text itself is normally among the
			// category strings.
			if (string.equalsIgnoreCase(tr_text)) {
				count++;
				if (count > 1) {
					return true;
				}
			}
		}
		return false;
	}

	// *****************************************************************************************************************
	// Handling Translation Tables
	// *****************************************************************************************************************

	/**
	 * Merges the translation table of an opened project into the existing one
	 */
	public boolean setTranslationTableOnOpeningProject(Map<String, Map<String, String>> inputTransMap) {
		// go through each of the strings in the inputTransMap and add it to the
		// existing translation map
		for (String key : inputTransMap.keySet()) {
			Map<String, String> langStrMap = inputTransMap.get(key);
			Map<String, String> ttlanguageTextMap;
			// Languages in the input overwrite existing texts, and languages only present in the
			// existing map are kept. A new key stores the input's inner map object itself.
			if (_translationMap.containsKey(key)) {
				// key already exists, so get the current map and add the new language to it
				ttlanguageTextMap = _translationMap.get(key);
				for (String lang : langStrMap.keySet()) {
					String langText = langStrMap.get(lang);
					ttlanguageTextMap.put(lang, langText);
				}
			} else {
				// if the key not already exist, then add it
				ttlanguageTextMap = langStrMap;
			}
			_translationMap.put(key, ttlanguageTextMap);

		}
		return true;
	}

	/**
	 * External method that sets the translation map
	 */
	public boolean setTranslationTable(Map<String, Map<String, String>> translationTable) {
		// The caller's map becomes the live table, with no copy made.
		_translationMap = translationTable;
		return true;
	}

	/**
	 * Set the internal Translation Table. Valid languages (at most 50) are added to
	 * the project; texts of the other languages are dropped.
	 */
	public boolean setTranslationTable(
			ProgramTableManager programTableManager,
			String[] languagesList,
			Map<String, Map<String, String>> translationTable) {

		List<String> invalidLangs = new ArrayList<>();

		// Once 50 languages have been accepted, every later entry counts as invalid even if its
		// locale is valid. With 52 valid languages the first 50 are added and the texts of the
		// last 2 are removed from every key below. A language listed twice counts twice towards
		// the limit.
		int maxCount = 50;
		int count = 0;

		// Add the set of languages supported by the project
		for (String language : languagesList) {
			if (!LanguageUtilities.getInstance().isLanguageLocaleValid(language) || count == maxCount) {
				// Determine whether any unsupported languages have been selected
				invalidLangs.add(language);
			} else {
				// if maximum number have not been surpassed then add language
				Locale locale = new Locale(language);
				programTableManager.addProjectLanguage(LanguageUtilities.getInstance().formatLocaleForDisplay(locale));
				count++;
			}
		}

		for (String key : translationTable.keySet()) {
			Map<String, String> languageTextMap = translationTable.get(key);
			Map<String, String> ttlanguageTextMap = null;

			// remove any languages from languageTextMap that are not valid and are not
			// included in languageList
			for (String lang : invalidLangs) {
				// This removes entries from the caller's inner maps in place. Each key then
				// replaces any existing entry as a whole, unlike the per-language merge in
				// setTranslationTableOnOpeningProject.
				languageTextMap.remove(lang);
			}

			ttlanguageTextMap = languageTextMap;

			// add the map to the TranslationTable
			_translationMap.put(key, ttlanguageTextMap);
		}
		return true;
	}

	public void setProjectUploadFlag(boolean isUploading) {
		_projectUploading = (isUploading);
	}

	public boolean isProjectUploadFlagOn() {
		return _projectUploading;
	}

	/**
	 * Use this method to import the Translation Table of the Diagnostic data.
	 */
	public boolean importDiagnosticTranslationTable(Map<String, Map<String, String>> translationTable) {
		Set<Map.Entry<String, Map<String, String>>> translationEntrySet = translationTable.entrySet();
		for (Map.Entry<String, Map<String, String>> entry : translationEntrySet) {
			// Existing entries with the same key are replaced as a whole, not merged per language.
			_translationMap.put(entry.getKey(), entry.getValue());
		}
		return true;
	}

	/**
	 * Method that is used when importing the Diagnostic XMLs
	 */
	public DiagnosticInstance2 appendToTransTableAndUpdateDiagFromDiagImport(
			Map<String, Map<String, String>> diagTranslationTable,
			DiagnosticInstance2 diagnosticInstance) {
		Map<String, String> diagnosticNameTranslationMap = diagTranslationTable
				.get(diagnosticInstance.getDiagnosticNameTranslationKey());
		// With no imported name text, the instance keeps its original name key.
		if (diagnosticNameTranslationMap != null) {

			// if there is no text in any of the project languages we add in text from first
			// language we can find.
			boolean foundDiagNameString = false;
			for (String string : getProjectLanguageSet()) {
				String textString = diagnosticNameTranslationMap.get(string);
				if (textString != null) {
					// found string for a project language
					if (!textString.equals("")) {
						foundDiagNameString = true;
						break;
					}
				}
			}

			// The first non-empty text in the map's iteration order is copied into every project
			// language. If all texts are empty, the last value checked is used, so the name ends
			// up empty in every language. This writes into the caller's diagTranslationTable.
			if (!foundDiagNameString) {
				// no text on any project languages is found, so add the first non-empty text
				// (or the last one checked) to ALL project languages
				String anyTextString = "";
				for (Map.Entry<String, String> string : diagnosticNameTranslationMap.entrySet()) {
					anyTextString = string.getValue();
					if (!anyTextString.equals("")) {
						break;
					}
				}
				for (String string : getProjectLanguageSet()) {
					diagnosticNameTranslationMap.put(string, anyTextString);
				}
			}

			// add Diagnostic Name string to existing list of trKeys in trTable
			diagnosticInstance.setDiagnosticNameTranslationKey(
					addMapToTranslationTableOnImport(diagnosticNameTranslationMap, "F"));
		}
		Diagnostic safetyDiagnostics[] = diagnosticInstance.getSafetyDiagnostics();
		if (safetyDiagnostics != null && safetyDiagnostics.length > 0) {
			for (Diagnostic safetyDiagnostic : safetyDiagnostics) {
				Map<String, String> diagnosticTextIdTranslationMap;
				// Null diagnostics, errors and actions are skipped, and so is any text whose key
				// has no entry in the import table.
				if (safetyDiagnostic != null) {
					DiagnosticError error = safetyDiagnostic.getError();
					if (error != null) {
						// Error Text
						diagnosticTextIdTranslationMap = diagTranslationTable.get(error.getErrorTextTranslationKey());
						if (diagnosticTextIdTranslationMap != null) {
							// The target key is resolved first so that texts already stored under
							// that key are merged with the imported ones. The diagnostic is then
							// pointed at that key instead of its key from the import file.
							String translationKey = getTranslationKeyForDiagnosticImport(
									diagnosticTextIdTranslationMap,
									"B");
							updateTranslationTableWithMap(
									translationKey,
									MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
											diagnosticTextIdTranslationMap));
							error.setErrorTextTranslationKey(translationKey);
						}

						// Device Name
						Map<String, String> textMap2 = diagTranslationTable.get(error.getDeviceNameTranslationkey());
						if (textMap2 != null) {
							String translationKey = getTranslationKeyForDiagnosticImport(textMap2, "B");
							updateTranslationTableWithMap(
									translationKey,
									MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
											textMap2));
							error.setDeviceNameTranslationKey(translationKey);
						}
						// Equipment Id
						Map<String, String> textMap3 = diagTranslationTable.get(error.getEquipmentIdTranslationKey());
						if (textMap3 != null) {
							String translationKey = getTranslationKeyForDiagnosticImport(textMap3, "B");
							updateTranslationTableWithMap(
									translationKey,
									MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
											textMap3));
							error.setEquipmentIdTranslationKey(translationKey);
						}

						// Location Description
						Map<String, String> textMap4 = diagTranslationTable.get(error.getLocationDescTranslationKey());
						if (textMap4 != null) {
							// Location descriptions take the "D" prefix; the other error and
							// action texts use "B".
							String translationKey = getTranslationKeyForDiagnosticImport(textMap4, "D");
							updateTranslationTableWithMap(
									translationKey,
									MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
											textMap4));
							error.setLocationDescTranslationKey(translationKey);
						}

					}
					List<Action2> actions = safetyDiagnostic.getActions();
					if (actions != null) {
						for (int j = 0, numActions = actions.size(); j < numActions; j++) {
							Action2 action = actions.get(j);
							if (action != null) {
								// Action Text
								Map<String, String> textMap = diagTranslationTable
										.get(action.getActionTextTranslationKey());
								if (textMap != null) {
									String translationKey = getTranslationKeyForDiagnosticImport(textMap, "B");
									updateTranslationTableWithMap(
											translationKey,
											MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
													textMap));
									action.setActionTextTranslationKey(translationKey);
								}
								// Device Name
								Map<String, String> textMap2 = diagTranslationTable
										.get(action.getDeviceNameTranslationKey());
								if (textMap2 != null) {
									String translationKey = getTranslationKeyForDiagnosticImport(textMap2, "B");
									updateTranslationTableWithMap(
											translationKey,
											MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
													textMap2));
									action.setDeviceNameTranslationKey(translationKey);
								}
								// Equipment Id
								Map<String, String> textMap3 = diagTranslationTable
										.get(action.getEquipmentIdTranslationKey());
								if (textMap3 != null) {
									String translationKey = getTranslationKeyForDiagnosticImport(textMap3, "B");
									updateTranslationTableWithMap(
											translationKey,
											MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
													textMap3));
									action.setEquipmentIdTranslationKey(translationKey);
								}
								// Location Description
								Map<String, String> textMap4 = diagTranslationTable
										.get(action.getLocationDescTranslationKey());
								if (textMap4 != null) {
									String translationKey = getTranslationKeyForDiagnosticImport(textMap4, "D");
									updateTranslationTableWithMap(
											translationKey,
											MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
													textMap4));
									action.setLocationDescTranslationKey(translationKey);
								}
							}
						}
					}
				}
			}
		}
		return diagnosticInstance;
	}

	public void updateGlobal(
			APNOZGlobal global[],
			IPVISFactory factory,
			Map<String, Map<String, String>> diagTranslationTable) {
		if (global != null && global.length > 0) {
			factory.getGlobalsForDisplay();
			int i = 0;
			for (int len = global.length; i < len; i++) {
				String trId = global[i].getGlobalNameTranslationKey();
				if (!trId.equals("-1")) {
					APNOZGlobal globalTmp = factory.getPNOZGlobalFromValue(global[i].getValue());
					// reduce the usage count of the key the existing global currently has
					if (!globalTmp.getGlobalNameTranslationKey().equals("-1"))
						reduceNoOfTimesStringIsUsed(globalTmp.getGlobalNameTranslationKey());

					Map<String, String> globalTextMap = diagTranslationTable.get(trId);
					if (globalTextMap != null && !globalTextMap.isEmpty()) {
						if (globalTmp != null) {
							String translationKey = getTranslationKeyForDiagnosticImport(globalTextMap, "E");
							updateTranslationTableWithMap(
									translationKey,
									MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
											globalTextMap));
							globalTmp.setGlobalNameTranslationKey(translationKey);
						}
					}
				}
			}

			// Writes the factory's globals back after their name keys were changed above.
			factory.setGlobals(factory.getGlobals());
		}
	}

	/**
	 * This is used when importing the translated LanguageData text. Only for
	 * importing the single strings and not the whole table.
	 */
	public boolean importTranslatedLanguageTextStrings(String language, List<TextEntry> translatedLanguageDataList) {
		for (TextEntry languageData : translatedLanguageDataList) {
			// Go through all the translated strings
			String code = languageData.getId();
			String translatedText = languageData.getSrcText();
			// Only keys already in the table are updated; ids that are not in it are ignored and
			// no key is created.
			if (_translationMap.containsKey(code)) {
				Map<String, String> translationMap = _translationMap.get(code);
				if (translationMap != null) {
					translationMap.put(language, translatedText);
					updateTranslationTableWithMap(code, translationMap);
				}
			}
		}
		// We also need to store a back-up of the diagnostic data that we changed
		storeBackUpOfDiagnosticDataFromTranslationMap();
		return true;
	}

	public void setUsedKeyMapInProject(Map<String, TranslationKeyUsage> translationKeyMap) {
		_usedTranslationKeyMapForProject = translationKeyMap;
	}

	public Map<String, TranslationKeyUsage> getUsedKeyMapInProject() {
		return _usedTranslationKeyMapForProject;
	}

	public void setDiagnosticTranslationKeyBackUpData(MpnozProjectLangSave save) {
		_completeDiagnosticDataBackUp = save;
	}

	public MpnozProjectLangSave getDiagnosticTranslationKeyDataBackUp() {
		return _completeDiagnosticDataBackUp;
	}

	public void addNewLanguageToTranslationTable(String language) {
		_languageSet.add(language);
	}

	public boolean removeLanguageFromLanguageSet(String language) {
		// Only the set changes; texts of that language stay in the translation map.
		_languageSet.remove(language);
		return true;
	}

	public Set<String> getProjectLanguageSet() {
		return _languageSet;
	}

	public boolean removeKeyInTranslationTable(String key, boolean removeAllRefToKeyFromTranslationTable) {
		// With false, the texts stay in the table and only the usage entry is dropped.
		if (removeAllRefToKeyFromTranslationTable) {
			_translationMap.remove(key);
		}
		// remove the key from the used key map of the project as well
		removeStringFromUsedTranslationKeyMapForProject(key);
		return true;
	}

	public boolean doesTranslationKeyExistInTranslationTable(String key) {
		return _translationMap.containsKey(key);
	}

	/**
	 * Reads the project language save file; returns null if reading fails.
	 */
	public MpnozProjectLangSave generateMultiLanguageDataObjectFromMappingFile(String fileName, boolean flag) {

		try {
			return new ProjectLangSaveHandler(false).readXMLSaveFile(fileName, flag);
		} catch (Exception e) {
			// Any failure while reading is logged with its stack trace, so callers must handle the
			// null result.
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return null;
		}
	}
}
