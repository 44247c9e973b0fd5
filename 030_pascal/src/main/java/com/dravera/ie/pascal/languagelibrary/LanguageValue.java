/*
 * Base of the keyed entry types: a key plus a list of Text values.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface LanguageValue extends EObject {
	EList<Text> getText();

	String getKey();

	void setKey(String value);
}
