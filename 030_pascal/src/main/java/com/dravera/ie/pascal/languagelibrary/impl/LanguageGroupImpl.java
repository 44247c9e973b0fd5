package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageGroup;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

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
		return LanguagePackage.Literals.LANGUAGE_GROUP;
	}
}
