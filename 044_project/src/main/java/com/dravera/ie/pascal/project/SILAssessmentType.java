/*
 * Extends AssessmentType with an occurence score and its comment, and a flag for exposure that
 * lasts less than ten minutes.
 */
package com.dravera.ie.pascal.project;

public interface SILAssessmentType extends AssessmentType {
	int getOccurence();

	void setOccurence(int newOccurence);

	String getOccurenceComment();

	void setOccurenceComment(String newOccurenceComment);

	boolean isExposureDurationLessThan10mins();

	void setExposureDurationLessThan10mins(boolean newExposureDurationLessThan10mins);
}
