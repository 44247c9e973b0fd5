package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object {@link com.dravera.ie.mpnoz.model2.ElementIdData}.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.PinElement#getElementId <em>Element Id</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.PinElement#getDiagnosticBit <em>Diagnostic Bit</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.PinElement#isNegation <em>Negation</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.PinElement#getDelayRange <em>Delay Range</em>}</li>
 * </ul>
 */
public class PinElement extends EObjectImpl implements com.dravera.ie.mpnoz.model2.ElementIdData {
	/**
	 * The default value of the '{@link #getElementId() <em>Element Id</em>}' attribute.
	 * @see #getElementId()
	 */
	protected static final int defaultElementId = 0;

	/**
	 * The cached value of the '{@link #getElementId() <em>Element Id</em>}' attribute.
	 * @see #getElementId()
	 */
	protected int elementId = defaultElementId;

	/**
	 * The default value of the '{@link #getDiagnosticBit() <em>Diagnostic Bit</em>}' attribute.
	 * @see #getDiagnosticBit()
	 */
	protected static final int defaultDiagnosticBit = -1;

	/**
	 * The cached value of the '{@link #getDiagnosticBit() <em>Diagnostic Bit</em>}' attribute.
	 * @see #getDiagnosticBit()
	 */
	protected int diagnosticBit = defaultDiagnosticBit;

	/**
	 * The default value of the '{@link #isNegation() <em>Negation</em>}' attribute.
	 * @see #isNegation()
	 */
	protected static final boolean defaultNegation = false;

	/**
	 * The cached value of the '{@link #isNegation() <em>Negation</em>}' attribute.
	 * @see #isNegation()
	 */
	protected boolean negation = defaultNegation;

	/**
	 * The default value of the '{@link #getDelayRange() <em>Delay Range</em>}' attribute.
	 * @see #getDelayRange()
	 */
	protected static final int defaultDelayRange = 0;

	/**
	 * The cached value of the '{@link #getDelayRange() <em>Delay Range</em>}' attribute.
	 * @see #getDelayRange()
	 */
	protected int delayRange = defaultDelayRange;

	/**
	 * Holds four plain attributes with feature IDs 0 to 3, numbered from 0 because the class
	 * extends EObjectImpl directly.
	 */
	protected PinElement() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.elementIdDataClass;
	}

	@Override
	public int getElementId() {
		return elementId;
	}

	@Override
	public void setElementId(int newElementId) {
		int oldElementId = elementId;
		elementId = newElementId;
		// Each setter notifies with its own feature ID, and these IDs must stay in step with the
		// cases in eGet, eSet, eUnset and eIsSet.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldElementId, elementId));
	}

	@Override
	public int getDiagnosticBit() {
		return diagnosticBit;
	}

	@Override
	public void setDiagnosticBit(int newDiagnosticBit) {
		int oldDiagnosticBit = diagnosticBit;
		diagnosticBit = newDiagnosticBit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDiagnosticBit, diagnosticBit));
	}

	@Override
	public boolean isNegation() {
		return negation;
	}

	@Override
	public void setNegation(boolean newNegation) {
		boolean oldNegation = negation;
		negation = newNegation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldNegation, negation));
	}

	@Override
	public int getDelayRange() {
		return delayRange;
	}

	@Override
	public void setDelayRange(int newDelayRange) {
		int oldDelayRange = delayRange;
		delayRange = newDelayRange;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldDelayRange, delayRange));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				// Primitive values come back boxed, for example an element ID of 5 as an Integer.
				return getElementId();
			case 1:
				return getDiagnosticBit();
			case 2:
				return isNegation();
			case 3:
				return getDelayRange();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// Unboxing means a null value throws NullPointerException and a value of another
				// type throws ClassCastException, before any field changes.
				setElementId((Integer)newValue);
				return;
			case 1:
				setDiagnosticBit((Integer)newValue);
				return;
			case 2:
				setNegation((Boolean)newValue);
				return;
			case 3:
				setDelayRange((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Unset goes through the setters, so listeners see the reset like any other
				// change.
				setElementId(defaultElementId);
				return;
			case 1:
				setDiagnosticBit(defaultDiagnosticBit);
				return;
			case 2:
				setNegation(defaultNegation);
				return;
			case 3:
				setDelayRange(defaultDelayRange);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// An element ID of 0 reads as not set, the same as never assigned.
				return elementId != defaultElementId;
			case 1:
				// The default here is -1, so a diagnostic bit of 0 counts as set and only -1 reads
				// as not set.
				return diagnosticBit != defaultDiagnosticBit;
			case 2:
				// Only true counts as set.
				return negation != defaultNegation;
			case 3:
				// A delay range of 0 reads as not set.
				return delayRange != defaultDelayRange;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the inherited form, without the attribute values.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (elementId: ");
		result.append(elementId);
		result.append(", diagnosticBit: ");
		result.append(diagnosticBit);
		result.append(", negation: ");
		result.append(negation);
		result.append(", delayRange: ");
		result.append(delayRange);
		result.append(')');
		return result.toString();
	}

}
