/*
 * Declares the string keys an assessment reader looks up and the one call, getAssessment, that
 * turns a DOM element into an AssessmentType. Interface fields are implicitly public static final,
 * so implementers use these keys unqualified.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.AssessmentType;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.SilcLassessment} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.AssessmentUpgrade}
 * 
 *
 */
public interface IAssessmentUpgrade {

	String ASSESSMENT = "silAssesment";
	String ASSESSMENT_SILPL = "assesment";
	String SEVERE = "raSeverity";
	String EXPOSE = "raExposureFreq";
	String OCCUR = "raOccurence";
	String AVOID = "raAvoidance";
	String COMMENT_SEV = "raSeverityComment";
	String COMMENT_EXP = "raExposureComment";
	String COMMENT_OCCUR = "raOccurenceComment";
	String COMMENT_AVOID = "raAvoidanceComment";
	String LESSTHAN10 = "raExposureDurationLessThan10mins";
	
	/**
	 * The PL_ keys are separate strings from the ra-prefixed ones, so each lookup matches only its
	 * own spelling.
	 */
	String PL_AVOID = "avoidance";
	String PL_FREQ = "frequency";
	String PL_SEVERE = "severity";
	
	String PL_AVOID_COMM = "avoidanceComment";
	String PL_FREQ_COMM = "frequencyComment";
	String PL_SEVERE_COMM = "severityComment";

	AssessmentType getAssessment(Element assessNode);
}
