/*
 * Extends the EventCounter implementation with an integer initial value, kept at feature ID 18
 * right after the inherited logic type, event count and counter type at 15 to 17. The reflective
 * methods answer ID 18 and forward all other IDs to EventCounter, which handles its own three IDs
 * before passing the rest to BlockImpl. The class reports fwdBkwdEventCounterClass as its EClass.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object {@link com.dravera.ie.mpnoz.model2.FwdBkwdEventCounter}.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.PresetCounter#getInitialValue <em>Initial Value</em>}</li>
 * </ul>
 */
public class PresetCounter extends EventCounter implements com.dravera.ie.mpnoz.model2.FwdBkwdEventCounter {
	/**
	 * The default value of the '{@link #getInitialValue() <em>Initial Value</em>}' attribute.
	 * @see #getInitialValue()
	 */
	protected static final int defaultInitialValue = 0;

	/**
	 * The cached value of the '{@link #getInitialValue() <em>Initial Value</em>}' attribute.
	 * @see #getInitialValue()
	 */
	protected int initialValue = defaultInitialValue;

	protected PresetCounter() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.fwdBkwdEventCounterClass;
	}

	@Override
	public int getInitialValue() {
		return initialValue;
	}

	@Override
	public void setInitialValue(int newInitialValue) {
		int oldInitialValue = initialValue;
		initialValue = newInitialValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldInitialValue, initialValue));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 18:
				return getInitialValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 18:
				// The value is unboxed from Integer, so null here throws NullPointerException
				// rather than restoring the default. eUnset(18) is the path that resets it to 0.
				setInitialValue((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 18:
				setInitialValue(defaultInitialValue);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 18:
				// Zero counts as unset, so an explicit setInitialValue(0) looks the same as never
				// having set it.
				return initialValue != defaultInitialValue;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// The super text already ends with the EventCounter group, so the result has two
		// parenthesized groups, e.g. "... (logicType: AND2, numberOfEvents: 0, counterType:
		// EVENT_COUNTER) (initialValue: 5)".
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (initialValue: ");
		result.append(initialValue);
		result.append(')');
		return result.toString();
	}

}
