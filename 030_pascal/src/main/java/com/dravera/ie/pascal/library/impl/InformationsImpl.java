package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Informations;
import com.dravera.ie.pascal.library.LanguageInformation;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Informations. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LibraryPackage.
 */
public class InformationsImpl extends EObjectImpl implements Informations {
	protected InformationsImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.INFORMATIONS;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<LanguageInformation> getInformation() {
		return (EList<LanguageInformation>) eDynamicGet(LibraryPackage.INFORMATIONS__INFORMATION, LibraryPackage.Literals.INFORMATIONS__INFORMATION, true, true);
	}
}
