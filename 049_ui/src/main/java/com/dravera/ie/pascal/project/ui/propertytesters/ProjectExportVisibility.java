/*
 * Answers only the risk assessment project property, returning true when the first element of a
 * List receiver is a ProjectType flagged as risk assessment.
 */
package com.dravera.ie.pascal.project.ui.propertytesters;

import com.dravera.ie.pascal.project.ProjectType;

import java.util.List;

import org.eclipse.core.expressions.PropertyTester;

public class ProjectExportVisibility extends PropertyTester {

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

	if (property.equals(IProjectPropertyTester.IS_RISK_ASSESSMENT_PROJECT)) {
	    return isRAProjectSelected(receiver);
	}

	return false;
    }

    private boolean isRAProjectSelected(Object receiver) {

	if (receiver instanceof List<?>) {

	    List<?> test = (List<?>) receiver;

	    // Only the first element counts; later entries are ignored, and an empty list gives false.
	    if (!test.isEmpty() && test.get(0) instanceof ProjectType) {

		ProjectType project = (ProjectType) test.get(0);
		return project.isRiskAssessmentProject();
	    }
	}

	return false;
    }

}
