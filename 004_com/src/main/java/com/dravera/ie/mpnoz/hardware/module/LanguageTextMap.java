/*
 * Holds one TranslatedString per ModuleProperty. Reads fall back to TranslatedString.EMPTY for a
 * missing property without adding it. Writes create the entry on first use and change it in place
 * afterwards. The copy constructor builds a new TranslatedString for each entry, and clear and
 * restore act on the stored entries only.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.middleware.TranslatableValue;
import com.dravera.ie.mpnoz.middleware.TranslatedString;

import java.io.Serializable;
import java.util.Map;

public class LanguageTextMap implements Serializable {

	private static final long serialVersionUID = -6775631466406634336L;

	/**
	 * The reference is final but the map itself is mutable; it holds at most one entry per
	 * property.
	 */
	private final Map<ModuleProperty, TranslatedString> enumToTranslatableMap = Maps.newHashMap();

	public LanguageTextMap() {
	}

	public LanguageTextMap(final LanguageTextMap copy) {
		for (final Map.Entry<ModuleProperty, TranslatedString> entry : copy.enumToTranslatableMap.entrySet()) {
			this.enumToTranslatableMap.put(entry.getKey(), new TranslatedString(entry.getValue()));
		}
	}

	@Override
	public String toString() {
		return this.enumToTranslatableMap.toString();
	}

	public String getValue(final ModuleProperty property) {
		TranslatableValue translatableValue = this.enumToTranslatableMap.get(property);
		if (translatableValue == null) {
			// A missing property yields EMPTY's value, and nothing is added to the map.
			translatableValue = TranslatedString.EMPTY;
		}
		return translatableValue.getValue();
	}
	
	public void setValue(final ModuleProperty property, String text) {
		final TranslatedString translatableValue = this.enumToTranslatableMap.get(property);
		if (text == null) {
			// A null text is stored as "", so setValue never passes null to TranslatedString.
			text = "";
		}
		if (translatableValue == null) {
			final TranslatedString newValue = new TranslatedString(text);
			this.enumToTranslatableMap.put(property, newValue);
		} else {
			translatableValue.setValue(text);
		}
	}

	public String getTranslationKey(final ModuleProperty property) {
		TranslatedString translatableValue = this.enumToTranslatableMap.get(property);
		if (translatableValue == null) {
			translatableValue = TranslatedString.EMPTY;
		}
		return translatableValue.getTranslationKey();
	}

	public void setTranslationKey(final ModuleProperty property, final String translationKey) {
		TranslatedString translatableValue = this.enumToTranslatableMap.get(property);
		if (translatableValue == null) {
			// A first write of a key creates a TranslatedString with the no-argument constructor,
			// so its value is whatever that constructor sets.
			final TranslatedString newValue = new TranslatedString();
			newValue.setTranslationKey(translationKey);
			this.enumToTranslatableMap.put(property, newValue);
		} else {
			translatableValue.setTranslationKey(translationKey);
		}
	}

	public void clearValues() {
		this.enumToTranslatableMap.values().stream().forEach(v -> v.clear());
	}

	public void clearValue(final ModuleProperty property) {
		// A property without an entry is skipped, so clearing never creates an entry; restoreValue
		// below follows the same rule.
		if (this.enumToTranslatableMap.isEmpty() || !this.enumToTranslatableMap.containsKey(property)) {
			return;
		}
		this.enumToTranslatableMap.get(property).clear();
	}

	public void restoreValues() {
		this.enumToTranslatableMap.values().stream().forEach(v -> v.restore());
	}

	public void restoreValue(final ModuleProperty property) {
		if (this.enumToTranslatableMap.isEmpty() || !this.enumToTranslatableMap.containsKey(property)) {
			return;
		}
		this.enumToTranslatableMap.get(property).restore();
	}
}
