/*
 * Holds three string attributes, crc32, crc32Origin and version, plus a single reference to a
 * LanguageManufacturer.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.ecore.EObject;

public interface LanguageLibrary extends EObject {
	String getCrc32();

	void setCrc32(String value);

	String getCrc32Origin();

	void setCrc32Origin(String value);

	String getVersion();

	void setVersion(String value);

	LanguageManufacturer getManufacturer();

	void setManufacturer(LanguageManufacturer value);
}
