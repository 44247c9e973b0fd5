/*
 * Stand-in for the PAS motion unit wizard's model library: a model object of its EMF package
 * (see ModelPackage), with the members the mpnoz configurator calls.
 */
package com.dravera.pas.motion.unitwizard.model.model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/** The data one run of the unit wizard collects for an axis. */
public class WizardData extends DynamicEObjectImpl {

	WizardData(EClass eClass) {
		super(eClass);
	}

	public ApplicationData getApplicationData() {
		return (ApplicationData) eGet(eClass().getEStructuralFeature("applicationData"));
	}
}
