package com.dravera.ie.iec.gui.common;

/**
 * Represents a command executed regularly.
 */
public interface IProgressCallback
{
	/**
	 * Called repeatedly while a task is running.
	 */
	public void execute();
}
