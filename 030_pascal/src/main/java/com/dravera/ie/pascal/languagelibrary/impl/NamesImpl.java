package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageName;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.languagelibrary.Names;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Names. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LanguagePackage.
 */
public class NamesImpl extends EObjectImpl implements Names {
	protected NamesImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.NAMES;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<LanguageName> getNames() {
		return (EList<LanguageName>) eDynamicGet(LanguagePackage.NAMES__NAMES, LanguagePackage.Literals.NAMES__NAMES, true, true);
	}
}
