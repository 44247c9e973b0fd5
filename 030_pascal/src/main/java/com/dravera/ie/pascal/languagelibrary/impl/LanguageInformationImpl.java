package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageInformation;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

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
		return LanguagePackage.Literals.LANGUAGE_INFORMATION;
	}
}
