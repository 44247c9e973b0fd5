/*
 * Checks the project model end to end. A PL project with one safety function and one subsystem is
 * saved to a .psc file in a temporary folder and loaded back, and the approach strings given to
 * the factory are checked. Each test builds its own resource set with the project resource factory
 * registered for the .psc extension.
 */
package com.dravera.ie.pascal.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.project.util.ProjectResourceFactoryImpl;

import java.io.File;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectResourceTest {

	/**
	 * Gives each test a fresh directory that JUnit deletes when the test ends.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ResourceSet resourceSet() {
		ResourceSet set = new ResourceSetImpl();
		// Registering by extension lets createResource and getResource pick the project factory
		// for any URI that ends in .psc.
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("psc", new ProjectResourceFactoryImpl());
		return set;
	}

	/** A new PL project with one safety function and a subsystem is saved as .psc and read back. */
	@Test
	public void newProjectWithSafetyFunctionSavesAndLoads() throws Exception {
		ProjectType project = ProjectFactory.eINSTANCE.createProjectType();
		project.setName("Press");
		// The literal "1.9.0" is written here and checked again after loading.
		project.setFileVersion(ProjectVersion.LATEST_PROJECT_VERSION.getLiteral());
		ProjectStandard standard = ProjectFactory.eINSTANCE.createProjectStandard();
		standard.setClassificationType("PL");
		standard.setStandard(PLStandards.PL_3.getLiteral());
		project.setProjectStandard(standard);
		SRFType srf = ProjectFactory.eINSTANCE.createSRFType("PL");
		srf.setName("Guard door");
		srf.setSrfTargetLevelMethod(TargetLevelMethodEnum.MANUAL);
		srf.getSRP().add(ProjectFactory.eINSTANCE.createSRPType("PL"));
		project.getSRF().add(srf);

		URI uri = URI.createFileURI(new File(folder.getRoot(), "Press.psc").getAbsolutePath());
		Resource resource = resourceSet().createResource(uri);
		resource.getContents().add(project);
		resource.save(null);

		// A second resource set, separate from the saving one, makes this load read the file from
		// disk instead of returning the resource the first set already holds.
		ProjectType loaded = (ProjectType) resourceSet().getResource(uri, true).getContents().get(0);
		assertEquals("Press", loaded.getName());
		assertEquals("1.9.0", loaded.getFileVersion());
		assertEquals(PLStandards.PL_3.getLiteral(), loaded.getProjectStandard().getStandard());
		assertEquals(1, loaded.getSRF().size());
		SRFType loadedSrf = loaded.getSRF().get(0);
		// The concrete subtype chosen by createSRFType("PL") survives the save and load, as does
		// the SRPTypePL subtype checked below.
		assertTrue(loadedSrf instanceof SRFTypePL);
		assertEquals("Guard door", loadedSrf.getName());
		assertEquals(TargetLevelMethodEnum.MANUAL, loadedSrf.getSrfTargetLevelMethod());
		assertTrue(loadedSrf.getSRP().get(0) instanceof SRPTypePL);
	}

	/** Only "PL" and "SIL" name an approach; anything else gives no safety function. */
	@Test
	public void unknownApproachCreatesNothing() {
		// Shows that lowercase "sil" is accepted as the SIL approach.
		assertTrue(ProjectFactory.eINSTANCE.createSRFType("sil") instanceof SRFTypeSIL);
		assertNull(ProjectFactory.eINSTANCE.createSRFType("ISO"));
		assertNull(ProjectFactory.eINSTANCE.createSRPType("ISO"));
	}
}
