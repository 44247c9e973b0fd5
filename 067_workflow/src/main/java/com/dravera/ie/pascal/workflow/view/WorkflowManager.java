package com.dravera.ie.pascal.workflow.view;

import com.dravera.ie.pascal.project.ProjectType;

/**
 * The Class WorkflowManager.
 */
public class WorkflowManager {

	/** The instance. */
	private static WorkflowManager instance;

	/** The project. */
	private ProjectType project;

	/**
	 * Instantiates a new workflow manager.
	 */
	private WorkflowManager() {

	}

	/**
	 * Gets the single instance of WorkflowManager.
	 * 
	 * @return single instance of WorkflowManager
	 */
	public static WorkflowManager getInstance() {
		// The instance is made lazily without locking, so this should be called from one thread,
		// such as the UI thread.
		if (instance == null) {
			instance = new WorkflowManager();
		}
		return instance;
	}

	/**
	 * Sets the project.
	 * 
	 * @param project
	 *            the new project
	 */
	public void setProject(ProjectType project) {
		// Holds one project for the whole application; setting it replaces the previous one.
		this.project = project;
	}

	/**
	 * Gets the project.
	 * 
	 * @return the project
	 */
	public ProjectType getProject() {
		return this.project;
	}
}
