/*
 * Model interface for a list entry holding ComponentListEntry children, a name, a group flag, a
 * component name, a modified date and an unsettable existInLibrary flag.
 */
package com.dravera.ie.pascal.componentlist;

import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ListEntry extends EObject {

	EList<ComponentListEntry> getComponent();

	String getName();

	void setName(String value);

	boolean isGroup();

	void setGroup(boolean value);

	String getComponentName();

	void setComponentName(String value);

	Date getModifiedDate();

	void setModifiedDate(Date value);

	boolean isExistInLibrary();

	void setExistInLibrary(boolean value);

	void unsetExistInLibrary();

	boolean isSetExistInLibrary();

}
