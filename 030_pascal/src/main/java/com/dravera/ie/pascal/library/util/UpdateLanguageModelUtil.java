/*
 * Adds to a language's key list one new LanguageDef for each key of the given set that is not yet
 * defined there, leaving existing definitions untouched.
 */
package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.LanguageKeys;
import com.dravera.ie.pascal.library.LibraryFactory;

import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;

public class UpdateLanguageModelUtil {
		
	public static void updateLanguageKeys(Language language, Set<String> allLanguageKeys) {
		// New definitions are collected here and appended only after the scan, so the inner loop
		// checks just the definitions present beforehand.
		BasicEList<LanguageDef> list = new BasicEList<LanguageDef>();
		
		LanguageKeys languageKeys = language.getLanguageKeys();
		
		for (String languageKey : allLanguageKeys) {
			boolean isLanguageKeyIn = false;
			
			for (LanguageDef languageDef : languageKeys.getLanguageDef()) {
				if (languageDef.getLanguageKey().equals(languageKey)) {
					isLanguageKeyIn = true;
					break;
				}
			}
			
			// For example, existing keys {de} and the set {de, en} add only en.
			if (!isLanguageKeyIn) {
				LanguageDef languageDef = LibraryFactory.eINSTANCE.createLanguageDef();
				languageDef.setLanguageKey(languageKey);
				list.add(languageDef);
			}
		}
		
		languageKeys.getLanguageDef().addAll(list);
	}
	
}
