package com.dravera.ie.common.util.thread;

import com.dravera.ie.common.exceptions.APilzException;

//////////////////////////////////
// Public TimeOut Class
//////////////////////////////////
public class TimeOut
{
	////////////////////////////////////
	// Private Attributes / Members
	////////////////////////////////////
	// Flag to mark whether or not the task has been started
	private boolean _taskStarted;
	// The 'object' which will hold onto the associated TimeOut
	// This needs to be of type Object in order to hold onto the wait()
	// and notifyAll()
	private Object _taskComplete;
	// The TimeOut to wait for
	private long _timeOut;
	// The task to execute
	private APilzTimeOutTask _theTaskToExecute;
	// Flag set by taskComplete, guarded by _taskComplete
	private boolean _taskDone;

	//////////////////////////////////
	// Constructors
	//////////////////////////////////
	/**
	 * The constructor
	 * @param timeOut the amount of time to wait for a task to have completed
	 */
	public TimeOut(APilzTimeOutTask theTaskToExecute, long timeOut)
	{
		_theTaskToExecute = theTaskToExecute;
		_timeOut = timeOut;
		// Registers this TimeOut as the owner so the task's taskComplete callback can reach it.
		theTaskToExecute.set_taskOwner(this);
	    _taskComplete = new Object();
	}

	/**
	 * The method to execute, after having created a separate thread, the
	 * specified task. This will have an associated TimeOut which will either be
	 * removed if the task completes, or the task will fail (user to be informed
	 * and an attempt to shutdown the separate thread is made).
	 * @throws PilzTimeOutException the timeout exception. This will be thrown
	 * whenever the actual task cannot be completed in the specified TimeOut (
	 * _timeOut time)
	 */
	public void executeTask() throws PilzTimeOutException
	{
		// Just a few time stamps to do some timing on the task
		long sysTimeStart = 0;
		long sysTimeEnd = 0;

		// The exception which we may be throwing
		PilzTimeOutException ex = null;
		boolean completed = false;

		// _taskStarted is never set to true in this class, so every call starts the task again.
		if (!_taskStarted)
		{
			// The completion flag is cleared before the thread starts, so a task that finishes
			// very fast is still seen as complete by the wait below.
			synchronized (_taskComplete)
			{
				_taskDone = false;
			}
			_theTaskToExecute.createAndRunThread();

			// Synchronize with the task for a timeout
			synchronized (_taskComplete)
			{
				sysTimeStart = System.currentTimeMillis();
				System.out.println("Task wait starting at " + sysTimeStart);

				try
				{
					// Waits until the task sets the completion flag or the timeout runs out.
					long remaining = _timeOut;
					while (!_taskDone && remaining > 0)
					{
						_taskComplete.wait(remaining);
						remaining = _timeOut - (System.currentTimeMillis() - sysTimeStart);
					}
				}
				catch (Exception exInterrupted)
				{
					System.out.println("executeTask() for " + _theTaskToExecute.get_taskName() + " has been interrupted!");
					if (exInterrupted instanceof InterruptedException)
					{
						Thread.currentThread().interrupt();
					}
				}
				completed = _taskDone;
			} // End synchronize

			sysTimeEnd = System.currentTimeMillis();
			System.out.println("Task wait ended at " + sysTimeEnd);

			// Check whether the task completed within the timeout set
			if (!completed)
			{
				_theTaskToExecute.shutdown();

				// Created while _theTaskToExecute is still set, because the exception's
				// constructor reads the task name from it.
				ex = new PilzTimeOutException();
				ex.setLogToFile(true);
				ex.setContext(_theTaskToExecute.get_taskName());

				// Just try to set the _theTaskToExecute to null and throw
				_theTaskToExecute = null;
				throw ex;
			}
		} // End if
	}

	/**
	 * Something of a 'callback' method from the APilzTimeOutTask
	 */
	void taskComplete()
	{
		// Locks the same monitor as executeTask so notifyAll can wake the waiting thread.
		synchronized (_taskComplete)
		{
			// Notify all because there might be other
			// threads out there
			_taskDone = true;
			_taskComplete.notifyAll();
		} // End synchronize
	}

	//////////////////////////////////
	// Common methods
	//////////////////////////////////
	/**
	 * The common exception thrown whenever a timeout on a task
	 * requiring intervention occurs
	 *
	 */
	public class PilzTimeOutException extends APilzException
	{
		private String _taskName;
		
		PilzTimeOutException()
		{
			// Depends on _theTaskToExecute being non-null when the exception is constructed.
			_taskName = _theTaskToExecute.get_taskName();
		}
		
		public String toString()
		{
			return "The task : " + _taskName + " could not be completed in " + _timeOut + " milliseconds";
		}
	}
}
