package com.dravera.ie.mpnoz.project;

/**
 * Type of change
 */
public enum ChangeType
{
	/**
	 * One of these is returned by WatchlistChangeEvent.getEventType.
	 */
	ADDED,
	CHANGED,
	DELETED
}
