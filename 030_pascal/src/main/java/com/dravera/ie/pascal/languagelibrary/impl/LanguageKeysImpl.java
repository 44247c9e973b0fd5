package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageDef;
import com.dravera.ie.pascal.languagelibrary.LanguageKeys;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object LanguageKeys. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LanguagePackage.
 */
public class LanguageKeysImpl extends EObjectImpl implements LanguageKeys {
	protected LanguageKeysImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.LANGUAGE_KEYS;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<LanguageDef> getLanguageDef() {
		return (EList<LanguageDef>) eDynamicGet(LanguagePackage.LANGUAGE_KEYS__LANGUAGE_DEF, LanguagePackage.Literals.LANGUAGE_KEYS__LANGUAGE_DEF, true, true);
	}
}
