/*
 * Pairs a classification type, such as "PL", with the literal of the chosen standard revision.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.ecore.EObject;

public interface ProjectStandard extends EObject {
	String getClassificationType();

	void setClassificationType(String newClassificationType);

	String getStandard();

	void setStandard(String newStandard);
}
