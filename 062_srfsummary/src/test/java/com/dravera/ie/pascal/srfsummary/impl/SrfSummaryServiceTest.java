/*
 * Checks that the summary service gives log code 3 to safety functions whose components are
 * missing, in four cases: a PL function with no subsystem, a SIL subsystem that expects one
 * component but has none, one that expects two but has one, and a PL subsystem whose only channel
 * is empty. The log manager turns code 3 into the unassigned-components message and its colour
 * string. Each case builds its own project through the helper, and only the code for that function
 * is checked.
 */
package com.dravera.ie.pascal.srfsummary.impl;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;

import org.junit.Test;

public class SrfSummaryServiceTest {

	/**
	 * Creates the project and the safety function from the same classification string, and adds
	 * the function to the project so the service can reach its standard.
	 */
	private static SRFType safetyFunction(String standard) {
		ProjectType project = ProjectFactory.eINSTANCE.createProjectType();
		ProjectStandard projectStandard = ProjectFactory.eINSTANCE.createProjectStandard();
		projectStandard.setClassificationType(standard);
		project.setProjectStandard(projectStandard);
		SRFType srf = ProjectFactory.eINSTANCE.createSRFType(standard);
		srf.setName("Emergency stop");
		project.getSRF().add(srf);
		return srf;
	}

	/** The result of a safety function without subsystems, or with one that holds no component, is "unassigned". */
	@Test
	public void safetyFunctionWithoutComponentsIsUnassigned() {
		SrfSummaryService service = new SrfSummaryService();
		// The shared log manager turns a log code into its message and colour.
		PAScalSRCFLogManager log = PAScalSRCFLogManager.getSingleton();

		SRFType empty = safetyFunction("PL");
		service.updateSRCFLog(empty);
		assertEquals(3, empty.getLog());
		assertEquals(SummaryMessages.SRFSummary_Unassigned_Components, log.getLogMessage(empty.getLog()));
		assertEquals("rgb(255,131,8)", log.getLogColour(empty.getLog()));

		SRFType sil = safetyFunction("SIL");
		SRPType srp = ProjectFactory.eINSTANCE.createSRPType("SIL");
		// "One" component is expected and none is configured.
		srp.setNumberOfcomponents("One");
		sil.getSRP().add(srp);
		service.updateSRCFLog(sil);
		assertEquals(3, sil.getLog());

		// a SIL subsystem of two components with only one of them configured
		srp.setNumberOfcomponents("Two");
		srp.getConfiguredComponent().add(ProjectFactory.eINSTANCE.createConfiguredComponentType());
		service.updateSRCFLog(sil);
		assertEquals(3, sil.getLog());

		// a PL subsystem whose channel holds no component
		SRFType pl = safetyFunction("PL");
		SRPTypePL plSrp = (SRPTypePL) ProjectFactory.eINSTANCE.createSRPType("PL");
		plSrp.setNumberOfcomponents("One");
		// The channel holds no component, and the subsystem has none of its own.
		plSrp.getChannel().add(ProjectFactory.eINSTANCE.createChannel());
		pl.getSRP().add(plSrp);
		service.updateSRCFLog(pl);
		assertEquals(3, pl.getLog());
	}
}
