/*
 * Stand-in for the PAS motion unit wizard's model library: the factory of its model objects, also
 * used by EMF when it reads a wizard.data file or copies a WizardData.
 */
package com.dravera.pas.motion.unitwizard.model.model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class ModelFactory extends EFactoryImpl {

	public static final ModelFactory eINSTANCE = new ModelFactory();

	ModelFactory() {
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getName()) {
		case "WizardData":
			return new WizardData(eClass);
		case "ApplicationData":
			return new ApplicationData(eClass);
		case "ConveyorApplication":
			return new ConveyorApplication(eClass);
		case "Unit":
			return new Unit(eClass);
		default:
			return super.create(eClass);
		}
	}

	public WizardData createWizardData() {
		return (WizardData) create((EClass) ModelPackage.eINSTANCE.getEClassifier("WizardData"));
	}

	public Unit createUnit() {
		return (Unit) create((EClass) ModelPackage.eINSTANCE.getEClassifier("Unit"));
	}
}
