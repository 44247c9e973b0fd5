/*
 * Container whose single feature is the list of LanguageInfo entries.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Infos extends EObject {
	EList<LanguageInfo> getInfos();
}
