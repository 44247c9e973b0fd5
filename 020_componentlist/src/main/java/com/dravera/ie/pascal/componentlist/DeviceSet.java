/*
 * Model interface for a named group that holds a list of Device objects.
 */
package com.dravera.ie.pascal.componentlist;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface DeviceSet extends EObject {
	String getName();

	void setName(String value);

	EList<Device> getDevice();

}
