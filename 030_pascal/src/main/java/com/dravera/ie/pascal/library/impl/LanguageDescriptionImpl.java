package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageDescription;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * The model object LanguageDescription. Its key and texts come from LanguageValueImpl.
 */
public class LanguageDescriptionImpl extends LanguageValueImpl implements LanguageDescription {
	protected LanguageDescriptionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.LANGUAGE_DESCRIPTION;
	}
}
