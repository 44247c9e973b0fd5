package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageDocFileName;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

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
		return LanguagePackage.Literals.LANGUAGE_DOC_FILE_NAME;
	}
}
