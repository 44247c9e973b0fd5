/*
 * Adds project-level keys to the common ones and declares getProject, which builds a ProjectType
 * from a root element and an attachment directory.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.ProjectType;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.ProjectType} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.ProjectUpgrade}
 * 
 *
 */
public interface IProjectUpgrade extends ICommonUpgrade{

	/**
	 * ProjectUpgradeFactory reads this root attribute to check whether a file is at the latest
	 * version.
	 */
	String FILE_VERSION = "fileVersion";
	String PROJECT_NAME = "name";
	String AUTHOR = "author";
	String COMMENTS= "comments";
	String DIR_PATH="directoryPath";
	String VERSION="version";
	String CREATION_DATE="creationDate";
	String IS_CCF_EDITED="isCCFEdited";
	String IS_REPORT_GENERATED="isReportGenerated";

	ProjectType getProject(Element pascalProjectElement, String attachmentDir);
}
