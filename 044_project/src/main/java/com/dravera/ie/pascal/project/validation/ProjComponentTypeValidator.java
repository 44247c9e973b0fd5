package com.dravera.ie.pascal.project.validation;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.ProjComponentType}.
 */
public interface ProjComponentTypeValidator {
	/**
	 * Declares a boolean check for a whole project component, plus one per value: library name, id
	 * and version, device, selected ids and names, constraints, language, group key, component set
	 * and function. Each method takes the value's own type.
	 */
	boolean validate();

	boolean validateDeviceManufacturerName(String value);

	boolean validateDeviceLibraryId(String value);

	boolean validateDeviceLibraryName(String value);

	boolean validateDeviceLibraryVersion(String value);

	boolean validateDevice(Device value);

	boolean validateSelectedDeviceId(String value);

	/**
	 * Raw EList, so the element type is not checked at compile time.
	 */
	boolean validateSelectedConstraints(EList value);

	boolean validateLanguage(Language value);

	boolean validateSelectedDeviceName(String value);

	boolean validateSelectedSubsystemName(String value);

	boolean validateSelectedManufacturerName(String value);

	boolean validateGroupKey(String value);

	boolean validateDeviceName(String value);

	boolean validateComponent(DeviceSet value);

	boolean validateFunction(Function value);
}
