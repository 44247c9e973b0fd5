/*
 * Model interface for one component in a list, tied to a Library, a list of Device objects, a
 * component name, a localized name and a modified date.
 */
package com.dravera.ie.pascal.componentlist;

import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ComponentListEntry extends EObject {

	Library getLibrary();

	void setLibrary(Library value);

	EList<Device> getDevice();

	String getComponentName();

	void setComponentName(String value);

	Date getModifiedDate();

	void setModifiedDate(Date value);

	boolean isExistInLibrary();

	void setExistInLibrary(boolean value);

	/**
	 * Follows the EMF unsettable pattern: after an unset, isSetExistInLibrary reports false.
	 */
	void unsetExistInLibrary();

	boolean isSetExistInLibrary();

	String getLocalizedName();

	void setLocalizedName(String value);

}
