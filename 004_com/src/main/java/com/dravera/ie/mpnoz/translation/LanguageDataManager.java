/*
 * Keeps the project's multi-language text table in one process-wide object. The table maps
 * translation keys to maps of language tag to text, and the first character of each key names its
 * text category. A usage map beside it counts how often each key is referenced and holds the
 * longest text the key may carry. Callers add text through updateTranslationTable and the import
 * methods, which reuse a key whose text is already in the category and otherwise draw a new random
 * key; increment and reduce calls keep the counters in step. On project open and after parsing,
 * the read... and populate... methods walk a parsed MpnozProjectLangSave object, point blocks,
 * hardware, pages, messages, diagnostics and globals at its keys, and set each key's size limit.
 * Snapshot fields let the live maps be swapped with the macro editor's, rolled back on cancel, or
 * restored for undo/redo of diagnostic texts.
 */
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
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistry;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Action;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BaseType;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Event;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ImmutableProjectData;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Language;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Project;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.google.common.collect.Maps;
import java.util.SortedMap;
import com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.ImportProgressDialog;
import java.util.Collection;
import com.dravera.ie.mpnoz.project.ModularProject;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointTable;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DevicePrograms;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogBlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotation;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockLocDescSaveTextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Blocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ImmutableElement;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LocationDescriptions;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SpeedMonitorBlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SpeedMonitorBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessageEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessages;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.model.notes.NoteModel;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotations;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.GenericBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntries;
import com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntry;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryFactory;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ActionList;


/**
 * Only one shared instance is reached through getInstance, and all state lives in instance fields.
 * Every caller therefore sees the same table, usage counters, language set and backups, and a
 * change made by one caller is visible to all others at once.
 */
public class LanguageDataManager {

    private static final Logger logger = LoggerFactory.getLogger(LanguageDataManager.class);
    
    /**
     * This is the live table: translation key to a map of language tag to text. Every category
     * lookup, export and cleanup reads the key's first character, so a key must never be empty.
     */
    Map<String, Map<String, String>> _translationMap;
	/**
	 * Snapshot of the table taken by setupBackUpForAllTranslationMaps and also by
	 * loadMacroLibraryTranslations. Both use this one field, so switching to the macro editor
	 * replaces any pending multi-language backup.
	 */
	Map<String, Map<String, String>> _translationMapBackUp;
	/**
	 * Snapshot of the usage map paired with _translationMapBackUp; its usage objects are clones
	 * made by createCopyOfUsedTranslationKeyMap, so counters in it do not move with the live map.
	 */
	Map<String, TranslationKeyUsage> _usedTranslationKeyMapForProjectBackUp;
	/**
	 * Set through setProjectUploadFlag; populateDiagnosticDataWithTransationKeysForParsing reads
	 * it to choose the language of the default diagnostic text that fills empty texts.
	 */
	public boolean _projectUploading;
	/**
	 * Save-form snapshot of all project texts, made by setupCompleteMultiLanguageDataBackUp and
	 * read back by restoreDiagnosticDataBackUp.
	 */
	MpnozProjectLangSave _completeMultiLanguageDataBackUp;
	/**
	 * Diagnostic key layout in save form; set by setDiagnosticTranslationKeyBackUpData and read
	 * back during export by setupLatestMaxStringLimits.
	 */
	MpnozProjectLangSave _completeDiagnosticDataBackUp;
	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	static LanguageDataManager instance;
	/**
	 * Holds the map returned by the most recent createCopyOfUsedTranslationKeyMap call; each call
	 * points it at a new map, so earlier copies stay with whoever received them.
	 */
	Map<String, TranslationKeyUsage> _mapBackUp;
	/**
	 * Key to usage entry: how many project elements reference the key and the largest text size
	 * allowed. A key missing here counts as unused, which removeUnusedStringsFromTranslationTable
	 * and getNumberOfTimesStringUsed rely on.
	 */
	private Map<String, TranslationKeyUsage> _usedTranslationKeyMapForProject;
	
	/** Exclusive upper bound for generated keys */
    private static final int MAX_GENERATED_KEY = 99999;
	/**
	 * Project languages as raw tags, the same form used as keys inside the text maps, not the
	 * display form that the program table manager works with.
	 */
	Set<String> _languageSet;

	/**
	 * Read by isOpeningUpExistingProject and set by setOpeningExistingProject.
	 */
	private boolean _isOpeningUpProject = false;
	/**
	 * Filled by storeBackUpOfDiagnosticDataFromTranslationMap with the usage objects of B, D, E
	 * and F keys; these objects are shared with the live usage map, not cloned.
	 */
	private final Map<String, TranslationKeyUsage> _backUpOfDiagnosticUsedTranslationKeys;
	/**
	 * Copies of the text maps for the same keys as the usage backup above, put back by
	 * restoreDiagnosticDataOnUndoRedoAction.
	 */
	private final Map<String, Map<String, String>> _backUpOfDiagnosticDataInTranslationMap;
	/**
	 * Texts of reserved global (E) keys saved on project open just before they are overwritten
	 * with system texts, and put back by populateGlobalTextsWithBackUpOnProjectOpen.
	 */
	private final Map<String, Map<String, String>> _backUpOfGlobalTexts;
	
	/**
	 * Category prefixes. A generated key is the prefix followed by the number from generateKey, so
	 * "C" with the number 4711 gives "C4711". isTranslationKeyValid accepts only these seven
	 * letters.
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
	
	/**
	 * Diagnostic instance parked by storeTemporaryDiagnostic until getTemporaryDiagnostic reads
	 * it.
	 */
	private DiagnosticInstance2 _diagnostic;
	/**
	 * Used as a set: each language tag found in the diagnostic byte stream maps to 1, so the map's
	 * size is the number of distinct tags.
	 */
	private Map<String, Integer> _languagesInDiagnosticBytestream; 
	/**
	 * Loaded from the "enableEquipIdTranslation" preference in the constructor. When false, export
	 * leaves out C keys that are referenced only as equipment ids.
	 */
	private boolean _isEquipmentIdTranslationEnabled;
    /**
     * Key layout of blocks, hardware, pages and other project texts in save form. The populate...
     * methods read it and return false while it is null.
     */
    MpnozProjectLangSave _blockAndProjectTranslationKeysBackUpData;
	/**
	 * The macro editor's own table, usage map, language set, key layout and active language, kept
	 * aside while the project's state is loaded and swapped in by loadMacroLibraryTranslations.
	 */
	private Map<String, Map<String, String>> _macroEditorTranslationMap;
	private Map<String, TranslationKeyUsage> _macroEditorUsedTranslationKeys;
	private Set<String> _macroLanguageSet, _projectLanguageSetBackup;
	private MpnozProjectLangSave _macroCastors, _projectCastorsBackup;
	private String _macroActiveLanguage;
	/**
	 * Description text saved by storeMacroBackupDataForCancelling and returned by
	 * getMacroEditorDescriptionKeyBackup.
	 */
	private String _macroEditorDescriptionKeyBackup;
	/**
	 * True while the project's texts are in the live maps, false while the macro editor's texts
	 * are; it stops the two swap methods from repeating a swap and overwriting a saved state.
	 */
	private boolean _projectTranslationsLoaded = true;
	/**
	 * Swaps the project out and the macro editor in. The project's table, usage map, languages and
	 * key layout are copied into the *BackUp fields first, then the macro state is copied into the
	 * live maps. Nothing happens when no macro state exists or the macro texts are already loaded.
	 */
	public void loadMacroLibraryTranslations() {
		
		if (_macroEditorTranslationMap != null && _projectTranslationsLoaded) {
			_translationMapBackUp = createCopyOfTranslationTable(_translationMap);
			_usedTranslationKeyMapForProjectBackUp = createCopyOfUsedTranslationKeyMap(_usedTranslationKeyMapForProject);
			_projectLanguageSetBackup = new HashSet<String>(_languageSet);
			_projectCastorsBackup = getCurrentBlockDataTranslationKeys();
			_projectTranslationsLoaded = false;
			DiagnosticsManager.getInstance().updateActiveProjectLanguage(_macroActiveLanguage);// sets DiagnosticsManager active project language to the last selected language in the Macro Library Editor
			// restoreTranslationTableMap copies the macro table, so the macro field keeps its own
			// copy; the usage map, however, receives the macro map's usage objects themselves.
			restoreTranslationTableMap(_macroEditorTranslationMap);
			restoreUsedTranslationKeyMapForProject(_macroEditorUsedTranslationKeys);
			setCurrentBlockAndProjectDataTranslationKeys(_macroCastors);
			_languageSet.clear();
			_languageSet.addAll(_macroLanguageSet);
			
			
	        }
	}
	
	/**
	 * Reverse of loadMacroLibraryTranslations: saves the macro editor's current state into the
	 * macro fields so it can be loaded again later, then restores the project snapshot. The
	 * language resync below runs on every call, even when the project texts were already loaded.
	 */
	public void loadProjectTranslations(ProjectInterface projectInterface) {
	if (_projectTranslationsLoaded == false){
			_macroEditorTranslationMap = createCopyOfTranslationTable(_translationMap);
			_macroEditorUsedTranslationKeys = createCopyOfUsedTranslationKeyMap(_usedTranslationKeyMapForProject);
			_macroLanguageSet = new HashSet<String>(_languageSet);
			_macroCastors = getCurrentBlockDataTranslationKeys();
			// The tag from DiagnosticsManager is turned into its display form, the form later
			// passed to updateActiveProjectLanguage when the macro state is loaded again.
			_macroActiveLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(DiagnosticsManager.getInstance().getActiveProjectLanguageTag()));//gets Human Readable Name
			restoreTranslationTableMap(_translationMapBackUp);
			restoreUsedTranslationKeyMapForProject(_usedTranslationKeyMapForProjectBackUp);
			setCurrentBlockAndProjectDataTranslationKeys(_projectCastorsBackup);
			_languageSet.clear();
			_languageSet.addAll(_projectLanguageSetBackup);
			_projectTranslationsLoaded = true;
	}
	// After a saved macro edit the DiagnosticsManager languages are taken again from the main
	// program's table manager, so they match the restored project rather than the macro editor.
	if (projectInterface.getMacroMgrInterface().isEditorSaved()) {  
	    ProgramTableManager tableManager = projectInterface.getMainProgram().getTableManager();
	    String activeLang = tableManager.getActiveProjectLanguage();
	    String diagLang = tableManager.getPilzDiagnosticLanguage(activeLang);
	    DiagnosticsManager.getInstance().updateActiveProjectLanguage(activeLang);
	    DiagnosticsManager.getInstance().updatePilzDiagnosticLanguageTag(diagLang);
	    }
	}
	
	/**
	 * Starts an empty macro state holding only the default language tag. _macroCastors stays null,
	 * so loading this state clears the block and project key layout.
	 */
	public void setupBlankMacroTranslationMaps() {
		_macroEditorTranslationMap  = new HashMap<>();
		_macroEditorUsedTranslationKeys  = new HashMap<>();
		_macroLanguageSet = new HashSet<String>();
		_macroActiveLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(com.dravera.ie.mpnoz.translation.ProjectLanguageManager.LOCALE_LANGUAGE_TAG));
		_macroLanguageSet.add(com.dravera.ie.mpnoz.translation.ProjectLanguageManager.LOCALE_LANGUAGE_TAG);
		_macroCastors = null;
	}
	
	/**
	 * After this, loadMacroLibraryTranslations does nothing until setupBlankMacroTranslationMaps
	 * or storeMacroBackupDataForCancelling fills the macro fields again.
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
	 * Snapshots the live state into the macro fields so restoreMacroBackupDataOnCancel can roll
	 * back; it must run before that method, which reads these fields without null checks.
	 */
	public void storeMacroBackupDataForCancelling(String descriptiveText){
		_macroEditorTranslationMap = createCopyOfTranslationTable(_translationMap);
		_macroEditorUsedTranslationKeys = createCopyOfUsedTranslationKeyMap(_usedTranslationKeyMapForProject);
		_macroLanguageSet = new HashSet<String>(_languageSet);
		_macroCastors = getCurrentBlockDataTranslationKeys();
		_macroActiveLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(DiagnosticsManager.getInstance().getActiveProjectLanguageTag()));
		_macroEditorDescriptionKeyBackup = descriptiveText;
	}
	
	
	/**
	 * Puts the snapshot from storeMacroBackupDataForCancelling back into the live maps and the
	 * language set; the snapshot fields themselves are kept.
	 */
	public void restoreMacroBackupDataOnCancel(){
		DiagnosticsManager.getInstance().updateActiveProjectLanguage(_macroActiveLanguage);// sets DiagnosticsManager active project language to the last selected language in the Macro Library Editor
		restoreTranslationTableMap(_macroEditorTranslationMap);
		restoreUsedTranslationKeyMapForProject(_macroEditorUsedTranslationKeys);
		setCurrentBlockAndProjectDataTranslationKeys(_macroCastors);
		_languageSet.clear();
		_languageSet.addAll(_macroLanguageSet);
	}
	 

	/**
	 * Starts with empty maps and sets; _completeDiagnosticDataBackUp and all macro fields stay
	 * null until set by their own methods.
	 */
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
		// A missing or empty preference is treated as "false" and written back below, so the
		// preference exists after the first start.
		if (isEquipIdSubsitutEnabled == null || isEquipIdSubsitutEnabled.equals("")) {
			isEquipIdSubsitutEnabled = Boolean.toString(false);
		}
		PNOZOptions.getInstance().setPreferencesValue("enableEquipIdTranslation", isEquipIdSubsitutEnabled);
		// Boolean.valueOf gives true only for "true" in any letter case; any other stored value
		// turns equipment id translation off.
		_isEquipmentIdTranslationEnabled = Boolean.valueOf(isEquipIdSubsitutEnabled);
}
	
	/**
	 * Lazily created on the first call; later calls return the same object.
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
        Random rand = new Random();
        // nextInt with the exclusive bound gives 0 to 99998, so a key has one to five digits after
        // its prefix.
        return rand.nextInt(MAX_GENERATED_KEY);
    }

	/**
	 * Stores textStr for langTag and returns the key that now holds it. With textId "-1" the text
	 * is looked up in category textType and an existing key reused, or else a new key is made.
	 * With a real textId an empty text is written under it directly, while a non-empty text is
	 * still matched against the category first, so the returned key can differ from textId. Any
	 * exception, such as a null key or null text, is logged and "-1" returned.
	 */
	public String updateTranslationTable(String langTag, String textStr, String textId, String textType) 
	{
		try
		{
			String key = textId;
			final String KEY_NOT_FOUND = "-1";
			// "-1" means the caller has no key yet.
			if (key.equals(KEY_NOT_FOUND))
			{
				// Matching ignores letter case, surrounding spaces and whatever
				// ByteStreamUtils.stripWhitespace removes; see
				// getTranslationKeyIfStringAlreadyExists.
				String isStringTranslatable = getTranslationKeyIfStringAlreadyExists(langTag, textStr, textType);
				if (isStringTranslatable != KEY_NOT_FOUND)
				{
					String prevString = ByteStreamUtils.stripWhitespace(getTextStringForUniqueIdAndLanguage(isStringTranslatable, langTag));
					textStr = ByteStreamUtils.stripWhitespace(textStr);
					// Since the match ignored case, the stored text can still differ here.
					// Example: stored "Motor" and new "motor" match, differ in this comparison,
					// and "motor" replaces the stored text for langTag.
					if (!prevString.trim().equals(textStr.trim())) 
					{
						Map<String, String> val = _translationMap.get(isStringTranslatable);
						if (val != null) 
						{
							val.put(langTag, textStr);
							_translationMap.put(isStringTranslatable, val);
						}
					}
					// Each reuse counts as one more reference to the shared key.
					incrementNoOfTimesStringIsUsed(isStringTranslatable, false);
					return isStringTranslatable;
				}
				// New key in category textType, redrawn until unused; see getUniqueKey.
				key = getUniqueKey(textType);
				Map<String, String> langVal = new LinkedHashMap<String, String>(); //Make the map ordered on insertion.
				langVal.put(langTag, textStr);
				_translationMap.put(key, langVal);
				TranslationKeyUsage transKeyUsage = new TranslationKeyUsage(key);
				// The new key is registered with the count TranslationKeyUsage starts with; no
				// increment is done on this path.
				_usedTranslationKeyMapForProject.put(key, transKeyUsage);
				return key;
			}				
			else if (textStr.equals(""))
			{
				// An empty text bypasses matching, because getTranslationKeyIfStringAlreadyExists
				// never matches "", and is written for langTag under the given key; the usage map
				// is not touched on this path.
				Map<String, String> langVal = _translationMap.get(key);
				if (langVal == null)
					langVal = new HashMap<String, String>();
				langVal.put(langTag, textStr);
				_translationMap.put(key, langVal);
			}
			else
			{
				// Same reuse as on the "-1" path: if another key in the category already holds
				// this text, that key is returned and textId is left unchanged.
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
							_translationMap.put(isStringTranslatable, val);
						}
					}
					incrementNoOfTimesStringIsUsed(isStringTranslatable, false);
					return isStringTranslatable;
				}
								
				// No match: the text goes under textId itself, and textId is registered in the
				// usage map if it was not there yet.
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
					Map<String, String> langDicMap = new HashMap<String, String>();
					langDicMap.put(langTag, textStr);
					_translationMap.put(textId, langDicMap);
					TranslationKeyUsage transKeyUsage = new TranslationKeyUsage(textId);
					_usedTranslationKeyMapForProject.put(textId, transKeyUsage);
				}
			}
		} catch (Exception e) {
		    // "-1" tells callers nothing was stored; updateTranslationTableWithMap refuses that
		    // key.
		    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return "-1";
		}
		// Reached on the empty-text path and when the text was stored under textId.
		return textId;
	}
	
	public String getMacroEditorDescriptionKeyBackup() {
		return _macroEditorDescriptionKeyBackup;
	}
	
	/**
	 * Removes langTag from every entry and then from the language set. System-defined keys keep
	 * their texts when the language is a diagnostic language. Diagnostic name (F) keys left
	 * without any text get the removed text back under the language's diagnostic language tag. The
	 * result is that of removeLanguageFromLanguageSet, which is always true.
	 */
	public boolean removeLanguageFromTranslationTable(String langTag, ProjectLanguages projectLanguageManager) {
	
	    boolean diagTextInEquipCommsByte = false;
		// The display form is what the language manager and LanguageUtilities take; the raw
		// langTag is the key inside the text maps.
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

			// Read before removal so an F key can keep the text under another tag; it is null when
			// the key had no text for langTag.
			String oldLangValue = langTextMap.get(langTag);
			langTextMap.remove(langTag);
			
			if(translationKeyType.equals(LanguageDataManager.F_DIAGNOSTIC_NAME)){
		        //Iterate through string map and determine if all strings are empty for the corresponding key
		        boolean allEmptyStrings = true;
		        // The loop stops at the first non-empty text; null and empty texts count as empty.
		        // Example: {de:"", fr:"Pompe"} stops at fr and marks the key as still holding
		        // text.
		        for (Iterator<Map.Entry<String, String>> iterator = langTextMap.entrySet().iterator(); iterator.hasNext() && allEmptyStrings;) {
		            String langTextValue = iterator.next().getValue();
		            if (langTextValue != null) {
		                if(!(langTextValue.length() > 0)) {
		                    continue;
		                } else {
		                    allEmptyStrings = false;
		                    // The flag is shared by all keys and never reset inside the loop, so
		                    // once any F key keeps text, the E check below is skipped for the keys
		                    // that follow.
		                    diagTextInEquipCommsByte = true;
		                }
		            }
		        }
		        //no text left: keep the removed text under the Pilz diagnostic language tag
		        if(allEmptyStrings){
		            // oldLangValue may be null, in which case a null text is stored under the
		            // diagnostic language tag.
		            langTextMap.put(firstLangTarget, oldLangValue);
		        }
		    }
		    
		    if(translationKeyType.equals(LanguageDataManager.E_GLOBAL_TEXT)) {
		        // An E key with no text left also sets the flag, but only while no earlier key has
		        // set it.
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

		// Once any key has set the flag, the registry is asked to add default text to the
		// diagnostic id values in use.
		if (diagTextInEquipCommsByte) {
		    DiagnosticRegistryAccess.getRegistry().addDefaultTextToDiagnosticIdValueInUse();
		}
		return removeLanguageFromLanguageSet(langTag);
	}

	/**
	 * Always empties the live table, language set and usage map and drops both save-form backups;
	 * with clearBackUpTables the two map snapshots are emptied as well.
	 */
	public void clearAllTranslationMaps(boolean clearBackUpTables){
		clearTranslationMaps(true);
		clearDiagnosticDataBackUp();
		if (clearBackUpTables){
			clearBackUpsForAllTranslationMaps();
		}
	}
	
	/**
	 * The language set and usage map are always cleared; only the table depends on the flag. The
	 * block and project key layout is dropped too, so the populate... methods return false until
	 * it is set again.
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
		// A null text map for any key throws inside the loop; the exception is logged and the
		// entries collected up to that point are returned.
		Map<String, String> textStringMap = new HashMap<String, String>();
		try {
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
	 * Unlike getAllTextStringsAssociatedWithGivenLanguage, empty texts are included here and null
	 * text maps are skipped instead of throwing.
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
	 * Debug output only: writes each usage entry's limit and its texts to standard output.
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

	// ********************************************************************************************************************
	// Various Methods
	// ********************************************************************************************************************

	/**
	 * Purely for debugging purposes. Prints the translation table and the texts of
	 * the project's hardware, blocks, connection points and pages.
	 */
	public void printTranslationTable(ProgramTableManager programTableManager) {
		// Debug output to standard output; of the table itself only category C keys are listed,
		// each with its usage count.
		System.out.println("_translationMap size :" + _translationMap.size());
		System.out.println("------------------All Translation Map----------------------");
		Iterator<String> it = _translationMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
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
		// All texts below are printed in the active project language taken from
		// DiagnosticsManager.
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
			// Diagnostic point blocks were added to the list above but are skipped here, as are
			// blocks whose storesTranslationKeysInBlock is false.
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
		// Returns the live map, not a copy; a caller's changes go straight into the table.
		return _translationMap;
	}

	/**
	 * Returns the translation entries that have text in at least one project
	 * language. Null texts are replaced by empty strings.
	 */
	public Map<String, Map<String, String>> getTranslationMapForExportingToCSVFile() {
		// Keeps only keys with a non-empty text in some project language. The result is a TreeMap,
		// so keys come sorted, but its values are the live inner maps, not copies.
		Set<String> langSet = getProjectLanguageSet();

		// keys without text in any project language are left out of the export
		Map<String, Map<String, String>> transMapNew = new TreeMap<>();
		for (String key : _translationMap.keySet()) {
			Map<String, String> langTextMap = _translationMap.get(key);
			if (langTextMap != null) {
				for (String language : langTextMap.keySet()) {
					String textStr = langTextMap.get(language);
					// Null texts are replaced by "" in the live table as a side effect of building
					// the export.
					if (textStr == null) {
						textStr = "";
						langTextMap.put(language, textStr);
					}
					if (textStr.length() > 0 && langSet.contains(language)) {
						// A second matching language puts the same key again with the same map,
						// which changes nothing.
						transMapNew.put(key, langTextMap);
					}
				}
			}
		}
		return transMapNew;
	}

	/**
	 * Returns the live snapshot map; see setupBackUpForAllTranslationMaps.
	 */
	public Map<String, Map<String, String>> getTranslationMapBackUp() {
		return _translationMapBackUp;
	}

	/**
	 * Update one entry of the Translation Map
	 *
	 * @return wasAbleToUpdate
	 */
	public boolean updateTranslationTableWithMap(String key, Map<String, String> map) {
		// "-1" is the "no key" value and is never stored. Any other key, even a new one, is
		// accepted, and its entry is replaced by the given map object itself.
		if (key.equals("-1")) {
			return false;
		}
		_translationMap.put(key, map);
		return true;
	}

	/**
	 * Redraws until the candidate is not already a key of the table; with prefix "B" a draw of 42
	 * gives "B42". Keys present only in the usage map are not checked.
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
		// The empty map for an unknown key is not in the table: a caller that writes to it must
		// put it back, as updateTranslationTableOnReadingXMLFile does.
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
		// Null and "-1" both mean "no key" and give "", as do an unknown key, a missing language
		// and a null text.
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

	/**
	 * True only when at least two texts of the category match tr_text ignoring case, so the entry
	 * being edited counts as one match. Each stored text is trimmed before comparing; tr_text is
	 * not.
	 */
	public boolean isTextStringDuplicatedForLangAndCategory(
			String tr_text,
			String currentTextEditingLang,
			String category) {

		int count = 0;
		Map<String, String> categoryMap = getAllCategoryStringsMap(category, currentTextEditingLang);
		for (String string : categoryMap.values()) {
			string = string.trim();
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
			// Merges texts of an opened project: for a key already present, each incoming language
			// text overwrites the stored one and other languages stay; a new key takes the
			// incoming inner map object itself.
			Map<String, String> langStrMap = inputTransMap.get(key);
			Map<String, String> ttlanguageTextMap;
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
		// The field now refers to the given map itself, so later changes by either side affect
		// both.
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

		// Adds up to 50 valid languages to the project. Invalid tags and every tag after the
		// fiftieth are collected, and their texts removed from the imported entries. Example: 52
		// valid tags add the first 50, and the last two are dropped from every entry.
		List<String> invalidLangs = new ArrayList<>();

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
				// Texts are removed from the caller's maps in place, and each imported entry then
				// replaces any entry already stored for its key.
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
		// Every imported entry replaces the stored entry for its key and keeps the imported inner
		// map object.
		Set<Map.Entry<String, Map<String, String>>> translationEntrySet = translationTable.entrySet();
		for (Map.Entry<String, Map<String, String>> entry : translationEntrySet) {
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
		// Re-keys one imported diagnostic instance into the live table. Each imported text map is
		// stored under a key chosen by its content, either an existing key with equal text or a
		// new one, and the instance's key fields are changed to those keys. The same instance is
		// returned.
		Map<String, String> diagnosticNameTranslationMap = diagTranslationTable
				.get(diagnosticInstance.getDiagnosticNameTranslationKey());
		if (diagnosticNameTranslationMap != null) {

			// if there is no text in any of the project languages we add in text from first
			// language we can find.
			boolean foundDiagNameString = false;
			// The name can be used as it is when any project language already has a non-empty
			// text.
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

			if (!foundDiagNameString) {
				// no text on any project languages is found, so add the first non-empty text
				// (or the last one checked) to ALL project languages
				String anyTextString = "";
				// Takes the first non-empty text in the map's iteration order; if all are empty,
				// the last value examined remains.
				for (Map.Entry<String, String> string : diagnosticNameTranslationMap.entrySet()) {
					anyTextString = string.getValue();
					if (!anyTextString.equals("")) {
						break;
					}
				}
				// The chosen text is written under every project language, so the name shows in
				// each of them.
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
				if (safetyDiagnostic != null) {
					DiagnosticError error = safetyDiagnostic.getError();
					if (error != null) {
						// Error Text
						diagnosticTextIdTranslationMap = diagTranslationTable.get(error.getErrorTextTranslationKey());
						if (diagnosticTextIdTranslationMap != null) {
							// The first non-empty imported text finds or creates a B key; the
							// other imported languages are then merged into that key's texts with
							// MPNOZUtil.concatenateMaps. If every text is empty the key is "-1",
							// nothing is stored and the field becomes "-1".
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
							// Location descriptions go to category D; the other error and action
							// texts go to B.
							String translationKey = getTranslationKeyForDiagnosticImport(textMap4, "D");
							updateTranslationTableWithMap(
									translationKey,
									MPNOZUtil.concatenateMaps(getTextMapForTranslationKey(translationKey),
											textMap4));
							error.setLocationDescTranslationKey(translationKey);
						}

					}
					// Actions are handled like the error above, each of their four texts re-keyed
					// separately.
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

	/**
	 * For each imported global with a key, the factory's global of the same value gets a key for
	 * the imported text. The usage of the key it held before is reduced first, even when no
	 * imported text is found afterwards.
	 */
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
					// Matched by value; null means the factory has no global with that value, and
					// its text is then skipped.
					APNOZGlobal globalTmp = factory.getPNOZGlobalFromValue(global[i].getValue());
					// reduce the usage count of the key the existing global currently has
					if (globalTmp != null && !globalTmp.getGlobalNameTranslationKey().equals("-1"))
						reduceNoOfTimesStringIsUsed(globalTmp.getGlobalNameTranslationKey());

					Map<String, String> globalTextMap = diagTranslationTable.get(trId);
					if (globalTextMap != null && !globalTextMap.isEmpty()) {
						if (globalTmp != null) {
							// E is the category for global texts.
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

			// Hands the factory's own globals array back to it after its entries were changed.
			factory.setGlobals(factory.getGlobals());
		}
	}

	/**
	 * This is used when importing the translated LanguageData text. Only for
	 * importing the single strings and not the whole table.
	 */
	public boolean importTranslatedLanguageTextStrings(String language, List<TextEntry> translatedLanguageDataList) {
		// Only keys already in the table are updated; unknown ids are ignored, and texts in other
		// languages are kept.
		for (TextEntry languageData : translatedLanguageDataList) {
			// Go through all the translated strings
			String code = languageData.getId();
			String translatedText = languageData.getSrcText();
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

	/**
	 * Replaces the usage map reference with the caller's map; no copy is made.
	 */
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

	/**
	 * Removes the tag only from the set; its texts stay in the table.
	 */
	public boolean removeLanguageFromLanguageSet(String language) {
		_languageSet.remove(language);
		return true;
	}

	/**
	 * The live set of raw tags, not a copy.
	 */
	public Set<String> getProjectLanguageSet() {
		return _languageSet;
	}

	/**
	 * The usage entry is always removed; the texts only when removeAllRefToKeyFromTranslationTable
	 * is true, otherwise the key stays in the table uncounted.
	 */
	public boolean removeKeyInTranslationTable(String key, boolean removeAllRefToKeyFromTranslationTable) {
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
			// Any read failure is logged and turned into null, which
			// readCompleteMultiLangaugesData treats as a missing file.
			return new ProjectLangSaveHandler(false).readXMLSaveFile(fileName, flag);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return null;
		}
	}

	
	/**
	 * This is invoked when loading data from ProjectLangSave Object.
	 * 
	 * @param projectManager
	 * @param completeDataObject
	 * @return true if the data was read, false otherwise
	 */
	public boolean readDataFromMultiLanguageDataObject(ProjectManager projectManager, MpnozProjectLangSave completeDataObject)
	{
		boolean success = false;
		int numberOfTries = 0;

		try
		{
			// Any exception raised while applying the data is logged and reported as false;
			// changes made before it stay in place.
			success = readCompleteMultiLangaugesData(projectManager, completeDataObject);
		}
		catch (Exception e1)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(), e1);
			success = false;
		}
		return success;
	}
	
	/**
	 * Applies a parsed save file to the open project in a fixed order: languages, active language,
	 * priority, scope and responsibility globals, diagnostic texts, immutable-project settings,
	 * then block and hardware texts. Keys from the file are used only when they already exist in
	 * the table, so the table must be loaded first. Returns false only for a null object.
	 */
	public boolean readCompleteMultiLangaugesData(ProjectManager projectManager, MpnozProjectLangSave completeDataObject)
	{
		if (completeDataObject == null)
		{
			logger.info("The Mapping file does not exist or cannot be found ");
			return false;
		}

		Locale locale;
		
		ProjectLanguageManager languageMiddleman = projectManager.getLanguageInterface();
		
		// region SET PROJECT AND DIAGNOSTIC LANGUAGES

		// Retrieve languages from file
		DiagnosticRegistry diagnosticRegistry = DiagnosticRegistryAccess.getRegistry();

		String projectLang;
		String diagLang;
		// Languages in the file that are not already project languages are ignored; for the others
		// the diagnostic language from the file is set.
		List<Language> languageList = completeDataObject.getLanguageSet().getLanguage();
		for (Language language2 : languageList)
		{
			projectLang = language2.getProjectLanguage();
			locale = new Locale(projectLang);
			projectLang = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);
			
			if (languageMiddleman.isLanguageInProjectLanguageSet(projectLang))
			{
				diagLang = language2.getDiagnosticLanguage();
				locale = new Locale(diagLang);
				diagLang = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);
				
				languageMiddleman.updateProjectAndDiagnosticLanguageSet(projectLang, diagLang);
			}
		}

		// Update active language based on language file.
		String activeLanguage = completeDataObject.getActiveLanguage();
		// activeLanguage stays a raw tag and is used below as the language of the texts written
		// under new keys.
		locale = new Locale(activeLanguage);
		String activeLanguageDisplay = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);
		// A file naming an active language the project lacks adds that language before making it
		// active.
		if (!languageMiddleman.isLanguageInProjectLanguageSet(activeLanguageDisplay))
		{
			projectManager.getMainProgram().getTableManager().addProjectLanguage(activeLanguageDisplay);
		}
		projectManager.getMainProgram().getTableManager().setActiveProjectLanguage(activeLanguageDisplay);
		
		
		// GLOBALS TRANSLATION
		
		Map<String, String> pilzSystemGlobalsTranslationKeyMap = PilzSystemTextMappings.getInstance().getPilzSystemGlobalsTranslationKeyMap();
		
		// For each saved priority, the global with the same byte value is switched to the file's
		// key. The type is parsed as an int and cast to byte, so "200" compares as -56.
		SaveTextEntry[] saveTextEntriesPriorities = completeDataObject.getPriorities().getSaveTextEntry();
		APNOZGlobal[] globals = PrioFactory.instance().getGlobals();
		APNOZGlobal priority = null;
		int type = 0;
		

		for (SaveTextEntry saveTextEntry : saveTextEntriesPriorities)
		{
			type = Integer.parseInt(saveTextEntry.getType());
			for (int j = 0; j < globals.length; j++)
			{
				priority = globals[j];
				if (priority.getValue() == (byte) type)
				{
					String translationKey = saveTextEntry.getId();
					
					String oldKey = globals[j].getGlobalNameTranslationKey();
					
					String oldKeyText = globals[j].getText(activeLanguage);
					
					// The old key is removed from the table and usage map entirely; the file's key
					// is then counted and limited to 32 characters.
					if (!oldKey.equals(translationKey) && doesTranslationKeyExistInTranslationTable(translationKey))
					{
						// now update translation map
						removeKeyInTranslationTable(oldKey, true);

						globals[j].setGlobalNameTranslationKey(translationKey);

						boolean isPilzSystemText = pilzSystemGlobalsTranslationKeyMap.containsValue(translationKey);
						// For a system text key an existing count is not raised; a key missing
						// from the usage map is still added.
						incrementNoOfTimesStringIsUsed(translationKey, isPilzSystemText);
						// now set the maximum size of the new key in the translation table
						setTranslationKeyMaxLimit(translationKey, 32);
					}
					// Ends the inner loop after the first global with that value.
					j = globals.length;
				}
			}
		}
		
		// Scopes and responsibilities follow the same steps as priorities.
		SaveTextEntry[] saveTextEntriesScopes = completeDataObject.getScopes().getSaveTextEntry();
		APNOZGlobal[] scopes = ScopeFactory.instance().getGlobals();
		
		for (SaveTextEntry saveTextEntry : saveTextEntriesScopes)
		{
			type = Integer.parseInt(saveTextEntry.getType());
			for (int j = 0; j < scopes.length; j++)
			{
				priority = scopes[j];
				if (priority.getValue() == (byte) type)
				{
					
					String oldKey = scopes[j].getGlobalNameTranslationKey();
					String oldKeyText = scopes[j].getText(activeLanguage);
					
					String translationKey = saveTextEntry.getId();
					if (!oldKey.equals(translationKey) && doesTranslationKeyExistInTranslationTable(translationKey))
					{
						// now update translation map
						removeKeyInTranslationTable(oldKey, true);

						scopes[j].setGlobalNameTranslationKey(translationKey);

						boolean isPilzSystemText = pilzSystemGlobalsTranslationKeyMap.containsValue(translationKey);
						incrementNoOfTimesStringIsUsed(translationKey, isPilzSystemText);
						// now set the maximum size of the new key in the translation table
						setTranslationKeyMaxLimit(translationKey, 32);
					}
					j = scopes.length;
				}
			}
		}
		
		SaveTextEntry[] saveTextEntriesResponsibilities = completeDataObject.getResponsibilities().getSaveTextEntry();
		APNOZGlobal[] responsibilities = ResponsibilityFactory.instance().getGlobals();
		
		for (SaveTextEntry saveTextEntry : saveTextEntriesResponsibilities)
		{
			type = Integer.parseInt(saveTextEntry.getType());
			for (int j = 0; j < responsibilities.length; j++)
			{
				priority = responsibilities[j];
				if (priority.getValue() == (byte) type)
				{
					
					String oldKey = responsibilities[j].getGlobalNameTranslationKey();
					String oldKeyText = responsibilities[j].getText(activeLanguage);
					
					String translationKey = saveTextEntry.getId();
					if (!oldKey.equals(translationKey) && doesTranslationKeyExistInTranslationTable(translationKey))
					{
						// now update translation map
						removeKeyInTranslationTable(oldKey, true);

						responsibilities[j].setGlobalNameTranslationKey(translationKey);

						boolean isPilzSystemText = pilzSystemGlobalsTranslationKeyMap.containsValue(translationKey);
						incrementNoOfTimesStringIsUsed(translationKey, isPilzSystemText);
						// now set the maximum size of the new key in the translation table
						setTranslationKeyMaxLimit(translationKey, 32);
					}
					j = responsibilities.length;
				}
			}
		}
		
		// SAFETY DIAGNOSTICS AND ACTION TRANSLATION KEYS
		
		int maxDiagDeviceName = projectManager.getMainProgram().getTableManager().getMaxDiagnosticDeviceNameSize();
		// Size limits for diagnostic texts: device name and equipment id come from the table
		// manager, location descriptions are 32, error and action texts 256 and diagnostic names
		// 54.
		int maxDiagEqpId = projectManager.getMainProgram().getTableManager().getMaxDiagnosticEquipmentIDSize();
		int maxDiagLocDesc = 32;
		
		int baseTypeId;
		
		// first get the base types for each diagnostic
		for (BaseType baseType : completeDataObject.getBaseTypes().getBaseType())
		{
			// Each saved base type names a registry base type and a diagnostic id; only the first
			// instance with that id is updated.
			baseTypeId = baseType.getDiagnosticId();
			
			BaseType3 baseType3 = diagnosticRegistry.getBaseTypeFromString(baseType.getType());
			List<DiagnosticInstance2> list = baseType3.getBaseDiagnosticTypeInstanceList();
			DiagnosticInstance2 spc;
			int len = list.size();
			for (int i = 0; i < len; i++)
			{
				spc = list.get(i);
				if (spc.getDiagnosticId() == baseTypeId)
				{
					String oldKey = spc.getDiagnosticNameTranslationKey();
					String oldValue = spc.getDiagnosticName(activeLanguage);
					// update diagnostic name key
					String newKey = baseType.getSaveTextEntry().getId();
					// The instance's current name in the active language is written under the new
					// key before the old key is removed; see
					// updateTranslationTableOnReadingXMLFile.
					if (!newKey.equals(oldKey) && doesTranslationKeyExistInTranslationTable(newKey))
					{
						// this call updates the translation table value
						updateTranslationTableOnReadingXMLFile(newKey, oldKey, oldValue, activeLanguage, 54);
						spc.setDiagnosticNameTranslationKey(newKey); // update diagnostic_instance
					}
					
					// now the user defined events
					
					Event[] events = baseType.getEventList().getEvent();
					
					SaveTextEntry textEntry[];
					
					DiagnosticError error;

					Diagnostic diagnostic = null;
					
					// Events are matched to non-default safety diagnostics by position: event n
					// updates spcInstances.get(n), so both lists must share one order and the list
					// must have at least as many entries.
					List<Diagnostic> spcInstances = spc.getNonDefaultSafetyDiagnostics();

					for (int event = 0; event < events.length; event++)
					{
						// array consisting of :
						//  0. text
						//  1. device name
						//  2. equipment id
						//  3. location description
						textEntry = events[event].getSaveTextEntry();
						
						diagnostic = spcInstances.get(event);
						
						error = diagnostic.getError();
						
						oldKey = error.getErrorTextTranslationKey();
						oldValue = error.getErrorText(activeLanguage);
						
						newKey = textEntry[0].getId();
						
						if (!newKey.equals(oldKey) && doesTranslationKeyExistInTranslationTable(newKey))
						{
							updateTranslationTableOnReadingXMLFile(newKey, oldKey, oldValue, activeLanguage, 256);
							error.setErrorTextTranslationKey(newKey); // update event
						}
						
						oldKey = error.getDeviceNameTranslationkey();
						oldValue = error.getDeviceName(activeLanguage);
						
						newKey = textEntry[1].getId();
						
						if (!newKey.equals(oldKey) && doesTranslationKeyExistInTranslationTable(newKey))
						{
							updateTranslationTableOnReadingXMLFile(newKey, oldKey, oldValue, activeLanguage, maxDiagDeviceName);
							error.setDeviceNameTranslationKey(newKey); // update event
						}

						oldKey = error.getEquipmentIdTranslationKey();
						oldValue = error.getEquipmentId(activeLanguage);
						
						newKey = textEntry[2].getId();
						
						if (!newKey.equals(oldKey) && doesTranslationKeyExistInTranslationTable(newKey))
						{
							updateTranslationTableOnReadingXMLFile(newKey, oldKey, oldValue, activeLanguage, maxDiagEqpId); 
							error.setEquipmentIdTranslationKey(newKey); // update event
						}
						
						oldKey = error.getLocationDescTranslationKey();
						oldValue = error.getLocationDescription(activeLanguage);
						
						newKey = textEntry[3].getId();
						
						if (!newKey.equals(oldKey) && doesTranslationKeyExistInTranslationTable(newKey))
						{
							updateTranslationTableOnReadingXMLFile(newKey, oldKey, oldValue, activeLanguage, 32); 
							error.setLocationDescTranslationKey(newKey); // update event
						}

					
						// Actions are matched by position too: saved action n updates
						// diagnostic.getAction(n), with the same four entries in the same order as
						// for errors.
						Action[] actions = events[event].getActionList().getAction();

						for (int action = 0; action < actions.length; action++)
						{
							textEntry = actions[action].getSaveTextEntry();
							
							Action2 diagnosticAction = diagnostic.getAction(action);
							
							oldKey = diagnosticAction.getActionTextTranslationKey();
							oldValue = diagnosticAction.getText(activeLanguage);
								
							newKey = textEntry[0].getId();
							
							if (!newKey.equals(oldKey) && doesTranslationKeyExistInTranslationTable(newKey))
							{
								updateTranslationTableOnReadingXMLFile(newKey, oldKey, oldValue, activeLanguage, 256); 
								diagnosticAction.setActionTextTranslationKey(newKey); // update action
							}
							
							oldKey = diagnosticAction.getDeviceNameTranslationKey();
							oldValue = diagnosticAction.getDeviceName(activeLanguage);

							newKey = textEntry[1].getId();
							if (!newKey.equals(oldKey) && doesTranslationKeyExistInTranslationTable(newKey))
							{
								updateTranslationTableOnReadingXMLFile(newKey, oldKey, oldValue, activeLanguage, maxDiagDeviceName);
								diagnosticAction.setDeviceNameTranslationKey(newKey); // update action
							}

							oldKey = diagnosticAction.getEquipmentIdTranslationKey();
							oldValue = diagnosticAction.getEquipmentId(activeLanguage);
							
							newKey = textEntry[2].getId();
							
							if (!newKey.equals(oldKey) && doesTranslationKeyExistInTranslationTable(newKey))
							{
								updateTranslationTableOnReadingXMLFile(newKey, oldKey, oldValue, activeLanguage, maxDiagEqpId);
								diagnosticAction.setEquipmentIdTranslationKey(newKey); // update action
							}
							
							oldKey = diagnosticAction.getLocationDescTranslationKey();
							oldValue = diagnosticAction.getLocationDescription(activeLanguage);
							 
							newKey = textEntry[3].getId();
							if (!newKey.equals(oldKey) && doesTranslationKeyExistInTranslationTable(newKey))
							{
								updateTranslationTableOnReadingXMLFile(newKey, oldKey, oldValue, activeLanguage, maxDiagLocDesc);
								diagnosticAction.setLocationDescTranslationKey(newKey); // update action
							}
						}
					}
					// stop after the matching diagnostic
					i = len;
				}
			}
		}

		// Immutable-project settings are copied only when the flag is set and the data block is
		// present.
		boolean isImmutableProject = completeDataObject.getIsProjectImmutable();
		ImmutableProjectData data = completeDataObject.getImmutableProjectData();

		if (isImmutableProject && (data != null))
		{

			ProjectSettings ps = ProjectSettings.getInstance();
			ps.setIsProjectImmutable(isImmutableProject);
			ps.setExportCompany(data.getExportCompany());
			ps.setExportSource(data.getExportSource());
			ps.setImportTarget(data.getImportTarget());
			ps.setXmlName(data.getExportImportXMLName());
			ps.setXmlVersion(data.getExportImportXMLVersion());
			ps.setDateLastSaved(data.getDateLastSavedOfExportImportFile());
		}

		Project project = completeDataObject.getProject();

		if (project != null)	
		{
			String filever = completeDataObject.getVersion();
			// A save without a version string holds only location descriptions; any other version
			// carries the full project layout.
			if (filever == null || filever.equals("")) // old version
			{
				readLocationDescMultiLanguageData(project, projectManager, activeLanguage);
			}
			else
			{
				readProjectMultiLanguageData(project, projectManager, activeLanguage);
			}
		}
		
		return true;
	}

	/**
	 * Copies every text of fromLanguage to toLanguage, overwriting existing toLanguage texts; keys
	 * without a fromLanguage text are left alone. With notSystemTexts, system-defined E keys are
	 * skipped. Always returns true.
	 */
	public boolean copyProjectLanguage(String fromLanguage, String toLanguage, boolean notSystemTexts)
	{
		Map<String, String> toTranslationMap;
		
		Map<String, Map<String, String>> pilzSystemTextMap = PilzSystemTextMappings.getInstance().getPilzSystemTextMap();

		boolean success = true;
		String translationKey;
		String fromText;
		
		Iterator<String> initialKeyIterator; 
		initialKeyIterator = _translationMap.keySet().iterator();

		String keyFirstCharacter;
		while (initialKeyIterator.hasNext())
		{
			translationKey = initialKeyIterator.next();
			keyFirstCharacter = firstCharacter(translationKey);
			if (notSystemTexts && keyFirstCharacter.equals("E") && pilzSystemTextMap.containsKey(translationKey))
			{
				continue;
			}
															
			toTranslationMap = _translationMap.get(translationKey);
			fromText = toTranslationMap.get(fromLanguage);										
			if (fromText != null)
			{
				toTranslationMap.put(toLanguage, fromText);
				_translationMap.put(translationKey, toTranslationMap);
			}
		}

		return success;
	}
	
	public TreeMap<String, String> getProjectTextsMap(String language)
	{
		return null;
	}
	
	/**
	 * Collects, sorted by key, the texts in the given language of non-default diagnostics plus
	 * non-default priorities, scopes and responsibilities. A later entry replaces an earlier one
	 * with the same key.
	 */
	public TreeMap<String, String> getUserDefinedDiagnosticMap(String language)
	{
		TreeMap<String, String> map = null;
		
		map = new TreeMap<String, String>();

		// Safety diagnostic text translations
		
		DiagnosticInstance2 diagnostic = null;

		// Get diagnostics from user defined base type

		List<BaseType3> baseTypes = DiagnosticRegistryAccess.getRegistry().getBaseTypeList();

		for (BaseType3 baseType : baseTypes)
		{
			if (baseType != null)
			{
				List<DiagnosticInstance2> baseDiagnosticInstances = baseType.getBaseDiagnosticTypeInstanceList();
				// Get diagnostics from user defined base type
				for (DiagnosticInstance2 baseDiagnostic : baseDiagnosticInstances)
				{
					// Only non-default (user-defined) instances are listed.
					if (baseDiagnostic.isNonDefaultDiagnostic())
					{
						// Get diagnostic name translation				
						map.put(baseDiagnostic.getDiagnosticNameTranslationKey(), baseDiagnostic.getDiagnosticName(language));
						
						// Get safety diagnostics from user-defined diagnostics
						Diagnostic[] safetyDiagnostics = baseDiagnostic.getSafetyDiagnostics();
						
						for (Diagnostic safetyDiagnostic : safetyDiagnostics)
						{
							if (safetyDiagnostic != null)
							{
								// Get actions from safety diagnostics
								List<Action2> actions = safetyDiagnostic.getActions();
								if (actions != null)
								{
									for (Action2 action : actions)
									{
										if (action != null)
										{
											// Get action text translation
											map.put(action.getActionTextTranslationKey(), action.getText(language));
											
											// An action's device name, equipment id and location
											// description are listed only when its override value
											// is 1, and only when non-empty.
											if (action.getOverrideValue() == 1)
											{
												String valText = action.getDeviceName(language);
												String eqp = action.getEquipmentId(language);
												String loc = action.getLocationDescription(language);

												if (valText != null && valText.length() > 0)
												{
													map.put(action.getDeviceNameTranslationKey(), valText);
												}

												if (eqp != null && eqp.length() > 0)
												{
													map.put(action.getEquipmentIdTranslationKey(), eqp);
												}

												if (loc != null && loc.length() > 0)
												{
													map.put(action.getLocationDescTranslationKey(), loc);
												}
											}
										}
									}
								}

								// Get error from safety diagnostics
								DiagnosticError error = safetyDiagnostic.getError();
								if (error != null)
								{
									// Get error text translation
									
									map.put(error.getErrorTextTranslationKey(), error.getErrorText(language));
									
									String valText = error.getDeviceName(language);
									String eqp = error.getEquipmentId(language);
									String loc = error.getLocationDescription(language);

									if (valText != null && valText.length() > 0)
									{
										map.put(error.getDeviceNameTranslationkey(), valText);
									}

									if (eqp != null && eqp.length() > 0)
									{
										map.put(error.getEquipmentIdTranslationKey(), eqp);
									}

									if (loc != null && loc.length() > 0)
									{
										map.put(error.getLocationDescTranslationKey(), loc);
									}
								}
							}
						}
					}
				}
			}
		}

		// PRIORITIES/SCOPES/RESPONSIBILITIES
		
		PvisGlobalsManager diagnosticInterface = MiddlewareHolder.getMiddleware().getDiagnosticInterface();
		
		// Keys from these three maps replace diagnostic entries with the same key.
		map.putAll(diagnosticInterface.getNonDefaultPriorityIdsAndTextsOnly(language));
		
		map.putAll(diagnosticInterface.getNonDefaultScopeIdsAndTextsOnly(language));
		
		map.putAll(diagnosticInterface.getNonDefaultResponsibilityIdsAndTextsOnly(language));

		return map;
	}


	/**
	 * The tag is turned into its display form before it becomes the active language; always
	 * returns true.
	 */
	public boolean restoreActiveLanguageTag(ProgramTableManager tableManager, String backUpActiveLanguageTag)
	{
		Locale activeLanguageLocale = new Locale(backUpActiveLanguageTag);

		String formatedDisplayName = LanguageUtilities.getInstance().formatLocaleForDisplay(activeLanguageLocale);

		tableManager.setActiveProjectLanguage(formatedDisplayName);

		return true;
	}

	
	/**
	 * Rolls back to the last setupMultiLanguagesBackup: first the table and usage map, then
	 * languages and diagnostic keys from the save-form snapshot. The diagnostic backup is
	 * refreshed from the restored table and the map snapshots emptied, so
	 * setupMultiLanguagesBackup must run before each call; a second call without it empties the
	 * live table and usage map.
	 */
	public boolean restoreMultiLanguagesBackup(ProgramTableManager tableManager)
	{
		boolean success = false;

		if (_translationMapBackUp != null)
		{
			success = restoreBackUpOfTranslationMaps();
			if (success)
			{
				success = restoreDiagnosticDataBackUp(tableManager);
			}
			storeBackUpOfDiagnosticDataFromTranslationMap();
			clearBackUpsForAllTranslationMaps();
			return success;
		}
		return false;
	}

	public boolean setupCompleteMultiLanguageDataBackUp()
	{
		// Takes a save-form snapshot of all project texts with
		// ProjectLangSaveHandler(true).getProjectTextForXML.
		ProjectLangSaveHandler handler = new ProjectLangSaveHandler(true);
		_completeMultiLanguageDataBackUp = handler.getProjectTextForXML();
		
		return true;
	}



	/**
	 * Query if the complete table has been backed up.
	 *
	 * @return the complete multi language data back up
	 */
	public MpnozProjectLangSave getCompleteMultiLanguageDataBackUp(){

		return _completeMultiLanguageDataBackUp;
	}

	/**
	 * Set up the backup of the multi language translation data.
	 *
	 * @return true, if successful
	 */
	public  boolean setupMultiLanguagesBackup(){

		// Takes the save-form snapshot first and then the map snapshots; the first step's result
		// decides whether the second runs, though it always returns true.
		boolean isOK = setupCompleteMultiLanguageDataBackUp();
		if (isOK){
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

		// Copies two levels, the outer map and each inner map, so texts can change without
		// touching the copy. Keys with a null text map are left out, and every inner map becomes a
		// HashMap, which drops any insertion order.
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
		// The live map is cleared first, so backupTable must not be the live map itself or nothing
		// would be copied back. A null text map becomes an empty one.
		_translationMap.clear();
		Set<String> keys = backupTable.keySet();
		for (String key: keys){
			Map<String,String> value = backupTable.get(key);
			if (value == null){
				value = new HashMap<>();
			}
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
		// Rebuilds the set from language names through LanguageUtilities.getLocale;
		// Locale.toString gives tags such as "de" or "en_US".
		_languageSet.clear();
		Object activeProjectLanguageTag = null;

		int size = languages.size();
		for (int i=0; i < size; i++ ){
			Locale locale = LanguageUtilities.getInstance().getLocale(languages.get(i));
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
		// Restores only which keys the globals and diagnostics point at, taken from the save-form
		// snapshot; texts are not touched. A key from the snapshot is used only when it differs
		// from the current one and still exists in the table. Returns false when there is no
		// snapshot.
		MpnozProjectLangSave backupDataHolder = getCompleteMultiLanguageDataBackUp();
		if (backupDataHolder == null){
			return false;

		}
		DiagnosticRegistry diagnosticRegistry = DiagnosticRegistryAccess.getRegistry();
		List<Language> languages = backupDataHolder.getLanguageSet().getLanguage();
		String projectLanguage;
		String diagnosticLanguage;

		Map<String,String> languageMap = new HashMap<String,String>();

		// The set receives raw tags, while the program table manager receives a map from display
		// project language to display diagnostic language.
		_languageSet.clear();
		for (Language language: languages){
			projectLanguage = language.getProjectLanguage();
			_languageSet.add(projectLanguage);
			Locale locale = new Locale(projectLanguage);
			projectLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);

			diagnosticLanguage = language.getDiagnosticLanguage();
			Locale diagnosticLocale = new Locale(diagnosticLanguage);
			diagnosticLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(diagnosticLocale);
			languageMap.put(projectLanguage, diagnosticLanguage);
		}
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
				if (systemPriorities[i].getValue() == (byte)value){
					String itemId = systemPriorities[i].getGlobalNameTranslationKey();
					textId = priorityEntry.getId();
					if (!itemId.equals(textId)){ // Set only if different
						if (doesTranslationKeyExistInTranslationTable(textId)){
							systemPriorities[i].setGlobalNameTranslationKey(textId);
						}
					}
					// Stops the search after the first matching global.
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
			List<DiagnosticInstance2> instances = diagnosticRegistry.getBaseTypeFromString(blockTypeName).getBaseDiagnosticTypeInstanceList();
			int diagnosticInstancesSize = instances.size();
			for (int instanceIndex = 0; instanceIndex < diagnosticInstancesSize; instanceIndex++){
				di = instances.get(instanceIndex);
				// Only the first instance with the saved id is restored; the assignment at the end
				// of this branch ends the loop.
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
						// Event n belongs to non-default safety diagnostic n; entries 0 to 3 are
						// error text, device name, equipment id and location description.
						Diagnostic d = diagnostics.get(eventIndex);
						DiagnosticError error = d.getError();
						originalId = error.getErrorTextTranslationKey();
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
							// Action n of the saved event belongs to action n of the diagnostic,
							// with the same four entries.
							Action2 action = d.getAction(actionIndex);
							originalId = action.getActionTextTranslationKey();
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


		// Each of the instance's keys is counted once: its name, and four keys per error and per
		// action. Keys of "-1" are skipped by incrementNoOfTimesStringIsUsed.
		Diagnostic[] diagnostics = diagnosticInstance.getSafetyDiagnostics();
		int size  = diagnostics.length;

		incrementNoOfTimesStringIsUsed(diagnosticInstance.getDiagnosticNameTranslationKey(),false);
		for (int i = 0; i < size; i++){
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
		// Mirror of the increment method, lowering the same keys; reduceNoOfTimesStringIsUsed also
		// resets the size limit of each key still counted to 512.
		Diagnostic[] diagnostics = diagnosticInstance.getSafetyDiagnostics();
		int size  = diagnostics.length;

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
		// Debug output to standard output.
		Diagnostic[] diagnostics = diagnosticInstance.getSafetyDiagnostics();
		int size  = diagnostics.length;
		String id = null;
		String activeProjectLanguageTag = null;
		activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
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

		// The populate... methods return false while this is null.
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
		// Texts of keys with the given category prefix in the given language, sorted by key; empty
		// texts and one-character keys are left out. Errors are logged and the partial map
		// returned.
		TreeMap<String,String> text = new TreeMap<String,String>();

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
			// A one-character key is only a prefix without a number and is skipped.
			if (keyString.length() > 1){
				key = keyString;
				String firstCharacter = firstCharacter(key);
				if (firstCharacter.equals(category)){ // Reference category
					translationMapObject = _translationMap.get(key);
					if (translationMapObject != null){
						languageString = ((Map<?,?>)translationMapObject).get(languageTag);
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
		// Same as the two-argument form with a length bound; a text of exactly
		// maxNumberOfCharacters is kept. A null text map throws and the partial map is returned.
		SortedMap<String,String> text = new TreeMap<String,String>();
		Object languageString = null;
		String key;

		try {
				Object translationMapObject = null;
				for (String keyString: _translationMap.keySet()){
					if (keyString.length() > 1){
						key = keyString;
						String firstCharacter = firstCharacter(key);
						if (firstCharacter.equals(category)){ // Reference category
							translationMapObject = _translationMap.get(key);
							languageString = ((Map<?,?>)translationMapObject).get(language);
							if (languageString != null){
								if (((String)languageString).length() > 0){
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
	
	
	/*************************************************************************
	 * Gets the key for a string that already exists in the current text
	 * cache in the language manager if it exists.  Otherwise it returns "-1".
	 * 
	 * @param language - the given language to search the cache for.
	 * @param text - the string to look for in the table.
	 * @param category - the category of keys to search in.
	 * 
	 * @return the key of the matching text, or "-1" if the text is empty
	 *         or not in the table.
	 * 
	 *************************************************************************
	 */
	public String getTranslationKeyIfStringAlreadyExists(String language, String text, String category)
	{
		//Logic here.
		//1.  Get a map of strings of  values for all the keys in the table for
		//    the given language and category.
		//2.  If any of the entries in the map equal the given text then
		//    return its key, otherwise return "-1".

		//An empty text never gets a key.
		if (text.equals(""))
		{
			return "-1";
		}
		//Strip the text that we are checking for existence
		//of any extraneous elements.
		String formattedCheckString = text.trim().toLowerCase();
		// Both sides are normalised the same way: trimmed, lower-cased and passed through
		// ByteStreamUtils.stripWhitespace. Example: " Motor" and "motor" both give "motor" after
		// trimming and lower-casing, and so match.
		formattedCheckString = ByteStreamUtils
				.stripWhitespace(formattedCheckString);
		
		//Get a map of values in the transation table that match the given category
		//for the given language
		Map<String,String> matchedStringsMap = this.getAllCategoryStringsMap(language, category);
		// The map is sorted, so when several keys hold the same text the lowest key is returned.
		String strUptoDateKey = null;
		String strCheckAgainst = null;
		Iterator<String> tmpIter = matchedStringsMap.keySet().iterator();
		while (tmpIter.hasNext()) {
			strUptoDateKey = tmpIter.next();
			strCheckAgainst = matchedStringsMap.get(strUptoDateKey);
			if (strCheckAgainst != null)
			{
				strCheckAgainst = strCheckAgainst.trim().toLowerCase();
				strCheckAgainst = ByteStreamUtils.stripWhitespace(strCheckAgainst);
				if (strCheckAgainst.equals(formattedCheckString))
				{
					return strUptoDateKey;
				}
				
			}
		}
		return "-1";		
	}
	
	/*************************************************************************
	 * Gets the number of times a key string is being used for an item in
	 * the table elsewhere in the current project.
	 * 
	 * @returns the number of times the string is being used.
	 *************************************************************************
	 */
	public int getNumberOfTimesStringUsed(String key)
	{
		// A key missing from the usage map counts as unused.
		if (_usedTranslationKeyMapForProject.containsKey(key))
		{
			return _usedTranslationKeyMapForProject.get(key).getNumTimesUsed();
		}
		return 0;
	}

	/*************************************************************************
	 * Reduces the number of times a given string key is being used for an item
	 * in the current project.
	 * 
	 * 
	 * @param the key which will have it's counter reduced.
	 *
	 * @returns  False if the key cannot be found in the usage map or true
	 *           otherwise.
	 *************************************************************************
	 */
	public boolean reduceNoOfTimesStringIsUsed(String key)
	{
		// Null and "-1" keys have no counter and are reported as done.
		if ((key == null) || (key.equals("-1")))
		{
			//Don't need to do anything as counters are not kept for empty keys.
			return true;
		}
		
		if (_usedTranslationKeyMapForProject.containsKey(key))
		{
			TranslationKeyUsage tkUsage = _usedTranslationKeyMapForProject
					.get(key);
			// Every decrement also resets the limit to 512, so a limit set by
			// setTranslationKeyMaxLimit is lost and must be set again by whoever still uses the
			// key.
			tkUsage.decrementNumTimesUsed();

			//Reset the size limit of the key to the general maximum.
			tkUsage.setMaxSizeLimit(512);
			
			//If you have reached zero then you can remove it from the map.
			if (tkUsage.getNumTimesUsed() == 0)
			{
				// At zero the entry is dropped, which makes the key unused for
				// removeUnusedStringsFromTranslationTable.
				removeStringFromUsedTranslationKeyMapForProject(key);
			}

		}
		else
		{
			//print an error because the item should exist in the map by
			//the time the method to reduce it is called.
			logger
					.error("IN reduceNoOfTimesStringIsUsed: Counter not in the Map when it should be!!!! "
							+ ByteStreamUtils.getCallerLocation());
			// false tells the caller the key had no counter; nothing is changed.
			return false;
		}
		return true;
	}
	
	/*************************************************************************
	 * Sets the maximum size limit that can be applied to a translation key.
	 * 
	 * If a TranslationKeyUsage object for the translation key is there already
	 * then the limit is only changed if the new one is smaller.  Otherwise
	 * a new usage object with a reset counter is stored with the limit.
	 * @param key - the translation key.
	 * @param maxSize - the number designating the maximum number of bytes that
	 *        can be used by that translation key.
	 *************************************************************************
	 */
	public void setTranslationKeyMaxLimit(String key, int maxSize)
	{
		//Check if the key exists in the used translation key map.
		//If so then just set the max limit.
		if (_usedTranslationKeyMapForProject.containsKey(key))
		{			
			TranslationKeyUsage tkUsage = _usedTranslationKeyMapForProject.get(key);
			// Limits only shrink. Example: a limit of 256 set to 32 becomes 32; a later call with
			// 54 leaves it at 32.
			if (maxSize < tkUsage.getMaxSizeLimit())
			{
				tkUsage.setMaxSizeLimit(maxSize);
			}
			else
			{
				//Just return with not change being made to the usage
				return;
			}
			
			// put that object back into the map now with the updated max size
			_usedTranslationKeyMapForProject.put(key, tkUsage);			
		}
		else
		{
			//Now if the map does not contain the key though,
			//need to make up a TranslationKeyUsage object 
			//to put the max size into.
			TranslationKeyUsage tkUsage = new TranslationKeyUsage(key);
			// A key seen here first gets a new entry with its counter reset and the given limit.
			tkUsage.setMaxSizeLimit(maxSize);
			tkUsage.resetNumTimesUsed();
			_usedTranslationKeyMapForProject.put(key, tkUsage);
		}
	}
	
	/*************************************************************************
	 * Returns the max number of bytes that the given transation key 
	 * is allowed to 
	 * have in the translation map.
	 * @param key - the translation key.
	 *
	 * @returns the max size of the given translation key if found
	 *          in the maps.  Otherwise
	 *          the default maximum for the key will be returned.
	 *************************************************************************
	 */
	public int getTranslationKeyMaxLimit(String key)
	{
		// Keys without an entry fall back to TranslationKeyUsage.getMaxSizeLimitForString.
		if (_usedTranslationKeyMapForProject.containsKey(key))
		{
			return _usedTranslationKeyMapForProject.get(key).getMaxSizeLimit();
		}

		//Fall back to the default maximum for the key.
		return TranslationKeyUsage.getMaxSizeLimitForString(key);
	}
	
	/*************************************************************************
	 * Increases the number of times a given string key is being used for an item
	 * in the current project.
	 * 
	 * 
	 * @param the key which corresponds to a string of text for which the
	 *        counter is to be increased..
	 *
	 * @param If set to true then the counter of an existing key is not
	 *        increased.  Used in the program table tests.
	 * 
	 * @returns  False if the key was not in the usage map yet (it is added
	 *           then) or true otherwise.
	 *************************************************************************
	 */
	public boolean incrementNoOfTimesStringIsUsed(String key, boolean disableTracking)
	{			
		// key must not be null, since key.equals below would throw.
		boolean blnExistingString = true;
		//No counters are kept for key "-1" so just return
		//true if the key is "-1"
		if (key.equals("-1"))
		{
			return true;
		}
		
		// disableTracking only affects keys already counted; a new key is always added with the
		// count TranslationKeyUsage starts with.
		if (_usedTranslationKeyMapForProject.containsKey(key))
		{	
			if (disableTracking == false)
			{
				_usedTranslationKeyMapForProject.get(key).incrementNumTimesUsed();
			}
			
		}
		else
		{
			//The key does not exist yet in the usage map.			
			TranslationKeyUsage tkUsage = new TranslationKeyUsage(key);				
			_usedTranslationKeyMapForProject.put(key, tkUsage);
					
			blnExistingString = false;
		}
		return blnExistingString;
	}
	
	
	
	/*************************************************************************
	 * Removes the usage entry for the given key from the used translation
	 * key map of the project.
	 * 
	 * 
	 *@parm String key corresponding to the text to be taken out.
	 *      It could equal -1 which would be ok.
	 * 
	 * @return - always true.
	 *************************************************************************
	 */
	public boolean removeStringFromUsedTranslationKeyMapForProject(String key)
	{
		// Only the usage entry goes; its texts stay in the table.
		_usedTranslationKeyMapForProject.remove(key);
		return true;
	}
	/*************************************************************************
	 * Imports a set of keys and values from the map keyAndTextMap into this 
	 * object.  Any new languages are first added to the project languages.
	 * For each imported key with a base language text, the table is searched
	 * for that text (in the key's category if the key is valid, otherwise
	 * among all texts of the base language).  If found, the imported texts of
	 * the other languages, except the active one, are merged into the first
	 * matching entry.  Otherwise, for valid keys, the imported texts are
	 * added to the table in the key's category.
	 * 
	 * 
	 * @param baseLanguage - the language whose text is used to match the
	 *                       imported entries with the existing ones.
	 * @param newLanguages - the other languages that should be stored in this
	 *                     project's program table.
	 * @param keyAndTextMap new set of keys and strings with the translation keys mapped
	 *                      to strings for different languages.
	 * 
	 * 
	 * @return - always true.
	 *************************************************************************
	 */
	public boolean importCSV(String baseLanguage, List<String> newLanguages, 
			Map<String,Map<String,String>> keyAndTextMap)
	{
		//Add any new languages to the program table languages list.
		ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
		// The active tag is read before the new languages are added; imported texts for that tag
		// are never merged into matched entries.
		ProgramTableManager ptm = project.getMainProgram()
				.getTableManager();
		String activeLanguage = ptm.getActiveProjectLanguageTag();
		for (String language : newLanguages)
		{
			Locale localeNewLanguage = new Locale(language);
			// New languages are added in display form, while the texts below are stored under the
			// raw tags from newLanguages.
			ptm.addProjectLanguage(LanguageUtilities.getInstance().formatLocaleForDisplay(localeNewLanguage));					
		}
		
		ImportProgressDialog.increment();
		
		//Setup the existing key and texts map.This only gets the text for
		//the baseLanguage.
		Map<String,String> importedMapForBaseLanguage = 
				getAllTextStringsAssociatedWithGivenLanguage(baseLanguage);
		Map<String,String> matchedStringsMapForBaseLanguage;
		String baseLanguageText;
		
		for (String fileKey : keyAndTextMap.keySet())
		{
			Map<String,String> importedTextsForKey = keyAndTextMap.get(fileKey);
		    // Entries without base text skip the matching below and go straight to the add step.
		    baseLanguageText = importedTextsForKey.get(baseLanguage);
		    
			if ((baseLanguageText != null) && (baseLanguageText.equals("") == false))
			{
				ImportProgressDialog.increment();
				
				// A valid key narrows the search to its own category; an invalid one searches
				// every text of the base language.
				if (isTranslationKeyValid(fileKey))
				{
					matchedStringsMapForBaseLanguage = getAllCategoryStringsMap(baseLanguage, firstCharacter(fileKey));
				}
				else
				{
					matchedStringsMapForBaseLanguage = importedMapForBaseLanguage;
				}
				
				// Both checks compare ignoring case but without trimming, so "Pump " does not
				// match "Pump".
				if (isStringInMapValues(matchedStringsMapForBaseLanguage, baseLanguageText))
				{
					//Merge the imported texts into the first entry whose
					//base language text matches.
					Iterator<Map.Entry<String,String>> entryIter = 
							matchedStringsMapForBaseLanguage.entrySet().iterator();
					boolean blnMatchFound = false;
					while (entryIter.hasNext() && (blnMatchFound == false))
					{
						Map.Entry<String,String> entry = entryIter.next();
						String existingKey = entry.getKey();
						String existingText = entry.getValue();
						if ((existingText != null) && existingText.equalsIgnoreCase(baseLanguageText))
						{
							Map<String,String> mapCurrentLanguageToText = _translationMap.get(existingKey);
							for (String language : newLanguages)
							{
								String text = importedTextsForKey.get(language);
								// Only newLanguages are merged, never the active language, and an
								// empty imported text does not replace a stored one.
								if ((language.equals(activeLanguage) == false) && (text != null)
										&& (text.equals("") == false))
								{
									mapCurrentLanguageToText.put(language, text);
								}
							}
							updateTranslationTableWithMap(existingKey, mapCurrentLanguageToText);
							blnMatchFound = true;
						}
					}
					// A matched entry is finished; it is not added again below.
					continue;
				}
			}
			
			//No matching text exists, so add the imported texts
			//to the table in the category of the key.
			if (isTranslationKeyValid(fileKey))
			{
				// Keys with an invalid prefix and no match are dropped.
				String category = LanguageDataManager.firstCharacter(fileKey);
				Map<String,String> newLanguagesNewText = new HashMap<String,String>();

				for (String language : newLanguages)
				{	
					String text = importedTextsForKey.get(language);
					if ((text != null) && (text.equals("") == false))
					{
						newLanguagesNewText.put(language, text);
					}
				}
				// Only non-empty texts of newLanguages are added; the base language text is
				// included only if the base language is listed in newLanguages.
				String newKey = addMapToTranslationTableOnImport(newLanguagesNewText,category);
				// The add step counts the key once more; this reduce takes that count back so
				// imported texts are not counted as used by the import itself. For "-1" the reduce
				// does nothing.
				reduceNoOfTimesStringIsUsed(newKey);
			}
		}

		// The diagnostic backup is refreshed so undo/redo sees the imported texts.
		storeBackUpOfDiagnosticDataFromTranslationMap();
				
        ImportProgressDialog.increment();
        // Marks the project as changed.
        project.setSaved(false);		
		
		return true;		
	}	

	private boolean isStringInMapValues(Map<String,String> values, String text) {
		// purpose: check if text string is in the values of 'values' map
		for (String value : values.values()){
			// Case-insensitive, untrimmed comparison; the callers' maps come from the category and
			// language getters, which never hold null texts.
			if (value.equalsIgnoreCase(text)){
				return true;
			}
		}
		return false;
	}
	
	/****************************************************************************
	 * Returns the language tags used as keys in the first text map of the
	 * given translation map.
	 *  
	 * @param translationTextMap - map of translation keys to maps of language
	 *                             tags and texts.
	 ****************************************************************************
	 */
	public List<String> getLanguageTagsFromMap(Map<String,Map<String,String>> translationTextMap)
	{
		//Algorithm:
		//get all the values in the table and just take the first one and get all the keys
		Collection<Map<String,String>> allValuesInMap = translationTextMap.values();
		// Only the first inner map is read, so which tags come back depends on the given map's
		// iteration order; an empty map gives an empty list.
		Iterator<Map<String,String>> iterValues = allValuesInMap.iterator();
		ArrayList<String> allTags = new ArrayList<String>();

		
		//get the first item
		if (iterValues != null)
		{
			if (iterValues.hasNext())
			{
				Map<String,String> mapTagToValue = iterValues.next();
				for (Object eachTag: mapTagToValue.keySet())
				{
					allTags.add((String) eachTag);		
				}
			}
		}
		return allTags;		
	}
	

	/*************************************************************************
	 * Clears the backups of the translation map and of the used
	 * translation key map.
	 * @return - always true.
	 *************************************************************************
	 */	
	
	public boolean clearBackUpsForAllTranslationMaps()
	{
		// The map objects are emptied, not replaced, so anyone holding them through
		// getTranslationMapBackUp sees them empty, and a restore from them empties the live maps.
		_translationMapBackUp.clear();
		_usedTranslationKeyMapForProjectBackUp.clear();
		return true;
	}

	
	/*************************************************************************
	 * Creates a backup of the translation map and of the used translation
	 * key map.
	 *************************************************************************
	 */	
	public boolean setupBackUpForAllTranslationMaps()
	{
		_translationMapBackUp.clear();
		// The clear above empties the previous snapshot object before a new copy takes its place.
		_translationMapBackUp = createCopyOfTranslationTable(_translationMap);
		
		//The usage objects are copied one by one so the backup does not
		//share them with the current map.
		_usedTranslationKeyMapForProjectBackUp.clear();
		_usedTranslationKeyMapForProjectBackUp = createCopyOfUsedTranslationKeyMap(_usedTranslationKeyMapForProject);
		
		return true;
	}
	
	/*************************************************************************
	 * Restores the translation map and the used translation key map from
	 * their backups.
	 *************************************************************************
	 */	
	public boolean restoreBackUpOfTranslationMaps()
	{
		// Copies the table snapshot into the live map; the usage snapshot's objects go in
		// unchanged, so later counter changes also alter the snapshot.
		restoreTranslationTableMap(_translationMapBackUp);			
		restoreUsedTranslationKeyMapForProject(_usedTranslationKeyMapForProjectBackUp);
		
		return true;
	}
	
	/*************************************************************************
	 * Creates a copy of the given used translation key map with each usage
	 * object cloned.  The copy is also kept in _mapBackUp.
	 * @return - the copy of the map.
	 *************************************************************************
	 */	
	public Map<String,TranslationKeyUsage> createCopyOfUsedTranslationKeyMap(Map<String,TranslationKeyUsage> translationKeyUsageMap)
	{
		// Each usage object is cloned so counters in the copy move independently of the source.
		// The copy is also stored in _mapBackUp, replacing the one from the previous call.
		_mapBackUp = new HashMap<String,TranslationKeyUsage>(translationKeyUsageMap.size());
		Iterator<String> keyIter = translationKeyUsageMap.keySet().iterator();
		String strKey;
		while (keyIter.hasNext())
		{
			strKey = keyIter.next();
            try
            {
                TranslationKeyUsage tkObject = translationKeyUsageMap.get(strKey).clone();
                _mapBackUp.put(strKey, tkObject);
            }
            catch (CloneNotSupportedException e)
            {
                // TranslationKeyUsage.clone declares CloneNotSupportedException; it is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
			

		}
		
		return _mapBackUp;
	}
	
	/*************************************************************************
	 * Creates a sorted copy of the given map.  The values themselves
	 * are not copied.
	 *************************************************************************
	 */	
	public SortedMap<String,Map<Integer, String>> createCopyOfIOWithTranslationKeyMap(Map<String,Map<Integer, String>> mapToCopy)
	{
		SortedMap<String,Map<Integer, String>> copyOfMap = new TreeMap<String,Map<Integer, String>>();
		String strKey;
		Iterator<String> keyIter = mapToCopy.keySet().iterator();

		while (keyIter.hasNext())
		{
			strKey = keyIter.next();
			copyOfMap.put(strKey, mapToCopy.get(strKey));
		}
		
		return copyOfMap;
	}
	
	/*************************************************************************
	 * Replaces the contents of the used translation key map of the project
	 * with the contents of the given map.
	 * @return - always true.
	 *************************************************************************
	 */	
	public boolean restoreUsedTranslationKeyMapForProject(Map<String,TranslationKeyUsage> translationKeyUsageMap)
	{
		_usedTranslationKeyMapForProject.clear();
		Iterator<String> keyIter = translationKeyUsageMap.keySet().iterator();
		String strKey;
		
		while (keyIter.hasNext())
		{
			strKey = keyIter.next();
			// Usage objects are put in without cloning, so the live map and the given map share
			// them.
			_usedTranslationKeyMapForProject.put(strKey, translationKeyUsageMap.get(strKey));
		}
		
		return true;
	}

	/*******************************************************************************
	 * Gets the text for the given language tag from the passed in map, or
	 * else the first non-empty text in the map.
	 * @param key - the language tag to look up first.
	 * @return - a string found in the given map first the given language tag and then any other,
	 *           or "" if there is none.
	 *******************************************************************************
	 */	
	public String getFallbackTextStringToPopulateTextField (String key, Map<String,String> textMapWithLanguages)
	{
		// Example: key "de" with {"de":"", "en":"Pump"} gives "Pump"; an empty map, or one with
		// only empty texts, gives "".
		String strTextReference = textMapWithLanguages.get(key);
		if ((strTextReference != null) && (strTextReference.equals("") == false))
		{
			return strTextReference;
		}
	
		//If the key does not exist then get one in the map somewhere.
		Iterator<String> keysIter = textMapWithLanguages.keySet().iterator();
		while (keysIter.hasNext())
		{
			strTextReference = textMapWithLanguages.get(keysIter.next());
			if ((strTextReference != null) && (strTextReference.equals("") == false))
			{
				return strTextReference;
			}			
		}			
		
		return "";		
	}
	
	/*************************************************************************
	 * Adds the given texts to the table on import.  If the text of one of
	 * the project languages already exists in the table for the given
	 * category, that key is reused: its usage counter is increased and its
	 * empty texts are filled in from the given map.  Otherwise the texts
	 * of the project languages are added under a new key.
	 * 
	 * 
	 * @param languageNTextMap - map of language to text to be put inside the table.
	 * @param category - the category of the key.
	 * @returns the translation key, or "-1" if nothing was added.
	 *************************************************************************
	 */	
	public String addMapToTranslationTableOnImport(Map<String,String> languageNTextMap, String category)
	{
		// Walks the given texts of project languages only. The first text already present in the
		// category decides the key; texts checked before it are collected for a new entry in case
		// none is found.
		String strText = "";
		String translationKey = "-1";
		boolean blnKeyRetrieved = false;
		Map<String,String> newMapToPopulateWithNewTextsWhenKeyFoundForEquivalentString = 
			new HashMap<String,String>();
		
		// The set holds raw tags, so languageNTextMap must use raw tags as well.
		Set<String> languageTagsInProject = getProjectLanguageSet();		
		
			for (String languageOfCheck : languageNTextMap.keySet())
			{
				if (languageTagsInProject.contains(languageOfCheck) == false)
				{
					//This is just not one of the project languages wanted on this occasion so skip to the next one
					continue;
				}
				strText = languageNTextMap.get(languageOfCheck);
				
				//Skip if the text is null
				if (strText == null)
				{
					continue;
				}
				
				//Don't bother with looking for the languages if the text is blank.
				if (strText.trim().isEmpty())
				{
					continue;
				}
				
				//Check if this is a string already in the table.
				translationKey = getTranslationKeyIfStringAlreadyExists(languageOfCheck,strText, category);
				// Found: scanning stops, and the rest of the map is only used to fill gaps below.
				if (translationKey.equalsIgnoreCase("-1") == false)
				{
					blnKeyRetrieved = true;
					break;
				}
				
				// Collected only while no match has been found; with no match at all this map
				// holds every non-blank project-language text.
				newMapToPopulateWithNewTextsWhenKeyFoundForEquivalentString.put(languageOfCheck, strText);
			}
		
		//else, this text was not found in the table, all you have to do now is
		//add it in.
		if (blnKeyRetrieved == false)
		{
			// A map with no usable text gives "-1" from addMapToTranslationTable.
			return addMapToTranslationTable(newMapToPopulateWithNewTextsWhenKeyFoundForEquivalentString,category);					
		}
		
		// Reusing a key is one more reference to it.
		incrementNoOfTimesStringIsUsed(translationKey,false);
		
		//Fill in the empty texts of the existing key with the given ones.
		Map<String,String> languagesExistingForKey = getTextMapForTranslationKey(translationKey);
		// Only blank or missing texts of the found key are filled; texts it already has stay, even
		// when the import differs.
		for (String languageOfExistingKey : languageNTextMap.keySet())
		{
			if (languageTagsInProject.contains(languageOfExistingKey))
			{
				if ((languagesExistingForKey.get(languageOfExistingKey) == null) ||
						(languagesExistingForKey.get(languageOfExistingKey).trim().equals("")))
				{
					String strPopulateLang = languageNTextMap.get(languageOfExistingKey);
					if ((strPopulateLang != null) && (strPopulateLang.trim().equals("") == false))
					{
						languagesExistingForKey.put(languageOfExistingKey, strPopulateLang);
					}
				}
			}
		}
		
		if (blnKeyRetrieved)
		{
			updateTranslationTableWithMap(translationKey, languagesExistingForKey);
		}
		return translationKey;
	}

	/*************************************************************************
	 * Adds the first non-empty text of the given map to the table for
	 * the given category.
	 * @param languageNTextMap - map of language to text to be put inside the table for
	 *                           the given language tag
	 * 
	 * @returns the translation key of the added text, or "-1" if all texts
	 *          are empty.
	 *************************************************************************
	 */	
	private String getTranslationKeyForDiagnosticImport(Map<String,String> languageNTextMap,String category)
	{
		// Only the first non-empty text in the map's iteration order is stored, through
		// updateTranslationTable with "-1", which reuses a key holding the same text in the
		// category; callers merge the other languages themselves.
		String retrievedText = "";
		String strRetrievedKeyForText = "-1";
		
		for (String language : languageNTextMap.keySet())
		{
			retrievedText = languageNTextMap.get(language);
			if ((retrievedText != null) && (retrievedText.equals("") == false))
			{
				return updateTranslationTable(language, retrievedText, "-1", category);
			}
			
		}
		
		return strRetrievedKeyForText;		

	}

	/*************************************************************************
	 * Adds the given texts to the table under one new key in the given
	 * category.  The key is made from the first non-empty text and then all
	 * the non-empty texts are stored for it.
	 * 
	 * @param languageNTextMap - map of language to text to be put inside the table 
	 * 
	 * @returns the translation key, or "-1" if all texts are empty.
	 *************************************************************************
	 */	
	public String addMapToTranslationTable(Map<String,String> languageNTextMap, String category)
	{
		// The first non-empty text picks the key through updateTranslationTable, so a key with the
		// same text in the category may be reused and counted once more. All non-empty texts are
		// then written into that key, overwriting its texts for those languages.
		String retrievedText = "";
		String currentlySelectedLanguage = null;
		String strRetrievedTextKey = "-1";
		boolean blnAddExists = false;
		Map<String,String> textMapForExistingKeyFound = new HashMap<String,String>();
		
		
		for (String language : languageNTextMap.keySet())
		{
			retrievedText = languageNTextMap.get(language);
			
			if ((retrievedText != null) && (retrievedText.equals("") == false))
			{
				if (blnAddExists == false)
				{
					currentlySelectedLanguage = language;
					strRetrievedTextKey = updateTranslationTable(currentlySelectedLanguage, retrievedText, "-1", category);
					// For the key just stored this is the live inner map, so the puts below change
					// the table directly; the final update stores the same map again.
					textMapForExistingKeyFound = getTextMapForTranslationKey(strRetrievedTextKey);
					blnAddExists = true;			
				}
				textMapForExistingKeyFound.put(language, retrievedText);
				//If never any real translations then never put in
				//the key because you may end up with loads of dupes
				//from empty strings

			}
				
		}
		
		if (blnAddExists)
		{
			//Update the table with all the translations for the key.
			updateTranslationTableWithMap(strRetrievedTextKey, textMapForExistingKeyFound);
		}
		
		return strRetrievedTextKey;
			
	}

	/*************************************************************************
	 * Marks whether an existing project is being opened and resets the
	 * languages found in the diagnostic byte stream.
	 * @param openingExistingProject false if opening a new project
	 *        true otherwise.
	 *************************************************************************
	 */	
	public void setOpeningExistingProject(boolean openingExistingProject)
	{
		// A fresh map for each opened project, so languages of a previous project are not counted.
		_isOpeningUpProject = openingExistingProject;
		//Set this up again on every new opened project
		_languagesInDiagnosticBytestream = new HashMap<String,Integer>();
	}
	
	/*************************************************************************
	 * Returns the state of whether the project is being opened or not
	 *************************************************************************
	 */	
	public boolean isOpeningUpExistingProject()
	{
		return _isOpeningUpProject;		
	}
	
	/*************************************************************************
	 * Adds a language to the set of languages read in from the diagnostic
	 * byte stream.
	 * @param strLanguageTag - the language tag that will be added
	 *              to the list of languages in the bytestream.
	 *************************************************************************
	 */	
	public void addlanguageToMapOnOpeningProject(String strLanguageTag)
	{
		// Adding the same tag twice keeps one entry.
		_languagesInDiagnosticBytestream.put(strLanguageTag, 1);
	}
	
	/*************************************************************************
	 * Returns the number of languages there were found in the diagnostic
	 * byte stream.
	 *************************************************************************
	 */	
	public int getNumberLanguagesInDiagnosticByteStreamOnOpeningProject()
	{
		if (_languagesInDiagnosticBytestream != null)
		{
			return _languagesInDiagnosticBytestream.size();
		}
		else
		{
			return 0;
		}		
	}
	
	/*************************************************************************
	 * Resets the number of times a string is being used for an item
	 * in the current project.
	 * 
	 * @param the key which corresponds to a string of text for which the
	 *        counter is to be reset..
	 *
	 * @returns  always true.
	 *************************************************************************
	 */
	public boolean resetNoOfTimesStringIsUsed(String key)
	{

		//Replace the usage entry with a new one with a reset counter
		TranslationKeyUsage tkUsage = new TranslationKeyUsage(key);
		// The old usage object is replaced, so any size limit set on it is lost with it.
		tkUsage.resetNumTimesUsed();
		_usedTranslationKeyMapForProject.put(key, tkUsage);				
		return true;
	}
	
	/*************************************************************************
	 * Sets the number of times a string is being used for an item
	 * in the current project to the number specified. 
	 * 
	 * 
	 * @param the key which corresponds to a string of text for which the
	 *        counter is to be set.
	 *
	 * @returns  always true.
	 *************************************************************************
	 */
	public boolean setNoOfTimesStringIsUsed(String key, int timesUsed)
	{
		//Replace the usage entry with a new one with the given count
		TranslationKeyUsage tkUsage = new TranslationKeyUsage(key);
		// Same replacement as in resetNoOfTimesStringIsUsed, with the count set to timesUsed.
		tkUsage.setNumTimesUsed(timesUsed);
		_usedTranslationKeyMapForProject.put(key, tkUsage);				
		return true;
	}
	
	/*************************************************************************
	 * Checks a translation key to see if it is the right pattern complying
	 * with one of the categories A, B, C, D, E, F or G.
	 *************************************************************************
	 */
	public boolean isTranslationKeyValid(String key)
	{
		boolean blnTranslationKeyUsable = true;
		// Only the first character is checked: "C", "C12" and "Cabc" all pass, any other letter
		// fails, and an empty key throws in firstCharacter.
		String category = firstCharacter(key);
		if ((category.equals("A") == false) && (category.equals("B") == false) &&
				(category.equals("C") == false) && (category.equals("D") == false)
				&& (category.equals("E") == false) && (category.equals("F") == false) &&
				(category.equals("G") == false))
		{			
			
			blnTranslationKeyUsable = false;
		}

		return blnTranslationKeyUsable;
	}
	
	/*************************************************************************
	 * Writes each system text from PilzSystemTextMappings into the
	 * translation map, overwriting the texts of those languages in any
	 * existing entry for that key.
	 *************************************************************************
	 */
	public boolean restoreDefaultPilzSystemTextsToTranslationMap()
	{
		Map<String,Map<String,String>> defaultPilzSystemInfo = 
				PilzSystemTextMappings.getInstance().getPilzSystemTextMap();
		// Overwrites the texts of the system languages in stored entries and keeps their other
		// languages. Missing keys get the mappings' own inner map object, not a copy.
		for (String strKey : defaultPilzSystemInfo.keySet())
		{
			Map<String,String> mapLanguageToTextForPilzSystemEntry = defaultPilzSystemInfo.get(strKey);

			//Check if the map contains the key and if so edit the current one to 
			//include the predefined string settings for that item,
			//if not create a new one.
			if (_translationMap.containsKey(strKey))
			{
				Map<String,String> mapCurrentLanguageToText = _translationMap.get(strKey);
				for (String strLanguageTag : mapLanguageToTextForPilzSystemEntry.keySet())
				{
					mapCurrentLanguageToText.put(strLanguageTag, mapLanguageToTextForPilzSystemEntry.get(strLanguageTag));
				}

				this.updateTranslationTableWithMap(strKey,mapCurrentLanguageToText);
			}
			else
			{
				this.updateTranslationTableWithMap(strKey,mapLanguageToTextForPilzSystemEntry);
			}
		}
		
		return true;
	}
	
	/*************************************************************************
	 * Adds the system texts from PilzSystemTextMappings whose keys are
	 * missing from the translation map.
	 *************************************************************************
	 */
	public boolean updateMissingPilzSystemTextInTranslationMap()
	{
		// Stored entries, including system keys edited by the user, stay as they are; only missing
		// keys are added.
		Map<String,Map<String,String>> defaultPilzSystemInfo = 
				PilzSystemTextMappings.getInstance().getPilzSystemTextMap();
		for (String strKey : defaultPilzSystemInfo.keySet())
		{
			Map<String,String> mapLanguageToTextForPilzSystemEntry = defaultPilzSystemInfo.get(strKey);

			if (_translationMap.containsKey(strKey))
			{
				//Leave existing entries unchanged.
				
			}
			else
			{
				this.updateTranslationTableWithMap(strKey,mapLanguageToTextForPilzSystemEntry);
			}
		}
		
		return true;
	}

    /**
     * Collects texts in sourceLanguage for a translation export, grouped by size limit. Texts are
     * first gathered into a map from text to the keys holding it, by category and flags; with
     * incNotAppTrans, keys that already have a targetLanguage text are left out. Each distinct
     * text then becomes one TextEntry whose id is its first key and whose duplicates field lists
     * all its keys, each followed by a comma.
     */
    public HashMap<Integer, List<TextEntry>> getLangTextsForExport(final String sourceLanguage, final String targetLanguage, final boolean incDeviceTexts, final boolean incTypes, final boolean incDiag, final boolean incNotAppTrans, final boolean incEquips, final boolean categoryG) {
        Map<String, List<String>> translationKeysMaptemp = new HashMap<String, List<String>>();
		Map<String, String> translationKeysMap;
		List<String> existingKeysList;
		
		//Appending category D strings to the Exportable Texts List.
		if(incEquips || incTypes || incDiag || incDeviceTexts){
			// Location descriptions (D) are included with any of the equipment, type, diagnostic
			// or device flags.
			translationKeysMap =getAllCategoryStringsMap (sourceLanguage, "D");         
			for(String id:translationKeysMap.keySet()){
				String textString = translationKeysMap.get(id);
                boolean translate = true;
                if(incNotAppTrans && !getTextStringForUniqueIdAndLanguage(id, targetLanguage).isEmpty())
                	translate = false;
                if(translate){
					// Keys with identical text share one list, so one export line stands for all
					// of them.
					if(translationKeysMaptemp.containsKey(textString))
						existingKeysList= translationKeysMaptemp.get(textString);
					else 
						existingKeysList= new ArrayList<String>();
					existingKeysList.add(id);
					translationKeysMaptemp.put(textString, existingKeysList);
				}
            }
		}
		
		//Appending category E strings to the Exportable Texts List.
		if(incDeviceTexts || incTypes || incDiag){
            // Global texts (E) are included with the device, type or diagnostic flags.
            translationKeysMap =getAllCategoryStringsMap (sourceLanguage, "E");         
            for(String id:translationKeysMap.keySet()){
                String textString = translationKeysMap.get(id);
                boolean translate = true;
                if(incNotAppTrans && !getTextStringForUniqueIdAndLanguage(id, targetLanguage).isEmpty())
                    translate = false;
                if(translate){
					if(translationKeysMaptemp.containsKey(textString))
						existingKeysList= translationKeysMaptemp.get(textString);
					else 
						existingKeysList= new ArrayList<String>();
					existingKeysList.add(id);
					translationKeysMaptemp.put(textString, existingKeysList);
				}
            }
		}
		
		if(incDeviceTexts){
			//Adding Pilz Device Type Text Keys to the Exportable Texts List
			Map<String,String> tempDevNameTranslationMap =PilzSystemTextMappings.getInstance().getPilzSystemDeviceTextTranslationKeyMap();
			// The system device text keys; unknown keys and keys without source text are skipped
			// in populateMapForExport.
			for(String id:tempDevNameTranslationMap.values()){
				translationKeysMaptemp=populateMapForExport(translationKeysMaptemp, id,sourceLanguage,targetLanguage, incNotAppTrans);
			}
		}
		
		if(incTypes){
			// Appending Diagnostic Names, Error Texts and Action Texts of referenced diagnostic instances
            Collection<BaseType3> baseTypes = DiagnosticRegistryAccess.getRegistry().getBaseTypeList();
            for(BaseType3 bt:baseTypes){
                if(bt == null )
                    continue;
                for(DiagnosticInstance2 diagnostic:bt.getBaseDiagnosticTypeInstanceList()){
                    // Only diagnostic instances referenced at least once. Location descriptions of
                    // errors and actions are not collected here; they come from category D above.
                    if(diagnostic.getNumberOfTimesInstanceIsReferenced()>0){
                        translationKeysMaptemp = populateMapForExport(translationKeysMaptemp, diagnostic.getDiagnosticNameTranslationKey(),sourceLanguage,targetLanguage, incNotAppTrans);
                        for(Diagnostic diag:diagnostic.getSafetyDiagnostics()){
                            if(diag == null)
                                continue;
                            DiagnosticError error = diag.getError();
                            if(error != null){
                                translationKeysMaptemp = populateMapForExport(translationKeysMaptemp, error.getErrorTextTranslationKey(),sourceLanguage,targetLanguage, incNotAppTrans);
                                translationKeysMaptemp = populateMapForExport(translationKeysMaptemp, error.getDeviceNameTranslationkey(),sourceLanguage,targetLanguage, incNotAppTrans);
                                translationKeysMaptemp = populateMapForExport(translationKeysMaptemp, error.getEquipmentIdTranslationKey(),sourceLanguage,targetLanguage, incNotAppTrans);
                            }
                            List<Action2> actionList = diag.getActions();
                            for(Action2 action:actionList){
                                if(action == null)
                                    continue;
                                translationKeysMaptemp = populateMapForExport(translationKeysMaptemp,action.getActionTextTranslationKey(),sourceLanguage,targetLanguage, incNotAppTrans);
                                translationKeysMaptemp = populateMapForExport(translationKeysMaptemp,action.getDeviceNameTranslationKey(),sourceLanguage,targetLanguage, incNotAppTrans);
                                translationKeysMaptemp = populateMapForExport(translationKeysMaptemp,action.getEquipmentIdTranslationKey(),sourceLanguage,targetLanguage, incNotAppTrans);
                            }
                        }
                    }
                }
            }
		}

		else if(incDiag){
			//Appending category F strings to the Exportable Texts List.
			translationKeysMap =getAllCategoryStringsMap (sourceLanguage, "F");         
			// F and B texts are collected as whole categories only when incTypes is false; with
			// incTypes they come from the referenced instances instead.
			for(String id:translationKeysMap.keySet()){
				String textString = translationKeysMap.get(id);
				boolean translate = true;
				if(incNotAppTrans && !getTextStringForUniqueIdAndLanguage(id, targetLanguage).isEmpty())
					translate = false;
				if(translate){
					if(translationKeysMaptemp.containsKey(textString))
						existingKeysList= translationKeysMaptemp.get(textString);
					else 
						existingKeysList= new ArrayList<String>();
					existingKeysList.add(id);
					translationKeysMaptemp.put(textString, existingKeysList);
				}
			}
			//Appending category B strings to the Exportable Texts List.
			translationKeysMap =getAllCategoryStringsMap (sourceLanguage, "B");         
			for(String id:translationKeysMap.keySet()){
				String textString = translationKeysMap.get(id);
				boolean translate = true;
				if(incNotAppTrans && !getTextStringForUniqueIdAndLanguage(id, targetLanguage).isEmpty())
					translate = false;
				if(translate){
					if(translationKeysMaptemp.containsKey(textString))
						existingKeysList= translationKeysMaptemp.get(textString);
					else 
						existingKeysList= new ArrayList<String>();
					existingKeysList.add(id);
					translationKeysMaptemp.put(textString, existingKeysList);
				}
			}
		}
		
		//Appending Equipment Ids to the Exportable Text List.
		final ProjectInterface myProject = MiddlewareHolder.getMiddleware().getProject();
        final ProgramTableManager mainProgram = myProject.getMainProgram().getTableManager();
        BlockWorkspace blockWS = mainProgram.getBlockManager();
		if (incEquips) {
			// Non-table blocks are added to the table for the usage check below and removed again
			// afterwards.
			blockWS.getTableManager().addNonTableBlocks();
			translationKeysMap =getAllCategoryStringsMap (sourceLanguage, "C");
			final Set<String> allStrings = translationKeysMap.keySet();
			int noOfOccurance = 0;
			for(String id:allStrings){
				boolean populateMap = false;
				// With equipment id translation off, a C key counted only in equipment ids is left
				// out; keys also used elsewhere are exported.
				if(!isEquipmentIdTranslationEnabled()) {
					//Without equipment id translation, keys used only as equipment ids are left out of the export
					if(!isTranslationKeyUsedInEquipmentIdsOnly(blockWS.getTableManager(), id))
						populateMap = true;
				} else
					populateMap = true;
				if(populateMap){
					translationKeysMaptemp=populateMapForExport(translationKeysMaptemp, id,sourceLanguage,targetLanguage, incNotAppTrans);
				}
			}
			blockWS.getTableManager().removeNonTableBlocks();
		}
		
		//Adding Category G Strings to the Exportable Texts List
		if(categoryG){
			Map<String,String> tempLatTranslationMap =getAllCategoryStringsMap(sourceLanguage,"G");
			for(String id:tempLatTranslationMap.keySet()){
				translationKeysMaptemp=populateMapForExport(translationKeysMaptemp,id,sourceLanguage,targetLanguage, incNotAppTrans);
			}
		}
		// Rebuilds every size limit before bucketing. This also makes sourceLanguage the active
		// project language and rebuilds the language set; see setupLatestMaxStringLimits.
		setupLatestMaxStringLimits(sourceLanguage, blockWS);
		final HashMap<Integer, List<TextEntry>> maxLimit_LanguageTextsMap = new HashMap<Integer, List<TextEntry>>();	
		final List<TextEntry> languageTextsList512 = new ArrayList<TextEntry>();
        final List<TextEntry> languageTextsList256 = new ArrayList<TextEntry>();
        final List<TextEntry> languageTextsList83 = new ArrayList<TextEntry>();
        final List<TextEntry> languageTextsList54 = new ArrayList<TextEntry>();
        final List<TextEntry> languageTextsList32 = new ArrayList<TextEntry>();
        final List<TextEntry> languageTextsList30 = new ArrayList<TextEntry>();
        final List<TextEntry> languageTextsList20 = new ArrayList<TextEntry>();
        final List<TextEntry> languageTextsListEquipId = new ArrayList<TextEntry>();
        final List<TextEntry> languageTextsListDeviceName = new ArrayList<TextEntry>();
        int removedEntries = 0;
        int MAX_LENGTH_ERROR_TEXT = 512;
        int MAX_LENGTH_ACTION_TEXT = 256;
        int MAX_LENGTH_OF_DIAGNOSTIC_TOPIC = 30;
        int MAX_LENGTH_OF_DIAGNOSTIC_NAME = 32;
        int MAX_LENGTH_PILZ_SYSTEM_NOTE = 54;
        int MAX_LENGTH_PILZ_SYSTEM_LOGIC_DESCRIPTION = 83;
        // The equipment id and device text limits come from other classes; when two of these
        // values are equal, the first matching check below decides the bucket.
        int MAX_LENGTH_EQUIPMENT_ID = ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE;
        int MAX_LENGTH_SHORT_TEXT = 20;
        int MAX_LENGTH_PILZ_SYSTEM_DEVICE_TEXT = ModularProject.MAX_DIAGNOSTIC_DEVICE_NAME_SIZE;
		final Set<String> words = translationKeysMaptemp.keySet();
		for(String word:words){
			final List<String> wordIds = translationKeysMaptemp.get(word);
			String configuredBlockLocations = "";
			for(String wordId : wordIds ) {
				// Builds the duplicates text; keys C12 and C40 give "C12,C40,".
				configuredBlockLocations = new StringBuilder(configuredBlockLocations).append(wordId).append(",").toString();
			}
			final String id = wordIds.get(0).toString();
			final TextEntry langText = new TextEntry();
			langText.setId(id);
			langText.setSrcText(word);
			langText.setDuplicates(configuredBlockLocations);
			// An entry whose limit equals none of these values goes into no bucket and is not
			// exported.
			final int limit = getTranslationKeyMaxLimit(id);
			if(limit == MAX_LENGTH_EQUIPMENT_ID)
				languageTextsListEquipId.add(langText);
			else if(limit == MAX_LENGTH_SHORT_TEXT)
				languageTextsList20.add(langText);
			else if(limit == MAX_LENGTH_OF_DIAGNOSTIC_TOPIC)
				languageTextsList30.add(langText);
			else if(limit == MAX_LENGTH_OF_DIAGNOSTIC_NAME)
				languageTextsList32.add(langText);
			else if(limit == MAX_LENGTH_PILZ_SYSTEM_DEVICE_TEXT)
				languageTextsListDeviceName.add(langText);
			else if(limit == MAX_LENGTH_PILZ_SYSTEM_NOTE)
				languageTextsList54.add(langText);
			else if(limit == MAX_LENGTH_PILZ_SYSTEM_LOGIC_DESCRIPTION)
				languageTextsList83.add(langText);
			else if(limit == MAX_LENGTH_ACTION_TEXT)
				languageTextsList256.add(langText);
			else if(limit == MAX_LENGTH_ERROR_TEXT)
				languageTextsList512.add(langText);
		}
		// Every bucket is present in the result, even when empty.
		maxLimit_LanguageTextsMap.put(MAX_LENGTH_EQUIPMENT_ID, languageTextsListEquipId);
		maxLimit_LanguageTextsMap.put(MAX_LENGTH_SHORT_TEXT, languageTextsList20);
		maxLimit_LanguageTextsMap.put(MAX_LENGTH_OF_DIAGNOSTIC_TOPIC, languageTextsList30);
		maxLimit_LanguageTextsMap.put(MAX_LENGTH_OF_DIAGNOSTIC_NAME, languageTextsList32);
        maxLimit_LanguageTextsMap.put(MAX_LENGTH_PILZ_SYSTEM_DEVICE_TEXT, languageTextsListDeviceName);
		maxLimit_LanguageTextsMap.put(MAX_LENGTH_PILZ_SYSTEM_NOTE, languageTextsList54);
		maxLimit_LanguageTextsMap.put(MAX_LENGTH_PILZ_SYSTEM_LOGIC_DESCRIPTION, languageTextsList83);
		maxLimit_LanguageTextsMap.put(MAX_LENGTH_ACTION_TEXT, languageTextsList256);
		maxLimit_LanguageTextsMap.put(MAX_LENGTH_ERROR_TEXT, languageTextsList512);
		return maxLimit_LanguageTextsMap;
    }

	/**
	 * Refreshes every key's size limit from the project's current layout. Each usage object is
	 * replaced by a new one keeping only its count, which resets its limit; then the diagnostic
	 * and project key layouts are applied again with isTranslatedText false, which sets the
	 * limits. Does nothing when no block and project layout is stored.
	 */
	public void setupLatestMaxStringLimits(final String sourceLanguage, final BlockWorkspace blockWS) {
		final MpnozProjectLangSave currentSavedTranslationData = getCurrentBlockDataTranslationKeys();
		if(currentSavedTranslationData == null)
			return;
		final Set<String> storedTranslationKeys = _usedTranslationKeyMapForProject.keySet();
		for(String key: storedTranslationKeys){
			final int noOfTimeUsed = _usedTranslationKeyMapForProject.get(key).getNumTimesUsed();	
			// Putting existing keys leaves the key set unchanged, so entries can be replaced while
			// iterating it.
			final TranslationKeyUsage translationKeyObj = new TranslationKeyUsage(key);
			translationKeyObj.setNumTimesUsed(noOfTimeUsed);
			_usedTranslationKeyMapForProject.put(key, translationKeyObj);
		}
		//Get the diagnostic translation keys held by the project in save format
		MpnozProjectLangSave projectLangSaveTKDetails = new ProjectLangSaveHandler(true).getDiagnosticDataBackUp();
		// Stored on the getInstance object, which is this one when the manager was obtained
		// through getInstance.
		LanguageDataManager.getInstance().setDiagnosticTranslationKeyBackUpData(projectLangSaveTKDetails);
		// The stored layout's active language becomes sourceLanguage, and
		// populateCurrentProjectDataWithTranslationKeys then sets it as the project's active
		// language.
		currentSavedTranslationData.setActiveLanguage(sourceLanguage);
		setCurrentBlockAndProjectDataTranslationKeys(currentSavedTranslationData);
		populateDiagnosticDataWithTransationKeysForParsing(getDiagnosticTranslationKeyDataBackUp(), sourceLanguage, sourceLanguage, blockWS);
		populateCurrentProjectDataWithTranslationKeys(blockWS, sourceLanguage, false);
	}
	
	/**
	 * Determines whether all registered usages of the translation key are equipment id usages
	 * in table blocks, connection points and hardware modules.
	 *  
	 * @param mainProgram table manager whose program table managers and hardware modules are searched
	 * @param translationKey the translation key to check
	 * @return True if the counted equipment id usages equal the registered usages, false otherwise.
	 */
	private boolean isTranslationKeyUsedInEquipmentIdsOnly(ProgramTableManager mainProgram, String translationKey) {
		//Get total number of usages of this translation key.
		final int totalEquipIdUsage = getNumberOfTimesStringUsed(translationKey);
		//If no references found for this equipment ID, no need to continue the check. 
		if(totalEquipIdUsage == 0)
			return false;
		// Counts equipment id uses in all program table managers (blocks and connection points)
		// and in hardware modules. Example: usage count 3 with two blocks and one module using the
		// key as equipment id gives true; a fourth use anywhere else would make the counts differ.
		int equipmentIdOccuranceInTableElement = 0;
		// Get all of the program table managers
		final List<ProgramTableManager> progMgrList = mainProgram.getAllProgramTableManagers();
		// Iterate through that list
		for(final ProgramTableManager progMgr: progMgrList) {
			// Iterate through all of the blocks in the current instance of the program table manager
			for (final TableBlock2 tableBlock: progMgr.getBlocks()) {
				// If this block accounts for equipment ids
				if (tableBlock.storesTranslationKeysInBlock()) {
					// Get the translation key for the equipment id
					final String equipmentTransKey = tableBlock.getEquipmentIdTranslationKey();
					// Determine if this translation key is the same as the instance you are on
					if(equipmentTransKey.equals(translationKey))
						equipmentIdOccuranceInTableElement++;
				}
			}
			final Collection<ConnectionPoint> connectionPoints= progMgr.getBlockManager().getConnectionPointIDObjectList();
			for(ConnectionPoint cp:connectionPoints){
				if(cp.getEquipmentIdTranslationKey().equals(translationKey)){
					equipmentIdOccuranceInTableElement++;
				}
			}
		}
        //Count the usages of the translation key in hardware modules
		final List<HardwareModule2> completeModules = mainProgram.getHardwareModuleManager().getCompleteModulesList();
		for (HardwareModule2 module:completeModules)
			equipmentIdOccuranceInTableElement += module.getNumTimesEquipIdTranlationKeyUsed(translationKey);
		//If the counted occurences equal the registered usages, the key is not used elsewhere.
		if(equipmentIdOccuranceInTableElement == totalEquipIdUsage)
			return true;
		return false;
	}

	private Map<String, List<String>> populateMapForExport(Map<String, List<String>> translationKeysMaptemp, final String id, final String sourceLanguage, final String targetLanguage, final boolean incNotAppTrans) {
		// Skips unknown keys, keys without source text and, with incNotAppTrans, keys that already
		// have a target text.
		if(_translationMap.containsKey(id)){
			String word = getTextStringForUniqueIdAndLanguage(id,sourceLanguage);
			if(!word.isEmpty()){
				boolean translate = true;
				if(incNotAppTrans && !getTextStringForUniqueIdAndLanguage(id, targetLanguage).isEmpty())
					translate = false;
				if(translate){
					List<String>existingKeysList = new ArrayList<String>();
					if(translationKeysMaptemp.containsKey(word))
						existingKeysList= translationKeysMaptemp.get(word);
					// A key met twice, for example from an error and an action sharing it, is
					// listed once.
					if (!existingKeysList.contains(id))
						existingKeysList.add(id);
					// The list is looked up under the trimmed text but stored under the text
					// passed through ByteStreamUtils.stripWhitespace.
					word = ByteStreamUtils.stripWhitespace(word);
					translationKeysMaptemp.put(word, existingKeysList);
				}
			}
		}
		return translationKeysMaptemp;
	}
	
	
	public boolean populateTranslationMapWithPilzSystemText(){
		final Map<String, Map<String, String>> pilzSystemTextMap = PilzSystemTextMappings.getInstance().getPilzSystemTextMap();
		final Set<String> pilzTransKeySet = pilzSystemTextMap.keySet();
		for(String pilzTransKey: pilzTransKeySet){
			// Each system text map is copied before merging, and the merged result replaces the
			// entry; stored texts and system texts are combined by MPNOZUtil.concatenateMaps.
			final Map<String, String> pilzLangTextMap = Maps.newHashMap(pilzSystemTextMap.get(pilzTransKey));
			//Merge the existing translations for this key with the Pilz system texts
			Map<String, String> existingUserBuffer = getTextMapForTranslationKey(pilzTransKey);
			final Map<String, String> finalMap = MPNOZUtil.concatenateMaps(existingUserBuffer, pilzLangTextMap);
			_translationMap.put(pilzTransKey, finalMap);
		}
		// Each global's key is counted once more; "-1" keys are ignored.
		final APNOZGlobal[] prioBuffers = PrioFactory.instance().getGlobals();
		for (APNOZGlobal bufferPrio : prioBuffers) {
			incrementNoOfTimesStringIsUsed(bufferPrio.getGlobalNameTranslationKey(), false);
		}
		final APNOZGlobal[] scopeBuffers = ScopeFactory.instance().getGlobals();
		for (APNOZGlobal bufferScope : scopeBuffers) {
			incrementNoOfTimesStringIsUsed(bufferScope.getGlobalNameTranslationKey(), false);
		}
		final APNOZGlobal[] responsibilityBuffers = ResponsibilityFactory.instance().getGlobals();
		for (APNOZGlobal bufferResponsibilities : responsibilityBuffers) {
			incrementNoOfTimesStringIsUsed(bufferResponsibilities.getGlobalNameTranslationKey(), false);
		}
		return true;
	}
	
	/**
	 * Removes non-system keys that have no counted use and at least one non-empty text in a
	 * project language; keys whose texts are all empty or only in other languages stay. Keys are
	 * collected first and removed afterwards, so the key set is not changed while being iterated.
	 */
	public int removeUnusedStringsFromTranslationTable() {
		List<String> translationKeysToBeDeleted = new ArrayList<String>();
		//Get the System reserved Keys
		final Set<String> pilzSystemTransKeySet = (PilzSystemTextMappings.getInstance().getPilzSystemTextMap()).keySet();
		int removedCount = 0;
		final Set<String> allProjectLangList = getProjectLanguageSet();
		final Set<String> allTransKeys =_translationMap.keySet();
		for (final String transKey : allTransKeys) {
			final Map<String,String> langDataMap = _translationMap.get(transKey);
			if(!pilzSystemTransKeySet.contains(transKey) && getNumberOfTimesStringUsed(transKey) == 0 && langDataMap != null) {//This is to ensure transKey does not belong to the system domain
				Set<String> langList=langDataMap.keySet();
				for(String langString:langList){
					String trnansText=langDataMap.get(langString);
					if(trnansText==null) {
						langDataMap.put(langString, "");
						trnansText = "";
					}
					// The count rises once per matching language, so a key with texts in two
					// project languages adds 2 to the result.
					if(trnansText.length()>0 && allProjectLangList.contains(langString)){
						translationKeysToBeDeleted.add(transKey);
						removedCount++;
					}
				}
			}
		}
		for(Object key:translationKeysToBeDeleted){
			_translationMap.remove(key);
		}
		return removedCount;
	}
	
	public void checkCSVVersion(ProjectInterface project){
		IDiagnosticsManager diagnosticsMgr =DiagnosticsManager.getInstance();
		PilzSystemTextMappings systemTranslationMapping = PilzSystemTextMappings.getInstance();
		// The project XML version is raised to the application's only when the project has a
		// version above 0 and the application's is higher.
		if(diagnosticsMgr.getProjectXMLVersion()>0 && systemTranslationMapping.getApplicationXMLVersion()>diagnosticsMgr.getProjectXMLVersion())
			diagnosticsMgr.setProjectXMLVersion(systemTranslationMapping.getApplicationXMLVersion());
	}
	/**
	 * Snapshot for undo/redo of diagnostic texts: for each counted key of category B, D, E or F,
	 * its usage object and a copy of its texts. Keys absent from the usage map are not saved.
	 */
	public boolean storeBackUpOfDiagnosticDataFromTranslationMap(){

		_backUpOfDiagnosticUsedTranslationKeys.clear();
		_backUpOfDiagnosticDataInTranslationMap.clear();
		final Set<String> storedTranslationKeys = _usedTranslationKeyMapForProject.keySet();
		for(String key: storedTranslationKeys){
			final String category = LanguageDataManager.firstCharacter(key);
			if(category.equals("B") || category.equals("E") || category.equals("F")){
					final TranslationKeyUsage translationKeyObj = _usedTranslationKeyMapForProject.get(key);
					_backUpOfDiagnosticUsedTranslationKeys.put(key, translationKeyObj);
					Map<String, String> transLangTextMap = _translationMap.get(key);
					if(transLangTextMap==null)
						transLangTextMap = new HashMap<String, String>();
					// Texts are copied; usage objects are shared with the live usage map.
					_backUpOfDiagnosticDataInTranslationMap.put(key, Maps.newHashMap(transLangTextMap));
			}
			else if(category.equals("D")){
				final TranslationKeyUsage translationKeyObj = _usedTranslationKeyMapForProject.get(key);
				_backUpOfDiagnosticUsedTranslationKeys.put(key, translationKeyObj);
				Map<String, String> transLangTextMap = _translationMap.get(key);
				if(transLangTextMap==null)
					transLangTextMap = new HashMap<String, String>();
				_backUpOfDiagnosticDataInTranslationMap.put(key, Maps.newHashMap(transLangTextMap));
				//For Global Undo/Redo
				final ProjectInterface project= MiddlewareHolder.getMiddleware().getProject();
				// D keys also go into the project's undo/redo maps, keeping them in step with this
				// snapshot.
				project.getCurrentTranslationMapFromUndoMaps().put(key, Maps.newHashMap(transLangTextMap));
				project.getCurrentUsedTranslationKeysInProject().put(key, _usedTranslationKeyMapForProject.get(key));
			}
		}
		return true;
	}
	
	public Map<String, TranslationKeyUsage> getBackUpOfUsedDiagnosticTranslationKeys(){
		return _backUpOfDiagnosticUsedTranslationKeys;
	}
	
	public Map<String, Map<String, String>> getBackUpOfDiagnosticDataInTranslationMap(){
		return _backUpOfDiagnosticDataInTranslationMap;
	}
	
	/**
	 * Brings the diagnostic texts back to the last snapshot. D entries of the snapshot are first
	 * refreshed from the project's undo/redo maps; then all B, E and F keys leave the usage map
	 * and their texts leave the table, except system keys, and the snapshot is put back.
	 */
	public boolean restoreDiagnosticDataOnUndoRedoAction(){
		final ProjectInterface project= MiddlewareHolder.getMiddleware().getProject();
		Set<String> storedTranslationKeys = _backUpOfDiagnosticUsedTranslationKeys.keySet();
		for(final String key: storedTranslationKeys){
			final String category = LanguageDataManager.firstCharacter(key);
			Map<String, TranslationKeyUsage> currentUsedDiagnosticTranslationKeysMap = project.getCurrentUsedTranslationKeysInProject();
			if(category.equals("D")){
				if(currentUsedDiagnosticTranslationKeysMap.containsKey(key)){
					_backUpOfDiagnosticUsedTranslationKeys.put(key, currentUsedDiagnosticTranslationKeysMap.get(key));
					_backUpOfDiagnosticDataInTranslationMap.put(key,project.getCurrentTranslationMapFromUndoMaps().get(key));
				}
			}
		}
		
		// Collected first and removed afterwards, so the key set is not changed while being
		// iterated.
		final List<String> translationkeysdeleted = new ArrayList<String>();
		final Set<String> storedTranslationKeys1 = _usedTranslationKeyMapForProject.keySet();
		for ( String key : storedTranslationKeys1 ) {
			final String category = LanguageDataManager.firstCharacter(key);
			if((category.equals("B") || category.equals("E") || category.equals("F"))){
				 translationkeysdeleted.add(key);
			}
		}

		final int removedCount = 0;
		final PilzSystemTextMappings instance = PilzSystemTextMappings.getInstance();
		for (final String transKey : translationkeysdeleted) {
				_usedTranslationKeyMapForProject.remove(transKey);
				// System-defined keys keep their texts; only their usage entry goes.
				if (!instance.isSystemDefinedKey(transKey)) {
					_translationMap.remove(transKey);
				}
			}
		final Map<String, TranslationKeyUsage> currentBackUpUsedDiagnosticTranslationKeysMap = getBackUpOfUsedDiagnosticTranslationKeys();
		// Snapshot entries replace live ones; D keys were not removed above, so their snapshot
		// entries overwrite them.
		_usedTranslationKeyMapForProject.putAll(currentBackUpUsedDiagnosticTranslationKeysMap);
		final Map<String, Map<String, String>> currentBackUpUsedTranslationMap = getBackUpOfDiagnosticDataInTranslationMap();
		_translationMap.putAll(currentBackUpUsedTranslationMap);
		return true;
}

  /**
   * This method stores all the Pilz reserved global texts that was already present in translation map into _backupOfGlobalTexts object and updates the
   * existing pilz reserved global texts with the pilz system texts.
   *
   */
  public boolean storeDefaultPilzGlobalTextsToTranslationMapOnProjectOpen() {
    // For each system E key present in the table, a copy of its current texts is saved and the
    // entry replaced with a copy of the system texts. Calling it again replaces the saved texts.
    _backUpOfGlobalTexts.clear();
    Map<String, Map<String, String>> pilzSystemTextMap = PilzSystemTextMappings.getInstance().getPilzSystemTextMap();
    Set<String> pilzGlobalTextKeys = pilzSystemTextMap.keySet();
    for (String globalTextKey : pilzGlobalTextKeys) {
      String firstCharacter = firstCharacter(globalTextKey);
      Map<String, String> pilzTextMapForGlobalKey = pilzSystemTextMap.get(globalTextKey);
      if (_translationMap.containsKey(globalTextKey) && firstCharacter.equals("E")) {
        // Back up of Pilz global texts that are defined as default in Pilz to backUpOfPilzGlobalTexts
        Map<String, String> translationMapWithGlobalTextKey = _translationMap.get(globalTextKey);
        _backUpOfGlobalTexts.put(globalTextKey, Maps.newHashMap(translationMapWithGlobalTextKey));
        // update Pilz reserved global texts with Pilz system texts read from PilzSystemTextMappings class .
        updateTranslationTableWithMap(globalTextKey, Maps.newHashMap(pilzTextMapForGlobalKey));
      }
    }
    return true;
  }

  /**
   * This method adds the backed up Pilz global texts back into the translation map.
   * An empty text for the active project language is dropped first.
   */
  public boolean populateGlobalTextsWithBackUpOnProjectOpen() {
    // Each saved map replaces the whole entry, so the system texts written by
    // storeDefaultPilzGlobalTextsToTranslationMapOnProjectOpen are not kept; the saved map object
    // itself goes into the table.
    String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
    // Read each of backup of pilz global text and add to translation table with active project language tag.
    Set<String> globalTextKeys = _backUpOfGlobalTexts.keySet();
    for (String globalTextId : globalTextKeys) {
      Map<String, String> existingTextMapForTranslationKey = _backUpOfGlobalTexts.get(globalTextId);
      if (null != existingTextMapForTranslationKey) {
        String activeLanguagePilzGlobalText = existingTextMapForTranslationKey.get(activeProjectLanguageTag);
        // Only an empty text is dropped; a missing or non-empty active-language text is left as it
        // is.
        if (null != activeLanguagePilzGlobalText && activeLanguagePilzGlobalText.equals("")) {
          existingTextMapForTranslationKey.remove(activeProjectLanguageTag);
        }
        updateTranslationTableWithMap(globalTextId, existingTextMapForTranslationKey);
      }
    }
    return true;
  }
  
  /**
   * Resets the usage count of the user defined global texts (keys starting with E that are not Pilz system texts).
   */
  public boolean resetUserDefinedGlobalTranslationKeysInUsedKeysCounterMap() {
    Map<String, Map<String, String>> pilzSystemTextMap = PilzSystemTextMappings.getInstance().getPilzSystemTextMap();
    // Get Global Text Map and reset key count in _usedTranslationKeyMapForProject Map
    Set<String> globalTextKeys = _usedTranslationKeyMapForProject.keySet();
    for (String globalTextId : globalTextKeys) {
      String firstCharacter = firstCharacter(globalTextId);
      // User-defined E keys get a new usage entry with a reset counter; system keys are unchanged.
      if (firstCharacter.equals("E") && !pilzSystemTextMap.containsKey(globalTextId)) {
        resetNoOfTimesStringIsUsed(globalTextId);
      }
    }
    return true;
  }
  /**
   * Removes all the texts from the translation map except the diagnostic names.
   * Text with First character as F indicates they are diagnostic names that should not be deleted.
   */
  public boolean removeAllDataFromTranslationTableExceptDiagnosticNames() {
    // Remove all the existing data in translation table before adding new data
    List<String> keysToRemove = new ArrayList<String>();
    // Collected first and removed afterwards to keep the key set unchanged while iterating. The
    // usage map is not touched.
    Set<String> keyset = _translationMap.keySet();
    for (String key : keyset) {
      if (!firstCharacter(key).equals("F")) {
        keysToRemove.add(key);
      }
    }
    for (String keyToRemove : keysToRemove) {
      _translationMap.remove(keyToRemove);
    }
    return true;
  }
  /**
   * Stores a diagnostic temporarily so that it can be read back later.
   * 
   * @param diagnostic the diagnostic to keep.
   */
  public void storeTemporaryDiagnostic(DiagnosticInstance2 diagnostic) {
    // Only the reference is kept.
    _diagnostic = diagnostic;
  }

  public DiagnosticInstance2 getTemporaryDiagnostic() {
    return _diagnostic;
  }

  /**
   * Moves an element from previousId to newTranslationId: the element's current text
   * (languageName) is written under the tag languageId in the new key, the new key gets the size
   * limit and one more use, and previousId is then removed from both the table and the usage map
   * whatever its count. Callers call it only when the keys differ and the new key exists.
   */
  public boolean updateTranslationTableOnReadingXMLFile(String newTranslationId, String previousId, String languageName,
      String languageId, int numberOfCharacters) {
    Map<String, String> textMapForTranslationKey = getTextMapForTranslationKey(newTranslationId);
    textMapForTranslationKey.put(languageId, languageName);
    _translationMap.put(newTranslationId, textMapForTranslationKey);
    setTranslationKeyMaxLimit(newTranslationId, numberOfCharacters);
    incrementNoOfTimesStringIsUsed(newTranslationId, false);
    removeKeyInTranslationTable(previousId, true);
    return true;
  }

  /**
   * Applies a versionless save file, which holds only location descriptions: block texts found by
   * grid position, hardware module texts by equipment id and IO texts by IO name.
   */
  private void readLocationDescMultiLanguageData(Project project, ProjectManager projectManager, String languageId) {
    LocationDescriptions localDescriptions = project.getLocationDescriptions();
    BlockLocDescSaveTextEntry[] blockLocDesc = localDescriptions.getBlockLocationDesc().getBlockLocDescSaveTextEntry();
    ProgramTableManager tableManager = projectManager.getMainProgram().getTableManager();
    BlockWorkspace blockManager = tableManager.getBlockManager();
    for (BlockLocDescSaveTextEntry locDesc : blockLocDesc) {
      int x = locDesc.getX();
      int y = locDesc.getY();
      String transID = locDesc.getId();
      TableBlock2 block = blockManager.findBlock(x, y);
      if (block != null) {
        String locationDesc = block.getLocationDescription();
        String previousID = block.getLocationDescTranslationKey();
        if (!transID.equals(previousID) && doesTranslationKeyExistInTranslationTable(transID)) {
          int numberOfCharacters = 32;
          // Copy blocks allow 256 characters; other blocks 32.
          if (block instanceof AbstractCopyBlock) {
            numberOfCharacters = 256;
          }
          updateTranslationTableOnReadingXMLFile(transID, previousID, locationDesc, languageId, numberOfCharacters);
          block.setLocationDescTranslationKey(transID);
        }
      }
    }
    SaveTextEntry[] hwLocDesc = localDescriptions.getHWLocationDesc().getSaveTextEntry();
    for (SaveTextEntry locDesc : hwLocDesc) {
      String transID = locDesc.getId();
      String equipmentID = locDesc.getType();
      HardwareModuleInfo hwModule = projectManager.getHardwareInterface().getHardwareModuleFromEquipmentId(equipmentID);
      if (hwModule != null) {
        String previousID = hwModule.getLocDescTransKey();
        String locationDesc = hwModule.getLocationDescription();
        if (!transID.equals(previousID) && doesTranslationKeyExistInTranslationTable(transID)) {
          updateTranslationTableOnReadingXMLFile(transID, previousID, locationDesc, languageId, 32);
          hwModule.setLocDescTransKey(transID);
        }
      }
    }
    SaveTextEntry[] ioLocDesc = localDescriptions.getIOLocationDesc().getSaveTextEntry();
    for (SaveTextEntry locDesc : ioLocDesc) {
      String transID = locDesc.getId();
      String ioEquipmentId = locDesc.getType();
      HardwareModuleInfo hwModule = tableManager.getModuleFromIOString(ioEquipmentId);
      // IO names the module does not accept as valid IOs are skipped.
      if (hwModule != null && hwModule.isHardwareIOValid(ioEquipmentId)) {
        String partID = tableManager.getIOPartFromIOName(ioEquipmentId);
        String previousID = hwModule.getIOLocDescTransKey(partID);
        String locationDesc = projectManager.getHardwareInterface().getLongIOUserTextForIO(ioEquipmentId);
        if (!transID.equals(previousID) && doesTranslationKeyExistInTranslationTable(transID)) {
          updateTranslationTableOnReadingXMLFile(transID, previousID, locationDesc, languageId, 256);
          hwModule.setIOLocDescTransKey(partID, transID);
        }
      }
    }
  }

  /**
   * Applies a versioned save file. Blocks, IOs, pages and macros update themselves through their
   * updateMultilanguageDataOnProjectOpen methods, while hardware locations, comments and user
   * messages are moved here with updateTranslationTableOnReadingXMLFile. Everything from the
   * project comment on, including device programs and notes, is handled only when the file has
   * project texts.
   */
  private void readProjectMultiLanguageData(Project project, ProjectManager projectManager, String languageId) {

    ProgramTableManager tableManager = projectManager.getMainProgram().getTableManager();
    BlockWorkspace blockManager = tableManager.getBlockManager();
    String previousKey = "";

    Blocks blocks = project.getBlocks();
    // Blocks are found by grid position; entries with no block there are skipped, and speed
    // monitor and analog entries also need a block of that type.
    if (null != blocks) {
      // Generic blocks
      BlockEntry[] blockArrayGeneric = blocks.getGenericBlocks().getBlockEntry();

      for (BlockEntry block : blockArrayGeneric) {
        int x = block.getX();
        int y = block.getY();
        TableBlock2 blockFromProject = blockManager.findBlock(x, y);

        if (null != blockFromProject) {
          blockFromProject.updateMultilanguageDataOnProjectOpen(block, this, languageId);
        }

      }
      // speed monitor blocks
      SpeedMonitorBlocks speedMonitorBlocks = blocks.getSpeedMonitorBlocks();
      if (null != speedMonitorBlocks) {

        SpeedMonitorBlockEntry[] speedMonitorBlocksArray = speedMonitorBlocks.getSpeedMonitorBlockEntry();
        for (SpeedMonitorBlockEntry speedMon : speedMonitorBlocksArray) {
          int x = speedMon.getX();
          int y = speedMon.getY();

          TableBlock2 blockFromProject = blockManager.findBlock(x, y);

          if ((null != blockFromProject) && (blockFromProject instanceof SpeedMonitorBlock)) {

            ((SpeedMonitorBlock) blockFromProject).updateMultilanguageDataOnProjectOpen(speedMon, this, languageId);
          }
        }
      }

      // Analog blocks
      AnalogBlocks analogBlocks = blocks.getAnalogBlocks();
      if (null != analogBlocks) {
        AnalogBlockEntry[] analogBlocksArray = analogBlocks.getAnalogBlockEntry();
        for (AnalogBlockEntry analogBlock : analogBlocksArray) {
          int x = analogBlock.getX();
          int y = analogBlock.getY();
          TableBlock2 blockFromProject = blockManager.findBlock(x, y);

          if ((null != blockFromProject) && (blockFromProject instanceof AnalogBlock)) {
            ((AnalogBlock) blockFromProject).updateMultilanguageDataOnProjectOpen(analogBlock, this, languageId);
          }
        }
      }

      // Diagnostic Point Blocks
      DiagnosticPoints diagnosticPoints = blocks.getDiagnosticPoints();
      if (null != diagnosticPoints) {
        DiagnosticPointBlock[] diagnosticPointBlockArray = diagnosticPoints.getDiagnosticPointBlock();
        DiagnosticPointTable dpblockMgr = blockManager.getDiagnosticPointBlockManager();
        for (DiagnosticPointBlock dpBlock : diagnosticPointBlockArray) {
          DiagnosticPointBlockImpl blockFromProject = dpblockMgr.getBlockDiagnosticPointByOperandId(dpBlock.getOperandId());
          if (null != blockFromProject) {
            blockFromProject.updateMultilanguageDataOnProjectOpen(dpBlock, this, languageId);
          }
        }
      }
    }
    IOs io = project.getIOs();
    ProgramTableManager programTableManager = projectManager.getMainProgram().getTableManager();
    HardwareConfigManager hwConfigMgr = programTableManager.getHardwareModuleManager();
    if (null != io) {
      HwIoEntry[] ioArray = io.getHwIoEntry();
      // IOs flagged immutable are collected with their test pulse and handed to ProjectSettings,
      // but only when ProjectSettings already exists.
      Map<String, Byte> immutableIOs = new HashMap<String, Byte>();
      for (HwIoEntry ioEntry : ioArray) {
        String ioName = ioEntry.getType();
        HardwareModuleInfo moduleFromIOString = programTableManager.getModuleFromIOString(ioName);
        if ((null != moduleFromIOString) && moduleFromIOString.isHardwareIOValid(ioName)) {
          moduleFromIOString.updateMultilanguageDataOnProjectOpen(ioEntry, languageId);
          ImmutableElement immutableElement = ioEntry.getImmutableElement();
          if ((immutableElement != null) && immutableElement.getIsImmutable()) {
            immutableIOs.put(ioName, (byte) immutableElement.getTestPulse());
          }
        }
      }
      if (ProjectSettings.isInstantiated()) {
        ProjectSettings.getInstance().setMapofImmutableIOs(immutableIOs, hwConfigMgr); // Pass the immutable IOs with their test pulses
      }
    }
    Hardware hardware = project.getHardware();
    if (null != hardware) {
      HwIoEntry[] hwArray = hardware.getHwIoEntry();
      for (HwIoEntry hwEntry : hwArray) {
        String equipmentId = hwEntry.getType();
        String locTransactionKey = hwEntry.getLocationDescKey();
        HardwareModuleInfo hwModule = hwConfigMgr.getModuleFromEquipmentId(equipmentId);
        if (null != hwModule) {
          previousKey = hwModule.getLocDescTransKey();
          String locationDesc = hwModule.getLocationDescription();
          // Hardware location descriptions are limited to 32 characters.
          if (!locTransactionKey.equals(previousKey) && doesTranslationKeyExistInTranslationTable(locTransactionKey)) {
            updateTranslationTableOnReadingXMLFile(locTransactionKey, previousKey, locationDesc, languageId, 32);
            hwModule.setLocDescTransKey(locTransactionKey);
          }
        }
      }
    }

    // Project Texts
    ProjectTexts projectTexts = project.getProjectTexts();
    if (null != projectTexts) {
      PageElement[] projectTextsArray = projectTexts.getPages().getPageElement();
      ProgramTableManager programTable = projectManager.getMainProgram().getTableManager();

      for (PageElement pageElement : projectTextsArray) {
        int pageNo = pageElement.getPageNumber();
        Page pageFromProject = programTable.getPageByPageNumber(pageNo);
        if (null != pageFromProject) {
          pageFromProject.updateMultilanguageDataOnProjectOpen(pageElement, this, languageId, programTable);
        }
      }

      ProjectComment comment = projectTexts.getProjectComment();
      if (null != comment) {
        SaveTextEntry projectCommentEntry = comment.getSaveTextEntry();
        String commentkey = projectCommentEntry.getId();
        ProjectDataAccess programDataManager = programTable.getProgramDataManager();
        String keyCommentFromProject = programDataManager.getCommentTranslationKey();
        String commentFromProject = programDataManager.getComment();
        if (!commentkey.equals(keyCommentFromProject) && doesTranslationKeyExistInTranslationTable(commentkey)) {
          // Project and device comments are limited to 83 characters.
          updateTranslationTableOnReadingXMLFile(commentkey, keyCommentFromProject, commentFromProject, languageId, 83);
          programDataManager.setCommentTranslationKey(commentkey);
        }
      }
      UserMessages userMessages = project.getUserMessages();
      Map<Byte, UserMessage> userMessagesMap = programTable.getUserMessagesMap();

      // User messages are matched by id cast to a byte; their texts are limited to 30 characters,
      // and the map is set back on the table manager afterwards.
      if ((null != userMessages) && (null != userMessagesMap) && !userMessagesMap.isEmpty()) {
        UserMessageEntry[] userMessagesArray = userMessages.getUserMessageEntry();
        for (UserMessageEntry userMessageEntry : userMessagesArray) {
          UserMessage userMessage = userMessagesMap.get((byte) userMessageEntry.getMessageId());
          String userMsgfromProject = userMessage.getMessage();
          String transactionKeyFromProject = userMessage.getMsgTranslationKey();
          String transactionKeyFromFileOrClipboard = userMessageEntry.getKey();
          if (!transactionKeyFromFileOrClipboard.equals(transactionKeyFromProject)
              && doesTranslationKeyExistInTranslationTable(transactionKeyFromFileOrClipboard)) {
            updateTranslationTableOnReadingXMLFile(transactionKeyFromFileOrClipboard, transactionKeyFromProject, userMsgfromProject,
                languageId, 30);
            userMessage.setMsgTranslationKey(transactionKeyFromFileOrClipboard);
          }
        }
        programTable.setUserMessages(userMessagesMap);
      }
      MacroDefinitions macroDefinitions = project.getMacroDefinitions();
      if (null != macroDefinitions) {
        MacroDefinitionEntry[] macroDefinitionsArray = macroDefinitions.getMacroDefinitionEntry();

        for (MacroDefinitionEntry macroEntry : macroDefinitionsArray) {
          byte macroTypeID = (byte) macroEntry.getMacroTypeId();
          MacroDefinition macroDefinition = programTable.getMacroDefinitionManagerFromMacroId(macroTypeID);

          if (null != macroDefinition) {
            macroDefinition.updateMultilanguageDataOnProjectOpen(macroEntry, this, languageId, programTable);
          }
        }
      }

      // Device programs
      Collection<ProgramInterface> allDevicePrograms = programTable.getDeviceProgramManager().getAllDevicePrograms();
      for (ProgramInterface devicePrograms : allDevicePrograms) {
        DeviceProgramTable devProgramTable = (DeviceProgramTable) devicePrograms.getTableManager();
        DpConnectorManager io1 = devProgramTable.getDeviceProgramConnectorsManager();
        byte hwModulePosition = devProgramTable.getAssociatedHWModulePosition();
        for (DeviceProgram devicePrgEntry : (project.getDevicePrograms().getDeviceProgram())) {
          // A saved device program belongs to the module whose position is its key minus 2, cast
          // to a byte; key 5 gives position 3.
          if ((byte) (devicePrgEntry.getKey() - 2) == hwModulePosition) {
            // Reading DevicePrograms IO
            IOs devIoFromProject = devicePrgEntry.getIOs();
            if (devIoFromProject != null) {
              HwIoEntry[] ios = devIoFromProject.getHwIoEntry();
              for (HwIoEntry ioEntry : ios) {
                io1.updateMultilanguageDataOnProjectOpen(ioEntry, this, languageId);
              }
            }
            // Reading Device Program Blocks
            BlockWorkspace deviceProgramBlockManager = devProgramTable.getBlockManager();
            BlockEntry[] deviceProgramBlocks = devicePrgEntry.getBlockEntry();
            for (BlockEntry deviceBlock : deviceProgramBlocks) {
              TableBlock2 deviceBlockFromProject = deviceProgramBlockManager.findBlock(deviceBlock.getX(), deviceBlock.getY());
              if (null != deviceBlockFromProject) {
                deviceBlockFromProject.updateMultilanguageDataOnProjectOpen(deviceBlock, this, languageId);
              }
            }
            // Device Program Text
            DeviceTexts deviceTexts = devicePrgEntry.getDeviceTexts();
            if (null != deviceTexts) {
              PageElement[] deviceProjectTextsArray = deviceTexts.getPages().getPageElement();

              for (PageElement devicePageElement : deviceProjectTextsArray) {
                int pageNo = devicePageElement.getPageNumber();
                Page pageFromDeviceProgram = devProgramTable.getPageByPageNumber(pageNo);
                if (null != pageFromDeviceProgram) {
                  pageFromDeviceProgram.updateMultilanguageDataOnProjectOpen(devicePageElement, this, languageId, programTable);
                }
              }
              DeviceComment deviceComment = deviceTexts.getDeviceComment();
              if (null != deviceComment) {
                SaveTextEntry deviceCommentEntry = deviceComment.getSaveTextEntry();
                String devicecommentkey = deviceCommentEntry.getId();
                ProjectDataAccess deviceProgramDataManager = devProgramTable.getProgramDataManager();
                String keyDeviceCommentFromProject = deviceProgramDataManager.getCommentTranslationKey();
                String deviceCommentFromProject = deviceProgramDataManager.getComment();
                if (!devicecommentkey.equals(keyDeviceCommentFromProject)
                    && doesTranslationKeyExistInTranslationTable(devicecommentkey)) {
                  updateTranslationTableOnReadingXMLFile(devicecommentkey, keyDeviceCommentFromProject, deviceCommentFromProject,
                      languageId, 83);
                  deviceProgramDataManager.setCommentTranslationKey(devicecommentkey);
                }
              }
            }
          }
        }
      }
      // Each note key other than "-1" is counted once before the notes are attached to blocks.
      if (null != project.getAnnotations()) {
        Annotation[] annotations = project.getAnnotations().getAnnotation();
        for (Annotation note : annotations) {
          String commentKeyId = note.getCommentIdKey();
          if (!"-1".equals(commentKeyId)) {
            incrementNoOfTimesStringIsUsed(commentKeyId, false);
          }
        }
        populateBlockWithNotes(annotations, programTable);
      }
    }
  }

    /**
     * Builds the save-form key layout of the given table manager through a new
     * ProjectLangSaveHandler.
     */
    public MpnozProjectLangSave getAllCurrentProjectDataTranslationKeys(ProgramTableManager tableManager) {
        ProjectLangSaveHandler projectLangSaveHandler = new ProjectLangSaveHandler(false);
        return projectLangSaveHandler.getAllCurrentProjectDataTranslationKeys(tableManager);
    }

    /**
     * A null layout is ignored and the stored one kept.
     */
    public void setCurrentProjectDataTranslationKeys(MpnozProjectLangSave translationKeysSave) {
        if (translationKeysSave == null) {
            return;
        }
        setCurrentBlockAndProjectDataTranslationKeys(translationKeysSave);
    }

    public void setEnableEquipmentIdTranslation(boolean isEquipmentIdTranslationEnabled) {
        this._isEquipmentIdTranslationEnabled = isEquipmentIdTranslationEnabled;
    }

    public boolean isEquipmentIdTranslationEnabled() {
        return this._isEquipmentIdTranslationEnabled;
    }

    /**
     * Stores the layout as given, including null.
     */
    public void setCurrentBlockAndProjectDataTranslationKeys(MpnozProjectLangSave translationKeysSave) {
        this._blockAndProjectTranslationKeysBackUpData = translationKeysSave;
    }

    public MpnozProjectLangSave getCurrentBlockDataTranslationKeys() {
        return this._blockAndProjectTranslationKeysBackUpData;
    }

    /**
     * Applies the stored layout to one device program; pBlockManager must belong to a
     * DeviceProgramTable, since its table manager is cast to that type. With isTranslatedText the
     * comment text is also set from the table in languageTag; the key and its 83-character limit
     * are set either way. Returns false without a stored layout.
     */
    public boolean populateDeviceProgramDataWithTranslationKeys(BlockWorkspace pBlockManager, String languageTag, boolean isTranslatedText) {
        MpnozProjectLangSave projectTranslationKeysSave = getCurrentBlockDataTranslationKeys();
        if (projectTranslationKeysSave == null) {
            return false;
        }
        Project projectSave = projectTranslationKeysSave.getProject();
        ProgramTableManager programTableManager = pBlockManager.getTableManager();
        byte devicePosition = ((DeviceProgramTable) programTableManager).getAssociatedHWModulePosition();
        DevicePrograms devicePrograms = projectSave.getDevicePrograms();
        if (devicePrograms != null) {
            DeviceProgram[] devicePrArray = devicePrograms.getDeviceProgram();
            for (DeviceProgram deviceProgram : devicePrArray) {
                // stored device program keys are offset by 2 from the module position
                if ((byte) (deviceProgram.getKey() - 2) == devicePosition) {
                    IOs moduleIOs = deviceProgram.getIOs();
                    if (moduleIOs != null) {
                        DpConnectorManager dpConnectorManager = programTableManager.getDeviceProgramConnectorsManager();
                        HwIoEntry[] hwIoEntries = moduleIOs.getHwIoEntry();
                        for (HwIoEntry hwIoEntry : hwIoEntries) {
                            dpConnectorManager.restoreMultilanguageIODataAfterParsing(hwIoEntry, isTranslatedText, languageTag);
                        }
                    }
                    BlockEntry[] blockEntries = deviceProgram.getBlockEntry();
                    for (BlockEntry blockEntry : blockEntries) {
                        TableBlock2 pTableBlock = pBlockManager.findBlock(blockEntry.getX(), blockEntry.getY());
                        if (pTableBlock != null) {
                            pTableBlock.restoreMultilanguageDataAfterParsing(blockEntry, isTranslatedText, this, languageTag);
                        }
                    }
                    DeviceTexts deviceTexts = deviceProgram.getDeviceTexts();
                    if (deviceTexts != null) {
                        ProjectDataAccess projectDataMgr = programTableManager.getProgramDataManager();
                        SaveTextEntry deviceComment = deviceTexts.getDeviceComment().getSaveTextEntry();
                        if (isTranslatedText) {
                            projectDataMgr.setComment(getTextStringForUniqueIdAndLanguage(deviceComment.getId(), languageTag));
                        }
                        projectDataMgr.setCommentTranslationKey(deviceComment.getId());
                        setTranslationKeyMaxLimit(deviceComment.getId(), 83);
                        Pages pages = deviceTexts.getPages();
                        if (pages != null) {
                            PageElement[] pageElements = pages.getPageElement();
                            for (PageElement pageElement : pageElements) {
                                Page pPage = programTableManager.getPageByPageNumber(pageElement.getPageNumber());
                                if (pPage != null) {
                                    pPage.restoreMultilanguageDataAfterParsing(pageElement, isTranslatedText, this, languageTag,
                                            projectDataMgr);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Notes are matched to this device program by its module's original position for byte
        // stream storage, and to blocks by grid position.
        Annotation[] annotationArray = projectTranslationKeysSave.getProject().getAnnotations().getAnnotation();
        byte modulePositionForNotes =
                ((DeviceProgramTable) programTableManager).getAssociatedHWModule().getOriginalModulePositionForBytestreamStorage();
        for (Annotation annotation : annotationArray) {
            List<TableBlock2> blocks = programTableManager.getBlocks();
            for (TableBlock2 block : blocks) {
                if ((annotation.getProgramId() == modulePositionForNotes) && (annotation.getGridPositionX() == block.getX()) &&
                        (annotation.getGridPositionY() == block.getY())) {
                    NoteModel noteModel = new NoteModel();
                    populateNoteModel(noteModel, annotation);
                    block.setNoteModel(noteModel);
                }
            }
        }
        return true;
    }

    /**
     * Applies the stored layout to the main program: languages, active language, byte forms of the
     * active and diagnostic language tags, then blocks, hardware, IOs, project texts, user
     * messages, macros, every device program and notes. With isTranslatedText the shown texts are
     * also replaced from the table in languageTag. Returns false without a stored layout.
     */
    public boolean populateCurrentProjectDataWithTranslationKeys(BlockWorkspace pBlockManager, String languageTag, boolean isTranslatedText) {
        MpnozProjectLangSave projectTranslationKeysSave = getCurrentBlockDataTranslationKeys();
        if (projectTranslationKeysSave == null) {
            return false;
        }
        Project projectSave = projectTranslationKeysSave.getProject();
        ProgramTableManager programTableManager = pBlockManager.getTableManager();
        List<Language> languageSetArray = projectTranslationKeysSave.getLanguageSet().getLanguage();
        Map<String, String> supportedLanguageMap = new HashMap<>();
        // The language set is rebuilt from the layout in raw form; the program table manager gets
        // display-form pairs of project and diagnostic language.
        _languageSet.clear();
        for (Language languageArrayEntry : languageSetArray) {
            String projectLanguage = languageArrayEntry.getProjectLanguage();
            _languageSet.add(projectLanguage);
            Locale locale = new Locale(projectLanguage);
            String projectLanguageDisplay = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);
            String diagnosticLanguage = languageArrayEntry.getDiagnosticLanguage();
            Locale diagLocale = new Locale(diagnosticLanguage);
            String diagLanguageDisplay = LanguageUtilities.getInstance().formatLocaleForDisplay(diagLocale);
            supportedLanguageMap.put(projectLanguageDisplay, diagLanguageDisplay);
        }
        programTableManager.populateProjectAndDiagnosticLanguageSetWithMap(supportedLanguageMap);
        String activeLanguage = projectTranslationKeysSave.getActiveLanguage();
        restoreActiveLanguageTag(programTableManager, activeLanguage);
        programTableManager.setActiveProjectLanguageTagToBytes(activeLanguage);

        String defaultDiagnosticLanguage = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();
        // The diagnostic language tag comes from DiagnosticsManager, not from the layout.
        programTableManager.setPilzDiagnosticLanguageTagToBytes(defaultDiagnosticLanguage);

        Blocks blocks = projectSave.getBlocks();
        if (blocks != null) {
            GenericBlocks genericBlocks = blocks.getGenericBlocks();
            BlockEntry[] blockEntries = genericBlocks.getBlockEntry();
            for (BlockEntry blockEntry : blockEntries) {
                TableBlock2 pTableBlock = pBlockManager.findBlock(blockEntry.getX(), blockEntry.getY());
                if (pTableBlock != null) {
                    pTableBlock.restoreMultilanguageDataAfterParsing(blockEntry, isTranslatedText, this, languageTag);
                }
            }

            SpeedMonitorBlocks speedMonitorBlocks = blocks.getSpeedMonitorBlocks();
            SpeedMonitorBlockEntry[] speedMonitorBlockEntries = speedMonitorBlocks.getSpeedMonitorBlockEntry();
            for (SpeedMonitorBlockEntry speedMonitorBlockEntry : speedMonitorBlockEntries) {
                TableBlock2 pTableBlock = pBlockManager.findBlock(speedMonitorBlockEntry.getX(), speedMonitorBlockEntry.getY());
                if (pTableBlock != null && (pTableBlock instanceof SpeedMonitorBlock)) {
                    pTableBlock.restoreMultilanguageDataAfterParsing(speedMonitorBlockEntry, isTranslatedText, this, languageTag);
                }
            }

            AnalogBlocks analogBlocks = blocks.getAnalogBlocks();
            AnalogBlockEntry[] analogBlockEntries = analogBlocks.getAnalogBlockEntry();
            for (AnalogBlockEntry analogBlockEntry : analogBlockEntries) {
                TableBlock2 pTableBlock = pBlockManager.findBlock(analogBlockEntry.getX(), analogBlockEntry.getY());
                if (pTableBlock != null && (pTableBlock instanceof AnalogBlock)) {
                    pTableBlock.restoreMultilanguageDataAfterParsing(analogBlockEntry, isTranslatedText, this, languageTag);
                }
            }

            DiagnosticPoints dpBlocks = blocks.getDiagnosticPoints();
            if (dpBlocks != null) {
                DiagnosticPointBlock[] diagnosticPointBlockSaveArray = dpBlocks.getDiagnosticPointBlock();
                DiagnosticPointTable dpBlockMgr = pBlockManager.getDiagnosticPointBlockManager();
                for (DiagnosticPointBlock diagnosticPointBlock : diagnosticPointBlockSaveArray) {
                    DiagnosticPointBlockImpl diagnosticPoint = dpBlockMgr.getBlockDiagnosticPointByOperandId(diagnosticPointBlock.getOperandId());
                    if (diagnosticPoint != null) {
                        diagnosticPoint.restoreMultilanguageDataAfterParsing(diagnosticPointBlock, isTranslatedText, this, languageTag);
                    }
                }
            }
        }

        Hardware hardware = projectSave.getHardware();
        if (hardware != null) {
            HwIoEntry[] hwIoEntries = hardware.getHwIoEntry();
            for (HwIoEntry hwIoEntry : hwIoEntries) {
                String equipmentId = hwIoEntry.getType();
                HardwareModuleInfo moduleInfo = programTableManager.getHardwareModuleManager().getModuleFromEquipmentId(equipmentId);
                if (moduleInfo != null) {
                    moduleInfo.restoreMultilanguageHardwareDataAfterParsing(hwIoEntry, isTranslatedText, languageTag);
                }
            }
        }

        IOs moduleIOs = projectSave.getIOs();
        if (moduleIOs != null) {
            HwIoEntry[] hwIoEntries = moduleIOs.getHwIoEntry();
            for (HwIoEntry hwIoEntry : hwIoEntries) {
                String equipmentId = hwIoEntry.getType();
                HardwareModuleInfo moduleInfo = programTableManager.getModuleFromIOString(equipmentId);
                if (moduleInfo != null) {
                    moduleInfo.restoreMultilanguageIODataAfterParsing(hwIoEntry, isTranslatedText, languageTag);
                }
            }
        }

        ProjectTexts projectTexts = projectSave.getProjectTexts();
        if (projectTexts != null) {
            ProjectDataAccess projectDataMgr = pBlockManager.getTableManager().getProgramDataManager();
            SaveTextEntry projectComment = projectTexts.getProjectComment().getSaveTextEntry();
            if (isTranslatedText) {
                projectDataMgr.setComment(getTextStringForUniqueIdAndLanguage(projectComment.getId(), languageTag));
            }
            projectDataMgr.setCommentTranslationKey(projectComment.getId());
            // Limits are set here for the comment (83) and user messages (30); block and page
            // limits are set by their own restore methods.
            setTranslationKeyMaxLimit(projectComment.getId(), 83);
            Pages pages = projectTexts.getPages();
            if (pages != null) {
                PageElement[] pageElements = pages.getPageElement();
                for (PageElement pageElement : pageElements) {
                    Page pPage = programTableManager.getPageByPageNumber(pageElement.getPageNumber());
                    if (pPage != null) {
                        pPage.restoreMultilanguageDataAfterParsing(pageElement, isTranslatedText, this, languageTag, projectDataMgr);
                    }
                }
            }
        }

        UserMessages userMessages = projectSave.getUserMessages();
        Map<Byte, UserMessage> usrMsgMap = pBlockManager.getUserMessagesMap();
        if (userMessages != null) {
            if (usrMsgMap != null && !usrMsgMap.isEmpty()) {
                UserMessageEntry[] userMessageEntries = userMessages.getUserMessageEntry();
                for (UserMessageEntry userMessageEntry : userMessageEntries) {
                    int messageID = userMessageEntry.getMessageId();
                    UserMessage usrMsg = usrMsgMap.get((byte) messageID);
                    usrMsg.setMsgTranslationKey(userMessageEntry.getKey());
                    setTranslationKeyMaxLimit(userMessageEntry.getKey(), 30);
                    if (isTranslatedText) {
                        usrMsg.setMessage(getTextStringForUniqueIdAndLanguage(userMessageEntry.getKey(), languageTag));
                    }
                }
                pBlockManager.setUserMessages(usrMsgMap);
            }
        }

        MacroDefinitions macroDefinitions = projectSave.getMacroDefinitions();
        if (macroDefinitions != null) {
            MacroDefinitionEntry[] macroDefinitionEntries = macroDefinitions.getMacroDefinitionEntry();
            for (MacroDefinitionEntry macroDefinitionEntry : macroDefinitionEntries) {
                byte macroID = (byte) macroDefinitionEntry.getMacroTypeId();
                MacroDefinition macroDefinition = pBlockManager.getMacroDefinitionManagerFromMacroId(macroID);
                if (macroDefinition != null) {
                    macroDefinition.restoreMultilanguageDataAfterParsing(macroDefinitionEntry, isTranslatedText, this, languageTag, programTableManager.getBlockManager());
                }
            }
        }

        DeviceProgramRepository deviceMgr = programTableManager.getDeviceProgramManager();
        Iterable<ProgramInterface> deviceProgramIFIterable = deviceMgr.getAllDevicePrograms();
        for (ProgramInterface deviceProgramIF : deviceProgramIFIterable) {
            ProgramTableManager programTableMgr = deviceProgramIF.getTableManager();
            BlockWorkspace devBlockManager = programTableMgr.getBlockManager();
            // Each device program is restored by populateDeviceProgramDataWithTranslationKeys from
            // the same stored layout.
            populateDeviceProgramDataWithTranslationKeys(devBlockManager, languageTag, isTranslatedText);
        }

        Annotations allNotes = projectSave.getAnnotations();
        Annotation[] allNotesArr = allNotes.getAnnotation();
        populateBlockWithNotes(allNotesArr, programTableManager);
        return true;
    }

    /**
     * Attaches a new NoteModel to each block or label whose program id and grid position match an
     * annotation. Main-program items match program id 0, device program blocks their module's
     * absolute byte stream position. When several annotations match one item, the last one wins.
     */
    private void populateBlockWithNotes(Annotation[] allNotesArr, ProgramTableManager programTableManager) {
        List<TableBlock2> blocks = programTableManager.getBlocks();
        // for table blocks
        List<TableBlock2> allBlocksIncludingDIagnosticBlocks = Lists.newArrayList(blocks);
        List<DiagnosticPointBlockImpl> diagnosticPointBlocks = programTableManager.getDiagnosticPointBlocksList();
        allBlocksIncludingDIagnosticBlocks.addAll(diagnosticPointBlocks);
        for (Annotation annotation : allNotesArr) {
            for (TableBlock2 block : allBlocksIncludingDIagnosticBlocks) {
                if ((annotation.getProgramId() == 0) && (annotation.getGridPositionX() == block.getX()) &&
                        (annotation.getGridPositionY() == block.getY())) {
                    NoteModel noteModel = new NoteModel();
                    populateNoteModel(noteModel, annotation);
                    block.setNoteModel(noteModel);
                }
            }
        }
        // for connection point blocks
        List<ConnectionPoint> connectionPointArr = programTableManager.getBlockManager().getConnectionPointIDObjectList();
        for (ConnectionPoint connectionPoint : connectionPointArr) {
            List<AbstractLabelBlock> labels = connectionPoint.getAllAssociatedLabelsWithUniqueIdFromList();
            if (labels != null && labels.size() > 0) {
                for (Annotation annotation : allNotesArr) {
                    for (AbstractLabelBlock label : labels) {
                        if ((annotation.getProgramId() == 0) && (annotation.getGridPositionX() == label.getX()) &&
                                (annotation.getGridPositionY() == label.getY())) {
                            NoteModel noteModel = new NoteModel();
                            populateNoteModel(noteModel, annotation);
                            label.setNoteModel(noteModel);
                        }
                    }
                }
            }
        }
        DeviceProgramRepository deviceProgramManager = programTableManager.getDeviceProgramManager();
        Collection<ProgramInterface> deviceParameterTableBlocks = deviceProgramManager.getAllDevicePrograms();
        if (!deviceParameterTableBlocks.isEmpty()) {
            for (Annotation annotation : allNotesArr) {
                for (ProgramInterface deviceProgramInterface : deviceParameterTableBlocks) {
                    List<TableBlock2> allDPGenericBlocks = Lists.newArrayList();
                    DeviceProgramTable deviceTableMgr = (DeviceProgramTable) deviceProgramInterface.getTableManager();
                    List<TableBlock2> tableBlocks = deviceTableMgr.getBlocks();
                    allDPGenericBlocks.addAll(tableBlocks);
                    List<TableBlock2> dpNonTableBlocks = deviceTableMgr.getBlockManager().getNonTableBlocks();
                    allDPGenericBlocks.addAll(dpNonTableBlocks);
                    for (TableBlock2 block : allDPGenericBlocks) {
                        if ((annotation.getProgramId() ==
                                deviceProgramInterface.getAssociatedHWModuleAbsoluteBSPosition()) &&
                                (annotation.getGridPositionX() == block.getX()) &&
                                (annotation.getGridPositionY() == block.getY())) {
                            NoteModel noteModel = new NoteModel();
                            populateNoteModel(noteModel, annotation);
                            block.setNoteModel(noteModel);
                        }
                    }
                }
            }
            for (ProgramInterface deviceProgramInterface : deviceParameterTableBlocks) {
                ProgramTableManager deviceTableMgr = deviceProgramInterface.getTableManager();
                List<ConnectionPoint> deviceParameterConnectionPointBlocks =
                        deviceTableMgr.getBlockManager().getConnectionPointIDObjectList();
                for (ConnectionPoint connectionPoint : deviceParameterConnectionPointBlocks) {
                    List<AbstractLabelBlock> labels = connectionPoint.getAllAssociatedLabelsWithUniqueIdFromList();
                    if (labels != null && labels.size() > 0) {
                        for (Annotation annotation : allNotesArr) {
                            for (AbstractLabelBlock label : labels) {
                                if ((annotation.getProgramId() == 0) && (annotation.getGridPositionX() == label.getX()) &&
                                        (annotation.getGridPositionY() == label.getY())) {
                                    NoteModel noteModel = new NoteModel();
                                    populateNoteModel(noteModel, annotation);
                                    label.setNoteModel(noteModel);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies every annotation field the note needs, including its text key; the text itself is not
     * read here.
     */
    private void populateNoteModel(NoteModel noteModel, Annotation annotation) {
        noteModel.setWidth(annotation.getWidth());
        noteModel.setHeight(annotation.getHeight());
        noteModel.setGridPositionX(annotation.getGridPositionX());
        noteModel.setGridPositionY(annotation.getGridPositionY());
        noteModel.setOffSetX(annotation.getOffSetX());
        noteModel.setOffSetY(annotation.getOffSetY());
        noteModel.setProgramId(annotation.getProgramId());
        noteModel.setHidden(annotation.getIsHidden());
        noteModel.setTextTranslationKey(annotation.getCommentIdKey());
    }

    /**
     * Imports one IO row of an assignment list. tableKey is the language of the row's main texts
     * and also the language searched for C and D keys holding the same text. Texts of other valid
     * languages come from the language entries. Nothing is written when the IO's hardware module
     * no longer exists.
     */
    public boolean storeImportedAssignmentListTranslationStrings(Io io, String tableKey, HardwareConfigManager hardwareConfigManager) {
        String ioString = io.getIo_name();
        String equipmentId = io.getIo_equipId();
        String locationString = io.getIo_locationDescription();

        Map<String, String> equipmentIdMap = new HashMap<>();
        String equipmentIdKey = getTranslationKeyIfStringAlreadyExists(tableKey, equipmentId, "C");
        equipmentIdMap.put(tableKey, equipmentId);

        Map<String, String> locationDescriptionMap = new HashMap<>();
        String locationDescription = "D";
        String locationTranslationKey = getTranslationKeyIfStringAlreadyExists(tableKey, locationString, locationDescription);
        locationDescriptionMap.put(tableKey, locationString);

        LanguageEntries languageEntries = io.getLanguageEntries();
        if (languageEntries != null) {
            for (LanguageEntry langEntry : languageEntries.getLanguageEntry()) {
                String localeId = langEntry.getLanguage();
                String equipmentId_language = langEntry.getEquipId();
                String locationStr_language = langEntry.getLocationDescription();
                LanguageUtilities langUtils = LanguageUtilities.getInstance();
                String localeIdStr = localeId;
                if (langUtils.isLanguageLocaleValid(localeIdStr)) {
                    equipmentIdMap.put(localeId, equipmentId_language);
                    locationDescriptionMap.put(localeId, locationStr_language);
                }

            }

        }

        //  Does Io string ref. hardware module from assignment list still exist?
        HardwareModuleInfo hwModuleInfo = hardwareConfigManager.getModuleFromIOString(ioString);
        if (hwModuleInfo != null) {

            String ioPartString = hardwareConfigManager.getIOPartFromIOName(ioString);
            if (equipmentIdKey.equals("-1")) {
                equipmentIdKey = addMapToTranslationTable(equipmentIdMap, "C");
            } else {
                // A found key gets the imported map as its whole entry, so its texts in languages
                // missing from the import are dropped.
                updateTranslationTableWithMap(equipmentIdKey, equipmentIdMap);
            }
            hwModuleInfo.setIOEquipmentIdTransKey(ioPartString, equipmentIdKey);

            if (locationTranslationKey.equals("-1")) {
                locationTranslationKey = addMapToTranslationTable(locationDescriptionMap, "D");
            } else {
                updateTranslationTableWithMap(locationTranslationKey, locationDescriptionMap);
            }
            hwModuleInfo.setIOLocDescTransKey(ioPartString, locationTranslationKey);
        }
        return true;
    }

    /**
     * Same handling as for IO rows but for module location descriptions; the table is updated even
     * when no module has the equipment id, and then no module receives the key.
     */
    public boolean storeImportAssignmentListHardwareLocationDescTranslations(HardwareModule[] importedHardware, String tableKey, ProgramTableManager tableManager) {
        for (HardwareModule importModule : importedHardware) {
            String locationIDStr = importModule.getLocationDescription();
            Map<String, String> locationDescriptionMap = new HashMap<>();
            String locationDescription = "D";
            String locationTranslationKey = getTranslationKeyIfStringAlreadyExists(tableKey, locationIDStr, locationDescription);
            locationDescriptionMap.put(tableKey, locationIDStr);

            LanguageEntries languageEntries = importModule.getLanguageEntries();
            if (languageEntries != null) {
                for (LanguageEntry langEntry : languageEntries.getLanguageEntry()) {
                    String localeId = langEntry.getLanguage();
                    String locationDesc_language = langEntry.getLocationDescription();
                    LanguageUtilities langUtils = LanguageUtilities.getInstance();
                    String localeIdStr = localeId;
                    if (langUtils.isLanguageLocaleValid(localeIdStr)) {
                        locationDescriptionMap.put(localeId, locationDesc_language);
                    }

                }
            }

            if (locationTranslationKey.equals("-1")) {
                locationTranslationKey = addMapToTranslationTable(locationDescriptionMap, locationDescription);
            } else {
                updateTranslationTableWithMap(locationTranslationKey, locationDescriptionMap);
            }

            HardwareModuleInfo mmModule = tableManager.getModuleFromEquipmentId(importModule.getEquipId());
            if (mmModule != null) {
                mmModule.setLocDescTransKey(locationTranslationKey);
            }
        }
        return true;
    }

    /**
     * An empty string throws StringIndexOutOfBoundsException and null throws NullPointerException,
     * so every key passed must have at least one character.
     */
    public static String firstCharacter(String str) {
        return str.substring(0, 1);
    }

    /**
     * Returns the first saved base type with the same type name and diagnostic id, or null.
     */
    public BaseType getBaseTypeInProjLangSaveData(BaseType[] baseTypesList, String baseTypeString, int wantedDiagnosticId) {
        if (baseTypesList == null) {
            return null;
        }
        for (BaseType baseType_xml : baseTypesList) {
            int diagnostic_id = baseType_xml.getDiagnosticId();
            if (!baseTypeString.equals(baseType_xml.getType()) || diagnostic_id != wantedDiagnosticId) continue;
            return baseType_xml;
        }
        return null;
    }

    private Event getEventFromProjLangSaveBaseType(Event[] events, short mask) {
        for (Event event : events) {
            // Events are matched by number against the diagnostic's mask.
            if (event.getNumber() != mask) continue;
            return event;
        }
        return null;
    }

    /**
     * Points non-default diagnostics at the keys of the saved data and sets each key's size limit.
     * When a diagnostic has a default for its mask and its error or action has no texts yet, the
     * default text is written under the saved key in projFileLocaleCode. Returns true also when no
     * data is given.
     */
    public boolean populateDiagnosticDataWithTransationKeysForParsing(MpnozProjectLangSave langProjectData, String oppositeLocaleCode, String projFileLocaleCode, BlockWorkspace blockWorkspace) {
        if (langProjectData == null) {
            return true;
        }
        boolean lastUploadFlag = isProjectUploadFlagOn();
        // Base types come from DiagnosticRegistryFactory.newRegistry(), not from
        // DiagnosticRegistryAccess.getRegistry() as elsewhere here.
        List<BaseType3> baseTypeListRegistry = DiagnosticRegistryFactory.newRegistry().getBaseTypeList();
        BaseType[] savedProjectData = langProjectData.getBaseTypes().getBaseType();
        BaseType baseType_xml = null;
        int diagnosticDeviceNameMaxSize = blockWorkspace.getTableManager().getMaxDiagnosticDeviceNameSize();
        int diagnosticEquipmentIdMaxSize = blockWorkspace.getTableManager().getMaxDiagnosticEquipmentIDSize();
        for (BaseType3 baseType : baseTypeListRegistry) {
            for (DiagnosticInstance2 diagInst : baseType.getBaseDiagnosticTypeInstanceList()) {
                // Default diagnostics keep their keys.
                if (!diagInst.isNonDefaultDiagnostic()) continue;
                byte wantedDiagnosticId = diagInst.getDiagnosticId();
                baseType_xml = this.getBaseTypeInProjLangSaveData(savedProjectData, baseType.getBaseTypeString(), wantedDiagnosticId);
                if (baseType_xml == null) continue;
                String key = baseType_xml.getSaveTextEntry().getId();
                diagInst.setDiagnosticNameTranslationKey(key);
                this.setTranslationKeyMaxLimit(key, 54);
                for (Diagnostic diag : diagInst.getNonDefaultSafetyDiagnostics()) {
                    Diagnostic defaultDiagnostic = null;
                    DiagnosticError diagError = diag.getError();
                    short diagnosticMask = diag.getMask();
                    // Instances of base type "DIAG_PT" get no default diagnostic, so their empty
                    // texts stay empty.
                    if (!diagInst.getBaseTypeString().equals("DIAG_PT")) {
                        defaultDiagnostic = diagInst.getDefaultDiagnosticForMask(diagnosticMask);
                    }
                    Event event = this.getEventFromProjLangSaveBaseType(baseType_xml.getEventList().getEvent(), diagnosticMask);
                    // A diagnostic whose mask has no saved event keeps its keys.
                    if (event == null) continue;
                    SaveTextEntry[] saveTextEntries = event.getSaveTextEntry();
                    // Entry order 0 to 3: error text, device name, equipment id, location
                    // description.
                    diagError.setErrorTextTranslationKey(saveTextEntries[0].getId());
                    this.setTranslationKeyMaxLimit(saveTextEntries[0].getId(), 256);
                    diagError.setDeviceNameTranslationKey(saveTextEntries[1].getId());
                    this.setTranslationKeyMaxLimit(saveTextEntries[1].getId(), diagnosticDeviceNameMaxSize);
                    diagError.setEquipmentIdTranslationKey(saveTextEntries[2].getId());
                    this.setTranslationKeyMaxLimit(saveTextEntries[2].getId(), diagnosticEquipmentIdMaxSize);
                    diagError.setLocationDescTranslationKey(saveTextEntries[3].getId());
                    this.setTranslationKeyMaxLimit(saveTextEntries[3].getId(), 32);
                    if (!(defaultDiagnostic == null || diagError.getErrorTexts().size() != 0)) {
                        String updatingTableKey;
                        // During upload the default text is taken in oppositeLocaleCode, otherwise
                        // in "en".
                        if (lastUploadFlag) {
                            updatingTableKey = defaultDiagnostic.getError().getErrorText(oppositeLocaleCode);
                            // updateTranslationTable may return another key already holding the
                            // same text in category B; the error then points at that key.
                            updatingTableKey = this.updateTranslationTable(projFileLocaleCode, updatingTableKey, diagError.getErrorTextTranslationKey(), "B");
                            diagError.setErrorTextTranslationKey(updatingTableKey);
                            this.setTranslationKeyMaxLimit(updatingTableKey, 256);
                        } else {
                            updatingTableKey = defaultDiagnostic.getError().getErrorText("EN".toLowerCase());
                            updatingTableKey = this.updateTranslationTable(projFileLocaleCode, updatingTableKey, diagError.getErrorTextTranslationKey(), "B");
                            diagError.setErrorTextTranslationKey(updatingTableKey);
                            this.setTranslationKeyMaxLimit(updatingTableKey, 256);
                        }
                    }
                    ActionList baseTypeActionList = event.getActionList();
                    List<Action2> diagnosticActions = diag.getActions();
                    int numDiagActions = diagnosticActions.size();
                    for (int actionId = 0; actionId < numDiagActions; ++actionId) {
                        String updatingTableKey;
                        Action2 action = diagnosticActions.get(actionId);
                        // Saved action n gives the keys of diagnostic action n, so the saved event
                        // must have at least as many actions as the diagnostic.
                        SaveTextEntry[] baseProjectSaveTextEntries = baseTypeActionList.getAction(actionId).getSaveTextEntry();
                        action.setActionTextTranslationKey(baseProjectSaveTextEntries[0].getId());
                        this.setTranslationKeyMaxLimit(baseProjectSaveTextEntries[0].getId(), 256);
                        action.setDeviceNameTranslationKey(baseProjectSaveTextEntries[1].getId());
                        this.setTranslationKeyMaxLimit(baseProjectSaveTextEntries[1].getId(), diagnosticDeviceNameMaxSize);
                        action.setEquipmentIdTranslationKey(baseProjectSaveTextEntries[2].getId());
                        this.setTranslationKeyMaxLimit(baseProjectSaveTextEntries[2].getId(), diagnosticEquipmentIdMaxSize);
                        action.setLocationDescTranslationKey(baseProjectSaveTextEntries[3].getId());
                        this.setTranslationKeyMaxLimit(baseProjectSaveTextEntries[3].getId(), 32);
                        if (defaultDiagnostic == null || action.getTexts().size() != 0) continue;
                        List<Action2> default_diag_actions = defaultDiagnostic.getActions();
                        // Default action text is used only where a default action exists at the
                        // same position.
                        if (default_diag_actions == null || actionId >= default_diag_actions.size() || default_diag_actions.get(actionId) == null) continue;
                        if (lastUploadFlag) {
                            updatingTableKey = default_diag_actions.get(actionId).getText(oppositeLocaleCode);
                            updatingTableKey = this.updateTranslationTable(projFileLocaleCode, updatingTableKey, action.getActionTextTranslationKey(), "B");
                            action.setActionTextTranslationKey(updatingTableKey);
                            this.setTranslationKeyMaxLimit(updatingTableKey, 256);
                            continue;
                        }
                        updatingTableKey = default_diag_actions.get(actionId).getText("EN".toLowerCase());
                        updatingTableKey = this.updateTranslationTable(projFileLocaleCode, updatingTableKey, action.getActionTextTranslationKey(), "B");
                        action.setActionTextTranslationKey(updatingTableKey);
                        this.setTranslationKeyMaxLimit(updatingTableKey, 256);
                    }
                }
            }
        }
        return true;
    }
}
