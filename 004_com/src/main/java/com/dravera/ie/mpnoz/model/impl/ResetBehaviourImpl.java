package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ResetType;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.ResetBehaviour;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Reset Behaviour</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.ResetBehaviourImpl#isResetSet <em>Reset Set</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.ResetBehaviourImpl#getResetType <em>Reset Type</em>}</li>
 * </ul>
 */
public class ResetBehaviourImpl extends EObjectImpl implements ResetBehaviour {
	/**
	 * The default value of the '{@link #isResetSet() <em>Reset Set</em>}' attribute.
	 * @see #isResetSet()
	 */
	protected static final boolean RESET_SET_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isResetSet() <em>Reset Set</em>}' attribute.
	 * @see #isResetSet()
	 */
	protected boolean resetSet = RESET_SET_EDEFAULT;

	/**
	 * The default value of the '{@link #getResetType() <em>Reset Type</em>}' attribute.
	 * @see #getResetType()
	 */
	protected static final ResetType RESET_TYPE_EDEFAULT = ResetType.AUTOMATIC;

	/**
	 * The cached value of the '{@link #getResetType() <em>Reset Type</em>}' attribute.
	 * @see #getResetType()
	 */
	protected ResetType resetType = RESET_TYPE_EDEFAULT;

	protected ResetBehaviourImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// IDs 0 and 1 belong to this class alone, since it extends EObjectImpl rather than
		// BlockImpl.
		return MacroPackageFields.resetBehaviourClass;
	}

	@Override
	public boolean isResetSet() {
		return resetSet;
	}

	@Override
	public void setResetSet(boolean newResetSet) {
		boolean oldResetSet = resetSet;
		resetSet = newResetSet;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldResetSet, resetSet));
	}

	@Override
	public ResetType getResetType() {
		return resetType;
	}

	@Override
	public void setResetType(ResetType newResetType) {
		ResetType oldResetType = resetType;
		// Null is stored as AUTOMATIC, so resetType is never null. Passing null while another type
		// is set notifies a change to AUTOMATIC.
		resetType = newResetType == null ? RESET_TYPE_EDEFAULT : newResetType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldResetType, resetType));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return isResetSet();
			case 1:
				return getResetType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// Unboxing null throws NullPointerException. Unlike resetType, resetSet has no
				// null fallback.
				setResetSet((Boolean)newValue);
				return;
			case 1:
				setResetType((ResetType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setResetSet(RESET_SET_EDEFAULT);
				return;
			case 1:
				// Gives the same result as setResetType(null).
				setResetType(RESET_TYPE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return resetSet != RESET_SET_EDEFAULT;
			case 1:
				// Choosing AUTOMATIC explicitly cannot be told apart from never setting it. Both
				// report unset.
				return resetType != RESET_TYPE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (resetSet: ");
		result.append(resetSet);
		result.append(", resetType: ");
		result.append(resetType);
		result.append(')');
		return result.toString();
	}

} //ResetBehaviourImpl
