package com.dravera.ie.pascal.ratool.filemanager;

/**
 * this interface needs to be implemented by all the views which wants to do any
 * operation on RA file events
 */
public interface IRAFileHandler {

	/**
	 * Handle the event sent by the RA File Manager.
	 * 
	 * @param event
	 *            {@link RAFileEvent} to handle
	 */
	public void handleEvent(RAFileEvent event);

	/**
	 * Get the Data managed by the views
	 * 
	 * @return Object
	 */
	public Object getFileData();

	/**
	 * Specifies whether the view is editable or not.
	 * 
	 * @return boolean. TRUE if Writable, FALSE otherwise.
	 */
	public boolean isWritable();
}
