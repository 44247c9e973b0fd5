/*
 * Implements the workflow service by passing the chosen project to the WorkflowManager singleton,
 * and by resetting the workflow view when it is open in the active page.
 */
package com.dravera.ie.pascal.workflow.service;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.workflow.view.WorkFlowViewer;
import com.dravera.ie.pascal.workflow.view.WorkflowManager;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 *
 * This class represents the service of the work flow plugin view.
 */
public class WorkflowServiceProvider implements IWorkflowService {

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.pascal.workflow.service.IWorkflowService#setProject(com.dravera.ie.pascal.project.ProjectType)
	 */
	@Override
	public void setProject(ProjectType project) {
		 WorkflowManager.getInstance().setProject(project);
		
	}

	/* 
	 * (non-Javadoc)
	 * @see com.dravera.ie.pascal.workflow.service.IWorkflowService#resetWorkflow()
	 */
	@Override
	public void resetWorkflow() {
		// Looks the view up by its ID in the active window's active page; if the view is not open,
		// or is not a WorkFlowViewer, the call does nothing.
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();
		IViewPart part = workbenchPage.findView("com.dravera.ie.pascal.project.workflowview");
		
		if(part instanceof WorkFlowViewer){
			WorkFlowViewer workFlowViewer = (WorkFlowViewer)part;
			workFlowViewer.resetWorkflow();
		}
	}

}
