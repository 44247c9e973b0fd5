/*
 * Holds a single node with five optional LanguageConstraint references, hierarchy1 to hierarchy5,
 * plus a list of LanguageConstraint objects, and owns each of them as their EMF container. Feature
 * IDs 0 to 5 tie the typed getters and setters to the reflective eGet, eSet, eUnset and eIsSet
 * switches, so both paths read and write the same fields. A public setter changes the containment
 * links first, then stores the value through the matching basicSet method, and only then
 * dispatches the collected notifications. When a contained object is detached elsewhere, EMF calls
 * eInverseRemove, which clears the field or list entry without calling back into the child.
 */
package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.Constraints;
import com.dravera.ie.pascal.languagelibrary.LanguageConstraint;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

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

// Feature IDs: 0-4 are hierarchy1..hierarchy5, 5 is the constraints list.
public class ConstraintsImpl extends EObjectImpl implements Constraints {
	/**
	 * Each hierarchy field is a contained reference that starts as null; eIsSet treats null as
	 * unset, and only the setter or eInverseRemove changes it.
	 */
	protected LanguageConstraint hierarchy1;

	protected LanguageConstraint hierarchy2;

	protected LanguageConstraint hierarchy3;

	protected LanguageConstraint hierarchy4;

	protected LanguageConstraint hierarchy5;

	protected ConstraintsImpl() {
		super();
	}

	/**
	 * The EClass returned here is what the reflective EMF machinery uses to map the feature IDs 0
	 * to 5 to this class's features.
	 */
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.CONSTRAINTS;
	}

	public LanguageConstraint getHierarchy1() {
		return hierarchy1;
	}

	/**
	 * Stores the new value without touching either object's container link, so it is meant for
	 * setHierarchy1 and eInverseRemove, which handle those links themselves. If listeners exist, a
	 * SET notification for feature 0 starts a new chain when msgs is null or is appended to the
	 * given chain; the caller must dispatch the returned chain.
	 */
	public NotificationChain basicSetHierarchy1(LanguageConstraint newHierarchy1,
			NotificationChain msgs) {
		LanguageConstraint oldHierarchy1 = hierarchy1;
		hierarchy1 = newHierarchy1;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					0, oldHierarchy1, newHierarchy1);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Setting a different value first detaches the old constraint (eInverseRemove with
	 * EOPPOSITE_FEATURE_BASE - 0), then attaches the new one with this object as its container,
	 * then stores it, so that every notification from the three steps goes out in one dispatch at
	 * the end. For example, replacing A with B when listeners exist yields the notifications from
	 * A's removal and B's attachment plus a SET from A to B.
	 */
	public void setHierarchy1(LanguageConstraint newHierarchy1) {
		if (newHierarchy1 != hierarchy1) {
			NotificationChain msgs = null;
			if (hierarchy1 != null)
				msgs = ((InternalEObject) hierarchy1).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
						- 0, null, msgs);
			if (newHierarchy1 != null)
				msgs = ((InternalEObject) newHierarchy1).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
						- 0, null, msgs);
			msgs = basicSetHierarchy1(newHierarchy1, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else {
			// Setting the same value again changes nothing, but listeners still get a SET
			// notification whose old and new values are identical.
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET,
						0, newHierarchy1, newHierarchy1));
		}
	}

	public LanguageConstraint getHierarchy2() {
		return hierarchy2;
	}

	/**
	 * Same pattern as basicSetHierarchy1, but reports feature ID 1.
	 */
	public NotificationChain basicSetHierarchy2(LanguageConstraint newHierarchy2,
			NotificationChain msgs) {
		LanguageConstraint oldHierarchy2 = hierarchy2;
		hierarchy2 = newHierarchy2;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					1, oldHierarchy2, newHierarchy2);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same steps as setHierarchy1; the containment opposite ID is EOPPOSITE_FEATURE_BASE - 1, so
	 * it matches feature 1.
	 */
	public void setHierarchy2(LanguageConstraint newHierarchy2) {
		if (newHierarchy2 != hierarchy2) {
			NotificationChain msgs = null;
			if (hierarchy2 != null)
				msgs = ((InternalEObject) hierarchy2).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
						- 1, null, msgs);
			if (newHierarchy2 != null)
				msgs = ((InternalEObject) newHierarchy2).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
						- 1, null, msgs);
			msgs = basicSetHierarchy2(newHierarchy2, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET,
						1, newHierarchy2, newHierarchy2));
		}
	}

	public LanguageConstraint getHierarchy3() {
		return hierarchy3;
	}

	/**
	 * Same pattern as basicSetHierarchy1, with feature ID 2.
	 */
	public NotificationChain basicSetHierarchy3(LanguageConstraint newHierarchy3,
			NotificationChain msgs) {
		LanguageConstraint oldHierarchy3 = hierarchy3;
		hierarchy3 = newHierarchy3;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					2, oldHierarchy3, newHierarchy3);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same steps as setHierarchy1, using feature 2 and EOPPOSITE_FEATURE_BASE - 2.
	 */
	public void setHierarchy3(LanguageConstraint newHierarchy3) {
		if (newHierarchy3 != hierarchy3) {
			NotificationChain msgs = null;
			if (hierarchy3 != null)
				msgs = ((InternalEObject) hierarchy3).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
						- 2, null, msgs);
			if (newHierarchy3 != null)
				msgs = ((InternalEObject) newHierarchy3).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
						- 2, null, msgs);
			msgs = basicSetHierarchy3(newHierarchy3, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET,
						2, newHierarchy3, newHierarchy3));
		}
	}

	public LanguageConstraint getHierarchy4() {
		return hierarchy4;
	}

	/**
	 * Same pattern as basicSetHierarchy1, with feature ID 3.
	 */
	public NotificationChain basicSetHierarchy4(LanguageConstraint newHierarchy4,
			NotificationChain msgs) {
		LanguageConstraint oldHierarchy4 = hierarchy4;
		hierarchy4 = newHierarchy4;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					3, oldHierarchy4, newHierarchy4);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same steps as setHierarchy1, using feature 3 and EOPPOSITE_FEATURE_BASE - 3.
	 */
	public void setHierarchy4(LanguageConstraint newHierarchy4) {
		if (newHierarchy4 != hierarchy4) {
			NotificationChain msgs = null;
			if (hierarchy4 != null)
				msgs = ((InternalEObject) hierarchy4).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
						- 3, null, msgs);
			if (newHierarchy4 != null)
				msgs = ((InternalEObject) newHierarchy4).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
						- 3, null, msgs);
			msgs = basicSetHierarchy4(newHierarchy4, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET,
						3, newHierarchy4, newHierarchy4));
		}
	}

	public LanguageConstraint getHierarchy5() {
		return hierarchy5;
	}

	/**
	 * Same pattern as basicSetHierarchy1, with feature ID 4.
	 */
	public NotificationChain basicSetHierarchy5(LanguageConstraint newHierarchy5,
			NotificationChain msgs) {
		LanguageConstraint oldHierarchy5 = hierarchy5;
		hierarchy5 = newHierarchy5;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					4, oldHierarchy5, newHierarchy5);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same steps as setHierarchy1, using feature 4 and EOPPOSITE_FEATURE_BASE - 4.
	 */
	public void setHierarchy5(LanguageConstraint newHierarchy5) {
		if (newHierarchy5 != hierarchy5) {
			NotificationChain msgs = null;
			if (hierarchy5 != null)
				msgs = ((InternalEObject) hierarchy5).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
						- 4, null, msgs);
			if (newHierarchy5 != null)
				msgs = ((InternalEObject) newHierarchy5).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
						- 4, null, msgs);
			msgs = basicSetHierarchy5(newHierarchy5, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET,
						4, newHierarchy5, newHierarchy5));
		}
	}

	/**
	 * Stays null until getConstraints is first called.
	 */
	protected EList constraints;

	/**
	 * The list is created on first access as a containment list for feature 5 that accepts only
	 * LanguageConstraint, so adding an element makes this object its container.
	 */
	public EList getConstraints() {
		if (constraints == null) {
			constraints = new EObjectContainmentEList(LanguageConstraint.class, this,
					5);
		}
		return constraints;
	}

	/**
	 * Called when a contained child is detached from this object. Cases 0 to 4 null the matching
	 * field through basicSet, so no second inverse call is made. Case 5 drops the child from the
	 * list with basicRemove for the same reason. Any other ID goes to the superclass.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
			NotificationChain msgs) {
		switch (featureID) {
			case 0:
				return basicSetHierarchy1(null, msgs);
			case 1:
				return basicSetHierarchy2(null, msgs);
			case 2:
				return basicSetHierarchy3(null, msgs);
			case 3:
				return basicSetHierarchy4(null, msgs);
			case 4:
				return basicSetHierarchy5(null, msgs);
			case 5:
				return ((InternalEList) getConstraints()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The resolve and coreType flags are ignored for these features; feature 5 returns the live
	 * list and creates it if needed.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getHierarchy1();
			case 1:
				return getHierarchy2();
			case 2:
				return getHierarchy3();
			case 3:
				return getHierarchy4();
			case 4:
				return getHierarchy5();
			case 5:
				return getConstraints();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setHierarchy1((LanguageConstraint) newValue);
				return;
			case 1:
				setHierarchy2((LanguageConstraint) newValue);
				return;
			case 2:
				setHierarchy3((LanguageConstraint) newValue);
				return;
			case 3:
				setHierarchy4((LanguageConstraint) newValue);
				return;
			case 4:
				setHierarchy5((LanguageConstraint) newValue);
				return;
			case 5:
				// Replaces the whole list: clearing first means the result holds exactly the given
				// collection, and a value that is not a Collection fails at the cast.
				getConstraints().clear();
				getConstraints().addAll((Collection) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Unsetting goes through the public setter with null, so the old constraint is
				// detached and listeners are notified.
				setHierarchy1((LanguageConstraint) null);
				return;
			case 1:
				setHierarchy2((LanguageConstraint) null);
				return;
			case 2:
				setHierarchy3((LanguageConstraint) null);
				return;
			case 3:
				setHierarchy4((LanguageConstraint) null);
				return;
			case 4:
				setHierarchy5((LanguageConstraint) null);
				return;
			case 5:
				getConstraints().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return hierarchy1 != null;
			case 1:
				return hierarchy2 != null;
			case 2:
				return hierarchy3 != null;
			case 3:
				return hierarchy4 != null;
			case 4:
				return hierarchy5 != null;
			case 5:
				// An empty list counts as unset, so reading getConstraints alone, which creates an
				// empty list, leaves this false.
				return constraints != null && !constraints.isEmpty();
		}
		return super.eIsSet(featureID);
	}

}
