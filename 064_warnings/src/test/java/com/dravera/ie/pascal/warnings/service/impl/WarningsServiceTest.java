package com.dravera.ie.pascal.warnings.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.Warning;
import com.dravera.ie.pascal.warnings.resources.WarningsMessages;
import com.dravera.ie.pascal.warnings.view.PAScalSRCFwarningManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class WarningsServiceTest {

	private static SRFType safetyFunction(String standard, String... subsystemTypes) {
		ProjectType project = ProjectFactory.eINSTANCE.createProjectType();
		project.setName("Press");
		ProjectStandard projectStandard = ProjectFactory.eINSTANCE.createProjectStandard();
		projectStandard.setClassificationType(standard);
		projectStandard.setStandard(PLStandards.PL_3.getLiteral());
		project.setProjectStandard(projectStandard);
		SRFType srf = ProjectFactory.eINSTANCE.createSRFType(standard);
		srf.setName("Guard door");
		for (String type : subsystemTypes) {
			SRPType srp = ProjectFactory.eINSTANCE.createSRPType(standard);
			srp.setTypeName(type);
			srp.setNumberOfcomponents("One");
			srf.getSRP().add(srp);
		}
		project.getSRF().add(srf);
		return srf;
	}

	private static List<Integer> ids(SRFType srf) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Warning warning : srf.getWarning()) {
			ids.add(warning.getWarningId());
		}
		return ids;
	}

	/** The service computes the warnings of a safety function and gives their texts. */
	@Test
	public void outputBeforeInputIsAnInvalidArchitecture() {
		WarningsService service = new WarningsService();
		SRFType srf = safetyFunction("PL", "Output", "Input");
		service.setCurrentProject((ProjectType) srf.eContainer());
		service.updateWarnings(srf);

		assertTrue(ids(srf).contains(PAScalSRCFwarningManager.WARNING_ID_1));
		Warning first = srf.getWarning().get(0);
		assertEquals(WarningsMessages.PAScalSRCFwarningManager_Variant1_ErrorMessage, service.getWarningText(first));

		// computed again from scratch, not added to the warnings of the last run
		int count = srf.getWarning().size();
		service.updateWarnings(srf);
		assertEquals(count, srf.getWarning().size());
	}

	/** Input, logic, output is a valid chain; a SIL subsystem without a component is unassigned. */
	@Test
	public void validChainWithEmptySubsystemsWarnsOfUnassignedSubsystems() {
		WarningsService service = new WarningsService();
		SRFType srf = safetyFunction("SIL", "Input", "Logic", "Output");
		service.setCurrentProject((ProjectType) srf.eContainer());
		service.updateWarnings(srf);

		List<Integer> ids = ids(srf);
		assertTrue(!ids.contains(PAScalSRCFwarningManager.WARNING_ID_1));
		assertEquals(1, ids.size());
		assertEquals(PAScalSRCFwarningManager.WARNING_ID_3, (int) ids.get(0));
		assertTrue(service.getWarningText(srf.getWarning().get(0)).startsWith(
				WarningsMessages.ConfigurationRules_The_SRCF_contains_unassigned_subsystems.split("\\{")[0]));
	}

	/** A channel below 3a gives warning 7 and a category-4 channel below 30a warning 20, each once. */
	@Test
	public void lowChannelMTTFdsAreEachReportedOnce() {
		WarningsService service = new WarningsService();
		SRFType srf = safetyFunction("PL", "Input", "Logic", "Output");
		VirtualChannel low = ProjectFactory.eINSTANCE.createVirtualChannel();
		low.setCategory("3");
		low.setChannel1_MTTFd(2);
		low.setChannel2_MTTFd(2);
		VirtualChannel cat4 = ProjectFactory.eINSTANCE.createVirtualChannel();
		cat4.setCategory("4");
		cat4.setChannel1_MTTFd(20);
		cat4.setChannel2_MTTFd(20);
		((SRFTypePL) srf).getVirtualChannels().add(low);
		((SRFTypePL) srf).getVirtualChannels().add(cat4);
		service.setCurrentProject((ProjectType) srf.eContainer());
		service.updateWarnings(srf);

		List<Integer> ids = ids(srf);
		assertEquals(1, Collections.frequency(ids, PAScalSRCFwarningManager.WARNING_ID_7));
		assertEquals(1, Collections.frequency(ids, PAScalSRCFwarningManager.WARNING_ID_20));
	}
}
