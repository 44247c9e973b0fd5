/*
 * Settings of an input device as an EMF object: a configuration version and sensor type taken from
 * the enumlibrary enums, a byte axis, a broken-shearpin monitoring flag and localised equipment
 * ids.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConfigDataVersion;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SensorType;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface InputDeviceSettings extends EObject {
	ConfigDataVersion getHardwareConfigurationVersion();

	/**
	 * Takes the same ConfigDataVersion type the getter returns, written fully qualified.
	 */
	void setHardwareConfigurationVersion(
			com.dravera.ie.mpnoz.middleware.enumlibrary.ConfigDataVersion hardwareConfigurationVersion);

	/**
	 * Equipment ids have no setter and are exposed only as a list.
	 */
	EList<LocalisedText> getHardwareEquipId();

	byte getAxis();

	void setAxis(byte value);

	SensorType getDeviceType();

	void setDeviceType(com.dravera.ie.mpnoz.middleware.enumlibrary.SensorType value);

	boolean isMonitoringBrokenShearpin();

	void setMonitoringBrokenShearpin(boolean value);
}
