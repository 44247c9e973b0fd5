package com.dravera.ie.mpnoz.common.languages;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Collections2;
import com.dravera.ie.mpnoz.common.appdata.MpnozReadInstallDir;
import com.dravera.ie.mpnoz.model.language3.LanguageHolder;
import com.dravera.ie.mpnoz.model.resourcepacks.ImportedLanguages;
import com.dravera.ie.mpnoz.model.resourcepacks.LanguageData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ToolLanguageManager {

	private static final Logger logger = LoggerFactory.getLogger(ToolLanguageManager.class);

	private static ToolLanguageManager _languageManager;
	private Locale _configuratorLocale = null;
	public static final String SUPPORTED_LOCALE_KEY = "SupportedLocales";
	public static final String LOCALE_KEY = "locale";
	private static final String DELIMITER = ",";
	/**
	 * Computed at class initialisation, so the ini path is fixed from then on.
	 */
	public static final String PNOZ_INI_FILE = MpnozReadInstallDir.getPNOZmultiAppDataDir() + File.separator
			+ "pnozm.ini";
	
	private static final Locale LOCALE_ENGLISH = new Locale("en", "gb");
	private static final Locale LOCALE_GERMAN = new Locale("de", "de");
	private static final Locale LOCALE_FRENCH = new Locale("fr", "fr");
	private static final Locale LOCALE_ITALIAN = new Locale("it", "it");
	private static final Locale LOCALE_SPANISH = new Locale("es", "es");
	private static final Locale LOCALE_JAPANESE = new Locale("ja", "jp");
	private static final Locale LOCALE_CHINESE = new Locale("zh", "cn");
	/**
	 * The seven-locale list seeds SupportedLocales. Languages in the two-locale list need no
	 * backup language.
	 */
	public static final List<Locale> PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST = new ArrayList<Locale>();
	public static final List<Locale> PILZ_OFFICIAL_TOOL_2_LANGUAGES_LIST = new ArrayList<Locale>();
	
	static {
		PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST.add(LOCALE_ENGLISH);
		PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST.add(LOCALE_GERMAN);
		PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST.add(LOCALE_ITALIAN);
		PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST.add(LOCALE_JAPANESE);
		PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST.add(LOCALE_FRENCH);
		PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST.add(LOCALE_SPANISH);
		PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST.add(LOCALE_CHINESE);

		PILZ_OFFICIAL_TOOL_2_LANGUAGES_LIST.add(LOCALE_ENGLISH);
		PILZ_OFFICIAL_TOOL_2_LANGUAGES_LIST.add(LOCALE_GERMAN);
	}
	
	
	private final List<Locale> pilzLocalesForCurrentVersion = new ArrayList<Locale>();

	/**
	 * This is updated whenever the config is reloaded
	 */
	private Locale[] _supportedLocales;
	private Locale _backupLocale = null;

	/**
	 * Constructor, only private used by factory method
	 */
	private ToolLanguageManager() {
		// The order matters here: loadLocaleDetails may call Locale.setDefault, and the line below
		// reads the default afterwards. _backupLocale stays null until reloadConfiguratorLocale
		// runs.
		loadLocaleDetails();
		// Keeps only the language, so an en_GB default becomes en and equals Locale.ENGLISH in the
		// checks below.
		this._configuratorLocale = new Locale(Locale.getDefault().getLanguage());
	}

	/**
	 * Factory method to get the singleton object
	 */
	public static ToolLanguageManager getInstance() {
		if (_languageManager == null) {
			_languageManager = new ToolLanguageManager();
		}
		return _languageManager;
	}

	/**
	 * Sets the App locale to the new locale and reloads the backup locale
	 */
	public void reloadConfiguratorLocale(final Locale newLocale) {
		Locale localeToSet = newLocale;
		if (newLocale.equals(Locale.ENGLISH)) {
			//Explicitly change locale from en to en-gb
			localeToSet = Locale.UK;
		}
		Locale.setDefault(localeToSet);
		this._configuratorLocale = new Locale(Locale.getDefault().getLanguage());
		this._backupLocale = loadBackupLocale();
	}

	public Locale getConfiguratorLocale() {
		return this._configuratorLocale;
	}

	public void setConfiguredLocale(Locale configLocale) {
		setConfiguredLocale(configLocale, false);
	}

	/**
	 * Persists new configLocale in the ini file
	 */
	public void setConfiguredLocale(Locale configLocale, boolean addSupportedLocales) {
		updateIniFile(configLocale, addSupportedLocales);
	}

	/**
	 * updates the ini file with a new locale setting
	 */
	private void updateIniFile(Locale configLocale) {
		updateIniFile(configLocale, false);
	}

	/**
	 * updates the ini file with a new locale setting
	 */
	private void updateIniFile(Locale configLocale, boolean addSupportedLocales) {
		// checked I/O exceptions are rethrown unchecked
		try {
			FileOutputStream fOut = null;
			FileInputStream fIn = null;
			FileOutputStream prefFileOutputStream = null;
			final File prefFile = new File(PNOZ_INI_FILE);
			if (prefFile.exists()) {
				Properties props = new Properties();
				fIn = new FileInputStream(prefFile);
				props.load(fIn);
				fIn.close();
				// Only the language is stored, so en_GB is written as "en".
				props.setProperty(LOCALE_KEY, configLocale.getLanguage());
				// add supported locales:
				if (addSupportedLocales) {
					List<String> pilzOfficialLanguages = new ArrayList<String>();
					for (Locale locale : PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST) {
						pilzOfficialLanguages.add(locale.getLanguage());
					}
					props.setProperty(SUPPORTED_LOCALE_KEY, Joiner.on(DELIMITER).join(pilzOfficialLanguages));
				}

				fOut = new FileOutputStream(prefFile);
				try {
					// clear the contents from the file..
					prefFileOutputStream = fOut;
					prefFileOutputStream.flush();
					props.store(prefFileOutputStream, "Generated by PNOZmulti");
				} catch (IOException e) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
					throw rethrow(e);
				} finally {
					// close the streams:
					fIn.close();
					prefFileOutputStream.close();
				}
			}
		} catch (Throwable t) {
			// Checked I/O exceptions reach the caller with their original type, although no throws
			// clause declares them.
			throw rethrow(t);
		}
	}

	/**
	 * Adds the imported language into the supported locales setting. To be used
	 * only when new language has been imported
	 */
	public void addImportedLangToSupportedLocales(Locale importLocale) {
		// checked I/O exceptions are rethrown unchecked
		try {
			FileOutputStream fOut = null;
			FileInputStream fIn = null;
			FileOutputStream prefFileOutputStream = null;
			Locale[] availLocales = getSupportedLocales();
			final File prefFile = new File(PNOZ_INI_FILE);
			if (prefFile.exists()) {
				Properties props = new Properties();
				fIn = new FileInputStream(prefFile);
				props.load(fIn);
				fIn.close();
				boolean existsAlready = false;
				if (availLocales != null) {
					for (Locale loc : availLocales) {
						if (loc.getLanguage().equals(importLocale.getLanguage())) {
							existsAlready = true;
							break;
						}
					}

					if (!existsAlready) {

						String supportedLocs = props.getProperty(SUPPORTED_LOCALE_KEY);
						if (!Arrays.asList(supportedLocs.split(DELIMITER)).contains(importLocale.getLanguage())) {
							props.put(SUPPORTED_LOCALE_KEY, supportedLocs.concat(DELIMITER).concat(importLocale.getLanguage()));
						}
					} // else leave as is
				} // no supported locales yet
				else {
					props.put(SUPPORTED_LOCALE_KEY, importLocale.getLanguage());
				}
				try {
					// clear the contents from the file..
					prefFileOutputStream = new FileOutputStream(prefFile);
					prefFileOutputStream.flush();
					props.store(prefFileOutputStream, "Generated by PNOZmulti");

				} catch (IOException e) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
					throw rethrow(e);
				} finally {
					// close the streams:
					fIn.close();
					prefFileOutputStream.close();
				}
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Gets list of supported locales based on what is in .ini prefs file
	 */
	public Locale[] getSupportedLocales() {
		return this._supportedLocales;
	}

	public Locale getBackupLocale() {
		return this._backupLocale;
	}

	/************************************************************************
	 * [ Util methods based around locale].
	 * ***********************************************************************/
	public boolean areWideCharactersrequired() {
		return _configuratorLocale.equals(Locale.JAPANESE)
				|| _configuratorLocale.equals(Locale.CHINESE)
				|| _configuratorLocale.equals(Locale.KOREAN)
				|| _configuratorLocale.equals(new Locale("ru")); // check Cyrillic
	}

	public boolean isCJK() {
		return _configuratorLocale.equals(Locale.JAPANESE)
				|| _configuratorLocale.equals(Locale.CHINESE)
				|| _configuratorLocale.equals(Locale.KOREAN);
	}

	public boolean isJapanese() {
		return _configuratorLocale.equals(Locale.JAPANESE);
	}

	public boolean isChinese() {
		return _configuratorLocale.equals(Locale.CHINESE);
	}

	public boolean isKorean() {
		return _configuratorLocale.equals(Locale.KOREAN);
	}

	/************************************************************************
	 * /] Util methods based around locale.
	 * ***********************************************************************/
	public boolean isEuropean() {
		if (isJapanese() || isChinese()) {
			return false;
		}
		return isLocaleAPilzLocale(_configuratorLocale);
	}

	/**
	 * This is to ensure we have a backup locale to the configurator locale if
	 * possible.
	 */
	private Locale loadBackupLocale() {
		Locale backupLocale = Locale.ENGLISH;
		// we don't use the default supported locales because the available files may
		// not support them and the available files are what we really want to search
		boolean isPilzSupportedLang = false;
		// if not already an official lang..
		for (Locale loc : PILZ_OFFICIAL_TOOL_2_LANGUAGES_LIST) {
			if (loc.getLanguage().equalsIgnoreCase(_configuratorLocale.getLanguage())) {
				isPilzSupportedLang = true;
				break;
			}
		}
		if (!isPilzSupportedLang) {
			// We assume we are not in US English here.

			// now try to get the backup lang:
			LanguageHolder langHolder = new LanguageHolder();
			ImportedLanguages langs = langHolder.getLanguageController().loadData();
			if (langs != null) {
				LanguageData data = getLanguageDataFromXMLBackUp(_configuratorLocale.getLanguage(), langs);
				if (data != null) {
					String backupLang = data.getBackupLanguage();
					// always find first supported language so we can guarantee we have a correct
					// answer
					// now check locale:
					for (Locale locale : _supportedLocales) {
						if (locale.getLanguage().equalsIgnoreCase(backupLang)) {
							backupLocale = new Locale(backupLang);
							break;
						}
					}// for
				}
			} // if lang data
			else {
				backupLocale = _configuratorLocale;
			}
		}// if official lang
		else {
			backupLocale = _configuratorLocale;
		}
		return backupLocale;
	}

	/**
	 * Returns true if Locale l is an officially supported Locale
	 */
	public boolean isLocaleAPilzLocale(Locale l) {
		for (Locale pilzSupportedLocale : getPilzOfficialLocales()) {
			if (pilzSupportedLocale.getLanguage().equalsIgnoreCase(l.getLanguage())) {
				return true;
			} // if lanaugaes equal
		} // for official locales
		return false;
	}

	/**
	 * Gets a list of all the officially supported locales that are also supported with
	 * the current version!
	 */
	public List<Locale> getPilzOfficialLocales() {
		pilzLocalesForCurrentVersion.clear();
		for (Locale supoortedLocale : getSupportedLocales()) {
			for (Locale pilzSupportedLocale : PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST) {
				if (pilzSupportedLocale.getLanguage().equalsIgnoreCase(supoortedLocale.getLanguage())) {
					pilzLocalesForCurrentVersion.add(pilzSupportedLocale);
					break;
				} // if languages equal
			} // for official locales
		}// for supported locales
		return pilzLocalesForCurrentVersion;
	}

	/**
	 * This gets details from the pref file
	 */
	public void loadLocaleDetails() {
		String localNotSet = null;
		FileInputStream fileInputStream = null;
		Properties props = null;
		Locale configuredloc = null;
		String locStringValue = localNotSet;
		String supportedLoc = localNotSet;
		Locale[] locs = null;
		File prefsOutput = new File(PNOZ_INI_FILE);
		boolean createNew = false; // we only create a new file if we don't find one or if properties are missing
		if (prefsOutput.exists()) {
			try {
				props = new Properties();
				fileInputStream = new FileInputStream(prefsOutput);
				props.load(fileInputStream);
				fileInputStream.close();
				fileInputStream = null;
			} catch (Exception e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			} finally {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException closeEx) {
						logger.warn(closeEx.getMessage());
					}
				}
			}
			locStringValue = props.getProperty(LOCALE_KEY);
			supportedLoc = props.getProperty(SUPPORTED_LOCALE_KEY);
			// check we have returned values:

			if (null != locStringValue && null != supportedLoc) {
				configuredloc = new Locale(locStringValue);
				if (configuredloc.equals(Locale.ENGLISH)) {
					//Explicitly change locale from en to en-gb
					configuredloc = Locale.UK;
				}
				//Set it as the default locale
				Locale.setDefault(configuredloc);
				if (supportedLoc != null) {
					// StringTokenizer skips empty tokens, so "en,,de" gives two locales.
					// countTokens sizes the array exactly. Tokens are not trimmed.
					StringTokenizer tok = new StringTokenizer(supportedLoc, DELIMITER);
					locs = new Locale[tok.countTokens()];
					String nextTok = null;
					int i = 0;
					while (tok.hasMoreTokens()) {
						nextTok = tok.nextToken();
						locs[i] = new Locale(nextTok);
						i++;
					}// while mo
				}//
			} // if loc
			else {
				logger.info(prefsOutput + " is uninitialised or incomplete");
				createNew = true;
			}
		}// if pref file exists
		else {
			createNew = true;
			logger.info(prefsOutput + " not found");
		}

		if (createNew) {
			try {
				new File(PNOZ_INI_FILE).createNewFile();
				// now we need to guess the best locale
				Locale newInitLocale = null;
				if (null == locStringValue) {
					newInitLocale = Locale.getDefault();
				} else {

					newInitLocale = new Locale(locStringValue);
				}
				// get all official locs as Strings
				Collection<String> supportedLocs = Collections2
						.transform((null != locs && locs.length != 0) ? Arrays.asList(locs)
								: PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST,
								new Function<Locale, String>() {
									@Override
									public String apply(Locale locale) {
										return locale.getLanguage();
									}
								});
				HashSet<String> locsSupportedAsSet = new HashSet<String>(supportedLocs);
				// A JVM default of fr_FR is kept because "fr" is in the set, while ko is forced to
				// English. Only the language is written later.
				if (!locsSupportedAsSet.contains(newInitLocale.getLanguage())) {
					newInitLocale = Locale.ENGLISH;
					logger.warn("Forcing locale to " + newInitLocale);
				}
				// now we have an array of loaded locales,
				// apply new Locale details(guess best locale entries):
				setConfiguredLocale(newInitLocale, true);
				// reload entries:
				loadLocaleDetails();
				logger.info("PNOZ Multi has created a new " + prefsOutput);

			}// end try
			catch (IOException ioEx) {
				logger.warn(ioEx.getMessage());
				_supportedLocales = new Locale[] { Locale.getDefault() };
			} catch (StackOverflowError soe) {
				// this happens if we have an error such as a no write permission error
				logger.warn(soe.getMessage());
				_supportedLocales = new Locale[] { Locale.getDefault() };
			}

		}// if we have to make a new one
		else {
			// set the instance variables from values found
			if (locs == null || locs.length == 0) {
				// means no entries or error:
				_supportedLocales = new Locale[] { Locale.getDefault() };
			} else {
				this._supportedLocales = locs;
			}

		}// end else we have an exisitng file:

	}// read pref file


	/**
	 * This gets the language data from the XML object based on the language. Will
	 * return null if we cannot find the lang data. It is a linear search, so is best called once
	 * to return the object. Precondition that ImportedLanguages are not null.
	 */
	public LanguageData getLanguageDataFromXMLBackUp(final String preferredLanguageToSearch,
			ImportedLanguages importedLangs) {
		for (LanguageData data : importedLangs.getLanguageData()) {
			if (data.getLanguage().equalsIgnoreCase(preferredLanguageToSearch)) {
				return data;
			}
		}
		return null;
	}

	/**
	 * Removes language then returns true on success. Pre condition is ImportedLangauges
	 * build from XML backup.
	 */
	public boolean removeLanguageData(String processLangToRemove, ImportedLanguages importedLangs) {
		// remove this language from the XML back-up
		boolean successOfAnyRemoval = false;
		LanguageData[] langDatas = importedLangs.getLanguageData();
		for (LanguageData data : langDatas) {
			if (data.getLanguage().equalsIgnoreCase(processLangToRemove)) {
				importedLangs.removeLanguageData(data);
				successOfAnyRemoval = true;
			}
		}

		return successOfAnyRemoval;
	}

	/**
	 * Matches it, ja, fr, es or zh regardless of the supported list.
	 */
	public boolean isLocaleAPilzOfficialLocaleExcludingENorDE(Locale l) {
		for (Locale pilzOfficialLangs : PILZ_OFFICIAL_TOOL_7_LANGUAGES_LIST) {
			// first check its not DE or EN
			if (!isLocaleAPilzOfficialENorDELocale(pilzOfficialLangs)) {
				// now check if there is a lang which matches
				if (pilzOfficialLangs.getLanguage().equalsIgnoreCase(l.getLanguage())) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isLocaleAPilzOfficialENorDELocale(Locale l) {
		for (Locale pilzOfficialLangs : PILZ_OFFICIAL_TOOL_2_LANGUAGES_LIST) {
			if (pilzOfficialLangs.getLanguage().equalsIgnoreCase(l.getLanguage())) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Returns the first language tag whose folder exists under the given resource path,
	 * trying the configurator language, then the backup language, then English.
	 */
	public String getLangTagForResourceFeaturePath(String resourcePath) {
		String langTagToUse = null;
		langTagToUse = getConfiguratorLocale().getLanguage().toUpperCase();
		if (!doesPathExist(langTagToUse, resourcePath)) {
			langTagToUse = getBackupLocale().getLanguage().toUpperCase();
			if (!doesPathExist(langTagToUse, resourcePath)) {
				langTagToUse = Locale.ENGLISH.getLanguage().toUpperCase();
			}
		}
		return langTagToUse;
	}

	/** generates a pathname with language tag /separator */
	public boolean doesPathExist(String langTag, String resourcePath) {
		// add the ending to the path if its not there already, then adds the language
		// tag and final /
		if (!resourcePath.endsWith(File.separator)) {
			resourcePath += File.separator;
		}
		String pathToTest = resourcePath + langTag + File.separator;

		StringBuilder builder = new StringBuilder(pathToTest);
		File testFile = new File(builder.toString());
		boolean exists = testFile.exists();
		// Equivalent to exists && isDirectory(). A plain file with that name gives false.
		return  ( exists && (!exists || testFile.isDirectory()));

	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
