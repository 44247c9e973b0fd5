/*
 * Finds loops in the project's main program, keeps them in one shared list, and shows them through
 * the loop output controller together with an error message. projectContainsLoops first runs a
 * quick hasLoop check, and only if that finds a loop does it collect the full list on a background
 * worker inside a cancelable progress dialog. The worker and the dialog's cancel handler
 * coordinate through the list's monitor. handleLoops and refresh use the list filled by an earlier
 * projectContainsLoops call.
 */
package com.dravera.ie.mpnoz.gui.loopdetection;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.loops.LoopDetector;
import com.dravera.ie.mpnoz.loops.PathStep;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.loops.ILoopOutputController;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import com.dravera.ie.mpnoz.gui.dialogs.progressmonitor.PilzProgressMonitorDialog;

public class LoopDetectionControllerSingleton
{
	final static Logger logger = LoggerFactory.getLogger(LoopDetectionControllerSingleton.class);
	
	/**
	 * The background worker fills this list and the UI reads it; its monitor is also the
	 * wait/notify lock between the worker and cancelPressed.
	 */
	final List<List<PathStep>> _loopList = new ArrayList<List<PathStep>>();

	final Middleware _lnkMiddle;
	final MPNOZFrame _frame;

	public LoopDetectionControllerSingleton()
	{
		_frame = MPNOZFrame.getInstance();
		_lnkMiddle = _frame.getMiddleInterface();
	}

	public void handleLoops()
	{
		ProjectInterface project = _lnkMiddle.getProject();
		// Loops are shown for editing only when the project is not certified, not read-only and
		// not protected by the level 3 password; any one of these sends it to the read-only path.
		if (!project.isProjectCertified() && !project.isReadOnly() && !project.isLevel3Password())
		{
			showLoops();
			AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("MenuActions_Project_Contains_Loops") + "\n" +
												   		MPNOZResourceManager.instance().getResourceString("GRP_SIMULATION_PLEASE_REMOVE_LOOPS"));
		}
		else
		{
			handleLoopsForReadOnlyProject();
		}
	}

	void handleLoopsForReadOnlyProject()
	{
		// Same output call as showLoops but with the flag set to true, followed by the read-only
		// messages instead of the request to remove loops.
		ILoopOutputController.SingleTon.getInstance().showLoops(_loopList, true);
		AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("READ_ONLY_PROJECT_MSG_1") + "\n" +
		   	MPNOZResourceManager.instance().getResourceString("READ_ONLY_PROJECT_MSG_2"));
	}

	private void showLoops()
	{
		ILoopOutputController.SingleTon.getInstance().showLoops(_loopList, false);
	}

	public boolean projectContainsLoops()
	{
		// Cleared first so that a project without loops leaves an empty list; the early return
		// skips the progress dialog and also the LOOPS_EXIST update below.
		_loopList.clear();
		if (!LoopDetector.hasLoop(_lnkMiddle.getProject().getMainProgram().getTableManager()))
		{
			return false;
		}
		
		LoopDetectionProgressDialog progressDialog = new LoopDetectionProgressDialog(this, _frame.getShell());
		progressDialog.customizeText();
		
		try
		{
			// fork=true runs LoopDetectionProgress off the UI thread and cancelable=true enables
			// cancelPressed; both exceptions are only logged, and whatever reached the list is
			// still used below.
			progressDialog.run(true, true, new LoopDetectionProgress(this));
		}
		catch (InvocationTargetException e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		catch (InterruptedException e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		// Both the global state and the return value come from the list's final size.
		PilzStateManager.getSoleInstance().getState("LOOPS_EXIST").setState(!_loopList.isEmpty());
		return _loopList.size() > 0;
	}

	/**
	 * Refreshes the loop list with the current loops. If no loops present, then show no loop dialog.
	 * Else show the loop list dialog.
	 */
	public void refresh()
	{
		// Does nothing unless loops were found before, so refresh never opens the loop output
		// itself; if re-detection finds none, the output is closed.
		if (_loopList.size() > 0)
		{
			_loopList.clear();
			projectContainsLoops();
			if (_loopList.size() > 0)
			{
				ILoopOutputController.SingleTon.getInstance().showLoops(_loopList, false);
			}
			else
			{
				ILoopOutputController.SingleTon.getInstance().close();				
			}
		}
	}
	
	public void processConnectionLoop()
	{
		_lnkMiddle.getProject().undo();
		AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("ADD_CONNECTION_MSG"));
	}
	
	/**
	 * Implementation of the IRunnableWithProgress interface to get all the loops of the current project in background.
	 */
	static class LoopDetectionProgress implements IRunnableWithProgress
	{
		final LoopDetectionControllerSingleton controller;
		LoopDetectionProgress(LoopDetectionControllerSingleton aController)
		{
			controller = aController;
		}
		
		public void run(IProgressMonitor progressMonitor) throws InterruptedException
		{
			progressMonitor.beginTask(MPNOZResourceManager.instance().getResourceString("DETECTING_LOOPS"), IProgressMonitor.UNKNOWN);	
			synchronized (controller._loopList)
			{
				// getLoopsInProject adds to the shared list while this thread holds its monitor;
				// wait() then releases the monitor and blocks until the list is notified, for
				// example by the notifyAll in cancelPressed.
				controller._lnkMiddle.getProject().getMainProgram().getTableManager().getLoopsInProject(controller._loopList);
				controller._loopList.wait();
			}
			progressMonitor.done();
		}
	}
	
	/**
	 * The progress monitor dialog to display the progress of retrieving the loops in the project in background.
	 */
	private static class LoopDetectionProgressDialog extends PilzProgressMonitorDialog
	{		
		final LoopDetectionControllerSingleton controller;
		public LoopDetectionProgressDialog(LoopDetectionControllerSingleton aController, Shell parent)
		{
			super(parent);
			controller = aController;
		}
		
		void customizeText()
		{
			// Queued with asyncExec rather than run directly, so the text changes execute on the
			// UI thread during event processing.
			controller._frame.getShell().getDisplay().asyncExec(new CustomizeText(this));
		}

		@Override
		protected void cancelPressed()
		{
			// Asks the table manager to stop, waits up to 5000 ms on the list monitor, then
			// notifyAll wakes the worker blocked in LoopDetectionProgress.run so it can call done
			// and return.
			controller._lnkMiddle.getProject().getMainProgram().getTableManager().stopGettingLoops();
			synchronized (controller._loopList)
			{
				try
				{
					controller._loopList.wait(5000);
				}
				catch (InterruptedException e)
				{
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				}
				controller._loopList.notifyAll();
			}
			// The shell may already be gone once the wait ends, hence the null check.
			if (getShell() != null)
			{
				getShell().close();
			}
		}

		/**
		 * Supplementary class to customize the cancel button text and the title of the loop detection progress dialog.
		 */
		static class CustomizeText implements Runnable
		{
			final LoopDetectionProgressDialog dialog;
			CustomizeText(LoopDetectionProgressDialog aDialog)
			{
				dialog = aDialog;
			}
			@Override
			public void run()
			{
				IPilzResourceManager resMgr = MPNOZResourceManager.instance();
				// Relabels the cancel button only if the dialog has created it.
				if (dialog.cancel != null)
				{
					dialog.cancel.setText(resMgr.getResourceString("CANCEL"));
				}
				dialog.getShell().setText(resMgr.getResourceString("APPLICATION_TITLE"));
			}
		}
	}
}
