package com.dravera.ie.common.progress;

import com.dravera.ie.pmimicro.app.application.IPMImicroApp;

/**
 * Runs registered tasks one after another. Each task reports back through update and finishedTask.
 */
public interface IProgressManager
{
	/**
	 * Tell the manager of the progress monitor to bring the update onwards 
	 */
	public void start();

	/**
	 * Cancels the running update.
	 */
	public void cancel();
	
	/**
	 * Must be called by the Tasks when they have some sort of information to report.
	 * If the type is 
	 * IProgressTask.ERROR_TYPE : an error item will be displayed
	 * IProgressTask.WARNING_TYPE : a warning item will be displayed
	 * IProgressTask.INFORMATION_TYPE : an information item will be displayed
	 * @param type
	 * @param updateString
	 */
	public void update(int type, String updateString);
	
	/**
	 * Registers a task with the manager. The task will be added to the 
	 * list of tasks of the manager and a reference to the manager will be 
	 * passed to the task.
	 * @param task
	 */
	void registerTask(IProgressTask task);
	
	/**
	 * This will be called by the Tasks when it has finished. It will move 
	 * on to the next Task and tell it to commence. Once there are 
	 * no more Tasks to be started it will tell the dialog to "finish"
	 *
	 */
	public void finishedTask();
	
	/**
	 * @return true if the update has been cancelled.
	 */
	boolean isCancelled();

	/**
	 * @return a reference to the PMImicro application.
	 */
	public IPMImicroApp getApp();
}
