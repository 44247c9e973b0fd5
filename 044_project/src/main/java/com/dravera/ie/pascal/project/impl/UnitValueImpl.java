package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.UnitValue;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Unit Value</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.project.impl.UnitValueImpl#getUnit <em>Unit</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.UnitValueImpl#getValue <em>Value</em>}</li>
 * </ul>
 * </p>
 */
public class UnitValueImpl extends EObjectImpl implements UnitValue {
	/**
	 * The default value of the '{@link #getUnit() <em>Unit</em>}' attribute.
	 * @see #getUnit()
	 */
	protected static final int UNIT_EDEFAULT = 2;
	/**
	 * The cached value of the '{@link #getUnit() <em>Unit</em>}' attribute.
	 * @see #getUnit()
	 */
	protected int unit = UNIT_EDEFAULT;
	/**
	 * This is true if the Unit attribute has been set.
	 */
	protected boolean unitESet;
	/**
	 * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected static final double VALUE_EDEFAULT = 0.0;
	/**
	 * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected double value = VALUE_EDEFAULT;
	/**
	 * This is true if the Value attribute has been set.
	 */
	protected boolean valueESet;

	/**
	 * Instances are meant to come from the package factory; the constructor is protected so EMF
	 * can create them reflectively.
	 */
	protected UnitValueImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.UNIT_VALUE;
	}

	public int getUnit() {
		return unit;
	}

	/**
	 * Marks the attribute as set even when the new value equals the default, so isSetUnit stays
	 * true after setUnit(2).
	 */
	public void setUnit(int newUnit) {
		int oldUnit = unit;
		unit = newUnit;
		boolean oldUnitESet = unitESet;
		unitESet = true;
		// The last argument tells listeners whether the attribute was unset before this call, so a
		// first set can be told apart from a change.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.UNIT_VALUE__UNIT, oldUnit, unit,
					!oldUnitESet));
	}

	/**
	 * Restores the default of 2 and clears the set flag; listeners receive whether the attribute
	 * had been set before the call.
	 */
	public void unsetUnit() {
		int oldUnit = unit;
		boolean oldUnitESet = unitESet;
		unit = UNIT_EDEFAULT;
		unitESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					ProjectPackage.UNIT_VALUE__UNIT, oldUnit, UNIT_EDEFAULT,
					oldUnitESet));
	}

	public boolean isSetUnit() {
		return unitESet;
	}

	public double getValue() {
		return value;
	}

	/**
	 * Like setUnit, this records that a value was set, so an explicit 0.0 is told apart from never
	 * having been set.
	 */
	public void setValue(double newValue) {
		double oldValue = value;
		value = newValue;
		boolean oldValueESet = valueESet;
		valueESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.UNIT_VALUE__VALUE, oldValue, value,
					!oldValueESet));
	}

	/**
	 * Restores 0.0 and clears the set flag, so eIsSet reports false afterwards.
	 */
	public void unsetValue() {
		double oldValue = value;
		boolean oldValueESet = valueESet;
		value = VALUE_EDEFAULT;
		valueESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					ProjectPackage.UNIT_VALUE__VALUE, oldValue, VALUE_EDEFAULT,
					oldValueESet));
	}

	public boolean isSetValue() {
		return valueESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ProjectPackage.UNIT_VALUE__UNIT :
				return getUnit();
			case ProjectPackage.UNIT_VALUE__VALUE :
				return getValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ProjectPackage.UNIT_VALUE__UNIT :
				// The unboxing cast throws ClassCastException for a non-Integer and
				// NullPointerException for null.
				setUnit((Integer) newValue);
				return;
			case ProjectPackage.UNIT_VALUE__VALUE :
				setValue((Double) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ProjectPackage.UNIT_VALUE__UNIT :
				unsetUnit();
				return;
			case ProjectPackage.UNIT_VALUE__VALUE :
				unsetValue();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Uses the explicit set flags rather than comparing with the defaults, because a feature set
	 * to its default still counts as set here.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ProjectPackage.UNIT_VALUE__UNIT :
				return isSetUnit();
			case ProjectPackage.UNIT_VALUE__VALUE :
				return isSetValue();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (unit: "); //$NON-NLS-1$
		// Prints "<unset>" rather than the default, so a default value that was set explicitly can
		// be told apart from an unset one.
		if (unitESet)
			result.append(unit);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", value: "); //$NON-NLS-1$
		if (valueESet)
			result.append(value);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

} //UnitValueImpl
