package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object LanguageDef. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LibraryPackage.
 */
public class LanguageDefImpl extends EObjectImpl implements LanguageDef {
	protected LanguageDefImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.LANGUAGE_DEF;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getLanguageKey() {
		return (String) eDynamicGet(LibraryPackage.LANGUAGE_DEF__LANGUAGE_KEY, LibraryPackage.Literals.LANGUAGE_DEF__LANGUAGE_KEY, true, true);
	}

	public void setLanguageKey(String newValue) {
		eDynamicSet(LibraryPackage.LANGUAGE_DEF__LANGUAGE_KEY, LibraryPackage.Literals.LANGUAGE_DEF__LANGUAGE_KEY, newValue);
	}
}
