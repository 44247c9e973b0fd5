/*
 * Holds one global entry made of an id, a byte value and language texts, and resolves those texts
 * from one of three sources. A global marked as default back-up reads its own copied text map.
 * Otherwise a translation key other than "-1" selects a per-language map in the
 * LanguageDataManager singleton. With neither, texts are empty. getText adds two fallback lookups
 * based on DiagnosticsManager language settings when the requested language has no text.
 * Subclasses supply the type code and a fresh instance, which getClone then fills with value, id
 * and translation key.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * PNOZGLOBAL jede id, eine value und eine text Map.
 */
public abstract class APNOZGlobal implements IPVISGlobal, Serializable
{
	private static final long serialVersionUID = -1458036953979638383L;

	private String _id;
	private byte value;
	private final boolean isDefault;

	private boolean isADefaultBackUpGlobal;

	private String _globalNameTranslationKey; // stores the id/key to the languageDataManager, ("-1" is invalid)

	private Map<String, String> _defaultBackUpTexts; // stores the translation text of this global if isADefaultBackUpGlobal is true

	public static final byte SCOPE = 0;

	public static final byte RESP = 1;

	public static final byte PRIO = 2;

	private Map<Integer, String> _languageIndexMap; // stores <index, languageTag>

	public APNOZGlobal(boolean isDefault)
	{
		// getText, getMap and toString all test for "-1", so a new global yields empty texts until
		// setGlobalNameTranslationKey is called or the back-up flag and map are set.
		this.isDefault = isDefault;
		_defaultBackUpTexts = new HashMap<>();
		_globalNameTranslationKey = "-1";
		isADefaultBackUpGlobal = false;
	}

	public abstract byte getType();

	public abstract APNOZGlobal getCopyOfThisGlobal(boolean isDefault);

	public boolean isDefault()
	{
		return isDefault;
	}

	public boolean isADefaultBackUpGlobal()
	{
		return isADefaultBackUpGlobal;
	}

	/**
	 * If a global is a default back up global, text is loaded from {@link #_defaultBackUpTexts} map, instead of the {@link LanguageDataManager}.
	 * 
	 * @param isADefaultBackUpGlobal whether this global is a default back up global
	 */
	public void setIsADefaultBackUpGlobal(boolean isADefaultBackUpGlobal)
	{
		this.isADefaultBackUpGlobal = isADefaultBackUpGlobal;
	}

	public String getId()
	{
		return _id;
	}

	public void setId(String id)
	{
		_id = id;
	}

	public void setValue(byte value)
	{
		this.value = value;
	}

	public byte getValue()
	{
		return value;
	}

	public String getText(String language)
	{
		// Back-up globals never consult the translation data; a language missing from the back-up
		// map gives "" rather than null.
		if (isADefaultBackUpGlobal) return _defaultBackUpTexts.get(language) == null ? "" : _defaultBackUpTexts
				.get(language);
		if (!_globalNameTranslationKey.equals("-1"))
		{
			Map<String, String> map = LanguageDataManager.getInstance().getTranslationMap()
					.get(_globalNameTranslationKey);
			if (map == null) return "";

			String text = map.get(language);

			if (text == null || text.equals(""))
			{
				// First fallback: the diagnostics configuration names a fallback language for the
				// requested one, which is turned into a language tag before the lookup in the same
				// map.
				String fallbackLanguage = DiagnosticsManager.getInstance()
						.getFallbackLanguageTagForLanguage(language);
				fallbackLanguage = LanguageUtilities.getInstance().getLanguageTag(fallbackLanguage);
				text = LanguageDataManager.getInstance().getFallbackTextStringToPopulateTextField(fallbackLanguage, map);
			}

			// Second fallback: the diagnostics language tag; whatever this lookup returns is the
			// result.
			if (text == null || text.equals(""))
			{
				String diagnosticFallbackLanguage = DiagnosticsManager.getInstance()
						.getPilzDiagnosticLanguageTag();
				text = LanguageDataManager.getInstance().getFallbackTextStringToPopulateTextField(
						diagnosticFallbackLanguage, map);
			}

			return text;
		}
		else return "";
	}

	@Override
	public String toString()
	{
		final StringWriter writer = new StringWriter();
		writer.write("id: " + _id + "\n");
		writer.write("value: " + value + "\n");
		final Map<String, Map<String, String>> localMap = LanguageDataManager.getInstance().getTranslationMap();
		// Language lines are appended only when the key is set and present in the translation map,
		// giving for example "id: A\nvalue: 3\nen: Text\n".
		if (!_globalNameTranslationKey.equals("-1") && localMap.get(_globalNameTranslationKey) != null)for (final String mapentry : localMap
				.get(_globalNameTranslationKey).keySet())
			writer.write(mapentry + ": " + localMap.get(_globalNameTranslationKey).get(mapentry) + '\n');
		return writer.toString();
	}

	@Override
	public Map<String, String> getMap()
	{
		// Returns the back-up map itself, so changes by the caller alter this global's texts; the
		// no-key case gets a new empty map on each call.
		if (isADefaultBackUpGlobal) return _defaultBackUpTexts;
		if (!_globalNameTranslationKey.equals("-1"))
			return LanguageDataManager.getInstance().getTextMapForTranslationKey(_globalNameTranslationKey);
		else return new HashMap<>();
	}

	/**
	 * Sets the map of default back up texts, in case of default back up globals.
	 */
	public void setDefaultBackUpMap(Map<String, String> defaultBackUpTextMap)
	{
		// Stores a copy, so later changes to the caller's map don't reach this global.
		_defaultBackUpTexts = Maps.newHashMap(defaultBackUpTextMap);
	}

	public APNOZGlobal getClone()
	{
		// The copy gets value, id and translation key here; the back-up flag, back-up texts and
		// language index map are not copied by this method.
		final APNOZGlobal clonedGlobal = getCopyOfThisGlobal(isDefault());
		clonedGlobal.setValue(getValue());
		clonedGlobal.setId(getId());
		clonedGlobal.setGlobalNameTranslationKey(_globalNameTranslationKey);
		clonedGlobal.setGlobalNameTranslationKey(_globalNameTranslationKey);
		return clonedGlobal;
	}

	/**
	 * Overloads rather than overrides Object.equals, so it runs only where the argument's static
	 * type is APNOZGlobal. Texts are compared last through getMap, so each side is read from its
	 * current text source.
	 */
	public boolean equals(APNOZGlobal gl)
	{
		if (this.getType() != gl.getType()) return false;
		if (this.isDefault() != gl.isDefault()) return false;
		if (this.getValue() != gl.getValue()) return false;
		if (!this.getId().equals(gl.getId())) return false;
		if (!MPNOZUtil.areMapsEqual(this.getMap(), gl.getMap())) return false;
		return true;
	}

	@Override
	public void setGlobalNameTranslationKey(String globalName)
	{
		_globalNameTranslationKey = globalName;
	}

	public String getGlobalNameTranslationKey()
	{
		return _globalNameTranslationKey;
	}

	public void setLanguageIndexMap(Map<Integer, String> globalnamemap)
	{
		// Stores a copy of the index-to-language-tag map; getLanguageIndexMap returns null until
		// this is called.
		_languageIndexMap = Maps.newHashMap(globalnamemap);
	}
	public Map<Integer, String> getLanguageIndexMap()
	{
		return _languageIndexMap;
	}


	public static String getDefaultGlobalString(byte type, byte index)
	{
		String prefix = "";
		// Maps a type code to a name prefix and appends the index: PRIO with index 3 gives
		// "DEFAULT_PRIORITY_3", while a type outside the three constants gives only "3".
		if (type == PRIO) prefix = "DEFAULT_PRIORITY_";
		else if (type == SCOPE) prefix = "DEFAULT_SCOPE_";
		else if (type == RESP) prefix = "DEFAULT_RESPONSIBILITY_";

		return prefix + index;
	}
}
