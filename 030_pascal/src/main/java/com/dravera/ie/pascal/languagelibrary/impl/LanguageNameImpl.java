package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageName;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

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
		return LanguagePackage.Literals.LANGUAGE_NAME;
	}
}
