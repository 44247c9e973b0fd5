/*
 * The language library's root model object. Its CRC, CRC origin, version and manufacturer are not
 * held in Java fields but in EObjectImpl's dynamic settings. Each getter reads through eDynamicGet
 * and each setter writes through eDynamicSet, both addressed by a LanguagePackage feature ID
 * together with its feature literal.
 */
package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageLibrary;
import com.dravera.ie.pascal.languagelibrary.LanguageManufacturer;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object LanguageLibrary. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LanguagePackage.
 */
public class LanguageLibraryImpl extends EObjectImpl implements LanguageLibrary {
	protected LanguageLibraryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.LANGUAGE_LIBRARY;
	}

	@Override
	protected int eStaticFeatureCount() {
		// Returning 0 declares no static features, so the raw LanguagePackage IDs passed below
		// index the dynamic settings directly, with no offset subtracted.
		return 0;
	}

	public String getCrc32() {
		// The two true flags ask EMF to resolve proxies and to return the core value of the
		// feature.
		return (String) eDynamicGet(LanguagePackage.LANGUAGE_LIBRARY__CRC32, LanguagePackage.Literals.LANGUAGE_LIBRARY__CRC32, true, true);
	}

	public void setCrc32(String newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_LIBRARY__CRC32, LanguagePackage.Literals.LANGUAGE_LIBRARY__CRC32, newValue);
	}

	/**
	 * The origin is a separate feature; setCrc32 writes only LANGUAGE_LIBRARY__CRC32, so the two
	 * values never change together.
	 */
	public String getCrc32Origin() {
		return (String) eDynamicGet(LanguagePackage.LANGUAGE_LIBRARY__CRC32_ORIGIN, LanguagePackage.Literals.LANGUAGE_LIBRARY__CRC32_ORIGIN, true, true);
	}

	public void setCrc32Origin(String newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_LIBRARY__CRC32_ORIGIN, LanguagePackage.Literals.LANGUAGE_LIBRARY__CRC32_ORIGIN, newValue);
	}

	public String getVersion() {
		return (String) eDynamicGet(LanguagePackage.LANGUAGE_LIBRARY__VERSION, LanguagePackage.Literals.LANGUAGE_LIBRARY__VERSION, true, true);
	}

	public void setVersion(String newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_LIBRARY__VERSION, LanguagePackage.Literals.LANGUAGE_LIBRARY__VERSION, newValue);
	}

	/**
	 * The manufacturer is read with proxy resolution on, so a stored proxy is resolved on access
	 * before it is returned.
	 */
	public LanguageManufacturer getManufacturer() {
		return (LanguageManufacturer) eDynamicGet(LanguagePackage.LANGUAGE_LIBRARY__MANUFACTURER, LanguagePackage.Literals.LANGUAGE_LIBRARY__MANUFACTURER, true, true);
	}

	public void setManufacturer(LanguageManufacturer newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_LIBRARY__MANUFACTURER, LanguagePackage.Literals.LANGUAGE_LIBRARY__MANUFACTURER, newValue);
	}
}
