/*
 * Holds one text entry whose per-language strings come from one of two sources. When a key other
 * than "-1" is set through setGlobalNameTranslationKey, they come from the LanguageDataManager
 * translation map; otherwise they come from the entry's own local map. getTEXT and getMap make
 * this choice on the same key, so a text switches source as soon as the key is set.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PNOZText implements IPVISGlobal, Serializable
{
	private static final long serialVersionUID = 4394048755272948383L;

	private String _id;

	private Map<String, String> _texts = new HashMap<String, String>();

	private IPVISTextContainer _container;

	private String _uniqueLocationId;

	public PNOZText(IPVISTextContainer container)
	{
		_container = container;
	}

	public String getTEXT(String language)
	{
		if (_uniqueLocationId != null && !_uniqueLocationId.equals("-1"))
		{
			// A key unknown to the translation map yields "" rather than null.
			final Map<String, String> map = LanguageDataManager.getInstance().getTranslationMap().get(_uniqueLocationId);
			
			if (map == null) return "";

			String text = map.get(language);
			if (text == null || text.equals(""))
			{
				// Falls back to the diagnostics language tag only when DiagnosticsManager is
				// initialised; otherwise a missing text becomes "".
				if (DiagnosticsManager.isInstanceInitialised())
				{
					String pilzDiagnosticsFallbackLang = DiagnosticsManager.getInstance()
							.getPilzDiagnosticLanguageTag();
					text = LanguageDataManager.getInstance().getFallbackTextStringToPopulateTextField(
							pilzDiagnosticsFallbackLang, map);
				}
				else text = "";
			}

			return text;
		}
		else return _texts.get(language);
	}

	public String getId()
	{
		return _id;
	}

	public void setId(String id)
	{
		this._id = id;
	}

	public void setText(String code, String text)
	{
		_texts.put(code, text);
	}

	public void setDefaultGlobalTextMap(Map<String, String> map)
	{
		// Keeps the caller's map itself rather than a copy, so later setText calls write into that
		// map.
		_texts = map;
	}

	@Override
	public void setGlobalNameTranslationKey(String globalName)
	{
		_uniqueLocationId = globalName;
	}

	public String getUniqueLocationId()
	{
		return _uniqueLocationId;
	}

	@Override
	public Map<String, String> getMap()
	{
		if (_uniqueLocationId != null && !_uniqueLocationId.equals("-1")) return LanguageDataManager.getInstance().getTextMapForTranslationKey(_uniqueLocationId);
		else return _texts;
	}

	public void setMap(Map<String, String> map)
	{
		_texts = map;
	}
}
