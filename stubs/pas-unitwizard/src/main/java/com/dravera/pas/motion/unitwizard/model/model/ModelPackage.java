/*
 * Stand-in for the PAS motion unit wizard's model library: the EMF package of the wizard data that
 * the mpnoz configurator stores per equipment and axis (wizard.data files, XMI). It holds the
 * classes and features the configurator reads and writes.
 */
package com.dravera.pas.motion.unitwizard.model.model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The unit wizard model: WizardData holds ApplicationData, which holds a ConveyorApplication;
 * Unit names a length unit.
 */
public class ModelPackage extends EPackageImpl {

	/** The namespace that the configurator maps to this package when it reads a wizard.data file. */
	public static final String eNS_URI = "http://www.dravera.com/pas/motion/unitwizard/model/1.0.0";

	public static final ModelPackage eINSTANCE = new ModelPackage();

	private ModelPackage() {
		setName("model");
		setNsPrefix("model");
		setNsURI(eNS_URI);
		EClass conveyor = addClass("ConveyorApplication");
		addAttribute(conveyor, "diameter", EcorePackage.Literals.EFLOAT);
		addContainment(addClass("ApplicationData"), "conveyorApplication", conveyor);
		addContainment(addClass("WizardData"), "applicationData", getEClassifier("ApplicationData"));
		EClass unit = addClass("Unit");
		addAttribute(unit, "internal", EcorePackage.Literals.ESTRING);
		addAttribute(unit, "external", EcorePackage.Literals.ESTRING);
		addAttribute(unit, "degUnit", EcorePackage.Literals.EBOOLEAN);
		setEFactoryInstance(ModelFactory.eINSTANCE);
		Registry.INSTANCE.put(eNS_URI, this);
	}

	private EClass addClass(String name) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		getEClassifiers().add(eClass);
		return eClass;
	}

	private static void addAttribute(EClass owner, String name, EClassifier type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
	}

	private static void addContainment(EClass owner, String name, EClassifier type) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(true);
		owner.getEStructuralFeatures().add(reference);
	}
}
