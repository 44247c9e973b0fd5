/*
 * Model interface that describes a library by its name, version and manufacturer name, all stored
 * as strings.
 */
package com.dravera.ie.pascal.componentlist;

import org.eclipse.emf.ecore.EObject;

public interface Library extends EObject {

	String getLibrary_name();

	void setLibrary_name(String value);

	String getLibrary_version();

	void setLibrary_version(String value);

	String getManufacturer_name();

	void setManufacturer_name(String value);

}
