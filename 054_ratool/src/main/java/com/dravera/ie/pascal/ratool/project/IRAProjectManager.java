package com.dravera.ie.pascal.ratool.project;

import com.dravera.ie.pascal.ratool.ImportData;
import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;
import com.dravera.ie.safetydata.service.exception.SafetyDataException;

/**
 * Manager which will be used by the UI components to perform the operations on
 * the RA Project.
 */

public interface IRAProjectManager {

	/**
	 * Import the PAScal Project.
	 * 
	 * @param importInfo
	 *          information to be imported.
	 * @throws SafetyDataException
	 */
	public void importPAScalProject(ImportData importInfo)
	    throws SafetyDataException;

	/**
	 * Creates the PAScal Project.
	 * 
	 * @param PAScalProject
	 *          to be created.
	 * @throws SafetyDataException
	 */
	public void createPAScalProject(PILZPAScalProject PAScalProject)
	    throws SafetyDataException;

	/**
	 * Returns the project
	 * 
	 * @return {@link PILZPAScalProject}
	 */
	public PILZPAScalProject getProject();

	/**
	 * Save the project.
	 * 
	 * @param PAScalProject
	 *          to be saved.
	 */
	public void savePAScalProject(PILZPAScalProject PAScalProject);

	/**
	 * Delete the given PAScal Project
	 * 
	 * @param PAScalProject
	 */
	public void deleteProject(PILZPAScalProject PAScalProject);
}
