/*
 * A string value paired with a language key; LanguageValue lists these.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.ecore.EObject;

public interface Text extends EObject {
	String getValue();

	void setValue(String value);

	String getLanguageKey();

	void setLanguageKey(String value);
}
