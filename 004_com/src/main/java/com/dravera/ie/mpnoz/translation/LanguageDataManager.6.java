package com.dravera.ie.mpnoz.translation;

import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ModularProject;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the project's translation texts and per-key usage counts, collects texts for export
 * grouped by their maximum length, and keeps a backup of the diagnostic keys (categories B, D, E
 * and F) for undo and redo. The category of a key is its first character.
 */
public class LanguageDataManager {
    /**
     * Translation key to a map from language to text.
     */
    Map<String, Map<String, String>> _translationMap;
    private Map<String, TranslationKeyUsage> _usedTranslationKeyMapForProject; // Map to get no of times used
	
    /**
     * Filled only by storeBackUpOfDiagnosticDataFromTranslationMap. The usage objects are the same
     * instances as in the live usage map; they are not copies.
     */
    private final Map<String, TranslationKeyUsage> _backUpOfDiagnosticUsedTranslationKeys;
	/**
	 * Holds a copy of each language map, so later edits to _translationMap do not change the
	 * backup.
	 */
	private final Map<String, Map<String, String>> _backUpOfDiagnosticDataInTranslationMap;

    /**
     * Collects source texts, keyed by the text itself, so every key with the same source text
     * becomes one export entry. The result maps each maximum length to its entries. A key that
     * already has a non-empty target text is left out when incNotAppTrans is set.
     */
    public HashMap<Integer, List<TextEntry>> getLangTextsForExport(final String sourceLanguage, final String targetLanguage, final boolean incDeviceTexts, final boolean incTypes, final boolean incDiag, final boolean incNotAppTrans, final boolean incEquips, final boolean categoryG) {
        Map<String, List<String>> translationKeysMaptemp = new HashMap<String, List<String>>();
		Map<String, String> translationKeysMap;
		List<String> existingKeysList;
		
		//Appending category D strings to the Exportable Texts List.
		if(incEquips || incTypes || incDiag || incDeviceTexts){
			// Category D is taken when any of the equipment, type, diagnostic or device options is
			// set. Category E below is taken when the type, diagnostic or device option is set.
			translationKeysMap =getAllCategoryStringsMap (sourceLanguage, "D");         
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
		
		//Appending category E strings to the Exportable Texts List.
		if(incDeviceTexts || incTypes || incDiag){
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
			for(String id:tempDevNameTranslationMap.values()){
				translationKeysMaptemp=populateMapForExport(translationKeysMaptemp, id,sourceLanguage,targetLanguage, incNotAppTrans);
			}
		}
		
		// incTypes and incDiag exclude each other. With incTypes, only keys of diagnostic
		// instances referenced at least once are exported. All F and B strings are exported only
		// when incDiag is set without incTypes.
		if(incTypes){
			// Appending Diagnostic Names, Error Texts and Action Texts of referenced diagnostic instances
            Collection<BaseType3> baseTypes = DiagnosticRegistryAccess.getRegistry().getBaseTypeList();
            for(BaseType3 bt:baseTypes){
                if(bt == null )
                    continue;
                for(DiagnosticInstance2 diagnostic:bt.getBaseDiagnosticTypeInstanceList()){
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
			// Non-table blocks are added only for the equipment id usage count below, and are
			// removed again after the loop. Keep this pair together.
			blockWS.getTableManager().addNonTableBlocks();
			translationKeysMap =getAllCategoryStringsMap (sourceLanguage, "C");
			final Set<String> allStrings = translationKeysMap.keySet();
			int noOfOccurance = 0;
			for(String id:allStrings){
				boolean populateMap = false;
				// With equipment id translation on, every C key is exported.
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
		// Refreshes usage data before getTranslationKeyMaxLimit is read for sorting below.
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
        // MAX_LENGTH_EQUIPMENT_ID and MAX_LENGTH_PILZ_SYSTEM_DEVICE_TEXT come from other classes.
        // If either matches another limit, the earlier branch below takes the entry, and the later
        // put overwrites that key in the result map.
        int MAX_LENGTH_EQUIPMENT_ID = ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE;
        int MAX_LENGTH_SHORT_TEXT = 20;
        int MAX_LENGTH_PILZ_SYSTEM_DEVICE_TEXT = ModularProject.MAX_DIAGNOSTIC_DEVICE_NAME_SIZE;
		final Set<String> words = translationKeysMaptemp.keySet();
		for(String word:words){
			final List<String> wordIds = translationKeysMaptemp.get(word);
			String configuredBlockLocations = "";
			// Lists every key sharing this text, each followed by a comma. For example, keys k1
			// and k2 with text "Stop" give "k1,k2,".
			for(String wordId : wordIds ) {
				configuredBlockLocations = new StringBuilder(configuredBlockLocations).append(wordId).append(",").toString();
			}
			// The first key represents the group. Its limit decides the list, and an entry whose
			// limit matches none of the sizes is not exported.
			final String id = wordIds.get(0).toString();
			final TextEntry langText = new TextEntry();
			langText.setId(id);
			langText.setSrcText(word);
			langText.setDuplicates(configuredBlockLocations);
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
	 * Does nothing when no saved block data is available, so the limits from the last run stay in
	 * place.
	 */
	public void setupLatestMaxStringLimits(final String sourceLanguage, final BlockWorkspace blockWS) {
		final MpnozProjectLangSave currentSavedTranslationData = getCurrentBlockDataTranslationKeys();
		if(currentSavedTranslationData == null)
			return;
		final Set<String> storedTranslationKeys = _usedTranslationKeyMapForProject.keySet();
		// Rebuilds each usage object with only its count copied. Replacing the value of an
		// existing key does not change the key set, so iteration continues.
		for(String key: storedTranslationKeys){
			final int noOfTimeUsed = _usedTranslationKeyMapForProject.get(key).getNumTimesUsed();	
			final TranslationKeyUsage translationKeyObj = new TranslationKeyUsage(key);
			translationKeyObj.setNumTimesUsed(noOfTimeUsed);
			_usedTranslationKeyMapForProject.put(key, translationKeyObj);
		}
		//Get the diagnostic translation keys held by the project in save format
		MpnozProjectLangSave projectLangSaveTKDetails = new ProjectLangSaveHandler(true).getDiagnosticDataBackUp();
		LanguageDataManager.getInstance().setDiagnosticTranslationKeyBackUpData(projectLangSaveTKDetails);
		currentSavedTranslationData.setActiveLanguage(sourceLanguage);
		setCurrentBlockAndProjectDataTranslationKeys(currentSavedTranslationData);
		// Diagnostic keys are populated before project data. The source language is passed as both
		// languages.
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
			// Connection points of each program table manager count as equipment id usages too.
			final Collection<ConnectionPoint> connectionPoints= progMgr.getBlockManager().getConnectionPointIDObjectList();
			for(ConnectionPoint cp:connectionPoints){
				if(cp.getEquipmentIdTranslationKey().equals(translationKey)){
					equipmentIdOccuranceInTableElement++;
				}
			}
		}
        //Count the usages of the translation key in hardware modules
		final ArrayList<HardwareModule2> completeModules = mainProgram.getHardwareModuleManager().getCompleteModulesList();
		for (HardwareModule2 module:completeModules)
			equipmentIdOccuranceInTableElement += module.getNumTimesEquipIdTranlationKeyUsed(translationKey);
		//If the counted occurences equal the registered usages, the key is not used elsewhere.
		if(equipmentIdOccuranceInTableElement == totalEquipIdUsage)
			return true;
		return false;
	}

	/**
	 * Adds the key only if it is in the translation table and has a non-empty source text. A key
	 * is listed at most once per text.
	 */
	private Map<String, List<String>> populateMapForExport(Map<String, List<String>> translationKeysMaptemp, final String id, final String sourceLanguage, final String targetLanguage, final boolean incNotAppTrans) {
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
					if (!existingKeysList.contains(id))
						existingKeysList.add(id);
					// Whitespace is stripped only for texts added through this method, not for the
					// category loops in getLangTextsForExport.
					word = ByteStreamUtils.stripWhitespace(word);
					translationKeysMaptemp.put(word, existingKeysList);
				}
			}
		}
		return translationKeysMaptemp;
	}
	
	
	/**
	 * Always returns true.
	 */
	public boolean populateTranslationMapWithPilzSystemText(){
		final Map<String, Map<String, String>> pilzSystemTextMap = PilzSystemTextMappings.getInstance().getPilzSystemTextMap();
		final Set<String> pilzTransKeySet = pilzSystemTextMap.keySet();
		for(String pilzTransKey: pilzTransKeySet){
			// Copies the system texts so the merge does not write into the map held by
			// PilzSystemTextMappings.
			final Map<String, String> pilzLangTextMap = Maps.newHashMap(pilzSystemTextMap.get(pilzTransKey));
			//Merge the existing translations for this key with the Pilz system texts
			Map<String, String> existingUserBuffer = getTextMapForTranslationKey(pilzTransKey);
			final Map<String, String> finalMap = MPNOZUtil.concatenateMaps(existingUserBuffer, pilzLangTextMap);
			_translationMap.put(pilzTransKey, finalMap);
		}
		// Each global name of the prio, scope and responsibility factories gets one more
		// registered usage on every call.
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
	 * A key is removed only if it is not a system key, its usage count is zero, and it has a
	 * non-empty text in at least one project language. Keys with only empty texts, or with texts
	 * only in other languages, stay.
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
				// A null text is replaced by "" in the table while looping. This only changes
				// values of existing keys, so the loop is not disturbed.
				for(String langString:langList){
					String trnansText=langDataMap.get(langString);
					if(trnansText==null) {
						langDataMap.put(langString, "");
						trnansText = "";
					}
					if(trnansText.length()>0 && allProjectLangList.contains(langString)){
						translationKeysToBeDeleted.add(transKey);
						// Counts once per matching language, not once per key. A key with text in
						// three project languages adds 3 and is listed three times, so the result
						// can be larger than the number of keys removed.
						removedCount++;
					}
				}
			}
		}
		// Removal happens after the loop because removing keys while looping over the key set of
		// _translationMap would end the loop with an exception.
		for(Object key:translationKeysToBeDeleted){
			_translationMap.remove(key);
		}
		return removedCount;
	}
	
	public void checkCSVVersion(ProjectInterface project){
		IDiagnosticsManager diagnosticsMgr =DiagnosticsManager.getInstance();
		PilzSystemTextMappings systemTranslationMapping = PilzSystemTextMappings.getInstance();
		// The project version is raised to the application version only when the project already
		// has a version above zero that is lower.
		if(diagnosticsMgr.getProjectXMLVersion()>0 && systemTranslationMapping.getApplicationXMLVersion()>diagnosticsMgr.getProjectXMLVersion())
			diagnosticsMgr.setProjectXMLVersion(systemTranslationMapping.getApplicationXMLVersion());
	}
	public boolean storeBackUpOfDiagnosticDataFromTranslationMap(){

		// Clears first so the backup holds only the current diagnostic keys.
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
				final ProjectInterface project= (ProjectInterface)MiddlewareHolder.getMiddleware().getProject();
				project.getCurrentTranslationMapFromUndoMaps().put(key, Maps.newHashMap(transLangTextMap));
				project.getCurrentUsedTranslationKeysInProject().put(key, (TranslationKeyUsage)_usedTranslationKeyMapForProject.get(key));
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
	 * Brings back the diagnostic keys from the backup. The B, E and F usages held now are dropped,
	 * together with their non-system texts. D keys are not removed, but the backup overwrites
	 * them. Always returns true.
	 */
	public boolean restoreDiagnosticDataOnUndoRedoAction(){
		final ProjectInterface project= (ProjectInterface)MiddlewareHolder.getMiddleware().getProject();
		Set<String> storedTranslationKeys = _backUpOfDiagnosticUsedTranslationKeys.keySet();
		for(final String key: storedTranslationKeys){
			final String category = LanguageDataManager.firstCharacter(key);
			Map<String, TranslationKeyUsage> currentUsedDiagnosticTranslationKeysMap = project.getCurrentUsedTranslationKeysInProject();
			// A D key's backup is refreshed from the project undo maps only when the project still
			// lists that key. Otherwise the stored backup is used.
			if(category.equals("D")){
				if(currentUsedDiagnosticTranslationKeysMap.containsKey(key)){
					_backUpOfDiagnosticUsedTranslationKeys.put(key, currentUsedDiagnosticTranslationKeysMap.get(key));
					_backUpOfDiagnosticDataInTranslationMap.put(key,project.getCurrentTranslationMapFromUndoMaps().get(key));
				}
			}
		}
		
		// Keys are collected first and removed afterwards, so the key set is not changed while it
		// is looped over.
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
				// System-defined texts are kept in the table; only their usage entries are
				// removed.
				if (!instance.isSystemDefinedKey(transKey)) {
					_translationMap.remove(transKey);
				}
			}
		final Map<String, TranslationKeyUsage> currentBackUpUsedDiagnosticTranslationKeysMap = getBackUpOfUsedDiagnosticTranslationKeys();
		// Runs after the removal, so restored entries replace the removed B, E and F keys, and
		// backed-up D keys overwrite the live ones.
		_usedTranslationKeyMapForProject.putAll(currentBackUpUsedDiagnosticTranslationKeysMap);
		final Map<String, Map<String, String>> currentBackUpUsedTranslationMap = getBackUpOfDiagnosticDataInTranslationMap();
		_translationMap.putAll(currentBackUpUsedTranslationMap);
		return true;
}
}
