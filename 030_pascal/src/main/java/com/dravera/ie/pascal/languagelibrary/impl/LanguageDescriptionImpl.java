package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageDescription;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

import org.eclipse.emf.ecore.EClass;

/**
 * The model object LanguageDescription. Its key and texts come from LanguageValueImpl.
 */
public class LanguageDescriptionImpl extends LanguageValueImpl implements LanguageDescription {
	protected LanguageDescriptionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.LANGUAGE_DESCRIPTION;
	}
}
