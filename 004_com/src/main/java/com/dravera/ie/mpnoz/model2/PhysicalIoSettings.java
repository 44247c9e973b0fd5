/*
 * Settings of one physical input or output as an EMF object: connection type, short detection, an
 * int test pulse type, set-as-reset and opposite-IO-type flags, a hardware IO name and localised
 * equipment ids.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface PhysicalIoSettings extends EObject {
	ConnectionType2 getConnectionType();

	void setConnectionType(ConnectionType2 connectionType);

	/**
	 * @return Returns the detection of shorts
	 */
	boolean isDetectionOfShorts();

	void setDetectionOfShorts(boolean value);

	int getTestPulseType();

	void setTestPulseType(int value);

	boolean isSetAsReset();

	void setSetAsReset(boolean value);

	String getHardwareIOName();

	void setHardwareIOName(String value);

	/**
	 * Equipment ids have no setter and are exposed only as a list.
	 */
	EList<LocalisedText> getHardwareEquipId();

	boolean isOppositeIOtype();

	void setOppositeIOtype(boolean value);
}
