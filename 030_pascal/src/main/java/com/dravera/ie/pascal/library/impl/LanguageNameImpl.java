package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageName;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * The model object LanguageName. Its key and texts come from LanguageValueImpl.
 */
public class LanguageNameImpl extends LanguageValueImpl implements LanguageName {
	protected LanguageNameImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.LANGUAGE_NAME;
	}
}
