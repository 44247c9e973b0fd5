/*
 * Stand-in for the PAS motion unit wizard's model library: a model object of its EMF package
 * (see ModelPackage), with the members the mpnoz configurator calls.
 */
package com.dravera.pas.motion.unitwizard.model.model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/** The application the axis drives. */
public class ApplicationData extends DynamicEObjectImpl {

	ApplicationData(EClass eClass) {
		super(eClass);
	}

	public ConveyorApplication getConveyorApplication() {
		return (ConveyorApplication) eGet(eClass().getEStructuralFeature("conveyorApplication"));
	}
}
