package com.dravera.ie.mpnoz.translation;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.ImportProgressDialog;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.Project;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*************************************************************************
 * Handles lookup, import and update of translation strings and the usage
 * counters kept for them.
 *************************************************************************
 */
public class LanguageDataManager
{

	private static final Logger logger = LoggerFactory
			.getLogger(LanguageDataManager.class);
	
	//
	//Map structure will be as follows:
	// <Key> <Language> <Text for key>
	//- "A1" "English" "Stop on OK"
	//- "A1" "Italian" "Stop con OK"
	Map<String, Map<String, String>> _translationMap;
	Map<String, Map<String, String>> _translationMapBackUp;
	
	//Usage counters and size limits of the translation keys used in the
	//project, together with their backups.
	Map<String, TranslationKeyUsage> _usedTranslationKeyMapForProjectBackUp;
	Map<String, TranslationKeyUsage> _mapBackUp;
	private Map<String, TranslationKeyUsage> _usedTranslationKeyMapForProject;
	private boolean _isOpeningUpProject = false;
	
	//Languages found in the diagnostic byte stream while opening a project.
	private Map<String,Integer> _languagesInDiagnosticBytestream;
	
	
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
			// Text must not be null.
			return "-1";
		}
		//Strip the text that we are checking for existence
		//of any extraneous elements.
		String formattedCheckString = text.trim().toLowerCase();
		formattedCheckString = ByteStreamUtils
				.stripWhitespace(formattedCheckString);
		
		//Get a map of values in the transation table that match the given category
		//for the given language
		Map<String,String> matchedStringsMap = this.getAllCategoryStringsMap(language, category);
		String strUptoDateKey = null;
		String strCheckAgainst = null;
		Iterator<String> tmpIter = matchedStringsMap.keySet().iterator();
		while (tmpIter.hasNext()) {
			strUptoDateKey = (String) tmpIter.next();
			strCheckAgainst = (String) matchedStringsMap.get(strUptoDateKey);
			if (strCheckAgainst != null)
			{
				strCheckAgainst = strCheckAgainst.trim().toLowerCase();
				strCheckAgainst = ByteStreamUtils.stripWhitespace(strCheckAgainst);
				if (strCheckAgainst.equals(formattedCheckString))
				{
					// If several keys normalise to the same text, the one returned depends on the
					// map's iteration order.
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
		// A null or "-1" key leaves the map unchanged and still counts as success.
		if ((key == null) || (key.equals("-1")))
		{
			//Don't need to do anything as counters are not kept for empty keys.
			return true;
		}
		
		if (_usedTranslationKeyMapForProject.containsKey(key))
		{
			TranslationKeyUsage tkUsage = _usedTranslationKeyMapForProject
					.get(key);
			// Every decrement resets the size limit to 512, even one lowered earlier by
			// setTranslationKeyMaxLimit. The entry is removed once the count reaches zero, so a
			// later increment starts from a new usage object.
			tkUsage.decrementNumTimesUsed();

			//Reset the size limit of the key to the general maximum.
			tkUsage.setMaxSizeLimit(512);
			
			//If you have reached zero then you can remove it from the map.
			if (tkUsage.getNumTimesUsed() == 0)
			{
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
			// The limit can only be lowered here. With a limit of 40, a call with 60 leaves 40,
			// while a call with 20 sets 20.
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
			// A new entry gets a reset counter, so it carries the limit without counting a use.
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
		boolean blnExistingString = true;
		//No counters are kept for key "-1" so just return
		//true if the key is "-1"
		if (key.equals("-1"))
		{
			return true;
		}
		
		if (_usedTranslationKeyMapForProject.containsKey(key))
		{	
			// disableTracking only affects keys already in the map. A new key is still added
			// below.
			if (disableTracking == false)
			{
				_usedTranslationKeyMapForProject.get(key).incrementNumTimesUsed();
			}
			
		}
		else
		{
			//The key does not exist yet in the usage map.			
			TranslationKeyUsage tkUsage = new TranslationKeyUsage(key);				
			// The counter of a new entry is whatever the constructor sets. It is not incremented
			// here, and false tells the caller the key was new.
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
		// Removing a missing key, such as "-1", leaves the map unchanged.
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
		Project project = MiddlewareHolder.getMiddleware().getProject();
		ProgramTableManager ptm = project.getMainProgram()
				.getTableManager();
		String activeLanguage = ptm.getActiveProjectLanguageTag();
		// Languages are added before any entry is processed. addMapToTranslationTableOnImport
		// keeps only texts whose language is in getProjectLanguageSet().
		for (String language : newLanguages)
		{
			Locale localeNewLanguage = new Locale(language);
			ptm.addProjectLanguage(LanguageUtilities.getInstance().formatLocaleForDisplay(localeNewLanguage));					
		}
		
		// The progress dialog is stepped once here, once per entry with a base language text, and
		// once at the end.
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
		    baseLanguageText = importedTextsForKey.get(baseLanguage);
		    
			if ((baseLanguageText != null) && (baseLanguageText.equals("") == false))
			{
				ImportProgressDialog.increment();
				
				if (isTranslationKeyValid(fileKey))
				{
					matchedStringsMapForBaseLanguage = getAllCategoryStringsMap(baseLanguage, firstCharacter(fileKey));
				}
				else
				{
					// Keys outside categories A to G are compared with all base language texts.
					// Such keys can only be merged, since the add step below needs a valid key.
					matchedStringsMapForBaseLanguage = importedMapForBaseLanguage;
				}
				
				if (isStringInMapValues(matchedStringsMapForBaseLanguage, baseLanguageText))
				{
					//Merge the imported texts into the first entry whose
					//base language text matches.
					Iterator<Map.Entry<String,String>> entryIter = 
							matchedStringsMapForBaseLanguage.entrySet().iterator();
					boolean blnMatchFound = false;
					// Stops at the first matching entry in map iteration order. Other entries with
					// the same text are left unchanged.
					while (entryIter.hasNext() && (blnMatchFound == false))
					{
						Map.Entry<String,String> entry = entryIter.next();
						String existingKey = entry.getKey();
						String existingText = entry.getValue();
						// The match ignores case, so "STOP on ok" matches "Stop on OK", but unlike
						// getTranslationKeyIfStringAlreadyExists it does not trim or strip
						// whitespace.
						if ((existingText != null) && existingText.equalsIgnoreCase(baseLanguageText))
						{
							Map<String,String> mapCurrentLanguageToText = _translationMap.get(existingKey);
							for (String language : newLanguages)
							{
								String text = importedTextsForKey.get(language);
								// The active project language is never overwritten by an import,
								// and null or empty imported texts never replace existing ones.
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
					// Reached only when the base language text already exists. Skipping here means
					// no new entry is added. Entries with a null or empty base text, or with no
					// match, fall through to the add step below.
					continue;
				}
			}
			
			//No matching text exists, so add the imported texts
			//to the table in the category of the key.
			if (isTranslationKeyValid(fileKey))
			{
				// Only the non-empty texts of newLanguages are added. The base language text is
				// included only if baseLanguage is also listed in newLanguages.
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
				String newKey = addMapToTranslationTableOnImport(newLanguagesNewText,category);
				// Takes back one usage count from the returned key. For a reused key this offsets
				// the increment made inside addMapToTranslationTableOnImport, and any decrement
				// also resets the key's size limit to 512. A "-1" result, when no text was added,
				// is ignored by reduceNoOfTimesStringIsUsed.
				reduceNoOfTimesStringIsUsed(newKey);
			}
		}

		// This runs after all entries are merged or added, so the stored data includes the
		// imported texts.
		storeBackUpOfDiagnosticDataFromTranslationMap();
				
        ImportProgressDialog.increment();
        // Marks the project as changed so the import is saved.
        project.setSaved(false);		
		
		return true;		
	}	

	private boolean isStringInMapValues(Map<String,String> values, String text) {
		// purpose: check if text string is in the values of 'values' map
		for (String value : values.values()){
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
		Iterator<Map<String,String>> iterValues = allValuesInMap.iterator();
		ArrayList<String> allTags = new ArrayList<String>();

		
		//get the first item
		if (iterValues != null)
		{
			if (iterValues.hasNext())
			{
				// Only the first entry's language tags are read, in that map's order. Tags found
				// only in other entries are not returned, and an empty map gives an empty list.
				Map<String,String> mapTagToValue = (Map<String,String>) iterValues.next();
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
		// The previous backup map is emptied before being replaced by a new copy.
		_translationMapBackUp.clear();
		_translationMapBackUp = createCopyOfTranslationTable(_translationMap);
		
		//The usage objects are copied one by one so the backup does not
		//share them with the current map.
		_usedTranslationKeyMapForProjectBackUp.clear();
		// createCopyOfUsedTranslationKeyMap also stores its result in _mapBackUp, so both fields
		// then refer to the same map.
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
		_mapBackUp = new HashMap<String,TranslationKeyUsage>(translationKeyUsageMap.size());
		Iterator<String> keyIter = translationKeyUsageMap.keySet().iterator();
		String strKey;
		while (keyIter.hasNext())
		{
			strKey = keyIter.next();
            try
            {
                // Each usage object is cloned so the copy's counters change independently. A clone
                // failure is rethrown unchecked.
                TranslationKeyUsage tkObject = translationKeyUsageMap.get(strKey).clone();
                _mapBackUp.put(strKey, tkObject);
            }
            catch (CloneNotSupportedException e)
            {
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
		// TreeMap orders the keys as plain strings, so "B2", "A10", "A2" become "A10", "A2", "B2".
		// The inner maps are shared with mapToCopy, not copied.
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
			// The usage objects are put in as they are, not cloned, so after a restore this map
			// and the given map hold the same objects and later counter changes show in both.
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
		// The given tag is tried first, then the first non-empty text in iteration order.
		String strTextReference = (String)textMapWithLanguages.get(key);
		if ((strTextReference != null) && (strTextReference.equals("") == false))
		{
			return strTextReference;
		}
	
		//If the key does not exist then get one in the map somewhere.
		Iterator<String> keysIter = textMapWithLanguages.keySet().iterator();
		while (keysIter.hasNext())
		{
			strTextReference = textMapWithLanguages.get((String)keysIter.next());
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
		String strText = "";
		String translationKey = "-1";
		boolean blnKeyRetrieved = false;
		Map<String,String> newMapToPopulateWithNewTextsWhenKeyFoundForEquivalentString = 
			new HashMap<String,String>();
		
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
				if (translationKey.equalsIgnoreCase("-1") == false)
				{
					blnKeyRetrieved = true;
					// The first project language whose text already exists in the category decides
					// the key. Later languages are not checked.
					break;
				}
				
				// Collects the texts checked before a match. When no language matches, this holds
				// every non-blank text of a project language, and those become the new entry.
				newMapToPopulateWithNewTextsWhenKeyFoundForEquivalentString.put(languageOfCheck, strText);
			}
		
		//else, this text was not found in the table, all you have to do now is
		//add it in.
		if (blnKeyRetrieved == false)
		{
			// If no project language had a non-blank text, the map is empty and "-1" is returned.
			return addMapToTranslationTable(newMapToPopulateWithNewTextsWhenKeyFoundForEquivalentString,category);					
		}
		
		// A reused key counts one more use.
		incrementNoOfTimesStringIsUsed(translationKey,false);
		
		//Fill in the empty texts of the existing key with the given ones.
		Map<String,String> languagesExistingForKey = getTextMapForTranslationKey(translationKey);
		for (String languageOfExistingKey : languageNTextMap.keySet())
		{
			if (languageTagsInProject.contains(languageOfExistingKey))
			{
				// Only missing or blank texts of the existing key are filled in. Non-blank texts
				// are never overwritten here, unlike the merge in importCSV, which overwrites
				// every imported language except the active one.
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
		String retrievedText = "";
		String strRetrievedKeyForText = "-1";
		
		// Only the first non-empty text in iteration order is stored. Texts of the other languages
		// are not added.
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
					// The first non-empty text in map iteration order creates the key. The
					// remaining non-empty texts are added to that key's text map and written in
					// one update below.
					currentlySelectedLanguage = language;
					strRetrievedTextKey = updateTranslationTable(currentlySelectedLanguage, retrievedText, "-1", category);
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
		// The map is used as a set: the value is always 1, and a repeated tag is counted once.
		// setOpeningExistingProject must have been called first so the map exists.
		_languagesInDiagnosticBytestream.put(strLanguageTag, 1);
	}
	
	/*************************************************************************
	 * Returns the number of languages there were found in the diagnostic
	 * byte stream.
	 *************************************************************************
	 */	
	public int getNumberLanguagesInDiagnosticByteStreamOnOpeningProject()
	{
		// Before setOpeningExistingProject is first called, the map is null and the count is 0.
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
		// Any earlier size limit for the key is lost, because the old usage object is replaced.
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
		// As in resetNoOfTimesStringIsUsed, any earlier size limit for the key is lost.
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
		// Only the first character is checked, and it must be an upper-case letter: "A99" and
		// "Axyz" are valid, "a1" is not.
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
					// The system texts overwrite the current texts for their languages. Other
					// languages of the entry are kept. This changes the live inner map before the
					// table update.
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
		Map<String,Map<String,String>> defaultPilzSystemInfo = 
				PilzSystemTextMappings.getInstance().getPilzSystemTextMap();
		for (String strKey : defaultPilzSystemInfo.keySet())
		{
			Map<String,String> mapLanguageToTextForPilzSystemEntry = defaultPilzSystemInfo.get(strKey);

			// Existing entries are kept as they are, even if they lack some system languages.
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
	
}
