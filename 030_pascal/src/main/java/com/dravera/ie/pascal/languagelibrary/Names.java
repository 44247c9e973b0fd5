/*
 * Container whose single feature is the list of LanguageName entries.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Names extends EObject {
	EList<LanguageName> getNames();
}
