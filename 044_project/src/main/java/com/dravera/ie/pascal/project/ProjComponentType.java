/*
 * Ties a configured component to its library device: the manufacturer, library name and library
 * version it came from, the resolved Device reference, the selected device id, name and subsystem,
 * the chosen constraints and the Language.
 */
package com.dravera.ie.pascal.project;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ProjComponentType extends EObject {
	String getDeviceManufacturerName();

	void setDeviceManufacturerName(String newDeviceManufacturerName);

	String getDeviceLibraryName();

	void setDeviceLibraryName(String newDeviceLibraryName);

	String getDeviceLibraryVersion();

	void setDeviceLibraryVersion(String newDeviceLibraryVersion);

	Device getDevice();

	void setDevice(Device newDevice);

	/**
	 * Follows the EMF pattern of taking a NotificationChain in and handing it back so the caller
	 * can dispatch the gathered notifications; unsetDevice below is the plain form.
	 */
	NotificationChain basicUnsetDevice(NotificationChain msgs);

	void unsetDevice();

	boolean isSetDevice();

	String getSelectedDeviceId();

	void setSelectedDeviceId(String newSelectedDeviceId);

	EList<String> getSelectedConstraints();

	Language getLanguage();

	void setLanguage(Language newLanguage);

	String getSelectedDeviceName();

	void setSelectedDeviceName(String newSelectedDeviceName);

	String getSelectedSubsystemName();

	void setSelectedSubsystemName(String newSelectedSubsystemName);

	String getName();

	String getName(String prefix);
}
