/*
 * Represents a language model object that gathers eight sub-objects: language keys, informations,
 * groups, names, descriptions, doc file names, constraints and infos. Each is held in an
 * EObjectImpl dynamic slot addressed by a LibraryPackage feature ID. Every getter casts the stored
 * object to its interface, and every setter stores the new reference through eDynamicSet, so the
 * class keeps no state in fields of its own.
 */
package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Descriptions;
import com.dravera.ie.pascal.library.DocFileNames;
import com.dravera.ie.pascal.library.Groups;
import com.dravera.ie.pascal.library.Informations;
import com.dravera.ie.pascal.library.Infos;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageKeys;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Names;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Language. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LibraryPackage.
 */
public class LanguageImpl extends EObjectImpl implements Language {
	protected LanguageImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.LANGUAGE;
	}

	@Override
	protected int eStaticFeatureCount() {
		// Returning zero means each LibraryPackage feature ID below is used unchanged as the slot
		// index in the dynamic settings, with no offset subtracted.
		return 0;
	}

	public LanguageKeys getLanguageKeys() {
		// Each getter follows this pattern: both true flags request a resolved, core-type value,
		// and the result is cast to the interface expected for that feature.
		return (LanguageKeys) eDynamicGet(LibraryPackage.LANGUAGE__LANGUAGE_KEYS, LibraryPackage.Literals.LANGUAGE__LANGUAGE_KEYS, true, true);
	}

	public void setLanguageKeys(LanguageKeys newValue) {
		// Each setter hands the new reference to eDynamicSet under the same feature ID that its
		// getter reads.
		eDynamicSet(LibraryPackage.LANGUAGE__LANGUAGE_KEYS, LibraryPackage.Literals.LANGUAGE__LANGUAGE_KEYS, newValue);
	}

	public Informations getInformations() {
		return (Informations) eDynamicGet(LibraryPackage.LANGUAGE__INFORMATIONS, LibraryPackage.Literals.LANGUAGE__INFORMATIONS, true, true);
	}

	public void setInformations(Informations newValue) {
		eDynamicSet(LibraryPackage.LANGUAGE__INFORMATIONS, LibraryPackage.Literals.LANGUAGE__INFORMATIONS, newValue);
	}

	public Groups getGroups() {
		return (Groups) eDynamicGet(LibraryPackage.LANGUAGE__GROUPS, LibraryPackage.Literals.LANGUAGE__GROUPS, true, true);
	}

	public void setGroups(Groups newValue) {
		eDynamicSet(LibraryPackage.LANGUAGE__GROUPS, LibraryPackage.Literals.LANGUAGE__GROUPS, newValue);
	}

	public Names getNames() {
		return (Names) eDynamicGet(LibraryPackage.LANGUAGE__NAMES, LibraryPackage.Literals.LANGUAGE__NAMES, true, true);
	}

	public void setNames(Names newValue) {
		eDynamicSet(LibraryPackage.LANGUAGE__NAMES, LibraryPackage.Literals.LANGUAGE__NAMES, newValue);
	}

	public Descriptions getDescriptions() {
		return (Descriptions) eDynamicGet(LibraryPackage.LANGUAGE__DESCRIPTIONS, LibraryPackage.Literals.LANGUAGE__DESCRIPTIONS, true, true);
	}

	public void setDescriptions(Descriptions newValue) {
		eDynamicSet(LibraryPackage.LANGUAGE__DESCRIPTIONS, LibraryPackage.Literals.LANGUAGE__DESCRIPTIONS, newValue);
	}

	/**
	 * The accessor is named in the singular but holds a DocFileNames container, whose list is
	 * reached through its own getDocFileNames.
	 */
	public DocFileNames getDocFileName() {
		return (DocFileNames) eDynamicGet(LibraryPackage.LANGUAGE__DOC_FILE_NAME, LibraryPackage.Literals.LANGUAGE__DOC_FILE_NAME, true, true);
	}

	public void setDocFileName(DocFileNames newValue) {
		eDynamicSet(LibraryPackage.LANGUAGE__DOC_FILE_NAME, LibraryPackage.Literals.LANGUAGE__DOC_FILE_NAME, newValue);
	}

	public Constraints getConstraints() {
		return (Constraints) eDynamicGet(LibraryPackage.LANGUAGE__CONSTRAINTS, LibraryPackage.Literals.LANGUAGE__CONSTRAINTS, true, true);
	}

	public void setConstraints(Constraints newValue) {
		eDynamicSet(LibraryPackage.LANGUAGE__CONSTRAINTS, LibraryPackage.Literals.LANGUAGE__CONSTRAINTS, newValue);
	}

	/**
	 * Likewise getInfo returns the Infos container, not a single LanguageInfo.
	 */
	public Infos getInfo() {
		return (Infos) eDynamicGet(LibraryPackage.LANGUAGE__INFO, LibraryPackage.Literals.LANGUAGE__INFO, true, true);
	}

	public void setInfo(Infos newValue) {
		eDynamicSet(LibraryPackage.LANGUAGE__INFO, LibraryPackage.Literals.LANGUAGE__INFO, newValue);
	}
}
