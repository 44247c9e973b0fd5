package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.DocFileNames;
import com.dravera.ie.pascal.library.LanguageDocFileName;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object DocFileNames. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LibraryPackage.
 */
public class DocFileNamesImpl extends EObjectImpl implements DocFileNames {
	protected DocFileNamesImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.DOC_FILE_NAMES;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<LanguageDocFileName> getDocFileNames() {
		return (EList<LanguageDocFileName>) eDynamicGet(LibraryPackage.DOC_FILE_NAMES__DOC_FILE_NAMES, LibraryPackage.Literals.DOC_FILE_NAMES__DOC_FILE_NAMES, true, true);
	}
}
