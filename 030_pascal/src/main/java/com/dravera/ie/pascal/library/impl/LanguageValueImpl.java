package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.Text;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Common base of the Language* value objects: their text list (feature 0) and key (feature 1),
 * stored by EObjectImpl's reflective settings and looked up by name in the concrete class.
 */
public abstract class LanguageValueImpl extends EObjectImpl implements LanguageValue {
	protected LanguageValueImpl() {
		super();
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<Text> getText() {
		EStructuralFeature text = eClass().getEStructuralFeature("text");
		return (EList<Text>) eDynamicGet(eClass().getFeatureID(text), text, true, true);
	}

	public String getKey() {
		EStructuralFeature key = eClass().getEStructuralFeature("key");
		return (String) eDynamicGet(eClass().getFeatureID(key), key, true, true);
	}

	public void setKey(String newKey) {
		EStructuralFeature key = eClass().getEStructuralFeature("key");
		eDynamicSet(eClass().getFeatureID(key), key, newKey);
	}
}
