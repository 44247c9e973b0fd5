package com.dravera.ie.pascal.shared.ui.dialogs;

import com.dravera.ie.pascal.common.util.StringUtil;

import org.eclipse.emf.common.util.EList;

/**
 * A wrapper class that groups the necessary attributes to uniquely identify a device use case instance.
 *
 */

public class DeviceUseCase {

	/** Name of the manufacturer. */
	private final String manufacturerName;

	/** Name of the library. */
	private final String libraryName;

	/** Version of the library. */
	private final String libraryVersion;

	/** Identifier of the device. */
	private final String deviceId;

	/** The constraints, represented by a string. */
	private final String constraints;

	/** The constraints, represented by a list. */
	private final EList constraintsAsList;

	/**
	 * Constructor.
	 * @param manufacturerName	The manufacturer name.
	 * @param libraryName		The library name.
	 * @param version			The version.
	 * @param deviceId			The identifier of the device.
	 * @param constraints		The constraints, represented by a string.
	 * @param constraintsAsList	The constraints, represented by a list.
	 */
	public DeviceUseCase(String manufacturerName, String libraryName, String version, String deviceId, String constraints, EList constraintsAsList) {
		this.manufacturerName = manufacturerName;
		this.libraryName = libraryName;
		this.libraryVersion = version;
		this.deviceId = deviceId;
		this.constraints = constraints;
		this.constraintsAsList = constraintsAsList;
	}

	/**
	 * Returns a string that represents the constraints.
	 * @return
	 */
	public String getConstraints() {
		return constraints;
	}

	/**
	 * Returns the device identifier.
	 * @return
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Returns the library name.
	 * @return
	 */
	public String getLibraryName() {
		return libraryName;
	}

	/**
	 * Returns the library version.
	 * @return
	 */
	public String getLibraryVersion() {
		return libraryVersion;
	}

	/**
	 * Returns the manufacturer name.
	 * @return
	 */
	public String getManufacturerName() {
		return manufacturerName;
	}

	/**
	 * Returns a list that represents the constraints.
	 * @return
	 */
	public EList getConstraintsAsList() {
		return constraintsAsList;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof DeviceUseCase) {
			DeviceUseCase duc = (DeviceUseCase) object;

			boolean equalManufacturers = (StringUtil.areStringsEqual(manufacturerName, duc.manufacturerName));
			boolean equalLibraryNames = (StringUtil.areStringsEqual(libraryName, duc.libraryName));
			boolean equalVersions = (StringUtil.areStringsEqual(libraryVersion, duc.libraryVersion));

			// Device id and constraints are compared with equals on this instance, so both must be
			// non-null here. Manufacturer, library name and version go through
			// StringUtil.areStringsEqual instead. The constraints list is not part of equality.
			if (constraints.equals(duc.constraints) && deviceId.equals(duc.deviceId) && equalManufacturers && equalLibraryNames && equalVersions) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Built only from manufacturer, library name and version, a subset of the fields equals
		// compares. Equal use cases therefore always hash alike. Use cases of different devices
		// from the same library share a hash, which stays correct but puts them in the same
		// bucket.
		int hashCode = (manufacturerName != null ? manufacturerName.hashCode() : 0) +
		(libraryName != null ? libraryName.hashCode() : 0) +
		(libraryVersion != null ? libraryVersion.hashCode() : 0);

		return hashCode;
	}
}
