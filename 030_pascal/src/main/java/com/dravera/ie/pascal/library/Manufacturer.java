/*
 * Declares the accessors of a manufacturer model object as paired getters and setters: plain
 * strings for name, DB file name, icon file name, URL and version, and typed values for language
 * information, device set, language and validation type.
 */
package com.dravera.ie.pascal.library;

import org.eclipse.emf.ecore.EObject;

/**
 * The library model object Manufacturer.
 */
public interface Manufacturer extends EObject {
	String getName();

	void setName(String newName);

	String getDBFileName();

	void setDBFileName(String newDBFileName);

	String getIconFileName();

	void setIconFileName(String newIconFileName);

	String getURL();

	void setURL(String newURL);

	LanguageInformation getInformation();

	void setInformation(LanguageInformation newInformation);

	DeviceSet getDevices();

	void setDevices(DeviceSet newDevices);

	Language getLanguage();

	void setLanguage(Language newLanguage);

	String getVersion();

	void setVersion(String newVersion);

	ValidationType getValidationType();

	void setValidationType(ValidationType newValidationType);

}
