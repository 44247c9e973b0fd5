/*
 * Builds a risk assessment model object from an old risk-assessment XML element, choosing its
 * shape by the project standard held in the shared CommonUpgrade. For SIL it fills a
 * SILAssessmentType from the ra-prefixed attributes. Otherwise it fills a plain AssessmentType
 * from the unprefixed attributes, and its integer ratings also get a value that depends on the
 * project version in the shared UpgradeStatus. Each attribute is copied through
 * UpgradeUtil.setAttribute with the Java type it must be read as.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SILAssessmentType;
import com.dravera.ie.pascal.project.upgrade.IAssessmentUpgrade;

import org.w3c.dom.Element;

/**
 *This class creates the riskassessment based on the node which is suplied
 * The riskassesment is created based on the standard, i.e. PL/SIL
 *
 */
public class AssessmentUpgrade implements IAssessmentUpgrade {
	/**
	 * Shared upgrade context that supplies the standard and the upgrade status whose project
	 * version is read. The standard is dereferenced in getAssessment, so it must be set first.
	 */
	private final CommonUpgrade commonUpgrade;

	public AssessmentUpgrade(CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	/**
	 * @param assessNode
	 *            Risk assessment node
	 * @return AssessmentType object for SIL/PL
	 */
	@Override
	public AssessmentType getAssessment(final Element assessNode) {
		// Only a case-insensitive match of SIL chooses the SIL form; PL and any other value fall
		// through to the PL form.
		if (commonUpgrade.getStandard().equalsIgnoreCase("SIL"))
			return getSILAssessment(assessNode);
		else
			return getPLAssessment(assessNode);
	}

	/**
	 * creates a SIL assessment from the input
	 *
	 * @param assessElement
	 *            risk assessment node
	 * @return SILAssessmentType
	 */
	private AssessmentType getSILAssessment(final Element assessElement) {
		// The SIL form reads the attribute names prefixed with ra, and adds occurrence, its
		// comment and the exposure-duration flag, which the PL form lacks.
		final SILAssessmentType silAssess = ProjectFactory.eINSTANCE.createSILAssessmentType();
		UpgradeUtil.setAttribute(silAssess, ProjectPackage.eINSTANCE.getAssessmentType_Severity(), assessElement,
				"raSeverity", Integer.class);
		UpgradeUtil.setAttribute(silAssess, ProjectPackage.eINSTANCE.getAssessmentType_Frequency(), assessElement,
				"raExposureFreq", Integer.class);
		UpgradeUtil.setAttribute(silAssess, ProjectPackage.eINSTANCE.getSILAssessmentType_Occurence(), assessElement,
				"raOccurence", Integer.class);
		UpgradeUtil.setAttribute(silAssess, ProjectPackage.eINSTANCE.getAssessmentType_Avoidance(), assessElement,
				"raAvoidance", Integer.class);
		UpgradeUtil.setAttribute(silAssess, ProjectPackage.eINSTANCE.getAssessmentType_SeverityComment(), assessElement,
				"raSeverityComment", String.class);
		UpgradeUtil.setAttribute(silAssess, ProjectPackage.eINSTANCE.getAssessmentType_FrequencyComment(), assessElement,
				"raExposureComment", String.class);
		UpgradeUtil.setAttribute(silAssess, ProjectPackage.eINSTANCE.getSILAssessmentType_OccurenceComment(),
				assessElement, "raOccurenceComment", String.class);
		UpgradeUtil.setAttribute(silAssess, ProjectPackage.eINSTANCE.getAssessmentType_AvoidanceComment(), assessElement,
				"raAvoidanceComment", String.class);
		UpgradeUtil.setAttribute(silAssess,
				ProjectPackage.eINSTANCE.getSILAssessmentType_ExposureDurationLessThan10mins(), assessElement,
				"raExposureDurationLessThan10mins", Boolean.class);
		return silAssess;
	}

	/**
	 * This creates a AssessmentType for PL from the elements
	 *
	 * @param element
	 * @return AssessmentType for PL
	 */
	private AssessmentType getPLAssessment(final Element element) {
		final AssessmentType plAssess = ProjectFactory.eINSTANCE.createAssessmentType();
		// Severity, avoidance and frequency pass the version-dependent value as an extra argument;
		// the three comment fields do not.
		UpgradeUtil.setAttribute(plAssess, ProjectPackage.eINSTANCE.getAssessmentType_Severity(), element, "severity",
				getPLAssessmentTypeAttributeValueFromVersion(), Integer.class);
		UpgradeUtil.setAttribute(plAssess, ProjectPackage.eINSTANCE.getAssessmentType_SeverityComment(), element,
				"severityComment", String.class);
		UpgradeUtil.setAttribute(plAssess, ProjectPackage.eINSTANCE.getAssessmentType_Avoidance(), element, "avoidance",
				getPLAssessmentTypeAttributeValueFromVersion(), Integer.class);
		UpgradeUtil.setAttribute(plAssess, ProjectPackage.eINSTANCE.getAssessmentType_AvoidanceComment(), element,
				"avoidanceComment", String.class);
		UpgradeUtil.setAttribute(plAssess, ProjectPackage.eINSTANCE.getAssessmentType_Frequency(), element, "frequency",
				getPLAssessmentTypeAttributeValueFromVersion(), Integer.class);
		UpgradeUtil.setAttribute(plAssess, ProjectPackage.eINSTANCE.getAssessmentType_FrequencyComment(), element,
				"frequencyComment", String.class);
		return plAssess;
	}

	/**
	 * Returns 0 for projects older than V161 and 1 from V161 on, comparing the enums' numeric
	 * values. For example, a project whose version value is below V161's yields 0, so each of the
	 * three PL ratings is given 0. It is called once per rating and reads the version each time.
	 */
	private int getPLAssessmentTypeAttributeValueFromVersion() {
		final ProjectVersion projectVersion = commonUpgrade.getUpgradeStatus().getProjectVersion();
		if (projectVersion.getValue() < ProjectVersion.V161.getValue()) {
			return 0;
		} else {
			return 1;
		}
	}
}
