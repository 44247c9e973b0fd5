/*
 * Holds a Descriptions model object as an EMF object with a single feature: a containment list of
 * LanguageDescription children with feature ID 0. The list is created on first access. The
 * reflective eGet, eSet, eUnset, eIsSet and eInverseRemove methods route ID 0 to it and pass any
 * other ID on to EObjectImpl.
 */
package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Descriptions;
import com.dravera.ie.pascal.library.LanguageDescription;
import com.dravera.ie.pascal.library.LibraryPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Descriptions</b></em>'.
 *
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.library.impl.DescriptionsImpl#getDescriptions
 * <em>Descriptions</em>}</li>
 * </ul>
 * </p>
 */
public class DescriptionsImpl extends EObjectImpl implements Descriptions {
	/**
	 * The cached value of the '{@link #getDescriptions() <em>Descriptions</em>}'
	 * containment reference list.
	 * @see #getDescriptions()
	 */
	protected EList<LanguageDescription> descriptions;

	protected DescriptionsImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.DESCRIPTIONS;
	}

	@Override
	public EList<LanguageDescription> getDescriptions() {
		if (descriptions == null) {
			// The 0 is the feature ID the list uses in its notifications and container links.
			// Adding an element makes this object its container.
			descriptions = new EObjectContainmentEList<LanguageDescription>(LanguageDescription.class, this,
					0);
		}
		return descriptions;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 0:
			// Reached when a contained description moves to another container. basicRemove takes
			// it out of the list without calling back into the child and adds its notification to
			// msgs.
			return ((InternalEList<?>) getDescriptions()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getDescriptions();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			// Replaces the whole contents: the list is emptied first and then filled from
			// newValue, which must be a collection of LanguageDescription.
			getDescriptions().clear();
			getDescriptions().addAll((Collection<? extends LanguageDescription>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			getDescriptions().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			// An empty list counts as unset, so the answer is the same before and after the list
			// is first created.
			return descriptions != null && !descriptions.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} // DescriptionsImpl
