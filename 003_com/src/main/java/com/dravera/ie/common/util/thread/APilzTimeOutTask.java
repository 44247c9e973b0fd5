package com.dravera.ie.common.util.thread;

// Set class to abstract so that it cannot be instantiated
public abstract class APilzTimeOutTask implements Runnable
{
	////////////////////////////////////
	// Attributes / Members
	////////////////////////////////////
	// Reference to the TimeOut 'owner' of this task
	private TimeOut _taskOwner;
	// Used for internal state checking of the thread
	private volatile boolean _threadActive = true;
	// Reference to the 'actual' thread object
	private Thread _threadOwner;
	// More for debugging so that we can see if the thread is completing
	private String _taskName;


	////////////////////////////////////
	// Abstract Methods
	////////////////////////////////////
	// This will be the actual 'task' that this class will be executing in the
	// abstract class
	protected abstract void execute();


	//////////////////////////////////
	// Non-Abstract Methods
	//////////////////////////////////
	protected void taskComplete()
	{
		// Throws NullPointerException unless a TimeOut has registered itself as owner through
		// set_taskOwner.
		_taskOwner.taskComplete();
	}

	/**
	 * The constructor.
	 * @param taskName the name of the task. Please note that this might not actually be the same
	 * as the ThreadName.
	 */
	public APilzTimeOutTask(String taskName)
	{
		_taskName = taskName;
	}

	/**
	 * A public method in order to shutdown the thread whilst it is executing
	 */
	public synchronized void shutdown()
	{
		// Set the internal flag and just interrupt the thread
		_threadActive = false;
		
		// Just double check that the thread owner isn't equal
		// to null. If so, do not interrupt it.
		if (_threadOwner != null)
		{
			_threadOwner.interrupt();
		}
	}

	/**
	 * The method to create and start the thread which runs this task,
	 * unless one is already running.
	 */
	public synchronized void createAndRunThread()
	{
		// A second call while the thread reference is set does nothing; cleanup clears it so the
		// task can run again.
		if (_threadOwner == null)
		{
			_threadOwner = new Thread(this,_taskName);
			// Reset because an earlier run or shutdown leaves it false.
			_threadActive = true;
			_threadOwner.start();
		}
	}
    
    public void run() 
    {
    	long timeStart = 0;
    	long timeEnd = 0;
    	
    	timeStart = System.currentTimeMillis();
    	System.out.println(_taskName + " start time = " + timeStart);
    	
    	// The loop runs execute at most once, since the flag is cleared at the end of the first
    	// pass.
    	while (_threadActive)
        {
    		// Execute the desired task
            execute();
            // Cleared even when execute returns normally, which makes this a single-shot run.
            _threadActive = false;
            // Cleanup the thread state
            cleanup();
        }
    	
    	timeEnd = System.currentTimeMillis();
    	System.out.println(_taskName + " end time = " + timeEnd);
    }

    private synchronized void cleanup()
    {
    	// Lets createAndRunThread start a new thread later; shutdown then has nothing to
    	// interrupt.
    	_threadOwner = null;
    }

	TimeOut get_taskOwner()
	{
		return _taskOwner;
	}

	void set_taskOwner(TimeOut taskOwner)
	{
		_taskOwner = taskOwner;
	}

	String get_taskName()
	{
		return _taskName;
	}
}
