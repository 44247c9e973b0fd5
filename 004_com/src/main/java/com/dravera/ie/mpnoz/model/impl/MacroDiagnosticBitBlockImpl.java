/*
 * Stores a macro diagnostic bit block's logic gate type as EMF feature 15 and its bit numbers as
 * feature 16, next to the block features inherited from BlockImpl. The typed accessors and the
 * reflective eGet, eSet, eUnset and eIsSet methods reach the same two fields, and any other
 * feature ID goes to the superclass.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.MacroDiagnosticBitBlock;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import java.util.Collection;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;

/**
 * A diagnostic bit block of a macro: its logic type and the numbers of its diagnostic bits.
 */
public class MacroDiagnosticBitBlockImpl extends BlockImpl implements MacroDiagnosticBitBlock {

	protected static final LogicGateType LOGIC_TYPE_EDEFAULT = LogicGateType.AND2;

	/**
	 * Starts at AND2, so eIsSet(15) stays false until a different gate type is set.
	 */
	protected LogicGateType logicType = LOGIC_TYPE_EDEFAULT;

	/**
	 * Stays null until getBitNumbers first runs.
	 */
	protected EList<Byte> bitNumbers;


	protected MacroDiagnosticBitBlockImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.macroDiagnosticBitBlockClass;
	}

	@Override
	public LogicGateType getLogicType() {
		return logicType;
	}

	@Override
	public void setLogicType(LogicGateType newLogicType) {
		final LogicGateType oldLogicType = logicType;
		logicType = newLogicType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
		}
	}

	@Override
	public EList<Byte> getBitNumbers() {
		if (bitNumbers == null) {
			// The unique list keeps each byte value at most once and reports its changes on this
			// object as feature 16.
			bitNumbers = new EDataTypeUniqueEList<Byte>(Byte.class, this, 16);
		}
		return bitNumbers;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 15:
				return getLogicType();
			case 16:
				return getBitNumbers();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 15:
				setLogicType((LogicGateType) newValue);
				return;
			case 16:
				// Replaces the whole list; newValue must be a Collection, or the cast throws
				// ClassCastException.
				getBitNumbers().clear();
				getBitNumbers().addAll((Collection<? extends Byte>) newValue);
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
				getBitNumbers().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 15:
				return logicType != LOGIC_TYPE_EDEFAULT;
			case 16:
				// Reads the field, not the getter, so checking an untouched block does not create
				// the list; an empty list also counts as unset.
				return bitNumbers != null && !bitNumbers.isEmpty();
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
