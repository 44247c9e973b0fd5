/*
 * Creates each model object of the project package; eINSTANCE is built by
 * ProjectFactoryImpl.init() once, when this interface is first used.
 */
package com.dravera.ie.pascal.project;

import com.dravera.ie.pascal.project.impl.ProjectFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface ProjectFactory extends EFactory {

	ProjectFactory eINSTANCE = ProjectFactoryImpl.init();

	AssessmentType createAssessmentType();

	CCFType createCCFType();

	ConfiguredComponentType createConfiguredComponentType();

	ItemType createItemType();

	ProjectType createProjectType();

	SILAssessmentType createSILAssessmentType();

	ProjComponentType createProjComponentType();

	/**
	 * Picks the subtype from the approach string. As the tests check, "PL" gives SRFTypePL,
	 * lowercase "sil" gives SRFTypeSIL and "ISO" gives null; createSRPType also returns null for
	 * "ISO".
	 */
	SRFType createSRFType(String approch);

	SRFTypeSIL createSRFTypeSIL();

	SRFTypePL createSRFTypePL();

	SRPType createSRPType(String approch);

	SRPTypeSIL createSRPTypeSIL();

	SRPTypePL createSRPTypePL();

	VirtualChannel createVirtualChannel();

	Channel createChannel();

	Warning createWarning();

	ProjectStandard createProjectStandard();

	NumberOfOperations createNumberOfOperations();

	UnitValue createUnitValue();

	ProjectPackage getProjectPackage();
}
