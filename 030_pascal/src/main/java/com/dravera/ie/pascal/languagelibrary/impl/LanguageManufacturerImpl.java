/*
 * The manufacturer model object of the language library. It holds a version, a name, a database
 * file name, a Language, and origin values for the version and the file name. All of these live in
 * EObjectImpl's dynamic settings and are reached by LanguagePackage feature IDs, because no static
 * features are declared.
 */
package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.Language;
import com.dravera.ie.pascal.languagelibrary.LanguageManufacturer;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object LanguageManufacturer. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LanguagePackage.
 */
public class LanguageManufacturerImpl extends EObjectImpl implements LanguageManufacturer {
	protected LanguageManufacturerImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.LANGUAGE_MANUFACTURER;
	}

	@Override
	protected int eStaticFeatureCount() {
		// With no static features, each LanguagePackage ID below is used as the dynamic setting
		// index unchanged.
		return 0;
	}

	public String getVersion() {
		return (String) eDynamicGet(LanguagePackage.LANGUAGE_MANUFACTURER__VERSION, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__VERSION, true, true);
	}

	/**
	 * Writes only the version feature; the origin stays as it was unless setVersionOrigin is
	 * called too.
	 */
	public void setVersion(String newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_MANUFACTURER__VERSION, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__VERSION, newValue);
	}

	/**
	 * The origin is stored as an independent string feature, so it can differ from the current
	 * version.
	 */
	public String getVersionOrigin() {
		return (String) eDynamicGet(LanguagePackage.LANGUAGE_MANUFACTURER__VERSION_ORIGIN, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__VERSION_ORIGIN, true, true);
	}

	public void setVersionOrigin(String newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_MANUFACTURER__VERSION_ORIGIN, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__VERSION_ORIGIN, newValue);
	}

	public String getName() {
		return (String) eDynamicGet(LanguagePackage.LANGUAGE_MANUFACTURER__NAME, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__NAME, true, true);
	}

	public void setName(String newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_MANUFACTURER__NAME, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__NAME, newValue);
	}

	public String getDbfilename() {
		return (String) eDynamicGet(LanguagePackage.LANGUAGE_MANUFACTURER__DBFILENAME, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__DBFILENAME, true, true);
	}

	/**
	 * Like the version, the file name and its origin are separate settings, and neither setter
	 * updates the other.
	 */
	public void setDbfilename(String newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_MANUFACTURER__DBFILENAME, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__DBFILENAME, newValue);
	}

	public String getDbfilenameOrigin() {
		return (String) eDynamicGet(LanguagePackage.LANGUAGE_MANUFACTURER__DBFILENAME_ORIGIN, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__DBFILENAME_ORIGIN, true, true);
	}

	public void setDbfilenameOrigin(String newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_MANUFACTURER__DBFILENAME_ORIGIN, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__DBFILENAME_ORIGIN, newValue);
	}

	public Language getLanguage() {
		// Resolves the Language through eDynamicGet with proxy resolution, so an unresolved
		// reference is loaded on access.
		return (Language) eDynamicGet(LanguagePackage.LANGUAGE_MANUFACTURER__LANGUAGE, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__LANGUAGE, true, true);
	}

	public void setLanguage(Language newValue) {
		eDynamicSet(LanguagePackage.LANGUAGE_MANUFACTURER__LANGUAGE, LanguagePackage.Literals.LANGUAGE_MANUFACTURER__LANGUAGE, newValue);
	}
}
