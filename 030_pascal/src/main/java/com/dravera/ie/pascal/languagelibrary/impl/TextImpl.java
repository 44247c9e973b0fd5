/*
 * One text entry: a string value tagged with a language key. Both are plain attributes held in
 * EObjectImpl's dynamic settings, and each setter writes only its own feature.
 */
package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.languagelibrary.Text;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Text. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LanguagePackage.
 */
public class TextImpl extends EObjectImpl implements Text {
	protected TextImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.TEXT;
	}

	@Override
	protected int eStaticFeatureCount() {
		// No static features, so TEXT__VALUE and TEXT__LANGUAGE_KEY index the dynamic settings
		// directly.
		return 0;
	}

	public String getValue() {
		return (String) eDynamicGet(LanguagePackage.TEXT__VALUE, LanguagePackage.Literals.TEXT__VALUE, true, true);
	}

	public void setValue(String newValue) {
		eDynamicSet(LanguagePackage.TEXT__VALUE, LanguagePackage.Literals.TEXT__VALUE, newValue);
	}

	/**
	 * The language key is independent of the value; setting one leaves the other unchanged.
	 */
	public String getLanguageKey() {
		return (String) eDynamicGet(LanguagePackage.TEXT__LANGUAGE_KEY, LanguagePackage.Literals.TEXT__LANGUAGE_KEY, true, true);
	}

	public void setLanguageKey(String newValue) {
		eDynamicSet(LanguagePackage.TEXT__LANGUAGE_KEY, LanguagePackage.Literals.TEXT__LANGUAGE_KEY, newValue);
	}
}
