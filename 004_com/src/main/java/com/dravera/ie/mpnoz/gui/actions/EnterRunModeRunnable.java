package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.dialogs.memoryManager.MemoryManagementDialogController.IGuiCompletionRoutine;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

import org.eclipse.swt.widgets.Widget;

/**
 * Runs the enter-run-mode driver job off the UI thread and passes the job result to an optional
 * callback.
 */
final class EnterRunModeRunnable implements Runnable
{
	final IGuiCompletionRoutine restartCompletionCallback;
	
	EnterRunModeRunnable(final IGuiCompletionRoutine compObj)
	{
		this.restartCompletionCallback = compObj;
	}
	
	@Override
	public void run()
	{
		// Tell PNOZ to enter run mode. The progress dialog is
		// destroyed once the driver job has completed.
		MenuActions.logger.debug("enterRunModeRunnable is about to try to enter Run Mode...");
		DriverJob job = MenuActions._mpnozframe.getMiddleInterface().getOnlineInterface().enterRunMode();

		int jobResult = job.getResult();
			
		// Any result other than 40 sets the application offline; the run mode state and buttons
		// below follow the job result.
		if (jobResult != 40) {
			MenuActions.logger.error("enterRunModeRunnable has failed to enter run mode, result = " + jobResult + " Cause=" + job.getFailureCause());
			OnlineManager.getInstance().setOnline(false);
		}

		// set the state of the run mode of PNOZ to whether the job succeeded.
		PilzStateManager.getSoleInstance().getState ("RUN_MODE").setState(jobResult == 40);

		// sync the the RunModeToggleButton and the StopModeToggleButton
		((PNOZActionManager)PNOZActionManager.instance()).syncRunAndStopModeToggleButtons(jobResult == 40);
		
		// Cursor and dialog are UI work, so they are queued to the display; the callback below may
		// be called before that queued work runs.
		MenuActions._mpnozframe.getShell().getDisplay().asyncExec(new Runnable()
		{
			@Override
			public void run()
			{
				Widget shell = MenuActions._mpnozframe.getShell();
	            // The application window may have closed before the queued work runs.
	            if (shell == null || shell.isDisposed())
	            	return;

				// set the normal cursor in the application
				MenuActions._mpnozframe.setApplicationCursor(null);
				
				// Kill the dialog
				SimpleProgressDialog.killDialog();
			}
		});

		// The callback receives the raw job result, including failures.
		if(restartCompletionCallback != null)
			restartCompletionCallback.notifyCompletion(jobResult);
	}
}
