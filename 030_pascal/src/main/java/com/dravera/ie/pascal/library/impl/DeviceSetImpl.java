package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object DeviceSet. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LibraryPackage.
 */
public class DeviceSetImpl extends EObjectImpl implements DeviceSet {
	protected DeviceSetImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.DEVICE_SET;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<Device> getDevice() {
		return (EList<Device>) eDynamicGet(LibraryPackage.DEVICE_SET__DEVICE, LibraryPackage.Literals.DEVICE_SET__DEVICE, true, true);
	}
}
