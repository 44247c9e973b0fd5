package com.dravera.ie.pascal.workflow.service;

import com.dravera.ie.pascal.project.ProjectType;

/**
 * Contract for switching and resetting the workflow's current project; implementations hold the
 * state.
 */
public interface IWorkflowService {
	
	/**
	 * Set a new project to the workflow.
	 * 
	 * @param project The project to set.
	 */
	public void setProject(ProjectType project);
	
	/**
	 * Reset the current workflow.
	 */
	public void resetWorkflow();
	
}
