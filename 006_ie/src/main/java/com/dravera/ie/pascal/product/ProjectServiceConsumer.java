/*
 * Keeps the latest bound project service in a static field that bind sets, unbind clears and the
 * static getter returns.
 */
package com.dravera.ie.pascal.product;

import com.dravera.ie.pascal.project.service.IProjectService;

public class ProjectServiceConsumer {
	
	private static volatile IProjectService projectService;
	
	public synchronized void bindProjectService(final IProjectService projectService){
		ProjectServiceConsumer.projectService = projectService;
	}
	
	/**
	 * Clears the field whichever service is passed in.
	 */
	public synchronized void unbindProjectService(final IProjectService projectService){
		ProjectServiceConsumer.projectService = null;
	}
	
	public static synchronized IProjectService getProjectService(){
		return projectService;
	}

}
