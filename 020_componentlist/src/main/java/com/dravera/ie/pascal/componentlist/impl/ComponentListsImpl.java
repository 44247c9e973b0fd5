package com.dravera.ie.pascal.componentlist.impl;

import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ComponentLists;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Lists</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class ComponentListsImpl extends ListFolderImpl implements ComponentLists {
	protected ComponentListsImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ComponentListPackage.Literals.COMPONENT_LISTS;
	}

} //ComponentListsImpl
