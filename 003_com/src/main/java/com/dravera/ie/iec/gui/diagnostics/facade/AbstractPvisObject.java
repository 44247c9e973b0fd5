package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.LText;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.objectpool.FacadeObjectPool;
import com.dravera.ie.iec.gui.diagnostics.imports.types.ImportTypesDialog;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Provides default and common functionality for all data model objects
 *
 */
public abstract class AbstractPvisObject implements Cloneable, Serializable, IPvisObject {

    /**
     * Specifies whether this is a Pilz system object or user defined
     */
    private boolean _isPilzObject = false;

    /**
     * The pool object for all model objects
     */
    protected static FacadeObjectPool pool = FacadeObjectPool.instance();
    
    /**
     * PVIS Config Object
     */
    private DiagnosticConfig _config;
    
    /**
     * Shared by every instance: findMappedText overwrites it with the locale it copied from when
     * it starts out null, and mapTextLanguagesToLanguageSet reads it to log the copied pair.
     */
    private static String COPY_TO_LANGUAGE;

    /**
     * creates a new instance of <code>AbstractPvisObject</code>
     *
     * @param type specifies whether this is a Pilz object or user object
     */
    AbstractPvisObject(boolean type, DiagnosticConfig config) {
        setPilzObject(type);
        
        this._config = config;
    }

    @Override
    public void setConfig(DiagnosticConfig config) {
        _config = config;
    }
    /**
     * Copies texts between mapped languages, then writes each current language's text from the
     * language its locale maps to. Returns null when lText holds no languages. The array passed in
     * as ll_mappedLanguages is changed in place.
     */
    public LText checkMappings(LText lText,Map mappingLocales_PILZtoMapped, Language[] ll_mappedLanguages,String sl_PrivateSupportedTarget_mapped){
		String ls_CopyFromTextLocale ;
		String ls_CopyToTextLocale = "";
		Language[] ll_currentLanguages = null;
		String temp_CurrentText_locale;
		String ls_SourceText = "";
		int is_CurrentTextLanguageCount = lText.getLanguageCount();
		if(is_CurrentTextLanguageCount == 0)
			return null;
		ll_currentLanguages = lText.getLanguage();
		//Copy from mapped language
		for (int i = 0; i < ll_mappedLanguages.length; i++) {
			ls_CopyFromTextLocale = ll_mappedLanguages[i].getLocale();
			//Check for Source Mapped Language. ls_CopyFromTextLocale is mapped language locale
			if(ls_CopyFromTextLocale.equalsIgnoreCase(sl_PrivateSupportedTarget_mapped)){
				//Find corresponding mapped language
				ls_CopyToTextLocale =(String) mappingLocales_PILZtoMapped.get(ls_CopyFromTextLocale.toLowerCase().trim());
				//copy the text
				for (int j = 0; j < ll_mappedLanguages.length; j++) {
					if(ll_mappedLanguages[j].getLocale().equalsIgnoreCase(ls_CopyToTextLocale)){
							// Index i is the source language found by the outer loop, and j is its
							// mapped target.
							ls_SourceText = ll_mappedLanguages[i].getText();
							ll_mappedLanguages[j].setText(ls_SourceText);
							break;
					}
				}
				// Only the first mapped language equal to sl_PrivateSupportedTarget_mapped is
				// handled.
				break;
			}
		}
		//Check for Mapped Language in Pilz Configuration
		for (int i = 0; i < is_CurrentTextLanguageCount; i++) {
			temp_CurrentText_locale = ll_currentLanguages[i].getLocale();
			String temp_MappedText_locale;
			// The key here is lower-cased but not trimmed, unlike the lookup above.
			temp_MappedText_locale =(String) mappingLocales_PILZtoMapped.get(temp_CurrentText_locale.toLowerCase());
			
			// If no source was found, ls_CopyToTextLocale is still "". In that case a locale with
			// no mapping returns null, which never equals "", so that language takes the mapped
			// branch and is left unchanged.
			if(!ls_CopyToTextLocale.equalsIgnoreCase(temp_MappedText_locale)){
				for (int j = 0; j < ll_mappedLanguages.length; j++) {
					if(ll_mappedLanguages[j].getLocale().equalsIgnoreCase(temp_MappedText_locale)){
						ll_currentLanguages[i].setText(ll_mappedLanguages[j].getText());
						System.out.println(ll_currentLanguages[i].getLocale()+ " : "+ll_currentLanguages[i].getText()+" :: "+temp_MappedText_locale);
						break;
					}
				}
			}else{
				// A language whose mapped locale is the copy target gets the source text directly.
				// If the inner copy loop found no target, ls_SourceText is "".
				ll_currentLanguages[i].setText(ls_SourceText);
				System.out.println(ll_currentLanguages[i].getLocale()+ " : "+ll_currentLanguages[i].getText()+" :: "+temp_MappedText_locale);
			}
		}
		lText.setLanguage(ll_currentLanguages);
		return lText;
	}
    public static void setCopyToLanguage(String declarationLanguage) {
    	COPY_TO_LANGUAGE = declarationLanguage; 
	}
    
    public static String getCopyToLanguage() {
    	return COPY_TO_LANGUAGE; 
	}
    /**
     * Returns the Pilz locale from the RuntimeConfig
     *
     * @return pilz locale
     */
    Locale getPilzLocale() {
        return _config.getPilzLocale();
    }

    /**
     * Returns the User locale from the RuntimeConfig
     *
     * @return user locale
     */
    Locale getUserLocale() {
        return _config.getUserLocale();
    }
    
    /**
     * Returns Diagnostic Manager configuration
     * 
     * @return the configuration
     */
    DiagnosticConfig getConfig() {
        return _config;
    }

    /**
     * check if this object is inherited from pilz diagnostic object
     *
     * @return true if an instance of pilz diagnostic object is inherited,
     * otherwise false
     */
    final boolean isInstanceOfPilztype() {
        boolean result = false;
        // Only PgMbsDiag objects with a positive instance number inherit the Pilz flag from their
        // parent. Instance 0 and other types count as non-Pilz.
        if (this instanceof PgMbsDiag && ((PgMbsDiag) this).getInstance() > 0) {
            result = ((PgMbsDiag) this).getParent().isPilzObject();
        }
        return result;
    }

    /**
     * Returns the localised text for given object in the current locale of the
     * given object
     *
     * @param text object to retrieve the current locale text from
     * @return the localised text, "" if string doesn't exist
     */
    final String getLocalisedText(LText text) {
        String result = "";
        Language[] language = null;
        if (text == null) {
            result = "";
        } else {
            language = text.getLanguage();

            Locale locale = null;
            // User objects read the user locale. Pilz objects, and instances of Pilz types, read
            // the Pilz locale.
            if (!isPilzObject() && !isInstanceOfPilztype()) {
                locale = getUserLocale();
            } else {
                locale = getPilzLocale();
            }

            for (int i = 0; i < language.length; i++) {
                // Matches on the language code only, ignoring case. No break, so if a locale
                // appears twice the last match wins.
                if (language[i].getLocale().equalsIgnoreCase(locale.getLanguage())) {
                    result = language[i].getText();
                }
            }
        }

        //avoid null values
        if (result == null) {
            result = "";
        }

        return result;
    }

    final Language[] getAllTextLangs(LText text) {
        if (text == null) {
            return null;
        } else {
            return text.getLanguage();
        }
    }

    /**
     * Updates the localised text for given object in the current locale of the
     * given object
     *
     * @param text object where to set the localised text
     * @param str new localised text
     */
    final void setLocalisedText(LText text, String str) throws IllegalArgumentException {
        if (text == null) {
            throw new IllegalArgumentException("parameter text is null");
        }
        if (str == null) {
            throw new IllegalArgumentException("parameter str is null");
        }

        Language[] language = text.getLanguage();
        Language lang = new Language();
        // The stored locale always comes from the user locale, even when the slot being replaced
        // was found by the Pilz locale. For a Pilz object, the entry at that index is renamed to
        // the user language.
        lang.setLocale(getUserLocale().getLanguage().toUpperCase());
        lang.setText(str);

        Locale locale = null;
        int index = -1;
        if (!isPilzObject() && !isInstanceOfPilztype()) {
            locale = getUserLocale();
        } else {
            locale = getPilzLocale();
        }

        for (int i = 0; i < language.length; i++) {
            // The first match wins here, whereas getLocalisedText takes the last match.
            if (language[i].getLocale().equalsIgnoreCase(locale.getLanguage())) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            text.setLanguage(index, lang);
        } else {
            text.addLanguage(lang);
        }
    }

    /**
     * Delete the language translations for a specific locale of given object
     *
     * @param text object where to remove the language from
     * @param delete Locale to be removed for given object
     */
    void deleteLocalisedText(LText text, Locale delete) {
        if (text == null) {
            return;
        }
        if (delete == null) {
            throw new IllegalArgumentException("parameter origLocale is null");
        }

        Language[] language = text.getLanguage();

        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase(delete.getLanguage())) {
                // Removes only the first entry with a matching language.
                text.removeLanguage(i);
                break;
            }
        }
    }

    /**
     * Create a new language translation for the given locale of given object
     *
     * @param text object where to create the new language in
     * @param create create a translation for this locale
     */
    void createLocalisedText(LText text, Locale create) {
        if (text == null) {
            return;
        }
        if (create == null) {
            throw new IllegalArgumentException("parameter newLocale is null");
        }

        Language[] language = text.getLanguage();

        Language lang = new Language();
        /*
         * adjust locale case-sensitiveness
         */
        lang.setLocale(create.getLanguage().toUpperCase());

        String str = "";

        int index = -1;
        for (int i = 0; i < language.length; i++) {
            // An existing entry is reset to empty text and is not duplicated.
            if (language[i].getLocale().equalsIgnoreCase(create.getLanguage())) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            lang.setText(str);
            text.setLanguage(index, lang);
        } else {
            lang.setText(str);
            text.addLanguage(lang);
        }
    }

    /**
     * Rename the given locale in the given object
     *
     * @param text object where to rename the language in
     * @param origName original locale to rename
     * @param newName new locale name
     */
    void renameLocalisedText(LText text, Locale origName, Locale newName) {
        if (text == null) {
            return;
        }
        if (origName == null) {
            throw new IllegalArgumentException("parameter origLocale is null");
        }
        if (newName == null) {
            throw new IllegalArgumentException("parameter newLocale is null");
        }

        Language[] language = text.getLanguage();
        String str = "";
        int index = -1;

        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase(origName.getLanguage())) {
                str = language[i].getText();
                index = i;
                break;
            }
        }

        // An unknown original locale leaves the text unchanged. No new entry is added.
        if (index >= 0) {
            Language lang = new Language();
            lang.setLocale(newName.getLanguage().toUpperCase());
            lang.setText(str);

            text.setLanguage(index, lang);
        }
    }

    /**
     * Copy locale to another locale of given object from original locale
     *
     * @param text object to perform copy on
     * @param copyFrom locale to copy from
     * @param copyTo locale to be copied to in given child object
     */
    void copyLocalisedText(LText text, Locale copyFrom, Locale copyTo) {
        if (text == null) {
            return;
        }
        if (copyFrom == null) {
            throw new IllegalArgumentException("parameter origLocale is null");
        }
        if (copyTo == null) {
            throw new IllegalArgumentException("parameter copiedLocale is null");
        }

        Language[] language = text.getLanguage();
        String str = "";

        for (int i = 0; i < language.length; i++) {
            // No break, so the last match supplies the text. If copyFrom is missing, copyTo
            // receives "".
            if (language[i].getLocale().equalsIgnoreCase(copyFrom.getLanguage())) {
                str = language[i].getText();
            }
        }
        /*
         * create locale and insert to the given text
         */
        Language lang = new Language();
        lang.setLocale(copyTo.getLanguage().toUpperCase());
        lang.setText(str);

        int index = -1;

        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase(copyTo.getLanguage())) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            text.setLanguage(index, lang);
        } else {
            text.addLanguage(lang);
        }
    }

    /**
     * Replaces all languages of given object with a single language holding
     * the text of the original locale
     *
     * @param text object to perform copy on
     * @param copyFrom locale to copy from
     * @param copyTo the only locale left in the given object
     */
    void copyLocalisedTextOverwriteAll(LText text, Locale copyFrom, Locale copyTo) {
        if (text == null) {
            return;
        }
        if (copyFrom == null) {
            throw new IllegalArgumentException("parameter origLocale is null");
        }
        if (copyTo == null) {
            throw new IllegalArgumentException("parameter copiedLocale is null");
        }

        Language[] language = text.getLanguage();
        String exstText = "";

        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase(copyFrom.getLanguage())) {
                exstText = language[i].getText();
            }
        }
        Language lang = new Language();
        lang.setLocale(copyTo.getLanguage().toUpperCase());
        lang.setText(exstText);

        /*
         * replace the existing languages by the new language only
         */
        Language[] langArr = new Language[1];
        langArr[0] = lang;

        // Every language, DEV included, is dropped, leaving only copyTo.
        text.setLanguage(langArr);
    }

    /**
     * Copy the locale translations if they are not existing to the given
     * language set from original locale. If the new locale already exists in
     * the given text object, copy is not performed.
     *
     * @param text object to perform copy on
     * @param languageSet locales to create and be copied to the given object
     */
    void copyMatchedLocaleRandomRest(LText text, Locale[] languageSet) {
        if (text == null) {
            return;
        }
        if (languageSet == null) {
            throw new IllegalArgumentException("parameter copiedLocale is null");
        }

        Language[] language = text.getLanguage();
        String exstText = "";
        Language lang;
        Language developerLang = null;

        int developerLanguageIndex = -1;
        for (int i = 0; i < language.length; i++) {
            // "DEV" is matched as a fixed code and is kept apart from the language set, so the
            // developer text survives the rebuild below.
            if (language[i].getLocale().equalsIgnoreCase("DEV")) {
                developerLanguageIndex = i;
                break;
            }
        }

        /*
         * create new language array with one language for each locale of the language set
         */
        Language[] langArr = new Language[languageSet.length];

        for (int i = 0; i < languageSet.length; i++) {
            boolean isMatchedLocaleFound = false;
            for (int j = 0; j < language.length; j++) {
                // Picks the text for each target in priority order: the exact match first, then
                // the user-locale text if it is non-blank, then the first non-blank text of any
                // language.
                if (language[j].getLocale().equalsIgnoreCase(languageSet[i].getLanguage())) {
                    exstText = language[j].getText();
                    isMatchedLocaleFound = true;
                    break;
                }
            }

            if (!isMatchedLocaleFound) {
                String userLanguageCode = getUserLocale().getLanguage();
                for (int j = 0; j < language.length; j++) {
                    if (language[j].getLocale().equalsIgnoreCase(userLanguageCode)) {
                        // Has no break, so if the user locale appears twice the last non-blank
                        // entry wins. A null text here throws.
                        if (language[j].getText().trim().length() > 0) {
                            exstText = language[j].getText();
                            isMatchedLocaleFound = true;
                        }
                    }
                }
            }

            // If no language has non-blank text, exstText keeps the value from the previous
            // target. On the first target that value is "".
            if (!isMatchedLocaleFound) {
                for (int j = 0; j < language.length; j++) {
                    if (language[j].getText().trim().length() > 0) {
                        exstText = language[j].getText();
                        break;
                    }
                }
            }
            lang = new Language();
            lang.setLocale(languageSet[i].getLanguage().toUpperCase());
            lang.setText(exstText);

            langArr[i] = lang;
        }

        // The entries are replaced before DEV is appended, so DEV always ends up last. The
        // language array read earlier still holds the DEV text.
        text.setLanguage(langArr);

        if (developerLanguageIndex > -1) {
            developerLang = new Language();
            developerLang.setLocale("DEV");
            developerLang.setText(language[developerLanguageIndex].getText());

            text.addLanguage(developerLang);
        }

    }

    /**
     * Copy the locale translations if they are not existing to the given
     * language set from original locale.
     *
     * @param text object to perform copy on
     * @param copyFrom locale to copy from
     * @param languageSet locales to create and be copied to the given object
     */
    void copyLocalisedTextToAll(LText text, Locale copyFrom, Locale[] languageSet) {
        if (text == null) {
            return;
        }
        if (copyFrom == null) {
            throw new IllegalArgumentException("parameter origLocale is null");
        }
        if (languageSet == null) {
            throw new IllegalArgumentException("parameter copiedLocale is null");
        }

        Language[] language = text.getLanguage();
        String exstText = "";
        Language[] langArr = new Language[languageSet.length];
        int developerLanguageIndex = -1;
        Language developerLang = null;
        /*
         * retrieve the developer language index and text
         */
        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase("DEV")) {
                developerLanguageIndex = i;
                break;
            }
        }

        if (developerLanguageIndex > -1) {
            developerLang = new Language();
            developerLang.setLocale("DEV");
            developerLang.setText(language[developerLanguageIndex].getText());

            // DEV is appended here and then again after setLanguage. If setLanguage replaces the
            // whole set, only the second append remains. If the source locale is missing, the
            // first append is the only change made.
            text.addLanguage(developerLang);
        }
        /*
         * retrieve the index of the source locale from which translations are to be copied to all locales
         */
        int copyLangIndex = -1;
        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase(copyFrom.getLanguage())) {
                copyLangIndex = i;
                break;
            }
        }

        // If the copy source is absent, the language set is left as it was, apart from the DEV
        // entry appended above.
        if (copyLangIndex >= 0) {
            exstText = language[copyLangIndex].getText();

            // When the source text is empty, every existing language is blanked. This makes
            // requiresCopy return null for all of them, so each target gets "".
            if (exstText.equals("")) {
                for (int i = 0; i < language.length; i++) {
                    language[i].setText("");
                }
            }

            // langArr has one slot per languageSet entry, so the result holds exactly the set plus
            // DEV. Every other locale is dropped.
            for (int i = 0; i < languageSet.length; i++) {
                // An existing non-blank translation is kept as the same object. Only blank or
                // missing locales get the source text.
                Language lang = requiresCopy(language, languageSet[i].getLanguage().toUpperCase());
                if (lang == null) {
                    lang = new Language();
                    lang.setLocale(languageSet[i].getLanguage().toUpperCase());
                    lang.setText(exstText);
                }
                langArr[i] = lang;
                lang = null;
            }
            text.setLanguage(langArr);

            if (developerLanguageIndex != -1) {
                text.addLanguage(developerLang);
            }
        }

    }

    /**
     * Copy the original locale translation to all locales of the given
     * language set, overwriting existing texts.
     *
     * @param text object to perform copy on
     * @param copyFrom locale to copy from
     * @param languageSet locales to create and be copied to the given object
     */
    void copyLocalisedTextToAllIgnoreExistingTexts(LText text, Locale copyFrom, Locale[] languageSet) {
        if (text == null) {
            return;
        }
        if (copyFrom == null) {
            throw new IllegalArgumentException("parameter origLocale is null");
        }
        if (languageSet == null) {
            throw new IllegalArgumentException("parameter copiedLocale is null");
        }

        Language[] language = text.getLanguage();
        String exstText = "";
        Language[] langArr = new Language[languageSet.length];
        int developerLanguageIndex = -1;
        Language developerLang = null;
        /*
         * retrieve the developer language index and text
         */
        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase("DEV")) {
                developerLanguageIndex = i;
                break;
            }
        }

        if (developerLanguageIndex > -1) {
            developerLang = new Language();
            developerLang.setLocale("DEV");
            developerLang.setText(language[developerLanguageIndex].getText());

            text.addLanguage(developerLang);
        }
        /*
         * retrieve the index of the source locale from which translations are to be copied to all locales
         */
        int copyLangIndex = -1;
        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase(copyFrom.getLanguage())) {
                copyLangIndex = i;
                break;
            }
        }

        if (copyLangIndex >= 0) {
            exstText = language[copyLangIndex].getText();

            if (exstText.equals("")) {
                for (int i = 0; i < language.length; i++) {
                    language[i].setText("");
                }
            }

            // Unlike copyLocalisedTextToAll, existing translations are overwritten with the source
            // text.
            for (int i = 0; i < languageSet.length; i++) {
                Language lang = new Language();
                lang.setLocale(languageSet[i].getLanguage().toUpperCase());
                lang.setText(exstText);
                langArr[i] = lang;
            }
            text.setLanguage(langArr);

            if (developerLanguageIndex != -1) {
                text.addLanguage(developerLang);
            }
        }

    }

    /**
     * Copy the original locale translation to all locales of the given
     * language set, overwriting existing texts.
     *
     * @param text object to perform copy on
     * @param copyFrom locale to copy from
     * @param languageSet locales to create and be copied to the given object
     */
    void forceCopyLocalisedTextToAll(LText text, Locale copyFrom, Locale[] languageSet) {
        if (text == null) {
            return;
        }
        if (copyFrom == null) {
            throw new IllegalArgumentException("parameter origLocale is null");
        }
        if (languageSet == null) {
            throw new IllegalArgumentException("parameter copiedLocale is null");
        }

        Language[] language = text.getLanguage();
        String exstText = "";
        Language[] langArr = new Language[languageSet.length];
        Language developerLang = null;
        int developerLanguageIndex = -1;
        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase("DEV")) {
                developerLanguageIndex = i;
                break;
            }
        }

        int copyLangIndex = -1;
        for (int i = 0; i < language.length; i++) {
            if (language[i].getLocale().equalsIgnoreCase(copyFrom.getLanguage())) {
                copyLangIndex = i;
                break;
            }
        }

        // DEV is appended only after the copy succeeds. When the source locale is missing, nothing
        // changes at all.
        if (copyLangIndex >= 0) {
            exstText = language[copyLangIndex].getText();

            if (exstText.equals("")) {
                for (int i = 0; i < language.length; i++) {
                    language[i].setText("");
                }
            }

            for (int i = 0; i < languageSet.length; i++) {
                Language lang = new Language();
                lang.setLocale(languageSet[i].getLanguage().toUpperCase());
                lang.setText(exstText);
                langArr[i] = lang;
            }
            text.setLanguage(langArr);

            if (developerLanguageIndex > -1) {
                developerLang = new Language();
                developerLang.setLocale("DEV");
                developerLang.setText(language[developerLanguageIndex].getText());

                text.addLanguage(developerLang);
            }
        }
    }

    /**
     * Finds the first language with the given locale in a language array. If
     * its text is neither null nor empty, the found object is returned,
     * otherwise no language object is returned.
     *
     * @param languageArray Array of languages
     * @param locale locale of language to be found in the array
     * @return the found language element, null if no language element with a
     * non empty text is found
     */
    public Language requiresCopy(Language[] languageArray, String locale) {
        // Only the first entry with the locale is checked. If its text is blank the search stops
        // and returns null, even when a later duplicate has text.
        for (int i = 0; i < languageArray.length; i++) {
            Language lang;
            lang = languageArray[i];
            /*
             * the locale in the given object is specified in upper case, whereas the config
             *  language option returns the string in lower case. ignore case sensitiveness
             */
            if (!lang.getLocale().equalsIgnoreCase(locale)) {
                continue;
            }

            if (lang.getText() != null && !lang.getText().trim().equals("")) {
                return lang;
            }
            break;
        }
        return null;
    }

    /**
     * Copy the locale translations if they are not existing
     *
     * @param target object to perform copy on
     * @param source object to be copied from
     * @param localeToCopy locale for which text is to be copied
     */
    public void copyLocalisedText(LText target, LText source, Locale localeToCopy) {
        if (source == null) {
            throw new IllegalArgumentException("parameter source is null");
        }
        if (target == null) {
            throw new IllegalArgumentException("parameter target is null");
        }
        if (localeToCopy == null) {
            throw new IllegalArgumentException("parameter localeToCopy is null");
        }

        Language[] sourceLanguageSet = source.getLanguage();
        Language lang = new Language();
        lang.setLocale(localeToCopy.getLanguage().toUpperCase());
        // Has no break, so the last match wins. If the source lacks the locale, a Language with no
        // text set is appended anyway. The entry is always added, even when target already has
        // that locale.
        for (int i = 0; i < sourceLanguageSet.length; i++) {
            if (sourceLanguageSet[i].getLocale().equalsIgnoreCase(localeToCopy.getLanguage())) {
                lang.setText(sourceLanguageSet[i].getText());
            }
        }
        target.addLanguage(lang);
    }

    /**
     * Returns whether this is a Pilz system object or not
     *
     * @return if true this is a Pilz system object otherwise it is not
     */
    @Override
    public boolean isPilzObject() {
        return _isPilzObject;
    }

    /**
     * Sets whether this object is a Pilz system object or not.
     *
     * @param isPilzObject true means this is a Pilz system object false means
     * no Pilz system object
     */
    @Override
    public void setPilzObject(boolean isPilzObject) {
        _isPilzObject = isPilzObject;
    }

    /**
     * Performs only a shallow copy of this <code>AbstractPvisObject</code>
     * object.
     *
     * @return a shallow copy of this instance
     */
    @Override()
    public abstract Object clone();

    /**
     * Returns the objects of this instance to the pool.
     */
    public abstract void returnObjectsToPool();

    /**
     * Creates the language object with the given locale and text.
     */
    public Language createLanguage(String locale, String text) {
        Language lang = null;
        lang = new Language();
        lang.setLocale(locale);
        lang.setText(text);
        return lang;
    }

    /**
     * Maps the text languages in the given MBS FB to the given languages
     * If the language is not present in MBS, adds the language with the mapped text
     *
     * @param text Text object
     * @param targetLocales languages (Diagnostic or PSR) to be created in the given text object
     * @param pilzLocales list of languages supported by configuration (IEC/Diagnostic Manager)
     * @param fromPSRFile true, if the languages are to be mapped to languages in PSR file
     * @param targetLocalesSet languages supported in diagnostic configuration (if PSR locales differs from diagnostic languages)
     */
    void mapTextLanguagesToLanguageSet(LText text, Locale[] targetLocales, Map pilzLocales, boolean fromPSRFile, Vector targetLocalesSet) {

        if (text == null) {
            return;
        }
        if (targetLocales == null) {
            throw new java.lang.IllegalArgumentException("parameter languages is null");
        }
        if (pilzLocales == null) {
            throw new java.lang.IllegalArgumentException("parameter pilzLocales is null");
        }

        Language[] languages = text.getLanguage();
        Vector languagesFound = new Vector();

        if (fromPSRFile) {
            Iterator it = targetLocalesSet.iterator();
            while (it.hasNext()) {
                Locale targetLocale = (Locale) it.next();
                for (int j = 0; j < languages.length; j++) {
                    // The PSR path matches languages by language code, in the order of
                    // targetLocalesSet. The other path compares the full Locale.toString, such as
                    // "de_DE", against the stored locale.
                    if (targetLocale.getLanguage().equalsIgnoreCase(languages[j].getLocale())) {
                        // A language that matches several targets is added once for each, so
                        // languagesFound can hold duplicates.
                        languagesFound.add(languages[j]);
                    }
                }
            }
        } else {
            for (int j = 0; j < languages.length; j++) {
                for (int i = 0; i < targetLocales.length; i++) {
                    if (targetLocales[i].toString().equalsIgnoreCase(languages[j].getLocale())) {
                        languagesFound.add(languages[j]);
                    }
                }
            }
        }
        for (int i = 0; i < targetLocales.length; i++) {
            boolean requireNewLanguageCreation = true;
            Enumeration enumer = languagesFound.elements();
            Language lang = null;
            while (enumer.hasMoreElements()) {
                lang = (Language) enumer.nextElement();
                // Compares against toString, not getLanguage. A language kept on the PSR path by
                // its code may therefore still trigger a new entry for a "de_DE" target.
                if (lang.getLocale().equalsIgnoreCase(targetLocales[i].toString())) {
                    requireNewLanguageCreation = false;
                }
            }
            if (requireNewLanguageCreation) {
                lang = new Language();
                lang.setLocale(targetLocales[i].toString().toUpperCase());
                
                // The text copied into a missing target locale comes from COPY_TO_LANGUAGE. The
                // target locale itself is not used to choose it, so every newly created locale
                // gets the same text.
                String textMapped = findMappedText(COPY_TO_LANGUAGE, languages, targetLocales);
                lang.setText(textMapped);
                textMapped = null;
                
                //record the copied language pair
				String logL = COPY_TO_LANGUAGE.substring(0,2).toLowerCase()+","+targetLocales[i].getLanguage().substring(0,2).toLowerCase();
				ImportTypesDialog.COPIED_PSR_LANGS.add(logL);
				logL = null;

                languagesFound.add(lang);
                lang = null;
            }
        }
        /*
         * convert the language vector object to language array
         */
        Language[] newLanguages = new Language[languagesFound.size()];

        for (int k = 0; k < languagesFound.size(); k++) {
            newLanguages[k] = (Language) languagesFound.get(k);
        }
        /*
         * set the language array to the text object
         */
        text.setLanguage(newLanguages);
        newLanguages = null;
        languages = null;
    }

    /**
     * When mbsLanguages is null, the text comes from the first locale of localeSet that the
     * languages hold. Failing that, it comes from the first language with a non-null locale, and
     * COPY_TO_LANGUAGE is set to the locale chosen. Returns "" when nothing matches.
     */
    static String findMappedText(String mbsLanguages,Language[] languages, Locale[] localeSet){
    	
    	String textMapped = "";
        if(mbsLanguages == null){
    		Vector languagesFound = new Vector();
    		for (int i = 0; i < localeSet.length; i++) {
    			for (int j = 0; j < languages.length; j++) {
    				if(localeSet[i].getLanguage().equalsIgnoreCase(languages[j].getLocale())){
    					languagesFound.add(localeSet[i].getLanguage());	//take the language of mbs, not the pilz
    				}
    			}
    		}
    		if(languagesFound.size() > 0){
    			// Only the first matching locale counts. With localeSet {de, en} and languages
    			// {EN, DE}, the text of DE is returned.
    			Locale temp = new Locale((String)languagesFound.get(0),"","");
    			for (int k = 0; k < languages.length; k++) {
    				if(languages[k].getLocale().equalsIgnoreCase(temp.getLanguage())){
    					COPY_TO_LANGUAGE = languages[k].getLocale();
    					return languages[k].getText();
    				}
    			}
    		}else{
    			for (int k = 0; k < languages.length; k++) {
    				if(languages[k].getLocale() != null){
    					COPY_TO_LANGUAGE = languages[k].getLocale();
    					return languages[k].getText();
    				}
    			}
    		}
    	}else{
    		for (int i = 0; i < languages.length; i++) {
    			// An explicit locale is looked up without case. COPY_TO_LANGUAGE is left untouched
    			// on this path.
    			if(languages[i].getLocale().equalsIgnoreCase(mbsLanguages)){
    				textMapped = languages[i].getText();
    				break;
    			}
    		}
    	}
    	return textMapped;
    }
    /**
     * Returns the localised text of given Text object in given locale
     *
     * @param text Text object
     * @param locale language in which the text is to be retrieved
     *
     * @return the localised text, "" if language doesn't exist
     */
    final String getLocalisedText(LText text, Locale locale) {
        String result = "";
        Language[] language = null;

        if (text == null || locale == null) {
            result = "";
        } else {
            language = text.getLanguage();

            for (int i = 0; i < language.length; i++) {
                if (language[i].getLocale().equalsIgnoreCase(locale.getLanguage())) {
                    result = language[i].getText();
                }
            }
        }

        //avoid null values
        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * Checks whether the Text object is modified. Compares the text value of
     * each language in pilz object with the text values in the MBS file. 
     * 
     * @param lText Text object
     * @param textToBeCompared the Text object in which values are to be compared
     * @return true if text values are not modified, false if modified
     */
    boolean compareIsTextModified(LText lText, LText textToBeCompared) {
        boolean flag = false;

        IPvisAdapter adapter = DiagnosticManager.instance().getPvisAdapter();

        // Only languages that the adapter counts as Pilz languages are compared.
        Language[] languageSet = textToBeCompared.getLanguage();

        for (int i = 0; i < languageSet.length; i++) {
            // Each stored locale string is used as a language code to build the Locale.
            Locale currCmmnLocale = new Locale(languageSet[i].getLocale(), "", "");
            if (adapter.isLanguagePilzLanguage(currCmmnLocale)) {
                String textPILZ = getLocalisedText(lText, currCmmnLocale);
                String textUnivers = languageSet[i].getText();
                if (!textPILZ.equals(textUnivers)) {
                    return false;
                }
                flag = true;
            }
        }
        // Also false when no Pilz language was compared, so false means either modified or nothing
        // comparable.
        return flag;
    }

    /**
     * Retains all the available locales in LText, while importing a user defined MBS
     * 
     * @param text LText object
     * @param languageSet list of languages to be retained in the given LText object
     */
    void retainImportUserMbsAllLanguages(LText text, Locale[] languageSet) {

        if (text == null) {
            return;
        }

        if (languageSet == null) {
            throw new IllegalArgumentException("parameter languages is null");
        }
        copyMatchedLocaleBlankRest(text, languageSet);
    }

    /**
     * Retains all the languages in Text object, except that of developer language.
     * 
     * @param text Text object
     * @param languageSet list of languages to be retained in the given Text object
     */
    void retainCreatedUserMbsAllLanguages(LText text, Locale[] languageSet) {

        if (text == null) {
            return;
        }
        if (languageSet == null) {
            throw new IllegalArgumentException("parameter languageSet is null");
        }

        Map locales = DiagnosticManager.instance().getPvisAdapter().getMappingLocales();
        Vector vectorSet = new Vector();

        Language[] languages = text.getLanguage();

        for (int i = 0; i < languageSet.length; i++) {

            String temp = languageSet[i].toString();
            // The mapping key is Locale.toString. A languageSet entry with no mapping gives null
            // and throws at equalsIgnoreCase.
            String mappedLocale = (String) locales.get(temp);


            for (int j = 0; j < languages.length; j++) {

                // An entry is made only if the text holds the mapped locale, so
                // unmapped-but-present locales are dropped. The mapped text is used unless the
                // locale's own text is non-blank.
                if (mappedLocale.equalsIgnoreCase(languages[j].getLocale())) {
                    Language lang = new Language();
                    String matched = languages[j].getText();

                    for (int k = 0; k < languages.length; k++) {
                        if (temp.equalsIgnoreCase(languages[k].getLocale())) {
                            String currentLangString = languages[k].getText();
                            if (currentLangString.trim().length() != 0) {
                                matched = currentLangString;
                                break;
                            }
                        }
                    }

                    lang.setLocale(languageSet[i].getLanguage().toUpperCase());
                    lang.setText(matched);
                    vectorSet.add(lang);
                    lang = null;
                    break;
                }
            }

        }

        Language[] langArr = new Language[vectorSet.size()];

        for (int i = 0; i < vectorSet.size(); i++) {
            langArr[i] = (Language) vectorSet.get(i);
        }

        text.setLanguage(langArr);

        langArr = null;
        vectorSet = null;
    }

    /**
     * Copies the matched locales to the given languages set. If the matched
     * locale is not found, blank text is set to the given locale in text
     * object.
     *
     * @param text Text object on which the copy is to be performed
     * @param languageSet list of languages to be retained in the given Text
     * object
     */
    void copyMatchedLocaleBlankRest(LText text, Locale[] languageSet) {
        if (text == null) {
            return;
        }

        if (languageSet == null) {
            throw new IllegalArgumentException("parameter languages is null");
        }

        Vector vectorSet = new Vector();

        Language[] languages = text.getLanguage();

        for (int i = 0; i < languageSet.length; i++) {
            boolean isNewLanguageNeeded = true;
            for (int j = 0; j < languages.length; j++) {
                // Matches on Locale.toString, so "de_DE" does not match a stored "DE". The
                // existing Language object is reused as is.
                if ((languageSet[i].toString()).equalsIgnoreCase(languages[j].getLocale())) {
                    isNewLanguageNeeded = false;
                    vectorSet.add(languages[j]);
                    break;
                }

            }

            if (isNewLanguageNeeded) {
                Language lang = new Language();
                lang.setLocale(languageSet[i].toString().toUpperCase());
                lang.setText("");
                vectorSet.add(lang);
                lang = null;
            }
        }

        Language[] langArr = new Language[vectorSet.size()];

        for (int i = 0; i < vectorSet.size(); i++) {
            langArr[i] = (Language) vectorSet.get(i);
        }

        text.setLanguage(langArr);

        langArr = null;
        vectorSet = null;
    }

    void addTranslatedText(LText text, String translatedText, Locale newLocale) {
        if (text == null) {
            return;
        }
        if (translatedText == null) {
            throw new IllegalArgumentException("parameter newText is null");
        }
        if (newLocale == null) {
            throw new IllegalArgumentException("parameter newLocale is null");
        }

        Language[] language = text.getLanguage();
        int index = -1;
        for (int i = 0; i < language.length; i++) {
            // Has no break, so the last matching entry is replaced.
            if (language[i].getLocale().equalsIgnoreCase(newLocale.getLanguage())) {
                index = i;
            }
        }

        Language lang = new Language();
        lang.setLocale(newLocale.getLanguage().toUpperCase());
        lang.setText(translatedText);

        if (index >= 0) {
            text.setLanguage(index, lang);
        } else {
            text.addLanguage(lang);
        }
    }

    /**
     * finds the locale of the supplied string, returns null if textToFind is
     * not found in object's text.
     *
     * @param text LText object
     * @param textToFind text whose locale is to be found in the given text
     * object
     * @return the locale of the text to be found, null if text is not found
     */
    Locale findTextLocale(LText text, String textToFind) {
        if (text == null) {
            throw new IllegalArgumentException("parameter text is null");
        }
        if (textToFind == null) {
            throw new IllegalArgumentException("parameter textTofind is null");
        }

        Locale foundLocale = null;

        Language[] language = text.getLanguage();

        for (int i = 0; i < language.length; i++) {
            // Returns the first language whose text equals textToFind exactly, case included. The
            // stored locale string is used as the language code.
            if (language[i].getText() != null) {
                if (language[i].getText().equals(textToFind)) {
                    foundLocale = new Locale(language[i].getLocale(), "", "");
                    break;
                }
            }
        }

        return foundLocale;
    }
}
