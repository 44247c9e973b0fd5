/*
 * Creates library device sets through the EMF factory and fills their device feature;
 * createDeviceSet(EList) combines both steps in that order.
 */
package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class DeviceSetModelUtil {

	public static EObject createDeviceSet() {
		return LibraryFactory.eINSTANCE.createDeviceSet();
	}

	public static void setDevices(EObject deviceSet, EList<Device> devices) {
		// The whole list is set reflectively as one feature value, not added item by item.
		deviceSet.eSet(LibraryPackage.eINSTANCE.getDeviceSet_Device(), devices);
	}

	public static EObject createDeviceSet(EList<Device> devices) {
		EObject deviceSet = DeviceSetModelUtil.createDeviceSet();
		setDevices(deviceSet, devices);
		return deviceSet;
	}

}
