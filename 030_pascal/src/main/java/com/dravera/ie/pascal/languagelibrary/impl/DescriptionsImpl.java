/*
 * Keeps a lazily created list of LanguageDescription objects, owned by this object, as its only
 * feature, ID 0. The typed getter and the reflective eGet, eSet, eUnset and eIsSet all use that
 * same list, and eInverseRemove drops a child from it when the child is detached.
 */
package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.Descriptions;
import com.dravera.ie.pascal.languagelibrary.LanguageDescription;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class DescriptionsImpl extends EObjectImpl implements Descriptions {
	protected DescriptionsImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return LanguagePackage.Literals.DESCRIPTIONS;
	}

	protected EList descriptions;

	/**
	 * Creates the list on first access, as a containment list for feature 0 that accepts only
	 * LanguageDescription.
	 */
	public EList getDescriptions() {
		if (descriptions == null) {
			descriptions = new EObjectContainmentEList(LanguageDescription.class, this,
					0);
		}
		return descriptions;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
			NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// basicRemove takes the child out without making the inverse call back into it.
				return ((InternalEList) getDescriptions()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getDescriptions();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// Clears the list, then adds the given collection, so the list ends up holding
				// exactly that collection's elements.
				getDescriptions().clear();
				getDescriptions().addAll((Collection) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				getDescriptions().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// A list that was never created, or that is empty, reports as unset.
				return descriptions != null && !descriptions.isEmpty();
		}
		return super.eIsSet(featureID);
	}

}
