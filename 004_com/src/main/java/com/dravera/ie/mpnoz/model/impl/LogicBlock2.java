/*
 * Adds one logic type attribute to BlockImpl. Its field starts at AND2 and is read and written
 * through the typed getter and setter or through EMF's reflective eGet, eSet, eUnset and eIsSet
 * under feature ID 15. The reflective methods handle only ID 15 themselves and pass every other ID
 * to BlockImpl, so inherited features keep working. The class reports eqBlockClass as its EClass.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object {@link com.dravera.ie.mpnoz.model2.LocalisedText2}.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.LogicBlock2#getLogicType <em>Logic Type</em>}</li>
 * </ul>
 */
public class LogicBlock2 extends BlockImpl implements com.dravera.ie.mpnoz.model2.LocalisedText2 {
	/**
	 * The default value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected static final LogicGateType defaultLogicType = LogicGateType.AND2;

	/**
	 * The cached value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected LogicGateType logicType = defaultLogicType;

	protected LogicBlock2() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.eqBlockClass;
	}

	@Override
	public LogicGateType getLogicType() {
		return logicType;
	}

	@Override
	public void setLogicType(LogicGateType newLogicType) {
		LogicGateType oldLogicType = logicType;
		// A null argument is stored as AND2, so this setter never leaves the field null. Listeners
		// get a SET notice with the old and new values whenever notification is required, even if
		// the value is unchanged.
		logicType = newLogicType == null ? defaultLogicType : newLogicType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 15:
				return getLogicType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 15:
				setLogicType((LogicGateType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 15:
				setLogicType(defaultLogicType);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 15:
				// Compares by identity against AND2, so after setLogicType(null) or eUnset(15)
				// this returns false.
				return logicType != defaultLogicType;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (logicType: ");
		result.append(logicType);
		result.append(')');
		return result.toString();
	}

}
