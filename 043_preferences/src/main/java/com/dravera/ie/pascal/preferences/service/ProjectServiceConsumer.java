/*
 * Keeps the project service passed to bind in a static field for the static getter; unbind clears
 * it whatever argument it gets, so callers must expect null.
 */
package com.dravera.ie.pascal.preferences.service;

import com.dravera.ie.pascal.project.service.IProjectService;

public class ProjectServiceConsumer {
	private static volatile IProjectService projectService;
	
	/**
	 * Method for providing projectService
	 * 
	 * @param service
	 */
	public synchronized void bindProjectService(IProjectService service) {
		projectService = service;
	}

	/**
	 * Method for removing  projectService
	 * 
	 * @param service
	 */
	public synchronized void unbindProjectService(IProjectService service) {

		projectService = null;
		
	}
	
	public synchronized static IProjectService getProjectService(){
		return projectService;
	}

}
