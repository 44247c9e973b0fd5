/*
 * Keeps the IProjectService most recently bound to any instance in one static field, so static
 * callers of getProjectService reach it.
 */
package com.dravera.ie.pascal.workflow.service;

import com.dravera.ie.pascal.project.service.IProjectService;

/**
 *
 * This class uses the service IProjectService to get the current projects.
 */
public class ProjectServiceConsumer {

	private static IProjectService projectService;

    public synchronized void bindProjectService(IProjectService projectService) {
    	ProjectServiceConsumer.projectService = projectService;
    }
    
    /**
     * Clears the field whatever service is passed, so getProjectService returns null until the
     * next bind.
     */
    public synchronized void unbindProjectService(IProjectService projectService) {
    	ProjectServiceConsumer.projectService = null;
    }

    
    public static synchronized IProjectService getProjectService(){
    	return projectService;
    }
}
