/*
 * Holds five separately settable LanguageConstraint slots, hierarchy1 to hierarchy5, plus an
 * open-ended list of further constraints.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Constraints extends EObject {
	LanguageConstraint getHierarchy1();

	void setHierarchy1(LanguageConstraint value);

	LanguageConstraint getHierarchy2();

	void setHierarchy2(LanguageConstraint value);

	LanguageConstraint getHierarchy3();

	void setHierarchy3(LanguageConstraint value);

	LanguageConstraint getHierarchy4();

	void setHierarchy4(LanguageConstraint value);

	LanguageConstraint getHierarchy5();

	void setHierarchy5(LanguageConstraint value);

	/**
	 * No setter is declared, so entries are added or removed through the returned list.
	 */
	EList<LanguageConstraint> getConstraints();
}
