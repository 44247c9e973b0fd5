package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageConstraint;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

import org.eclipse.emf.ecore.EClass;

/**
 * The model object LanguageConstraint. Its key and texts come from LanguageValueImpl.
 */
public class LanguageConstraintImpl extends LanguageValueImpl implements LanguageConstraint {
	protected LanguageConstraintImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.LANGUAGE_CONSTRAINT;
	}
}
