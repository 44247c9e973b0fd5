package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Infos;
import com.dravera.ie.pascal.library.LanguageInfo;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Infos. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LibraryPackage.
 */
public class InfosImpl extends EObjectImpl implements Infos {
	protected InfosImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.INFOS;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<LanguageInfo> getInfos() {
		return (EList<LanguageInfo>) eDynamicGet(LibraryPackage.INFOS__INFOS, LibraryPackage.Literals.INFOS__INFOS, true, true);
	}
}
