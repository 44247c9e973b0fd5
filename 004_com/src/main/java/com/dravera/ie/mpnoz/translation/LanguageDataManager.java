package com.dravera.ie.mpnoz.translation;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class LanguageDataManager {

    private static final Logger logger = LoggerFactory.getLogger(LanguageDataManager.class);
    
    /**
     * Translation key to a map of language tag to text.
     */
    Map<String, Map<String, String>> _translationMap;
	Map<String, Map<String, String>> _translationMapBackUp;
	Map<String, TranslationKeyUsage> _usedTranslationKeyMapForProjectBackUp;
	public boolean _projectUploading;
	MpnozProjectLangSave _completeMultiLanguageDataBackUp;
	MpnozProjectLangSave _completeDiagnosticDataBackUp;
	static LanguageDataManager instance;
	Map<String, TranslationKeyUsage> _mapBackUp;
	private Map<String, TranslationKeyUsage> _usedTranslationKeyMapForProject;
	
	/** Exclusive upper bound for generated keys */
    private static final int MAX_GENERATED_KEY = 99999;
	Set<String> _languageSet;

	private boolean _isOpeningUpProject = false;
	private final Map<String, TranslationKeyUsage> _backUpOfDiagnosticUsedTranslationKeys;
	private final Map<String, Map<String, String>> _backUpOfDiagnosticDataInTranslationMap;
	private final Map<String, Map<String, String>> _backUpOfGlobalTexts;
	
	/**
	 * Key type prefixes, matched against the first character of a translation key.
	 */
	public static final String A_DEFAULT_DEVICE_TEXT = "A";
	public static final String B_SAFETY_DIAG_TEXT = "B";
	public static final String C_PROJECT_TEXT = "C";
	public static final String D_LOCATION_DESC_TEXT = "D";
	public static final String E_GLOBAL_TEXT = "E";
	public static final String F_DIAGNOSTIC_NAME = "F";
	public static final String G_USER_MESSAGES = "G";
	public static final int 	EQUIPMENT_ID_INDEX = 0;
	public static final int		LOC_DESC_INDEX = 1;
	
	private DiagnosticInstance2 _diagnostic;
	private Map<String, Integer> _languagesInDiagnosticBytestream; 
	private boolean _isEquipmentIdTranslationEnabled;
    MpnozProjectLangSave _blockAndProjectTranslationKeysBackUpData;
	private Map<String, Map<String, String>> _macroEditorTranslationMap;
	private Map<String, TranslationKeyUsage> _macroEditorUsedTranslationKeys;
	private Set<String> _macroLanguageSet, _projectLanguageSetBackup;
	private MpnozProjectLangSave _macroCastors, _projectCastorsBackup;
	private String _macroActiveLanguage;
	private String _macroEditorDescriptionKeyBackup;
	private boolean _projectTranslationsLoaded = true;
	public void loadMacroLibraryTranslations() {
		
		// Swaps only when macro data exists and the project data is the live set, so a second call
		// cannot overwrite the project backup with macro data.
		if (_macroEditorTranslationMap != null && _projectTranslationsLoaded) {
			// The project state is copied before the macro data replaces it, so that
			// loadProjectTranslations can put it back.
			_translationMapBackUp = createCopyOfTranslationTable(_translationMap);
			_usedTranslationKeyMapForProjectBackUp = createCopyOfUsedTranslationKeyMap(_usedTranslationKeyMapForProject);
			_projectLanguageSetBackup = new HashSet<String>(_languageSet);
			_projectCastorsBackup = getCurrentBlockDataTranslationKeys();
			_projectTranslationsLoaded = false;
			DiagnosticsManager.getInstance().updateActiveProjectLanguage(_macroActiveLanguage);// sets DiagnosticsManager active project language to the last selected language in the Macro Library Editor
			restoreTranslationTableMap(_macroEditorTranslationMap);
			restoreUsedTranslationKeyMapForProject(_macroEditorUsedTranslationKeys);
			setCurrentBlockAndProjectDataTranslationKeys(_macroCastors);
			// Cleared and refilled rather than reassigned, so any holder of the _languageSet
			// reference sees the change.
			_languageSet.clear();
			_languageSet.addAll(_macroLanguageSet);
			
			
	        }
	}
	
	public void loadProjectTranslations(ProjectInterface projectInterface) {
	// Only while macro data is live. The macro edits are copied first so that a later
	// loadMacroLibraryTranslations resumes them.
	if (_projectTranslationsLoaded == false){
			_macroEditorTranslationMap = createCopyOfTranslationTable(_translationMap);
			_macroEditorUsedTranslationKeys = createCopyOfUsedTranslationKeyMap(_usedTranslationKeyMapForProject);
			_macroLanguageSet = new HashSet<String>(_languageSet);
			_macroCastors = getCurrentBlockDataTranslationKeys();
			// Stored as a display name, which is the form later passed to
			// updateActiveProjectLanguage when the macro data is reloaded or restored.
			_macroActiveLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(DiagnosticsManager.getInstance().getActiveProjectLanguageTag()));//gets Human Readable Name
			restoreTranslationTableMap(_translationMapBackUp);
			restoreUsedTranslationKeyMapForProject(_usedTranslationKeyMapForProjectBackUp);
			setCurrentBlockAndProjectDataTranslationKeys(_projectCastorsBackup);
			_languageSet.clear();
			_languageSet.addAll(_projectLanguageSetBackup);
			_projectTranslationsLoaded = true;
	}
	// Runs whether or not a swap happened above.
	if (projectInterface.getMacroMgrInterface().isEditorSaved()) {  
	    ProgramTableManager tableManager = projectInterface.getMainProgram().getTableManager();
	    String activeLang = tableManager.getActiveProjectLanguage();
	    String diagLang = tableManager.getPilzDiagnosticLanguage(activeLang);
	    DiagnosticsManager.getInstance().updateActiveProjectLanguage(activeLang);
	    DiagnosticsManager.getInstance().updatePilzDiagnosticLanguageTag(diagLang);
	    }
	}
	
	/**
	 * A blank macro state starts with only LOCALE_LANGUAGE_TAG as its language, and that tag is
	 * also the active language.
	 */
	public void setupBlankMacroTranslationMaps() {
		_macroEditorTranslationMap  = new HashMap<>();
		_macroEditorUsedTranslationKeys  = new HashMap<>();
		_macroLanguageSet = new HashSet<String>();
		_macroActiveLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(ProjectLanguageManager.LOCALE_LANGUAGE_TAG));
		_macroLanguageSet.add(ProjectLanguageManager.LOCALE_LANGUAGE_TAG);
		_macroCastors = null;
	}
	
	/**
	 * With _macroEditorTranslationMap null, loadMacroLibraryTranslations does nothing until the
	 * macro maps are set again.
	 */
	public void clearMacroTranslationMaps() {
		_macroEditorTranslationMap = null; 
		_macroEditorUsedTranslationKeys = null;
		_macroLanguageSet = null;
		_macroActiveLanguage = null;
		_macroLanguageSet = null;
		_macroCastors = null;
	}
	
	/**
	 * Snapshot read back by restoreMacroBackupDataOnCancel. It also replaces whatever macro state
	 * loadMacroLibraryTranslations would load next.
	 */
	public void storeMacroBackupDataForCancelling(String descriptiveText){
		_macroEditorTranslationMap = createCopyOfTranslationTable(_translationMap);
		_macroEditorUsedTranslationKeys = createCopyOfUsedTranslationKeyMap(_usedTranslationKeyMapForProject);
		_macroLanguageSet = new HashSet<String>(_languageSet);
		_macroCastors = getCurrentBlockDataTranslationKeys();
		_macroActiveLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(DiagnosticsManager.getInstance().getActiveProjectLanguageTag()));
		_macroEditorDescriptionKeyBackup = descriptiveText;
	}
	
	
	public void restoreMacroBackupDataOnCancel(){
		DiagnosticsManager.getInstance().updateActiveProjectLanguage(_macroActiveLanguage);// sets DiagnosticsManager active project language to the last selected language in the Macro Library Editor
		restoreTranslationTableMap(_macroEditorTranslationMap);
		restoreUsedTranslationKeyMapForProject(_macroEditorUsedTranslationKeys);
		setCurrentBlockAndProjectDataTranslationKeys(_macroCastors);
		_languageSet.clear();
		_languageSet.addAll(_macroLanguageSet);
	}
	 

	public LanguageDataManager()
	{
		_translationMap = new HashMap<String, Map<String, String>>();
		_translationMapBackUp = new HashMap<String, Map<String, String>>();
		_usedTranslationKeyMapForProject = new HashMap<String, TranslationKeyUsage>();
		_languageSet = new HashSet<String>();
        _completeMultiLanguageDataBackUp = new MpnozProjectLangSave();
        _usedTranslationKeyMapForProjectBackUp = new HashMap<String, TranslationKeyUsage>();
		_backUpOfDiagnosticUsedTranslationKeys = new HashMap<String, TranslationKeyUsage>();
		_backUpOfDiagnosticDataInTranslationMap = new HashMap<String, Map<String, String>>();
		_backUpOfGlobalTexts = new HashMap<String, Map<String, String>>();
		_diagnostic = null;
		_languagesInDiagnosticBytestream = new HashMap<String, Integer>();
		_blockAndProjectTranslationKeysBackUpData = new MpnozProjectLangSave();
		_projectUploading = false;
		
		//Get the preference value, if it does not exist, then set preferences to false
		String isEquipIdSubsitutEnabled = PNOZOptions.getInstance().getPreferenceValue("enableEquipIdTranslation");
		// A missing or empty preference is treated as "false" and written back, so the preference
		// always exists after construction.
		if (isEquipIdSubsitutEnabled == null || isEquipIdSubsitutEnabled.equals("")) {
			isEquipIdSubsitutEnabled = Boolean.toString(false);
		}
		PNOZOptions.getInstance().setPreferencesValue("enableEquipIdTranslation", isEquipIdSubsitutEnabled);
		// Boolean.valueOf gives true only for "true" in any case; every other value disables the
		// translation.
		_isEquipmentIdTranslationEnabled = Boolean.valueOf(isEquipIdSubsitutEnabled);
}
	
	/**
	 * Created on the first call and shared afterwards.
	 */
	public static LanguageDataManager getInstance() {
        if (instance == null) {
            instance = new LanguageDataManager();
        }
        return instance;
    }
	
	/**
     * @return a randomly generated key
     */
    public int generateKey() {
        // Returns 0 to 98999 inclusive, i.e. nextInt(99999) yields 0..99998. Keys can repeat
        // between calls.
        Random rand = new Random();
        return rand.nextInt(MAX_GENERATED_KEY);
    }

	/**
	 * A textId of "-1" means the text has no key yet. Returns the key now holding the text, or
	 * "-1" after any exception.
	 */
	public String updateTranslationTable(String langTag, String textStr, String textId, String textType) 
	{
		try
		{
			String key = textId;
			final String KEY_NOT_FOUND = "-1";
			if (key.equals(KEY_NOT_FOUND))
			{
				// Text that already exists for this type reuses its key and raises that key's
				// usage count instead of creating a new key.
				String isStringTranslatable = getTranslationKeyIfStringAlreadyExists(langTag, textStr, textType);
				if (isStringTranslatable != KEY_NOT_FOUND)
				{
					// Whitespace is stripped and trimmed on both sides, so only differences beyond
					// whitespace rewrite the stored text.
					String prevString = ByteStreamUtils.stripWhitespace(getTextStringForUniqueIdAndLanguage(isStringTranslatable, langTag));
					textStr = ByteStreamUtils.stripWhitespace(textStr);
					if (!prevString.trim().equals(textStr.trim())) 
					{
						Map<String, String> val = _translationMap.get(isStringTranslatable);
						if (val != null) 
						{
							val.put(langTag, textStr);
							_translationMap.put(isStringTranslatable, val);
						}
					}
					incrementNoOfTimesStringIsUsed(isStringTranslatable, false);
					return isStringTranslatable;
				}
				// A new key takes its type prefix from textType. Insertion order keeps the first
				// language added first.
				key = getUniqueKey(textType);
				Map<String, String> langVal = new LinkedHashMap<String, String>(); //Make the map ordered on insertion.
				langVal.put(langTag, textStr);
				_translationMap.put(key, langVal);
				TranslationKeyUsage transKeyUsage = new TranslationKeyUsage(key);
				_usedTranslationKeyMapForProject.put(key, transKeyUsage);
				return key;
			}				
			else if (textStr.equals(""))
			{
				// Empty text is stored under the given key without duplicate lookup or usage
				// tracking.
				Map<String, String> langVal = _translationMap.get(key);
				if (langVal == null)
					langVal = ByteStreamUtils.stringMap;
				langVal.put(langTag, textStr);
				_translationMap.put(key, langVal);
			}
			else
			{
				String isStringTranslatable = getTranslationKeyIfStringAlreadyExists(langTag, textStr, textType);
				if (isStringTranslatable != KEY_NOT_FOUND)
				{
					String prevString = ByteStreamUtils.stripWhitespace(getTextStringForUniqueIdAndLanguage(isStringTranslatable, langTag));
					textStr = ByteStreamUtils.stripWhitespace(textStr);
					if (!prevString.trim().equals(textStr.trim())) 
					{
						Map<String, String> val = _translationMap.get(isStringTranslatable);
						if (val != null)
						{
							val.put(langTag, textStr);
							_translationMap.put(textId, val);
						}
					}
					incrementNoOfTimesStringIsUsed(isStringTranslatable, false);
					return isStringTranslatable;
				}
								
				// The text was found nowhere else: the existing entry is updated or a new one is
				// created. A usage record is added only if absent, so existing counts are kept.
				Map<String, String> langVal = _translationMap.get(key);
				if (langVal != null)
				{
					langVal.put(langTag, textStr);
					_translationMap.put(textId, langVal);	
					if (!_usedTranslationKeyMapForProject.containsKey(textId))
					{
						TranslationKeyUsage transKeyUsage = new TranslationKeyUsage(textId);
						_usedTranslationKeyMapForProject.put(textId, transKeyUsage);
					}
				}
				else
				{ 
					// A plain HashMap here, so language order is not kept, unlike new keys at the
					// top.
					Map<String, String> langDicMap = new HashMap<String, String>();
					langDicMap.put(langTag, textStr);
					_translationMap.put(textId, langDicMap);
					TranslationKeyUsage transKeyUsage = new TranslationKeyUsage(textId);
					_usedTranslationKeyMapForProject.put(textId, transKeyUsage);
				}
			}
		} catch (Exception e) {
		    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			// Same value as the not-found marker, so callers cannot tell a failure from "no key".
			return "-1";
		}
		return textId;
	}
	
	public String getMacroEditorDescriptionKeyBackup() {
		return _macroEditorDescriptionKeyBackup;
	}
	
	/**
	 * Removes langTag from every entry. System-defined keys keep it when the language is a Pilz
	 * diagnostic language.
	 */
	public boolean removeLanguageFromTranslationTable(String langTag, ProjectLanguageManager projectLanguageManager) {
	
	    boolean diagTextInEquipCommsByte = false;
		String convertedLangTag = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(langTag));
		String firstLangTarget = projectLanguageManager.getPilzDiagnosticLanguageTag(convertedLangTag);
		PilzSystemTextMappings pilzSysTM = PilzSystemTextMappings.getInstance();
		boolean isPilzDiagnosticLanguage = LanguageUtilities.getInstance().isProjectLanguageAPilzDiagnosticLanguage(convertedLangTag);
		for (String key : _translationMap.keySet()) {
		    if(pilzSysTM.isSystemDefinedKey(key) && isPilzDiagnosticLanguage) {
	            continue;
	        }
		    Map<String, String> langTextMap = _translationMap.get(key);
		    
		    //type prefix of the translation key
	        String translationKeyType = LanguageDataManager.firstCharacter(key);

			// Read before removal so it can be put back below.
			String oldLangValue = langTextMap.get(langTag);
			langTextMap.remove(langTag);
			
			if(translationKeyType.equals(LanguageDataManager.F_DIAGNOSTIC_NAME)){
		        //Iterate through string map and determine if all strings are empty for the corresponding key
		        boolean allEmptyStrings = true;
		        // Stops at the first non-empty text. Null values count as empty.
		        for (Iterator<Map.Entry<String, String>> iterator = langTextMap.entrySet().iterator(); iterator.hasNext() && allEmptyStrings;) {
		            String langTextValue = iterator.next().getValue();
		            if (langTextValue != null) {
		                if(!(langTextValue.length() > 0)) {
		                    continue;
		                } else {
		                    allEmptyStrings = false;
		                    // Once set, this flag stays true for all later keys, so the E check
		                    // below is skipped from then on.
		                    diagTextInEquipCommsByte = true;
		                }
		            }
		        }
		        //no text left: keep the removed text under the Pilz diagnostic language tag
		        if(allEmptyStrings){
		            // If no text is left, the removed text is kept under the Pilz diagnostic
		            // language tag. It may be null if the key had no text for langTag.
		            langTextMap.put(firstLangTarget, oldLangValue);
		        }
		    }
		    
		    if(translationKeyType.equals(LanguageDataManager.E_GLOBAL_TEXT)) {
		        if(!diagTextInEquipCommsByte) {
		            //Iterate through string map and determine if all strings are empty for the corresponding key
    		        boolean allEmptyStrings = true;
    		        for (Iterator<Map.Entry<String, String>> iterator = langTextMap.entrySet().iterator(); iterator.hasNext() && allEmptyStrings;) {
    		            String langTextValue = iterator.next().getValue();
    		            if (langTextValue != null) {
    		                if(!(langTextValue.length() > 0)) {
    		                    continue;
    		                } else {
    		                    allEmptyStrings = false;
    		                }
    		            }
    		        }
    		        if(allEmptyStrings){
    		            diagTextInEquipCommsByte = true;
    		        }
		        }
		    }
		}

		// Called at most once, after all keys have been processed.
		if (diagTextInEquipCommsByte) {
		    DiagnosticRegistryAccess.getRegistry().addDefaultTextToDiagnosticIdValueInUse();
		}
		return removeLanguageFromLanguageSet(langTag);
	}

	public void clearAllTranslationMaps(boolean clearBackUpTables){
		// The main map is always cleared here, whatever clearBackUpTables is.
		clearTranslationMaps(true);
		clearDiagnosticDataBackUp();
		if (clearBackUpTables){
			clearBackUpsForAllTranslationMaps();
		}
	}
	
	/**
	 * With false, the translation texts stay but the languages, usage records and block/project
	 * backup are still dropped.
	 */
	public void clearTranslationMaps(boolean clearTranslationMap){
		if (clearTranslationMap)
			_translationMap.clear();
		_languageSet.clear();
		_usedTranslationKeyMapForProject.clear();
		_blockAndProjectTranslationKeysBackUpData = null;
	}
	
	public void clearUsedTranslationKeyMapForProject(){
		_usedTranslationKeyMapForProject.clear();
	}
	
	public void clearDiagnosticDataBackUp() {
		
		_completeDiagnosticDataBackUp = null;
	}
	/**
	 * Method to get all the key value pairs associated with the given language from the _translationMap.
	 * Entries with null or empty text values are skipped.
	 */
	public Map<String, String> getAllTextStringsAssociatedWithGivenLanguage(String languageTag)
	{
		Map<String, String> textStringMap = new HashMap<String, String>();
		try {
			// An exception ends the scan, and the strings collected so far are returned.
			for (String key : _translationMap.keySet()) {
				String text = _translationMap.get(key).get(languageTag);
				if (text != null && text.length() > 0 )
					textStringMap.put(key, text);
			}
		} catch(Exception e) {
		    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return textStringMap;
	}
	/**
	 * Unlike the method above, empty strings are kept. Keys whose language map is null are
	 * skipped.
	 */
	public Map<String, String> getTextStringsIncludingDuplicatesToBeTranslated(String languageTag){
		Map<String, String> textStringMap = new HashMap<String, String>();
		for (String key : _translationMap.keySet()) {
			Map<String, String> translationMap = _translationMap.get(key);
			if (translationMap != null){
				String text = translationMap.get(languageTag);
				if (text != null){
					textStringMap.put(key, text);
				}
			}
		}
		return textStringMap;
	}
	/**
	 * Debug output to standard out: the size and each key's limit and texts.
	 */
	public void printTranslationLimits()
	{
		System.out.println("_maxStringLimitMapForProject size :"+ _usedTranslationKeyMapForProject.size());
		System.out.println("------------------Max Limit Map----------------------");
		for (String key : _usedTranslationKeyMapForProject.keySet())
		{
			TranslationKeyUsage keyUsage = _usedTranslationKeyMapForProject.get(key);
			System.out.println("Translation Key  "+ key +"....Max Limit: "+ keyUsage.getMaxSizeLimit());
			System.out.println("Text Map  " + getTextMapForTranslationKey(key));
			System.out.println();
		}
	}


}
