/*
 * Holds the language display names, the two-letter language codes and the localized language texts
 * built from them. The localized values are looked up once, when the interface is first
 * initialized, by joining a key prefix with a display name.
 */
package com.dravera.ie.pascal.common.languages;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

public interface ILanguageConstants {

	/**
	 * These names also serve as resource key suffixes, so renaming one changes which localized
	 * text is found.
	 */
	public static final String ENGLISH = "English";
	public static final String GERMAN = "German";
	public static final String ITALIAN = "Italian";
	public static final String FRENCH = "French";
	public static final String SPANISH = "Spanish";
	public static final String JAPANESE = "Japanese";

	/**
	 * These are key prefixes; for example the menu prefix plus English gives the key
	 * _UI_Language_Menu_English.
	 */
	public static final String LANGUAGE_MENU_TEXT = "_UI_Language_Menu_";
	public static final String LANGUAGE_TEXT = "_UI_Language_";
	
	
	public static final String EN = "en";
	public static final String DE = "de";
	public static final String FR = "fr";
	public static final String IT = "it";
	public static final String ES = "es";
	public static final String JA = "ja";

	/**
	 * Each lookup runs while the interface is being initialized, so the plugin's resource strings
	 * must be available by the first use of any constant here.
	 */
	public static final String EN_MENU_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_MENU_TEXT + ENGLISH);

	public static final String EN_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_TEXT + ENGLISH);

	public static final String DE_MENU_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_MENU_TEXT + GERMAN);

	public static final String DE_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_TEXT + GERMAN);

	public static final String FR_MENU_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_MENU_TEXT + FRENCH);

	public static final String FR_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_TEXT + FRENCH);

	public static final String IT_MENU_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_MENU_TEXT + ITALIAN);

	public static final String IT_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_TEXT + ITALIAN);

	public static final String ES_MENU_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_MENU_TEXT + SPANISH);

	public static final String ES_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_TEXT + SPANISH);

	public static final String JA_MENU_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_MENU_TEXT + JAPANESE);

	public static final String JA_TEXT = PilzCommonPlugin
			.getResourceString(LANGUAGE_TEXT + JAPANESE);

}
