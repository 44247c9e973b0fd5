package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LibraryPackage;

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
		return LibraryPackage.Literals.LANGUAGE_CONSTRAINT;
	}
}
