/*
 * Container whose single feature is the list of LanguageDescription entries.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Descriptions extends EObject {
	EList<LanguageDescription> getDescriptions();
}
