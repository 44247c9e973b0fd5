/*
 * Creates the component list model objects and converts the format version data type to and from
 * its text form. create picks the object by the classifier ID of the requested class and throws
 * for any classifier it does not know. createFromString and convertToString handle only the
 * version type: they turn a dotted literal into a ComponentListVersion constant and back.
 */
package com.dravera.ie.pascal.componentlist.impl;

import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ComponentListVersion;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Factory of the component list model objects.
 */
public class ComponentListFactoryImpl extends EFactoryImpl implements ComponentListFactory {

	/**
	 * Returns the registered factory of the package, or a new one.
	 */
	public static ComponentListFactory init() {
		try {
			// A factory already registered for the package namespace is returned as is, so every
			// caller shares that one instance.
			ComponentListFactory theComponentListFactory = (ComponentListFactory) EPackage.Registry.INSTANCE
					.getEFactory(ComponentListPackage.eNS_URI);
			if (theComponentListFactory != null) {
				return theComponentListFactory;
			}
		} catch (Exception exception) {
			// A package that cannot be loaded yet gets a new factory below.
		}
		// Reached when no factory is registered or the registry lookup threw. Each call in that
		// case makes a separate instance.
		return new ComponentListFactoryImpl();
	}

	public ComponentListFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// Each model class maps to its own create method, and each call returns a new, empty
		// object.
		switch (eClass.getClassifierID()) {
		case ComponentListPackage.LIST_FOLDER:
			return createListFolder();
		case ComponentListPackage.COMPONENT_LISTS:
			return createComponentLists();
		case ComponentListPackage.COMPONENT_LIST:
			return createComponentList();
		case ComponentListPackage.LIST_ENTRY:
			return createListEntry();
		case ComponentListPackage.COMPONENT_LIST_ENTRY:
			return createComponentListEntry();
		case ComponentListPackage.LIBRARY:
			return createLibrary();
		case ComponentListPackage.DEVICE:
			return createDevice();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
		case ComponentListPackage.COMPONENT_LIST_VERSION:
			// The text from the file is looked up by literal: "1.7.2" gives V172. A literal with
			// no matching constant, such as "1.7.1", throws instead of returning null.
			ComponentListVersion result = ComponentListVersion.get(initialValue);
			if (result == null) {
				throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '"
						+ eDataType.getName() + "'");
			}
			return result;
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case ComponentListPackage.COMPONENT_LIST_VERSION:
			// toString of the version returns its dotted literal, so V172 is written as "1.7.2",
			// the same text createFromString reads back. A null value stays null.
			return instanceValue == null ? null : instanceValue.toString();
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public ListFolder createListFolder() {
		return new ListFolderImpl();
	}

	@Override
	public ComponentLists createComponentLists() {
		return new ComponentListsImpl();
	}

	@Override
	public ComponentList createComponentList() {
		return new ComponentListImpl();
	}

	@Override
	public ListEntry createListEntry() {
		return new ListEntryImpl();
	}

	@Override
	public ComponentListEntry createComponentListEntry() {
		return new ComponentListEntryImpl();
	}

	@Override
	public Library createLibrary() {
		return new LibraryImpl();
	}

	@Override
	public Device createDevice() {
		return new DeviceImpl();
	}

	@Override
	public ComponentListPackage getComponentListPackage() {
		return (ComponentListPackage) getEPackage();
	}
}
