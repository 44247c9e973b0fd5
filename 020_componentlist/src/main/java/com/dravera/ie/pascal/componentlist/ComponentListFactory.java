/*
 * Declares the factory that creates each of seven model classes; eINSTANCE is filled by
 * ComponentListFactoryImpl.init() when the interface is first initialized.
 */
package com.dravera.ie.pascal.componentlist;

import com.dravera.ie.pascal.componentlist.impl.ComponentListFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface ComponentListFactory extends EFactory {
	ComponentListFactory eINSTANCE = ComponentListFactoryImpl.init();

	ListFolder createListFolder();

	ComponentLists createComponentLists();

	ComponentList createComponentList();

	ListEntry createListEntry();

	ComponentListEntry createComponentListEntry();

	Library createLibrary();

	Device createDevice();

	ComponentListPackage getComponentListPackage();

}
