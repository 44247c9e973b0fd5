/*
 * Holds five string attributes (version, versionOrigin, name, dbfilename, dbfilenameOrigin) and
 * one reference to a Language, each with a getter and setter.
 */
package com.dravera.ie.pascal.languagelibrary;

import org.eclipse.emf.ecore.EObject;

public interface LanguageManufacturer extends EObject {
	String getVersion();

	void setVersion(String value);

	String getVersionOrigin();

	void setVersionOrigin(String value);

	String getName();

	void setName(String value);

	String getDbfilename();

	void setDbfilename(String value);

	String getDbfilenameOrigin();

	void setDbfilenameOrigin(String value);

	Language getLanguage();

	void setLanguage(Language value);
}
