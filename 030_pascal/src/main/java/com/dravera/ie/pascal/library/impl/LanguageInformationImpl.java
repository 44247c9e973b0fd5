package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageInformation;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * The model object LanguageInformation. Its key and texts come from LanguageValueImpl.
 */
public class LanguageInformationImpl extends LanguageValueImpl implements LanguageInformation {
	protected LanguageInformationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.LANGUAGE_INFORMATION;
	}
}
