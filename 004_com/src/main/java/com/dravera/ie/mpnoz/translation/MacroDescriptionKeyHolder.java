package com.dravera.ie.mpnoz.translation;

/**
 * Public interface which defines getter and setter
 * functions for the macro description translation key
 */
public interface MacroDescriptionKeyHolder 
{
	public String getMacroDescriptionTranslationKey();
	
	public void setMacroDescriptionTranslationKey(String newKey);
}
