/*
 * Holds the keys for a project's standard and classification and declares getProjectStandard,
 * which builds a ProjectStandard from one DOM element.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.ProjectStandard;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.ProjectStandardUpgrade} &
 * {@link com.dravera.ie.pascal.project.CommonTypeDetails}
 * 
 *
 */
public interface IProjectStandardUpgrade {

	String PROJECT_STANDARD = "projectStandard";
	String CLASSIFICATION_TYPE = "classificationType";
	String STANDARD = "standard";
	String SAFETY_STANDARD = "safetyStandard";
	

	ProjectStandard getProjectStandard(Element elem);
}
