/*
 * Describes a watchlist change: its ChangeType, the old and new values, and the manager.
 */
package com.dravera.ie.mpnoz.project;

import java.util.List;

public interface WatchlistChangeEvent<T>
{
	public WatchListManager getWatchlistManager();
	public List<T> getOldValues();
	public List<T> getNewValues();
	public ChangeType getEventType();
}
