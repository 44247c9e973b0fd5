package com.dravera.ie.pascal.project.validation;

import com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory;
import com.dravera.ie.pascal.project.ProjectStandard;

import java.util.Date;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.ProjectType}.
 */
public interface ProjectTypeValidator {
	/**
	 * Declares a boolean check for a whole project, plus one per value: name, paths, version,
	 * creation and modification dates, author, comments, standard, edit, report and save flags,
	 * attachments, attachment directory and risk assessment. Each method takes the value's own
	 * type.
	 */
	boolean validate();

	boolean validateName(String value);

	boolean validateSRF(EList value);

	boolean validateDirectoryPath(String value);

	boolean validateIconPath(String value);

	boolean validateVersion(String value);

	boolean validateCreationDate(Date value);

	boolean validateAuthor(String value);

	boolean validateModificationDate(Date value);

	boolean validateComments(String value);

	boolean validateSafetyStandard(String value);

	boolean validateFileVersion(String value);
	boolean validateIsCCFEdited(boolean value);
	boolean validateIsReportGenerated(boolean value);
	boolean validateIsUserSaved(boolean value);
	
	boolean validateAttachments(EList value);

	boolean validateAttachmentDirectory(AttachmentDirectory value);

	/**
	 * Takes the ProjectStandard object, whereas validateSafetyStandard above takes a plain String.
	 */
	boolean validateProjectStandard(ProjectStandard value);

	boolean validateRiskAssessmentProject(boolean value);
}
