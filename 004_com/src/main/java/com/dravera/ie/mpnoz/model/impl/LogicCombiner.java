/*
 * Stores the logic type of one block as an EMF attribute with feature ID 15, on top of BlockImpl,
 * which receives every other feature ID in the reflective methods. setLogicType stores its
 * argument as given and notifies listeners with the old and new values. eSet and eUnset both route
 * through it, so typed and reflective writes notify alike.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.LogicalAnd;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An AND block of a macro: its logic type.
 */
public class LogicCombiner extends BlockImpl implements LogicalAnd {

	/**
	 * AND2 is both the initial value and the value eUnset restores.
	 */
	protected static final LogicGateType LOGIC_TYPE_EDEFAULT = LogicGateType.AND2;

	protected LogicGateType logicType = LOGIC_TYPE_EDEFAULT;


	protected LogicCombiner() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.logicalAndClass;
	}

	@Override
	public LogicGateType getLogicType() {
		return logicType;
	}

	@Override
	public void setLogicType(LogicGateType newLogicType) {
		final LogicGateType oldLogicType = logicType;
		// Null is stored as given; eIsSet then reports the feature as set, because null is not the
		// AND2 constant.
		logicType = newLogicType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
		}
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
				setLogicType((LogicGateType) newValue);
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
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 15:
				// Identity comparison works for enum constants; storing AND2 on purpose still
				// reads as unset.
				return logicType != LOGIC_TYPE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}
		final StringBuilder result = new StringBuilder(super.toString());
		result.append(" (logicType: ");
		result.append(logicType);
		result.append(')');
		return result.toString();
	}

}
