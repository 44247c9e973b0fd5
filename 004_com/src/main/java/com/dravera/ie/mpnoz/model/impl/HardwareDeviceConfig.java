/*
 * Holds input-device settings as an EMF object: a configuration-data version, a contained list of
 * localised equipment IDs, an axis byte, a sensor type and a shear-pin monitoring flag. The scalar
 * setters notify listeners under feature IDs 0, 2, 3 and 4. ID 1 is the equipment-ID list, which
 * is created on first access and owns its elements. eGet, eSet, eUnset and eIsSet dispatch on the
 * same IDs. eInverseRemove keeps the list consistent when a contained element is detached from the
 * other side.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConfigDataVersion;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SensorType;
import com.dravera.ie.mpnoz.model2.InputDeviceSettings;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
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
 * The input device of a speed monitor: the configuration data version, the equipment IDs, the
 * axis, the sensor type and whether broken shear pins are monitored.
 */
public class HardwareDeviceConfig extends EObjectImpl implements InputDeviceSettings {

	protected static final ConfigDataVersion HARDWARE_CONFIGURATION_VERSION_EDEFAULT = ConfigDataVersion.CONFIG_DATA_MS1P_VERSION;

	protected ConfigDataVersion hardwareConfigurationVersion = HARDWARE_CONFIGURATION_VERSION_EDEFAULT;

	/**
	 * Stays null until getHardwareEquipId is first called; eIsSet and toString read the field
	 * directly, so they never force the list to be created.
	 */
	protected EList<LocalisedText> hardwareEquipId;

	protected static final byte AXIS_EDEFAULT = 0;

	/**
	 * Held as a signed byte, so only -128 to 127 fit.
	 */
	protected byte axis = AXIS_EDEFAULT;

	protected static final SensorType DEVICE_TYPE_EDEFAULT = SensorType.INCR_ENCODER;

	protected SensorType deviceType = DEVICE_TYPE_EDEFAULT;

	protected static final boolean MONITORING_BROKEN_SHEARPIN_EDEFAULT = false;

	protected boolean monitoringBrokenShearpin = MONITORING_BROKEN_SHEARPIN_EDEFAULT;


	protected HardwareDeviceConfig() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.inputDeviceSettingsClass;
	}

	@Override
	public ConfigDataVersion getHardwareConfigurationVersion() {
		return hardwareConfigurationVersion;
	}

	@Override
	public void setHardwareConfigurationVersion(ConfigDataVersion newHardwareConfigurationVersion) {
		final ConfigDataVersion oldHardwareConfigurationVersion = hardwareConfigurationVersion;
		hardwareConfigurationVersion = newHardwareConfigurationVersion;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldHardwareConfigurationVersion, hardwareConfigurationVersion));
		}
	}

	@Override
	public EList<LocalisedText> getHardwareEquipId() {
		if (hardwareEquipId == null) {
			// Because this object is the owner and 1 is the feature ID, the list is a containment
			// list: each added LocalisedText gets this object as its container, and adding one
			// that already has another container moves it here.
			hardwareEquipId = new EObjectContainmentEList<LocalisedText>(LocalisedText.class, this, 1);
		}
		return hardwareEquipId;
	}

	@Override
	public byte getAxis() {
		return axis;
	}

	@Override
	public void setAxis(byte newAxis) {
		final byte oldAxis = axis;
		axis = newAxis;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldAxis, axis));
		}
	}

	@Override
	public SensorType getDeviceType() {
		return deviceType;
	}

	@Override
	public void setDeviceType(SensorType newDeviceType) {
		final SensorType oldDeviceType = deviceType;
		deviceType = newDeviceType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldDeviceType, deviceType));
		}
	}

	@Override
	public boolean isMonitoringBrokenShearpin() {
		return monitoringBrokenShearpin;
	}

	@Override
	public void setMonitoringBrokenShearpin(boolean newMonitoringBrokenShearpin) {
		final boolean oldMonitoringBrokenShearpin = monitoringBrokenShearpin;
		monitoringBrokenShearpin = newMonitoringBrokenShearpin;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldMonitoringBrokenShearpin, monitoringBrokenShearpin));
		}
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// EMF calls this when a contained equipment-ID element is detached from its own side, for
		// example when it is moved to another container; basicRemove drops it from the list
		// without sending the inverse update back.
		switch (featureID) {
			case 1:
				return ((InternalEList<?>) getHardwareEquipId()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Feature 1 returns the live list, creating it if needed, so a caller's edits change this
		// object directly; the axis comes back as a boxed Byte.
		switch (featureID) {
			case 0:
				return getHardwareConfigurationVersion();
			case 1:
				return getHardwareEquipId();
			case 2:
				return getAxis();
			case 3:
				return getDeviceType();
			case 4:
				return isMonitoringBrokenShearpin();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setHardwareConfigurationVersion((ConfigDataVersion) newValue);
				return;
			case 1:
				// Replaces the contents by clearing and then adding all elements; newValue must be
				// a Collection of LocalisedText, and each added element becomes a contained child.
				getHardwareEquipId().clear();
				getHardwareEquipId().addAll((Collection<? extends LocalisedText>) newValue);
				return;
			case 2:
				// The cast needs a Byte: an Integer 3 throws ClassCastException, so callers must
				// pass (byte) 3.
				setAxis((Byte) newValue);
				return;
			case 3:
				setDeviceType((SensorType) newValue);
				return;
			case 4:
				setMonitoringBrokenShearpin((Boolean) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setHardwareConfigurationVersion(HARDWARE_CONFIGURATION_VERSION_EDEFAULT);
				return;
			case 1:
				// Unsetting empties the list but keeps the list object, and eIsSet treats an empty
				// list the same as one never created.
				getHardwareEquipId().clear();
				return;
			case 2:
				setAxis(AXIS_EDEFAULT);
				return;
			case 3:
				setDeviceType(DEVICE_TYPE_EDEFAULT);
				return;
			case 4:
				setMonitoringBrokenShearpin(MONITORING_BROKEN_SHEARPIN_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return hardwareConfigurationVersion != HARDWARE_CONFIGURATION_VERSION_EDEFAULT;
			case 1:
				// Null and empty both count as unset, so answering does not create the list.
				return hardwareEquipId != null && !hardwareEquipId.isEmpty();
			case 2:
				return axis != AXIS_EDEFAULT;
			case 3:
				return deviceType != DEVICE_TYPE_EDEFAULT;
			case 4:
				return monitoringBrokenShearpin != MONITORING_BROKEN_SHEARPIN_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}
		// The equipment-ID list is not printed; only the four scalar attributes appear.
		final StringBuilder result = new StringBuilder(super.toString());
		result.append(" (hardwareConfigurationVersion: ");
		result.append(hardwareConfigurationVersion);
		result.append(", axis: ");
		result.append(axis);
		result.append(", deviceType: ");
		result.append(deviceType);
		result.append(", monitoringBrokenShearpin: ");
		result.append(monitoringBrokenShearpin);
		result.append(')');
		return result.toString();
	}

}
