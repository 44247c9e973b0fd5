package com.dravera.ie.mpnoz.translation;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistry;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Action;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BaseType;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Event;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ImmutableProjectData;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Language;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Project;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Holds the translation table, keyed by translation key and then by language tag, and moves saved
 * multi-language data onto the live diagnostics, globals and project settings, with backup and
 * restore of that data.
 */
public class LanguageDataManager
{
	private static final Logger logger = LoggerFactory.getLogger(LanguageDataManager.class);

	// in this map the key is the translation key and the value is another map
	// in which the key is the language(tag) and the value is the text for that
	// language
	Map<String, Map<String, String>> _translationMap;
	/**
	 * Has the same shape as _translationMap; while it is null there is no backup, and
	 * restoreMultiLanguagesBackup returns false.
	 */
	Map<String, Map<String, String>> _translationMapBackUp;

	MpnozProjectLangSave _completeMultiLanguageDataBackUp;

	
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
			success = readCompleteMultiLangaugesData(projectManager, completeDataObject);
		}
		catch (Exception e1)
		{
			// Any exception from the read, such as a bad number or an index past the end of a
			// list, ends up here and gives false. Changes made before the failure are not undone.
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(), e1);
			success = false;
		}
		return success;
	}
	
	public boolean readCompleteMultiLangaugesData(ProjectManager projectManager, MpnozProjectLangSave completeDataObject)
	{
		// A null data object changes nothing and reports failure.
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
		// getLanguageSet() and the other section getters below must not return null. A null
		// section throws, and the caller turns that into false.
		List<Language> languageList = completeDataObject.getLanguageSet().getLanguage();
		for (Language language2 : languageList)
		{
			projectLang = language2.getProjectLanguage();
			locale = new Locale(projectLang);
			projectLang = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);
			
			// Languages from the file that are not already in the project set are skipped. The
			// comparison uses the display form built above, not the raw tag.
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
		locale = new Locale(activeLanguage);
		String activeLanguageDisplay = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);
		// The active language is added to the project set if it is missing, so that it is never
		// set active without being a member.
		if (!languageMiddleman.isLanguageInProjectLanguageSet(activeLanguageDisplay))
		{
			projectManager.getMainProgram().getTableManager().addProjectLanguage(activeLanguageDisplay);
		}
		projectManager.getMainProgram().getTableManager().setActiveProjectLanguage(activeLanguageDisplay);
		
		
		// GLOBALS TRANSLATION
		
		Map<String, String> pilzSystemGlobalsTranslationKeyMap = PilzSystemTextMappings.getInstance().getPilzSystemGlobalsTranslationKeyMap();
		
		SaveTextEntry[] saveTextEntriesPriorities = completeDataObject.getPriorities().getSaveTextEntry();
		APNOZGlobal[] globals = PrioFactory.instance().getGlobals();
		APNOZGlobal priority = null;
		int type = 0;
		

		for (SaveTextEntry saveTextEntry : saveTextEntriesPriorities)
		{
			// A type that is not numeric throws NumberFormatException, which aborts the whole
			// read.
			type = Integer.parseInt(saveTextEntry.getType());
			for (int j = 0; j < globals.length; j++)
			{
				priority = globals[j];
				// The parsed int is narrowed to a byte before it is compared. For example, 300
				// becomes 44 and 200 becomes -56, so large types can match an unexpected global.
				if (priority.getValue() == (byte) type)
				{
					String translationKey = saveTextEntry.getId();
					
					String oldKey = globals[j].getGlobalNameTranslationKey();
					
					String oldKeyText = globals[j].getText(activeLanguage);
					
					// The global is re-pointed only when the saved key differs and is already in
					// the translation table. Otherwise the old key stays. The old key is removed
					// before the new one is set and counted.
					if (!oldKey.equals(translationKey) && doesTranslationKeyExistInTranslationTable(translationKey))
					{
						// now update translation map
						removeKeyInTranslationTable(oldKey, true);

						globals[j].setGlobalNameTranslationKey(translationKey);

						// This checks the values of the system globals key map, not its keys.
						boolean isPilzSystemText = pilzSystemGlobalsTranslationKeyMap.containsValue(translationKey);
						incrementNoOfTimesStringIsUsed(translationKey, isPilzSystemText);
						// now set the maximum size of the new key in the translation table
						setTranslationKeyMaxLimit(translationKey, 32);
					}
					// Ends the inner loop after the first global with this value, as a break
					// would.
					j = globals.length;
				}
			}
		}
		
		SaveTextEntry[] saveTextEntriesScopes = completeDataObject.getScopes().getSaveTextEntry();
		APNOZGlobal[] scopes = ScopeFactory.instance().getGlobals();
		
		for (SaveTextEntry saveTextEntry : saveTextEntriesScopes)
		{
			type = Integer.parseInt(saveTextEntry.getType());
			for (int j = 0; j < scopes.length; j++)
			{
				priority = scopes[j];
				// Uses the same byte-narrowed match and first-match-only rule as the priority loop
				// above.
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
				// Uses the same byte-narrowed match and first-match-only rule as the priority loop
				// above.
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
		// Field limits passed below: diagnostic name 54, error and action text 256, location
		// description 32. Device name and equipment id use these table-manager maxima.
		int maxDiagEqpId = projectManager.getMainProgram().getTableManager().getMaxDiagnosticEquipmentIDSize();
		int maxDiagLocDesc = 32;
		
		int baseTypeId;
		
		// first get the base types for each diagnostic
		for (BaseType baseType : completeDataObject.getBaseTypes().getBaseType())
		{
			baseTypeId = baseType.getDiagnosticId();
			
			// If the type string is unknown and this returns null, the next line throws and the
			// read fails.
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
					// The table is updated using the old key and text before the instance is
					// switched to the new key.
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
					
					List<Diagnostic> spcInstances = spc.getNonDefaultSafetyDiagnostics();

					// Events are matched to non-default safety diagnostics by position. An event
					// with no diagnostic at the same index throws IndexOutOfBoundsException.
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
						
						// Each event entry must have at least four text entries, or the indexing
						// below throws.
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
							updateTranslationTableOnReadingXMLFile(newKey, newKey, oldValue, activeLanguage, 32); 
							error.setLocationDescTranslationKey(newKey); // update event
						}

					
						Action[] actions = events[event].getActionList().getAction();

						for (int action = 0; action < actions.length; action++)
						{
							textEntry = actions[action].getSaveTextEntry();
							
							// Actions are matched to the diagnostic's actions by position in the
							// same way as events.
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

		boolean isImmutableProject = completeDataObject.getIsProjectImmutable();
		ImmutableProjectData data = completeDataObject.getImmutableProjectData();

		// Settings are applied only when the flag is set and data is present. Otherwise
		// ProjectSettings keeps whatever it held before.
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
			// A null or empty version marks the older format, from which only location
			// descriptions are read.
			if (filever == null || filever.equals("")) // old version
			{
				readLocationDescMultiLanguageData(project, projectManager, activeLanguage);
			}
			else
			{
				readProjectMultiLanguageData(project, projectManager, activeLanguage);
			}
		}
		
		// Reaching this point always gives true, even when no key was changed.
		return true;
	}

	/**
	 * Copies each key's text from fromLanguage into toLanguage and overwrites any existing text
	 * there. Keys with no fromLanguage text are left as they are. Always returns true.
	 */
	public boolean copyProjectLanguage(String fromLanguage, String toLanguage, boolean notSystemTexts)
	{
		Map<String, String> toTranslationMap;
		
		Map<String, String> pilzSystemTextMap = PilzSystemTextMappings.getInstance().getPilzSystemTextMap();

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
			// System texts are skipped only when notSystemTexts is set, the key's first character
			// as returned by firstCharacter is "E", and the key is in the system text map.
			if (notSystemTexts && keyFirstCharacter.equals("E") && pilzSystemTextMap.containsKey(translationKey))
			{
				continue;
			}
															
			toTranslationMap = _translationMap.get(translationKey);
			fromText = toTranslationMap.get(fromLanguage);										
			if (fromText != null)
			{
				toTranslationMap.put(toLanguage, fromText);
				// The key already exists, so this replaces its value rather than adding a key
				// while the key set is being iterated.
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
	 * Builds a key-sorted map of the user-defined texts in one language. A later put with the same
	 * key replaces an earlier one. That includes the putAll calls at the end, which win over
	 * diagnostic entries.
	 */
	public TreeMap<String, String> getUserDefinedDiagnosticMap(String language)
	{
		TreeMap<String, String> map = null;
		
		// A TreeMap with natural ordering rejects null keys, so every translation key put here
		// must be non-null.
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
					// Only non-default diagnostics contribute. Their name text is stored even when
					// it is null or empty.
					if (baseDiagnostic.isNonDefaultDiagnostic())
					{
						// Get diagnostic name translation				
						map.put(baseDiagnostic.getDiagnosticNameTranslationKey(), baseDiagnostic.getDiagnosticName(language));
						
						// Get safety diagnostics from user-defined diagnostics
						List<Diagnostic> safetyDiagnostics = baseDiagnostic.getSafetyDiagnostics();
						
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
											
											// Action device name, equipment id and location
											// description are included only when the override
											// value is 1, and even then only when non-empty. Error
											// texts of the same kinds below are included whenever
											// they are non-empty.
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
		
		// These three calls run in this order, so a later group replaces any entry with the same
		// id from an earlier one.
		map.putAll(diagnosticInterface.getNonDefaultPriorityIdsAndTextsOnly(language));
		
		map.putAll(diagnosticInterface.getNonDefaultScopeIdsAndTextsOnly(language));
		
		map.putAll(diagnosticInterface.getNonDefaultResponsibilityIdsAndTextsOnly(language));

		return map;
	}


	public boolean restoreActiveLanguageTag(ProgramTableManager tableManager, String backUpActiveLanguageTag)
	{
		// The stored tag is converted to the display form before it is set, matching how the read
		// path sets the active language.
		Locale activeLanguageLocale = new Locale(backUpActiveLanguageTag);

		String formatedDisplayName = LanguageUtilities.getInstance().formatLocaleForDisplay(activeLanguageLocale);

		tableManager.setActiveProjectLanguage(formatedDisplayName);

		return true;
	}

	
	/**
	 * Returns false without touching anything when no backup exists. Otherwise the diagnostic data
	 * is restored only if the translation maps were restored.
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
			// This runs whether or not the restore succeeded. It comes before the backups are
			// cleared, which leaves no backup afterwards.
			storeBackUpOfDiagnosticDataFromTranslationMap();
			clearBackUpsForAllTranslationMaps();
			return success;
		}
		return false;
	}

	/**
	 * Replaces any earlier complete-data backup with a fresh one from the handler. Always returns
	 * true.
	 */
	public boolean setupCompleteMultiLanguageDataBackUp()
	{
		ProjectLangSaveHandler handler = new ProjectLangSaveHandler(true);
		_completeMultiLanguageDataBackUp = handler.getProjectTextForXML();
		
		return true;
	}
}
