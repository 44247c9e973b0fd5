package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageInfo;
import com.dravera.ie.pascal.library.LibraryPackage;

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
		return LibraryPackage.Literals.LANGUAGE_INFO;
	}
}
