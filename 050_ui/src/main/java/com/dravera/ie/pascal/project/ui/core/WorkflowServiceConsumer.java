package com.dravera.ie.pascal.project.ui.core;

import com.dravera.ie.pascal.workflow.service.IWorkflowService;

/**
 * Stores the workflow service statically on bind and resets it to null on unbind.
 * getWorkflowService returns the current value to any caller.
 */
public class WorkflowServiceConsumer {

	private static IWorkflowService workflowService;

	public synchronized void bindWorkflowService(IWorkflowService workflowService) {
		WorkflowServiceConsumer.workflowService = workflowService;
	}

	public synchronized void unbindWorkflowService(IWorkflowService workflowService) {
		WorkflowServiceConsumer.workflowService = null;
	}

	public static synchronized IWorkflowService getWorkflowService() {
		return workflowService;
	}
}
