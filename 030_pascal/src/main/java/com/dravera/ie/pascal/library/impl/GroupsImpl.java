package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Groups;
import com.dravera.ie.pascal.library.LanguageGroup;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Groups. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LibraryPackage.
 */
public class GroupsImpl extends EObjectImpl implements Groups {
	protected GroupsImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.GROUPS;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<LanguageGroup> getGroups() {
		return (EList<LanguageGroup>) eDynamicGet(LibraryPackage.GROUPS__GROUPS, LibraryPackage.Literals.GROUPS__GROUPS, true, true);
	}
}
