package com.dravera.ie.pascal.ratool.application;

import com.dravera.ie.pascal.project.service.IProjectService;

/**
 * 
 * This is an instance class to hold the reference of project service.
 * This is statically referenced and can be accessed from anywhere using getProjectService
 */
public class ProjectServiceConsumer {
	
	/** 
	 * The field <code>projectService</code> is declared as static so it is available globally.
	 */
	private static IProjectService projectService;
	
	/**
	 * Binds the project service.
	 * 
	 * @param projService
	 *            the project service
	 */
	public synchronized void bindProjectService(IProjectService projService) {
		// Static, so all instances share one reference; the last bind wins.
		ProjectServiceConsumer.projectService = projService;
	}

	/**
	 * un binds the project service.
	 * 
	 * @param projectService
	 *            the project service
	 */
	public synchronized void unBindProjectService(IProjectService projectService) {
		// Clears the reference no matter which service is passed.
		ProjectServiceConsumer.projectService = null;
	}

	/**
	 * Returns the IProjectService object.
	 * 
	 * @return projectService
	 */
	public static synchronized IProjectService getProjectService() {
		// Null when unbound; registerDataProcessors calls it without a null check.
		return projectService;
	}
}
