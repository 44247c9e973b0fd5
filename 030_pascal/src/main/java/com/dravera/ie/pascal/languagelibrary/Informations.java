/*
 * Container whose single feature is the list of LanguageInformation entries.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Informations extends EObject {
	EList<LanguageInformation> getInformation();
}
