/*
 * A safety function: its name and comments, the subsystems (SRP) it holds, a CCF checklist, a risk
 * assessment and the method that sets its target level. It also holds int log and target values,
 * an unsettable PFH and a list of warnings.
 */
package com.dravera.ie.pascal.project;

import com.dravera.ie.pascal.emf.shared.model.Attachment;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface SRFType extends EObject {
	String getName();

	void setName(String newName);

	String getComments();

	void setComments(String newComments);

	void unsetComments();

	boolean isSetComments();

	EList<SRPType> getSRP();

	CCFType getCCF();

	void setCCF(CCFType newCCF);

	AssessmentType getAssesment();

	void setAssesment(AssessmentType newAssesment);

	TargetLevelMethodEnum getSrfTargetLevelMethod();

	void setSrfTargetLevelMethod(TargetLevelMethodEnum newSrfTargetLevelMethod);

	int getLog();

	void setLog(int newLog);

	int getTarget();

	void setTarget(int newTarget);

	void unsetTarget();

	boolean isSetTarget();

	double getSrfPFH();

	void setSrfPFH(double newSrfPFH);

	void unsetSrfPFH();

	boolean isSetSrfPFH();

	EList<Warning> getWarning();

	EList<Attachment> getAttachments();

	/**
	 * Result accessors with no setters: whether the target is achieved, and the target, potential
	 * and reached values as strings.
	 */
	boolean isTargetAchieved();

	String getTargetValue();

	String getPotentialValue();

	String getReachedValue();

	String getProjectStandard();
}
