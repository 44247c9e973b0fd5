package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object {@link com.dravera.ie.mpnoz.model2.HardwareConfiguration}.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.HardwareInfo#getHardwareType <em>Hardware Type</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.HardwareInfo#getHardwareVersion <em>Hardware Version</em>}</li>
 * </ul>
 */
public class HardwareInfo extends EObjectImpl implements com.dravera.ie.mpnoz.model2.HardwareConfiguration {
	/**
	 * The default value of the '{@link #getHardwareType() <em>Hardware Type</em>}' attribute.
	 * @see #getHardwareType()
	 */
	protected static final byte defaultHardwareType = 0;

	/**
	 * The cached value of the '{@link #getHardwareType() <em>Hardware Type</em>}' attribute.
	 * @see #getHardwareType()
	 */
	protected byte hardwareType = defaultHardwareType;

	/**
	 * The default value of the '{@link #getHardwareVersion() <em>Hardware Version</em>}' attribute.
	 * @see #getHardwareVersion()
	 */
	protected static final String defaultHardwareVersion = null;

	/**
	 * The cached value of the '{@link #getHardwareVersion() <em>Hardware Version</em>}' attribute.
	 * @see #getHardwareVersion()
	 */
	protected String hardwareVersion = defaultHardwareVersion;

	/**
	 * Feature IDs start at 0 because the class extends EObjectImpl directly: 0 is the hardware
	 * type, 1 the hardware version.
	 */
	protected HardwareInfo() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.hardwareConfigurationClass;
	}

	@Override
	public byte getHardwareType() {
		return hardwareType;
	}

	@Override
	public void setHardwareType(byte newHardwareType) {
		byte oldHardwareType = hardwareType;
		hardwareType = newHardwareType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldHardwareType, hardwareType));
	}

	@Override
	public String getHardwareVersion() {
		return hardwareVersion;
	}

	@Override
	public void setHardwareVersion(String newHardwareVersion) {
		String oldHardwareVersion = hardwareVersion;
		// Unlike the enum setters elsewhere, null is stored as given, which is also the default.
		hardwareVersion = newHardwareVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldHardwareVersion, hardwareVersion));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getHardwareType();
			case 1:
				return getHardwareVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// The cast needs a Byte; an Integer of the same value throws ClassCastException.
				setHardwareType((Byte)newValue);
				return;
			case 1:
				setHardwareVersion((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Resetting through the setter notifies listeners.
				setHardwareType(defaultHardwareType);
				return;
			case 1:
				setHardwareVersion(defaultHardwareVersion);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// A hardware type of 0 reads as not set.
				return hardwareType != defaultHardwareType;
			case 1:
				// With a null default this reduces to a null check: any non-null version counts as
				// set, and equals is never called on null.
				return defaultHardwareVersion == null ? hardwareVersion != null : !defaultHardwareVersion.equals(hardwareVersion);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (hardwareType: ");
		result.append(hardwareType);
		result.append(", hardwareVersion: ");
		// An unset version prints as "null".
		result.append(hardwareVersion);
		result.append(')');
		return result.toString();
	}

} //HardwareInfo
