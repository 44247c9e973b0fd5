/*
 * Maps each supported language to its code, menu text and text. It resolves a language from a code
 * or a text by a linear search over the supported list, falling back to English when nothing
 * matches.
 */
package com.dravera.ie.pascal.common.languages;

public enum Language implements ILanguageConstants{

	ENGLISH(EN, EN_MENU_TEXT, EN_TEXT),
	GERMAN(DE, DE_MENU_TEXT, DE_TEXT),
	ITALIAN(IT, IT_MENU_TEXT, IT_TEXT),
	SPANISH(ES, ES_MENU_TEXT, ES_TEXT),
	JAPANESE(JA, JA_MENU_TEXT, JA_TEXT),
	FRENCH(FR, FR_MENU_TEXT, FR_TEXT);
	
	private String languageKey;
	private String text;
	private String menuText;
	
	/**
	 * Arguments come as key, then menu text, then text, matching the order used in the constant
	 * declarations above.
	 */
	private Language(String language_key, String menuText, String text) {
		this.languageKey = language_key;
		this.menuText = menuText;
		this.text = text;
	}
	
	public String getLanguageKey() {
		return languageKey;
	}
	
	public String getMenuText() {
		return menuText;
	}
	
	public String getText() {
		return text;
	}
	
	/**
	 * Lists French third, unlike the declaration order, so both lookups and callers iterate in
	 * this order.
	 */
	private static final Language[] ALL_LANGUAGE_VALUES_ARRAY = 
			new Language[]{ENGLISH	,
							GERMAN	,
							FRENCH 	,
							ITALIAN	,
							SPANISH	,
							JAPANESE};
	
	public static Language[] getReleaseSupportedLanguages(){
		return ALL_LANGUAGE_VALUES_ARRAY;
	}
	
	public static Language getLanguageByLanguageKey(String languageKey){
		for(Language language: getReleaseSupportedLanguages()){
			if(language.getLanguageKey().equals(languageKey)){
				return language;
			}
		}
		
		return ENGLISH;
	}
	
	public static Language getLanguageByLanguageText(String text){
		for(Language language: getReleaseSupportedLanguages()){
			if(language.getText().equals(text)){
				return language;
			}
		}
		
		return ENGLISH;
	}
	
	
	
}
