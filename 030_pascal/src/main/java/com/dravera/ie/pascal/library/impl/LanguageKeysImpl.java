package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.LanguageKeys;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object LanguageKeys. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LibraryPackage.
 */
public class LanguageKeysImpl extends EObjectImpl implements LanguageKeys {
	protected LanguageKeysImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.LANGUAGE_KEYS;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<LanguageDef> getLanguageDef() {
		return (EList<LanguageDef>) eDynamicGet(LibraryPackage.LANGUAGE_KEYS__LANGUAGE_DEF, LibraryPackage.Literals.LANGUAGE_KEYS__LANGUAGE_DEF, true, true);
	}
}
