package com.dravera.ie.pascal.library.ui.listeners;

/**
 * Callback for dialogs that must redraw their contents on demand.
 */
public interface IRefreshListener {
	/**
	 * method for refreshing dialog
	 */
	public void refresh();
}
