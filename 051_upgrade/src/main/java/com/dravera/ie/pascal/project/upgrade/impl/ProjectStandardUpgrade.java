/*
 * Reads a project's safety standard from a saved project element into a ProjectStandard and
 * records its classification type on the shared CommonUpgrade. The project version picks the
 * source: from V162 on, it reads a projectStandard child element with classificationType and
 * standard attributes. For older projects it reads the safetyStandard attribute and maps it to the
 * first PL or SIL standard.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SILStandards;
import com.dravera.ie.pascal.project.upgrade.IProjectStandardUpgrade;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProjectStandardUpgrade implements IProjectStandardUpgrade {

	private final CommonUpgrade commonUpgrade;

	public ProjectStandardUpgrade(CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	/* (non-Javadoc)
	 * @see IProjectStandardUpgrade#getProjectStandard(Element)
	 */
	@Override
	public ProjectStandard getProjectStandard(Element elem) {

		String classType = null;
		ProjectStandard projectStandard = null;

		// Projects at version V162 or later use the child-element form; any earlier version takes
		// the attribute branch.
		if (commonUpgrade.getUpgradeStatus().getProjectVersion().getValue() >= ProjectVersion.V162.getValue()) {
			NodeList nl = elem.getChildNodes();
			// If several projectStandard children exist, the last one wins; if none exist, both
			// classType and projectStandard stay null.
			for (int i = 0; i < nl.getLength(); i++) {
				Node n = nl.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element) n;
					if (n.getNodeName().equals("projectStandard")) {
						classType = el.getAttribute("classificationType");
						projectStandard = createProjectStandard(el);
					}
				}
			}
		} else {
			classType = elem.getAttribute("safetyStandard");
			projectStandard = createProjectStandard(classType);
		}

		// Called on every path, even when classType is still null.
		commonUpgrade.setStandard(classType);

		return projectStandard;
	}

	private ProjectStandard createProjectStandard(Element elem) {
		ProjectStandard projectStandard = ProjectFactory.eINSTANCE.createProjectStandard();
		UpgradeUtil.setAttribute(projectStandard, ProjectPackage.eINSTANCE.getProjectStandard_ClassificationType(), elem, "classificationType", String.class);
		UpgradeUtil.setAttribute(projectStandard, ProjectPackage.eINSTANCE.getProjectStandard_Standard(), elem, "standard", String.class);
		return projectStandard;
	}

	private ProjectStandard createProjectStandard(String classType) {
		ProjectStandard projectStandard = null;
		
		// A null or empty classType yields no ProjectStandard, so this method then returns null.
		if (classType != null && !classType.isEmpty()) {
			projectStandard = ProjectFactory.eINSTANCE.createProjectStandard();
			// Only the exact value "PL" maps to PL_1; any other non-empty value, such as "SIL",
			// maps to SIL_1.
			String standard = classType.equals("PL") ? PLStandards.PL_1.getLiteral() : SILStandards.SIL_1.getLiteral();
			UpgradeUtil.setAttribute(projectStandard, ProjectPackage.eINSTANCE.getProjectStandard_Standard(), standard);
			UpgradeUtil.setAttribute(projectStandard, ProjectPackage.eINSTANCE.getProjectStandard_ClassificationType(), classType);
		}
		return projectStandard;
	}
}
