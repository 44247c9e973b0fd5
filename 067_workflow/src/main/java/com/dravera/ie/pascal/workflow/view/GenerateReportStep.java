/*
 * Runs the workbench's generate-report command when the step is performed, and marks the step
 * complete only if the command returns without throwing.
 */
package com.dravera.ie.pascal.workflow.view;

import com.dravera.ie.pascal.common.util.WorkbenchUtil;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * A step for generating the report.
 *
 */
public class GenerateReportStep extends Step {

	/**
	 * Step Constructor.
	 * 
	 * @param stepName
	 * @param stepNumber
	 * @param isOptional
	 */
	public GenerateReportStep(String stepName, int stepNumber, boolean isOptional) {
		super( stepName, stepNumber, isOptional);
	}
	@Override
	public void doStep() {
		try{
			Command cmd = WorkbenchUtil.getCommandService().getCommand("com.dravera.ie.pascal.project.ui.generateReport");
			cmd.executeWithChecks(new ExecutionEvent());
			handleMarkAsComplete();
		}catch(Exception e){
			// Any failure, such as an undefined, disabled or unhandled command, is only printed,
			// and the step is not marked complete.
			e.printStackTrace();
		}
	}
}
