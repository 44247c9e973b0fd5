package com.dravera.ie.pascal.project.exception;

/**
 * Enum set error type used during Project file handling.
 * 
 */

public enum ProjectErrorType {
	
	/** Cannot update project to latest version */
	CANNOT_UPGRADE_PROJECT,
	
	/** Cannot create project */
	CANNOT_CREATE_PROJECT,
	
	/** Cannot save project */
	CANNOT_SAVE_PROJECT,
	
	/** Cannot copy library resources */
	CANNOT_COPY_LIBRARY_RESOURCES,
	
	/** Cannot copy project resources */
	CANNOT_COPY_PROJECT_RESOURCES,
	
	/** Project is null */
	PROJECT_IS_NULL,
	/** Cannot process project attachments */
	CANNOT_PROCESS_PROJECT_ATTACHMENTS
}
