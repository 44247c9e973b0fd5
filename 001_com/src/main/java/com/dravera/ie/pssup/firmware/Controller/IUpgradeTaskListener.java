package com.dravera.ie.pssup.firmware.Controller;

/**
 * Controls a batch of upgrade threads: start, completion callback and reset between batches.
 */
public interface IUpgradeTaskListener {
	
	/**
	 * Starts the task of upgrading the PSSu firmware
	 */
	public void start(int delay);
	
	/**
	 * Threads call back to indicate the task is complete
	 */
	public void taskComplete();
	
	/**
	 * Resets the thread (removes any threads that are done and destroy all if
	 * stop is pressed).
	 * 
	 * Users of this class can now call start() to start a new batch of threads.
	 */
	public void reset();

	
}
