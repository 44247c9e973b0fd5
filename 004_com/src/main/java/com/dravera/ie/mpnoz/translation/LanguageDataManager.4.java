package com.dravera.ie.mpnoz.translation;

import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistry;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Action;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BaseType;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Event;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Language;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class manages all language strings.<br/>
 * These strings are managed as a single Map <code>_translationMap</code>, each entry comprising a text id (String)
 * and a Map that holds the texts for the project languages.<br/>
 * Additionally this class keeps track of the text ids used by the language strings registered in
 * the system data (APNOZGlobal instances) and the diagnostics (DiagnosticInstance2 instances).<br/>
 * <code>_blockAndProjectTranslationKeysBackUpData</code> holds backup data of the block and project translation keys;
 * it is set to null again by calling __clearCurrentBlockAndProjectDataTranslationKeys__.
 */
public class LanguageDataManager {

	private static final Logger logger = LoggerFactory.getLogger(LanguageDataManager.class);

	/**
	 * Main Map that holds text id and associated multi language arrays.
	 */
	Map<String,Map<String,String>> _translationMap;

	/**
	 * Backup of the complete multi language data
	 */
	MpnozProjectLangSave _completeMultiLanguageDataBackUp;

	/**
	 * Set of project languages
	 */
	Set<String> _languageSet;
	/**
	 * Backup data of the block and project translation keys
	 */
	MpnozProjectLangSave _blockAndProjectTranslationKeysBackUpData;



	/**
	 * Query if the complete table has been backed up.
	 *
	 * @return the complete multi language data back up
	 */
	public MpnozProjectLangSave getCompleteMultiLanguageDataBackUp(){

		// Null until a complete backup has been set up. restoreDiagnosticDataBackUp relies on this
		// to detect that there is nothing to restore.
		return _completeMultiLanguageDataBackUp;
	}

	/**
	 * Set up the backup of the multi language translation data.
	 *
	 * @return true, if successful
	 */
	public  boolean setupMultiLanguagesBackup(){

		boolean isOK = setupCompleteMultiLanguageDataBackUp();
		if (isOK){
			// The per-map backup is only attempted when the complete backup succeeded. Otherwise
			// false is returned without trying it.
			isOK = setupBackUpForAllTranslationMaps();

		}
		return isOK;
	}

	/**
	 * Creates the copy of many language translation table.
	 *
	 * @param translationTable the translation table
	 * @return the map< string, map< string, string>>
	 */
	public Map<String, Map<String,String>> createCopyOfTranslationTable(Map<String,Map<String,String>> translationTable){

		// Each inner language map is copied, so changing a text in the copy leaves the source
		// table unchanged. A key whose inner map is null is left out of the copy.
		Map<String, Map<String,String>> translationTableCopy = new HashMap<>(translationTable.size());
		Set<String> keys = translationTable.keySet();
		for (String key: keys){
			if (translationTable.get(key) != null){
				translationTableCopy.put(key,Maps.newHashMap(translationTable.get(key)));
			}
		}
		return translationTableCopy;
	}

	/**
	 * Restore the translation table map to a previously saved list.
	 *
	 * @param backupTable The list with the text entries
	 * @return boolean
	 */
	public boolean restoreTranslationTableMap(Map<String,Map<String,String>> backupTable){
		// The live table is cleared first, so after the restore it holds only the keys of the
		// backup.
		_translationMap.clear();
		Set<String> keys = backupTable.keySet();
		for (String key: keys){
			Map<String,String> value = backupTable.get(key);
			// A null inner map is restored as an empty map, so every backup key is present
			// afterwards, unlike createCopyOfTranslationTable, which drops such keys.
			if (value == null){
				value = new HashMap<>();
			}
			// The inner map is copied so that later edits do not change the backup.
			_translationMap.put(key, Maps.newHashMap(value));
		}
		return true;
	}

	/**
	 * Set a new project languages set.
	 *
	 * @param languages the languages list
	 * @return the boolean
	 */
	public boolean resetProjectLanguageSet(List<String> languages){
		// The set is replaced, not merged. An empty list leaves no project languages.
		_languageSet.clear();
		Object activeProjectLanguageTag = null;

		int size = languages.size();
		for (int i=0; i < size; i++ ){
			Locale locale = LanguageUtilities.getInstance().getLocale(languages.get(i));
			// Languages are stored in Locale.toString() form. For example, a locale with language
			// "de" and country "DE" is stored as "de_DE".
			activeProjectLanguageTag = locale.toString();
			_languageSet.add((String) activeProjectLanguageTag);
		}

		return true;
	}


	/**
	 * Restore the languages and translation keys from the complete multi language data backup.
	 *
	 * @return true, if successful; false if there is no backup
	 */
	public boolean restoreDiagnosticDataBackUp(ProgramTableManager programTableManager){
		MpnozProjectLangSave backupDataHolder = getCompleteMultiLanguageDataBackUp();
		// Without a complete backup nothing is changed, not even the language set.
		if (backupDataHolder == null){
			return false;

		}
		DiagnosticRegistry diagnosticRegistry = DiagnosticRegistryAccess.getDiagnosticRegistry();
		Language[] languages = backupDataHolder.getLanguageSet().getLanguage();
		String projectLanguage;
		String diagnosticLanguage;

		Map<String,String> languageMap = new HashMap<String,String>();

		// The language set is cleared only once a backup is known to exist.
		_languageSet.clear();
		for (Language language: languages){
			projectLanguage = language.getProjectLanguage();
			// The raw project language tag goes into the language set, but the map passed to the
			// program table is keyed by the display-formatted name.
			_languageSet.add(projectLanguage);
			Locale locale = new Locale(projectLanguage);
			projectLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);

			diagnosticLanguage = language.getDiagnosticLanguage();
			Locale diagnosticLocale = new Locale(diagnosticLanguage);
			diagnosticLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(diagnosticLocale);
			languageMap.put(projectLanguage, diagnosticLanguage);
		}
		// The language pairs are handed over before the active language is restored and before any
		// keys are rewritten.
		programTableManager.populateProjectAndDiagnosticLanguageSetWithMap(languageMap);

		String activeLanguage = backupDataHolder.getActiveLanguage();
		restoreActiveLanguageTag(programTableManager, activeLanguage);

		// Restore Priority translation data - written to APNOZGlobal
		SaveTextEntry[] priorityEntries = backupDataHolder.getPriorities().getSaveTextEntry();
		APNOZGlobal[] systemPriorities = PrioFactory.instance().getGlobals();
		int systemDataLength = 0;
		int value;
		for (SaveTextEntry priorityEntry : priorityEntries){
			String textId;
			value = Integer.parseInt(priorityEntry.getType());
			systemDataLength = systemPriorities.length;
			for (int i = 0; i < systemDataLength; i++){
				// The saved type is parsed as an int and narrowed to byte before comparing, so
				// only values from -128 to 127 match directly. For example, "5" matches a global
				// whose value is 5, while "200" wraps to -56. A non-numeric type throws
				// NumberFormatException.
				if (systemPriorities[i].getValue() == (byte)value){
					String itemId = systemPriorities[i].getGlobalNameTranslationKey();
					textId = priorityEntry.getId();
					// The current key must not be null, or equals throws.
					if (!itemId.equals(textId)){ // Set only if different
						// A saved key replaces the current one only if the translation table still
						// holds it. Otherwise the current key is kept.
						if (doesTranslationKeyExistInTranslationTable(textId)){
							systemPriorities[i].setGlobalNameTranslationKey(textId);
						}
					}
					// Setting the index to the length ends the search at the first matching
					// global, so later globals with the same value are never touched.
					i = systemDataLength;
				}
			}
		}

		// Restore Scopes translation data - written to APNOZGlobal
		SaveTextEntry[] scopeEntries = backupDataHolder.getScopes().getSaveTextEntry();
		APNOZGlobal[] systemScopes = ScopeFactory.instance().getGlobals();
		systemDataLength = 0;
		for (SaveTextEntry scopeEntry : scopeEntries){
			String textId;
			value = Integer.parseInt(scopeEntry.getType());
			systemDataLength = systemScopes.length;
			for (int i = 0; i < systemDataLength; i++){
				if (systemScopes[i].getValue() == (byte)value){
					String itemId = systemScopes[i].getGlobalNameTranslationKey();
					textId = scopeEntry.getId();
					if (!itemId.equals(textId)){ // Set only if different
						if (doesTranslationKeyExistInTranslationTable(textId)){
							systemScopes[i].setGlobalNameTranslationKey(textId);
						}
					}
					i = systemDataLength;
				}
			}
		}

		// Restore Responsibilities translation data - written to APNOZGlobal
		SaveTextEntry[] responsibilityEntries = backupDataHolder.getResponsibilities().getSaveTextEntry();
		APNOZGlobal[] systemResponsibilities = ResponsibilityFactory.instance().getGlobals();
		systemDataLength = 0;
		for (SaveTextEntry responsibilityEntry : responsibilityEntries){
			String textId;
			value = Integer.parseInt(responsibilityEntry.getType());
			systemDataLength = systemResponsibilities.length;
			for (int i = 0; i < systemDataLength; i++){
				if (systemResponsibilities[i].getValue() == (byte)value){
					String itemId = systemResponsibilities[i].getGlobalNameTranslationKey();
					textId = responsibilityEntry.getId();
					if (!itemId.equals(textId)){ // Set only if different
						if (doesTranslationKeyExistInTranslationTable(textId)){
							systemResponsibilities[i].setGlobalNameTranslationKey(textId);
						}
					}
					i = systemDataLength;
				}
			}
		}

		// Restore Diagnostic text related translation data

		BaseType[] baseTypes = backupDataHolder.getBaseTypes().getBaseType();

		// From block to diagnostic instances
		for (BaseType blockType : baseTypes){
			DiagnosticInstance2 di;
			int id  = blockType.getDiagnosticId();
			String blockTypeName = blockType.getType();
			// The saved block type name must resolve to a base type in the registry, or this
			// throws.
			List<DiagnosticInstance2> instances = diagnosticRegistry.getBaseTypeFromString(blockTypeName).getBaseDiagnosticTypeInstanceList();
			int diagnosticInstancesSize = instances.size();
			for (int instanceIndex = 0; instanceIndex < diagnosticInstancesSize; instanceIndex++){
				di = instances.get(instanceIndex);
				if (di.getDiagnosticId() == id){

					// Restore the various texts found within this instance

					// First the diagnostic name
					String originalId = di.getDiagnosticNameTranslationKey();
					SaveTextEntry entry = blockType.getSaveTextEntry();
					String actualId = entry.getId();
					if (!originalId.equals(actualId)){ // Set only if different
						if (doesTranslationKeyExistInTranslationTable(actualId)){
							di.setDiagnosticNameTranslationKey(actualId);
						}
					}


					Event[] events = blockType.getEventList().getEvent();
					List<Diagnostic> diagnostics = di.getNonDefaultSafetyDiagnostics();
					int eventsLength = events.length;
					for (int eventIndex = 0; eventIndex < eventsLength; eventIndex++){
						int i = 0;
						SaveTextEntry[] eventXmlEntries = events[eventIndex].getSaveTextEntry();
						// Events are paired with the non-default safety diagnostics by position,
						// so the event list and the diagnostic list must be in the same order, and
						// there must be at least as many diagnostics as events.
						Diagnostic d = diagnostics.get(eventIndex);
						DiagnosticError error = d.getError();
						originalId = error.getErrorTextTranslationKey();
						// Each event carries its text entries in a fixed order: error text at 0,
						// device name at 1, equipment id at 2, location description at 3. Fewer
						// than four entries throws ArrayIndexOutOfBoundsException.
						actualId = eventXmlEntries[i].getId();
						if (!originalId.equals(actualId)){ // Set only if different
							if (doesTranslationKeyExistInTranslationTable(actualId)){
								error.setErrorTextTranslationKey(actualId);
							}
						}
						originalId = error.getDeviceNameTranslationkey();
						i++;
						actualId = eventXmlEntries[i].getId();
						if (!originalId.equals(actualId)){ // Set only if different
							if (doesTranslationKeyExistInTranslationTable(actualId)){
								error.setDeviceNameTranslationKey(actualId);
							}
						}
						originalId = error.getEquipmentIdTranslationKey();
						i++;
						actualId = eventXmlEntries[i].getId();
						if (!originalId.equals(actualId)){ // Set only if different
							if (doesTranslationKeyExistInTranslationTable(actualId)){
								error.setEquipmentIdTranslationKey(actualId);
							}
						}
						originalId = error.getLocationDescTranslationKey();
						i++;
						actualId = eventXmlEntries[i].getId();
						if (!originalId.equals(actualId)){ // Set only if different
							if (doesTranslationKeyExistInTranslationTable(actualId)){
								error.setLocationDescTranslationKey(actualId);
							}
						}

						Action[] actions = events[eventIndex].getActionList().getAction();
						int actionsLength = actions.length;
						for (int actionIndex = 0; actionIndex < actionsLength; actionIndex++){
							i = 0;
							SaveTextEntry[] actionXmlEntries = actions[actionIndex].getSaveTextEntry();
							Action2 action = d.getAction(actionIndex);
							originalId = action.getActionTextTranslationKey();
							// Each action carries its text entries in a fixed order: action text
							// at 0, device name at 1, equipment id at 2, location description at
							// 3. The action list is paired with the diagnostic's actions by index.
							actualId = actionXmlEntries[i].getId();
							if (!originalId.equals(actualId)){ // Set only if different
								if (doesTranslationKeyExistInTranslationTable(actualId)){
									action.setActionTextTranslationKey(actualId);
								}
							}
							originalId = action.getDeviceNameTranslationKey();
							i++;
							actualId = actionXmlEntries[i].getId();
							if (!originalId.equals(actualId)){ // Set only if different
								if (doesTranslationKeyExistInTranslationTable(actualId)){
									action.setDeviceNameTranslationKey(actualId);
								}
							}
							originalId = action.getEquipmentIdTranslationKey();
							i++;
							actualId = actionXmlEntries[i].getId();
							if (!originalId.equals(actualId)){ // Set only if different
								if (doesTranslationKeyExistInTranslationTable(actualId)){
									action.setEquipmentIdTranslationKey(actualId);
								}
							}
							originalId = action.getLocationDescTranslationKey();
							i++;
							actualId = actionXmlEntries[i].getId();
							if (!originalId.equals(actualId)){ // Set only if different
								if (doesTranslationKeyExistInTranslationTable(actualId)){
									action.setLocationDescTranslationKey(actualId);
								}
							}
						}
					}
					// Only the first instance whose diagnostic id matches the saved id is
					// restored.
					instanceIndex = diagnosticInstancesSize;
				}
			}
		}
		return true;
	}

	// Methods for counting the number of times a Key string is used.
	/**
	 * @param diagnosticInstance
	 * Increments the counter for the display strings for the given diagnostic instance.
	 * Note - it must be the client's responsibility to make sure that this method is called always as a pair
	 * with the reduceTheTranslationKeyCounterForDiagnosticStrings() method so that the counters
	 * go back to zero if the changes aren't accepted by the user.
	 * @return true
	 */
	public boolean incrementTheTranslationKeyCounterForDiagnosticStrings(DiagnosticInstance2 diagnosticInstance){


		Diagnostic[] diagnostics = diagnosticInstance.getSafetyDiagnostics();
		int size  = diagnostics.length;

		// This must visit exactly the same keys as
		// reduceTheTranslationKeyCounterForDiagnosticStrings, or the counters drift away from zero
		// after an increment/reduce pair.
		incrementNoOfTimesStringIsUsed(diagnosticInstance.getDiagnosticNameTranslationKey(),false);
		for (int i = 0; i < size; i++){
			// Null diagnostic slots and a null action list are skipped here, and the reduce and
			// print methods skip them the same way.
			if (diagnostics[i] != null){
				DiagnosticError de = diagnostics[i].getError();
				incrementNoOfTimesStringIsUsed(de.getErrorTextTranslationKey(),false);
				incrementNoOfTimesStringIsUsed(de.getEquipmentIdTranslationKey(),false);
				incrementNoOfTimesStringIsUsed(de.getDeviceNameTranslationkey(),false);
				incrementNoOfTimesStringIsUsed(de.getLocationDescTranslationKey(),false);
				List<Action2> actions = diagnostics[i].getActions();
				if (actions != null){
					int actionsSize = actions.size();
					for (int j = 0; j < actionsSize; j++){
						Action2 action = actions.get(j);
						incrementNoOfTimesStringIsUsed(action.getActionTextTranslationKey(),false);
						incrementNoOfTimesStringIsUsed(action.getEquipmentIdTranslationKey(),false);
						incrementNoOfTimesStringIsUsed(action.getDeviceNameTranslationKey(),false);
						incrementNoOfTimesStringIsUsed(action.getLocationDescTranslationKey(),false);
					}
				}
			}
		}
		return true;
	}

	/**
	 * @param diagnosticInstance
	 * Reduce the counter for all the text Keys used for display strings for the given diagnostic instance.
	 * Note - it must be the client's responsibility to make sure that this method is called as a pair
	 * with the incrementTheTranslationKeyCounterForDiagnosticStrings() method so that the counters
	 * go back to zero if the changes weren't accepted by the user.
	 * @return true
	 */
	public boolean reduceTheTranslationKeyCounterForDiagnosticStrings(DiagnosticInstance2 diagnosticInstance){
		Diagnostic[] diagnostics = diagnosticInstance.getSafetyDiagnostics();
		int size  = diagnostics.length;

		// This mirrors incrementTheTranslationKeyCounterForDiagnosticStrings key for key. Any key
		// added there must also be added here.
		reduceNoOfTimesStringIsUsed(diagnosticInstance.getDiagnosticNameTranslationKey());
		for (int i = 0; i < size; i++){
			if (diagnostics[i] != null){
				DiagnosticError de = diagnostics[i].getError();
				reduceNoOfTimesStringIsUsed(de.getErrorTextTranslationKey());
				reduceNoOfTimesStringIsUsed(de.getEquipmentIdTranslationKey());
				reduceNoOfTimesStringIsUsed(de.getDeviceNameTranslationkey());
				reduceNoOfTimesStringIsUsed(de.getLocationDescTranslationKey());
				List<Action2> actions = diagnostics[i].getActions();
				if (actions != null){
					int actionsSize = actions.size();
					for (int j = 0; j < actionsSize; j++){
						Action2 action = actions.get(j);
						reduceNoOfTimesStringIsUsed(action.getActionTextTranslationKey());
						reduceNoOfTimesStringIsUsed(action.getEquipmentIdTranslationKey());
						reduceNoOfTimesStringIsUsed(action.getDeviceNameTranslationKey());
						reduceNoOfTimesStringIsUsed(action.getLocationDescTranslationKey());
					}
				}
			}
		}
		return true;
	}

	/**
	 * Prints each display string of the given diagnostic instance in the active project language
	 * together with the number of times its translation key is used.
	 * @param diagnosticInstance
	 * @return true
	 */
	public boolean printTheTranslationKeyCounterForDiagnosticStrings(DiagnosticInstance2 diagnosticInstance){
		Diagnostic[] diagnostics = diagnosticInstance.getSafetyDiagnostics();
		int size  = diagnostics.length;
		String id = null;
		String activeProjectLanguageTag = null;
		// Texts are printed in the active project language, each followed by the usage count of
		// its key.
		activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		// Output goes to standard output, not to the logger.
		System.out.println("---------------------------");
		id = diagnosticInstance.getDiagnosticNameTranslationKey();
		System.out.println(diagnosticInstance.getDiagnosticName(activeProjectLanguageTag) + " : " + getNumberOfTimesStringUsed(id));
		for (int i = 0; i < size; i++){
			if (diagnostics[i] != null){
				DiagnosticError de = diagnostics[i].getError();
				id = de.getErrorTextTranslationKey();
				System.out.println(de.getErrorText(activeProjectLanguageTag) + " : " + getNumberOfTimesStringUsed(id));
				id = de.getEquipmentIdTranslationKey();
				System.out.println(de.getEquipmentId(activeProjectLanguageTag) + " : " + getNumberOfTimesStringUsed(id));
				id = de.getDeviceNameTranslationkey();
				System.out.println(de.getDeviceName(activeProjectLanguageTag) + " : " + getNumberOfTimesStringUsed(id));
				id = de.getLocationDescTranslationKey();
				System.out.println(de.getLocationDescription(activeProjectLanguageTag) + " : " + getNumberOfTimesStringUsed(id));
				List<Action2> actions = diagnostics[i].getActions();
				if (actions != null){
					int actionsSize = actions.size();
					for (int j = 0; j < actionsSize; j++){
						Action2 action = actions.get(j);
						String translationKey = action.getActionTextTranslationKey();
						System.out.println(action.getText(activeProjectLanguageTag) + " : " + getNumberOfTimesStringUsed(translationKey));
						translationKey = action.getEquipmentIdTranslationKey();
						System.out.println(action.getEquipmentId(activeProjectLanguageTag) + " : " + getNumberOfTimesStringUsed(translationKey));
						translationKey = action.getDeviceNameTranslationKey();
						System.out.println(action.getDeviceName(activeProjectLanguageTag) + " : " + getNumberOfTimesStringUsed(translationKey));
						translationKey = action.getLocationDescTranslationKey();
						System.out.println(action.getLocationDescription(activeProjectLanguageTag) + " : " +getNumberOfTimesStringUsed(translationKey));
					}
				}
			}
		}

		System.out.println("---------------------------");
		return true;
	}


	/**
	 * Clear the backup data of current block and project data translation keys.
	 */
	public void clearCurrentBlockAndProjectDataTranslationKeys(){

		// Only the block and project key backup is dropped. The complete multi-language backup is
		// kept.
		_blockAndProjectTranslationKeysBackUpData = null;

	}

	/**
	 * Get a Map of all the strings for the given language and category in the translation table
	 * @param language
	 * The language code
	 * @param category
	 * The category of the text ids
	 * @return the text ids mapped to their strings
	 */
	public Map<String,String> getAllCategoryStringsMap(String language, String category){
		// A TreeMap keeps the result sorted by text id.
		TreeMap<String,String> text = new TreeMap<String,String>();

		// Any exception is logged, and the entries gathered up to that point are returned instead
		// of being thrown.
		try {
				getLanguageStringsByCategory(language, category, text );

		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return text;

	}

	private  void getLanguageStringsByCategory(String languageTag, String category, SortedMap<String,String> map ){

		Object languageString = null;
		String key;
		Object translationMapObject = null;
		for (String keyString: _translationMap.keySet()){
			// Keys of one character or less are never returned.
			if (keyString.length() > 1){
				key = (String) keyString;
				String firstCharacter = firstCharacter(key);
				// The category must equal the text firstCharacter returns for the key.
				if (firstCharacter.equals(category)){ // Reference category
					translationMapObject = _translationMap.get(key);
					if (translationMapObject != null){
						languageString = ((Map<?,?>)translationMapObject).get(languageTag);
						// Missing and empty texts are left out of the result.
						if (languageString != null){
							if (((String)languageString).length() > 0){
								map.put(key, (String) languageString);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Get a Map of the strings for the given language and category that are not longer than the given length.
	 * @param language
	 * The language code
	 * @param category
	 * The category of the text ids
	 * @param maxNumberOfCharacters
	 * The maximum length of a string
	 * @return the text ids mapped to their strings
	 */
	public Map<String,String> getAllCategoryStringsMap(String language, String category, int maxNumberOfCharacters){
		SortedMap<String,String> text = new TreeMap<String,String>();
		Object languageString = null;
		String key;

		try {
				Object translationMapObject = null;
				for (String keyString: _translationMap.keySet()){
					if (keyString.length() > 1){
						key = (String) keyString;
						String firstCharacter = firstCharacter(key);
						if (firstCharacter.equals(category)){ // Reference category
							translationMapObject = _translationMap.get(key);
							languageString = ((Map<?,?>)translationMapObject).get(language);
							if (languageString != null){
								if (((String)languageString).length() > 0){
									// Strings longer than maxNumberOfCharacters are skipped. A
									// limit of zero or less therefore yields an empty map.
									if (((String)languageString).length() <= maxNumberOfCharacters){
										text.put(key, (String) languageString);
									}
								}

							}
						}
					}
				}

		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return text;

	}
}
