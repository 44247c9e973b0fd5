/*
 * Keeps, for each I/O name, a LanguageTextMap holding per-property texts and translation keys, so
 * a module's I/O labels can be read, edited, renamed and removed. Reads for an absent name fall
 * back to a new, empty LanguageTextMap that is never stored. The value and translation-key setters
 * create and store one on the first write. Clear and restore calls pass through to each stored
 * LanguageTextMap, either for all properties or for one.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IOUserTextMap implements Serializable {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(IOUserTextMap.class);

	private static final long serialVersionUID = 4272130803317509157L;

	/**
	 * Holds all of the state. getIOToUserTextMap returns this map directly, so callers can change
	 * it without the null checks in setUserText.
	 */
	protected Map<String, LanguageTextMap> _ioToUserTextMap = Maps.newHashMap();

	public IOUserTextMap() {
	}

	/**
	 * Sizes the new map to the source and puts each key with a new LanguageTextMap built from the
	 * source's value, so the copy does not share map entries with the source.
	 */
	public IOUserTextMap(final IOUserTextMap copy) {
		this._ioToUserTextMap = Maps.newHashMapWithExpectedSize(copy._ioToUserTextMap.size());
		for (final Map.Entry<String, LanguageTextMap> entry : copy._ioToUserTextMap.entrySet()) {
			this._ioToUserTextMap.put(entry.getKey(), new LanguageTextMap(entry.getValue()));
		}
	}

	public Map<String, LanguageTextMap> getIOToUserTextMap() {
		return this._ioToUserTextMap;
	}

	public Collection<LanguageTextMap> getUserTexts() {
		return Collections.unmodifiableCollection(this._ioToUserTextMap.values());
	}
	
	public Set<String> getIOValues() {
		return Collections.unmodifiableSet(this._ioToUserTextMap.keySet());
	}

	public LanguageTextMap getUserText(final String name) {
		// The empty default is not put in the map, so changes made to it for an absent name are
		// lost.
		return this._ioToUserTextMap.getOrDefault(name, new LanguageTextMap());
	}

	public void setUserText(final String wiringName, final LanguageTextMap ioUserText) {
		Preconditions.checkNotNull(wiringName, "io cannot be null");
		Preconditions.checkNotNull(ioUserText, "ioUserText cannot be null");
		this._ioToUserTextMap.put(wiringName, ioUserText);
	}

	public String getUserTextValue(final String name, final ModuleProperty prprops) {
		return this._ioToUserTextMap.getOrDefault(name, new LanguageTextMap()).getValue(prprops);
	}

	/**
	 * On the first write for a name this creates and stores a LanguageTextMap. Later writes change
	 * the stored one in place.
	 */
	public void setUserTextValue(final String wiringName, final ModuleProperty prprops, final String value) {
		LanguageTextMap ioUserText = this._ioToUserTextMap.get(wiringName);
		if (ioUserText == null) {
			ioUserText = new LanguageTextMap();
			ioUserText.setValue(prprops, value);
			this._ioToUserTextMap.put(wiringName, ioUserText);
		} else {
			ioUserText.setValue(prprops, value);
		}
	}

	public String getUserTextTranslationKey(final String name, final ModuleProperty prprops) {
		return this._ioToUserTextMap.getOrDefault(name, new LanguageTextMap()).getTranslationKey(prprops);
	}

	public void setUserTextTranslationKey(final String wiringName, final ModuleProperty prprops, final String tranKey) {
		LanguageTextMap ioUserText = this._ioToUserTextMap.get(wiringName);
		if (ioUserText == null) {
			ioUserText = new LanguageTextMap();
			ioUserText.setTranslationKey(prprops, tranKey);
			this._ioToUserTextMap.put(wiringName, ioUserText);
		} else {
			ioUserText.setTranslationKey(prprops, tranKey);
		}
	}

	/**
	 * Only the LanguageTextMaps already stored are affected; the overloads below pass one property
	 * to clearValue or restoreValue instead.
	 */
	public void clearValues() {
		this._ioToUserTextMap.values().stream().forEach(c -> c.clearValues());
	}

	public void restoreValues() {
		this._ioToUserTextMap.values().stream().forEach(c -> c.restoreValues());
	}

	public void clearValues(final ModuleProperty properties) {
		this._ioToUserTextMap.values().stream().forEach(c -> c.clearValue(properties));
	}

	public void restoreValues(final ModuleProperty properties) {
		this._ioToUserTextMap.values().stream().forEach(c -> c.restoreValue(properties));
	}
	
	

	/**
	 * Removing a name that has no entry leaves the map unchanged.
	 */
	public void removeIO(final String ioValue) {
		this._ioToUserTextMap.remove(ioValue);
	}
	
	
	/**
	 * count how many times the translation key is used for the give property.
	 */
	public int getNumTimesTranslationKeyUsed(final ModuleProperty property, final String key) {
		// Only stored names are counted. With three entries whose keys for the property are "a",
		// "a" and "b", asking for "a" gives 2.
		return (int) this._ioToUserTextMap.values().stream().filter(u -> u.getTranslationKey(property).equals(key)).count();
	}

	public void updateIO(final String oldKey, final String newKey) {
		Preconditions.checkNotNull(oldKey, "ioValue cannot be null");
		Preconditions.checkNotNull(newKey, "newIOValue cannot be nulls");
		// If oldKey is absent, nothing changes. An existing entry under newKey is
		// replaced.
		final LanguageTextMap userText = this._ioToUserTextMap.get(oldKey);
		if (userText == null) {
			return;
		}
		// The remove must come before the put: when oldKey equals newKey, remove then put keeps
		// the entry, while the reverse order would drop it.
		this._ioToUserTextMap.remove(oldKey);
		this._ioToUserTextMap.put(newKey, userText);
	}

	@Override
	public String toString() {
		// Copying into a sorted map orders keys naturally, so the output does not depend on hash
		// order. With "b" mapped to x and "a" mapped to y, the result is "a==>y|b==>x", where each
		// value is printed through its toString.
		final ImmutableSortedMap<String, LanguageTextMap> sortedItems = ImmutableSortedMap.copyOf(this._ioToUserTextMap);
		return Joiner.on("|").withKeyValueSeparator("==>").join(sortedItems);
	}
	
}
