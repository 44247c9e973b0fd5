package com.dravera.ie.common.progress;

import com.dravera.ie.pmimicro.middletier.DownloadToolsException;

public interface IProgressTask
{
	/**
	 * Message type constants used when reporting to the progress manager.
	 */
	public final static int INFORMATION_TYPE = 0;
	/**
	 * These values are matched by ProgressManager.update; any other value gives no problem item.
	 */
	public final static int WARNING_TYPE = 1;
	public final static int ERROR_TYPE = 2;
	
	/**
	 * Tells the caller (the progress manager) the number of increments that this task 
	 * will perform.
	 * 
	 * @return the number of increments
	 */
	int getNumberOfIncrements();
	
	/**
	 * Stops the current task immediately. This should not cause an error in 
	 * the progress manager.
	 *
	 */
	void cancel();
	
	/**
	 * The progress manager must call this to pass a reference of itself to the 
	 * task. The task must send its results to the progress manager.
	 * 
	 * @param manager
	 */
	void setProgressManager(IProgressManager manager);
	
	/**
	 * The progress manager will start the task.
	 * The task must call the Progress Manager when it has finished.
	 * @throws DownloadToolsException
	 */
	void start() throws DownloadToolsException;
}
