/*
 * Stand-in for the engineering tool export library: the base of its model objects, which keep
 * their values in the features of their class in EngtoolexportPackage.
 */
package com.dravera.common.engtoolexport.engtoolexport;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public abstract class ModelObject extends DynamicEObjectImpl {

	protected ModelObject(String className) {
		super((EClass) EngtoolexportPackage.eINSTANCE.getEClassifier(className));
	}

	protected Object get(String feature) {
		return eGet(eClass().getEStructuralFeature(feature));
	}

	protected void set(String feature, Object value) {
		eSet(eClass().getEStructuralFeature(feature), value);
	}
}
