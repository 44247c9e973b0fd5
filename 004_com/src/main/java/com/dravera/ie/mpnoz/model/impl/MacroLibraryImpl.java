/*
 * Holds a macro library as an EMF object: an optional file version string as feature 0 and a
 * contained list of MacroData as feature 1. The typed accessors and the reflective eGet, eSet,
 * eUnset and eIsSet methods use the same two fields, and any other feature ID goes to EObjectImpl.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import java.util.Collection;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * The macro library: the version of its file and its macros.
 */
public class MacroLibraryImpl extends EObjectImpl implements MacroLibrary {

	/**
	 * With a null default, eIsSet(0) is true exactly when a non-null version is stored, and
	 * eUnset(0) sets the field back to null.
	 */
	protected static final String XML_FILE_VERSION_EDEFAULT = null;

	protected String xmlFileVersion = XML_FILE_VERSION_EDEFAULT;

	protected EList<MacroData> macros;


	protected MacroLibraryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.macroLibrary;
	}

	@Override
	public String getXmlFileVersion() {
		return xmlFileVersion;
	}

	@Override
	public void setXmlFileVersion(String newXmlFileVersion) {
		final String oldXmlFileVersion = xmlFileVersion;
		xmlFileVersion = newXmlFileVersion;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldXmlFileVersion, xmlFileVersion));
		}
	}

	@Override
	public EList<MacroData> getMacros() {
		if (macros == null) {
			// Created on first access; feature ID 1 ties the list to the macros feature for
			// notifications and for inverse removal.
			macros = new EObjectContainmentEList<MacroData>(MacroData.class, this, 1);
		}
		return macros;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 1:
				// EMF calls this when a contained macro leaves this library from the other side,
				// for example when it is added to another container; basicRemove drops it from the
				// list and adds its notification to msgs instead of sending it.
				return ((InternalEList<?>) getMacros()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getXmlFileVersion();
			case 1:
				return getMacros();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setXmlFileVersion((String) newValue);
				return;
			case 1:
				// Clearing first makes the new collection fully replace the old macros, and each
				// cleared macro stops having this library as its container.
				getMacros().clear();
				getMacros().addAll((Collection<? extends MacroData>) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setXmlFileVersion(XML_FILE_VERSION_EDEFAULT);
				return;
			case 1:
				getMacros().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return XML_FILE_VERSION_EDEFAULT == null ? xmlFileVersion != null : !XML_FILE_VERSION_EDEFAULT.equals(xmlFileVersion);
			case 1:
				return macros != null && !macros.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}
		final StringBuilder result = new StringBuilder(super.toString());
		result.append(" (xmlFileVersion: ");
		result.append(xmlFileVersion);
		result.append(')');
		return result.toString();
	}

}
