package com.dravera.ie.common.progress.application;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.progress.IProgressDialog;
import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.dialogs.application.items.ErrorProb;
import com.dravera.ie.pmimicro.dialogs.application.items.InfoProb;
import com.dravera.ie.pmimicro.dialogs.application.items.WarningProb;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;
import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

import java.util.Vector;

import org.eclipse.swt.widgets.Display;

/**
 * Starts each task on its own thread and sends its messages to the dialog on the SWT display
 * thread.
 */
public class ProgressManager implements IProgressManager
{
	/**
	 * This field is never assigned here; the dialog actually used is _dialog.
	 */
	public IProgressDialog _IProgressDialog;
	
	/** The list of tasks that have been registered with this manager.
	 * 
	 */
	private Vector _tasks = new Vector();
	
	/** The current task being run
	 * 
	 */
	private IProgressTask _currentTask;
	
	/** The index of the task in the list that will be the next to be run.
	 * 
	 */
	private int _taskNo = 0;
	
	/** The dialog that will show progress information to the user, the task 
	 * itself must deal with displaying their individual progress, this manager 
	 * only deals with the whole update.
	 */
	private IProgressDialog _dialog;
	
	/** The list of problems that has occured so far during the update.
	 * 
	 */
	private ProblemList _list;
	
	/** This is set to true if the update gets cancelled. The flag is checked after 
	 * a task has finished in case there is a success return sent by a task whilst 
	 * this update has been cancelled.
	 */
	private volatile boolean _cancelled;
	
	/** The reference the app that this output list belongs to 
	 * 
	 */
	private IPMImicroApp _app;
	
	/**
	 * The progress dialog is opened when start() is called.
	 * 
	 * @param list
	 * @param progressDialog
	 * @param app
	 */
	public ProgressManager(ProblemList list, IProgressDialog progressDialog, IPMImicroApp app)
	{
		// set the reference to the dialog
		_dialog = progressDialog;
		// set the reference to the list
		_list = list;
		// save reference to app
		_app = app;
 	}
	
	@Override
	public void start()
	{
		int noOfIncrements = 0;
		
		for(int i=0;i<_tasks.size();i++)
		{
			// The total sums the increments of every registered task. For example, tasks of 3 and
			// 5 increments give 8, and the +2 below makes 10.
			noOfIncrements += ((IProgressTask)_tasks.get(i)).getNumberOfIncrements();
		}
		
		// add 2 on to the number the dialog will display to cater for the start and end notification.
		noOfIncrements = noOfIncrements + 2;
		
		// With no tasks nothing is started, the dialog is never opened, and the call is only
		// logged.
		if(_tasks.size() > 0)
		{
			// tell the dialog how many increments the progress bar will have.
			_dialog.setNoOfIncrements(noOfIncrements);
			// retrieve the first task in the vector
			_currentTask = (IProgressTask)_tasks.get(_taskNo++);
			// tell the dialog that the download is starting
			update(IProgressTask.INFORMATION_TYPE, PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.DOWNLOAD_STARTED"));
			// start the task in its own thread, errors are reported to the dialog
			Thread updateThread = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						// A DownloadToolsException is turned into an error item. The task itself
						// must still call finishedTask, or the run stops here.
						_currentTask.start();
					}
					catch (DownloadToolsException e)
					{
						update(IProgressTask.ERROR_TYPE, e.getErrorMsg());
					}
				}
			};
			// The task thread is started before open, which may block while the dialog is shown.
			updateThread.start();
				// the dialog is opened after the task thread has been started
				_dialog.open();
			
		}
		else
		{
			// this should not happen -- if no updates are required then 
			// no one should ever start this manager.
			ILogger.Singleton.getInstance().log(1,"Tasks must be added to the progress manager before start can be called");
			return;
		}
	}

	/**
	 * Creates a problem item of the given type for the message and
	 * passes it to the progress dialog.
	 * @param type
	 * @param updateString
	 */
	@Override
	public void update(int type, final String updateString)
	{
		// An unknown type leaves problem null, and that null is still passed to the dialog.
		IProblem problem = null;
		// create the relative item
		switch(type)
		{
			case IProgressTask.INFORMATION_TYPE :
				problem = new InfoProb(updateString,_app.getWindow().getPmiImages());
				break;
			case IProgressTask.ERROR_TYPE :
				problem = new ErrorProb(updateString,_app.getWindow().getPmiImages());
				break;
			case IProgressTask.WARNING_TYPE :
				problem = new WarningProb(updateString,_app.getWindow().getPmiImages());
				break;
		}

		final IProblem tempProb = problem;
		// tell the update dialog
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run() 
			{
				_dialog.update(tempProb);
			}
		});
	}

	@Override
	public void registerTask(IProgressTask task)
	{
		task.setProgressManager(this);
		_tasks.add(task);
	}

	@Override
	public void finishedTask()
	{
		// if the update has been cancelled then do not start the next 
		// task and do not tell the dialog to finish.
		if(!_cancelled)
		{
			// If there are more tasks to be run then go to them and start them
			if(_taskNo < _tasks.size())
			{
				_currentTask = (IProgressTask)_tasks.get(_taskNo++);
				// start it in another thread
				Thread updateThread = new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							_currentTask.start();
							
						}
						catch (DownloadToolsException e)
						{
							update(IProgressTask.ERROR_TYPE, e.getErrorMsg());
						}
					}
				};
			
				// start it up
				updateThread.start();
			}
			else
			{
				update(IProgressTask.INFORMATION_TYPE,PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.DOWNLOAD_FINISHED"));
				// tell the dialog to finish; this is done on the SWT display thread
				Display.getDefault().asyncExec(new Runnable()
				{
					@Override
					public void run() 
					{
						_dialog.finished();
					}
				});
			}
		}
	}

	/**
	 * Cancels the update. It will:
	 *  - set the flag that says that this update has been cancelled so that 
	 *    finishedTask does not allow any further tasks 
	 *    in the list to be run.
	 *  - tell the current task to stop
	 *  - tell the dialog that it has finished
	 */
	@Override
	public void cancel()
	{
		// mark the update as cancelled.
		_cancelled = true;
		// tell the current task to stop
		_currentTask.cancel();
		// tell the dialog that it has finished so that it is closed.
		_dialog.finished();
	}

	@Override
	public boolean isCancelled() 
	{
		return _cancelled;
	}

	@Override
	public IPMImicroApp getApp() {
		return _app;
	}

}
