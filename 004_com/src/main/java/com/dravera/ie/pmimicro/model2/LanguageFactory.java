/*
 * Builds a map of Language objects from the language table XML files in the language directory,
 * keyed by a two-character reference taken from each file name. The constructor lists the files
 * that pass LanguageFileFilter and reads each one through getLanguageTableFile. It then stores a
 * Language holding the reference and the table's on-device language name. getLanguage only reads
 * that finished map.
 */
package com.dravera.ie.pmimicro.model2;

import com.dravera.ie.pmimicro.app.application.PMImicroFileUtilities;
import com.dravera.ie.pmimicro.model2.devicesettings.Language;
import com.dravera.ie.pmimicro.model2.languageTable.LanguageTexts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanguageFactory {
	private static final Logger logger = LoggerFactory
			.getLogger(LanguageFactory.class);
	private HashMap _langMap = new HashMap();

	public LanguageFactory() {
		File dir = new File(PMImicroFileUtilities.LANGUAGE_DIR);
		String[] languages = dir.list(new LanguageFileFilter());
		for (int i = 0; i < languages.length; i++) {
			Language language = new Language();
			// Takes the characters at positions 10 and 11 of the file name, so a name shorter than
			// 12 characters throws StringIndexOutOfBoundsException.
			String ref_name = languages[i].substring(10, 12);
			language.setRefName(ref_name);
			LanguageTexts languageTable = getLanguageTableFile(languages[i]);
			// A null table means the file was missing or could not be parsed, and that language is
			// left out of the map.
			if (languageTable == null) {
				logger.error("Could not read language table " + languages[i]);
				continue;
			}
			language.setText(languageTable.getLanguageNameOnDevice());
			// A later file with the same reference replaces the earlier entry.
			_langMap.put(ref_name, language);
		}
	}

	/**
	 * Returns null for a reference that has no loaded table.
	 */
	public Language getLanguage(String ref_name) {
		return (Language)_langMap.get(ref_name);
	}

	/**
	 * Returns null when the file does not exist or when reading or unmarshalling fails, and
	 * reports the cause on standard error.
	 */
	private LanguageTexts getLanguageTableFile(String fileName) {
		LanguageTexts languageTable = null;

		File f = new File(PMImicroFileUtilities.LANGUAGE_DIR + "/" + fileName);

		if (f.exists()) {
			// Parse the language table XML file
			try (InputStreamReader menuReader = new InputStreamReader(
					new FileInputStream(f), "UTF-8")) {
				languageTable = LanguageTexts.unmarshal(menuReader);
			} catch (MarshalException | ValidationException | IOException e) {
				e.printStackTrace();
			}
		} else {
			System.err.println(f.getAbsolutePath() + " should exist");
		}
		return languageTable;
	}
}
