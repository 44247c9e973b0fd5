/*
 * Holds a Constraints model object as an EMF object: five single LanguageConstraint slots, one per
 * hierarchy depth, plus a list of further LanguageConstraint children, all held by containment.
 * The typed setters keep the container link on both ends in step and gather every change
 * notification into one chain that is dispatched once per call. The reflective eGet, eSet, eUnset,
 * eIsSet and eInverseRemove methods route by feature ID, where IDs 0 to 4 stand for hierarchy1 to
 * hierarchy5 and 5 for the list. getHierarchy and both isNaConstraint methods read the slots by a
 * 1-based depth rather than by feature ID.
 */
package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;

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

/**
 * An implementation of the model object '<em><b>Constraints</b></em>'.
 *
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.library.impl.ConstraintsImpl#getHierarchy1
 * <em>Hierarchy1</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ConstraintsImpl#getHierarchy2
 * <em>Hierarchy2</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ConstraintsImpl#getHierarchy3
 * <em>Hierarchy3</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ConstraintsImpl#getHierarchy4
 * <em>Hierarchy4</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ConstraintsImpl#getHierarchy5
 * <em>Hierarchy5</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ConstraintsImpl#getConstraints
 * <em>Constraints</em>}</li>
 * </ul>
 * </p>
 */
public class ConstraintsImpl extends EObjectImpl implements Constraints {
	/**
	 * The cached value of the '{@link #getHierarchy1() <em>Hierarchy1</em>}'
	 * containment reference.
	 * @see #getHierarchy1()
	 */
	protected LanguageConstraint hierarchy1;

	/**
	 * The cached value of the '{@link #getHierarchy2() <em>Hierarchy2</em>}'
	 * containment reference.
	 * @see #getHierarchy2()
	 */
	protected LanguageConstraint hierarchy2;

	/**
	 * The cached value of the '{@link #getHierarchy3() <em>Hierarchy3</em>}'
	 * containment reference.
	 * @see #getHierarchy3()
	 */
	protected LanguageConstraint hierarchy3;

	/**
	 * The cached value of the '{@link #getHierarchy4() <em>Hierarchy4</em>}'
	 * containment reference.
	 * @see #getHierarchy4()
	 */
	protected LanguageConstraint hierarchy4;

	/**
	 * The cached value of the '{@link #getHierarchy5() <em>Hierarchy5</em>}'
	 * containment reference.
	 * @see #getHierarchy5()
	 */
	protected LanguageConstraint hierarchy5;

	/**
	 * The cached value of the '{@link #getConstraints() <em>Constraints</em>}'
	 * containment reference list.
	 * @see #getConstraints()
	 */
	protected EList<LanguageConstraint> constraints;

	protected ConstraintsImpl() {
		super();
	}

	/**
	 * Gives EMF reflection the CONSTRAINTS EClass, against which the feature IDs 0 to 5 used in
	 * this class are numbered.
	 */
	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.CONSTRAINTS;
	}

	@Override
	public LanguageConstraint getHierarchy1() {
		return hierarchy1;
	}

	/**
	 * Changes only the field and leaves the child's container link to the caller, which is
	 * setHierarchy1 or eInverseRemove. When listeners need it, a SET notification for feature 0
	 * with old and new values either starts the chain, if msgs is null, or is appended to it. The
	 * caller must dispatch the returned chain.
	 */
	public NotificationChain basicSetHierarchy1(LanguageConstraint newHierarchy1, NotificationChain msgs) {
		LanguageConstraint oldHierarchy1 = hierarchy1;
		hierarchy1 = newHierarchy1;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0,
					oldHierarchy1, newHierarchy1);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setHierarchy1(LanguageConstraint newHierarchy1) {
		// Identity comparison: setting the very same object again skips all containment
		// bookkeeping, yet the else branch still sends a SET notification whose old and new values
		// are equal.
		if (newHierarchy1 != hierarchy1) {
			NotificationChain msgs = null;
			if (hierarchy1 != null) {
				// The old child is detached first. The -1 is -1 minus feature ID 0, the form EMF
				// uses to name this container's feature from the child's side.
				msgs = ((InternalEObject) hierarchy1).eInverseRemove(this,
						-1, null, msgs);
			}
			if (newHierarchy1 != null) {
				// Makes this object the new child's container. If the child sat in another
				// container, EMF takes it out of there first and adds those notifications to msgs.
				msgs = ((InternalEObject) newHierarchy1).eInverseAdd(this,
						-1, null, msgs);
			}
			// The field changes only after detach and attach, and all of the notifications
			// gathered so far go out in one dispatch, so listeners see the finished state.
			msgs = basicSetHierarchy1(newHierarchy1, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newHierarchy1,
					newHierarchy1));
		}
	}

	@Override
	public LanguageConstraint getHierarchy2() {
		return hierarchy2;
	}

	public NotificationChain basicSetHierarchy2(LanguageConstraint newHierarchy2, NotificationChain msgs) {
		LanguageConstraint oldHierarchy2 = hierarchy2;
		hierarchy2 = newHierarchy2;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1,
					oldHierarchy2, newHierarchy2);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setHierarchy2(LanguageConstraint newHierarchy2) {
		// Same steps as setHierarchy1, for feature ID 1, whose inverse ID is -2.
		if (newHierarchy2 != hierarchy2) {
			NotificationChain msgs = null;
			if (hierarchy2 != null) {
				msgs = ((InternalEObject) hierarchy2).eInverseRemove(this,
						-2, null, msgs);
			}
			if (newHierarchy2 != null) {
				msgs = ((InternalEObject) newHierarchy2).eInverseAdd(this,
						-2, null, msgs);
			}
			msgs = basicSetHierarchy2(newHierarchy2, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newHierarchy2,
					newHierarchy2));
		}
	}

	@Override
	public LanguageConstraint getHierarchy3() {
		return hierarchy3;
	}

	public NotificationChain basicSetHierarchy3(LanguageConstraint newHierarchy3, NotificationChain msgs) {
		LanguageConstraint oldHierarchy3 = hierarchy3;
		hierarchy3 = newHierarchy3;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2,
					oldHierarchy3, newHierarchy3);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setHierarchy3(LanguageConstraint newHierarchy3) {
		// Same steps as setHierarchy1, for feature ID 2, whose inverse ID is -3.
		if (newHierarchy3 != hierarchy3) {
			NotificationChain msgs = null;
			if (hierarchy3 != null) {
				msgs = ((InternalEObject) hierarchy3).eInverseRemove(this,
						-3, null, msgs);
			}
			if (newHierarchy3 != null) {
				msgs = ((InternalEObject) newHierarchy3).eInverseAdd(this,
						-3, null, msgs);
			}
			msgs = basicSetHierarchy3(newHierarchy3, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newHierarchy3,
					newHierarchy3));
		}
	}

	@Override
	public LanguageConstraint getHierarchy4() {
		return hierarchy4;
	}

	public NotificationChain basicSetHierarchy4(LanguageConstraint newHierarchy4, NotificationChain msgs) {
		LanguageConstraint oldHierarchy4 = hierarchy4;
		hierarchy4 = newHierarchy4;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3,
					oldHierarchy4, newHierarchy4);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setHierarchy4(LanguageConstraint newHierarchy4) {
		// Same steps as setHierarchy1, for feature ID 3, whose inverse ID is -4.
		if (newHierarchy4 != hierarchy4) {
			NotificationChain msgs = null;
			if (hierarchy4 != null) {
				msgs = ((InternalEObject) hierarchy4).eInverseRemove(this,
						-4, null, msgs);
			}
			if (newHierarchy4 != null) {
				msgs = ((InternalEObject) newHierarchy4).eInverseAdd(this,
						-4, null, msgs);
			}
			msgs = basicSetHierarchy4(newHierarchy4, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newHierarchy4,
					newHierarchy4));
		}
	}

	@Override
	public LanguageConstraint getHierarchy5() {
		return hierarchy5;
	}

	public NotificationChain basicSetHierarchy5(LanguageConstraint newHierarchy5, NotificationChain msgs) {
		LanguageConstraint oldHierarchy5 = hierarchy5;
		hierarchy5 = newHierarchy5;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4,
					oldHierarchy5, newHierarchy5);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setHierarchy5(LanguageConstraint newHierarchy5) {
		// Same steps as setHierarchy1, for feature ID 4, whose inverse ID is -5.
		if (newHierarchy5 != hierarchy5) {
			NotificationChain msgs = null;
			if (hierarchy5 != null) {
				msgs = ((InternalEObject) hierarchy5).eInverseRemove(this,
						-5, null, msgs);
			}
			if (newHierarchy5 != null) {
				msgs = ((InternalEObject) newHierarchy5).eInverseAdd(this,
						-5, null, msgs);
			}
			msgs = basicSetHierarchy5(newHierarchy5, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newHierarchy5,
					newHierarchy5));
		}
	}

	@Override
	public EList<LanguageConstraint> getConstraints() {
		// The list is created on first access, so an object whose list was never read holds none.
		if (constraints == null) {
			// The 5 is the list's feature ID. Adding an element makes this object its container,
			// and removing it clears that link.
			constraints = new EObjectContainmentEList<LanguageConstraint>(LanguageConstraint.class, this,
					5);
		}
		return constraints;
	}

	/**
	 * <p>
	 * Directly uses the given index or hierarchy depth to get the constraints
	 * requested.
	 * </p>
	 */
	@Override
	public LanguageConstraint getHierarchy(final int hierarchyDepth) {

		// Depths are 1-based while feature IDs are 0-based, so depth 1 reads hierarchy1, which is
		// feature 0.
		switch (hierarchyDepth) {
		case 1:
			return getHierarchy1();
		case 2:
			return getHierarchy2();
		case 3:
			return getHierarchy3();
		case 4:
			return getHierarchy4();
		case 5:
			return getHierarchy5();
		// Any depth outside 1 to 5, including 0 and negatives, yields null.
		default:
			return null;
		}
	}

	/**
	 * <p>
	 * Returns true if the given hierarchy depth is not set while a deeper
	 * depth below 5 is set.<br>
	 * e.g.<br>
	 * N/A, SIL_2 will return true.<br>
	 * N/A, CAT_2 will return true.<br>
	 * D, N/A will return false.<br>
	 * SIL_3, SIL_2 will return false.
	 * </p>
	 */
	@Override
	public boolean isNaConstraint(final int hierarchyDepth) {
		// Because the loop stops below MAX, hierarchy5 is never checked as a deeper depth, and a
		// depth of 5 or more returns false at once.
		final int MAX = 5;
		// Example: with hierarchy1 null and hierarchy2 set, depth 1 gives true. With hierarchy4
		// null, depth 4 gives false, since the loop starts at 5 and does not run. A depth of 0
		// reads null from getHierarchy and then checks depths 1 to 4.
		if (getHierarchy(hierarchyDepth) == null && hierarchyDepth < MAX) {
			for (int n = hierarchyDepth + 1; n < MAX; n++) {
				if (getHierarchy(n) != null) return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * <p>
	 * Returns true if the given hierarchy depth and a deeper depth below 5 both
	 * have a constraint for the given language.
	 * </p>
	 */
	@Override
	public boolean isNaConstraint(final int hierarchyDepth, final Language language) {
		final int MAX = 5;
		// Unlike the overload above, this one asks for a constraint at the given depth itself and
		// at some deeper depth from depth + 1 to 4, both looked up per language through
		// ConstraintsModelUtil. Example: if depths 2 and 3 both yield a constraint, depth 2 gives
		// true, while depth 4 always gives false because the loop is empty.
		if (ConstraintsModelUtil.getConstraint(language, getHierarchy(hierarchyDepth)) != null && hierarchyDepth < MAX) {
			for (int n = hierarchyDepth + 1; n < MAX; n++) {
				if (ConstraintsModelUtil.getConstraint(language, getHierarchy(n)) != null) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * EMF calls this when a contained child leaves this object, for example when it is added to
	 * another container. The slot is cleared through basicSet alone, since the child already
	 * handles its own side, and the notification joins msgs for the caller to dispatch.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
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
			// basicRemove takes the child out of the list without calling back into it, so the
			// removal does not run twice.
			return ((InternalEList<?>) getConstraints()).basicRemove(otherEnd, msgs);
		}
		// Feature IDs this class does not know are left to EObjectImpl.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * resolve and coreType are not used for IDs 0 to 5, and any other ID goes to the superclass.
	 */
	@Override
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

	/**
	 * The unchecked cast is needed because the reflective API passes the new list contents as a
	 * plain Object.
	 */
	@SuppressWarnings("unchecked")
	@Override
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
			// Replaces the whole list: it is emptied first and then filled from newValue, so the
			// old children lose their container.
			getConstraints().clear();
			getConstraints().addAll((Collection<? extends LanguageConstraint>) newValue);
			return;

		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Goes through the public setters with null, so the old child is detached and
		// notifications are sent just as for a normal set.
		switch (featureID) {
		case 0:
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

	@Override
	public boolean eIsSet(int featureID) {
		// The single slots count as set when they are non-null.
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
			// The list counts as set only when it exists and is non-empty, so an empty list
			// reports unset, just as one never created.
			return constraints != null && !constraints.isEmpty();

		}
		return super.eIsSet(featureID);
	}

} // ConstraintsImpl
