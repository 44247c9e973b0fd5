/*
 * Holds the risk assessment of a safety function as three int scores (avoidance, frequency and
 * severity), each with a free-text comment, plus an occurrence score; SRFType keeps one of these
 * as its assessment.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.ecore.EObject;

public interface AssessmentType extends EObject {
	int getAvoidance();

	void setAvoidance(int newAvoidance);

	int getFrequency();

	void setFrequency(int newFrequency);

	int getSeverity();

	void setSeverity(int newSeverity);

	String getAvoidanceComment();

	void setAvoidanceComment(String newAvoidanceComment);

	String getFrequencyComment();

	void setFrequencyComment(String newFrequencyComment);

	String getSeverityComment();

	void setSeverityComment(String newSeverityComment);

	int getOccurrence();

	void setOccurrence(int newOccurrence);
}
