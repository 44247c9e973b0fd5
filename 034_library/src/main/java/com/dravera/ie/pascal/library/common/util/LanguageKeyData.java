/*
 * Splits a language key on underscores. With three or more parts it counts as an imported
 * language, with the first part as the language code and the third as the version. Otherwise the
 * whole key is the code and no version is set. For example, "de_lib_2" gives code "de", version
 * "2" and imported; "de_DE" stays whole and is not imported.
 */
package com.dravera.ie.pascal.library.common.util;

import java.util.Locale;

/**
 * This class is to check the information about language keys
 */
public class LanguageKeyData {

	private final String originalKey;

	private String languageKey;

	private String languageVersion;

	private boolean isImportedLanguage = false;

	public LanguageKeyData(String languageKey) {
		originalKey = languageKey;
		initializeData(languageKey);
	}

	/**
	 * This is to add language keys
	 * 
	 * @param languageKey
	 *            The parameter contains the language key
	 */
	private void initializeData(String languageKey) {

		// A null key leaves both the language key and the version null.
		if (languageKey != null) {
			String[] splittedString = languageKey.split("_");
			if (splittedString.length > 2) {
				this.languageKey = splittedString[0];
				languageVersion = splittedString[2];
				isImportedLanguage = true;
			} else {
				this.languageKey = languageKey;
				isImportedLanguage = false;
			}
		}
	}

	public boolean isImportedLanguage() {
		return isImportedLanguage;
	}

	public String getLanguageKey() {
		return languageKey;
	}

	public String getLanguageVersion() {
		return languageVersion;
	}

	public String getOriginalKey() {
		return originalKey;
	}

	public String getDisplayLanagugeKey() {
		String languageKey = getLanguageKey();
		String languageDisplayName = "";
		if (languageKey != null) {
			languageKey = languageKey.trim();
			// The display name is given in the JVM default locale; for example "de" reads "German"
			// on an English system. A null key yields the empty string.
			Locale l = new Locale(languageKey, "");
			languageDisplayName = l.getDisplayLanguage();
		}
		return languageDisplayName;
	}

}
