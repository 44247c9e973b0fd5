/*
 * Container whose single feature is the list of LanguageDocFileName entries.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface DocFileNames extends EObject {
	EList<LanguageDocFileName> getDocFileNames();
}
