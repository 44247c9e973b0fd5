package com.dravera.ie.pascal.project.service;

import com.dravera.ie.pascal.project.events.ProjectEvent;

/**
 * Interface to notify listeners if a change in the project service has occurred.
 */
public interface IProjectListener {
	/**
	 * Called by the project service for each event, with the event passed as built.
	 */
	public void handleProjectEvent (ProjectEvent projectEvent);
}
