/*
 * Stand-in for the PAS motion unit wizard's model library: a model object of its EMF package
 * (see ModelPackage), with the members the mpnoz configurator calls.
 */
package com.dravera.pas.motion.unitwizard.model.model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/** A length unit under its internal and its shown (external) name. */
public class Unit extends DynamicEObjectImpl {

	Unit(EClass eClass) {
		super(eClass);
	}

	public String getExternal() {
		return (String) eGet(eClass().getEStructuralFeature("external"));
	}

	public void setInternal(String internal) {
		eSet(eClass().getEStructuralFeature("internal"), internal);
	}

	public void setExternal(String external) {
		eSet(eClass().getEStructuralFeature("external"), external);
	}

	public void setDegUnit(boolean degUnit) {
		eSet(eClass().getEStructuralFeature("degUnit"), degUnit);
	}
}
