/*
 * Adds two EMF features to those inherited from BlockImpl: a logic gate type under feature ID 15
 * and a list of contained element data under ID 16. Typed setters and getters hold the values. The
 * reflective eGet, eSet, eUnset and eIsSet methods route these two IDs to them and pass any other
 * ID to the superclass. Listeners are notified of a change only when eNotificationRequired()
 * reports that someone is listening.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.ElementIdData;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.MutePVISMessages;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link #getLogicType <em>Logic Type</em>}</li>
 *   <li>{@link #getElements <em>Elements</em>}</li>
 * </ul>
 * </p>
 */
public class LogicGate extends BlockImpl implements MutePVISMessages {
	/**
	 * The default value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected static final LogicGateType LOGIC_TYPE_EDEFAULT = LogicGateType.AND2;

	/**
	 * The cached value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected LogicGateType logicType = LOGIC_TYPE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getElements() <em>Elements</em>}' containment reference list.
	 * @see #getElements()
	 */
	protected EList<ElementIdData> elements;

	protected LogicGate() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.mutePVISMessagesClass;
	}

	public LogicGateType getLogicType() {
		return logicType;
	}

	public void setLogicType(LogicGateType newLogicType) {
		LogicGateType oldLogicType = logicType;
		// A null argument falls back to AND2, so logicType is never null and eUnset works by
		// setting the default.
		logicType = newLogicType == null ? LOGIC_TYPE_EDEFAULT : newLogicType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
	}

	/**
	 * The list is created on first access, so eIsSet reads the field directly to avoid creating an
	 * empty list just to test it. As a containment list under ID 16, it makes this gate the
	 * container of each element added.
	 */
	public EList<ElementIdData> getElements() {
		if (elements == null) {
			elements = new EObjectContainmentEList<ElementIdData>(ElementIdData.class, this, 16);
		}
		return elements;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 16:
				// EMF calls this when a contained element leaves the list from the other side.
				// basicRemove drops the element without sending the inverse update back.
				return ((InternalEList)getElements()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 15:
				return getLogicType();
			case 16:
				return getElements();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 15:
				setLogicType((LogicGateType)newValue);
				return;
			case 16:
				// The whole list is replaced, so the elements in newValue end up in their given
				// order with nothing left over from before.
				getElements().clear();
				getElements().addAll((Collection<? extends ElementIdData>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 15:
				setLogicType(LOGIC_TYPE_EDEFAULT);
				return;
			case 16:
				getElements().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 15:
				// Enum values are compared by identity with the default. Explicitly setting AND2
				// therefore reports the feature as unset, the same as never setting it.
				return logicType != LOGIC_TYPE_EDEFAULT;
			case 16:
				return elements != null && !elements.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// An unresolved proxy prints only the superclass form, without the attribute suffix.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		// Only logicType is appended; the elements list is left out of the text.
		result.append(" (logicType: ");
		result.append(logicType);
		result.append(')');
		return result.toString();
	}

}
