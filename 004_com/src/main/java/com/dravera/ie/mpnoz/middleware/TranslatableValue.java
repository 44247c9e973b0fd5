package com.dravera.ie.mpnoz.middleware;

/**
 * A value that might have a translation key.
 */
public interface TranslatableValue {

	String getValue();
	void setValue(String value);
	
	/**
	 * The translation key is held apart from the plain value, so either can be set alone.
	 */
	String getTranslationKey();
	void setTranslationKey(String key);
	void restore();
	void clear();
}
