/*
 * Model interface for a device identified by a string, with an unsettable existInLibrary flag.
 */
package com.dravera.ie.pascal.componentlist;

import org.eclipse.emf.ecore.EObject;

public interface Device extends EObject {

	String getDeviceIdentifier();

	void setDeviceIdentifier(String value);

	boolean isExistInLibrary();

	void setExistInLibrary(boolean value);

	void unsetExistInLibrary();

	boolean isSetExistInLibrary();

}
