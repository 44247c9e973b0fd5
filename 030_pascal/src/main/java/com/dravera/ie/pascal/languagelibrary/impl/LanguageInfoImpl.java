package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageInfo;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

import org.eclipse.emf.ecore.EClass;

/**
 * The model object LanguageInfo. Its key and texts come from LanguageValueImpl.
 */
public class LanguageInfoImpl extends LanguageValueImpl implements LanguageInfo {
	protected LanguageInfoImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.LANGUAGE_INFO;
	}
}
