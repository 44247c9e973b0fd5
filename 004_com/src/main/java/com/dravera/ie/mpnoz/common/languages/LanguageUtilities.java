package com.dravera.ie.mpnoz.common.languages;

import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LanguageUtilities {

	static LanguageUtilities _languageUtil;

	private String[] _isoLanguages;
	private HashMap<String, Locale> _languagesAndLocales;// this enables us to store the lang and the culture

	public static Locale[] AVAILABLE_LANGUAGES = null;

	public LanguageUtilities() {
		initISOLanguages();
	}

	public static LanguageUtilities getInstance() {
		if (_languageUtil == null) {
			_languageUtil = new LanguageUtilities();
		}
		return _languageUtil;
	}

	public String[] getISOLanguages() {
		return _isoLanguages;
	}

	/**
	 * Builds one display string per ISO 639 code. A display string that repeats is listed once,
	 * and the map keeps the locale of its last occurrence.
	 */
	private void initISOLanguages() {
		String[] locales = Locale.getISOLanguages();
		List<String> newLocale = new ArrayList<String>();
		_isoLanguages = new String[locales.length];
		_languagesAndLocales = new HashMap<String, Locale>();

		for (String element : locales) {

			Locale l = new Locale(element);

			String ll = formatLocaleForDisplay(l);
			if (!newLocale.contains(ll)) {
				newLocale.add(ll);
			}
			_languagesAndLocales.put(ll, l);
		}

		_isoLanguages = new String[newLocale.size()];
		_isoLanguages = newLocale.toArray(_isoLanguages);

	}

	/**
	 * Known display strings map back to the locale they were built from. Any other string falls
	 * back to the text after " - ", so "German - de" gives Locale("de"). A string without " - "
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public Locale getLocale(String language) {
		if (_languagesAndLocales == null) {
			getInstance();
		}
		Locale l = _languagesAndLocales.get(language);
		if (l != null) {
			return l;
		} else {
			String[] langs = language.split(" - ");
			return new Locale(langs[1]);
		}
	}

	// To be used directly on Locale objects
	public String formatLocaleForDisplay(Locale locale) {
		String display_str = "";
		display_str += locale.getDisplayName();
		display_str += " - ";
		display_str += locale.toString();
		return display_str;
	}

	/**
	 * Takes the Set containing the languages for a given element. It converts these
	 * to a String[] of Strings containing the display name of the language by
	 * taking the tag from the Set and returning the string for display.
	 * 
	 * @param tags a Set of language tags
	 * @return String[] with language display strings. ISO-compatible etc.
	 */
	public String[] convertTagsToLanguages(Set<String> tags) {
		Object[] tagsObjectArray = tags.toArray();
		String[] languageStringArray = new String[tagsObjectArray.length];
		Locale thisLocale = null;
		for (int i = 0; i < tagsObjectArray.length; i++) {
			thisLocale = new Locale((String) tagsObjectArray[i]);
			languageStringArray[i] = thisLocale.getDisplayLanguage();
		}
		return languageStringArray;
	}

	public String getLanguageTag(String language) {
		return getLocale(language).getLanguage();
	}

	/**
	 * Formats the language tags in a Set with their corresponding language fields
	 * 
	 * @param tags a Set of Strings of language tags (EN, FR, etc.)
	 * @return String[] with display text of languages
	 */
	public String[] formatTagsForDisplay(Set<String> tags) {
		Object[] tagsObjects = tags.toArray();
		String[] tagLanguages = new String[tags.size()];
		Locale l = null;
		for (int i = 0; i < tagsObjects.length; i++) {
			l = new Locale((String) tagsObjects[i]);
			tagLanguages[i] = l.getDisplayName() + " - " + l.toString();
		}
		List<String> tagLanguagesList = Arrays.asList(tagLanguages);
		Collections.sort(tagLanguagesList);
		return tagLanguagesList.toArray(new String[tagLanguagesList.size()]);
	}

	/**
	 * Checks whether the given tag is one of the ISO 639 language codes.
	 * 
	 * @return true if the tag is a known ISO language
	 */
	public boolean isLanguageLocaleValid(String languageLocal) {

		String[] supportedLocales = Locale.getISOLanguages();
		for (String element : supportedLocales) {
			if (element.equals(languageLocal)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only two-letter entries of the comma-separated preference are added; "pt,zh_CN" adds pt
	 * alone. The result is never smaller than the default set.
	 */
	public static Set<Locale> getSupportedLocales() {
		Set<Locale> localeSet = getDefaultLocales();
		String langPref = PNOZOptions.getInstance().getPreferenceValue("customProjLangs");
		String[] langs = langPref.split(",");
		for (String lang : langs) {
			if (lang.length() == 2) {
				localeSet.add(new Locale(lang));
			}
		}
		return localeSet;
	}

	/**
	 * Returns a new mutable set on every call, so getSupportedLocales can add to it.
	 */
	public static Set<Locale> getDefaultLocales() {
		Set<Locale> defaultSet = new HashSet<Locale>();
		defaultSet.add(new Locale("sq"));
		defaultSet.add(new Locale("da"));
		defaultSet.add(new Locale("nl"));
		defaultSet.add(new Locale("en"));
		defaultSet.add(new Locale("et"));
		defaultSet.add(new Locale("fr"));
		defaultSet.add(new Locale("fi"));
		defaultSet.add(new Locale("de"));
		defaultSet.add(new Locale("is"));
		defaultSet.add(new Locale("it"));
		defaultSet.add(new Locale("no"));
		defaultSet.add(new Locale("pt"));
		defaultSet.add(new Locale("es"));
		defaultSet.add(new Locale("sv"));
		defaultSet.add(new Locale("af"));
		defaultSet.add(new Locale("zh"));
		defaultSet.add(new Locale("ja"));
		return defaultSet;
	}

	/**
	 * Arrays.asList is backed by toSort, so the caller's array is sorted in place as well as
	 * copied.
	 */
	public String[] sortAlphabetically(String[] toSort) {
		List<String> sortList = Arrays.asList(toSort);
		Collections.sort(sortList);
		return sortList.toArray(new String[sortList.size()]);
	}

	/**
	 * Gets the diagnostic system locales from the middleware and formats them for display.
	 */
	public String[] getPilzDiagnosticLanguagesForDisplay() {

		Set<String> supportedLangs = MiddlewareHolder.getMiddleware().getPVISSystemLocales();
		// now sort according to lang tag:
		return sortAlphabetically(formatTagsForDisplay(supportedLangs));
	}

	public boolean isLanguageTagInDefaultPilzDiagnosticLanguages(String langTag) {
		return MiddlewareHolder.getMiddleware().getPVISSystemLocales().contains(langTag);
	}

	/**
	 * Compares whole display strings, so the argument must be in "Name - tag" form under the same
	 * default locale.
	 */
	public boolean isProjectLanguageAPilzDiagnosticLanguage(final String defaultProjectLang) {
		for (String language : getPilzDiagnosticLanguagesForDisplay()) {
			if (language.equals(defaultProjectLang)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Ensures that the first character of the description of language is
	 * upercased. This is because some of the translations don't have the first
	 * character as upper case.
	 */
	public static String getLocaleDescriptionForLocale(final Locale locale) {
		String language_code = locale.getDisplayLanguage(locale);
		if (!locale.equals(Locale.JAPANESE)) { // need this check because Japanese starts with lower case text string
			char firstChar = language_code.charAt(0);
			if (!Character.isUpperCase(firstChar)) {
				// uppercase first char
				language_code = Character.toUpperCase(firstChar)
						+ language_code.substring(1, language_code.length());
			}
		}
		return language_code;
	}

	/**
	 * Returns a fresh mutable copy of the ISO 639 codes.
	 */
	public List<String> getEveryLanguage() {
		final String[] ISOLanguages = Locale.getISOLanguages();
		final List<String> everyLanguage = new ArrayList<String>();
		for (String lang : ISOLanguages) {
			everyLanguage.add(lang);
		}
		return everyLanguage;
	}
}
