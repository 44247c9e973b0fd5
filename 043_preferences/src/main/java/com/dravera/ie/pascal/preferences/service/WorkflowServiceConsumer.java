/*
 * Keeps the workflow service passed to bind in a static field for the static getter; unbind clears
 * it regardless of its argument, so callers must be ready for null.
 */
package com.dravera.ie.pascal.preferences.service;

import com.dravera.ie.pascal.workflow.service.IWorkflowService;

public class WorkflowServiceConsumer {

	private static volatile IWorkflowService workflowService;

	/**
	 * Method for providing workflowService
	 * 
	 * @param service
	 */
	public synchronized void bindWorkflowService(IWorkflowService service) {
		workflowService = service;
	}

	/**
	 * Method for removing workflowService
	 * 
	 * @param service
	 */
	public synchronized void unbindWorkflowService(IWorkflowService service) {

		workflowService = null;

	}

	public synchronized static IWorkflowService getWorkflowService() {
		return workflowService;
	}

}
