/*
 * Holds one speed-monitor model object: a logic gate type plus four child objects (axis data,
 * speeds, activated outputs and input device settings), all with EMF change notification. Each
 * child setter detaches the old child and attaches the new one through the children's inverse
 * calls. It then stores the field through its basicSet method and gathers every notification in
 * one chain that is dispatched once at the end. The reflective methods eGet, eSet, eUnset and
 * eIsSet map feature IDs 15 to 19 onto these accessors and pass other IDs to BlockImpl.
 * eInverseRemove lets a child clear its slot here when the link is broken from the child's side.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.AxisData;
import com.dravera.ie.mpnoz.model2.InputDeviceSettings;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.SpeedMonitor;
import com.dravera.ie.mpnoz.model2.SpeedMonitorActivatedOutputs;
import com.dravera.ie.mpnoz.model2.Speeds;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * The feature IDs used throughout must match the numbering of the EClass returned by eStaticClass,
 * since the reflective methods switch on the bare numbers.
 */
public class AxisConfig extends BlockImpl implements SpeedMonitor {
	
	// Feature IDs: 15 logicType, 16 axisData, 17 speeds, 18 activatedOutputs, 19 inputDeviceSettings
	protected static final LogicGateType DEFAULT_LOGIC_TYPE = LogicGateType.AND2;
	/**
	 * setLogicType turns null into DEFAULT_LOGIC_TYPE, so eIsSet(15) only has to compare against
	 * that constant.
	 */
	protected LogicGateType logicType = DEFAULT_LOGIC_TYPE;
	/**
	 * The four reference fields start null, which is what eIsSet treats as unset and what eUnset
	 * restores.
	 */
	protected AxisData axisData;
	protected Speeds speeds;
	protected SpeedMonitorActivatedOutputs activatedOutputs;
	protected InputDeviceSettings inputDeviceSettings;

	
	/**
	 * Protected, so instances are created by same-package code or subclasses; every field already
	 * holds its initial value here.
	 */
	protected AxisConfig() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Binds this object to speedMonitorClass, whose feature order the IDs 15–19 below must
		// follow.
		return MacroPackageFields.speedMonitorClass;
	}

	@Override
	public LogicGateType getLogicType() {
		return logicType;
	}

	@Override
	public void setLogicType(LogicGateType newLogicType) {
		LogicGateType oldLogicType = logicType;
		// A null argument is replaced by the default, e.g. setLogicType(null) while another type
		// is held stores AND2 and reports old type → AND2.
		logicType = newLogicType == null ? DEFAULT_LOGIC_TYPE : newLogicType;
		// The notification is built only when adapters listen, and it goes out even if the value
		// did not change.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
	}

	@Override
	public AxisData getAxisData() {
		return axisData;
	}

	/**
	 * Stores the field without touching the child's inverse link and adds its SET notification to
	 * msgs, starting a new chain when msgs is null; the caller must dispatch the returned chain.
	 */
	public NotificationChain basicSetAxisData(AxisData newAxisData, NotificationChain msgs) {
		AxisData oldAxisData = axisData;
		axisData = newAxisData;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 16, oldAxisData, newAxisData);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}
	
	@Override
	public void setAxisData(AxisData newAxisData) {
		// Reference comparison: only a different object runs the detach, attach and store
		// sequence.
		if (newAxisData != axisData) {
			NotificationChain msgs = null;
			// The old child is released first, then the new one attached, and only then is the
			// field written, so the notifications of all three steps land in one chain and go out
			// together in the single dispatch below.
			if (axisData != null)
				msgs = ((InternalEObject)axisData).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 16, null, msgs);
			if (newAxisData != null)
				msgs = ((InternalEObject)newAxisData).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 16, null, msgs);
			msgs = basicSetAxisData(newAxisData, msgs);
			// msgs stays null when no adapter needed notifying and the inverse calls returned
			// none.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, newAxisData, newAxisData));
	}

	@Override
	public Speeds getSpeeds() {
		return speeds;
	}

	public NotificationChain basicSetSpeeds(Speeds newSpeeds, NotificationChain msgs) {
		Speeds oldSpeeds = speeds;
		speeds = newSpeeds;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 17, oldSpeeds, newSpeeds);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSpeeds(Speeds newSpeeds) {
		// Same detach, attach, store, dispatch order as setAxisData, with feature 17 used both for
		// the notification and the inverse link.
		if (newSpeeds != speeds) {
			NotificationChain msgs = null;
			if (speeds != null)
				msgs = ((InternalEObject)speeds).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 17, null, msgs);
			if (newSpeeds != null)
				msgs = ((InternalEObject)newSpeeds).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 17, null, msgs);
			msgs = basicSetSpeeds(newSpeeds, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, newSpeeds, newSpeeds));
	}

	@Override
	public SpeedMonitorActivatedOutputs getActivatedOutputs() {
		return activatedOutputs;
	}

	public NotificationChain basicSetActivatedOutputs(SpeedMonitorActivatedOutputs newActivatedOutputs, NotificationChain msgs) {
		SpeedMonitorActivatedOutputs oldActivatedOutputs = activatedOutputs;
		activatedOutputs = newActivatedOutputs;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 18, oldActivatedOutputs, newActivatedOutputs);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setActivatedOutputs(SpeedMonitorActivatedOutputs newActivatedOutputs) {
		// Same order as setAxisData, here under feature 18.
		if (newActivatedOutputs != activatedOutputs) {
			NotificationChain msgs = null;
			if (activatedOutputs != null)
				msgs = ((InternalEObject)activatedOutputs).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 18, null, msgs);
			if (newActivatedOutputs != null)
				msgs = ((InternalEObject)newActivatedOutputs).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 18, null, msgs);
			msgs = basicSetActivatedOutputs(newActivatedOutputs, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, newActivatedOutputs, newActivatedOutputs));
	}

	@Override
	public InputDeviceSettings getInputDeviceSettings() {
		return inputDeviceSettings;
	}

	public NotificationChain basicSetInputDeviceSettings(InputDeviceSettings newInputDeviceSettings, NotificationChain msgs) {
		InputDeviceSettings oldInputDeviceSettings = inputDeviceSettings;
		inputDeviceSettings = newInputDeviceSettings;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 19, oldInputDeviceSettings, newInputDeviceSettings);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setInputDeviceSettings(InputDeviceSettings newInputDeviceSettings) {
		// Same order as setAxisData, here under feature 19.
		if (newInputDeviceSettings != inputDeviceSettings) {
			NotificationChain msgs = null;
			if (inputDeviceSettings != null)
				msgs = ((InternalEObject)inputDeviceSettings).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 19, null, msgs);
			if (newInputDeviceSettings != null)
				msgs = ((InternalEObject)newInputDeviceSettings).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 19, null, msgs);
			msgs = basicSetInputDeviceSettings(newInputDeviceSettings, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, newInputDeviceSettings, newInputDeviceSettings));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Reached when a child's link to this object is undone from the child's side; each case
		// only clears the field through basicSet and makes no call back into the child, since the
		// child has already dropped its end.
		switch (featureID) {
		case 16:
			return basicSetAxisData(null, msgs);
		case 17:
			return basicSetSpeeds(null, msgs);
		case 18:
			return basicSetActivatedOutputs(null, msgs);
		case 19:
			return basicSetInputDeviceSettings(null, msgs);
		}
		// Every other ID, 15 included, goes to BlockImpl.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Returns the stored objects themselves; resolve and coreType play no part for IDs 15–19.
		switch (featureID) {
		case 15:
			return getLogicType();
		case 16:
			return getAxisData();
		case 17:
			return getSpeeds();
		case 18:
			return getActivatedOutputs();
		case 19:
			return getInputDeviceSettings();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// newValue is cast to the feature's type, so a value of the wrong type throws
		// ClassCastException. null passes through, which for 15 stores the default type and for
		// 16–19 detaches the current child.
		switch (featureID) {
		case 15:
			setLogicType((LogicGateType) newValue);
			return;
		case 16:
			setAxisData((AxisData) newValue);
			return;
		case 17:
			setSpeeds((Speeds) newValue);
			return;
		case 18:
			setActivatedOutputs((SpeedMonitorActivatedOutputs) newValue);
			return;
		case 19:
			setInputDeviceSettings((InputDeviceSettings) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Each case restores the initial value through the normal setter, so listeners and inverse
		// links are updated as for any other change.
		switch (featureID) {
		case 15:
			setLogicType(DEFAULT_LOGIC_TYPE);
			return;
		case 16:
			setAxisData((AxisData)null);
			return;
		case 17:
			setSpeeds((Speeds)null);
			return;
		case 18:
			setActivatedOutputs((SpeedMonitorActivatedOutputs)null);
			return;
		case 19:
			setInputDeviceSettings((InputDeviceSettings)null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 15:
			// Because the default is stored for null, setting AND2 explicitly also reads as not
			// set.
			return logicType != DEFAULT_LOGIC_TYPE;
		case 16:
			return axisData != null;
		case 17:
			return speeds != null;
		case 18:
			return activatedOutputs != null;
		case 19:
			return inputDeviceSettings != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies fall back to the superclass text.
		if (eIsProxy()) return super.toString();

		// Only logicType is appended; the four child references do not appear in the text.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (logicType: ");
		result.append(logicType);
		result.append(')');
		return result.toString();
	}
}
