package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object {@link com.dravera.ie.mpnoz.model2.GroupDiagMessage}.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.SwitchOffDelayGroup#getLogicType <em>Logic Type</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.SwitchOffDelayGroup#getElementData <em>Element Data</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.SwitchOffDelayGroup#isSwitchOffDelayEnabled <em>Switch Off Delay Enabled</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.SwitchOffDelayGroup#getSwitchOffDelayRange <em>Switch Off Delay Range</em>}</li>
 * </ul>
 */
public class SwitchOffDelayGroup extends BlockImpl implements com.dravera.ie.mpnoz.model2.GroupDiagMessage {
	/**
	 * The default value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected static final LogicGateType defaultLogicType = LogicGateType.AND2;

	/**
	 * The cached value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected LogicGateType logicType = defaultLogicType;

	/**
	 * The cached value of the '{@link #getElementData() <em>Element Data</em>}' containment reference list.
	 * @see #getElementData()
	 */
	protected EList<com.dravera.ie.mpnoz.model2.ElementIdData> elementData;

	/**
	 * The default value of the '{@link #isSwitchOffDelayEnabled() <em>Switch Off Delay Enabled</em>}' attribute.
	 * @see #isSwitchOffDelayEnabled()
	 */
	protected static final boolean defaultSwitchOffDelayEnabled = false;

	/**
	 * The cached value of the '{@link #isSwitchOffDelayEnabled() <em>Switch Off Delay Enabled</em>}' attribute.
	 * @see #isSwitchOffDelayEnabled()
	 */
	protected boolean switchOffDelayEnabled = defaultSwitchOffDelayEnabled;

	/**
	 * The default value of the '{@link #getSwitchOffDelayRange() <em>Switch Off Delay Range</em>}' attribute.
	 * @see #getSwitchOffDelayRange()
	 */
	protected static final int defaultSwitchOffDelayRange = 0;

	/**
	 * The cached value of the '{@link #getSwitchOffDelayRange() <em>Switch Off Delay Range</em>}' attribute.
	 * @see #getSwitchOffDelayRange()
	 */
	protected int switchOffDelayRange = defaultSwitchOffDelayRange;

	/**
	 * Feature IDs 15 to 18 cover logic type, element data, delay flag and delay range; other IDs
	 * go to BlockImpl.
	 */
	protected SwitchOffDelayGroup() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.groupDiagMessageClass;
	}

	@Override
	public LogicGateType getLogicType() {
		return logicType;
	}

	@Override
	public void setLogicType(LogicGateType newLogicType) {
		LogicGateType oldLogicType = logicType;
		// Null is replaced by AND2, so the logic type is never null through this setter.
		logicType = newLogicType == null ? defaultLogicType : newLogicType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
	}

	@Override
	public EList<com.dravera.ie.mpnoz.model2.ElementIdData> getElementData() {
		// The list is created on first access, so elementData stays null until then. It is a
		// containment list with feature ID 16: an element added here is taken from its previous
		// container.
		if (elementData == null)
			elementData = new EObjectContainmentEList<com.dravera.ie.mpnoz.model2.ElementIdData>(com.dravera.ie.mpnoz.model2.ElementIdData.class, this, 16);
		return elementData;
	}

	@Override
	public boolean isSwitchOffDelayEnabled() {
		return switchOffDelayEnabled;
	}

	@Override
	public void setSwitchOffDelayEnabled(boolean newSwitchOffDelayEnabled) {
		boolean oldSwitchOffDelayEnabled = switchOffDelayEnabled;
		switchOffDelayEnabled = newSwitchOffDelayEnabled;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldSwitchOffDelayEnabled, switchOffDelayEnabled));
	}

	@Override
	public int getSwitchOffDelayRange() {
		return switchOffDelayRange;
	}

	@Override
	public void setSwitchOffDelayRange(int newSwitchOffDelayRange) {
		int oldSwitchOffDelayRange = switchOffDelayRange;
		switchOffDelayRange = newSwitchOffDelayRange;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldSwitchOffDelayRange, switchOffDelayRange));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 16:
				// Called when a contained element leaves this list; basicRemove takes it out
				// without sending the inverse call back to the element.
				return ((InternalEList<?>)getElementData()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 15:
				return getLogicType();
			case 16:
				// Returns the live list, so changes to it change this object directly.
				return getElementData();
			case 17:
				return isSwitchOffDelayEnabled();
			case 18:
				return getSwitchOffDelayRange();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 15:
				setLogicType((LogicGateType)newValue);
				return;
			case 16:
				// Replaces the whole content: the list is cleared first, then every element of the
				// given collection is added in its order.
				getElementData().clear();
				getElementData().addAll((Collection<? extends com.dravera.ie.mpnoz.model2.ElementIdData>)newValue);
				return;
			case 17:
				setSwitchOffDelayEnabled((Boolean)newValue);
				return;
			case 18:
				setSwitchOffDelayRange((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 15:
				setLogicType(defaultLogicType);
				return;
			case 16:
				// Unset empties the list but keeps the list object.
				getElementData().clear();
				return;
			case 17:
				setSwitchOffDelayEnabled(defaultSwitchOffDelayEnabled);
				return;
			case 18:
				setSwitchOffDelayRange(defaultSwitchOffDelayRange);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 15:
				return logicType != defaultLogicType;
			case 16:
				// Checking for null first avoids creating the list; an empty list reads as not
				// set, the same as one never created.
				return elementData != null && !elementData.isEmpty();
			case 17:
				return switchOffDelayEnabled != defaultSwitchOffDelayEnabled;
			case 18:
				// A delay range of 0 reads as not set.
				return switchOffDelayRange != defaultSwitchOffDelayRange;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// The element list is not part of this text.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (logicType: ");
		result.append(logicType);
		result.append(", switchOffDelayEnabled: ");
		result.append(switchOffDelayEnabled);
		result.append(", switchOffDelayRange: ");
		result.append(switchOffDelayRange);
		result.append(')');
		return result.toString();
	}

}
