/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

import java.util.ArrayList;
import java.util.List;

public class Translations {
	private String _locale;
	private final List<TranslationEntry> _translationentry = new ArrayList<TranslationEntry>();

	public String getLocale() {
		return _locale;
	}

	public void setLocale(String locale) {
		_locale = locale;
	}

	public List<TranslationEntry> getTranslationentry() {
		return _translationentry;
	}
}
