/*
 * Holds integer speed steps n1 to n16, two standstill values and a deactivation flag as an EMF
 * object with change notification. Each setter stores its value and, when adapters are attached,
 * sends a SET notification that carries the old and new value under a fixed feature ID. The
 * reflective methods eGet, eSet, eUnset and eIsSet translate those IDs into the typed accessors.
 * They compare against the per-field default constants and pass unknown IDs to EObjectImpl.
 * Because proximitySwitchStandstill is declared between n8 and n9, it takes ID 9 and n9 through
 * n16 sit one above their step number, at 10 through 17.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.Speeds;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Only primitive attributes, so setters need no inverse calls or notification chains; a value is
 * stored the moment its setter runs.
 */
public class SpeedSettings extends EObjectImpl implements Speeds {

	// Feature IDs follow the field order: 0 standstill through 18 deactivation
	protected static final int STANDSTILL_DEFAULT = 0;
	/**
	 * standstill defaults to 0 while every step n1–n16 defaults to -1. eIsSet and eUnset read
	 * these constants, so changing one changes what counts as set and what an unset restores.
	 */
	protected int standstill = STANDSTILL_DEFAULT;
	protected static final int SPEED_STEP1_DEFAULT = -1;
	protected int n1 = SPEED_STEP1_DEFAULT;
	protected static final int SPEED_STEP2_DEFAULT = -1;
	protected int n2 = SPEED_STEP2_DEFAULT;
	protected static final int SPEED_STEP3_DEFAULT = -1;
	protected int n3 = SPEED_STEP3_DEFAULT;
	protected static final int SPEED_STEP4_DEFAULT = -1;
	protected int n4 = SPEED_STEP4_DEFAULT;
	protected static final int SPEED_STEP5_DEFAULT = -1;
	protected int n5 = SPEED_STEP5_DEFAULT;
	protected static final int SPEED_STEP6_DEFAULT = -1;
	protected int n6 = SPEED_STEP6_DEFAULT;
	protected static final int SPEED_STEP7_DEFAULT = -1;
	protected int n7 = SPEED_STEP7_DEFAULT;
	protected static final int SPEED_STEP8_DEFAULT = -1;
	protected int n8 = SPEED_STEP8_DEFAULT;
	protected static final int PROXIMITY_STANDSTILL_DEFAULT = 0;
	/**
	 * Declared between n8 and n9, which is why it owns feature ID 9 and moves n9 onward up by one.
	 */
	protected int proximitySwitchStandstill = PROXIMITY_STANDSTILL_DEFAULT;
	protected static final int SPEED_STEP9_DEFAULT = -1;
	protected int n9 = SPEED_STEP9_DEFAULT;
	protected static final int SPEED_STEP10_DEFAULT = -1;
	protected int n10 = SPEED_STEP10_DEFAULT;
	protected static final int SPEED_STEP11_DEFAULT = -1;
	protected int n11 = SPEED_STEP11_DEFAULT;
	protected static final int SPEED_STEP12_DEFAULT = -1;
	protected int n12 = SPEED_STEP12_DEFAULT;
	protected static final int SPEED_STEP13_DEFAULT = -1;
	protected int n13 = SPEED_STEP13_DEFAULT;
	protected static final int SPEED_STEP14_DEFAULT = -1;
	protected int n14 = SPEED_STEP14_DEFAULT;
	protected static final int SPEED_STEP15_DEFAULT = -1;
	protected int n15 = SPEED_STEP15_DEFAULT;
	protected static final int SPEED_STEP16_DEFAULT = -1;
	protected int n16 = SPEED_STEP16_DEFAULT;
	protected static final boolean DEACTIVATION_DEFAULT = false;
	/**
	 * The only boolean feature: eSet casts its value to Boolean and eIsSet treats false as unset.
	 */
	protected boolean deactivation = DEACTIVATION_DEFAULT;


	/**
	 * Protected, so instances come from same-package code or subclasses; all fields already hold
	 * their defaults when this runs.
	 */
	protected SpeedSettings() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Binds this object to speedsClass, whose attribute order must match the IDs 0–18 used in
		// this class.
		return MacroPackageFields.speedsClass;
	}

	@Override
	public int getStandstill() {
		return standstill;
	}

	@Override
	public void setStandstill(int newStandstill) {
		int oldStandstill = standstill;
		standstill = newStandstill;
		// There is no equality check, so calling setStandstill with the current value still
		// notifies, e.g. 0 then 0 sends a SET with old 0 and new 0.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldStandstill, standstill));
	}

	@Override
	public int getN1() {
		return n1;
	}

	@Override
	public void setN1(int newN1) {
		// The old value is captured before the write so the notification can carry both; every
		// setter below follows the same capture, write, notify order.
		int oldN1 = n1;
		n1 = newN1;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldN1, n1));
	}

	@Override
	public int getN2() {
		return n2;
	}

	@Override
	public void setN2(int newN2) {
		int oldN2 = n2;
		n2 = newN2;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldN2, n2));
	}

	@Override
	public int getN3() {
		return n3;
	}

	@Override
	public void setN3(int newN3) {
		int oldN3 = n3;
		n3 = newN3;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldN3, n3));
	}

	@Override
	public int getN4() {
		return n4;
	}

	@Override
	public void setN4(int newN4) {
		int oldN4 = n4;
		n4 = newN4;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldN4, n4));
	}

	@Override
	public int getN5() {
		return n5;
	}

	@Override
	public void setN5(int newN5) {
		int oldN5 = n5;
		n5 = newN5;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldN5, n5));
	}

	@Override
	public int getN6() {
		return n6;
	}

	@Override
	public void setN6(int newN6) {
		int oldN6 = n6;
		n6 = newN6;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldN6, n6));
	}

	@Override
	public int getN7() {
		return n7;
	}

	@Override
	public void setN7(int newN7) {
		int oldN7 = n7;
		n7 = newN7;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldN7, n7));
	}

	@Override
	public int getN8() {
		return n8;
	}

	@Override
	public void setN8(int newN8) {
		int oldN8 = n8;
		n8 = newN8;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldN8, n8));
	}

	@Override
	public int getProximitySwitchStandstill() {
		return proximitySwitchStandstill;
	}

	@Override
	public void setProximitySwitchStandstill(int newProximitySwitchStandstill) {
		int oldProximitySwitchStandstill = proximitySwitchStandstill;
		proximitySwitchStandstill = newProximitySwitchStandstill;
		// Uses ID 9, the slot the step numbering skips.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldProximitySwitchStandstill, proximitySwitchStandstill));
	}

	@Override
	public int getN9() {
		return n9;
	}

	@Override
	public void setN9(int newN9) {
		int oldN9 = n9;
		n9 = newN9;
		// n9 reports under ID 10, not 9, because ID 9 belongs to proximitySwitchStandstill, and
		// eGet(10) likewise returns n9.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldN9, n9));
	}

	@Override
	public int getN10() {
		return n10;
	}

	@Override
	public void setN10(int newN10) {
		int oldN10 = n10;
		n10 = newN10;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldN10, n10));
	}

	@Override
	public int getN11() {
		return n11;
	}

	@Override
	public void setN11(int newN11) {
		int oldN11 = n11;
		n11 = newN11;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldN11, n11));
	}

	@Override
	public int getN12() {
		return n12;
	}

	@Override
	public void setN12(int newN12) {
		int oldN12 = n12;
		n12 = newN12;
		// n12 is ID 13, one above its step number like every step from n9 on.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldN12, n12));
	}

	@Override
	public int getN13() {
		return n13;
	}

	@Override
	public void setN13(int newN13) {
		int oldN13 = n13;
		n13 = newN13;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldN13, n13));
	}

	@Override
	public int getN14() {
		return n14;
	}

	@Override
	public void setN14(int newN14) {
		int oldN14 = n14;
		n14 = newN14;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldN14, n14));
	}

	@Override
	public int getN15() {
		return n15;
	}

	@Override
	public void setN15(int newN15) {
		int oldN15 = n15;
		n15 = newN15;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldN15, n15));
	}

	@Override
	public int getN16() {
		return n16;
	}

	@Override
	public void setN16(int newN16) {
		int oldN16 = n16;
		n16 = newN16;
		// n16 is the last step and takes ID 17, e.g. setN16(30) on a fresh object notifies feature
		// 17 with old -1 and new 30.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldN16, n16));
	}

	@Override
	public boolean isDeactivation() {
		return deactivation;
	}

	@Override
	public void setDeactivation(boolean newDeactivation) {
		boolean oldDeactivation = deactivation;
		deactivation = newDeactivation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldDeactivation, deactivation));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Primitive results are boxed to Integer or Boolean on return; resolve and coreType play
		// no part for IDs 0–18.
		switch (featureID) {
			case 0:
				return getStandstill();
			case 1:
				return getN1();
			case 2:
				return getN2();
			case 3:
				return getN3();
			case 4:
				return getN4();
			case 5:
				return getN5();
			case 6:
				return getN6();
			case 7:
				return getN7();
			case 8:
				return getN8();
			case 9:
				return getProximitySwitchStandstill();
			case 10:
				return getN9();
			case 11:
				return getN10();
			case 12:
				return getN11();
			case 13:
				return getN12();
			case 14:
				return getN13();
			case 15:
				return getN14();
			case 16:
				return getN15();
			case 17:
				return getN16();
			case 18:
				return isDeactivation();
		}
		// IDs outside 0–18 go to EObjectImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// A null newValue cast to Integer or Boolean is unboxed for the setter and throws
		// NullPointerException, and a value of another type throws ClassCastException, so these
		// features accept only non-null values of the right box type.
		switch (featureID) {
			case 0:
				setStandstill((Integer)newValue);
				return;
			case 1:
				setN1((Integer)newValue);
				return;
			case 2:
				setN2((Integer)newValue);
				return;
			case 3:
				setN3((Integer)newValue);
				return;
			case 4:
				setN4((Integer)newValue);
				return;
			case 5:
				setN5((Integer)newValue);
				return;
			case 6:
				setN6((Integer)newValue);
				return;
			case 7:
				setN7((Integer)newValue);
				return;
			case 8:
				setN8((Integer)newValue);
				return;
			case 9:
				// ID 9 maps to proximitySwitchStandstill and n9–n16 are wired from 10 upward; this
				// table, eGet, eUnset and eIsSet must shift together or values reach the wrong
				// field.
				setProximitySwitchStandstill((Integer)newValue);
				return;
			case 10:
				setN9((Integer)newValue);
				return;
			case 11:
				setN10((Integer)newValue);
				return;
			case 12:
				setN11((Integer)newValue);
				return;
			case 13:
				setN12((Integer)newValue);
				return;
			case 14:
				setN13((Integer)newValue);
				return;
			case 15:
				setN14((Integer)newValue);
				return;
			case 16:
				setN15((Integer)newValue);
				return;
			case 17:
				setN16((Integer)newValue);
				return;
			case 18:
				setDeactivation((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unset writes the declared default back through the setter, so listeners see an ordinary
		// SET, e.g. eUnset(3) on n3 = 12 notifies old 12 and new -1.
		switch (featureID) {
			case 0:
				setStandstill(STANDSTILL_DEFAULT);
				return;
			case 1:
				setN1(SPEED_STEP1_DEFAULT);
				return;
			case 2:
				setN2(SPEED_STEP2_DEFAULT);
				return;
			case 3:
				setN3(SPEED_STEP3_DEFAULT);
				return;
			case 4:
				setN4(SPEED_STEP4_DEFAULT);
				return;
			case 5:
				setN5(SPEED_STEP5_DEFAULT);
				return;
			case 6:
				setN6(SPEED_STEP6_DEFAULT);
				return;
			case 7:
				setN7(SPEED_STEP7_DEFAULT);
				return;
			case 8:
				setN8(SPEED_STEP8_DEFAULT);
				return;
			case 9:
				setProximitySwitchStandstill(PROXIMITY_STANDSTILL_DEFAULT);
				return;
			case 10:
				setN9(SPEED_STEP9_DEFAULT);
				return;
			case 11:
				setN10(SPEED_STEP10_DEFAULT);
				return;
			case 12:
				setN11(SPEED_STEP11_DEFAULT);
				return;
			case 13:
				setN12(SPEED_STEP12_DEFAULT);
				return;
			case 14:
				setN13(SPEED_STEP13_DEFAULT);
				return;
			case 15:
				setN14(SPEED_STEP14_DEFAULT);
				return;
			case 16:
				setN15(SPEED_STEP15_DEFAULT);
				return;
			case 17:
				setN16(SPEED_STEP16_DEFAULT);
				return;
			case 18:
				setDeactivation(DEACTIVATION_DEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// A feature counts as set only when it differs from its default. eUnset followed by eIsSet
		// therefore yields false, and setting n3 to -1 explicitly also yields false.
		switch (featureID) {
			case 0:
				return standstill != STANDSTILL_DEFAULT;
			case 1:
				return n1 != SPEED_STEP1_DEFAULT;
			case 2:
				return n2 != SPEED_STEP2_DEFAULT;
			case 3:
				return n3 != SPEED_STEP3_DEFAULT;
			case 4:
				return n4 != SPEED_STEP4_DEFAULT;
			case 5:
				return n5 != SPEED_STEP5_DEFAULT;
			case 6:
				return n6 != SPEED_STEP6_DEFAULT;
			case 7:
				return n7 != SPEED_STEP7_DEFAULT;
			case 8:
				return n8 != SPEED_STEP8_DEFAULT;
			case 9:
				return proximitySwitchStandstill != PROXIMITY_STANDSTILL_DEFAULT;
			case 10:
				return n9 != SPEED_STEP9_DEFAULT;
			case 11:
				return n10 != SPEED_STEP10_DEFAULT;
			case 12:
				return n11 != SPEED_STEP11_DEFAULT;
			case 13:
				return n12 != SPEED_STEP12_DEFAULT;
			case 14:
				return n13 != SPEED_STEP13_DEFAULT;
			case 15:
				return n14 != SPEED_STEP14_DEFAULT;
			case 16:
				return n15 != SPEED_STEP15_DEFAULT;
			case 17:
				return n16 != SPEED_STEP16_DEFAULT;
			case 18:
				return deactivation != DEACTIVATION_DEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies fall back to the superclass text.
		if (eIsProxy()) return super.toString();

		// Appends every field in declaration order, with proximitySwitchStandstill between n8 and
		// n9 as in the ID order, e.g. a fresh object prints standstill: 0, n1: -1 through n16: -1,
		// then deactivation: false.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (standstill: ");
		result.append(standstill);
		result.append(", n1: ");
		result.append(n1);
		result.append(", n2: ");
		result.append(n2);
		result.append(", n3: ");
		result.append(n3);
		result.append(", n4: ");
		result.append(n4);
		result.append(", n5: ");
		result.append(n5);
		result.append(", n6: ");
		result.append(n6);
		result.append(", n7: ");
		result.append(n7);
		result.append(", n8: ");
		result.append(n8);
		result.append(", proximitySwitchStandstill: ");
		result.append(proximitySwitchStandstill);
		result.append(", n9: ");
		result.append(n9);
		result.append(", n10: ");
		result.append(n10);
		result.append(", n11: ");
		result.append(n11);
		result.append(", n12: ");
		result.append(n12);
		result.append(", n13: ");
		result.append(n13);
		result.append(", n14: ");
		result.append(n14);
		result.append(", n15: ");
		result.append(n15);
		result.append(", n16: ");
		result.append(n16);
		result.append(", deactivation: ");
		result.append(deactivation);
		result.append(')');
		return result.toString();
	}
}
