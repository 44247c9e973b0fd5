package com.dravera.ie.mpnoz.translation;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores and manages the language set used for the project.
 *
 */
public class ProjectLanguageManager extends TableManagedBase implements ProjectLanguages {

	private static final Logger logger = LoggerFactory.getLogger(ProjectLanguageManager.class);

	private static final long serialVersionUID = 8155393818137214239L;

	/**
	 * Read once when the class loads, so a later change of the JVM default locale does not reach
	 * these constants.
	 */
	public static final String LOCALE_LANGUAGE_TAG = Locale.getDefault().getLanguage();
	public static final String LOCALE_LANGUAGE_NAME = Locale.getDefault().getDisplayLanguage();
	public static final String DEFAULT_EN_LANGUAGE_TAG = "EN";

	String _activeProjectLanguage;

	/**
	 * Maps each project language to its diagnostic language.
	 */
	private Map<String,String> _projectAndDiagnosticLanguageSet = new HashMap<>();

	/**
	 * Both buffers are four bytes long. A counter stays 0 until a two-letter tag is written and is
	 * then 4, and getLanguageByteStream copies only that many bytes.
	 */
	protected byte[] _systemDiagLanguage;
	protected int _systemDiagLanguageCounter;
	protected byte[] _projectDiagLanguage;
	protected int _projectDiagLanguageCounter;

	/**
	 * Creates the manager and sets up the initial project and diagnostic languages.
	 *
	 * @param tableManager (provided to access LanguageData methods)
	 */
	public ProjectLanguageManager(ProgramTableManager tableManager)
	{
		super(tableManager);
		initialiseData();


	}

	void initialiseData()
	{
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

		// Existing buffers are kept and reused when this runs again. Only the counters are reset,
		// so the byte stream carries no tag until one is written again.
		if (null == _systemDiagLanguage)
		{
			_systemDiagLanguage = new byte[4];
		}
		if (null == _projectDiagLanguage)
		{
			_projectDiagLanguage = new byte[4];
		}
		_systemDiagLanguageCounter = 0;
		_projectDiagLanguageCounter = 0;

		// Display form "<display language> - <tag>". The language part comes from
		// Locale.getDefault(), so for a German default locale the tag part is "de".
		String newProjectLang  = LOCALE_LANGUAGE_NAME + " - " + LOCALE_LANGUAGE_TAG;
		// The system diagnostic language is set to the project language, except
		// when that is not supported. In that case we fall back to the default locale language.

		String newSystemLang = newProjectLang;
		// Without an initialised DiagnosticsManager, the locale-based string serves as both
		// project and diagnostic language.
		if (DiagnosticsManager.isInstanceInitialised())
		{
			String projectLang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
			newProjectLang = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale (projectLang));
			if (!LanguageUtilities.getInstance().isProjectLanguageAPilzDiagnosticLanguage (newProjectLang))
			{
				newSystemLang = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale (LOCALE_LANGUAGE_TAG));
			}
		}

		// The map is keyed by display names, not bare tags. Every other lookup in this class has
		// to pass the display form.
		_projectAndDiagnosticLanguageSet.put(newProjectLang, newSystemLang);

		// Creates a translation-table column only when the table has no project language yet. It
		// uses the language part alone, so no country is included.
		if (LanguageDataManager.getInstance().getProjectLanguageSet().isEmpty())
			languageDataManager.addNewLanguageToTranslationTable(LanguageUtilities.getInstance().getLocale (newProjectLang)
					.getLanguage());

		_activeProjectLanguage = newProjectLang;
	}

	/**
	 * Set the user visible active project language.
	 *
	 * @param languageTag
	 * @return always true
	 */
	@Override
	public boolean setActiveProjectLanguage(String languageTag)
	{
		// Stored as given and not checked against the map.
		_activeProjectLanguage = languageTag;

		// Device programs leave the global diagnostics state untouched.
		if ( ! getTableManager().isDeviceProgram())
		{
			DiagnosticsManager.getInstance().updateActiveProjectLanguage (languageTag);
			// The argument is used as a map key here, so it has to be in the same display form as
			// the map keys.
			DiagnosticsManager.getInstance().updatePilzDiagnosticLanguageTag(getPilzDiagnosticLanguageTag (languageTag));
		}
		return true;
	}

	/**
	 * Return the user visible project language set.
	 */
	@Override
	public List<String> getProjectLanguageSet()
	{
		// A fresh list in HashMap iteration order, not insertion order. Adding to it does not
		// change the project languages.
		List<String> lsReturnLanguages = new ArrayList<>();
		for (String lang : _projectAndDiagnosticLanguageSet.keySet())
		{
			lsReturnLanguages.add(lang);
		}
		return lsReturnLanguages;
	}


	/**
	 * Return the language byte stream for storing languages in the table of
	 * data.
	 */
	@Override
	public byte[] getLanguageByteStream()
	{
		// This class persists no language bytes. The persistent subclass supplies the eight-byte
		// layout.
		return ByteStreamUtils.EMPTY_BYTES;
	}

	/**
	 * Set the diagnostic language to two text bytes
	 */
	@Override
	public boolean setPilzDiagnosticLanguageTagToBytes(String languageTag)
	{
		// A null tag throws here. Tags of any length other than two are rejected before
		// conversion.
		if (languageTag.length() != 2)
		{
			// only two letter language tags are allowed.
			return false;
		}

		// Write two letters into _systemDiagLanguage[]
		byte[] response = getTableManager().getTextConverter().convertStringToBytes(languageTag.toUpperCase());
		// The converted bytes must fit the four-byte buffer. Any bytes past the converted length
		// keep their earlier values, yet the counter is always set to 4.
		for (int i=0; i<response.length; i++)
		{
			_systemDiagLanguage[i] = response[i];
		}
		_systemDiagLanguageCounter = 4;
		return true;
	}

	/**
	 * Set the project diagnostic language to two text bytes
	 */
	@Override
	public boolean setActiveProjectLanguageTagToBytes(String languageTag)
	{
		if (languageTag.length() != 2)
		{
			// only two letter language tags are allowed.
			return false;
		}

		// Write two letters into _projectDiagLanguage[]
		byte[] response = getTableManager().getTextConverter().convertStringToBytes(languageTag.toUpperCase());
		// Same four-byte rule as for the diagnostic buffer.
		for (int i=0; i<response.length; i++)
		{
			_projectDiagLanguage[i] = response[i];
		}
		_projectDiagLanguageCounter = 4;
		return true;
	}

	/**
	 * Get the diagnostic language tag associated to a project language.
	 *
	 * @param language a project language
	 * @return the corresponding diagnostic language tag
	 */
	@Override
	public String getPilzDiagnosticLanguageTag(String language)
	{
		// Looks up by display name, then reduces the mapped diagnostic display name to its tag.
		return LanguageUtilities.getInstance().getLanguageTag(_projectAndDiagnosticLanguageSet.get(language));
	}

	/**
	 * Get the diagnostic language associated to a project language .
	 *
	 * @param language a project language
	 * @return the corresponding diagnostic language name
	 */
	@Override
	public String getPilzDiagnosticLanguage(String language)
	{
		return _projectAndDiagnosticLanguageSet.get(language);
	}

	@Override
	public List<String> getListOfAvailableFilteredProjectLanguages()
	{
		Set<Locale> supportedLocales = LanguageUtilities.getSupportedLocales();

		// Filter supported locales to remove the existing project languages
		List<String> filteredProjectLanguageList = getProjectLanguageSet();
		// Matching uses Locale equality, so only a project language that resolves to an equal
		// supported Locale is removed.
		for(int indexFilteredProjectLanguages = 0; indexFilteredProjectLanguages<filteredProjectLanguageList.size(); indexFilteredProjectLanguages++)
		{
			Locale tempLocale = LanguageUtilities.getInstance().getLocale(filteredProjectLanguageList.get(indexFilteredProjectLanguages));
			if (supportedLocales.contains(tempLocale))
			{
				supportedLocales.remove(tempLocale);
			}
		}

		// format the languages for user visibility
		Set<String> filteredProjectLanguageTagSet = new HashSet<>();
		// Only the language part is kept. The set collapses supported locales that differ only by
		// country into one entry.
		for (Locale lang : supportedLocales)
		{
			filteredProjectLanguageTagSet.add(lang.getLanguage());
		}
		List<String> languageListForDisplay = null;
		String[] languageArrayForDisplay = LanguageUtilities.getInstance().formatTagsForDisplay(filteredProjectLanguageTagSet);
		languageListForDisplay = new ArrayList<>(Arrays.asList(languageArrayForDisplay));

		return languageListForDisplay;
	}

	/**
	 * Add a new language to the project language set, if not already present.
	 *
	 * Always returns true; if the language was already present no change is
	 * made to the map.
	 *
     * @param projectLanguage
	 */
	@Override
	public boolean addProjectLanguage(String projectLanguage)
	{
		// Idempotent: adding a language twice does not touch the translation table or equipment
		// ids.
		if (_projectAndDiagnosticLanguageSet.containsKey(projectLanguage)) // no change needed
			return true;

		boolean isDiagnosticLanguage = LanguageUtilities.getInstance().isProjectLanguageAPilzDiagnosticLanguage(projectLanguage);

		// set the default language this will then check if the new project language exists
		String newDiagLang = projectLanguage;
		// Locale.toString() keeps the country, e.g. "de_AT", whereas getLanguage() gives "de".
		// This tag names the translation-table column.
		String languageTag = LanguageUtilities.getInstance().getLocale (projectLanguage).toString();
		// Fallback chain for the diagnostic language: the project language itself, then the
		// default-locale language, then the tool's backup locale.
		if (!isDiagnosticLanguage)
		{
			// set to deployed locale if possible
			Locale lang = new Locale (LOCALE_LANGUAGE_TAG);
			String localeDisplayName = LanguageUtilities.getInstance().formatLocaleForDisplay (lang);
			if (!LanguageUtilities.getInstance().isProjectLanguageAPilzDiagnosticLanguage(localeDisplayName))
			{
				// revert to the backup locale
				lang = ToolLanguageManager.getInstance().getBackupLocale();
			}
			newDiagLang = LanguageUtilities.getInstance().formatLocaleForDisplay (lang);
		}
		_projectAndDiagnosticLanguageSet.put(projectLanguage, newDiagLang);

		// need to add the new language to the language data table here...
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

		languageDataManager.addNewLanguageToTranslationTable(languageTag);

		// The existing equipment ids are copied only when equipment-id translation is disabled.
		// addProjectLanguagesFromImportAssignmentList relies on this to skip the copy.
		if (!languageDataManager.isEquipmentIdTranslationEnabled())
		{
			copyExistingEquipmentIdToNewLanguage (languageTag);
		}
		return true;
	}

	/**
	 * Delete a project language, if allowed.
	 *
	 * The last remaining language cannot be deleted. Outside of device programs
	 * the language must also be removable from the translation table.
	 *
	 * @param lang2Delete
	 * @return true if the language could be deleted, otherwise false.
	 */
	@Override
	public boolean deleteProjectLanguage(String lang2Delete)
	{
		// The last remaining language is never removed. This count is checked before checking
		// whether lang2Delete is in the map at all.
		if (_projectAndDiagnosticLanguageSet.size() == 1)
		{
			return false;
		}

		boolean deleteLanguage = true;
		String languageTag = LanguageUtilities.getInstance().getLanguageTag (lang2Delete);
		// Device programs skip the translation table, so there the map entry is always removed.
		if (!getTableManager().isDeviceProgram())
		{
			deleteLanguage = LanguageDataManager.getInstance().removeLanguageFromTranslationTable(languageTag, this);
		}

		if (deleteLanguage)
		{
			_projectAndDiagnosticLanguageSet.remove(lang2Delete);
			return true;
		}
		return false;
	}

	/**
	 * Obtains the active project language
	 *
	 * @return active project language
	 */
	@Override
	public String getActiveProjectLanguage()
	{
		return _activeProjectLanguage;
	}

	/**
	 * Obtains the tag associated to the active project language
	 *
	 * @return tag associated to the active project language
	 */
	@Override
	public String getActiveProjectLanguageTag()
	{
		String projectLang = getActiveProjectLanguage();
		return LanguageUtilities.getInstance().getLanguageTag(projectLang);
	}

	/**
	 * Gets the list of project languages and their corresponding
	 * diagnostic languages
	 * @return map PrjectAndDiaognostics languages
	 */
	@Override
	public Map<String, String> getProjectAndDiagnosticLanguageSet()
	{
		// Returns the live map, so changes made by callers change this manager's state.
		return _projectAndDiagnosticLanguageSet;
	}

	/**
	 * Update the project and diagnostic language set in order to edit an existing langauge
	 * e.g. change the diagnostic language associated with a project language if a new
	 * language is introduced
	 *
	 * @param activeProjectLanguage
	 * @param activeDiagnosticLanguage
	 * @return true if the project language was in the set
	 */
	@Override
	public boolean updateProjectAndDiagnosticLanguageSet(String activeProjectLanguage, String activeDiagnosticLanguage)
	{
		if (_projectAndDiagnosticLanguageSet.containsKey(activeProjectLanguage))
		{
			_projectAndDiagnosticLanguageSet.put(activeProjectLanguage, activeDiagnosticLanguage);

			if ( !getTableManager().isDeviceProgram())
			{
				// Check to see if we also need to update the globally stored language used in the
				// diagnostics tab.
				if (_activeProjectLanguage.equals(activeProjectLanguage))
				{
					// The diagnostics tab receives the Locale.toString() form, which may include a
					// country.
					String projectLang = LanguageUtilities.getInstance().getLocale (activeDiagnosticLanguage).toString();
					DiagnosticsManager.getInstance().updatePilzDiagnosticLanguageTag(projectLang);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void clearProjectAndDiagnosticLanguageSet()
	{
		_projectAndDiagnosticLanguageSet.clear();
	}

	@Override
	public boolean populateProjectAndDiagnosticLanguageSetWithMap(Map<String, String> populatingMap)
	{
		// A null or empty map is ignored. A non-empty one is adopted by reference, so later edits
		// by the caller show through.
		if (populatingMap != null && !populatingMap.isEmpty())
		{
			_projectAndDiagnosticLanguageSet = populatingMap;
		}
		return true;
	}

	@Override
	public boolean importTranslatedLanguageTextStrings(String languageTag, List<TextEntry> translationCols)
	{
		// The map is keyed by display names, so a bare tag is normally absent. addProjectLanguage
		// then returns early if the display form is already present.
		if (!_projectAndDiagnosticLanguageSet.containsKey(languageTag))
		{
			addProjectLanguage(LanguageUtilities.getInstance().formatLocaleForDisplay (new Locale (languageTag)));
		}
		boolean importSucessful = LanguageDataManager.getInstance().importTranslatedLanguageTextStrings(languageTag, translationCols);

		if (importSucessful)
		{
			// If we are using delayed Equipment Id translation then this step will become
			// redundant as all languages get the same equipment Id, otherwise we copy the
			// existing language versions of the equipment Id's as this language is setup on
			// all blocks and hardware modules
			if (!LanguageDataManager.getInstance().isEquipmentIdTranslationEnabled())
			{
				copyExistingEquipmentIdToNewLanguage(languageTag);
			}
		}
		return importSucessful;
	}

	@Override
	public boolean copyProjectLanguage(String sourceLangTag, String targetLangTag)
	{
		// This should add the language to the LanguageData table.
		addProjectLanguage(targetLangTag);
		// Both arguments are used as map keys and as input to getLanguageTag, so they are
		// display-form names.
		String sourceTag = LanguageUtilities.getInstance().getLanguageTag(sourceLangTag);
		String targetTag = LanguageUtilities.getInstance().getLanguageTag(targetLangTag);
		// Decides both whether device tables are copied and which diagnostic language the target
		// receives.
		boolean updateDeviceTables = LanguageUtilities.getInstance().isProjectLanguageAPilzDiagnosticLanguage(targetLangTag);

		// Device programs do not copy translation-table text.
		if ( ! getTableManager().isDeviceProgram())
			LanguageDataManager.getInstance().copyProjectLanguage(sourceTag, targetTag, updateDeviceTables);

		// A target that is itself a diagnostic language uses itself as diagnostic language,
		// otherwise the diagnostic language of the source is taken over.
		if (updateDeviceTables)
			updateProjectAndDiagnosticLanguageSet (targetLangTag, targetLangTag);
		else
			updateProjectAndDiagnosticLanguageSet (targetLangTag, getPilzDiagnosticLanguage (sourceLangTag));

		return true;
	}

	@Override
	public boolean isLanguageInProjectLanguageSet (String language)
	{
		if (getProjectAndDiagnosticLanguageSet().containsKey(language))
			return true;
		return false;
	}

	/**
	 * This method copies the existing language equipment id's when adding new languages to a
	 * project.
	 * @param languageTag
	 * @return always true
	 */
	public boolean copyExistingEquipmentIdToNewLanguage (String languageTag)
	{
		// get the active language
		String activeLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

		// get all blocks (and macro blocks)
		List<TableBlock2> allBlocks = Lists.newArrayList(getTableManager().getBlocks());
		allBlocks.addAll(getTableManager().getBlockManager().getNonTableBlocks());

		for (TableBlock2 tB : allBlocks)
		{
			// check if block storesTranslationKeys...
			if (tB.storesTranslationKeysInBlock())
			{
				// get the equipment id string from the current language
				String id = tB.getEquipmentId();
				String idTK = tB.getEquipmentIdTranslationKey();
				Map<String, String> textMap = languageDataManager.getTextMapForTranslationKey(idTK);
				// Only a missing or empty entry is filled, so existing translations are kept. The
				// text map for the key must be non-null.
				if (null == textMap.get(languageTag) || textMap.get(languageTag).equals(""))
				{
					// set the value in the tranlsation key...
					textMap.put(languageTag, id);
					languageDataManager.updateTranslationTableWithMap(idTK, textMap);
				}
			}
		}
		if (!getTableManager().isDeviceProgram())
		{
			HardwareConfigManager hwConfig = getTableManager().getHardwareModuleManager();
			for (HardwareModule2 mod : hwConfig.getCompleteModulesList())
			{
				// Module IO equipment ids are copied from the diagnostics-active language into the
				// new one.
				mod.copyExistingIOsEquipmentIdToNewLanguage (activeLanguage, languageTag);
			}
		}
		else
		{
			getTableManager().getDeviceProgramConnectorsManager().copyExistingIOsEquipmentIdToNewLanguage(activeLanguage, languageTag);
		}

		return true;
	}

	@Override
    public boolean storeImportAssignmentListHardwareLocationDescTranslations(
        final HardwareModule[] assignmentListModules, final String languageStored )
    {
	    return LanguageDataManager.getInstance().storeImportAssignmentListHardwareLocationDescTranslations(
	        assignmentListModules, languageStored, getTableManager() );
    }

	 /**
	 * This method is used for setting up the language map for use in Translation option of import
	 * user assignment list utility.
	 * @param languageKeys List of languages found in user assignment list.
	 * @return always true
	 */
	@Override
	public boolean addProjectLanguagesFromImportAssignmentList (Set<String> languageKeys)
	{
		LanguageDataManager ldm = LanguageDataManager.getInstance();
		// Saved and restored around the loop. While the flag is true, addProjectLanguage skips
		// copying equipment ids.
		boolean isDelayedTranslationOn = ldm.isEquipmentIdTranslationEnabled();

		// set the equipment id translations to true
		ldm.setEnableEquipmentIdTranslation(true);
		for (String languageTag : languageKeys)
		{
			addProjectLanguage	(LanguageUtilities.getInstance().formatLocaleForDisplay	(new Locale (languageTag)));
		}
		ldm.setEnableEquipmentIdTranslation(isDelayedTranslationOn);
		return true;
	}

	@Override
    public String manipulateStringIfNeeded( String oldString, final int newStringLen, final String languageTag,
        final String translationKey, final LanguageDataManager languageDataManager,
        final String categoryTag )
    {
		// set up the variables
		String newString = oldString;
		// The first suffix tried is "_001", then "_002" and so on.
		int suffixScalingFactor = 1;

		// perform string swap if needed.
		if (newStringLen > 0 && oldString.length() > 0)
		{
			// length of the "_NNN" suffix
			final int suffixCharsLen = 4;

			String translationKeyFromTablesNew;
			boolean truncated = false;
			// now deal with a string that was either already too long or goes over the boundary because of the XX_n
			if (oldString.length() > newStringLen)
			{
				newString = oldString.substring(0, newStringLen);
				translationKeyFromTablesNew = languageDataManager.updateTranslationTable(languageTag, newString,
						translationKey, categoryTag);
				truncated = true;
			}
			else
			{
				// check if the string exists, if it does then use that translation key
				translationKeyFromTablesNew = languageDataManager.getTranslationKeyIfStringAlreadyExists(languageTag,
						newString,categoryTag);
				// The text fits, but a suffix would not. With limit 10, "ABCDEFG" is 7 + 4 = 11 >
				// 10, so the suffix replaces the last four characters: "ABC_001".
				if ((oldString.length() + suffixCharsLen) > newStringLen)
				{
					truncated = true;
				}
			}

			// the suffix is appended to the (possibly clipped) string
			String baseString = newString;

			// Only do the next part if the filled translationKeyFromTables is different to the startingKey passed in.
			if (!translationKeyFromTablesNew.equals(translationKey))
			{
				// "-1" means the candidate text is not yet in the table for this language and
				// category.
				while (!translationKeyFromTablesNew.equals("-1"))
				{
					String suffix = String.format("%03d", suffixScalingFactor);
					++suffixScalingFactor;
					if (truncated)
					{
						newString = baseString.substring(0, baseString.length() - suffixCharsLen).concat("_") + suffix;
					}
					else
					{
						// Not truncated, so the suffix is appended: "ABC" becomes "ABC_001".
						newString = baseString.substring(0, baseString.length()).concat("_") + suffix;
					}
					translationKeyFromTablesNew = languageDataManager.getTranslationKeyIfStringAlreadyExists(
						languageTag,
						newString,
						categoryTag);
				}
				// now we have found the unique translation string
				languageDataManager.updateTranslationTable(languageTag, newString, translationKey, categoryTag); // store text in translation table
			}

			// The log line and the user message appear only when the text actually changed.
			if (!oldString.equals(newString))
			{
				logger.info(
					"String [" + oldString + "] was clipped to [" + newString + "] when languages were swapped");

				// The message names the active project language, not languageTag.
				getTableManager().setMessage(
					MessageFormat.format(
						MPNOZResourceManager.instance().getResourceString("MSG_ClIPPED_STRINGS_ON_LANGUAGE_CHANGE"),
						getActiveProjectLanguage()));
			}

		}
		return newString;
	  }

	@Override
	public boolean updateProjectDataWithActiveLanguage (final String language)
	{

		// block text data
		// Iterate over all blocks ........
		List<TableBlock2> blocks = Lists.newArrayList (getTableManager().getBlocks()); // take a copy so blocks can be added to the original

		BlockWorkspace bW = getTableManager().getBlockManager();
		blocks.addAll (bW.getNonTableBlocks()); // for macro blocks...

		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

		for (TableBlock2 clickJumpBlock : blocks)
		{
			clickJumpBlock.updateTextDataWithNewActiveLanguage(languageDataManager, language, this);
		}

		// A macro block manager stops after the blocks. Connection points, hardware, comment,
		// messages, macros and the duplicate check are all skipped.
		if (bW.isMacroBlockManager())
		{
			return true;
		}

		// connection point text data
		List <ConnectionPoint> connectionPoints = bW.getConnectionPointIDObjectList();
		for (ConnectionPoint clickJumpBlock: connectionPoints)
		{
			clickJumpBlock.updateTextDataWithNewActiveLanguage(languageDataManager, language, getTableManager());
		}

		// hardwareModule configurator text data
		HardwareConfigManager masterConfig = getTableManager().getHardwareModuleManager();

		if ( ! getTableManager().isDeviceProgram())
		{
			List<HardwareModule2> modules = masterConfig.getCompleteModulesList();
			for (HardwareModule2 mod : modules)
				{
					mod.updateTextDataWithNewActiveLanguage (language);
				}
		}
		else
		{
			getTableManager().getDeviceProgramConnectorsManager().updateTextDataWithNewActiveLanguage(language);
		}

		// PageBlocks text data
		getTableManager().updatePageTextDataWithNewActiveLanguage (languageDataManager, language);

		ProjectDataAccess programDataManager = getTableManager().getProgramDataManager();

		// comment
		String translationKey = programDataManager.getCommentTranslationKey();
		String originalText = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, language);
		String newText = manipulateStringIfNeeded(originalText,
				languageDataManager.getTranslationKeyMaxLimit(translationKey), language, translationKey, languageDataManager, "C");
		programDataManager.setComment(newText);    // set comment

		// Alarm/Warnings
		Map<Byte, UserMessage> userMessagesMap = bW.getUserMessagesMap();
		if (userMessagesMap != null && !userMessagesMap.isEmpty())
		{
			// The loop visits IDs 1 to 20 and expects every one in the map. The byte counter
			// autoboxes to Byte, which matches the map's key type; an int would box to Integer and
			// never match.
			int msgMaxSize = getTableManager().getMaxDiagnosticDeviceNameSize();
			//Iterate all legal UserMessageIDs
			for (byte countID =1; countID <= 20; countID++)
			{
				// retrieve original UserMessage from TreeMap
				UserMessage msg = userMessagesMap.get(countID);

				// update the UserMessage with the new active language text
				originalText = languageDataManager.getTextStringForUniqueIdAndLanguage(msg.getMsgTranslationKey(), language);
				String tempTitleTrans = msg.getMsgTranslationKey();

				newText = manipulateStringIfNeeded(originalText, msgMaxSize, language, tempTitleTrans, languageDataManager, "G");
				msg.setMessage(newText);
			}
			// Writes the edited messages back into the workspace.
			bW.setUserMessages(userMessagesMap);
		}

		// now macros - for all existing macros
		Map<Byte, MacroDefinition> macros = bW.getMapOfMacroIdsAndDefinitions();
		for (Byte macroIndex : macros.keySet())
		{
			MacroDefinition mD = macros.get(macroIndex);

			translationKey = mD.getMacroDescriptionTranslationKey();
			originalText = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, language);
			// Macro descriptions are limited to 255 characters.
			newText = manipulateStringIfNeeded(originalText, 255, language, translationKey, languageDataManager, "C");
			mD.setMacroDescription(newText);

			// block text data
			List<? extends TableBlock2> lBs = mD.getMacroInputConnectorBlocks();
			for (TableBlock2 cjB : lBs)
			{
				cjB.updateTextDataWithNewActiveLanguage(languageDataManager, language, this);
			}
			lBs = mD.getMacroOutputConnectorBlocks();
			// block text data
			for (TableBlock2 cjB : lBs)
			{
				cjB.updateTextDataWithNewActiveLanguage(languageDataManager, language, this);
			}

			// Re-registers the macro's blocks after their texts have been rewritten.
			bW.addBlocksAndConnectionsToMacro(mD.getMacroData(), mD.getAllMacroBlocks(), true);
		}
		// Runs last, so that usage counts reflect every text rewritten above.
		checkForUnusedDuplicateTexts (languageDataManager, language);
		return true;
	}

	private void checkForUnusedDuplicateTexts (LanguageDataManager languageDataManager, String language)
	{
		// Iterates over a copy because updateTranslationTable changes the table inside the loop.
		Map<String, Map<String, String>> translationMapCopy = languageDataManager.createCopyOfTranslationTable(languageDataManager.getTranslationMap());
		for (String translationKey : translationMapCopy.keySet())
		{
			if (languageDataManager.getNumberOfTimesStringUsed(translationKey)==0)
			{
				// now we have found a string remaining in this table without current usage, check for duplication and if there do something about it!
				String textToCopy = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey,language);
				// The category is the first character of the translation key.
				String categoryTag = LanguageDataManager.firstCharacter(translationKey);
				if (languageDataManager.isTextStringDuplicatedForLangAndCategory(textToCopy,categoryTag,language))
				{
					String translationKeyFromTablesNew = translationKey; // we already know this exists
					int suffixScalingFactor = 1;
					String newString = textToCopy;
					String suffix = String.format("%03d", suffixScalingFactor);
					++suffixScalingFactor;
					// Unused duplicates are never clipped. They get "_001", "_002", and so on
					// until a free text is found; the first candidate is tried before the loop.
					newString = textToCopy.substring(0, textToCopy.length()).concat("_") + suffix;
					translationKeyFromTablesNew = languageDataManager.getTranslationKeyIfStringAlreadyExists(language,newString,categoryTag);
					while (!translationKeyFromTablesNew.equals("-1"))
					{
						suffix = String.format("%03d", suffixScalingFactor);
						++suffixScalingFactor;
						newString = textToCopy.substring(0, textToCopy.length()).concat("_") + suffix;
						translationKeyFromTablesNew = languageDataManager.getTranslationKeyIfStringAlreadyExists(language,newString,categoryTag);
					}
					// now we have found the unique translation string; store it and reset the usage of the resulting key
					languageDataManager.resetNoOfTimesStringIsUsed(
						languageDataManager.updateTranslationTable (language, newString, translationKey,categoryTag));
					logger.info("Unused duplicate String [" + textToCopy + "] was clipped to [" + newString + "] when languages were swapped");
				}
			}
		}
	}
}
