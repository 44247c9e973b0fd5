package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageGroup;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * The model object LanguageGroup. Its key and texts come from LanguageValueImpl.
 */
public class LanguageGroupImpl extends LanguageValueImpl implements LanguageGroup {
	protected LanguageGroupImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.LANGUAGE_GROUP;
	}
}
