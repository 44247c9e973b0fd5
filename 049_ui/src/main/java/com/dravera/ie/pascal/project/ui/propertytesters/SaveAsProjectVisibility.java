/*
 * Answers only the save-as visibility property, showing it when the first element of a List
 * receiver is a ProjectType not flagged as risk assessment.
 */
package com.dravera.ie.pascal.project.ui.propertytesters;

import com.dravera.ie.pascal.project.ProjectType;

import java.util.List;

import org.eclipse.core.expressions.PropertyTester;

public class SaveAsProjectVisibility extends PropertyTester {

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

	if (property.equals(IProjectPropertyTester.IS_SAVE_AS_VISIBLE)) {
	    return isPAScalProjectSelected(receiver);
	}

	return false;
    }

    private boolean isPAScalProjectSelected(Object receiver) {

	if (receiver instanceof List<?>) {

	    List<?> test = (List<?>) receiver;

	    if (!test.isEmpty() && test.get(0) instanceof ProjectType) {

		ProjectType project = (ProjectType) test.get(0);
		// Negated: a risk assessment project hides the action and any other project shows it;
		// empty or non-list receivers give false.
		return !project.isRiskAssessmentProject();
	    }
	}

	return false;
    }

}
