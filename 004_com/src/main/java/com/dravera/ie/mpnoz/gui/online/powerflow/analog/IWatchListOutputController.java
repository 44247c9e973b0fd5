/*
 * Opens, closes and refreshes the online watch list table, and reports whether it is currently
 * shown.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog;

public interface IWatchListOutputController
{
	public boolean isDisplayingWatchList();

	public void closeWatchListTable();

	public void openWatchListTable();

	public void refresh();
}
