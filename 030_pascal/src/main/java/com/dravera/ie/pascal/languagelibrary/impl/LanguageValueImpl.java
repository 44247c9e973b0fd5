/*
 * Shared base of the keyed language values. The subclasses shown override only eStaticClass, so
 * they all reach their key and their text list through the same LanguagePackage feature IDs and
 * these inherited accessors.
 */
package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.languagelibrary.LanguageValue;
import com.dravera.ie.pascal.languagelibrary.Text;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Common base of the Language* value objects: the text list (feature 0) and key (feature 1) that
 * every subclass inherits, stored by EObjectImpl's reflective settings.
 */
public abstract class LanguageValueImpl extends EObjectImpl implements LanguageValue {
	protected LanguageValueImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.LANGUAGE_VALUE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<Text> getText() {
		// A many-valued feature gives back the EList held in the settings, so adding or removing
		// Text objects changes this value's content directly.
		return (EList<Text>) eDynamicGet(LanguagePackage.LANGUAGE_VALUE__TEXT, LanguagePackage.Literals.LANGUAGE_VALUE__TEXT, true, true);
	}

	public String getKey() {
		return (String) eDynamicGet(LanguagePackage.LANGUAGE_VALUE__KEY, LanguagePackage.Literals.LANGUAGE_VALUE__KEY, true, true);
	}

	/**
	 * Replaces the key in the dynamic settings; the text list is not touched.
	 */
	public void setKey(String newKey) {
		eDynamicSet(LanguagePackage.LANGUAGE_VALUE__KEY, LanguagePackage.Literals.LANGUAGE_VALUE__KEY, newKey);
	}
}
