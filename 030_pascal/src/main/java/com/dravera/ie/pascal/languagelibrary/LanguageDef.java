/*
 * One entry of LanguageKeys, holding a single language key string.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.ecore.EObject;

public interface LanguageDef extends EObject {
	String getLanguageKey();

	void setLanguageKey(String value);
}
