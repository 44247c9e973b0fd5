package com.dravera.ie.common.progress;

import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

/**
 * Dialog that shows the overall progress of an update run by an IProgressManager.
 */
public interface IProgressDialog
{
	/**
	 * The dialog will open the progress dialog.
	 *
	 */
	public void open();
	
	/**
	 * Sets the progress manager that the dialog reports to.
	 */
	void setManager(IProgressManager mManager);
		
	/**
	 * Used by the owner of the progress manager to send messages to the dialog 
	 * @param problem the message to be added to the message window
	 */
	public void update(IProblem problem);
	
	/**
	 * Closes the dialog.
	 */
	public void close();
	
	/**
	 * Tells the progress dialog that the update has finished. This is called when either the 
	 * progress manager finished the update or the update was cancelled.
	 */
	public void finished();
	
	/**
	 * This will be called by the progress manager, the parameter will represent 
	 * the number of increments. The dialog must use this as the basis to calculate 
	 * its determinate progress bar
	 * @param noOfIncrements
	 */
	public void setNoOfIncrements(int noOfIncrements);
}
