package com.dravera.ie.mpnoz.project;

/**
 * Indicates if an Id is used or free
 */
public enum IdStatus
{
	/**
	 * Reserved ids are stored as USED; there is no separate reserved state.
	 */
	FREE,
	USED
}
