package com.dravera.ie.iec.gui.common.util;

import java.util.concurrent.TimeUnit;

/**
 * Interface which the implementing class allows waiting behaviour.
 *
 */
public interface Waitable {
	/**
	 * Causes the current thread to wait until it is signalled or interrupted.
	 * @throws InterruptedException if the current thread is interrupted while waiting
	 */
	public void await() throws InterruptedException;
	
	/**
	 * Causes the current thread to wait until it is signalled or interrupted,
	 * or the specified waiting time elapses.
	 * @param time
	 * 			the maximum time to wait
	 * @param unit
	 * 			the time unit of the timeout argument
	 * @throws InterruptedException if the current thread is interrupted while waiting
	 */
	public void await(long time, TimeUnit unit) throws InterruptedException;
}
