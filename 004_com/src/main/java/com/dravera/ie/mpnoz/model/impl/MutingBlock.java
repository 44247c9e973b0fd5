package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.MutingSensor;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link #getLogicType <em>Logic Type</em>}</li>
 *   <li>{@link #getMutingType <em>Muting Type</em>}</li>
 *   <li>{@link #getSimultaneity <em>Simultaneity</em>}</li>
 *   <li>{@link #getMutingTime <em>Muting Time</em>}</li>
 *   <li>{@link #isMutingActive <em>Muting Active</em>}</li>
 * </ul>
 * </p>
 */
public class MutingBlock extends BlockImpl implements MutingSensor {
	/**
	 * The default value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected static final LogicGateType LOGIC_TYPE_EDEFAULT = LogicGateType.AND2;

	/**
	 * The cached value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected LogicGateType logicType = LOGIC_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getMutingType() <em>Muting Type</em>}' attribute.
	 * @see #getMutingType()
	 */
	protected static final MutingPattern MUTING_TYPE_EDEFAULT = MutingPattern.PARALLEL;

	/**
	 * The cached value of the '{@link #getMutingType() <em>Muting Type</em>}' attribute.
	 * @see #getMutingType()
	 */
	protected MutingPattern mutingType = MUTING_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getSimultaneity() <em>Simultaneity</em>}' attribute.
	 * @see #getSimultaneity()
	 */
	protected static final double SIMULTANEITY_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getSimultaneity() <em>Simultaneity</em>}' attribute.
	 * @see #getSimultaneity()
	 */
	protected double simultaneity = SIMULTANEITY_EDEFAULT;

	/**
	 * The default value of the '{@link #getMutingTime() <em>Muting Time</em>}' attribute.
	 * @see #getMutingTime()
	 */
	protected static final int MUTING_TIME_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getMutingTime() <em>Muting Time</em>}' attribute.
	 * @see #getMutingTime()
	 */
	protected int mutingTime = MUTING_TIME_EDEFAULT;

	/**
	 * The default value of the '{@link #isMutingActive() <em>Muting Active</em>}' attribute.
	 * @see #isMutingActive()
	 */
	protected static final boolean MUTING_ACTIVE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isMutingActive() <em>Muting Active</em>}' attribute.
	 * @see #isMutingActive()
	 */
	protected boolean mutingActive = MUTING_ACTIVE_EDEFAULT;

	protected MutingBlock() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.mutingSensorClass;
	}

	public LogicGateType getLogicType() {
		return logicType;
	}

	/**
	 * A null type falls back to AND2, so logicType is never null.
	 */
	public void setLogicType(LogicGateType newLogicType) {
		LogicGateType oldLogicType = logicType;
		logicType = newLogicType == null ? LOGIC_TYPE_EDEFAULT : newLogicType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
	}

	public MutingPattern getMutingType() {
		return mutingType;
	}

	/**
	 * A null pattern falls back to PARALLEL, which lets eIsSet compare enums by identity.
	 */
	public void setMutingType(MutingPattern newMutingType) {
		MutingPattern oldMutingType = mutingType;
		mutingType = newMutingType == null ? MUTING_TYPE_EDEFAULT : newMutingType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldMutingType, mutingType));
	}

	public double getSimultaneity() {
		return simultaneity;
	}

	/**
	 * No range check is made; any double, including negative values and NaN, is stored as given.
	 */
	public void setSimultaneity(double newSimultaneity) {
		double oldSimultaneity = simultaneity;
		simultaneity = newSimultaneity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldSimultaneity, simultaneity));
	}

	public int getMutingTime() {
		return mutingTime;
	}

	/**
	 * No range check is made; negative times are stored as given.
	 */
	public void setMutingTime(int newMutingTime) {
		int oldMutingTime = mutingTime;
		mutingTime = newMutingTime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldMutingTime, mutingTime));
	}

	public boolean isMutingActive() {
		return mutingActive;
	}

	public void setMutingActive(boolean newMutingActive) {
		boolean oldMutingActive = mutingActive;
		mutingActive = newMutingActive;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, oldMutingActive, mutingActive));
	}

	/**
	 * IDs 15 to 19 must match the ones in the setters' notifications; other IDs go to super.
	 * Primitive values come back boxed.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 15:
				return getLogicType();
			case 16:
				return getMutingType();
			case 17:
				return getSimultaneity();
			case 18:
				return getMutingTime();
			case 19:
				return isMutingActive();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 15:
				setLogicType((LogicGateType)newValue);
				return;
			case 16:
				setMutingType((MutingPattern)newValue);
				return;
			// These casts unbox, so a null newValue for features 17 to 19 throws
			// NullPointerException. Use eUnset to restore a default.
			case 17:
				setSimultaneity((Double)newValue);
				return;
			case 18:
				setMutingTime((Integer)newValue);
				return;
			case 19:
				setMutingActive((Boolean)newValue);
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
				setMutingType(MUTING_TYPE_EDEFAULT);
				return;
			case 17:
				setSimultaneity(SIMULTANEITY_EDEFAULT);
				return;
			case 18:
				setMutingTime(MUTING_TIME_EDEFAULT);
				return;
			case 19:
				setMutingActive(MUTING_ACTIVE_EDEFAULT);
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
				return mutingType != MUTING_TYPE_EDEFAULT;
			case 17:
				// A plain != on double means -0.0 reports unset because it equals 0.0, while NaN
				// always reports set.
				return simultaneity != SIMULTANEITY_EDEFAULT;
			case 18:
				return mutingTime != MUTING_TIME_EDEFAULT;
			case 19:
				return mutingActive != MUTING_ACTIVE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy prints only the base form, because its attributes have not been resolved.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (logicType: ");
		result.append(logicType);
		result.append(", mutingType: ");
		result.append(mutingType);
		result.append(", simultaneity: ");
		result.append(simultaneity);
		result.append(", mutingTime: ");
		result.append(mutingTime);
		result.append(", mutingActive: ");
		result.append(mutingActive);
		result.append(')');
		return result.toString();
	}

}
