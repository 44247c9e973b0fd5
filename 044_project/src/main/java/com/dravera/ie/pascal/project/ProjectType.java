/*
 * Root of a saved project: name, author, version, dates and comments, the list of safety
 * functions, attachments and the project standard. It also carries flags for CCF edits, a
 * generated report, a user save and risk-assessment projects. The test stores it as the only root
 * of a .psc resource.
 */
package com.dravera.ie.pascal.project;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory;

import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ProjectType extends EObject {
	String getName();

	void setName(String newName);

	void unsetName();

	boolean isSetName();

	EList<SRFType> getSRF();

	String getDirectoryPath();

	void setDirectoryPath(String newDirectoryPath);

	String getIconPath();

	void setIconPath(String newIconPath);

	String getVersion();

	void setVersion(String newVersion);

	void unsetVersion();

	boolean isSetVersion();

	/**
	 * Creation and modification dates are plain java.util.Date values and have no unset pair.
	 */
	Date getCreationDate();

	void setCreationDate(Date newCreationDate);

	String getAuthor();

	void setAuthor(String newAuthor);

	void unsetAuthor();

	boolean isSetAuthor();

	Date getModificationDate();

	void setModificationDate(Date newModificationDate);

	String getComments();

	void setComments(String newComments);

	void unsetComments();

	boolean isSetComments();

	/**
	 * The file format version is stored as a dotted ProjectVersion literal, such as "1.9.0" for
	 * LATEST_PROJECT_VERSION. It is separate from getVersion, which is unsettable.
	 */
	String getFileVersion();

	void setFileVersion(String newFileVersion);

	boolean isIsCCFEdited();

	void setIsCCFEdited(boolean newIsCCFEdited);

	boolean isIsReportGenerated();

	void setIsReportGenerated(boolean newIsReportGenerated);

	boolean isIsUserSaved();

	void setIsUserSaved(boolean newIsUserSaved);

	EList<Attachment> getAttachments();

	AttachmentDirectory getAttachmentDirectory();

	ProjectStandard getProjectStandard();

	void setProjectStandard(ProjectStandard newProjectStandard);

	boolean isRiskAssessmentProject();

	void setRiskAssessmentProject(boolean newRiskAssessmentProject);
}
