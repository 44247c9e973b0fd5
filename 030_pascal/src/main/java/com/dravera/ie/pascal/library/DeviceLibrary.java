/*
 * The root of a device library. It holds a manufacturer, a CRC string, a format version, an
 * editable flag and a library type.
 */
package com.dravera.ie.pascal.library;

import org.eclipse.emf.ecore.EObject;

/**
 * The library model object DeviceLibrary.
 */
public interface DeviceLibrary extends EObject {
	Manufacturer getManufacturer();

	void setManufacturer(Manufacturer newManufacturer);

	String getCrc32();

	void setCrc32(String newCrc32);

	FormatVersion getVersion();

	void setVersion(FormatVersion newVersion);

	/**
	 * The version can be unset, which isSetVersion reports separately from holding a value.
	 */
	void unsetVersion();

	boolean isSetVersion();

	boolean isEditable();

	void setEditable(boolean newEditable);

	LibraryType getLibraryType();

	void setLibraryType(LibraryType newLibraryType);

}
