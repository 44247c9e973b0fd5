package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.service.ReportServiceConsumer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Handler class to initiate generating report for an opened project.
 */
public class GenerateReportCommand extends AbstractHandler {

	/**
	 * This method is called when this handler is requested to execute.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		// Generate report for the Current open project.
		ReportServiceConsumer.getReportService().generateReport(PAScalProjectManager.getSingleton().getCurrentProject());
		// The handler produces no result value, so null is returned to the command framework.
		return null;
	}

}
