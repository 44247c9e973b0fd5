/*
 * Updates sample projects after the user confirms. A background task reads the update URL and
 * timeout from a properties file, then asks an OnlineProjectUpdater for the available projects
 * while a cancelable progress dialog shows progress. The task reports failure through the
 * updateFailed and errorMessage fields, which execute resets first and reads after the dialog
 * returns. A success or error dialog follows, and a further notice appears when the updater found
 * a newer project structure.
 */
package com.dravera.ie.pascal.onlineupdate.commands;

import static com.dravera.ie.pascal.common.resources.CommonMessages.*;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.util.FileUtil;
import com.dravera.ie.pascal.onlineupdate.project.OnlineProjectUpdater;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command handler to update sample projects
 */
public class OnlineSampleProjectsUpdateCommand extends AbstractHandler {

	/**
	 * One updater is kept for the handler's lifetime and reused on every run.
	 */
	final OnlineProjectUpdater projectUpdater = new OnlineProjectUpdater();
	/**
	 * Written on the worker thread and read on the UI thread after run returns.
	 */
	boolean updateFailed;
	protected String errorMessage;

	ArrayList pendingProjects = new ArrayList();

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.commands.IHandler#dispose()
	 */
	@Override
	public void dispose() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.
	 * ExecutionEvent)
	 */
	public Object execute(final ExecutionEvent event) {

		updateFailed = false;
		errorMessage = "";
		// Resetting first keeps a failure from an earlier run from being reported again.
		pendingProjects.clear();

		if (PilzMessageDialog.openQuestion(HandlerUtil.getActiveShell(event),
				OnlineUpdateProjects_Update_Sample_Projects, OnlineUpdateProjects_Confirm_Update_Sample_Projects)) {
			IRunnableWithProgress op = new IRunnableWithProgress() {

				public void run(IProgressMonitor progressMonitor) throws InterruptedException {
					// Three units in total: two are used here for the properties, and the project
					// query gets the same monitor.
					progressMonitor.beginTask(OnlineUpdateProjects_Please_wait_Checking_for_Update, 3);
					try {
						projectUpdater.setUrl(FileUtil.getPropertyFromPropertyFile("pascal.properties",
								"onlineUpdateURL"));
						progressMonitor.worked(1);
						projectUpdater.setTimeout(FileUtil.getPropertyFromPropertyFile(
								"pascal.properties", "updateTimeout"));
						progressMonitor.worked(1);
					} catch (FileNotFoundException fe) {
						updateFailed = true;
						progressMonitor.done();
						// A missing properties file gets its own message; a null or read error
						// below maps to the generic properties error, and each case returns
						// without querying.
						errorMessage = OnlineUpdate_No_properties_file;
						return;
					} catch (NullPointerException ne) {
						updateFailed = true;
						progressMonitor.done();
						errorMessage = OnlineUpdate_Error_in_properties_file;
						return;
					} catch (IOException ie) {
						updateFailed = true;
						progressMonitor.done();
						errorMessage = OnlineUpdate_Error_in_properties_file;
						return;
					}
					try {
						projectUpdater.getAvailableProjects(progressMonitor);
					} catch (InterruptedException e) {
						// Cancellation is rethrown so run reports it as an interruption; any other
						// exception becomes the error message.
						throw e;
					} catch (Exception e) {
						updateFailed = true;
						errorMessage = e.getMessage();
						return;
					}
					// A cancel noticed after the query is also turned into an
					// InterruptedException.
					if(progressMonitor.isCanceled()){
						progressMonitor.done();
						throw new InterruptedException();
					}
				}
			};

			/* run the operation */
			ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(HandlerUtil.getActiveShell(event));
			try {
				progressMonitorDialog.setCancelable(true);
				progressMonitorDialog.open();
				progressMonitorDialog.run(true, true, op);

				// Covers property errors and query exceptions; cancellation never gets here
				// because run throws first.
				if (updateFailed) {
					PilzMessageDialog.openPilzErrorDialog(HandlerUtil.getActiveShell(event),
							OnlineUpdate_Error, errorMessage);
				} else {
					String notificationMessage;
					notificationMessage = OnlineUpdateProjects_Sample_Projects_Updated;
					
					PilzMessageDialog.openInformation(HandlerUtil.getActiveShell(event),
							OnlineUpdateProjects_Update_Sample_Projects, notificationMessage);
				}

				// Checked even after a failure, so this notice can follow an error dialog.
				if (projectUpdater.newStructureVersionfound()) {
					PilzMessageDialog.openPilzErrorDialog(HandlerUtil.getActiveShell(event),
							OnlineUpdateProjects_New_Project_Format_Available, OnlineUpdateProjects_New_Project_Format_Available_Message);
				}
			} catch (InvocationTargetException pExce) {
			} catch (InterruptedException e) {
				/*
				 * the user has cancelled or interrupted this process
				 */
				PilzMessageDialog.openInformation(HandlerUtil.getActiveShell(event),
						OnlineUpdateProjects_Update_Sample_Projects, OnlineUpdate_Check_canceled);
			}

		}

		return null;
	}

}
