package com.dravera.ie.pascal.library.service.impl;

import com.dravera.ie.pascal.library.DeviceLibrary;

/**
 * Generic wrapper object to send an export location together with the
 * RequestObject.
 */
public class ExportObject {

	private DeviceLibrary library;

	private String exportLocation;

	public ExportObject(Object library, String exportLocation) {
		// Anything that is not a DeviceLibrary, null included, leaves library null and does not
		// throw.
		if (library instanceof DeviceLibrary) {
			this.setLibrary((DeviceLibrary) library);
		}
		// The export location is stored as given, with no check.
		this.exportLocation = exportLocation;
	}

	/**
	 * @return the library
	 */
	public DeviceLibrary getLibrary() {
		return library;
	}

	/**
	 * @param library
	 *            the library to set
	 */
	public void setLibrary(DeviceLibrary library) {
		this.library = library;
	}

	/**
	 * @return the exportLocation
	 */
	public String getExportLocation() {
		return exportLocation;
	}

	/**
	 * @param exportLocation
	 *            the exportLocation to set
	 */
	public void setExportLocation(String exportLocation) {
		this.exportLocation = exportLocation;
	}

}
