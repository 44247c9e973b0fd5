package com.dravera.ie.mpnoz.model.language3;

/**
 * Small container class used to hold the Language Backup Class 
 */
public class LanguageHolder {
	
	/**
	 * Set once in the constructor, so the getter never returns null.
	 */
	private LanguageBackup _languageController = null;
	
	public LanguageHolder(){
		_languageController = new LanguageBackup();
	}

	//----------------------------------------------------------------------------------
	// Getters
	//----------------------------------------------------------------------------------
	
	public LanguageBackup getLanguageController() {
		return _languageController;
	}
	
}
