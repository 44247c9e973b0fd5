package com.dravera.ie.pascal.library;

import org.eclipse.emf.ecore.EObject;

/**
 * The library model object LanguageDef.
 */
public interface LanguageDef extends EObject {
	String getLanguageKey();

	void setLanguageKey(String value);

}
