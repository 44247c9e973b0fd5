/*
 * An EMF model object that holds an integer warning id and a list of distinct string parameters.
 * The reflective eGet, eSet, eUnset and eIsSet methods map a feature ID to the typed accessors and
 * hand unknown IDs to the superclass. Changes made through setWarningId notify listeners with old
 * and new values when notification is required.
 */
package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.Warning;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;

/**
 * An implementation of the model object '<em><b>Warning</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.project.impl.WarningImpl#getWarningId <em>Warning Id</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.WarningImpl#getParameter <em>Parameter</em>}</li>
 * </ul>
 * </p>
 */
public class WarningImpl extends EObjectImpl implements Warning {
	/**
	 * The default value of the '{@link #getWarningId() <em>Warning Id</em>}'
	 * attribute.
	 * @see #getWarningId()
	 */
	protected static final int WARNING_ID_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getWarningId() <em>Warning Id</em>}'
	 * attribute.
	 * @see #getWarningId()
	 */
	protected int warningId = WARNING_ID_EDEFAULT;
	/**
	 * The cached value of the '{@link #getParameter() <em>Parameter</em>}'
	 * attribute list.
	 * @see #getParameter()
	 */
	protected EList parameter;

	protected WarningImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.WARNING;
	}

	public int getWarningId() {
		return warningId;
	}

	/**
	 * Notifies even when the new id equals the old one, since no equality check is made.
	 */
	public void setWarningId(int newWarningId) {
		int oldWarningId = warningId;
		warningId = newWarningId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.WARNING__WARNING_ID, oldWarningId,
					warningId));
	}

	public EList getParameter() {
		// Created lazily, so parameter stays null until first access, which eIsSet and toString
		// rely on.
		if (parameter == null) {
			// A unique list, so adding a string already present is ignored.
			parameter = new EDataTypeUniqueEList(String.class, this,
					ProjectPackage.WARNING__PARAMETER);
		}
		return parameter;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ProjectPackage.WARNING__WARNING_ID :
				return getWarningId();
			case ProjectPackage.WARNING__PARAMETER :
				return getParameter();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ProjectPackage.WARNING__WARNING_ID :
				// The cast unboxes, so a null or non-Integer value throws.
				setWarningId((Integer) newValue);
				return;
			case ProjectPackage.WARNING__PARAMETER :
				// Clearing before addAll replaces the contents rather than appending; duplicate
				// strings in the incoming collection collapse to one entry.
				getParameter().clear();
				getParameter().addAll((Collection) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ProjectPackage.WARNING__WARNING_ID :
				// Resetting through the setter means listeners see a SET to 0 rather than an
				// UNSET.
				setWarningId(WARNING_ID_EDEFAULT);
				return;
			case ProjectPackage.WARNING__PARAMETER :
				getParameter().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ProjectPackage.WARNING__WARNING_ID :
				// An id explicitly set to 0 is reported as not set, since only a difference from
				// the default counts.
				return warningId != WARNING_ID_EDEFAULT;
			case ProjectPackage.WARNING__PARAMETER :
				// A list that was never created and an empty list both count as not set.
				return parameter != null && !parameter.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (warningId: "); //$NON-NLS-1$
		result.append(warningId);
		result.append(", parameter: "); //$NON-NLS-1$
		// Appends "null" when the parameter list has never been accessed.
		result.append(parameter);
		result.append(')');
		return result.toString();
	}

} //WarningImpl
