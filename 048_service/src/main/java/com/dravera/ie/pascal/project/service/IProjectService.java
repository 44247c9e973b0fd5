package com.dravera.ie.pascal.project.service;

import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.exception.ProjectException;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

public interface IProjectService {

	/**
	 * Creates the given project.
	 * 
	 * @param project
	 *            - the project to create.
	 */
	void createProject(ProjectType project) throws ProjectException;

	/**
	 * Save the project plus all SRFs.
	 * 
	 * @param project
	 *            - the project.
	 */
	void saveProject(ProjectType project) throws ProjectException;
	
	/**
	 * Finds a project instance
	 * 
	 * @param urlName the unique name of the project
	 */
	Object findProject(String urlName);

	void restorePreviouslyOpenedProjectFromPreferences(boolean flag);

	/**
	 * The returned boolean is the only result of the prompt that callers see.
	 */
	boolean promptToSaveAllProjects();

	void storeCurrentlyOpenProjectsInPreferences();

	void openFirstSRF();

	void closeAllProjects();

	/**
	 * Returns the count of open projects
	 */
	int getOpenProjectCount();

	/**
	 * Returns a collection of project wrapper objects corresponding to all open
	 * projects.
	 */
	Collection<Object> getAllProjects();

	/**
	 * Unlike closeAllProjects, closing a single project can throw ProjectException.
	 */
	void closeProject(ProjectType project) throws ProjectException;

	/**
	 * Returns the CCF template for the given project standard.
	 * 
	 * @param standard the standard of a project (global/regional)
	 */
	CCFType getCCFTemplate(ProjectStandard standard);
	
	/**
	 * Registers a {@link IProjectListener} Listener. This listener will get
	 * notified on all project events.
	 * 
	 * @param listener
	 *            the {@link IProjectListener} to register
	 */
	void addProjectListener(IProjectListener listener);

	/**
	 * Unregisters the given {@link IProjectListener} Listener.
	 * 
	 * @param sharedScenarioListener
	 *            the {@link IProjectListener} to remove
	 */
	void removeProjectListener(IProjectListener sharedScenarioListener);

	/**
	 * Opens by URL string rather than by ProjectType, and returns nothing, so no exception reports
	 * a failure to the caller.
	 */
	void openProject(String projectURL, boolean readOnly);

	/**
	 * Takes a plain Object, so the compiler does not check which project representation callers
	 * pass; keep it consistent with what findProject and getAllProjects return.
	 */
	void setCurrentProject(Object project);

	/**
	 * Declares the broad Exception rather than ProjectException, so callers must handle any
	 * checked exception.
	 */
	void addAttachment(EObject root) throws Exception;

	void openSRF(ProjectType project, String qualifiedName);

	void closeSRCFEditors(ProjectType project);

}
