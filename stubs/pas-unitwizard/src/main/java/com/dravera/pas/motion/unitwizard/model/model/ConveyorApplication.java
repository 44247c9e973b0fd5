/*
 * Stand-in for the PAS motion unit wizard's model library: a model object of its EMF package
 * (see ModelPackage), with the members the mpnoz configurator calls.
 */
package com.dravera.pas.motion.unitwizard.model.model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/** A conveyor driven by the axis. */
public class ConveyorApplication extends DynamicEObjectImpl {

	ConveyorApplication(EClass eClass) {
		super(eClass);
	}

	public float getDiameter() {
		return (Float) eGet(eClass().getEStructuralFeature("diameter"));
	}
}
