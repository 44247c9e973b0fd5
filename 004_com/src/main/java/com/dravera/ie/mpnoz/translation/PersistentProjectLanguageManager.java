package com.dravera.ie.mpnoz.translation;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stores and manages the language set used for the project.
 *
 */
public class PersistentProjectLanguageManager extends ProjectLanguageManager  {

	private static final long serialVersionUID = 2565459129980884330L;


	/**
	 * Creates the manager and stores the active project and diagnostic
	 * language tags as bytes.
	 *
	 * @param tableManager (provided to access LanguageData methods)
	 */
	public PersistentProjectLanguageManager(ProgramTableManager tableManager)
	{
		super(tableManager);

		// Fills the byte buffers from the state set up by the base constructor. Without this, both
		// counters stay 0 and the stream carries no tag bytes.
		setActiveProjectLanguageTagToBytes(getActiveProjectLanguageTag());
		// The diagnostic tag comes from the map entry of the active project language.
		setPilzDiagnosticLanguageTagToBytes(getPilzDiagnosticLanguageTag(getActiveProjectLanguage()));
	}

	public PersistentProjectLanguageManager(ProgramTableManager tableManager, byte[] langBytes)
	{
		this(tableManager);
		// Runs after the one-argument constructor, so the stored bytes replace the locale-based
		// defaults.
		parseLanguageByteStream(langBytes);
	}

	void parseLanguageByteStream(byte[] languagesBytes)
	{
		// if no languages set then default to the locale language as project and diagnostic language.
		if (0 == languagesBytes.length)
		{
			// The setters accept only two-letter tags. Any other locale tag returns false and
			// leaves the buffer as it was.
			setActiveProjectLanguageTagToBytes(LOCALE_LANGUAGE_TAG);
			setPilzDiagnosticLanguageTagToBytes(LOCALE_LANGUAGE_TAG);
			return;
		}

		// first 4 bytes: project language, next 4 bytes: diagnostic language
		for (int i=0; i<4; i++)
		{
			_projectDiagLanguage[i] = languagesBytes[i];
		}
		_projectDiagLanguageCounter = 4;
		for (int i=0; i<4; i++)
		{
			_systemDiagLanguage[i] = languagesBytes[i+4];
		}
		_systemDiagLanguageCounter = 4;

		// populate private variable for project and diagnostic languge
		if (getTableManager().getTextConverter() != null)
		{
			// Lowercased because the tags are stored upper-cased.
			String projLangTag = getTableManager().getTextConverter().convertBytesToString(_projectDiagLanguage,_projectDiagLanguageCounter).toLowerCase();
			String projectLang = LanguageUtilities.getInstance().formatLocaleForDisplay (new Locale (projLangTag));
			String diagLangTag = getTableManager().getTextConverter().convertBytesToString(_systemDiagLanguage,_systemDiagLanguageCounter).toLowerCase();
			String diagnosticLang = LanguageUtilities.getInstance().formatLocaleForDisplay (new Locale (diagLangTag));

			Map<String, String> projectAndDiagnosticLanguageMap = new HashMap<>();
			projectAndDiagnosticLanguageMap.put(projectLang, diagnosticLang);
			// Replaces the whole map with this single entry.
			populateProjectAndDiagnosticLanguageSetWithMap(projectAndDiagnosticLanguageMap);
			setActiveProjectLanguage(projectLang);

			// create the storage for the language...
			LanguageDataManager.getInstance().addNewLanguageToTranslationTable (projLangTag);
		}
	}

	/**
	 * Return the language byte stream for storing languages in the table of
	 * data: the project language bytes followed by the diagnostic language bytes.
	 */
	@Override
	public byte[] getLanguageByteStream()
	{
		// The layout matches parseLanguageByteStream only when both counters are 4. A zero counter
		// shifts the diagnostic bytes forward and leaves zeros at the end.
		byte[] languagesBytes = new byte[8];
		int n = 0;
		for (int i=0; i<_projectDiagLanguageCounter; i++)
		{
			languagesBytes[n++] = _projectDiagLanguage[i];
		}
		for (int i=0; i<_systemDiagLanguageCounter; i++)
		{
			languagesBytes[n++] = _systemDiagLanguage[i];
		}
		return languagesBytes;
	}
}
