/*
 * Container whose single feature is the list of LanguageDef entries.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface LanguageKeys extends EObject {
	EList<LanguageDef> getLanguageDef();
}
