package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageDocFileName;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * The model object LanguageDocFileName. Its key and texts come from LanguageValueImpl.
 */
public class LanguageDocFileNameImpl extends LanguageValueImpl implements LanguageDocFileName {
	protected LanguageDocFileNameImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.LANGUAGE_DOC_FILE_NAME;
	}
}
